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
        this.receiveMode.wifiIcon.setImageResource(R.drawable.share_wifi);
        this.receiveMode.internetIcon.setImageResource(R.drawable.selected_internet);
        this.receiveMode.qrIcon.setImageResource(R.drawable.share_qr);
        this.receiveMode.receiveHolderWifi.setVisibility(8);
        this.receiveMode.receiveHolderInternet.setVisibility(0);
        this.receiveMode.receiveHolderQr.setVisibility(8);
        this.receiveMode.restoreHotspot();
        this.receiveMode.hotspotWasEnabled = false;
    }
}
