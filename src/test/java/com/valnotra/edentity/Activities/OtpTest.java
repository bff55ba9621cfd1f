/*
 * Robolectric tests of OtpActivity against a local EdentityServer. Setup posts a registration for
 * the phone to the server, stores the phone and e-mail with no id or stage, and records a token
 * with a send time. MainActivity then opens the OTP screen. Helpers move the main looper's clock
 * in 100 ms or one-second steps and type a code, waiting for a toast or for the screen to finish.
 * The tests cover a wrong code and the right one, the two-minute countdown and the resend link,
 * expiry after five minutes, and going back to the registration form.
 */
package com.valnotra.edentity.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.valnotra.edentity.Activities.Intro.Permission01;
import com.valnotra.edentity.AppStart;
import com.valnotra.edentity.HostProvider;
import com.valnotra.edentity.Misc.AppConstants;
import com.valnotra.edentity.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import server.EdentityServer;

/** The OTP screen, reached as a restart after RegisterTask finds it: countdown, check, resend, expiry, back. */
@RunWith(RobolectricTestRunner.class)
public class OtpTest {
    private static final String PHONE = "919876543210", EMAIL = "me@example.com", TOKEN = "0123456789abcdef0123456789abcdef";
    private EdentityServer server;

    @Before
    public void setUp() throws Exception {
        // Pauses Robolectric's Choreographer so frames advance only when the test idles the main
        // looper.
        ShadowChoreographer.setPaused(true);
        HostProvider.install();
        // The server listens on the port of BASE_URL so the app's requests reach it.
        server = EdentityServer.start(java.net.URI.create(AppConstants.BASE_URL).getPort());
        // The registration that sent the code, as RegisterTask posts it and stores its values.
        new okhttp3.OkHttpClient().newCall(new okhttp3.Request.Builder().url(AppConstants.REGISTER_USER_URL)
                .post(new okhttp3.FormBody.Builder().add("phone", PHONE).build()).build()).execute().close();
        // A phone and e-mail with no id or stage, so the next start of MainActivity opens the OTP
        // screen while the code is fresh.
        AppStart.store(PHONE, EMAIL, null, null);
        // Marks the code as sent just now.
        sentAgo(0);
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(AppConstants.PREFS_NAME, 0);
    }

    /**
     * Stores the token and a send time that many milliseconds in the past; the expiry test sets it
     * back four minutes and then five minutes and one second.
     */
    private static void sentAgo(long millis) {
        prefs().edit().putString(AppConstants.TOKEN_KEY, TOKEN)
                .putLong(AppConstants.OTP_TIMER_KEY, System.currentTimeMillis() - millis).commit();
    }

    private static Activity start() throws Exception {
        return AppStart.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
    }

    private static void waitFor(BooleanSupplier done) throws Exception {
        // Each round gives up to 100 ms of looper time and 30 ms of real sleep, for at most 300
        // rounds, so work on other threads can post back.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(30);
        }
    }

    /** Lets the given number of seconds pass on the screen's clock, one tick at a time. */
    private static void seconds(int n) {
        // Time is advanced one second at a time, so each per-second tick of the countdown runs in
        // turn.
        for (int i = 0; i < n; i++) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static void type(OtpActivity screen, String code) throws Exception {
        // Clears old toasts, so only a toast from this attempt, or the screen finishing, ends the
        // wait.
        ShadowToast.reset();
        // Setting the text alone submits the code; no button is pressed.
        OtpActivity.otpInput.setText(code);
        waitFor(() -> screen.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
    }

    @Test
    public void aWrongCodeIsRefusedAndTheRightOneStoresTheAppIdThenOnboarding() throws Exception {
        OtpActivity screen = (OtpActivity) start();
        String code = server.otpFor(PHONE);
        // Picks a six-digit code that surely differs from the real one.
        type(screen, code.equals("000000") ? "111111" : "000000");
        assertEquals("Wrong OTP!", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.progressDialog.isShowing());
        assertFalse(screen.isFinishing());

        type(screen, code);
        // APP_KEY must be digits only, and the assertion message shows the stored value when it is
        // not.
        assertTrue(prefs().getString(AppConstants.APP_KEY, ""), prefs().getString(AppConstants.APP_KEY, "").matches("\\d+"));
        assertEquals(server.keyFor(PHONE), prefs().getString(AppConstants.SESSION_ID_KEY, null));
        assertEquals(PHONE, prefs().getString(AppConstants.PHONE_KEY, null));
        // Stage "1" is stored, so the next start opens Permission01.
        assertEquals("1", prefs().getString(AppConstants.BACK_SAVE_KEY, null));
        assertFalse(screen.progressDialog.isShowing());
        assertEquals(Permission01.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theCountdownAndRingEndInTheResendLinkWhichSendsANewCode() throws Exception {
        OtpActivity screen = (OtpActivity) start();
        CircularProgressBar ring = (CircularProgressBar) screen.findViewById(R.id.otp_progress);
        View resend = screen.findViewById(R.id.textView_resendOtp);
        // count is the seconds already elapsed out of 120. For example, a count of 0 gives 120
        // seconds left and the text "2:00", and a count of 5 gives "1:55".
        int left = 120 - screen.count;
        assertEquals(left / 60 + ":" + String.format("%02d", left % 60), screen.timerText.getText().toString());
        seconds(60);
        assertEquals(left - 60, 120 - screen.count);
        // Halfway through the countdown, the ring must be between 10 and 90 percent.
        assertTrue(String.valueOf(ring.getProgress()), ring.getProgress() > 10 && ring.getProgress() < 90);
        assertEquals(View.INVISIBLE, resend.getVisibility());

        // The rest of the two minutes ends the countdown, which shows the resend link and hides
        // the timer.
        seconds(left - 60);
        assertEquals(View.VISIBLE, resend.getVisibility());
        assertEquals(View.INVISIBLE, screen.timerText.getVisibility());
        assertEquals(100, ring.getProgress(), 0.01);

        resend.performClick();
        assertEquals(View.INVISIBLE, resend.getVisibility());
        // Resending restarts the countdown at two minutes, shown as "2:00".
        assertEquals("2:00", screen.timerText.getText().toString());
        waitFor(() -> !server.forms("resendotp.php").isEmpty());
        assertEquals(PHONE, server.forms("resendotp.php").get(0).get("phone"));
        seconds(2);
        // Two seconds later the text reads "1:58", which starts with "1:5".
        assertTrue(screen.timerText.getText().toString().startsWith("1:5"));
        // The new code the server issued for the resend must be accepted.
        type(screen, server.otpFor(PHONE));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void theCodeExpiresAfterFiveMinutes() throws Exception {
        // A code sent four minutes ago is still valid.
        sentAgo(4 * 60 * 1000);
        assertEquals(OtpActivity.class, start().getClass());

        // Five minutes and one second is past the limit, so the start goes to RegisterActivity and
        // clears the phone, e-mail and token.
        sentAgo(5 * 60 * 1000 + 1000);
        assertEquals(RegisterActivity.class, start().getClass());
        assertNull(prefs().getString(AppConstants.PHONE_KEY, null));
        assertNull(prefs().getString(AppConstants.EMAIL_KEY, null));
        assertNull(prefs().getString(AppConstants.TOKEN_KEY, null));
    }

    @Test
    public void backReturnsToTheEmptyRegistrationForm() throws Exception {
        Activity screen = start();
        // android.R.id.home is the action bar's up button.
        screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertNull(prefs().getString(AppConstants.PHONE_KEY, null));
        assertNull(prefs().getString(AppConstants.EMAIL_KEY, null));
        assertNull(prefs().getString(AppConstants.APP_KEY, null));
        Activity register = AppStart.launch(shadowOf(screen).getNextStartedActivity());
        assertEquals(RegisterActivity.class, register.getClass());
        // The registration form opens with an empty phone field.
        assertEquals("", ((RegisterActivity) register).phoneInput.getText().toString());
    }
}
