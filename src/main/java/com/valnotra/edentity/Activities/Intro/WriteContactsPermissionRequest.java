package com.valnotra.edentity.Activities.Intro;

import android.Manifest;
import android.support.v4.app.ActivityCompat;

/**
 * Repeats the contacts request with code 62. It is posted 2000 ms after a denial.
 */
final class WriteContactsPermissionRequest implements Runnable {
    final Permission01 activity;

    WriteContactsPermissionRequest(Permission01 permission) {
        super();
        this.activity = permission;
    }

    @Override
    public final void run() {
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS},
                62);
    }
}
