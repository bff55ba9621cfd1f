/*
 * Screen for receiving someone else's card. onCreate saves the current hotspot name and key
 * through reflection. It then attaches a listener for each of Bluetooth, hotspot, QR, internet and
 * camera, plus a PIN text watcher, each built with this activity. receiveUsingQR starts a ZXing
 * scan in SmallCaptureActivity, and onActivityResult passes the scanned text to ViewCard.
 * onDestroy calls restoreHotspot, which restores the saved hotspot settings and the earlier Wi-Fi
 * state when hotspotEnabled is set.
 */
package com.valnotra.edentity.Activities.Share;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;
import com.valnotra.edentity.R;
import com.valnotra.edentity.database.EdentityDatabase;
import com.valnotra.edentity.files.PhoneUtils;
import com.skyfishjy.library.RippleBackground;

import java.io.File;
import java.lang.reflect.Method;

public class ReceiveMode extends android.support.v7.app.AppCompatActivity {
    Context context;
    EdentityDatabase database;
    String baseDirectory = Environment.getExternalStorageDirectory() + File.separator + "Edentity" + File.separator;
    /**
     * Hotspot name and key captured in onCreate; both stay null if reading them fails.
     */
    String savedApSsid;
    String savedApKey;
    boolean wifiWasEnabled = false;
    boolean hotspotEnabled = false;
    int previousNetworkId;
    EditText senderPhone;
    EditText senderPin;
    ImageView bluetoothImage;
    ImageView wifiImage;
    ImageView qrImage;
    ImageView internetImage;
    ImageView centerImage;
    LinearLayout receiveBluetooth;
    LinearLayout receiveWifi;
    LinearLayout receiveQr;
    LinearLayout receiveInternet;
    LinearLayout receiveCamera;
    RelativeLayout cardHolder;
    RelativeLayout wifiHolder;
    RelativeLayout qrHolder;
    RelativeLayout internetHolder;
    TextView wifiStatusText;
    RippleBackground rippleBackground;

    /**
     * Same discoverability request as the sharing screen: 300 seconds under request code 41.
     */
    static void requestDiscoverable(ReceiveMode mode) {
        if (BluetoothAdapter.getDefaultAdapter() == null) {
            Toast.makeText(mode, "Bluetooth is not supported on this device", Toast.LENGTH_LONG).show();
        } else {
            Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
            discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
            mode.startActivityForResult(discoverableIntent, 41);
        }
    }

    // Puts back the saved hotspot name and key, switches the hotspot off and restores the previous Wi-Fi state.
    public final void restoreHotspot() {
        // Acts only when hotspotEnabled is true. The name and key saved in onCreate replace the
        // current ones before the configuration is written and used to switch the hotspot off.
        if (hotspotEnabled) {
            try {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                Method getConfigMethod = wifiManager.getClass().getMethod("getWifiApConfiguration");
                WifiConfiguration wifiConfig = (WifiConfiguration) getConfigMethod.invoke(wifiManager);
                wifiConfig.SSID = savedApSsid;
                wifiConfig.preSharedKey = savedApKey;
                Method setConfigMethod = wifiManager.getClass().getMethod("setWifiApConfiguration", WifiConfiguration.class);
                setConfigMethod.invoke(wifiManager, wifiConfig);
                // Wi-Fi off, hotspot off, Wi-Fi on; the radio is back in client mode before the
                // earlier state is applied.
                wifiManager.setWifiEnabled(false);
                Method m2 = wifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
                m2.invoke(wifiManager, wifiConfig, false);
                wifiManager.setWifiEnabled(true);
                // Wi-Fi goes off again if it was off before; otherwise the device rejoins
                // previousNetworkId.
                if (!wifiWasEnabled) {
                    wifiManager.setWifiEnabled(false);
                } else {
                    wifiManager.enableNetwork(previousNetworkId, true);
                    wifiManager.reconnect();
                }
            } catch (Exception e) {
                // A reflection failure skips every remaining step.
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // parseActivityResult returns null for request codes other than the scanner's own, so
        // results such as the Bluetooth request code 41 fall through to super.
        IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
        if (scanResult != null) {
            // Null contents means the scan ended without a code, for example when the user backed
            // out.
            if (scanResult.getContents() == null) {
                Toast.makeText(this, "Cancelled", Toast.LENGTH_LONG).show();
            } else {
                String code = scanResult.getContents();
                Intent i = new Intent(this, ViewCard.class);
                // ViewCard receives the raw scanned text under "jsoncard", with type "1".
                i.putExtra("type", "1");
                i.putExtra("jsoncard", code);
                startActivity(i);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_receive_mode);
        context = this;
        database = new EdentityDatabase(context);
        cardHolder = (RelativeLayout) findViewById(R.id.receive_holder_card);
        wifiHolder = (RelativeLayout) findViewById(R.id.receive_holder_wifi);
        qrHolder = (RelativeLayout) findViewById(R.id.receive_holder_qr);
        internetHolder = (RelativeLayout) findViewById(R.id.receive_holder_internet);
        receiveBluetooth = (LinearLayout) findViewById(R.id.receive_bt);
        receiveWifi = (LinearLayout) findViewById(R.id.receive_wifi);
        receiveQr = (LinearLayout) findViewById(R.id.receive_qr);
        receiveInternet = (LinearLayout) findViewById(R.id.receive_internet);
        receiveCamera = (LinearLayout) findViewById(R.id.receive_camera);
        wifiImage = (ImageView) findViewById(R.id.imageview_wifi);
        bluetoothImage = (ImageView) findViewById(R.id.imageview_bt);
        qrImage = (ImageView) findViewById(R.id.imageview_qr);
        internetImage = (ImageView) findViewById(R.id.imageview_internet);
        centerImage = (ImageView) findViewById(R.id.centerImage);
        wifiStatusText = (TextView) findViewById(R.id.wifi_status_text);
        senderPhone = (EditText) findViewById(R.id.SenderPhone);
        senderPin = (EditText) findViewById(R.id.sender_pin);
        rippleBackground = (RippleBackground) findViewById(R.id.content);
        // Remember the current hotspot settings so they can be restored later.
        try {
            WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            // getWifiApConfiguration is a hidden method reached through reflection; any error is
            // ignored and leaves the saved fields null.
            Method getConfigMethod = wifiManager.getClass().getMethod("getWifiApConfiguration");
            WifiConfiguration wifiConfig = (WifiConfiguration) getConfigMethod.invoke(wifiManager);
            savedApSsid = wifiConfig.SSID;
            savedApKey = wifiConfig.preSharedKey;
        } catch (Exception e) {
        }
        try {
            // Each receive option gets its own listener constructed with this activity; an
            // exception here is logged as a crash below.
            receiveBluetooth.setOnClickListener(new BluetoothReceiveClickListener(this));

            receiveWifi.setOnClickListener(new HotspotClickListener(this));

            receiveQr.setOnClickListener(new QrClickListener(this));

            receiveInternet.setOnClickListener(new InternetClickListener(this));

            receiveCamera.setOnClickListener(new TakePictureClickListener(this));

            // The PIN field is watched as the user types rather than on a button press.
            senderPin.addTextChangedListener(new PinTextWatcher(this));
        } catch (Exception e) {
            database.open();
            database.addCrashLog("ReceiveMode", "" + System.currentTimeMillis(), PhoneUtils.getDeviceInfo(context), e.getMessage());
            database.close();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        restoreHotspot();
        Toast.makeText(context, "OnDestroy", 0);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void receiveUsingQR(View view)
    {
        // Public with a View parameter so it can serve as a click handler. It starts a QR-only
        // scan on camera 0, with a beep and a saved barcode image, shown in SmallCaptureActivity;
        // the result returns through onActivityResult.
        IntentIntegrator zxingScan = new IntentIntegrator(this);
        zxingScan.setDesiredBarcodeFormats(IntentIntegrator.QR_CODE);
        zxingScan.setPrompt("Scan QR Code");
        zxingScan.setCameraId(0);
        zxingScan.setBeepEnabled(true);
        zxingScan.setBarcodeImageEnabled(true);
        zxingScan.setCaptureActivity(SmallCaptureActivity.class);
        zxingScan.initiateScan();
    }

    public void takePicture(View view) {
        // Opens CameraCapture; no result is requested back.
        startActivity(new Intent(this, CameraCapture.class));
    }
}
