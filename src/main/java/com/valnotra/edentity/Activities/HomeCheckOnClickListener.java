package com.valnotra.edentity.Activities;

import android.view.View;

final class HomeCheckOnClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeCheckOnClickListener(HomeActivity homeActivity) {
        activity = homeActivity;
    }

    @Override
    public final void onClick(View view) {
        // Any click forces the name checkbox on; nothing here ever unchecks it.
        HomeActivity.nameCheckBox.setChecked(true);
    }
}
