/*
 * Handles the PIN share tile. It switches ChooseMode to the internet panel, restores Wi-Fi and
 * clears hotspot mode, then starts a new PinFetchTask. A task object runs only once, so a new one
 * is built on every tap.
 */
package com.valnotra.edentity.Activities.Share;

import android.view.View;

final class PinShareClickListener implements View.OnClickListener {
    final ChooseMode mode;

    PinShareClickListener(ChooseMode mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        this.mode.cardLayout.setVisibility(View.GONE);
        this.mode.wifiHolder.setVisibility(View.GONE);
        this.mode.internetHolder.setVisibility(View.VISIBLE);
        // Wi-Fi is restored before the request so the PIN fetch can go over the normal connection
        // rather than radar mode.
        this.mode.restoreWifiState();
        this.mode.hotspotEnabled = false;
        (new PinFetchTask(this.mode, this.mode.context)).execute(new String[0]);
    }
}
