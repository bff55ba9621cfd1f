/*
 * Robolectric tests of MergeContacts. The database is seeded with three contacts, two e-mail
 * contacts, a Facebook friend with a user id and a Twitter contact, and the screen is then reached
 * from MainActivity through the menu's merge row. openMerge waits until the progress panel is
 * gone. row() reads a list row's name and visible suggestions, click() presses a row button and
 * settles the app, and stored() reads a contact's merged columns back. The tests cover
 * name-similarity suggestions, a denied suggestion, an empty list while matching runs, an unlinked
 * Facebook friend and a stored Facebook name that merging keeps.
 */
package com.valnotra.edentity.Activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valnotra.edentity.AppStart;
import com.valnotra.edentity.HostProvider;
import com.valnotra.edentity.R;
import com.valnotra.edentity.database.EdentityDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The merge job: suggestions from the e-mail, Facebook and Twitter contacts by name similarity,
 * deny and merge buttons, and a stored Facebook name that merging leaves alone.
 */
@RunWith(RobolectricTestRunner.class)
public class MergeContactsTest {
    /**
     * Opened during setup and reopened by stored(), so the merged columns can be read after a
     * click.
     */
    EdentityDatabase db;
    ListView list;

    /** Contacts and social contacts, then the app's start, home's menu and its merge row. */
    private MergeContacts launchMerge() throws Exception {
        HostProvider.install();
        AppStart.store("9876543210", "me@example.com", "7", "SWEETHOME");
        db = new EdentityDatabase(RuntimeEnvironment.getApplication());
        db.open();
        // Three contacts. Zed Quill has no similar name among the social contacts unless a test
        // adds one, so the default list has two rows.
        db.addContactIfMissing("Asha Rao", "919812345678");
        db.addContactIfMissing("Vikram Shah", "919822222222");
        db.addContactIfMissing("Zed Quill", "919833333333");
        ContentValues linked = new ContentValues();
        linked.put("fblink", "2002");
        linked.put("fbname", "Vikram S Shah");
        // Vikram Shah already holds a Facebook link and name, which the last test expects merging
        // to keep.
        db.database.update("econtacts", linked, "alias=?", new String[]{"Vikram Shah"});
        for (String[] e : new String[][]{{"e1", "A. Rao", "asha.rao@mail.com"}, {"e2", "Vik", "vikram.shah@work.com"}}) {
            ContentValues row = new ContentValues();
            row.put("id", e[0]);
            row.put("name", e[1]);
            row.put("email", e[2]);
            row.put("merge", 0);
            db.database.insert("emailcontacts", null, row);
        }
        db.addFacebookContact("Asha Rao", "pic1");
        // Asha's Facebook friend gets user id 1001 through its picture id pic1, the value her
        // fblink holds after the merge.
        db.setFacebookUserId("1001", "pic1");
        // A Twitter contact named "Asha R" with the handle asharao and every remaining field
        // empty.
        db.insertTwitterContact("Asha R", "asharao", "", "", "", "", "", "");
        db.close();
        Activity home = AppStart.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        home.findViewById(R.id.action_bar_dp).performClick();
        Activity menu = AppStart.launch(shadowOf(home).getNextStartedActivity());
        menu.findViewById(R.id.menu_merge).performClick();
        MergeContacts merge = (MergeContacts) AppStart.launch(shadowOf(menu).getNextStartedActivity());
        list = merge.findViewById(R.id.merge_contact_holder);
        return merge;
    }

    private void openMerge() throws Exception {
        MergeContacts merge = launchMerge();
        // The tasks run one after another off the main thread; the progress panel goes when the last ends.
        Background.waitFor(() -> merge.findViewById(R.id.rlHide).getVisibility() == View.GONE);
    }

    /** A row as shown: the name and each visible suggestion. */
    private List<String> row(int position) {
        View row = list.getAdapter().getView(position, null, list);
        List<String> out = new ArrayList<>();
        out.add(((TextView) row.findViewById(R.id.tvName)).getText().toString());
        // Each pair is a suggestion's container and its text. Only visible containers are read, so
        // a denied suggestion drops out of the row.
        int[][] parts = {{R.id.llEmail, R.id.tvEmail}, {R.id.llTwitter, R.id.tvHandler}, {R.id.llFacebook, R.id.fbname}};
        for (int[] part : parts) {
            if (row.findViewById(part[0]).getVisibility() == View.VISIBLE) out.add(((TextView) row.findViewById(part[1])).getText().toString());
        }
        return out;
    }

    private void click(int position, int button) {
        list.getAdapter().getView(position, null, list).findViewById(button).performClick();
        // AppStart.settle lets the work started by the click finish before the test reads the list
        // or the database.
        AppStart.settle();
    }

    private List<String> stored(String alias) {
        db.open();
        Cursor c = db.database.rawQuery("select email, twitter, fblink, fbname from econtacts where alias=?", new String[]{alias});
        c.moveToFirst();
        // Returns the first matching row's email, twitter, fblink and fbname, in that order.
        return Arrays.asList(c.getString(0), c.getString(1), c.getString(2), c.getString(3));
    }

    @Test
    public void similarNamesAreSuggestedAndADeniedSuggestionIsNotMerged() throws Exception {
        openMerge();
        // Zed Quill has no similar social contact here, so only Asha and Vikram are listed.
        assertEquals(2, list.getCount());
        // The handle is shown with an @ but stored without one, as the stored check at the end
        // shows.
        assertEquals(Arrays.asList("Asha Rao", "asha.rao@mail.com", "@asharao", "Asha Rao"), row(0));
        assertEquals("Vikram Shah", row(1).get(0));
        // Denying the e-mail suggestion hides it, so the merge below stores an empty email.
        click(0, R.id.deny_em);
        assertEquals(Arrays.asList("Asha Rao", "@asharao", "Asha Rao"), row(0));
        click(0, R.id.action_merge);
        assertEquals("Contact merged to Asha Rao", ShadowToast.getTextOfLatestToast());
        // The merged contact leaves the list.
        assertEquals(1, list.getCount());
        assertEquals(Arrays.asList("", "asharao", "1001", "Asha Rao"), stored("Asha Rao"));
    }

    @Test
    public void theListIsLeftAloneUntilTheMatchingEnds() throws Exception {
        MergeContacts merge = launchMerge();
        // Polls up to 250 times 20 ms, about 5 seconds, until the contacts are loaded.
        for (int i = 0; i < 250 && merge.contacts.isEmpty(); i++) Thread.sleep(20); // loaded off the main thread
        // Forces a layout pass while matching may still be running, and the adapter must still
        // report no rows.
        list.layout(0, 0, 480, 800);
        assertEquals(0, list.getAdapter().getCount());
        Background.waitFor(() -> merge.findViewById(R.id.rlHide).getVisibility() == View.GONE);
        assertEquals(2, list.getCount());
    }

    @Test
    public void aFacebookFriendNotYetGivenAUserIdIsOffered() throws Exception {
        EdentityDatabase friends = new EdentityDatabase(RuntimeEnvironment.getApplication());
        friends.open();
        friends.addFacebookContact("Zed Quill", "pic2");
        friends.close();
        openMerge();
        assertEquals(3, list.getCount());
        // Row 2 shows the contact's name and the Facebook friend's name only.
        assertEquals(Arrays.asList("Zed Quill", "Zed Quill"), row(2));
    }

    @Test
    public void mergingLeavesAStoredFacebookNameAlone() throws Exception {
        openMerge();
        assertEquals("vikram.shah@work.com", row(1).get(1));
        click(1, R.id.action_merge);
        // The work e-mail is stored, while fblink 2002 and fbname "Vikram S Shah" from setup are
        // kept.
        assertEquals(Arrays.asList("vikram.shah@work.com", "", "2002", "Vikram S Shah"), stored("Vikram Shah"));
    }
}
