/*
 * Receive-by-Bluetooth button: each click first calls the screen's restoreHotspot, then passes
 * that same ReceiveMode to the static requestDiscoverable.
 */
package com.valnotra.edentity.Activities.Share;

import android.view.View;

final class BluetoothReceiveClickListener implements View.OnClickListener {
    final ReceiveMode mode;

    BluetoothReceiveClickListener(ReceiveMode mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        this.mode.restoreHotspot();
        ReceiveMode.requestDiscoverable(this.mode);
    }
}
