package com.valnotra.edentity.Activities.Share;

import android.view.View;

final class ReceiveBackClickListener implements View.OnClickListener {
    final ReceiveMode mode;

    ReceiveBackClickListener(ReceiveMode mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        this.mode.restoreHotspot();
        ReceiveMode.requestDiscoverable(this.mode);
    }
}
