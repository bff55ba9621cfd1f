package com.valnotra.edentity.Activities.Intro;

import android.os.Bundle;
import android.view.Window;
import android.widget.ImageButton;

import com.valnotra.edentity.R;

/**
 * Last intro step: its button ends the setup (FinishSetupClickListener).
 */
public class Permission05 extends android.support.v7.app.AppCompatActivity {

    ImageButton permissionButton;
    android.support.v7.app.ActionBar actionBar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before super.onCreate and setContentView, or Android
        // throws.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro_permission05);

        actionBar = getDelegate().getSupportActionBar();
        actionBar.hide();

        permissionButton = (ImageButton) findViewById(R.id.PermissionFiveButton);
        permissionButton.setOnClickListener(new FinishSetupClickListener(this));
    }
}
