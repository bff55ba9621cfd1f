package com.valnotra.edentity.Activities.Intro;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

/**
 * Repeats the READ_CONTACTS request with code 61. It is posted 2000 ms after a denial.
 */
final class ReadContactsPermissionRequest implements Runnable {
    final Permission01 activity;

    ReadContactsPermissionRequest(Permission01 permission) {
        super();
        this.activity = permission;
    }

    @Override
    public final void run() {
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.READ_CONTACTS},
                61);
    }
}
