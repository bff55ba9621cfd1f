/*
 * Click handler for the second network row. It stores that row's label as selectedSsid and
 * connects with the full SSID at index 1 of the list WifiScanReceiver built.
 */
package com.valnotra.edentity.Activities.Share;

import android.view.View;

import java.util.ArrayList;

final class ConnectSecondClickListener implements View.OnClickListener {
    final WifiScanReceiver receiver;
    final ArrayList results;
    ConnectSecondClickListener(WifiScanReceiver receiver, ArrayList results) {
        this.receiver = receiver;
        this.results = results;
    }

    @Override
    public final void onClick(View view) {
        this.receiver.mode.selectedSsid = this.receiver.mode.networkName02.getText().toString();
        // This row is only made visible and given this listener when the scan list has at least
        // two entries, so index 1 exists when the click arrives.
        this.receiver.mode.connectToWifi((String) this.results.get(1));
    }
}
