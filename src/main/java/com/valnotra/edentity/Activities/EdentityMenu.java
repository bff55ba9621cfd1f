package com.valnotra.edentity.Activities;

import android.os.Bundle;

import com.valnotra.edentity.Activities.Settings.ProfilePrivacy;
import com.valnotra.edentity.Activities.Share.CameraCaptureUpload;
import com.valnotra.edentity.R;

/**
 * The app menu opened from the home screen: one row per screen that nothing else opens (the
 * profile, profile privacy, merge contacts, feedback and camera captures). A swipe closes it.
 */
public class EdentityMenu extends android.support.v7.app.AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edentity_menu);
        findViewById(R.id.menu_holder).setOnTouchListener(new ExitMenuHandler(this, this));
        findViewById(R.id.menu_profile).setOnClickListener(new MenuOpenClickListener(this, InstructionActivity.class));
        findViewById(R.id.menu_privacy).setOnClickListener(new MenuOpenClickListener(this, ProfilePrivacy.class));
        findViewById(R.id.menu_merge).setOnClickListener(new MenuOpenClickListener(this, MergeContacts.class));
        findViewById(R.id.menu_feedback).setOnClickListener(new MenuOpenClickListener(this, FeedbackActivity.class));
        findViewById(R.id.menu_captures).setOnClickListener(new MenuOpenClickListener(this, CameraCaptureUpload.class));
    }
}
