/*
 * Runs on the UI thread after every send attempt. It returns ChooseMode to the card layout, hides
 * the Wi-Fi and internet panels, and turns off the radar circles and stops their animation. It
 * also schedules RestoreWifiRunnable to run ten seconds later.
 */
package com.valnotra.edentity.Activities.Share;

import android.os.Handler;
import android.view.View;

import com.valnotra.edentity.Animation.RadarView;

final class SendDoneRunnable implements Runnable {
    final SendCardTask task;

    SendDoneRunnable(SendCardTask task) {
        this.task = task;
    }

    @Override
    public final void run() {
        (new Handler()).postDelayed(new RestoreWifiRunnable(this), 10000L);
        // These three visibility calls undo what RadarScanClickListener set when scanning began.
        this.task.mode.cardLayout.setVisibility(View.VISIBLE);
        this.task.mode.wifiHolder.setVisibility(View.GONE);
        this.task.mode.internetHolder.setVisibility(View.GONE);
        if (this.task.mode.radarView != null) {
            this.task.mode.radarView.setShowCircles(false);
            // stop the radar animation
            RadarView radar = this.task.mode.radarView;
            // Only pending callbacks are removed, so a frame of the animation already running
            // finishes normally.
            radar.handler.removeCallbacks(radar.animationRunnable);
        }

    }
}
