/*
 * Robolectric tests of the onboarding path from a finished OTP to HomeActivity. The stage saved
 * under BACK_SAVE_KEY picks which of Permission01 to Permission05 that MainActivity or DialerStart
 * opens, and passing each step stores the next stage. Helpers launch a screen, answer its last
 * permission request with one result for every permission, poll the main looper for the next
 * started activity and count rows in EdentityDatabase. One test walks every step with a fake
 * contact and call, one restarts at each saved stage, and one checks that a refused permission is
 * asked again.
 */
package com.valnotra.edentity.Activities.Intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.valnotra.edentity.Activities.DialerStart;
import com.valnotra.edentity.Activities.HomeActivity;
import com.valnotra.edentity.Activities.MainActivity;
import com.valnotra.edentity.AppStart;
import com.valnotra.edentity.HostProvider;
import com.valnotra.edentity.Misc.AppConstants;
import com.valnotra.edentity.R;
import com.valnotra.edentity.Services.InitialService;
import com.valnotra.edentity.calllog.CallLogFragment;
import com.valnotra.edentity.calllog.Home;
import com.valnotra.edentity.database.EdentityDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

/** Onboarding: Permission01..05 after the OTP, each step saving its stage, then home. */
@RunWith(RobolectricTestRunner.class)
public class OnboardingTest {

    private static Activity start(Class<? extends Activity> screen) throws Exception {
        return AppStart.launch(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    private static String stage() {
        return RuntimeEnvironment.getApplication().getSharedPreferences(AppConstants.PREFS_NAME, 0)
                .getString(AppConstants.BACK_SAVE_KEY, null);
    }

    /** Answers the screen's last permission request as a person who grants (or refuses) it would. */
    private static void answer(Activity screen, int requestCode, int result) {
        // Robolectric records the last requestPermissions call, and the same names are passed back
        // so the screen's handler sees exactly what it asked for.
        String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
        int[] results = new int[asked.length];
        // The result 0 is PackageManager.PERMISSION_GRANTED and -1 is PERMISSION_DENIED, the two
        // values the tests pass.
        java.util.Arrays.fill(results, result);
        screen.onRequestPermissionsResult(requestCode, asked, results);
    }

    /** The next screen the activity opens, waiting for its background work. */
    private static Activity next(Activity screen) throws Exception {
        Intent intent = null;
        // Allows up to 300 rounds of idling plus a 50 ms sleep, about 15 seconds of real time,
        // because the screens may open their next activity only after work on other threads.
        for (int i = 0; i < 300 && intent == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            intent = shadowOf(screen).getNextStartedActivity();
            if (intent != null && intent.getComponent() == null) intent = null; // a permission request
            else if (intent == null) Thread.sleep(50);
        }
        // Fails here when no screen opened in time, rather than launching a null intent.
        assertNotNull(intent);
        return AppStart.launch(intent);
    }

    /**
     * Opens its own database connection for the count and closes it in finally, even when the
     * query throws.
     */
    private static int rows(String sql) {
        EdentityDatabase db = new EdentityDatabase(RuntimeEnvironment.getApplication());
        db.open();
        try (Cursor c = db.database.rawQuery(sql, null)) {
            return c.getCount();
        } finally {
            db.close();
        }
    }

    @Test
    public void stepsFromOtpToHome() throws Exception {
        HostProvider host = HostProvider.install();
        // One contact with two differently formatted numbers and an e-mail. The stored rows below
        // expect digits only, joined by a comma, with the +91 prefix dropped.
        host.addContact("Asha Rao", new String[]{"+91 98765 43210", "080-2345678"}, new String[]{"asha@example.com"});
        host.addCall("+919876543210", 1, 1700000000000L, 60);
        // Stage "1" means the OTP step is done, so MainActivity must open Permission01.
        AppStart.store("919999999999", "me@example.com", "7", "1");

        Activity screen = start(MainActivity.class);
        assertEquals(Permission01.class, screen.getClass());
        screen.findViewById(R.id.PermissionOneButton).performClick();
        answer(screen, 62, 0);
        // The first screen is kept because its status text is still read after the next screen has
        // been launched.
        Activity permission01 = screen;
        screen = next(screen);
        // The status shows how far the contact import got, here one contact of one.
        assertEquals("Loading contacts 1 of 1", ((TextView) permission01.findViewById(R.id.PopulatingStatus)).getText().toString());
        assertEquals(1, rows("SELECT * FROM phonecontacts WHERE name='Asha Rao' AND number='9876543210,0802345678' AND email='asha@example.com'"));
        assertEquals(1, rows("SELECT * FROM econtacts WHERE alias='Asha Rao' AND numbers='9876543210,0802345678'"));

        assertEquals(Permission02.class, screen.getClass());
        assertEquals("2", stage());
        screen.findViewById(R.id.PermissionTwoButton).performClick();
        answer(screen, 71, 0);
        // The service intent that Permission02 started is built as an IntentService, and
        // handleIntent runs it synchronously, so the call-log row exists before the query below.
        Robolectric.buildIntentService(InitialService.class, shadowOf(screen).getNextStartedService()).create().handleIntent();
        // The call stored as +919876543210 is saved under its ten digits, with its 60-second
        // duration.
        assertEquals(1, rows("SELECT * FROM calllog WHERE phone='9876543210' AND duration=60"));

        screen = next(screen);
        assertEquals(Permission03.class, screen.getClass());
        assertEquals("3", stage());
        screen.findViewById(R.id.PermissionSixButton).performClick();

        screen = next(screen);
        assertEquals(Permission04.class, screen.getClass());
        assertEquals("4", stage());
        screen.findViewById(R.id.PermissionFourButton).performClick();
        // Permission04's request is refused with -1, yet the flow must still move on to
        // Permission05.
        answer(screen, 81, -1);

        screen = next(screen);
        assertEquals(Permission05.class, screen.getClass());
        assertEquals("5", stage());
        screen.findViewById(R.id.PermissionFiveButton).performClick();

        screen = next(screen);
        assertEquals(HomeActivity.class, screen.getClass());
        assertEquals("normal", screen.getIntent().getStringExtra("mode"));
        // Reaching home stores SWEETHOME as the stage, the value the restart test uses for a
        // finished onboarding.
        assertEquals("SWEETHOME", stage());
        // The imported contact names her call on the HOME tab.
        Home.until(() -> CallLogFragment.callListView.getAdapter().getCount() > 1);
        // The view at position 1 is built straight from the adapter, without a layout pass, and
        // the imported name is read from its name field.
        View call = CallLogFragment.callListView.getAdapter().getView(1, null, CallLogFragment.callListView);
        assertEquals("Asha Rao", ((TextView) call.findViewById(R.id.item_log_name)).getText().toString());
    }

    @Test
    public void aRestartResumesAtTheSavedStageFromBothEntries() throws Exception {
        HostProvider.install();
        // Index n - 1 maps stage "n" to its screen, so stages "1" to "5" open Permission01 to
        // Permission05.
        Class<?>[] steps = {Permission01.class, Permission02.class, Permission03.class, Permission04.class, Permission05.class};
        for (int n = 1; n <= 5; n++) {
            AppStart.store("919999999999", "me@example.com", "7", String.valueOf(n));
            assertEquals("stage " + n, steps[n - 1], start(MainActivity.class).getClass());
            // DialerStart must resume at the same step as MainActivity for every stage.
            assertEquals("stage " + n, steps[n - 1], start(DialerStart.class).getClass());
        }
        // With no phone, e-mail or id but stage SWEETHOME, DialerStart must open a screen whose
        // intent carries mode "dialer".
        AppStart.store(null, null, null, "SWEETHOME");
        assertEquals("dialer", start(DialerStart.class).getIntent().getStringExtra("mode"));
    }

    @Test
    public void aRefusedPermissionIsAskedAgain() throws Exception {
        HostProvider.install();
        AppStart.store("919999999999", "me@example.com", "7", "2");
        Activity screen = start(MainActivity.class);
        screen.findViewById(R.id.PermissionTwoButton).performClick();
        // The first request is kept so the check below can prove that a new request object was
        // made, not the old one seen again.
        Object asked = shadowOf(screen).getLastRequestedPermission();
        answer(screen, 71, -1);
        assertEquals("To use this app kindly grant permissions", ShadowToast.getTextOfLatestToast());
        // The repeat request comes after a delay, so the main looper is idled for 2 seconds of
        // fake time to let that posted work run.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertNotSame(asked, shadowOf(screen).getLastRequestedPermission());
        assertEquals(71, shadowOf(screen).getLastRequestedPermission().requestCode);
        // The stage stays at "2" because the step was not passed.
        assertEquals("2", stage());
    }
}
