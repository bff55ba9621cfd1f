package com.valnotra.edentity.Activities;

import android.view.View;

import com.valnotra.edentity.calllog.ContactsFragment;

final class OrganizationCheckClickListener implements View.OnClickListener {
    final HomeActivity activity;

    OrganizationCheckClickListener(HomeActivity homeActivity) {
        activity = homeActivity;
    }

    @Override
    public final void onClick(View view) {
        // Copies the organization checkbox state into the shared setting, so the setting follows
        // the box after each click.
        if (HomeActivity.organizationCheckBox.isChecked()) {
            ContactsFragment.organizationChecked = true;
        } else {
            ContactsFragment.organizationChecked = false;
        }
    }
}
