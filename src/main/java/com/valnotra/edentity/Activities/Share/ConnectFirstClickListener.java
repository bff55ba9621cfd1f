/*
 * Click handler for the first network row that WifiScanReceiver fills in ChooseMode. It records
 * the row's label as the selected SSID, then connects using the full SSID at index 0 of the shared
 * scan list.
 */
package com.valnotra.edentity.Activities.Share;

import android.view.View;

import java.util.ArrayList;

final class ConnectFirstClickListener implements View.OnClickListener {
    final WifiScanReceiver receiver;
    final ArrayList results;

    ConnectFirstClickListener(WifiScanReceiver receiver, ArrayList results) {
        this.receiver = receiver;
        this.results = results;
    }

    @Override
    public final void onClick(View view) {
        // The label holds only the text after the last underscore, so selectedSsid and the name
        // passed to connectToWifi are different strings.
        this.receiver.mode.selectedSsid = this.receiver.mode.networkName01.getText().toString();
        this.receiver.mode.connectToWifi((String) this.results.get(0));
    }
}
