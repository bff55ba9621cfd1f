/*
 * Second intro screen. When request 71 is granted, it starts InitialService, records the step in
 * shared preferences and moves on to Permission03. A dim-screen wake lock is held from onCreate
 * until onDestroy. A denial shows a toast and posts CallLogPermissionRequest to run 2 seconds
 * later, and setup failures are written to the crash log.
 */
package com.valnotra.edentity.Activities.Intro;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.valnotra.edentity.R;
import com.valnotra.edentity.Services.InitialService;

public class Permission02 extends android.support.v7.app.AppCompatActivity {

    com.valnotra.edentity.database.EdentityDatabase database;
    ImageButton permissionButton;
    TextView headingText;
    TextView statusText;
    ProgressBar progressBar;
    PowerManager powerManager;
    PowerManager.WakeLock wakeLock;
    Context activity;
    android.support.v7.app.ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so both calls come before
        // setContentView.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro_permission02);
        activity = this;

        database = new com.valnotra.edentity.database.EdentityDatabase(this);
        actionBar = getDelegate().getSupportActionBar();
        actionBar.hide();

        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
        // Held without a timeout until onDestroy releases it.
        wakeLock.acquire();

        headingText = (TextView) findViewById(R.id.permission02_textView);
        // createFromAsset reads font.ttf from the app's assets. It runs outside the try block
        // below, so its exceptions are not written to the crash log there.
        Typeface myTypeface = Typeface.createFromAsset(getAssets(), "font.ttf");
        headingText.setTypeface(myTypeface);

        try {
            progressBar = (ProgressBar) findViewById(R.id.PopulatingProgress);
            statusText = (TextView) findViewById(R.id.PopulatingStatus);

            permissionButton = (ImageButton) findViewById(R.id.PermissionTwoButton);
            permissionButton.setOnClickListener(new CallLogPermissionClickListener(this));
        } catch (Exception ex) {
            database.open();
            database.addCrashLog("permission02", System.currentTimeMillis() + "", com.valnotra.edentity.files.PhoneUtils.getDeviceId(activity), ex.getMessage());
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
            case 71: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    // The service is started before the preference write and the move to
                    // Permission03, so it keeps running after this activity finishes.
                    Intent callLogServiceIntent = new Intent(getApplicationContext(), InitialService.class);
                    startService(callLogServiceIntent);

                    // Mode 0 is MODE_PRIVATE. commit writes synchronously, so "3" is stored under
                    // BACK_SAVE_KEY before the next screen opens.
                    SharedPreferences.Editor editor = getSharedPreferences(com.valnotra.edentity.Misc.AppConstants.PREFS_NAME, 0).edit();
                    editor.putString(com.valnotra.edentity.Misc.AppConstants.BACK_SAVE_KEY, "3");
                    editor.commit();

                    Intent intent3 = new Intent(this, Permission03.class);
                    startActivity(intent3);
                    // Finishing removes this screen from the back stack, so pressing Back in
                    // Permission03 does not return here.
                    finish();

                } else {
                    Toast.makeText(activity, "To use this app kindly grant permissions",
                            Toast.LENGTH_SHORT).show();
                    Handler handle = new Handler();
                    handle.postDelayed(new CallLogPermissionRequest(this), 2000);
                }

            }

        }
    }
}
