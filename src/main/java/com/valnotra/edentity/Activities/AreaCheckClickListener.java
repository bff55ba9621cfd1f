/*
 * Copies the checked state of the static HomeActivity.areaCheckBox into the static
 * ContactsFragment.areaChecked flag on each click, so the flag follows the box after every toggle.
 */
package com.valnotra.edentity.Activities;

import android.view.View;

import com.valnotra.edentity.calllog.ContactsFragment;

final class AreaCheckClickListener implements View.OnClickListener {
    final HomeActivity activity;

    AreaCheckClickListener(HomeActivity homeActivity) {
        activity = homeActivity;
    }

    @Override
    public final void onClick(View view) {
        if (HomeActivity.areaCheckBox.isChecked()) {
            ContactsFragment.areaChecked = true;
        } else {
            ContactsFragment.areaChecked = false;
        }
    }
}
