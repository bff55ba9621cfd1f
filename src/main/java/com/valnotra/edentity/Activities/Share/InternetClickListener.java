/*
 * Switches ReceiveMode to the internet tab when clicked: it highlights that tab, shows only its
 * panel, calls restoreHotspot and clears hotspotEnabled.
 */
package com.valnotra.edentity.Activities.Share;

import android.view.View;

import com.valnotra.edentity.R;

final class InternetClickListener implements View.OnClickListener {
    final ReceiveMode receiveMode;

    InternetClickListener(ReceiveMode receiveMode) {
        this.receiveMode = receiveMode;
    }

    @Override
    public final void onClick(View view) {
        this.receiveMode.wifiImage.setImageResource(R.drawable.share_wifi);
        this.receiveMode.internetImage.setImageResource(R.drawable.selected_internet);
        this.receiveMode.qrImage.setImageResource(R.drawable.share_qr);
        this.receiveMode.wifiHolder.setVisibility(8);
        this.receiveMode.internetHolder.setVisibility(0);
        this.receiveMode.qrHolder.setVisibility(8);
        // The same call, then the clearing of hotspotEnabled, appears in QrClickListener and
        // TakePictureClickListener.
        this.receiveMode.restoreHotspot();
        this.receiveMode.hotspotEnabled = false;
    }
}
