package com.valnotra.edentity.Activities;

import android.view.View;

import com.valnotra.edentity.calllog.ContactsFragment;

final class TagsCheckClickListener implements View.OnClickListener {
    final HomeActivity activity;

    TagsCheckClickListener(HomeActivity homeActivity) {
        activity = homeActivity;
    }

    @Override
    public final void onClick(View view) {
        // Copies the tags checkbox state into the shared setting, so the setting follows the box
        // after each click.
        if (HomeActivity.tagsCheckBox.isChecked()) {
            ContactsFragment.tagsChecked = true;
        } else {
            ContactsFragment.tagsChecked = false;
        }
    }
}
