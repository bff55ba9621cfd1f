/*
 * Switches ReceiveMode to the QR tab when clicked: it highlights that tab, shows only its panel,
 * calls restoreHotspot, clears hotspotEnabled, then starts the QR receive.
 */
package com.valnotra.edentity.Activities.Share;

import android.view.View;

import com.valnotra.edentity.R;

final class QrClickListener implements View.OnClickListener {
    final ReceiveMode receiveMode;

    QrClickListener(ReceiveMode receiveMode) {
        this.receiveMode = receiveMode;
    }

    @Override
    public final void onClick(View view) {
        this.receiveMode.wifiImage.setImageResource(R.drawable.share_wifi);
        this.receiveMode.internetImage.setImageResource(R.drawable.share_internet);
        this.receiveMode.qrImage.setImageResource(R.drawable.selected_qr);
        this.receiveMode.wifiHolder.setVisibility(8);
        this.receiveMode.internetHolder.setVisibility(8);
        this.receiveMode.qrHolder.setVisibility(0);
        this.receiveMode.restoreHotspot();
        ReceiveMode mode = this.receiveMode;
        mode.hotspotEnabled = false;
        // receiveUsingQR runs last, after the tabs and hotspot state are updated, and receives the
        // clicked view.
        mode.receiveUsingQR(view);
    }
}
