/*
 * Switches ReceiveMode to hotspot receiving when clicked. It highlights the Wi-Fi tab, shows only
 * the Wi-Fi panel and starts the ripple animation. It then gives the device's Wi-Fi access point a
 * new name and key, draws a coloured initial avatar, shows the name and key, and starts a
 * ServerReceiveThread to wait for a card. It records in ReceiveMode whether Wi-Fi was on and, if
 * it was, the connected network id. Any exception in the hotspot steps shows an error text instead
 * of starting the server.
 */
package com.valnotra.edentity.Activities.Share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnotra.edentity.R;

import java.security.SecureRandom;
import java.util.Random;

final class HotspotClickListener implements View.OnClickListener {
    final ReceiveMode receiveMode;

    HotspotClickListener(ReceiveMode receiveMode) {
        this.receiveMode = receiveMode;
    }

    @Override
    public final void onClick(View view) {
        ReceiveMode mode = this.receiveMode;
        mode.hotspotEnabled = true;
        mode.wifiImage.setImageResource(R.drawable.selected_wifi);
        this.receiveMode.internetImage.setImageResource(R.drawable.share_internet);
        this.receiveMode.qrImage.setImageResource(R.drawable.share_qr);
        // 0 shows a panel and 8 removes it from the layout (View.VISIBLE and View.GONE).
        this.receiveMode.wifiHolder.setVisibility(0);
        this.receiveMode.internetHolder.setVisibility(8);
        this.receiveMode.qrHolder.setVisibility(8);
        this.receiveMode.rippleBackground.startRippleAnimation();

        ReceiveMode receiver = this.receiveMode;

        try {
            WifiManager wifiManager = (WifiManager) receiver.context.getSystemService(Context.WIFI_SERVICE);
            receiver.wifiWasEnabled = wifiManager.isWifiEnabled();
            // If Wi-Fi is off, it is switched on and no network id is stored; if it is on, only
            // the current network id is kept in previousNetworkId.
            if (!receiver.wifiWasEnabled) {
                wifiManager.setWifiEnabled(true);
            } else {
                receiver.previousNetworkId = wifiManager.getConnectionInfo().getNetworkId();
            }

            // The hotspot configuration is only reachable through hidden WifiManager methods
            WifiConfiguration config = (WifiConfiguration) wifiManager.getClass().getMethod("getWifiApConfiguration").invoke(wifiManager);
            receiver.database.open();
            String name = receiver.database.getFname();
            // An empty first name falls back to the primary number; if that is empty too,
            // name.charAt(0) below throws and the error text is shown.
            if (name.length() <= 0) {
                name = receiver.database.getPrimaryNumber();
            }

            receiver.database.close();
            String alphabet = new String("0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz");
            // The alphabet holds 62 characters, so each random character is one of 62 values.
            int alphabetLength = alphabet.length();
            String suffix = new String();

            // Random five character part of the hotspot name
            Random random = new Random();
            for (int i = 0; i < 5; i++) {
                suffix = suffix + alphabet.charAt(random.nextInt(alphabetLength));
            }

            // Random key for this hotspot alone; the screen shows it for the sender to type
            String key = new String();
            SecureRandom secureRandom = new SecureRandom();
            for (int i = 0; i < 8; i++) {
                key = key + alphabet.charAt(secureRandom.nextInt(alphabetLength));
            }

            // Example: suffix aB3x9 and name Alex give the SSID edent_aB3x9_Alex.
            config.SSID = "edent_" + suffix + "_" + name;
            config.preSharedKey = key;
            wifiManager.getClass().getMethod("setWifiApConfiguration", WifiConfiguration.class).invoke(wifiManager, config);
            // Client Wi-Fi is switched off right before the access point is enabled with the new
            // configuration, so the two are not turned on together here.
            wifiManager.setWifiEnabled(false);
            wifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, Boolean.TYPE).invoke(wifiManager, config, true);
            receiver.wifiStatusText.setVisibility(8);
            ImageView avatarView = receiver.centerImage;
            String colorKey = "" + suffix.charAt(0) + suffix.charAt(1);
            String initial = "" + name.charAt(0);
            String[] colors = new String[]{"#e74c3c", "#d35400", "#e67e22", "#2ecc71", "#1abc9c", "#8e44ad", "#16a085", "#f39c12", "#27ae60", "#F75C4C", "#AB69C6", "#0287D0", "#1EBC61", "#17BBB0", "#EA4C88"};
            int first = colorKey.charAt(0);
            int second = colorKey.charAt(1);
            // The colour index is the sum of the first two suffix char codes mod 15; for example
            // 'a' (97) + 'B' (66) = 163, and 163 % 15 = 13 picks "#17BBB0".
            String color = colors[(first + second) % 15];
            // Round avatar with the initial of the name
            Bitmap bitmap = Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor("#00000000"));
            canvas.drawPaint(paint);
            paint.setColor(Color.parseColor(color));
            canvas.drawCircle((float) (canvas.getWidth() / 2), (float) (canvas.getHeight() / 2), 100.0F, paint);
            paint.setColor(-1);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(80.0F);
            Rect bounds = new Rect();
            paint.getTextBounds(initial.toUpperCase(), 0, initial.length(), bounds);
            // The baseline is the centre plus half the glyph height, which places the letter about
            // midway; a glyph 58 pixels high gives y = 125 + 29 = 154.
            canvas.drawText(initial.toUpperCase(), (float) (canvas.getWidth() / 2), (float) (canvas.getHeight() / 2 + bounds.height() / 2), paint);
            avatarView.setImageBitmap(bitmap);
            ((TextView) receiver.findViewById(R.id.receive_mode_network_name)).setText(name + "\nKey: " + key);
            (new Thread(new ServerReceiveThread(receiver))).start();
        } catch (Exception e) {
            e.printStackTrace();
            // Reached for any exception from the Wi-Fi, database, reflection or drawing steps; in
            // that case no ServerReceiveThread is started.
            receiver.wifiStatusText.setVisibility(0);
            receiver.wifiStatusText.setText("Could not start the hotspot");
        }

    }
}
