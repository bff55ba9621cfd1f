/*
 * Runs the Wi-Fi card transfer inside one process, with this device acting as both phones. The
 * receive screen's server thread is started by hand, and shadowed scan results feed the share
 * screen's list of networks. A faked connection and a broadcast then make the share side send the
 * card to the loopback address on port 5000. The first test follows the card into ViewCard. The
 * second sends an empty connection and checks that the server thread ends without an uncaught
 * exception and releases the port.
 */
package com.valnotra.edentity.Activities.Share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.DhcpInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.widget.TextView;

import com.valnotra.edentity.AppStart;
import com.valnotra.edentity.R;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowScanResult;
import org.robolectric.shadows.ShadowWifiInfo;

/**
 * The Wi-Fi share: ChooseMode lists the receivers' "edent" hotspots and sends the card over TCP
 * 5000; ReceiveMode's ServerReceiveThread takes it and opens ViewCard. SDK 35 cannot start a
 * hotspot, so both phones are this one and the card goes over loopback.
 */
@RunWith(RobolectricTestRunner.class)
public class WifiShareTest {

    @Test
    public void cardGoesFromShareToReceiveAndOpensViewCard() throws Exception {
        Activity home = Screens.home();
        ReceiveMode receive = (ReceiveMode) Screens.open(home, R.id.action_bar_receive);
        receive.findViewById(R.id.receive_wifi).performClick();
        assertEquals(View.VISIBLE, receive.wifiHolder.getVisibility());
        // The click shows the Wi-Fi panel but reports the hotspot failure, so no server runs until
        // the thread below is started.
        assertEquals("Could not start the hotspot", receive.wifiStatusText.getText().toString());
        // what the click would start once the hotspot is up
        ServerReceiveThread server = new ServerReceiveThread(receive);
        server.start();
        // The server socket field is set on the new thread, so the sender waits for it; connecting
        // earlier would be refused.
        Screens.waitFor(() -> server.serverSocket != null);

        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // Only one of the two scan results has an SSID starting with edent. The expected row label
        // is the part after that SSID's last underscore.
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("HomeNet", "00:00:00:00:00:01", "", -40, 2412),
                ShadowScanResult.newInstance("edent_ab12C_Ravi", "00:00:00:00:00:02", "", -50, 2412)));
        ChooseMode share = (ChooseMode) Screens.open(home, R.id.action_bar_share);
        share.findViewById(R.id.share_wifi).performClick();
        AppStart.settle();
        assertEquals(View.VISIBLE, share.wifiNetwork01.getVisibility());
        assertEquals("Ravi", share.networkName01.getText().toString());
        // The second row stays GONE because only one matching network was scanned.
        assertEquals(View.GONE, share.wifiNetwork02.getVisibility());

        share.networkKey.setText("k3Yp9QzA");
        share.wifiNetwork01.performClick();
        // A WPA passphrase is kept in a WifiConfiguration wrapped in double quotes, so this checks
        // that the typed key reached the configuration.
        assertEquals("\"k3Yp9QzA\"", wifi.getConfiguredNetworks().get(0).preSharedKey);
        // the host joins the hotspot, whose address is loopback here
        WifiInfo joined = ShadowWifiInfo.newInstance();
        shadowOf(joined).setSSID("edent_ab12C_Ravi");
        shadowOf(wifi).setConnectionInfo(joined);
        DhcpInfo dhcp = new DhcpInfo();
        // DhcpInfo keeps an IPv4 address as an int whose lowest byte is the first octet, so this
        // value reads backwards in hex.
        dhcp.serverAddress = 0x0100007F;
        shadowOf(wifi).setDhcpInfo(dhcp);
        // The network-state broadcast is what the share screen reacts to after joining; the card
        // then goes to the DHCP server address.
        share.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION));
        // The receiver starts ViewCard from the server thread, so the test polls with peek, which
        // leaves the intent queued for the next line to take.
        Screens.waitFor(() -> shadowOf(receive).peekNextStartedActivity() != null);

        Activity card = AppStart.launch(shadowOf(receive).getNextStartedActivity());
        assertEquals(ViewCard.class, card.getClass());
        assertEquals("Mr. Asha Verma", ((TextView) card.findViewById(R.id.received_name)).getText().toString());
        // The share side shows its card layout once its part of the exchange is done.
        assertEquals(View.VISIBLE, share.cardLayout.getVisibility());
    }

    @Test
    public void emptyStreamEndsTheReceiveAndFreesThePort() throws Exception {
        ReceiveMode receive = (ReceiveMode) Screens.open(Screens.home(), R.id.action_bar_receive);
        ServerReceiveThread server = new ServerReceiveThread(receive);
        Throwable[] died = new Throwable[1];
        // An exception escaping the server thread is captured here instead of being lost, so the
        // null check below proves that the empty stream was handled.
        server.setUncaughtExceptionHandler((thread, e) -> died[0] = e);
        server.start();
        Screens.waitFor(() -> server.serverSocket != null);

        // Connecting and closing at once gives the server a stream with no bytes.
        new Socket("127.0.0.1", 5000).close();
        // join waits at most 5000 ms; a thread still running after that fails the next check.
        server.join(5000);
        assertFalse(server.isAlive());
        assertNull(died[0]);
        // Binding port 5000 again succeeds only if the server closed its socket; otherwise the
        // constructor throws a BindException.
        new ServerSocket(5000).close();
    }
}
