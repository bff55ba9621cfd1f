/*
 * Opens the EdentityMenu activity from HomeActivity when the view is clicked. HomeActivity is not
 * finished here, so back returns to it.
 */
package com.valnotra.edentity.Activities;

import android.content.Intent;
import android.view.View;

final class HomeOpenMenuClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeOpenMenuClickListener(HomeActivity homeActivity) {
        activity = homeActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent menu = new Intent(activity, EdentityMenu.class);
        activity.startActivity(menu);
    }
}
