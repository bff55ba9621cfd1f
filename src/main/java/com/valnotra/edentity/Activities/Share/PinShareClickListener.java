package com.valnotra.edentity.Activities.Share;

import android.view.View;

final class PinShareClickListener implements View.OnClickListener {
    final ChooseMode mode;

    PinShareClickListener(ChooseMode mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        this.mode.receiveCardLayout.setVisibility(View.GONE);
        this.mode.receiveHolderWifi.setVisibility(View.GONE);
        this.mode.receiveHolderInternet.setVisibility(View.VISIBLE);
        this.mode.restoreWifiState();
        this.mode.hotspotWasEnabled = false;
        (new PinFetchTask(this.mode, this.mode.context)).execute(new String[0]);
    }
}
