/*
 * Robolectric tests of the chat screen against a local EdentityServer that listens on the port of
 * AppConstants.BASE_URL and is stopped after each test. openChat registers both users on the
 * server, stores the user's credentials and session key, and seeds the contact plus four chat
 * rows. It then walks from home to the contact row, through the contact screen, and on to its chat
 * button. The tests cover message order and display, the 100-message load window, sending with its
 * stored row and server post, and incoming messages from the static addIncomingMessage and from
 * PushListenerService. The last test covers a short gid that gives no chat.
 */
package com.valnotra.edentity.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valnotra.edentity.AppStart;
import com.valnotra.edentity.HostProvider;
import com.valnotra.edentity.Misc.AppConstants;
import com.valnotra.edentity.R;
import com.valnotra.edentity.Services.GMS.PushListenerService;
import com.valnotra.edentity.database.EdentityDatabase;
import com.valnotra.edentity.files.PhoneUtils;
import com.valnotra.edentity.model.ChatMessage;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.EdentityServer;

import java.net.URI;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/** The chat job: from a contact with a gid, the conversation in order, sending, and incoming messages. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    /**
     * ASHA is both the contact's stored number and a server user, so the gid registered for her
     * decides what the contact screen offers.
     */
    static final String ME = "9876543210", ASHA = "919812345678";
    /**
     * JUnit builds a new instance for each test, so every test starts its own server in this
     * initializer and stop() shuts it after the test.
     */
    EdentityServer server = EdentityServer.start(URI.create(AppConstants.BASE_URL).getPort());
    EdentityDatabase db;

    @After
    public void stop() {
        server.stop();
    }

    /**
     * The app's start for a registered user with Asha among the contacts and on the server under
     * that gid; her contact's first visit takes the gid from the server's profile answer, the
     * second has the chat button. The chat it opens, or null when it opens none.
     */
    private ChatActivity openChat(String ashaGid) throws Exception {
        HostProvider.install();
        // addUser returns the key stored as this user's app key; the token given here for ME is
        // later used as the gid in the receiving-phone intent of the push test.
        String appKey = server.addUser(ME, "me@example.com", "my-token-0000000", null);
        server.addUser(ASHA, "asha@example.com", ashaGid, null);
        AppStart.store(ME, "me@example.com", appKey, "SWEETHOME");
        // The session key comes from the server for ME; commit writes it at once, so the
        // activities launched next read it.
        RuntimeEnvironment.getApplication().getSharedPreferences(AppConstants.PREFS_NAME, 0).edit()
                .putString(AppConstants.SESSION_ID_KEY, server.keyFor(ME)).commit();
        db = new EdentityDatabase(RuntimeEnvironment.getApplication());
        db.open();
        db.addContactIfMissing("Asha Rao", ASHA);
        // The rows are inserted out of time order (2000000, 1000000, 3000000), so the expected
        // order first, second, third can only come from sorting by time.
        db.addChatMessage("m2", ME, ASHA, "second", 1, 2000000L);
        db.addChatMessage("m1", ASHA, ME, "first", 3, 1000000L);
        db.addChatMessage("m3", ASHA, ME, "third", 2, 3000000L);
        // A message from a third number, timed between the others, must stay out of this
        // conversation.
        db.addChatMessage("x", "911111111111", ME, "someone else", 2, 1500000L);
        db.close();
        Activity home = AppStart.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        // find returns the TextView showing the number, and the loop climbs its parents until it
        // reaches the view carrying the click listener, the contact's row.
        View row = find(home.getWindow().getDecorView(), ASHA);
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        // The first visit's activity is launched but not kept; what matters is the background work
        // it starts, which waitFor lets finish before the row is tapped again.
        row.performClick();
        AppStart.launch(shadowOf(home).getNextStartedActivity());
        Background.waitFor(() -> true);
        row.performClick();
        // The same row view is tapped again, and this second contact screen is the one whose chat
        // button is used.
        Activity contact = AppStart.launch(shadowOf(home).getNextStartedActivity());
        contact.findViewById(R.id.view_contact_chat).performClick();
        Intent chat = shadowOf(contact).getNextStartedActivity();
        // No started activity means the chat button refused, which the short-gid test relies on.
        if (chat == null) return null;
        ChatActivity open = (ChatActivity) AppStart.launch(chat);
        Background.waitFor(() -> true);
        return open;
    }

    /**
     * Depth-first search for a view whose text equals the given string exactly. It returns the
     * first match in child order, or null when there is none.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    /** The row the list shows at position (its count is the list's own, so an unnotified change shows here). */
    private static View row(ChatActivity chat, int position) {
        ListView list = chat.findViewById(R.id.chat_listView);
        return list.getAdapter().getView(position, null, list);
    }

    private static List<String> bodies(ChatActivity chat) {
        List<String> out = new ArrayList<>();
        // The count comes from the ListView and so from the adapter, which matches what row()
        // renders.
        int count = ((ListView) chat.findViewById(R.id.chat_listView)).getCount();
        for (int i = 0; i < count; i++) out.add(((TextView) row(chat, i).findViewById(R.id.msg_body)).getText().toString());
        return out;
    }

    private static int statusIcon(View row) {
        // The Robolectric shadow reports the resource the drawable was made from, so the test can
        // compare against drawable ids.
        return shadowOf(((ImageView) row.findViewById(R.id.msg_status)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theConversationLoadsInOrderAndOwnMessagesShowTimeAndStatus() throws Exception {
        ChatActivity chat = openChat("gid-asha-0123456789");
        assertEquals("Asha Rao", ((TextView) chat.getWindow().getDecorView().findViewById(R.id.action_bar_chat_name)).getText().toString());
        assertEquals(Arrays.asList("first", "second", "third"), bodies(chat));
        View mine = row(chat, 1);
        // The time text is expected to be formatDate applied to the stored milliseconds of that
        // message.
        assertEquals(PhoneUtils.formatDate(new Date(2000000L)), ((TextView) mine.findViewById(R.id.msg_time)).getText().toString());
        // The second row is the user's own message, seeded with status 1, and it is expected to
        // show the sent icon.
        assertEquals(R.drawable.chat_message_status_sent, statusIcon(mine));

        // past 100 stored, the newest 100 load, oldest first
        for (int i = 0; i < 100; i++) chat.dbHelper.addChatMessage("n" + i, ASHA, ME, "n" + i, 2, 4000000L + i);
        ChatActivity.loadMessages(chat);
        // With only the newest 100 loaded, the three seeded messages drop out and the list runs n0
        // through n99, oldest first.
        assertEquals("100 n0 n99", ChatActivity.messages.size() + " " + ChatActivity.messages.get(0).body + " " + ChatActivity.messages.get(99).body);
    }

    @Test
    public void sendingStoresShowsAndPostsTheMessageForTheReceiver() throws Exception {
        ChatActivity chat = openChat("gid-asha-0123456789");
        EditText input = chat.findViewById(R.id.chat_editText);
        // A whitespace-only message is sent first; the later checks see just one new row, one
        // stored row and one server message, so it must be ignored.
        input.setText("   ");
        chat.findViewById(R.id.chat_sendButton).performClick();
        // The surrounding spaces are expected to be trimmed from the shown, stored and posted
        // body.
        input.setText(" hello there ");
        chat.findViewById(R.id.chat_sendButton).performClick();
        // Waits until the server holds a message for ASHA, and with it any AsyncTask the send
        // started.
        Background.waitFor(() -> !server.messagesFor(ASHA).isEmpty());
        assertEquals("", input.getText().toString());
        assertEquals(Arrays.asList("first", "second", "third", "hello there"), bodies(chat));
        // The new row shows the not-sent icon, matching the status "0" stored for it.
        assertEquals(R.drawable.chat_message_status_notsent, statusIcon(row(chat, 3)));
        db.open();
        Cursor stored = db.database.rawQuery("select sender, receiver, status from chat where message=?", new String[]{"hello there"});
        stored.moveToFirst();
        assertEquals(Arrays.asList(1, ME, ASHA, "0"), Arrays.asList(stored.getCount(), stored.getString(0), stored.getString(1), stored.getString(2)));
        assertEquals(1, server.messagesFor(ASHA).size());
        // The server keeps the posted payload as JSON text. It names the type, the sender's own
        // number and the body.
        JSONObject posted = new JSONObject(server.messagesFor(ASHA).get(0));
        assertEquals(Arrays.asList("message", ME, "hello there"),
                Arrays.asList(posted.getString("type"), posted.getString("sender"), posted.getString("body")));
    }

    @Test
    public void anIncomingMessageFromTheContactReachesTheOpenChat() throws Exception {
        ChatActivity chat = openChat("gid-asha-0123456789");
        // The message from another number is offered first and must be dropped, since the open
        // chat is with ASHA.
        ChatActivity.addIncomingMessage(new ChatMessage("911111111111", "not for this chat", 1, 4000000L));
        ChatActivity.addIncomingMessage(new ChatMessage(ASHA, "fourth", 1, 4000000L));
        // settle runs whatever addIncomingMessage posted to the main thread before the list is
        // read.
        AppStart.settle();
        assertEquals(Arrays.asList("first", "second", "third", "fourth"), bodies(chat));
    }

    /** Hands the data gcmsend.php stored to the receiving phone's listener, as the push service would: its values as string extras. */
    private static void push(String data) throws Exception {
        // Every JSON value becomes a string extra, so numbers such as the time arrive as text, as
        // they would from the push service.
        Intent delivery = new Intent(RuntimeEnvironment.getApplication(), PushListenerService.class).putExtra("from", "gcm");
        JSONObject json = new JSONObject(data);
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            delivery.putExtra(key, json.get(key).toString());
        }
        // create then startCommand delivers the intent to the listener as one start of the
        // service.
        Robolectric.buildService(PushListenerService.class, delivery).create().startCommand(0, 1);
        AppStart.settle();
    }

    @Test
    public void aPushedMessageIsStoredAndReachesTheReceiversChatOpenOrLater() throws Exception {
        ChatActivity mine = openChat("gid-asha-0123456789");
        String[] bodies = {"See you at 6", "Bring the map"};
        for (int i = 0; i < bodies.length; i++) {
            // sent is a fresh final copy per pass so the lambda can capture it. Waiting for the
            // server to hold i+1 messages keeps the pushed list in send order.
            int sent = i + 1;
            ((EditText) mine.findViewById(R.id.chat_editText)).setText(bodies[i]);
            mine.findViewById(R.id.chat_sendButton).performClick();
            Background.waitFor(() -> server.messagesFor(ASHA).size() == sent);
        }
        List<String> pushed = server.messagesFor(ASHA);

        // Asha's phone: her own chat table, her number, and her chat with me open.
        db.open();
        // Emptying the chat table turns this database into the receiver's, so only pushed messages
        // can appear in her chat.
        db.database.delete("chat", null, null);
        // Setting the own-number key to ASHA makes the app treat her as the user, so a message
        // from ME counts as incoming.
        RuntimeEnvironment.getApplication().getSharedPreferences(AppConstants.PREFS_NAME, 0).edit().putString(AppConstants.PHONE_KEY, ASHA).commit();
        // The receiver extra is ME and the gid is the token registered for ME, so the chat opened
        // here is her conversation with the sender.
        Intent withMe = new Intent(RuntimeEnvironment.getApplication(), ChatActivity.class)
                .putExtra("gid", "my-token-0000000").putExtra("receiver", ME).putExtra("name", "Me");
        ChatActivity hers = (ChatActivity) AppStart.launch(withMe);
        Background.waitFor(() -> true);
        push(pushed.get(0));
        assertEquals(Arrays.asList("See you at 6"), bodies(hers));
        JSONObject sent = new JSONObject(pushed.get(0));
        Cursor stored = db.database.rawQuery("select mid, sender, receiver, time from chat where message=?", new String[]{"See you at 6"});
        stored.moveToFirst();
        // The stored row keeps the mid and time carried in the pushed payload, with ME as sender
        // and ASHA as receiver.
        assertEquals(Arrays.asList(1, sent.getString("mid"), ME, ASHA, sent.getLong("time")),
                Arrays.asList(stored.getCount(), stored.getString(0), stored.getString(1), stored.getString(2), stored.getLong(3)));

        // With her chat finished, the second push can only reach the table; the relaunch must then
        // load both messages from it.
        hers.finish();
        push(pushed.get(1));
        ChatActivity again = (ChatActivity) AppStart.launch(withMe);
        Background.waitFor(() -> true);
        assertEquals(Arrays.asList("See you at 6", "Bring the map"), bodies(again));
    }

    @Test
    public void aContactWithAGidOfTenOrFewerHasNoChat() throws Exception {
        // A gid of exactly ten characters leaves the chat button starting nothing, so openChat
        // returns null.
        assertNull(openChat("0123456789"));
    }
}
