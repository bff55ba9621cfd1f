/*
 * Handles two Wi-Fi broadcasts for ChooseMode. On scan results it collects the distinct SSIDs that
 * contain "edent" and shows up to three of them as rows with a label, an icon and a connect
 * listener. It also schedules ScanTimeoutRunnable, which scans again if none matched. On a state
 * change, if the connected network's SSID contains "edent", it takes the DHCP server address as
 * the peer and starts SendCardTask, so joining such a network triggers the card send.
 */
package com.valnotra.edentity.Activities.Share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

final class WifiScanReceiver extends BroadcastReceiver {
    final ChooseMode mode;

    WifiScanReceiver(ChooseMode mode) {
        this.mode = mode;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        // These are the platform's scan-results-available and network-state-changed action
        // strings, and any other action is ignored.
        if (intent.getAction().equals("android.net.wifi.SCAN_RESULTS")) {
            List scanResults = ((WifiManager) context.getSystemService("wifi")).getScanResults();
            ArrayList<String> ssids = new ArrayList<String>();
            ssids.clear();
            (new Handler()).postDelayed(new ScanTimeoutRunnable(this, ssids), 10000L);
            Iterator iterator = scanResults.iterator();

            while(iterator.hasNext()) {
                ScanResult result = (ScanResult)iterator.next();
                // Several access points can report the same SSID, so each name is kept once, in
                // first-seen order, which fixes the row order.
                if (result.SSID.contains("edent") && !ssids.contains(result.SSID)) {
                    ssids.add(result.SSID);
                }
            }

            // Each row depends only on the list size, so for example two matches fill rows one and
            // two and leave row three as it was.
            if (ssids.size() > 0) {
                this.mode.wifiNetwork01.setVisibility(View.VISIBLE);
                // The label is the text after the last underscore; for example, "edent_xy_Name"
                // shows "Name".
                this.mode.networkName01.setText(((String)ssids.get(0)).substring(ssids.get(0).lastIndexOf("_") + 1));
                this.mode.wifiNetwork01.setOnClickListener(new ConnectFirstClickListener(this, ssids));
                // The icon gets the two characters after the first underscore and the one
                // character after the last underscore; for "edent_xy_Name" those are "xy" and "N".
                // substring throws if the SSID ends before those positions.
                this.mode.wifiIcon01.setImageBitmap(ChooseMode.getIconFromWifiSsid(ssids.get(0).substring(ssids.get(0).indexOf("_") + 1, ssids.get(0).indexOf("_") + 3), ssids.get(0).substring(ssids.get(0).lastIndexOf("_") + 1, ssids.get(0).lastIndexOf("_") + 2)));
            }

            if (ssids.size() > 1) {
                this.mode.wifiNetwork02.setVisibility(View.VISIBLE);
                this.mode.networkName02.setText(((String)ssids.get(1)).substring(ssids.get(1).lastIndexOf("_") + 1));
                this.mode.wifiNetwork02.setOnClickListener(new ConnectSecondClickListener(this, ssids));
                this.mode.wifiIcon02.setImageBitmap(ChooseMode.getIconFromWifiSsid(ssids.get(1).substring(ssids.get(1).indexOf("_") + 1, ssids.get(1).indexOf("_") + 3), ssids.get(1).substring(ssids.get(1).lastIndexOf("_") + 1, ssids.get(1).lastIndexOf("_") + 2)));
            }

            if (ssids.size() > 2) {
                this.mode.wifiNetwork03.setVisibility(View.VISIBLE);
                this.mode.networkName03.setText(((String)ssids.get(2)).substring(ssids.get(2).lastIndexOf("_") + 1));
                this.mode.wifiNetwork03.setOnClickListener(new ConnectThirdClickListener(this, ssids));
                this.mode.wifiIcon03.setImageBitmap(ChooseMode.getIconFromWifiSsid(ssids.get(2).substring(ssids.get(2).indexOf("_") + 1, ssids.get(2).indexOf("_") + 3), ssids.get(2).substring(ssids.get(2).lastIndexOf("_") + 1, ssids.get(2).lastIndexOf("_") + 2)));
            }
        } else if (intent.getAction().equals("android.net.wifi.STATE_CHANGE")) {
            WifiManager wifiManager = (WifiManager)context.getSystemService("wifi");
            // contains is used instead of equals because getSSID can return the name wrapped in
            // quotes.
            if (wifiManager.getConnectionInfo().getSSID().contains("edent")) {
                DhcpInfo dhcpInfo = wifiManager.getDhcpInfo();
                // The DHCP server's address becomes the host that SendCardTask connects to on port
                // 5000.
                int serverIp = dhcpInfo.serverAddress;
                // drop the leading '/' of the address text
                String host = ("" + ChooseMode.toInetAddress(serverIp)).substring(1);
                // Each matching state-change broadcast that yields a host starts its own
                // SendCardTask.
                if (!host.equals("")) {
                    (new SendCardTask(this.mode, host)).execute(new Void[0]);
                }
            }
        }

    }
}
