/*
 * Posted by WifiScanReceiver ten seconds after each scan-results broadcast, with the list that
 * broadcast filled. If that list is still empty, it asks ChooseMode to start another scan.
 */
package com.valnotra.edentity.Activities.Share;

import java.util.ArrayList;

final class ScanTimeoutRunnable implements Runnable {
    final WifiScanReceiver receiver;
    final ArrayList results;

    ScanTimeoutRunnable(WifiScanReceiver receiver, ArrayList results) {
        this.receiver = receiver;
        this.results = results;
    }

    @Override
    public final void run() {
        // The list is filled before this runs, so size 0 means the scan had no SSID containing
        // "edent".
        if (this.results.size() == 0) {
            this.receiver.mode.startWifiScan();
        }

    }
}
