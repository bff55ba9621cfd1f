/*
 * Tests the HOME tab's call list. homeWithCalls stores 20 calls a minute apart and launches home.
 * The tests check that repeated calls from one number are merged into one row, that the filter
 * labels show per-type counts, and that choosing a filter narrows the visible rows. They also
 * check that a redelivered, fully read cursor still lists the first batch with a single footer,
 * and that recreating views adds no text watchers. The rest covers what a stranger's call leaves
 * after a restart and what each row tap starts, including the full log.
 */
package com.valnotra.edentity.calllog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import com.valnotra.edentity.Activities.AddContact;
import com.valnotra.edentity.Activities.FullLog;
import com.valnotra.edentity.Activities.HomeActivity;
import com.valnotra.edentity.Activities.ViewContact;
import com.valnotra.edentity.HostProvider;
import com.valnotra.edentity.R;
import com.valnotra.edentity.model.CallLogEntry;
import com.valnotra.edentity.model.ContactEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The HOME tab: the call log, newest first, with its type filter, taps and the full log. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    /**
     * 20 calls a minute apart, newest first: two missed from 9800000000; a rejected call (NEW)
     * from Anna, a device contact, and one from a stranger; ten from 98000010nn, incoming and
     * outgoing in turn; two outgoing to 9822222222 either side of the 15 the tab loads first;
     * four incoming from 98000010nn.
     */
    private static HomeActivity homeWithCalls() throws Exception {
        HostProvider host = HostProvider.install();
        // Anna is a device contact, so her rejected call shows a name; every other number shows
        // Unknown.
        host.addContact("Anna Smith", new String[]{"9811111111"}, new String[0]);
        List<String[]> calls = new ArrayList<>();
        calls.add(new String[]{"9800000000", "3"});
        calls.add(new String[]{"9800000000", "3"});
        calls.add(new String[]{"9811111111", "5"});
        calls.add(new String[]{"9833333333", "5"});
        // i from 4 to 13 gives 9800001004 to 9800001013; even i is incoming (1), odd i outgoing
        // (2).
        for (int i = 4; i < 14; i++) calls.add(new String[]{"980000" + (1000 + i), i % 2 == 0 ? "1" : "2"});
        calls.add(new String[]{"9822222222", "2"});
        calls.add(new String[]{"9822222222", "2"});
        for (int i = 16; i < 20; i++) calls.add(new String[]{"980000" + (1000 + i), "1"});
        for (int i = 0; i < calls.size(); i++) {
            // Index 0 gets the largest timestamp, so list order matches insertion order.
            host.addCall(calls.get(i)[0], Integer.parseInt(calls.get(i)[1]), 1700000000000L - i * 60000L, 30);
        }
        return Home.launch();
    }

    private static List<String> rows(List<CallLogEntry> entries) {
        List<String> out = new ArrayList<>();
        // count holds repeats beyond the first call, so count 1 prints " x2"; a single call prints
        // no suffix.
        for (CallLogEntry e : entries) out.add(e.number + " " + e.type + " " + e.name + (e.count > 0 ? " x" + (e.count + 1) : ""));
        return out;
    }

    @Test
    public void listsEachCallOnceWithRepeatsMergedAndFiltersByType() throws Exception {
        homeWithCalls();
        List<String> expected = new ArrayList<>();
        // The two back-to-back missed calls from one number merge into a single row.
        expected.add("9800000000 MISSED Unknown x2");
        expected.add("9811111111 NEW Anna Smith");
        expected.add("9833333333 NEW Unknown");
        for (int i = 4; i < 14; i++) expected.add("980000" + (1000 + i) + (i % 2 == 0 ? " INCOMING" : " OUTGOING") + " Unknown");
        // The two calls to 9822222222 are indexes 14 and 15, either side of the first 15 loaded,
        // yet they still merge into one row.
        expected.add("9822222222 OUTGOING Unknown x2");
        for (int i = 16; i < 20; i++) expected.add("980000" + (1000 + i) + " INCOMING Unknown");
        // The 20 calls collapse to 17 rows.
        assertEquals(expected, rows(CallLogFragment.allCalls));

        CallLogFragment fragment = CallLogFragment.callAdapter.fragment;
        // Outgoing is the five odd i plus the merged 9822222222 row, 6; answered is five even i
        // plus four, 9; unknown is 17, all 17 rows, Anna's row included; new is the two type-5
        // rows.
        assertEquals("[All calls, Missed calls (1), Outgoing calls (6), Answered calls (9), "
                + "Calls from unknown numbers (17), New contacts (2)]", fragment.filterLabels.toString());
        // Position 2 is "Outgoing calls (6)"; the wait below ends when six rows are visible.
        fragment.filterSpinner.setSelection(2);
        Home.until(() -> CallLogFragment.callAdapter.visibleEntries.size() == 6);
        for (CallLogEntry e : CallLogFragment.callAdapter.visibleEntries) assertEquals("OUTGOING", e.type);
    }

    @Test
    public void aCursorDeliveredAgainOrAViewMadeAgainListsTheCallsWithOneFooterAndOneWatcher() throws Exception {
        HomeActivity home = homeWithCalls();
        CallLogFragment fragment = CallLogFragment.callAdapter.fragment;
        // The loader hands back the cursor it delivered before, already read to its end.
        Cursor delivered = fragment.onCreateLoader(0, null).loadInBackground();
        // The cursor is read to its end, as one delivered before would be, so the fragment must
        // rewind it to list anything.
        while (delivered.moveToNext()) { }
        CallLogFragment.allCalls.clear();
        fragment.onLoadFinished(null, delivered);
        // 14 rows come from the first 15 calls: the merged missed row, two NEW rows, ten from
        // 98000010nn and 9822222222's first call.
        assertEquals(14, CallLogFragment.allCalls.size());
        // Handling the cursor again still leaves exactly one footer on the search list.
        assertEquals(1, CallLogFragment.searchListView.getFooterViewsCount());

        ContactsFragment contacts = Home.contacts(home).host;
        // Watcher counts on both shared static inputs before the views are created again.
        int dial = shadowOf(HomeActivity.dialInput).getWatchers().size(), search = shadowOf(HomeActivity.searchInput).getWatchers().size();
        fragment.onCreateView(home.getLayoutInflater(), null, null);
        contacts.onCreateView(home.getLayoutInflater(), null, null);
        // The unchanged counts show that recreating either fragment's view adds no second text
        // watcher.
        assertEquals(dial + " " + search, shadowOf(HomeActivity.dialInput).getWatchers().size() + " " + shadowOf(HomeActivity.searchInput).getWatchers().size());
    }

    @Test
    public void aStrangersCallStaysUnknownAndIsNoContactOnTheNextStart() throws Exception {
        homeWithCalls();
        // A second launch, as a restart would be, over the same stored calls.
        HomeActivity home = Home.launch();
        assertEquals("9833333333 NEW Unknown", rows(CallLogFragment.allCalls).get(2));
        assertEquals("Calls from unknown numbers (17)", CallLogFragment.callAdapter.fragment.filterLabels.get(4));
        List<String> contacts = new ArrayList<>();
        for (ContactEntry entry : Home.contacts(home).visibleContacts) contacts.add(entry.alias);
        // Only Anna Smith is listed, so the stranger 9833333333 did not become a contact.
        assertEquals("[Anna Smith]", contacts.toString());
    }

    @Test
    public void rowCallsItsNumberAndMoreAddsAStrangerOrViewsAContact() throws Exception {
        HomeActivity home = homeWithCalls();
        CallLogAdapter adapter = CallLogFragment.callAdapter;

        // Tapping row 0's holder calls its number directly with ACTION_CALL.
        adapter.getView(0, null, CallLogFragment.callListView).findViewById(R.id.item_log_holder).performClick();
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL + " tel:9800000000", call.getAction() + " " + call.getData());

        // Row 2 is the stranger, so "more" opens AddContact with that number.
        adapter.getView(2, null, CallLogFragment.callListView).findViewById(R.id.item_log_btn_more).performClick();
        Intent add = shadowOf(home).getNextStartedActivity();
        assertEquals(AddContact.class.getName() + " 9833333333", add.getComponent().getClassName() + " " + add.getStringExtra("number"));

        // Row 1 is Anna, a known contact, so "more" opens ViewContact.
        adapter.getView(1, null, CallLogFragment.callListView).findViewById(R.id.item_log_btn_more).performClick();
        Intent view = shadowOf(home).getNextStartedActivity();
        assertEquals(ViewContact.class.getName() + " 9811111111", view.getComponent().getClassName() + " " + view.getStringExtra("numbers"));

        adapter.fragment.showFullLogButton.performClick();
        Intent full = shadowOf(home).getNextStartedActivity();
        // Quoting the extra tells an empty query, shown as '', apart from a missing one, which
        // would print as 'null'.
        assertEquals(FullLog.class.getName() + " ''", full.getComponent().getClassName() + " '" + full.getStringExtra("query") + "'");
    }
}
