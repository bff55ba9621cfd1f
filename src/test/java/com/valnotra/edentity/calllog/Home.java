package com.valnotra.edentity.calllog;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.valnotra.edentity.AppStart;
import com.valnotra.edentity.R;
import com.valnotra.edentity.Activities.HomeActivity;
import com.valnotra.edentity.Activities.MainActivity;
import com.valnotra.edentity.database.EdentityDatabase;

import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** Starts a registered user's home screen, as a fresh process would, and waits for its loads. */
public final class Home {

    /** Clears what a new process would not remember, stores the user and lands on home. */
    public static HomeActivity launch() throws Exception {
        return launch("7");
    }

    /** The same, for the user whose app id (as the server gave it) is appKey. */
    public static HomeActivity launch(String appKey) throws Exception {
        ContactsFragment.contacts.clear();
        ContactsFragment.isSearching = ContactsFragment.organizationChecked = ContactsFragment.designationChecked = ContactsFragment.areaChecked = false;
        CallLogFragment.reloadNeeded = false;
        HomeActivity.currentTab = 1;
        AppStart.store("9876543210", "me@example.com", appKey, "SWEETHOME");
        HomeActivity home = (HomeActivity) AppStart.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // The HOME tab is loaded once its older calls are in; the CONTACTS tab once its letter index is.
        until(() -> CallLogFragment.reloadNeeded && ((ViewGroup) home.findViewById(R.id.side_index)).getChildCount() > 0);
        return home;
    }

    /** Adds a contact to the app's own list the way the onboarding import does. */
    public static void contact(String name, String numbers) {
        EdentityDatabase db = new EdentityDatabase(RuntimeEnvironment.getApplication());
        db.open();
        db.addContactIfMissing(name, numbers);
        db.close();
    }

    /** Runs main-looper work, a second of it at a time, until the condition holds (10 s at most). */
    public static void until(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 200 && !condition.call(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        }
        if (!condition.call()) throw new AssertionError("timed out");
    }

    /** Taps the tab at position (0 HOME, 1 CONTACTS). */
    public static void tab(int position) {
        ((ViewGroup) HomeActivity.tabLayout.getChildAt(0)).getChildAt(position).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The adapter of the CONTACTS tab's list. */
    static ContactAdapter contacts(HomeActivity home) {
        ListView list = (ListView) home.findViewById(R.id.contacts_list_view);
        return (ContactAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
    }
}
