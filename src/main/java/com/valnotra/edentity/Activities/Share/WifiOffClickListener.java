/*
 * Click handler that turns Wi-Fi off if it is on, then opens ChooseMode, getting the system
 * service, the application context and startActivity from the dialog object it holds.
 */
package com.valnotra.edentity.Activities.Share;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.view.View;

final class WifiOffClickListener implements View.OnClickListener {
    final AlertDialog dialog;

    WifiOffClickListener(AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        WifiManager wifiManager = (WifiManager) this.dialog.getSystemService(Context.WIFI_SERVICE);
        // The check avoids a setWifiEnabled call when Wi-Fi is already off.
        if (wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(false);
        }

        Intent intent = new Intent(this.dialog.getApplicationContext(), ChooseMode.class);
        // A new ChooseMode activity is started whether or not Wi-Fi had to be turned off.
        this.dialog.startActivity(intent);
    }
}
