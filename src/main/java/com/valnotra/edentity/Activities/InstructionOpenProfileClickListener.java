/*
 * Opens BuildProfileActivity and finishes InstructionActivity, so the instructions screen is
 * removed from the back stack once the profile screen starts.
 */
package com.valnotra.edentity.Activities;

import android.content.Intent;
import android.view.View;

final class InstructionOpenProfileClickListener implements View.OnClickListener {
    final InstructionActivity activity;

    InstructionOpenProfileClickListener(InstructionActivity instructionActivity) {
        activity = instructionActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent profile = new Intent(
                activity, BuildProfileActivity.class);
        activity.startActivity(profile);
        activity.finish();
    }
}
