package com.valnotra.edentity.Activities.Intro;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

/**
 * Repeats the READ_CALL_LOG request with code 71. It is posted 2000 ms after a denial.
 */
final class CallLogPermissionRequest implements Runnable {
    final Permission02 activity;

    CallLogPermissionRequest(Permission02 permission) {
        super();
        this.activity = permission;
    }

    @Override
    public final void run() {
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.READ_CALL_LOG},
                71);
    }
}
