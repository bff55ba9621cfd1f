/*
 * Intro screen whose button asks for a permission and, once it is granted, starts
 * ContactsLoadTask. A bright-screen wake lock is taken in onCreate and released in onDestroy, so
 * the display stays on while this screen exists. When request 62 is granted, the button is hidden,
 * the progress bar is shown and the task runs. A denial of 62 or 61 shows a toast and posts a new
 * request runnable to run 2 seconds later.
 */
package com.valnotra.edentity.Activities.Intro;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valnotra.edentity.R;
import com.valnotra.edentity.model.ContactRecord;

import java.util.ArrayList;

public class Permission01 extends android.support.v7.app.AppCompatActivity {

    ArrayList<ContactRecord> pendingItems = new ArrayList<>();
    ArrayList<ContactRecord> loadedItems = new ArrayList<>();
    com.valnotra.edentity.database.EdentityDatabase database;
    ImageButton permissionButton;
    TextView statusText;
    ProgressBar progressBar;
    PowerManager powerManager;
    PowerManager.WakeLock wakeLock;
    Context activity;
    android.support.v7.app.ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so these calls come
        // before setContentView.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro_permission01);

        activity = this;

        database = new com.valnotra.edentity.database.EdentityDatabase(this);
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);

        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, "My Tag");
        // Acquired without a timeout; only onDestroy releases it.
        wakeLock.acquire();

        actionBar = getDelegate().getSupportActionBar();
        actionBar.hide();

        try {
            progressBar = (ProgressBar) findViewById(R.id.PopulatingProgress);
            // SRC_IN keeps the drawable's shape and paints it entirely in the given colour.
            progressBar.getProgressDrawable().setColorFilter(
                    0xffff0000, PorterDuff.Mode.SRC_IN);
            statusText = (TextView) findViewById(R.id.PopulatingStatus);

            permissionButton = (ImageButton) findViewById(R.id.PermissionOneButton);
            permissionButton.setOnClickListener(new WriteContactsPermissionClickListener(this));
        } catch (Exception ex) {
            database.open();
            database.addCrashLog("permission01", System.currentTimeMillis() + "", com.valnotra.edentity.files.PhoneUtils.getDeviceId(activity), ex.getMessage());
            database.close();
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        wakeLock.release();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        switch (requestCode) {
            case 62: {
                // A cancelled request delivers an empty grantResults array, which this check
                // treats as a denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    progressBar.setVisibility(View.VISIBLE);
                    permissionButton.setVisibility(View.INVISIBLE);
                    // Hiding the button stops a second tap from starting another load.
                    new ContactsLoadTask(this).execute();
                } else {

                    Toast.makeText(activity, "To use this app kindly grant permissions",
                            Toast.LENGTH_SHORT).show();
                    Handler handle = new Handler();
                    // Each denial posts WriteContactsPermissionRequest to run after 2000 ms
                    // instead of leaving the screen.
                    handle.postDelayed(new WriteContactsPermissionRequest(this), 2000);
                }
                break;
            }
            case 61: {

                // A granted request 61 does nothing here; only a denial is acted on.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                } else {

                    Toast.makeText(activity, "To use this app kindly grant permissions",
                            Toast.LENGTH_SHORT).show();
                    Handler handle = new Handler();
                    handle.postDelayed(new ReadContactsPermissionRequest(this), 2000);
                }

            }

        }
    }
}
