/*
 * Robolectric tests of Permission03, the social sign-in step. They run against a local
 * EdentityServer on the port of BASE_URL and a local FacebookPage. Accounts.use picks the canned
 * network answers: ANN, an edited copy of it, an empty Facebook object, or null for a cancelled
 * sign-in. Each test reaches the step through RegisterActivity with stage "3" and a server-issued
 * user id. It clicks the network buttons, polls with Accounts.until, then checks the panels, the
 * rows stored in EdentityDatabase and the profile forms posted to uploadprofile.php.
 */
package com.valnotra.edentity.Activities.Intro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnotra.edentity.Activities.RegisterActivity;
import com.valnotra.edentity.Activities.Social.Accounts;
import com.valnotra.edentity.AppStart;
import com.valnotra.edentity.HostProvider;
import com.valnotra.edentity.R;
import com.valnotra.edentity.database.EdentityDatabase;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import facebookpage.FacebookPage;
import server.EdentityServer;

/** The intro's social step (stage "3"): sign-in to Facebook, LinkedIn and Twitter. */
@RunWith(RobolectricTestRunner.class)
public class Permission03SocialTest {

    private EdentityServer server;
    private FacebookPage facebook;

    @Before
    public void start() throws Exception {
        // The server listens on the port taken from the app's BASE_URL, so the app's own requests
        // reach it.
        server = EdentityServer.start(java.net.URI.create(com.valnotra.edentity.Misc.AppConstants.BASE_URL).getPort());
        facebook = FacebookPage.start();
    }

    @After
    public void stop() throws Exception {
        server.stop();
        facebook.stop();
        // Resets the canned answers after each test so one test's accounts do not carry into the
        // next.
        Accounts.use(null);
    }

    private Activity socialStep() throws Exception {
        HostProvider.install();
        // The id that addUser returns is stored as the user id. Stage "3" makes RegisterActivity
        // open Permission03, as the assertion below checks.
        AppStart.store("9876543210", "me@example.com", server.addUser("9876543210", "me@example.com", "t", null), "3");
        Activity step = AppStart.launch(new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class));
        assertEquals(Permission03.class, step.getClass());
        return step;
    }

    private static String value(String sql) {
        EdentityDatabase db = new EdentityDatabase(RuntimeEnvironment.getApplication());
        db.open();
        try (Cursor c = db.database.rawQuery(sql, null)) {
            // Returns the first column of the first row, or null when the query gives no rows.
            return c.moveToFirst() ? c.getString(0) : null;
        } finally {
            db.close();
        }
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Signs in with one network's button; returns once its profile upload reached the server. */
    private void signIn(Activity step, int button, int uploads) throws Exception {
        step.findViewById(button).performClick();
        // Waits until the upload count equals the given total and the profile's sync column is
        // "1". The total is cumulative, so successive sign-ins pass 1, 2 and 3.
        Accounts.until(() -> server.forms("uploadprofile.php").size() == uploads && value("SELECT sync FROM profile").equals("1"));
    }

    @Test
    public void signInShowsStoresImportsAndUploadsEachNetwork() throws Exception {
        Accounts.use(Accounts.ANN);
        // Registers page 123 on the fake Facebook page server. The test without this call gets an
        // empty fblink instead.
        facebook.add("123", "100001");
        Activity step = socialStep();
        signIn(step, R.id.login_facebook, 1);
        signIn(step, R.id.login_linked_in, 2);
        signIn(step, R.id.login_twitter, 3);
        // The Twitter contact rows and the Facebook picture are also awaited before the panels are
        // checked.
        Accounts.until(() -> value("SELECT count(*) FROM twittercontacts").equals("2")
                && ((ImageView) step.findViewById(R.id.FacebookProfileImage)).getDrawable() != null);

        // Each pair is one panel's name field and its image, and all three networks must show the
        // name from ANN.
        for (int[] panel : new int[][]{{R.id.FacebookName, R.id.FacebookProfileImage},
                {R.id.LinkedInName, R.id.LinkedInProfileImage}, {R.id.TwitterName, R.id.TwitterProfileImage}}) {
            assertEquals("Ann Lee", text(step, panel[0]));
            assertNotNull(((ImageView) step.findViewById(panel[1])).getDrawable());
        }
        assertEquals("10 ann@example.com", value("SELECT userid || ' ' || email FROM facebookprofile"));
        assertEquals("Bob 456", value("SELECT name || ' ' || pictureid FROM facebookcontacts"));
        assertEquals("li7 in/ann", value("SELECT userid || ' ' || link FROM linkedinprofile"));
        assertEquals("42 ann", value("SELECT userid || ' ' || screenname FROM twitterprofile"));
        // the photo id read from the Facebook page of the picture's id (123) is the user's link
        assertEquals("Ann Lee 100001 in/ann ann", value("SELECT fname || ' ' || lname || ' ' || fblink || ' ' || linkedin || ' ' || twitter FROM profile"));
        // a friend that also follows is one row with both flags; a follower seen first is flagged too
        assertEquals("cat 1 1,dan 0 1", value("SELECT group_concat(screenname || ' ' || friend || ' ' || follower) FROM (SELECT * FROM twittercontacts ORDER BY screenname)"));
        // get(2) is the third upload, sent after the Twitter sign-in, and its card carries all
        // three links.
        JSONObject card = new JSONObject(server.forms("uploadprofile.php").get(2).get("profile")).getJSONObject("card");
        assertEquals("100001 in/ann ann", card.getString("fblink") + " " + card.getString("linkedin") + " " + card.getString("twitter"));
    }

    @Test
    public void cancelledSignInPutsEachButtonBack() throws Exception {
        // With null answers, every sign-in ends as cancelled.
        Accounts.use(null);
        Activity step = socialStep();
        for (int button : new int[]{R.id.login_facebook, R.id.login_linked_in, R.id.login_twitter}) {
            step.findViewById(button).performClick();
            // Waits for each button to show again before the next one is clicked.
            Accounts.until(() -> step.findViewById(button).getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, step.findViewById(button).getVisibility());
        }
        for (int panel : new int[]{R.id.FacebookContainer, R.id.LinkedInContainer, R.id.TwitterContainer}) {
            assertEquals(View.GONE, step.findViewById(panel).getVisibility());
        }
        assertEquals("failed cancelled", ShadowToast.getTextOfLatestToast());
        // No profile is uploaded when no network signed in.
        assertEquals(0, server.forms("uploadprofile.php").size());
    }

    @Test
    public void unusableAnswersStoreNothingAndPutTheButtonBack() throws Exception {
        // a picture URL with one '_' (no photo id), a second friend's without any, a LinkedIn URL shorter than its prefix
        Accounts.use(Accounts.ANN.replace("f_456_n.jpg'}}}", "f_456_n.jpg'}}},{'name':'Eve','picture':{'data':{'url':'https://example.com/f.jpg'}}}")
                .replace("'PIC'}}}", "'https://example.com/p_1.jpg'}}}").replace("https://www.linkedin.com/in/ann", "https://x/ann"));
        Activity step = socialStep();
        step.findViewById(R.id.login_facebook).performClick();
        step.findViewById(R.id.login_linked_in).performClick();
        Accounts.until(() -> step.findViewById(R.id.login_facebook).getVisibility() == View.VISIBLE
                && step.findViewById(R.id.login_linked_in).getVisibility() == View.VISIBLE
                && value("SELECT count(*) FROM facebookcontacts").equals("1"));
        assertEquals(View.VISIBLE, step.findViewById(R.id.login_facebook).getVisibility());
        assertEquals(View.VISIBLE, step.findViewById(R.id.login_linked_in).getVisibility());
        // The Facebook profile row exists, but its user id is an empty string.
        assertEquals("", value("SELECT userid FROM facebookprofile"));
        // Only Bob is stored; Eve, whose picture URL has no '_', is left out.
        assertEquals("Bob", value("SELECT group_concat(name) FROM facebookcontacts"));
        assertEquals(false, ((Permission03) step).facebookLoggedIn);
        // Both links stay empty, so the joined value is a single space.
        assertEquals(" ", value("SELECT fblink || ' ' || linkedin FROM profile"));
    }

    @Test
    public void aFailedGraphRequestPutsTheButtonBack() throws Exception {
        // A Facebook answer with no fields makes the graph request fail.
        Accounts.use("{'facebook':{}}");
        Activity step = socialStep();
        step.findViewById(R.id.login_facebook).performClick();
        // There is no state to wait for, so the loop just lets one second pass while the app's
        // work runs.
        long end = System.currentTimeMillis() + 1000;
        Accounts.until(() -> System.currentTimeMillis() > end);
        assertEquals(View.VISIBLE, step.findViewById(R.id.login_facebook).getVisibility());
        assertEquals(false, ((Permission03) step).facebookLoggedIn);
    }

    @Test
    public void facebookPageWithoutThePhotoLeavesTheLinkEmpty() throws Exception {
        Accounts.use(Accounts.ANN);
        Activity step = socialStep();
        step.findViewById(R.id.login_facebook).performClick();
        // Waits for both the upload and the hidden progress indicator, so the Facebook link lookup
        // has ended before the checks.
        Accounts.until(() -> server.forms("uploadprofile.php").size() == 1
                && step.findViewById(R.id.facebook_progress).getVisibility() == View.GONE);
        assertEquals(1, server.forms("uploadprofile.php").size());
        assertEquals("Ann Lee", text(step, R.id.FacebookName));
        // No page was added to FacebookPage in this test, so no photo id is found and fblink stays
        // empty.
        assertEquals("", value("SELECT fblink FROM profile"));
        assertEquals(View.GONE, step.findViewById(R.id.facebook_progress).getVisibility());
    }
}
