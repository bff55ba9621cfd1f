package com.valnotra.edentity.Services;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.os.Environment;
import android.util.Base64;

import com.valnotra.edentity.Activities.Intro.Permission03;
import com.valnotra.edentity.Activities.MainActivity;
import com.valnotra.edentity.Activities.RegisterActivity;
import com.valnotra.edentity.AppStart;
import com.valnotra.edentity.HostProvider;
import com.valnotra.edentity.Misc.AppConstants;
import com.valnotra.edentity.R;
import com.valnotra.edentity.database.EdentityDatabase;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.URI;
import java.nio.file.Files;

import server.EdentityServer;

/** The background senders: what the database holds unsent goes to the server and is marked sent. */
@RunWith(RobolectricTestRunner.class)
public class BackgroundServicesTest {

    private static final String PHONE = "9876543210";
    private final Application app = RuntimeEnvironment.getApplication();
    private EdentityServer server;
    private HostProvider host;
    private EdentityDatabase db;

    @Before
    public void start() {
        server = EdentityServer.start(URI.create(AppConstants.BASE_URL).getPort());
        host = HostProvider.install();
        db = new EdentityDatabase(app);
    }

    @After
    public void stop() {
        server.stop();
    }

    private String value(String sql) {
        db.open();
        try (Cursor c = db.database.rawQuery(sql, null)) {
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            db.close();
        }
    }

    /** 12 contacts, 2 calls, the unsynced profile and a queued picture; returns the picture's bytes. */
    private byte[] unsent() throws Exception {
        db.open();
        for (int i = 0; i < 12; i++) {
            db.insertContact("", "", "", "Friend " + i, "", "", "", "98123456" + (10 + i), "98123456" + (10 + i), "",
                    "", "", "", "", "", "", "", "", "", "", "", "", "", "", "0", "");
        }
        db.addCallLog("1700000000000", "9812345610", 1, 30);
        db.addCallLog("1700000100000", "9812345611", 3, 0);
        db.setFname("Me");
        db.addDpSync(PHONE);
        db.close();
        File pic = new File(Environment.getExternalStorageDirectory(), "Edentity/profile/pic/" + PHONE + ".jpg");
        pic.getParentFile().mkdirs();
        Files.write(pic.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        return Files.readAllBytes(pic.toPath());
    }

    private static void run(Class<? extends android.app.IntentService> service, Intent intent) {
        Robolectric.buildIntentService(service, intent).create().handleIntent();
    }

    private int sent(String path, String field) throws Exception {
        int n = 0;
        for (java.util.Map<String, String> form : server.forms(path)) {
            n += new JSONArray(form.get(field)).length();
        }
        return n;
    }

    @Test
    public void homeStartsTheServiceWhichSendsWhatIsUnsentOnce() throws Exception {
        byte[] picture = unsent();
        AppStart.store(PHONE, "me@example.com", server.addUser(PHONE, "me@example.com", "t", null), "SWEETHOME");
        AppStart.launch(new Intent(app, MainActivity.class));
        Intent started = null;
        for (int i = 0; i < 100 && started == null; i++, Thread.sleep(20)) {
            started = shadowOf(app).getNextStartedService();
        }
        assertNotNull(started);
        assertEquals(BackgroundService.class.getName(), started.getComponent().getClassName());
        run(BackgroundService.class, started);

        assertEquals(2, server.forms("synccontacts.php").size());
        assertEquals(12, sent("synccontacts.php", "contacts"));
        assertEquals(2, sent("synccalllogs.php", "calllogs"));
        assertEquals("Me", new JSONObject(server.forms("uploadprofile.php").get(0).get("profile")).getJSONObject("card").getString("fname"));
        assertEquals(value("SELECT last_on FROM activity"), server.forms("syncactivity.php").get(0).get("last_on"));
        assertEquals("1", server.forms("uploaddp.php").get(0).get("type"));
        assertArrayEquals(picture, Base64.decode(server.forms("uploaddp.php").get(0).get("picture"), Base64.DEFAULT));
        assertEquals("0 0 1 0", value("SELECT (SELECT count(*) FROM econtacts WHERE sync=0) || ' ' || (SELECT count(*) FROM calllog WHERE sync=0)"
                + " || ' ' || (SELECT sync FROM profile) || ' ' || (SELECT count(*) FROM dpsync)"));

        run(BackgroundService.class, started);
        assertEquals("2 1 1 1 2", server.forms("synccontacts.php").size() + " " + server.forms("synccalllogs.php").size() + " "
                + server.forms("uploadprofile.php").size() + " " + server.forms("uploaddp.php").size() + " " + server.forms("syncactivity.php").size());
    }

    @Test
    public void unansweredPostsLeaveEverythingUnsent() throws Exception {
        unsent();
        AppStart.store(PHONE, "me@example.com", "999", "SWEETHOME");
        run(BackgroundService.class, new Intent(app, BackgroundService.class));
        assertEquals(1, server.forms("synccontacts.php").size());
        assertEquals("12 2 0 1", value("SELECT (SELECT count(*) FROM econtacts WHERE sync=0) || ' ' || (SELECT count(*) FROM calllog WHERE sync=0)"
                + " || ' ' || (SELECT sync FROM profile) || ' ' || (SELECT count(*) FROM dpsync)"));
    }

    @Test
    public void callLogStepStartsTheServiceWhichImportsAndSendsTheCalls() throws Exception {
        host.addCall("+91 98123-45678", 2, 1700000200000L, 42);
        host.addCall("09812345679", 3, 1700000300000L, 0);
        AppStart.store(PHONE, "me@example.com", server.addUser(PHONE, "me@example.com", "t", null), "2");
        Activity step = AppStart.launch(new Intent(app, RegisterActivity.class));
        step.findViewById(R.id.PermissionTwoButton).performClick();
        assertEquals(71, shadowOf(step).getLastRequestedPermission().requestCode);
        step.onRequestPermissionsResult(71, new String[]{Manifest.permission.READ_CALL_LOG}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Permission03.class.getName(), shadowOf(step).getNextStartedActivity().getComponent().getClassName());
        run(InitialService.class, shadowOf(step).getNextStartedService());

        JSONArray calls = new JSONArray(server.forms("synccalllogs.php").get(0).get("calllogs"));
        assertEquals("{\"timestamp\":1700000300000,\"phone\":\"9812345679\",\"type\":3,\"duration\":0}", calls.get(0).toString());
        assertEquals("9812345678 2 42", calls.getJSONObject(1).getString("phone") + " " + calls.getJSONObject(1).getInt("type") + " " + calls.getJSONObject(1).getInt("duration"));
        assertEquals("2 0", value("SELECT count(*) || ' ' || sum(sync = 0) FROM calllog"));
    }
}
