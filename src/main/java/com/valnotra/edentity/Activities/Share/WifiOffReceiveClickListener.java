/*
 * On click, switches client Wi-Fi off if it is on, then opens ReceiveMode again so another card
 * can be received.
 */
package com.valnotra.edentity.Activities.Share;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.view.View;

final class WifiOffReceiveClickListener implements View.OnClickListener {
    final AlertDialog alertDialog;

    WifiOffReceiveClickListener(AlertDialog alertDialog) {
        this.alertDialog = alertDialog;
    }

    @Override
    public final void onClick(View view) {
        WifiManager wifiManager = (WifiManager) this.alertDialog.getSystemService(Context.WIFI_SERVICE);
        if (wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(false);
        }

        // The application context is used as the intent's source, and the AlertDialog is not
        // finished.
        Intent intent = new Intent(this.alertDialog.getApplicationContext(), ReceiveMode.class);
        this.alertDialog.startActivity(intent);
    }
}
