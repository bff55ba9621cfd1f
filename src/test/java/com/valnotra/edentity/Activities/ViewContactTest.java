/*
 * Tests ViewContact as opened from a row of MainActivity's contacts list, with one contact
 * inserted into EdentityDatabase and the host provider installed. Without a server it checks the
 * phone rows, the last-call detail, the detail rows, the logo and the intent each button starts.
 * With a local EdentityServer on the BASE_URL port it checks three things: a known number's server
 * profile overwrites the stored fields and brings a GIF picture, an unknown number keeps the
 * stored details, and status polling stops with the activity. Static helpers poll background work,
 * read texts and describe the last started intent.
 */
package com.valnotra.edentity.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valnotra.edentity.AppStart;
import com.valnotra.edentity.HostProvider;
import com.valnotra.edentity.Misc.AppConstants;
import com.valnotra.edentity.R;
import com.valnotra.edentity.calllog.ContactsFragment;
import com.valnotra.edentity.database.EdentityDatabase;
import com.valnotra.edentity.files.PhoneUtils;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URI;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import server.EdentityServer;

/** The contact screen, opened from a row of the contacts tab, with and without the server. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewContactTest {

    /**
     * Bytes of a small GIF image served as the contact's picture; the test only checks that it is
     * saved and shown as a GifDrawable.
     */
    static final byte[] GIF = {'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0, (byte) 0xff, (byte) 0xff,
            (byte) 0xff, 0, 0, 0, '!', (byte) 0xf9, 4, 1, 0, 0, 0, 0, ',', 0, 0, 0, 0, 1, 0, 1, 0, 0, 2, 2, 'D', 1, 0, ';'};

    private EdentityServer server;

    @After
    public void stopServerAndClearContacts() {
        if (server != null) server.stop();
        // The static list is also cleared after each test, so no rows carry over even when a test
        // fails midway.
        ContactsFragment.contacts.clear();
    }

    /** Stores a contact as the app keeps it, then opens it from its row on the contacts tab. */
    static ViewContact openFromContacts(String primary, String numbers, String logo, String gid, String myAppKey) throws Exception {
        HostProvider.install();
        ContactsFragment.contacts.clear(); // a home screen is never destroyed, so its static list outlives a test
        EdentityDatabase db = new EdentityDatabase(RuntimeEnvironment.getApplication());
        db.open();
        // insertContact is positional. Here the values that vary are the logo, the primary number,
        // the number list, the email, two social links, the tags and the gid, which the chat
        // button passes on.
        db.insertContact("", "Asha", "Rao", "Asha R", "Engineer", "Acme", logo, primary, numbers, "asha@example.com",
                "", "", "", "http://fb.example/asha", "http://li.example/asha", "", "", "", "", "", "", "", "", "friend", "0", gid);
        // One call-log row for the first number lasting 3725 seconds, shown as 1 hours 2 mins 5
        // sec (3600 + 120 + 5).
        db.addCallLog("1600000000000", "9876543210", 2, 3725);
        db.close();
        // The user's own number is stored without a prefix; the server tests register it with 91
        // in front.
        AppStart.store("9123456789", "me@example.com", myAppKey, "SWEETHOME");
        Activity home = AppStart.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ListView contacts = (ListView) home.findViewById(R.id.contacts_list_view);
        // Adapter row 1 is the one clicked. Its click starts ViewContact, which is launched from
        // the recorded intent.
        contacts.getAdapter().getView(1, null, contacts).performClick();
        return (ViewContact) AppStart.launch(shadowOf(home).getNextStartedActivity());
    }

    static File storage(String path) {
        File file = new File(Environment.getExternalStorageDirectory(), "Edentity/" + path);
        // Parent folders are created so the caller can write the file at once; the file itself is
        // not created.
        file.getParentFile().mkdirs();
        return file;
    }

    @Test
    public void showsNumbersLastCallDetailsLogoAndItsButtons() throws Exception {
        // A 4x4 PNG named after the contact's logo value under Edentity/org, which the screen
        // loads as the organisation logo.
        try (FileOutputStream out = new FileOutputStream(storage("org/acme.com.png"))) {
            Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ViewContact view = openFromContacts("", "9876543210,9123400000", "acme.com", "gid-asha-0123456", "7");

        // The second phone row is child 2, so phoneHolder holds another child between the rows.
        View first = view.phoneHolder.getChildAt(0), second = view.phoneHolder.getChildAt(2);
        // A 10-digit number is shown with +91 and split 5 and 5.
        assertEquals("+91 98765 43210", text(first, R.id.tvPhone));
        assertEquals(PhoneUtils.formatDate(new Date(1600000000000L)) + " 1hours 2mins 5sec", text(first, R.id.log_detail));
        assertEquals("+91 91234 00000", text(second, R.id.tvPhone));
        // Only the number that has a call-log row shows a log detail.
        assertEquals(View.GONE, second.findViewById(R.id.log_detail).getVisibility());
        assertEquals("Asha R|Engineer|Acme", text(view, R.id.view_contact_name) + "|" + text(view, R.id.view_contact_designation) + "|" + text(view, R.id.view_contact_org_name));
        assertEquals("Name: Asha Rao, Tags: friend", details(view));
        assertNotNull(((ImageView) view.findViewById(R.id.view_contact_org_logo)).getDrawable());
        assertEquals("Asha R", text(view, R.id.FacebookName));
        assertEquals(View.VISIBLE, view.findViewById(R.id.view_social_li).getVisibility());

        first.findViewById(R.id.ibCall).performClick();
        // started() reports action and data for intents that have no component.
        assertEquals("android.intent.action.CALL tel:9876543210", started(view, null));
        first.findViewById(R.id.ibMsg).performClick();
        assertEquals("android.intent.action.VIEW sms:9876543210", started(view, null));
        view.findViewById(R.id.tv_callLog).performClick();
        // The full log receives the whole comma-separated number list in its query extra.
        assertEquals("FullLog 9876543210,9123400000", started(view, "query"));
        view.findViewById(R.id.view_contact_dp).performClick();
        assertEquals("ChooseAction Asha R", started(view, "name"));
        view.findViewById(R.id.view_contact_chat).performClick();
        assertEquals("ChatActivity gid-asha-0123456", started(view, "gid"));
        view.findViewById(R.id.btn_edit).performClick();
        // Edit passes the row id, which is 1 for the only inserted contact, and finishes this
        // screen.
        assertEquals("EditContact 1", started(view, "id"));
        assertTrue(view.isFinishing());
    }

    @Test
    public void serverProfileUpdatesRowAndScreenThenFetchesPictureAndShowsStatus() throws Exception {
        server = EdentityServer.start(URI.create(AppConstants.BASE_URL).getPort());
        String me = server.addUser("919123456789", "me@example.com", "tok-me", null);
        // The server's profile differs from the stored contact in designation, organisation, tags
        // and email, and adds hobbies and education, so each check shows which source a field came
        // from.
        server.addUser("919876543210", "asha@globex.com", "gid-asha-0123456",
                "{\"card\":{\"fname\":\"Asha\",\"lname\":\"Rao\",\"designation\":\"CTO\",\"organization\":\"Globex\","
                        + "\"tags\":\"cloud\",\"email\":\"asha@globex.com\",\"hobbies\":\"chess\",\"institution\":\"IIT\",\"yrofpassing\":\"2005\"}}");
        server.setPicture("919876543210", 2, GIF);
        server.setOnline("919876543210", true);

        // Stored as AddContact keeps a number prefilled from the call log; pictures go by its last 10 digits.
        ViewContact view = openFromContacts("", "+919876543210", "", "", me);
        // One updatedpstatus.php form marks the picture step as done before the status is polled.
        waitFor(() -> server.forms("updatedpstatus.php").size() == 1);
        // Advancing the looper clock by 10 seconds runs the next scheduled status poll, which
        // finds the contact online.
        shadowOf(Looper.getMainLooper()).idleFor(10, TimeUnit.SECONDS); // the next status poll
        waitFor(() -> view.findViewById(R.id.UserStatus).getVisibility() == View.VISIBLE);

        assertEquals("CTO|Globex", text(view, R.id.view_contact_designation) + "|" + text(view, R.id.view_contact_org_name));
        // Education joins the institution with the year in parentheses.
        assertEquals("Name: Asha Rao, Tags: cloud, Hobbies: chess, Education: IIT (2005)", details(view));
        // fetchdp.php is called once with the user's key and the number exactly as stored, and
        // fetchldp.php is called once.
        assertEquals("[{id=" + me + ", number=+919876543210}] 1", server.forms("fetchdp.php") + " " + server.forms("fetchldp.php").size());
        // The picture is stored under meta by the last 10 digits, without the +91.
        assertTrue(storage("meta/9876543210.gif").exists());
        assertEquals("GifDrawable", view.displayPictureView.getDrawable().getClass().getSimpleName());
        EdentityDatabase db = new EdentityDatabase(view);
        db.open();
        Cursor row = db.searchByNumber("+919876543210");
        row.moveToFirst();
        // The stored row takes the server's fields, dpsync becomes 1, and gid becomes the key the
        // server holds for the contact.
        assertEquals("+919876543210 CTO Globex asha@globex.com 1 gid-asha-0123456", row.getString(row.getColumnIndex("primary_number")) + " "
                + row.getString(row.getColumnIndex("designation")) + " " + row.getString(row.getColumnIndex("organization")) + " "
                + row.getString(row.getColumnIndex("email")) + " " + row.getString(row.getColumnIndex("dpsync")) + " " + row.getString(row.getColumnIndex("gid")));
        row.close();
        db.close();
    }

    @Test
    public void aNumberTheServerDoesNotKnowKeepsTheStoredDetailsAndFetchesNoPicture() throws Exception {
        server = EdentityServer.start(URI.create(AppConstants.BASE_URL).getPort());
        String me = server.addUser("919123456789", "me@example.com", "tok-me", null);

        // The bare 10-digit number has no user on the server.
        ViewContact view = openFromContacts("9876543210", "9876543210", "", "", me);
        // Both the activity and the profile request must arrive before the screen is checked.
        waitFor(() -> server.forms("getactivity.php").size() > 0 && server.forms("getprofile.php").size() > 0);

        assertEquals("Engineer|Acme", text(view, R.id.view_contact_designation) + "|" + text(view, R.id.view_contact_org_name));
        assertEquals("Name: Asha Rao, Tags: friend", details(view));
        // No picture is fetched for an unknown number.
        assertEquals(0, server.forms("fetchdp.php").size());
        assertEquals(View.INVISIBLE, view.findViewById(R.id.UserStatus).getVisibility());

        // the status polling ends with the screen
        ReflectionHelpers.callInstanceMethod(Activity.class, view, "performDestroy");
        int polls = server.forms("getactivity.php").size();
        // Thirty seconds of looper time plus a real second would let several polls fire if any
        // were still scheduled, so the count must stay the same.
        shadowOf(Looper.getMainLooper()).idleFor(30, TimeUnit.SECONDS);
        Thread.sleep(1000);
        assertEquals(polls, server.forms("getactivity.php").size());
    }

    @Test
    public void anAliasEndingInASpaceGetsItsInitialsHereAndOnThePictureScreen() throws Exception {
        HostProvider.install();
        EdentityDatabase db = new EdentityDatabase(RuntimeEnvironment.getApplication());
        db.open();
        // The only name is an alias with a trailing space; the first and last names are empty.
        db.insertContact("", "", "", "Asha ", "", "", "", "", "9811111111", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "0", "");
        db.close();
        AppStart.store("9123456789", "me@example.com", "7", "SWEETHOME");
        Activity view = AppStart.launch(new Intent(RuntimeEnvironment.getApplication(), ViewContact.class).putExtra("numbers", "9811111111"));
        // A drawable is present even though the alias ends in a space.
        assertNotNull(((ImageView) view.findViewById(R.id.view_contact_dp)).getDrawable());
        view.findViewById(R.id.view_contact_dp).performClick();
        Activity choose = AppStart.launch(shadowOf(view).getNextStartedActivity());
        assertNotNull(((ImageView) choose.findViewById(R.id.chooseAction_imageView)).getDrawable());
    }

    /** Runs posted work until the condition holds (the app's tasks talk to the server on other threads). */
    static void waitFor(java.util.function.BooleanSupplier condition) throws Exception {
        // Up to 50 rounds of 100 ms, then 200 ms more and a settle for late posts. The closing
        // assert fails the test if the condition never held.
        for (int i = 0; i < 50 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Thread.sleep(200);
        AppStart.settle();
        assertTrue(condition.getAsBoolean());
    }

    /** The screen (and the given extra) or the action and data of the intent the activity started last. */
    static String started(Activity activity, String extra) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // replaceAll strips everything up to the last dot, leaving the simple class name followed
        // by the named extra's value.
        return intent.getComponent() != null ? intent.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + intent.getExtras().get(extra)
                : intent.getAction() + " " + intent.getData();
    }

    static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        // Searches from the window's decor view so that the View overload serves activities too.
        return text(activity.getWindow().getDecorView(), id);
    }

    private static String details(ViewContact view) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < view.detailHolder.getChildCount(); i++) {
            ViewGroup row = (ViewGroup) view.detailHolder.getChildAt(i);
            // Each row is a ViewGroup with a title and a value; rows join as "Title: value",
            // separated by commas.
            out.append(i > 0 ? ", " : "").append(text(row, R.id.item_contact_detail_title)).append(": ").append(text(row, R.id.item_contact_detail_value));
        }
        return out.toString();
    }
}
