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
        this.receiveMode.wifiIcon.setImageResource(R.drawable.share_wifi);
        this.receiveMode.internetIcon.setImageResource(R.drawable.share_internet);
        this.receiveMode.qrIcon.setImageResource(R.drawable.selected_qr);
        this.receiveMode.receiveHolderWifi.setVisibility(8);
        this.receiveMode.receiveHolderInternet.setVisibility(8);
        this.receiveMode.receiveHolderQr.setVisibility(0);
        this.receiveMode.restoreHotspot();
        ReceiveMode mode = this.receiveMode;
        mode.hotspotWasEnabled = false;
        mode.receiveUsingQR(view);
    }
}
