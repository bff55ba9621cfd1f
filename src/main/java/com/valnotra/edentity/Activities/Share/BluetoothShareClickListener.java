/*
 * Share-by-Bluetooth button: it shows cardLayout and hides the wifi and internet panels. It then
 * calls restoreWifiState and hands the same ChooseMode to the static requestDiscoverable.
 */
package com.valnotra.edentity.Activities.Share;

import android.view.View;

final class BluetoothShareClickListener implements View.OnClickListener {
    final ChooseMode mode;

    BluetoothShareClickListener(ChooseMode mode) {
        this.mode = mode;
    }

    @Override
    public final void onClick(View view) {
        this.mode.cardLayout.setVisibility(View.VISIBLE);
        this.mode.wifiHolder.setVisibility(View.GONE);
        this.mode.internetHolder.setVisibility(View.GONE);
        this.mode.restoreWifiState();
        ChooseMode.requestDiscoverable(this.mode);
    }
}
