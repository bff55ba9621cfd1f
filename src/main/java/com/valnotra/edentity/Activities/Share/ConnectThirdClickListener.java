/*
 * Click handler for the third network row. It stores that row's label as selectedSsid and connects
 * with the full SSID at index 2 of the scan list.
 */
package com.valnotra.edentity.Activities.Share;

import android.view.View;

import java.util.ArrayList;

final class ConnectThirdClickListener implements View.OnClickListener {
    final WifiScanReceiver receiver;
    final ArrayList results;

    ConnectThirdClickListener(WifiScanReceiver receiver, ArrayList results) {
        this.receiver = receiver;
        this.results = results;
    }

    @Override
    public final void onClick(View view) {
        this.receiver.mode.selectedSsid = this.receiver.mode.networkName03.getText().toString();
        // This row is only wired up when the list holds three or more SSIDs, so index 2 is present
        // when this runs.
        this.receiver.mode.connectToWifi((String) this.results.get(2));
    }
}
