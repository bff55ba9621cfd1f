/*
 * Handles the radar share tile. It shows the Wi-Fi panel, sets hotspot mode on, restarts the radar
 * animation, and starts a Wi-Fi scan. WifiScanReceiver then turns the scan results into up to
 * three tappable network rows.
 */
package com.valnotra.edentity.Activities.Share;

import android.view.View;

import com.valnotra.edentity.Animation.RadarView;
import com.valnotra.edentity.R;

final class RadarScanClickListener implements View.OnClickListener {
    final ChooseMode mode;

    RadarScanClickListener(ChooseMode mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        this.mode.cardLayout.setVisibility(View.GONE);
        this.mode.wifiHolder.setVisibility(View.VISIBLE);
        this.mode.internetHolder.setVisibility(View.GONE);
        // Here the flag is set to true, while the email, QR and PIN tiles clear it.
        this.mode.hotspotEnabled = true;
        this.mode.radarView = (RadarView) this.mode.findViewById(R.id.radarView);
        this.mode.radarView.setShowCircles(true);
        if (this.mode.radarView != null) {
            // restart the radar animation
            RadarView radar = this.mode.radarView;
            // Removing pending callbacks before posting leaves only one queued copy of the
            // animation runnable, however many times the tile is tapped.
            radar.handler.removeCallbacks(radar.animationRunnable);
            radar.handler.post(radar.animationRunnable);
        }

        // Results come back later through WifiScanReceiver, which schedules another scan ten
        // seconds later if this one matched no network.
        this.mode.startWifiScan();
    }
}
