/*
 * Button handler for the Permission02 intro step that shows the system prompt for reading the call
 * log.
 */
package com.valnotra.edentity.Activities.Intro;

import android.Manifest;
import android.support.v4.app.ActivityCompat;
import android.view.View;

/**
 * Asks for READ_CALL_LOG with code 71; Permission02 goes on once it is granted.
 */
final class CallLogPermissionClickListener implements View.OnClickListener {
    final Permission02 activity;

    CallLogPermissionClickListener(Permission02 permission) {
        super();
        this.activity = permission;
    }

    @Override
    public final void onClick(View view) {
        // The answer reaches Permission02's onRequestPermissionsResult under code 71, the same
        // code CallLogPermissionRequest uses for its repeated request.
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.READ_CALL_LOG},
                71);
    }
}
