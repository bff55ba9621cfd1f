package com.valnotra.edentity.Activities.Intro;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageButton;

import com.valnotra.edentity.R;

/**
 * Fourth intro step. It asks at once for the other runtime permissions the app uses (calls, SMS,
 * camera, location) with request 81; whatever the answer, it saves the step marker "5" and moves
 * on to Permission05. The screens that need one of them ask again when it is missing.
 */
public class Permission04 extends android.support.v7.app.AppCompatActivity {

    ImageButton permissionButton;
    android.support.v7.app.ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before super.onCreate and setContentView, or Android
        // throws.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro_permission04);

        actionBar = getDelegate().getSupportActionBar();
        actionBar.hide();

        permissionButton = (ImageButton) findViewById(R.id.PermissionFourButton);
        permissionButton.setOnClickListener(new RemainingPermissionsClickListener(this));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        if (requestCode == 81) {
            // commit() writes synchronously, so BACK_SAVE_KEY holds "5" before Permission05
            // starts.
            SharedPreferences.Editor editor = getSharedPreferences(com.valnotra.edentity.Misc.AppConstants.PREFS_NAME, 0).edit();
            editor.putString(com.valnotra.edentity.Misc.AppConstants.BACK_SAVE_KEY, "5");
            editor.commit();

            startActivity(new Intent(this, Permission05.class));
            // Finishing removes this step, so Back from Permission05 does not return here.
            finish();
        }
    }
}
