/*
 * Sets HomeActivity's static name check box back to checked on every click, so it always ends up
 * checked after a click.
 */
package com.valnotra.edentity.Activities;

import android.view.View;

final class NameCheckClickListener implements View.OnClickListener {
    final HomeActivity activity;

    NameCheckClickListener(HomeActivity homeActivity) {
        activity = homeActivity;
    }

    @Override
    public final void onClick(View view) {
        HomeActivity.nameCheckBox.setChecked(true);
    }
}
