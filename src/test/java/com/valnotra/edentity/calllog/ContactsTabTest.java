/*
 * Tests the CONTACTS tab of the home screen. Contacts are set up either through card, a database
 * insert with work and area fields, or through Home.contact. The tests check the frequent-caller
 * slots on a second launch, the alphabetical list and its letter index, and search by text,
 * number, keypad digits and initials, with organization, designation and area searched only once
 * their boxes are ticked. They also check what tapping a row's holder, picture and status starts.
 * The search helper types into HomeActivity.searchInput and waits for the adapter's visible list
 * to be replaced before reading it.
 */
package com.valnotra.edentity.calllog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valnotra.edentity.Activities.ChooseAction;
import com.valnotra.edentity.Activities.HomeActivity;
import com.valnotra.edentity.Activities.ViewContact;
import com.valnotra.edentity.HostProvider;
import com.valnotra.edentity.R;
import com.valnotra.edentity.database.EdentityDatabase;
import com.valnotra.edentity.model.ContactEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The CONTACTS tab, where home lands: frequent callers, the app's contacts, search, taps. */
@RunWith(RobolectricTestRunner.class)
public class ContactsTabTest {

    /** A contact saved from a received card: on the app (a primary number), with work and address. */
    private static void card(String alias, String number, String designation, String organization, String area) {
        EdentityDatabase db = new EdentityDatabase(RuntimeEnvironment.getApplication());
        db.open();
        // Only the alias, designation, organization, the number (in two positions), area and the
        // "0" near the end are set; every other field is empty.
        db.insertContact("", "", "", alias, designation, organization, "", number, number, "", "", "", area,
                "", "", "", "", "", "", "", "", "", "", "", "0", "");
        db.close();
    }

    /** Types into the home search box and lists the aliases the list then shows. */
    private static List<String> search(HomeActivity home, String text) throws Exception {
        ContactAdapter adapter = Home.contacts(home);
        // The current list object is kept so the wait below can tell when the filter has published
        // a new one. It compares by identity, so even an unchanged result counts as done once it
        // is a new list.
        List<ContactEntry> before = adapter.visibleContacts;
        HomeActivity.searchInput.setText(text);
        Home.until(() -> adapter.visibleContacts != before);
        List<String> names = new ArrayList<>();
        for (ContactEntry entry : adapter.visibleContacts) names.add(entry.alias);
        return names;
    }

    @Test
    public void showsFrequentCallersOnTheNextOpening() throws Exception {
        HostProvider host = HostProvider.install();
        host.addContact("Anna Smith", new String[]{"9811111111"}, new String[0]);
        // Counts: 9800000001 three times, Anna's number twice, 9833333333 twice, 9822222222 once.
        // Each index is a minute older than the one before, so index 0 is the newest call.
        String[] calls = {"9800000001", "9811111111", "9800000001", "9822222222", "9811111111", "9800000001", "9833333333", "9833333333"};
        for (int i = 0; i < calls.length; i++) {
            // Anna's calls are rejected ones (type 5), which the HOME tab names from the device's contacts.
            host.addCall(calls[i], calls[i].equals("9811111111") ? 5 : 1, 1700000000000L - i * 60000L, calls[i].equals("9833333333") ? 0 : 30);
        }
        Home.launch();
        // A second launch: the slots are checked on this one, the "next opening" the test name
        // refers to.
        HomeActivity home = Home.launch();
        Home.until(() -> !((TextView) home.findViewById(R.id.fqt1)).getText().toString().isEmpty());
        List<String> slots = new ArrayList<>();
        for (int id : new int[]{R.id.fqt1, R.id.fqt2, R.id.fqt3, R.id.fqt4}) slots.add(((TextView) home.findViewById(id)).getText().toString());
        // Slots follow call counts, three, two, one; Anna shows by her device-contact name, and
        // the fourth slot stays empty.
        assertEquals("[9800000001, Anna Smith, 9822222222, ]", slots.toString());
        // fqi2 belongs to the second slot, Anna's, so the started ViewContact carries her number.
        home.findViewById(R.id.fqi2).performClick();
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(ViewContact.class.getName() + " 9811111111", view.getComponent().getClassName() + " " + view.getStringExtra("numbers"));
    }

    @Test
    public void listsEveryContactByAliasWithALetterIndex() throws Exception {
        HostProvider.install();
        List<String> expected = new ArrayList<>();
        // The first letter cycles A to D, giving "Alias 10", "Blias 11", "Clias 12", "Dlias 13",
        // "Alias 14" and so on, eight per letter, with numbers 9800000010 to 9800000041.
        for (int i = 0; i < 32; i++) Home.contact((char) ('A' + i % 4) + "lias " + (10 + i), "98000000" + (10 + i));
        // The expected order is grouped by letter, ascending within each group; the two-digit
        // suffixes make string order match number order.
        for (char letter = 'A'; letter <= 'D'; letter++) for (int i = letter - 'A'; i < 32; i += 4) expected.add(letter + "lias " + (10 + i));
        HomeActivity home = Home.launch();
        List<String> shown = new ArrayList<>();
        for (ContactEntry entry : Home.contacts(home).visibleContacts) shown.add(entry.alias);
        assertEquals(expected, shown);

        // One picture per first letter, then an empty one; tapping C shows the letter and scrolls to the first C.
        ViewGroup index = (ViewGroup) home.findViewById(R.id.side_index);
        // Five children: A, B, C and D, plus the empty one.
        assertEquals(5, index.getChildCount());
        index.getChildAt(2).performClick();
        ListView list = (ListView) home.findViewById(R.id.contacts_list_view);
        // The first C is data index 16, after eight A and eight B entries; the ListView position
        // is one more, 17.
        Home.until(() -> list.getFirstVisiblePosition() == 17);
        assertEquals("C", ((TextView) home.findViewById(R.id.tv_index_show)).getText().toString());
    }

    @Test
    public void searchesByNameAndNumberAndWithTheOptionsByWorkAndArea() throws Exception {
        HostProvider.install();
        card("Priya Raman", "9845011111", "Engineer", "Acme", "Pune");
        card("Ravi Kumar", "9845022222", "Manager", "Globex", "Delhi");
        Home.contact("Amy Nolan", "9700000001");
        Home.contact("Anna Moss", "9700000002");
        // An alias whose letters include the space key's digit, used by the "34" case below.
        Home.contact("Flat 10", "9834000000");
        HomeActivity home = Home.launch();
        // The search button reveals the options panel with the three checkboxes used later.
        HomeActivity.searchButton.performClick();
        assertEquals(View.VISIBLE, HomeActivity.searchParameters.getVisibility());

        // Lower-case "priya" matches "Priya Raman", so name matching ignores case.
        assertEquals("[Priya Raman]", search(home, "priya").toString());
        // A fragment from the middle of a number is enough to match.
        assertEquals("[Ravi Kumar]", search(home, "22222").toString());
        // Each of Amy and Anna once, though found both by keypad letters and by initials.
        assertEquals("[Amy Nolan, Anna Moss]", search(home, "26").toString());
        // Flat 10's letters end in the space digit, so it has no initials to match or highlight.
        assertEquals("[Flat 10]", search(home, "34").toString());
        // Building Flat 10's row exercises the highlighting path for a match made without
        // initials.
        Home.contacts(home).getView(0, null, (ListView) home.findViewById(R.id.contacts_list_view));
        // Before the boxes are ticked, organization text finds nothing.
        assertEquals("[]", search(home, "globex").toString());

        // Ticking all three boxes lets organization, designation and area each match, one per
        // assertion below.
        HomeActivity.organizationCheckBox.performClick();
        HomeActivity.designationCheckBox.performClick();
        HomeActivity.areaCheckBox.performClick();
        assertEquals("[Ravi Kumar]", search(home, "globex").toString());
        assertEquals("[Priya Raman]", search(home, "engineer").toString());
        assertEquals("[Priya Raman]", search(home, "pune").toString());
    }

    @Test
    public void rowOpensTheContactPictureChoosesAndInviteShares() throws Exception {
        HostProvider.install();
        card("Priya Raman", "9845011111", "", "", "");
        // Two numbers in one comma-separated string; the picture tap below passes them on
        // unchanged.
        Home.contact("Amy Nolan", "9700000001,9700000009");
        HomeActivity home = Home.launch();
        ContactAdapter adapter = Home.contacts(home);
        ListView list = (ListView) home.findViewById(R.id.contacts_list_view);

        // In alias order Amy is row 0 and Priya row 1.
        View amy = adapter.getView(0, null, list);
        View priya = adapter.getView(1, null, list);
        // Amy was only imported, so her status offers INVITE; Priya, saved from a card, shows an
        // empty status.
        assertEquals("Amy Nolan INVITE", ((TextView) amy.findViewById(R.id.item_contact_name)).getText() + " " + ((TextView) amy.findViewById(R.id.item_contact_status)).getText());
        assertEquals("Priya Raman ", ((TextView) priya.findViewById(R.id.item_contact_name)).getText() + " " + ((TextView) priya.findViewById(R.id.item_contact_status)).getText());

        priya.findViewById(R.id.item_contact_holder).performClick();
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(ViewContact.class.getName() + " 9845011111", view.getComponent().getClassName() + " " + view.getStringExtra("numbers"));
        // The picture opens ChooseAction with all of the contact's numbers and its alias.
        amy.findViewById(R.id.item_contact_pic).performClick();
        Intent choose = shadowOf(home).getNextStartedActivity();
        assertEquals(ChooseAction.class.getName() + " 9700000001,9700000009 Amy Nolan",
                choose.getComponent().getClassName() + " " + choose.getStringExtra("numbers") + " " + choose.getStringExtra("name"));
        amy.findViewById(R.id.item_contact_status).performClick();
        Intent invite = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, invite.getAction());
        // The invite text opens with the first word of the alias.
        assertEquals(true, invite.getStringExtra(Intent.EXTRA_TEXT).startsWith("Hey Amy! "));
    }
}
