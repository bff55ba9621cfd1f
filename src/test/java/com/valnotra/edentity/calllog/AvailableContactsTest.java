package com.valnotra.edentity.calllog;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valnotra.edentity.Activities.HomeActivity;
import com.valnotra.edentity.HostProvider;
import com.valnotra.edentity.R;
import com.valnotra.edentity.database.EdentityDatabase;
import com.valnotra.edentity.model.ContactEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.EdentityServer;

/** ServerSyncTask: one's contacts and calls that the server lists as online show as available. */
@RunWith(RobolectricTestRunner.class)
public class AvailableContactsTest {

    @Test
    public void marksOnlineUsersAvailableAndClearsThemOnceOffline() throws Exception {
        EdentityServer server = EdentityServer.start(18080);
        try {
            String me = server.addUser("9876543210", "me@example.com", "token", null);
            server.addUser("9845011111", "priya@example.com", "t1", null);
            server.addUser("9845022222", "ravi@example.com", "t2", null);
            server.setOnline("9845011111", true);
            HostProvider host = HostProvider.install();
            host.addCall("+91 98450 11111", 1, 1700000000000L, 30);
            host.addCall("9845022222", 1, 1699999000000L, 30);
            // Both saved from their cards, so both are on the app (a primary number).
            EdentityDatabase db = new EdentityDatabase(RuntimeEnvironment.getApplication());
            db.open();
            for (String[] c : new String[][]{{"Priya Raman", "9845011111"}, {"Ravi Kumar", "9845022222"}}) {
                db.insertContact("", "", "", c[0], "", "", "", c[1], c[1], "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "0", "");
            }
            db.close();
            HomeActivity home = Home.launch(me);

            ContactEntry priya = AppSettings.contacts.get(0);
            Home.until(() -> priya.available == 1);
            assertEquals("AVAILABLE ", status(home, 0) + " " + status(home, 1));
            assertEquals(View.VISIBLE, availableCall(0));
            assertEquals(View.INVISIBLE, availableCall(1));

            // The next run, ten seconds on, asks again and clears whom the server no longer lists.
            server.setOnline("9845011111", false);
            Home.until(() -> priya.available == 0 && !CallLogFragment.allCalls.get(0).available);
        } finally {
            server.stop();
        }
    }

    private static String status(HomeActivity home, int position) {
        View row = Home.contacts(home).getView(position, null, (ListView) home.findViewById(R.id.contacts_list_view));
        return ((TextView) row.findViewById(R.id.item_contact_status)).getText().toString();
    }

    private static int availableCall(int position) {
        return CallLogFragment.callAdapter.getView(position, null, CallLogFragment.callListView).findViewById(R.id.item_log_available).getVisibility();
    }
}
