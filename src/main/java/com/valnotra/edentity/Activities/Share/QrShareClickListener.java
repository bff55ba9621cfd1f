/*
 * Handles the QR share tile. It restores the Wi-Fi state and clears hotspotEnabled, in the same
 * way as the email and PIN tiles, then opens the QRShare activity from ChooseMode.
 */
package com.valnotra.edentity.Activities.Share;

import android.content.Intent;
import android.view.View;

final class QrShareClickListener implements View.OnClickListener {
    final ChooseMode mode;

    QrShareClickListener(ChooseMode mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        this.mode.restoreWifiState();
        this.mode.hotspotEnabled = false;
        ChooseMode chooseMode = this.mode;
        Intent intent = new Intent(chooseMode, QRShare.class);
        chooseMode.startActivity(intent);
    }
}
