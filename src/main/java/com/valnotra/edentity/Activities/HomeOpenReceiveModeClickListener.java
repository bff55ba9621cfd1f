/*
 * Opens the ReceiveMode activity from HomeActivity when the view is clicked. HomeActivity is not
 * finished here, so back returns to it from that screen.
 */
package com.valnotra.edentity.Activities;

import android.content.Intent;
import android.view.View;

import com.valnotra.edentity.Activities.Share.ReceiveMode;

final class HomeOpenReceiveModeClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeOpenReceiveModeClickListener(HomeActivity homeActivity) {
        activity = homeActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent mode = new Intent(activity, ReceiveMode.class);
        activity.startActivity(mode);
    }
}
