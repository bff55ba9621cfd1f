/*
 * Copies the checked state of the static HomeActivity.designationCheckBox into the static
 * ContactsFragment.designationChecked flag on each click, so the flag matches the box after every
 * toggle.
 */
package com.valnotra.edentity.Activities;

import android.view.View;

import com.valnotra.edentity.calllog.ContactsFragment;

final class DesignationCheckClickListener implements View.OnClickListener {
    final HomeActivity activity;

    DesignationCheckClickListener(HomeActivity homeActivity) {
        activity = homeActivity;
    }

    @Override
    public final void onClick(View view) {
        if (HomeActivity.designationCheckBox.isChecked()) {
            ContactsFragment.designationChecked = true;
        } else {
            ContactsFragment.designationChecked = false;
        }
    }
}
