/*
 * Shows the user's own card and offers five ways to share it: Bluetooth, Wi-Fi, QR, PIN/internet
 * and email. onCreate records the Wi-Fi state and turns Wi-Fi on if it was off. It then fills the
 * card from the ProfileStore JSON, writes that JSON to profile.edentity on external storage, and
 * attaches one click listener per option, each built with this activity. For Bluetooth,
 * requestDiscoverable leads to onActivityResult, which sends the file written in onCreate.
 * wifiReceiver is registered only between onResume and onPause, and onDestroy hands Wi-Fi back
 * through restoreWifiState.
 */
package com.valnotra.edentity.Activities.Share;

import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valnotra.edentity.Animation.RadarView;
import com.valnotra.edentity.R;
import com.valnotra.edentity.database.EdentityDatabase;
import com.valnotra.edentity.files.PhoneUtils;
import com.valnotra.edentity.files.ProfileStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.UnknownHostException;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseMode extends android.support.v7.app.AppCompatActivity {
    Context context;
    EdentityDatabase database;
    /**
     * Root folder on external storage; the profile file lives in its profile subfolder and cached
     * logos in its org subfolder.
     */
    String baseDirectory = Environment.getExternalStorageDirectory() + File.separator + "Edentity" + File.separator;
    String selectedSsid;
    /**
     * Set in onCreate from the state Wi-Fi had on entry, and read by restoreWifiState to decide
     * whether to turn Wi-Fi off again or rejoin previousNetworkId.
     */
    boolean wifiWasEnabled = false;
    boolean hotspotEnabled = false;
    /**
     * Network id returned by addNetwork in connectToWifi; WifiManager returns -1 when the
     * configuration is rejected.
     */
    int addedNetworkId;
    /**
     * Recorded in onCreate only when Wi-Fi was already on; restoreWifiState reconnects to it.
     */
    int previousNetworkId;
    LinearLayout shareBluetooth;
    LinearLayout shareWifi;
    LinearLayout shareQr;
    LinearLayout shareInternet;
    LinearLayout shareEmail;
    LinearLayout wifiNetwork01;
    LinearLayout wifiNetwork02;
    LinearLayout wifiNetwork03;
    ImageView organizationPic;
    ImageView wifiIcon01;
    ImageView wifiIcon02;
    ImageView wifiIcon03;
    RelativeLayout cardLayout;
    RelativeLayout wifiHolder;
    RelativeLayout internetHolder;
    EditText networkKey;
    TextView userName;
    TextView userDesignation;
    TextView userOrganization;
    TextView userEmail;
    TextView userPhone;
    TextView userAddress;
    TextView networkName01;
    TextView networkName02;
    TextView networkName03;
    JSONObject profile;
    RadarView radarView = null;
    /**
     * Created with this activity at construction; it only receives broadcasts while registered,
     * between onResume and onPause.
     */
    BroadcastReceiver wifiReceiver = new WifiScanReceiver(this);

    // Draws the upper-cased text centred on a coloured circle; the colour is picked from the first two characters of the key.
    static Bitmap getIconFromWifiSsid(String key, String text) {
        // The array holds fifteen colours, which is why the index on the next line is taken modulo
        // 15 and always stays in range.
        String[] colors = {"#e74c3c", "#d35400", "#e67e22", "#2ecc71", "#1abc9c", "#8e44ad", "#16a085", "#f39c12",
                "#27ae60", "#F75C4C", "#AB69C6", "#0287D0", "#1EBC61", "#17BBB0", "#EA4C88"};
        // Sums the char codes of the first two key characters, so the key needs at least two
        // characters or charAt throws. For key "ab": 97 + 98 = 195, and 195 % 15 = 0 picks
        // "#e74c3c".
        int colorIndex = (key.charAt(0) + key.charAt(1)) % 15;
        // A 250 by 250 canvas holds a circle of radius 100 centred at 125,125, leaving a 25-pixel
        // margin.
        Bitmap bitmap = Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        // A fully transparent fill, so only the circle is visible in the bitmap.
        paint.setColor(Color.parseColor("#00000000"));
        canvas.drawPaint(paint);
        paint.setColor(Color.parseColor(colors[colorIndex]));
        canvas.drawCircle(125.0f, 125.0f, 100.0f, paint);
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(80.0f);
        Rect bounds = new Rect();
        // The bounds are measured only to centre the text vertically; horizontal centring comes
        // from Align.CENTER at x = 125.
        paint.getTextBounds(text.toUpperCase(), 0, text.length(), bounds);
        int x = canvas.getWidth() / 2;
        // Drops the baseline by half the text height below the centre so the glyphs sit
        // mid-circle; text 58 pixels high gives y = 125 + 29 = 154.
        int y = canvas.getHeight() / 2 + bounds.height() / 2;
        canvas.drawText(text.toUpperCase(), x, y, paint);
        return bitmap;
    }

    /**
     * Without a Bluetooth adapter only a toast is shown. Otherwise it asks for 300 seconds of
     * discoverability under request code 41, which onActivityResult checks.
     */
    static void requestDiscoverable(ChooseMode mode) {
        if (BluetoothAdapter.getDefaultAdapter() == null) {
            Toast.makeText(mode, "Bluetooth is not supported on this device", Toast.LENGTH_LONG).show();
        } else {
            Intent discoverableIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE);
            discoverableIntent.putExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 300);
            mode.startActivityForResult(discoverableIntent, 41);
        }
    }

    public static InetAddress toInetAddress(int i) {
        // Unpacks the int lowest byte first, the little-endian order Android's Wi-Fi APIs use for
        // IPv4 addresses; 0x0101A8C0 becomes bytes C0, A8, 01, 01, that is 192.168.1.1.
        byte[] bArr = new byte[]{(byte) (i & 255), (byte) ((i >> 8) & 255), (byte) ((i >> 16) & 255), (byte) ((i >> 24) & 255)};
        try {
            return InetAddress.getByAddress(bArr);
        } catch (UnknownHostException e) {
            // getByAddress throws only for an address of illegal length, and the array always
            // holds four bytes.
            throw new AssertionError();
        }
    }

    /**
     * Performs a blocking DNS lookup. It returns true whenever the name resolves, since the
     * resulting InetAddress never equals a String, and false when the lookup throws.
     */
    private static boolean isInternetReachable() {
        try {
            return !InetAddress.getByName("google.com").equals("");
        } catch (Exception e) {
            return false;
        }
    }

    public final void connectToWifi(String networkSSID) {
        WifiConfiguration wifiConfig = new WifiConfiguration();
        // WifiConfiguration expects a plain-text SSID and pre-shared key wrapped in double quotes.
        // The key is read from networkKey when this method is called.
        wifiConfig.SSID = "\"" + networkSSID + "\"";
        wifiConfig.preSharedKey = "\"" + networkKey.getText() + "\"";
        wifiConfig.status = WifiConfiguration.Status.ENABLED;
        WifiManager wi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // The returned id is kept in addedNetworkId.
        addedNetworkId = wi.addNetwork(wifiConfig);
        // Passing true disables the other configured networks so the device attaches to this one;
        // reconnect then starts the association.
        wi.enableNetwork(addedNetworkId, true);
        wi.reconnect();
        isInternetReachable();
    }

    // Switches the hotspot off and returns Wi-Fi to the state it had before this screen was opened.
    public final void restoreWifiState() {
        // Does nothing unless hotspotEnabled is true; in that case Wi-Fi keeps whatever state it
        // currently has.
        if (hotspotEnabled) {
            try {
                WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
                // The hotspot calls are hidden WifiManager methods reached through reflection. Any
                // failure, such as a method missing on the running platform, jumps to the catch
                // and skips every later step.
                Method getConfigMethod = wifiManager.getClass().getMethod("getWifiApConfiguration");
                WifiConfiguration wifiConfig = (WifiConfiguration) getConfigMethod.invoke(wifiManager);
                Method setConfigMethod = wifiManager.getClass().getMethod("setWifiApConfiguration", WifiConfiguration.class);
                // The current hotspot configuration is written back unchanged so the same object
                // can be passed when switching the hotspot off.
                setConfigMethod.invoke(wifiManager, wifiConfig);
                // Wi-Fi is switched off before the hotspot is disabled and back on afterwards. The
                // radio is therefore in client mode before the entry state is applied.
                wifiManager.setWifiEnabled(false);
                Method m2 = wifiManager.getClass().getMethod("setWifiApEnabled", WifiConfiguration.class, boolean.class);
                m2.invoke(wifiManager, wifiConfig, false);
                wifiManager.setWifiEnabled(true);
                // If Wi-Fi was off when onCreate ran, it is switched off again; otherwise the
                // device rejoins previousNetworkId, with true disabling the other networks.
                if (!wifiWasEnabled) {
                    wifiManager.setWifiEnabled(false);
                } else {
                    wifiManager.enableNetwork(previousNetworkId, true);
                    wifiManager.reconnect();
                    isInternetReachable();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Only starts the scan. Results arrive as SCAN_RESULTS_AVAILABLE_ACTION broadcasts, which
     * reach wifiReceiver only while it is registered.
     */
    public final void startWifiScan() {
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        wifi.startScan();
    }

    /**
     * Handles the discoverability request from requestDiscoverable. Any other request code, or a
     * refusal, shows the cancellation toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The discoverable request returns the granted duration as its result code.
        if (resultCode == 300 && requestCode == 41) {
            Intent intentPut = new Intent();
            intentPut.setAction(Intent.ACTION_SEND);
            intentPut.setType("text/plain");
            // Sends the profile file that onCreate wrote under baseDirectory/profile as a file URI
            // through ACTION_SEND, letting the user choose a target such as Bluetooth.
            File fil = new File(baseDirectory + "profile" + File.separator, "profile.edentity");
            Uri uri = Uri.fromFile(fil);
            intentPut.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(intentPut);
        } else {
            Toast.makeText(this, "Bluetooth is cancelled", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_choose_mode);
        context = this;
        // The database is only opened at the end of the setup block or in its crash path.
        database = new EdentityDatabase(context);
        organizationPic = (ImageView) findViewById(R.id.choose_mode_organization_pic);
        userName = (TextView) findViewById(R.id.choose_mode_user_name);
        userDesignation = (TextView) findViewById(R.id.choose_mode_user_designation);
        userOrganization = (TextView) findViewById(R.id.choose_mode_user_organization);
        userEmail = (TextView) findViewById(R.id.choose_mode_user_email);
        userPhone = (TextView) findViewById(R.id.choose_mode_user_phone);
        userAddress = (TextView) findViewById(R.id.choose_mode_user_address);
        cardLayout = (RelativeLayout) findViewById(R.id.receive_card_layout);
        wifiHolder = (RelativeLayout) findViewById(R.id.receive_holder_wifi);
        internetHolder = (RelativeLayout) findViewById(R.id.receive_holder_internet);
        shareBluetooth = (LinearLayout) findViewById(R.id.share_bluetooth);
        shareWifi = (LinearLayout) findViewById(R.id.share_wifi);
        shareQr = (LinearLayout) findViewById(R.id.share_qr);
        shareInternet = (LinearLayout) findViewById(R.id.share_internet);
        shareEmail = (LinearLayout) findViewById(R.id.share_email);
        wifiNetwork01 = (LinearLayout) findViewById(R.id.wifinetwork01);
        wifiNetwork02 = (LinearLayout) findViewById(R.id.wifinetwork02);
        wifiNetwork03 = (LinearLayout) findViewById(R.id.wifinetwork03);

        networkName01 = (TextView) findViewById(R.id.networkname01);
        networkName02 = (TextView) findViewById(R.id.networkname02);
        networkName03 = (TextView) findViewById(R.id.networkname03);

        wifiIcon01 = (ImageView) findViewById(R.id.wifiiv01);
        wifiIcon02 = (ImageView) findViewById(R.id.wifiiv02);
        wifiIcon03 = (ImageView) findViewById(R.id.wifiiv03);
        networkKey = (EditText) findViewById(R.id.network_key);

        // Turns Wi-Fi on if it was off, or notes the current network id if it was on. Any failure
        // here is ignored, and wifiWasEnabled then stays false.
        try {
            WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
            wifiWasEnabled = wm.isWifiEnabled();
            if (!wifiWasEnabled) {
                wm.setWifiEnabled(true);
            } else {
                previousNetworkId = wm.getConnectionInfo().getNetworkId();
            }
        } catch (Exception e) {
        }
        try {
            ProfileStore ps = new ProfileStore(getApplicationContext());
            profile = ps.getProfile();
            try {
                // getString throws JSONException when a key is missing. That skips the rest of the
                // card, including the text fields set further down.
                JSONObject cardJson = profile.getJSONObject("card");
                String fname = cardJson.getString("fname");
                String lname = cardJson.getString("lname");
                String designation = cardJson.getString("designation");
                String organization = cardJson.getString("organization");
                String orgPic = cardJson.getString("organization_picture");
                String orgLogo = cardJson.getString("logo");
                // The picture comes, in order, from a Base64 organization_picture, then a cached
                // baseDirectory/org/<logo>.png, then OrganizationLogoTask given the logo name. If
                // both fields are empty, no picture is set.
                if (!orgPic.equals("")) {
                    byte[] decodedImage = Base64.decode(orgPic, Base64.DEFAULT);
                    Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedImage, 0, decodedImage.length);
                    organizationPic.setImageBitmap(decodedByte);
                } else if (!orgLogo.equals("")) {
                    String organizationDirectory = baseDirectory + "org" + File.separator;
                    File image = new File(organizationDirectory + orgLogo + ".png");
                    if (image.getAbsoluteFile().exists()) {
                        Bitmap myBitmap = BitmapFactory.decodeFile(image.getAbsolutePath());
                        ImageView myImage = (ImageView) findViewById(R.id.choose_mode_organization_pic);
                        myImage.setImageBitmap(myBitmap);
                    } else {
                        new OrganizationLogoTask(this).execute(orgLogo);
                    }
                }
                String email = cardJson.getString("email");
                String phone = cardJson.getString("primary_number");
                String address = cardJson.getString("office_address");
                String fblink = cardJson.getString("fblink");
                // Each social icon is made visible only when its link is non-empty; otherwise it
                // keeps the visibility set in the layout.
                if (!fblink.equals("")) {
                    findViewById(R.id.FacebookView).setVisibility(View.VISIBLE);
                }
                String linkedinlink = cardJson.getString("linkedin");
                if (!linkedinlink.equals("")) {
                    findViewById(R.id.LinkedInView).setVisibility(View.VISIBLE);
                }
                String twitterlink = cardJson.getString("twitter");
                if (!twitterlink.equals("")) {
                    findViewById(R.id.TwitterView).setVisibility(View.VISIBLE);
                }
                userName.setText(fname + " " + lname);
                userDesignation.setText(designation);
                userOrganization.setText(organization);
                userEmail.setText("Email : " + email);
                userPhone.setText("Phone: " + phone);
                userAddress.setText("Address : " + address);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                // Writes the full profile JSON to profile.edentity, creating the folder if needed;
                // this is the file the Bluetooth share sends. IO errors are swallowed.
                File file = new File(baseDirectory + "profile" + File.separator + "profile.edentity");
                File dir = new File(file.getParent());
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                file.createNewFile();
                FileOutputStream fOut = new FileOutputStream(baseDirectory + "profile" + File.separator + "profile.edentity");
                OutputStreamWriter myOutWriter = new OutputStreamWriter(fOut);
                myOutWriter.append(profile.toString());
                myOutWriter.close();
                fOut.close();
            } catch (IOException e) {
            }
            // Each sharing option gets its own listener, constructed with this activity.
            shareBluetooth.setOnClickListener(new BluetoothShareClickListener(this));

            shareWifi.setOnClickListener(new RadarScanClickListener(this));

            shareQr.setOnClickListener(new QrShareClickListener(this));

            shareInternet.setOnClickListener(new PinShareClickListener(this));

            shareEmail.setOnClickListener(new EmailShareClickListener(this));

            // On success the database is opened and left open; the crash path below opens it, logs
            // and closes it.
            database.open();
        } catch (Exception e) {
            database.open();
            // Any other exception in the block skips the remaining steps, listener setup included.
            // It is stored as a crash log with the time, device info and message.
            database.addCrashLog("ChooseMode", "" + System.currentTimeMillis(), PhoneUtils.getDeviceInfo(context), e.getMessage());
            database.close();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Wi-Fi and hotspot are handed back only when the activity is destroyed, not when it is
        // paused.
        restoreWifiState();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Must stay paired with the registration in onResume, because unregistering a receiver
        // that is not registered throws IllegalArgumentException.
        unregisterReceiver(wifiReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        IntentFilter mIntentFilter = new IntentFilter();
        // Connection-state changes and scan results, the latter triggered by startWifiScan.
        mIntentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        mIntentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        registerReceiver(wifiReceiver, mIntentFilter);
    }

}
