package com.valnotra.edentity.Activities.Intro;

import android.Manifest;
import android.support.v4.app.ActivityCompat;
import android.view.View;

/**
 * Asks for the contacts permissions with code 62; Permission01 starts the import once the first
 * of them (WRITE_CONTACTS) is granted.
 */
final class WriteContactsPermissionClickListener implements View.OnClickListener {
    final Permission01 activity;

    WriteContactsPermissionClickListener(Permission01 permission) {
        super();
        this.activity = permission;
    }

    @Override
    public final void onClick(View view) {
        ActivityCompat.requestPermissions(activity,
                new String[]{Manifest.permission.WRITE_CONTACTS, Manifest.permission.READ_CONTACTS},
                62);
    }
}
