/*
 * Shows the phone numbers passed as one comma-separated numbers extra, one per row through
 * NumbersListAdapter, in a window sized to part of the screen.
 */
package com.valnotra.edentity.Activities;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.DisplayMetrics;
import android.widget.ListView;

import com.valnotra.edentity.R;
import com.valnotra.edentity.database.EdentityDatabase;
import com.valnotra.edentity.files.PhoneUtils;

public class ListOfNumbers extends AppCompatActivity {

    EdentityDatabase database;
    Context context;
    String[] numbers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_of_numbers);
        context = ListOfNumbers.this;
        database = new EdentityDatabase(ListOfNumbers.this);
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width=dm.widthPixels;
        int height=dm.heightPixels;
        // The window takes 80% of the display width and 60% of its height, truncated: 1080 by 1920
        // pixels gives 864 by 1152.
        getWindow().setLayout((int)(width*.8),(int)(height*.6));
        try {
            Bundle extras = getIntent().getExtras();
            String number = extras.getString("numbers");
            // Commas with any whitespace around them separate entries: "111 , 222,333" gives three
            // numbers.
            numbers = number.split("\\s*,\\s*");
            ListView listView = (ListView)findViewById(R.id.listView);
            NumbersListAdapter adapter = new NumbersListAdapter(ListOfNumbers.this, ListOfNumbers.this,numbers);
            listView.setAdapter(adapter);
        } catch (Exception e) {
            // A missing extra or any other failure is logged as a crash, and the screen stays open
            // with an empty list.
            database.addCrashLog("ListOfNumbers", "" + System.currentTimeMillis(), PhoneUtils.getDeviceInfo(context), e.getMessage());
        }
    }

}
