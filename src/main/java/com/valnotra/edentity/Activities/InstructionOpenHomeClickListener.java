/*
 * Opens HomeActivity with a "mode" extra of "normal" and then finishes InstructionActivity, so
 * pressing back on the home screen does not return to the instructions.
 */
package com.valnotra.edentity.Activities;

import android.content.Intent;
import android.view.View;

final class InstructionOpenHomeClickListener implements View.OnClickListener {
    final InstructionActivity activity;

    InstructionOpenHomeClickListener(InstructionActivity instructionActivity) {
        activity = instructionActivity;
    }

    @Override
    public final void onClick(View view) {
        Intent dialer = new Intent(activity,
                HomeActivity.class);
        dialer.putExtra("mode", "normal");
        activity.startActivity(dialer);
        activity.finish();
    }
}
