package com.valnotra.edentity.Activities.Share;

import android.view.View;

final class ResetModeClickListener implements View.OnClickListener {
    final ChooseMode mode;

    ResetModeClickListener(ChooseMode mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        this.mode.receiveCardLayout.setVisibility(View.VISIBLE);
        this.mode.receiveHolderWifi.setVisibility(View.GONE);
        this.mode.receiveHolderInternet.setVisibility(View.GONE);
        this.mode.restoreWifiState();
        ChooseMode.setListener(this.mode);
    }
}
