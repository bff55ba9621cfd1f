/*
 * Drives the registration screen end to end under Robolectric. register starts the app, fills the
 * e-mail and phone fields and taps the button. confirm accepts the dialog, runs any token service
 * the screen started, and pumps the main looper until the screen finishes or a toast appears. The
 * tests then read the shared preferences, the latest dialog or toast, the red border on each field
 * and the started OTP intent. Tests that need a reply start the test server on BASE_URL's port,
 * and tearDown stops it; the other tests leave server null.
 */
package com.valnotra.edentity.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import com.valnotra.edentity.AppStart;
import com.valnotra.edentity.HostProvider;
import com.valnotra.edentity.Misc.AppConstants;
import com.valnotra.edentity.R;
import com.valnotra.edentity.Services.GMS.RegistrationIntentService;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import server.EdentityServer;

/** Registration: the form's checks, the confirm dialog, the token, RegisterTask and its failures. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /**
     * Set only by tests that talk to a server, so it stays null in the others and if a start
     * throws, which is why tearDown checks it.
     */
    private EdentityServer server;

    @Before
    public void setUp() {
        // Frame callbacks then run only as the looper clock is moved, which confirm does with
        // idleFor.
        ShadowChoreographer.setPaused(true);
        HostProvider.install();
    }

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    private static SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE, and the same preferences name means the test reads the file
        // where the app keeps its token, phone and e-mail keys.
        return RuntimeEnvironment.getApplication().getSharedPreferences(AppConstants.PREFS_NAME, 0);
    }

    /** Opens the app, fills the form and taps Register. */
    private static RegisterActivity register(String email, String phone) throws Exception {
        // The cast holds only if starting MainActivity with nothing registered lands on
        // RegisterActivity; otherwise it throws ClassCastException.
        RegisterActivity screen = (RegisterActivity) AppStart.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ((EditText) screen.findViewById(R.id.editText_email)).setText(email);
        ((EditText) screen.findViewById(R.id.editText_phone)).setText(phone);
        // The tap shows the confirm dialog, marks bad fields or toasts a network error, and each
        // caller checks which of these happened.
        screen.findViewById(R.id.btn_login).performClick();
        return screen;
    }

    /** Confirms the dialog, runs the token service the screen started, and waits for RegisterTask. */
    private static void confirm(RegisterActivity screen) throws Exception {
        // Throws NullPointerException if no dialog was shown, so call this only after a register
        // whose fields passed.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent service = shadowOf(screen).getNextStartedService();
        // Robolectric does not run started services on its own, so the service runs here on this
        // thread; null means the screen started none.
        if (service != null) Robolectric.buildIntentService(RegistrationIntentService.class, service).create().handleIntent();
        // Cleared so that a toast from an earlier step cannot end the wait at once.
        ShadowToast.reset();
        // At most 300 rounds. Each round moves the paused clock 300 ms and sleeps 30 ms of real
        // time so RegisterTask's background work can progress. A finishing screen means success,
        // and a toast means a failure was shown.
        for (int i = 0; i < 300 && !screen.isFinishing() && ShadowToast.getTextOfLatestToast() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
            Thread.sleep(30);
        }
    }

    private static boolean marked(View field) {
        // A field counts as marked when its background was created from the border_red drawable.
        return shadowOf(field.getBackground()).getCreatedFromResId() == R.drawable.border_red;
    }

    @Test
    public void registersAndOpensTheOtpScreen() throws Exception {
        server = EdentityServer.start(java.net.URI.create(AppConstants.BASE_URL).getPort());
        // The leading 0 of 09876543210 is dropped: the dialog shows 9876543210, and 91 is put in
        // front in what is stored, giving 919876543210.
        RegisterActivity screen = register("me@example.com", "09876543210");
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("OTP will be sent to 9876543210 and verification mail will be sent to me@example.com",
                shadowOf(dialog).getMessage().toString());
        confirm(screen);

        String token = prefs().getString(AppConstants.TOKEN_KEY, "");
        // The token must be 32 lowercase hex characters; the token itself serves as the failure
        // message.
        assertTrue(token, token.matches("[0-9a-f]{32}"));
        assertEquals("919876543210", prefs().getString(AppConstants.PHONE_KEY, null));
        assertEquals("me@example.com", prefs().getString(AppConstants.EMAIL_KEY, null));
        // The server must hold an OTP for the stored phone, which shows the request reached it.
        assertTrue(server.otpFor("919876543210") != null);
        assertFalse(screen.progressDialog.isShowing());
        Intent otp = shadowOf(screen).getNextStartedActivity();
        assertEquals(OtpActivity.class.getName(), otp.getComponent().getClassName());
        assertEquals("919876543210", otp.getStringExtra("phone"));
        assertEquals("me@example.com", otp.getStringExtra("email"));
        assertEquals(token, otp.getStringExtra("token"));
    }

    @Test
    public void aBadFieldIsMarkedAndNothingIsAsked() throws Exception {
        RegisterActivity screen = register("me@example", "0987654321");
        assertEquals("987654321", screen.phoneInput.getText().toString());
        assertTrue(marked(screen.emailInput));
        assertTrue(marked(screen.phoneInput));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        // 98765432100 has eleven digits, so only the phone is marked, and no dialog has appeared
        // across both attempts.
        screen = register("me@example.com", "98765432100");
        assertFalse(marked(screen.emailInput));
        assertTrue(marked(screen.phoneInput));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void withoutANetworkNothingIsAsked() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is what the screen treats as having no network.
        shadowOf(manager).setActiveNetworkInfo(null);
        RegisterActivity screen = register("me@example.com", "9876543210");
        assertEquals("No network available. Try again later.", ShadowToast.getTextOfLatestToast());
        assertFalse(marked(screen.emailInput) || marked(screen.phoneInput));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void aDeadServerOrARefusalShowsItsMessageAndDropsTheProgress() throws Exception {
        // No server is running yet, so RegisterTask's request cannot connect.
        RegisterActivity screen = register("me@example.com", "9876543210");
        confirm(screen);
        assertEquals("Something went wrong! check network availability.", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.progressDialog.isShowing());

        // The server refuses a phone of under 10 digits; the form sends none, so the field
        // changes behind the confirm dialog.
        server = EdentityServer.start(java.net.URI.create(AppConstants.BASE_URL).getPort());
        // The same screen again, so the dialog is built from the form's valid phone before the
        // field is changed behind it.
        screen.findViewById(R.id.btn_login).performClick();
        screen.phoneInput.setText("98765");
        confirm(screen);
        assertEquals("Something went wrong.", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.progressDialog.isShowing());
        assertFalse(screen.isFinishing());
        // Nothing is stored in the preferences when the server refuses.
        assertNull(prefs().getString(AppConstants.PHONE_KEY, null));
    }
}
