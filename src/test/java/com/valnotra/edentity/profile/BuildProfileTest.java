/*
 * Drives BuildProfileActivity under Robolectric after HostProvider.install and AppStart.store,
 * typing into each page's fields and clicking its Next or Skip view. Fields are checked in profile
 * row 1 through fresh EdentityDatabase handles. The profile upload and contact sync are checked on
 * an EdentityServer started on the port of AppConstants.BASE_URL, which records each form posted
 * per endpoint. Tests idle the main looper, through AppStart.settle or waitForNextScreen, before
 * reading results. Offline, Skip opens HomeActivity at once; online, it first shows an updating
 * overlay and waits for the sync.
 */
package com.valnotra.edentity.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.valnotra.edentity.Activities.BuildProfileActivity;
import com.valnotra.edentity.Activities.HomeActivity;
import com.valnotra.edentity.AppStart;
import com.valnotra.edentity.HostProvider;
import com.valnotra.edentity.Misc.AppConstants;
import com.valnotra.edentity.R;
import com.valnotra.edentity.database.EdentityDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;
import java.util.Map;

import server.EdentityServer;

/** The profile editor's six pages: each field saved as typed, Next, Skip and the sync. */
@RunWith(RobolectricTestRunner.class)
public class BuildProfileTest {
    /**
     * Started only by the tests that need uploads; tearDown stops it only if it was set.
     */
    private EdentityServer server;
    private BuildProfileActivity build;

    @After
    public void tearDown() {
        if (server != null) server.stop();
    }

    /**
     * Saves phone, email and app key before launching the editor; the upload later carries this
     * app key as its id.
     */
    private void open(String appKey) throws Exception {
        HostProvider.install();
        AppStart.store("9876543210", "me@example.com", appKey, "SWEETHOME");
        build = (BuildProfileActivity) AppStart.launch(new Intent(RuntimeEnvironment.getApplication(), BuildProfileActivity.class));
    }

    private void type(int id, String text) {
        ((TextView) build.findViewById(id)).setText(text);
    }

    /**
     * Clicks a page's Next view and checks the pager moved to the given page index, so a page that
     * refuses to advance fails here.
     */
    private void next(int id, int page) {
        build.findViewById(id).performClick();
        assertEquals(page, build.viewPager.getCurrentItem());
    }

    /**
     * Polls up to 100 times, 100 ms apart (about ten seconds), idling the main looper each round
     * so posted work can start the next activity; returns null if none was started.
     */
    private Intent waitForNextScreen() throws Exception {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Intent next = shadowOf(build).getNextStartedActivity();
            if (next != null) return next;
            Thread.sleep(100);
        }
        return null;
    }

    /**
     * Opens its own database handle for each read and closes it afterwards.
     */
    private String column(String name) {
        EdentityDatabase db = new EdentityDatabase(build);
        db.open();
        String value = db.getProfileColumn(name);
        db.close();
        return value;
    }

    @Test
    public void eachPageSavesItsFieldsAndNextWalksToTheLastPageWhichSyncsAndOpensHome() throws Exception {
        // The port comes from BASE_URL so the app's requests reach this server.
        server = EdentityServer.start(java.net.URI.create(AppConstants.BASE_URL).getPort());
        // addUser returns the app key the server will accept for this user.
        String appKey = server.addUser("9876543210", "me@example.com", "token", null);
        open(appKey);
        EdentityDatabase db = new EdentityDatabase(build);
        db.open();
        // A contact so the final sync has something to send; its number is looked for later in the
        // synccontacts.php form.
        db.addContactIfMissing("Ravi", "9123456789");
        db.close();

        ((Spinner) build.findViewById(R.id.FragOneSalutation)).setSelection(4);
        type(R.id.FragOneFirstName, "Asha");
        type(R.id.FragOneLastName, "Rao");
        type(R.id.FragOneAlias, "ash");
        next(R.id.FragOneNextTextView, 1);
        // Apostrophes in several fields check that values are stored exactly as typed.
        type(R.id.FragTwoDesignation, "Chief's aide");
        type(R.id.FragTwoOrganization, "Reddy's Labs");
        next(R.id.FragTwoNextTextView, 2);
        type(R.id.FragThreeSecondaryNumber, "01122334455");
        type(R.id.FragThreeFax, "01166778899");
        type(R.id.FragThreeEmail, "o'rao@example.com");
        type(R.id.FragFourOfficeAddress, "1 King's Road");
        next(R.id.FragThreeNextTextView, 3);
        type(R.id.FragSixCauses, "water");
        // The tab is expected to come out as a single space.
        type(R.id.FragSixHobbies, "chess\tclub");
        type(R.id.FragSixInterests, "kid's maps");
        next(R.id.FragSixNextTextView, 4);
        // Leading, trailing and doubled spaces are expected to come out as "City College".
        type(R.id.FragSevenInstitute, " City  College ");
        type(R.id.FragSevenYrOfPassing, "2010");
        next(R.id.FragSevenNextTextView, 5);
        type(R.id.FragNineTags, "#maps #rao's");
        // The tags are typed on the last page without any click, yet they are expected in the
        // database once settle has let pending work finish.
        AppStart.settle();

        // sync reads 0 until the last page's Next uploads the profile.
        String[][] expected = {{"salutation", "Dr."}, {"fname", "Asha"}, {"lname", "Rao"}, {"alias", "ash"},
                {"designation", "Chief's aide"}, {"organization", "Reddy's Labs"}, {"secondary_number", "01122334455"},
                {"fax", "01166778899"}, {"email", "o'rao@example.com"}, {"office_address", "1 King's Road"},
                {"causes", "water"}, {"hobbies", "chess club"}, {"interests", "kid's maps"}, {"institution", "City College"},
                {"yrofpassing", "2010"}, {"tags", "#maps #rao's"}, {"sync", "0"}};
        for (String[] field : expected) assertEquals(field[0], field[1], column(field[0]));

        // Next on the last page uploads the profile, syncs contacts, opens Home, sets sync to 1
        // and finishes the editor.
        build.findViewById(R.id.FragNineNextTextView).performClick();
        assertEquals(HomeActivity.class.getName(), waitForNextScreen().getComponent().getClassName());
        List<Map<String, String>> profiles = server.forms("uploadprofile.php");
        assertEquals(appKey, profiles.get(0).get("id"));
        // The apostrophe in the tags reaches the uploaded JSON unescaped.
        assertTrue(profiles.get(0).get("profile"), profiles.get(0).get("profile").contains("\"tags\":\"#maps #rao's\""));
        assertTrue(server.forms("synccontacts.php").get(0).get("contacts").contains("9123456789"));
        assertEquals("1", column("sync"));
        assertTrue(build.isFinishing());
    }

    @Test
    public void skipOfflineOpensHomeAtOnce() throws Exception {
        // App key 7 and no server started: nothing answers on the network in this test.
        open("7");
        ConnectivityManager connectivity = (ConnectivityManager) build.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, Skip starts Home directly, so the started intent is read at once
        // without waiting.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        build.findViewById(R.id.FragOneSkipTextView).performClick();
        assertEquals(HomeActivity.class.getName(), shadowOf(build).getNextStartedActivity().getComponent().getClassName());
        assertTrue(build.isFinishing());
    }

    @Test
    public void skipOnlineShowsTheOverlayAndOpensHomeAfterTheSync() throws Exception {
        server = EdentityServer.start(java.net.URI.create(AppConstants.BASE_URL).getPort());
        open(server.addUser("9876543210", "me@example.com", "token", null));
        next(R.id.FragOneNextTextView, 1);
        // The overlay is looked up inside the organization page, the parent of its skip view.
        View organizationPage = (View) build.findViewById(R.id.FragTwoSkipTextView).getParent();
        organizationPage.findViewById(R.id.FragTwoSkipTextView).performClick();
        // Online, Skip starts nothing yet; it shows the updating overlay and waits for the upload.
        assertNull(shadowOf(build).getNextStartedActivity());
        assertEquals(View.VISIBLE, organizationPage.findViewById(R.id.rl_updating).getVisibility());
        assertEquals(HomeActivity.class.getName(), waitForNextScreen().getComponent().getClassName());
        // Exactly one profile upload follows the skip.
        assertEquals(1, server.forms("uploadprofile.php").size());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void aProfileWithoutNameShowsAQuestionMark() throws Exception {
        open("7");
        // Native graphics mode draws real pixels, so the placeholder picture can be inspected.
        Bitmap picture = ((BitmapDrawable) ((ImageView) build.findViewById(R.id.FragOneViewPic)).getDrawable()).getBitmap();
        int white = 0;
        // Counts white pixels in the 100 by 100 square starting at (100, 100); more than 50 means
        // the question mark was drawn there.
        for (int x = 100; x < 200; x++) {
            for (int y = 100; y < 200; y++) {
                if (picture.getPixel(x, y) == Color.WHITE) white++;
            }
        }
        assertTrue("white pixels: " + white, white > 50);
    }
}
