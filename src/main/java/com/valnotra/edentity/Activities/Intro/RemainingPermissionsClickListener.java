package com.valnotra.edentity.Activities.Intro;

import android.Manifest;
import android.support.v4.app.ActivityCompat;
import android.view.View;

/**
 * Asks with code 81 for the runtime permissions the first steps did not: CALL_PHONE, READ_SMS,
 * CAMERA and location.
 */
final class RemainingPermissionsClickListener implements View.OnClickListener {
    final Permission04 activity;

    RemainingPermissionsClickListener(Permission04 permission) {
        super();
        this.activity = permission;
    }

    @Override
    public final void onClick(View view) {
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.CALL_PHONE, Manifest.permission.READ_SMS,
                        Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION},
                81);
    }
}
