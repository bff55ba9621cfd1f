/*
 * Shows a dialog-style activity with its action bar hidden, whose accept button depends on the
 * FromWhere intent extra. A Sending flow shows the receive button, and a Receiving flow shows the
 * send button. Send, reject and receive clicks go to the WifiOff listeners, each given this
 * activity. Any failure during setup is written to the crash log in the local database instead of
 * being raised.
 */
package com.valnotra.edentity.Activities.Share;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.valnotra.edentity.R;
import com.valnotra.edentity.database.EdentityDatabase;
import com.valnotra.edentity.files.PhoneUtils;

public class AlertDialog extends android.support.v7.app.AppCompatActivity {
    Context context;
    android.support.v7.app.ActionBar actionBar;
    Button rejectButton;
    Button sendButton;
    Button receiveButton;
    EdentityDatabase database;

    public void onMainLayout(View view) {
    }

    /**
     * Finishes only when the clicked view is the menu action; clicks from any other view are
     * ignored.
     */
    public void CloseActivity(View view) {
        if (view.getId() == R.id.activity_edentity_menu_action) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, otherwise Android throws.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);

        setContentView(R.layout.activity_share_alert_dialog);

        actionBar = getDelegate().getSupportActionBar();
        actionBar.hide();

        context = this;
        database = new EdentityDatabase(this);

        sendButton = (Button) findViewById(R.id.SendAccept);
        rejectButton = (Button) findViewById(R.id.Reject);
        receiveButton = (Button) findViewById(R.id.ReceiveAccept);

        try  {
            // If the extra is missing this is null and contains throws; the catch logs it and no
            // click listeners get attached.
            String fromWhere = getIntent().getStringExtra("FromWhere");

            if (fromWhere.contains("Sending"))   {
                // findViewById on a view returns that view itself when its own id matches, so this
                // toggles sendButton directly.
                sendButton.findViewById(R.id.SendAccept).setVisibility(View.INVISIBLE);
                receiveButton.findViewById(R.id.ReceiveAccept).setVisibility(View.VISIBLE);
            }   else if (fromWhere.contains("Receiving"))    {
                sendButton.findViewById(R.id.SendAccept).setVisibility(View.VISIBLE);
                receiveButton.findViewById(R.id.ReceiveAccept).setVisibility(View.INVISIBLE);
            }

            sendButton.setOnClickListener(new WifiOffClickListener(this));
            rejectButton.setOnClickListener(new WifiOffHomeClickListener(this));
            receiveButton.setOnClickListener(new WifiOffReceiveClickListener(this));

        } catch (Exception e)   {
            // The crash row holds the screen name, the current time in milliseconds as text,
            // device info and the exception message.
            database.open();
            database.addCrashLog("AlertDialog", System.currentTimeMillis() + "", PhoneUtils.getDeviceInfo(context), e.getMessage());
            database.close();
        }
    }
}
