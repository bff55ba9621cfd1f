/*
 * Opens the ChooseMode activity from HomeActivity when the view is clicked. HomeActivity is not
 * finished here, so back returns to it.
 */
package com.valnotra.edentity.Activities;

import android.content.Intent;
import android.view.View;

import com.valnotra.edentity.Activities.Share.ChooseMode;

final class HomeOpenChooseModeClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeOpenChooseModeClickListener(HomeActivity homeActivity) {
        activity = homeActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent mode = new Intent(activity, ChooseMode.class);
        activity.startActivity(mode);
    }
}
