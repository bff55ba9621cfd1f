/*
 * Shows the whole SMS inbox as plain text. It queries the inbox content provider and, for each
 * row, appends a separator line, the row's 1-based number and every column as " name:value", then
 * puts the full string in a TextView. Any exception, including a refused query, goes to the crash
 * log table instead.
 */
package com.valnotra.edentity.Activities;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.widget.TextView;

import com.valnotra.edentity.R;
import com.valnotra.edentity.database.EdentityDatabase;
import com.valnotra.edentity.files.PhoneUtils;

public class SmsRead extends android.support.v7.app.AppCompatActivity {
    Context context;
    EdentityDatabase db;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sms_read);

        context=this;
        db=new EdentityDatabase(this);
        try {
            Uri smsUri = Uri.parse("content://sms/inbox");
            // A null projection, selection and sort order returns every column and every row, in
            // the provider's default order. The query needs the READ_SMS permission.
            Cursor cursor = getContentResolver().query(smsUri, null, null, null, null);
            String smsContent="";
            int numSms = 0;
            // moveToFirst returns false for an empty inbox, so the TextView is set to "".
            if (cursor.moveToFirst()) {
                do {
                    String tmp = "";
                    for (int i = 0; i < cursor.getColumnCount(); i++) {
                        // For example, columns _id and body with values 5 and hi give " _id:5
                        // body:hi". A null column value is appended as "null".
                        tmp += " " + cursor.getColumnName(i) + ":" + cursor.getString(i);
                    }
                    numSms++;
                    // Each message starts with the dashed separator, then its number on its own
                    // line; the second message adds "2" after its separator.
                    smsContent += "---------------------------------\n" + numSms + "\n" + tmp;
                } while (cursor.moveToNext());
            }
            cursor.close();
            TextView sms = (TextView) findViewById(R.id.textView20);
            sms.setText(smsContent);
        }catch(Exception ex)
        {
            db.open();
            long time=System.currentTimeMillis();
            db.addCrashLog("SmsRead",""+time,PhoneUtils.getDeviceInfo(context),ex.getMessage());
            db.close();

        }
    }
}
