/*
 * Tests the availability poll the home screen sends to the server on the port of
 * AppConstants.BASE_URL. The first test runs an EdentityServer with three users, one of them
 * online, and stores matching calls and contacts. It checks that the matching contact and call
 * rows are marked, then that taking the user offline clears both flags on a later poll. The second
 * test serves an error object without the list, checks that no call is marked, and checks that
 * destroying the activity stops the polling.
 */
package com.valnotra.edentity.calllog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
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

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.concurrent.TimeUnit;

import server.EdentityServer;

/** ServerSyncTask: one's contacts and calls that the server lists as online show as available. */
@RunWith(RobolectricTestRunner.class)
public class AvailableContactsTest {

    @Test
    public void marksOnlineUsersAvailableAndClearsThemOnceOffline() throws Exception {
        // The port comes from BASE_URL so the app's requests reach this server; the finally block
        // stops it so the next test can bind the same port.
        EdentityServer server = EdentityServer.start(java.net.URI.create(com.valnotra.edentity.Misc.AppConstants.BASE_URL).getPort());
        try {
            // The id returned here is later passed to Home.launch as the app key, so the app polls
            // as this user.
            String me = server.addUser("9876543210", "me@example.com", "token", null);
            server.addUser("9845011111", "priya@example.com", "t1", null);
            server.addUser("9845022222", "ravi@example.com", "t2", null);
            server.setOnline("9845011111", true);
            HostProvider host = HostProvider.install();
            // This number is stored with a country code and spaces, unlike the server's
            // "9845011111". Its larger timestamp makes it call row 0, and that row is still
            // expected to turn available, so the match must survive the formatting.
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

            // Priya sorts before Ravi, so she is entry 0. The entry object is captured once, and
            // the wait below watches that same object's field.
            ContactEntry priya = ContactsFragment.contacts.get(0);
            Home.until(() -> priya.available == 1);
            // Priya's status reads AVAILABLE and Ravi's is empty, so the two joined by a space
            // give "AVAILABLE ".
            assertEquals("AVAILABLE ", status(home, 0) + " " + status(home, 1));
            assertEquals(View.VISIBLE, availableCall(0));
            // Ravi's marker is INVISIBLE, not GONE.
            assertEquals(View.INVISIBLE, availableCall(1));

            // The next run, ten seconds on, asks again and clears whom the server no longer lists.
            server.setOnline("9845011111", false);
            // Home.until advances the main looper a simulated second per round, so later polls
            // run. The wait ends only when both the contact flag and call row 0's flag are
            // cleared.
            Home.until(() -> priya.available == 0 && !CallLogFragment.allCalls.get(0).available);
        } finally {
            server.stop();
        }
    }

    @Test
    public void anAnswerWithoutTheListMarksNoneAndThePollEndsWithTheScreen() throws Exception {
        // The server answers with an error object, without the "s" list; once the screen is
        // destroyed at most the request already under way still comes.
        int[] asked = {0};
        // A bare server bound to loopback on the same port stands in for the real one; a backlog
        // of 0 lets the system choose it.
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", java.net.URI.create(com.valnotra.edentity.Misc.AppConstants.BASE_URL).getPort()), 0);
        server.createContext("/fetchactive.php", exchange -> {
            // A one-element array lets the handler, which runs on the server's thread, count
            // requests from inside the lambda.
            asked[0]++;
            byte[] body = "{\"error\":\"busy\"}".getBytes();
            // Status 200 makes the reply a successful response whose body lacks the list.
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        try {
            HostProvider.install().addCall("9845011111", 1, 1700000000000L, 30);
            HomeActivity home = Home.launch();
            // Waiting for a second request shows the poll goes on after an answer without the
            // list.
            Home.until(() -> asked[0] > 1);
            assertEquals(false, CallLogFragment.allCalls.get(0).available);
            // Pause, stop and destroy are driven in the order the system uses when a screen
            // closes.
            android.app.Instrumentation instrumentation = org.robolectric.shadows.ShadowInstrumentation.getInstrumentation();
            instrumentation.callActivityOnPause(home);
            instrumentation.callActivityOnStop(home);
            instrumentation.callActivityOnDestroy(home);
            int before = asked[0];
            // Forty rounds give about forty simulated seconds, enough for several more polls had
            // the polling survived the screen.
            for (int i = 0; i < 40; i++) {
                Thread.sleep(50);
                shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
            }
            // One extra request is allowed, for one that was already under way at destroy time.
            assertTrue(asked[0] <= before + 1);
        } finally {
            server.stop(0);
        }
    }

    /**
     * Passing null as the convert view builds a new row from the entry's current state, not from
     * what the ListView last drew.
     */
    private static String status(HomeActivity home, int position) {
        View row = Home.contacts(home).getView(position, null, (ListView) home.findViewById(R.id.contacts_list_view));
        return ((TextView) row.findViewById(R.id.item_contact_status)).getText().toString();
    }

    /**
     * The same fresh-row approach applied to the HOME tab's call list, through CallLogFragment's
     * static adapter and list view.
     */
    private static int availableCall(int position) {
        return CallLogFragment.callAdapter.getView(position, null, CallLogFragment.callListView).findViewById(R.id.item_log_available).getVisibility();
    }
}
