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
import com.valnotra.edentity.R;
import com.valnotra.edentity.database.EdentityDatabase;
import com.valnotra.edentity.files.PhoneUtils;
import com.valnotra.edentity.model.ChatMessage;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

/** The chat job: from a contact with a gid, the conversation in order, sending, and incoming messages. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {
    static final String ME = "9876543210", ASHA = "919812345678";
    EdentityDatabase db;

    /** The app's start, home's contact row for Asha, her chat button; null when it opens nothing. */
    private ChatActivity openChat(String gid) throws Exception {
        HostProvider.install();
        AppStart.store(ME, "me@example.com", "7", "SWEETHOME");
        db = new EdentityDatabase(RuntimeEnvironment.getApplication());
        db.open();
        db.insertContact("", "Asha", "Rao", "Asha Rao", "", "", "", ASHA, ASHA, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "0", gid);
        db.addChatMessage("m2", ME, ASHA, "second", 1, 2000000L);
        db.addChatMessage("m1", ASHA, ME, "first", 3, 1000000L);
        db.addChatMessage("m3", ASHA, ME, "third", 2, 3000000L);
        db.addChatMessage("x", "911111111111", ME, "someone else", 2, 1500000L);
        db.close();
        Activity home = AppStart.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        View row = find(home.getWindow().getDecorView(), "Asha Rao");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        row.performClick();
        Activity contact = AppStart.launch(shadowOf(home).getNextStartedActivity());
        contact.findViewById(R.id.view_contact_chat).performClick();
        Intent chat = shadowOf(contact).getNextStartedActivity();
        return chat == null ? null : (ChatActivity) AppStart.launch(chat);
    }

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
        int count = ((ListView) chat.findViewById(R.id.chat_listView)).getCount();
        for (int i = 0; i < count; i++) out.add(((TextView) row(chat, i).findViewById(R.id.msg_body)).getText().toString());
        return out;
    }

    private static int statusIcon(View row) {
        return shadowOf(((ImageView) row.findViewById(R.id.msg_status)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theConversationLoadsInOrderAndOwnMessagesShowTimeAndStatus() throws Exception {
        ChatActivity chat = openChat("gid-asha-0123456789");
        assertEquals("Asha Rao", ((TextView) chat.getWindow().getDecorView().findViewById(R.id.action_bar_chat_name)).getText().toString());
        assertEquals(Arrays.asList("first", "second", "third"), bodies(chat));
        View mine = row(chat, 1);
        assertEquals(PhoneUtils.formatDate(new Date(2000000L)), ((TextView) mine.findViewById(R.id.msg_time)).getText().toString());
        assertEquals(R.drawable.chat_message_status_sent, statusIcon(mine));
    }

    @Test
    public void sendingStoresTheMessageAndShowsItNotYetSent() throws Exception {
        ChatActivity chat = openChat("gid-asha-0123456789");
        EditText input = chat.findViewById(R.id.chat_editText);
        input.setText("   ");
        chat.findViewById(R.id.chat_sendButton).performClick();
        input.setText(" hello there ");
        chat.findViewById(R.id.chat_sendButton).performClick();
        AppStart.settle();
        assertEquals("", input.getText().toString());
        assertEquals(Arrays.asList("first", "second", "third", "hello there"), bodies(chat));
        assertEquals(R.drawable.chat_message_status_notsent, statusIcon(row(chat, 3)));
        db.open();
        Cursor stored = db.database.rawQuery("select sender, receiver, status from chat where message=?", new String[]{"hello there"});
        assertEquals(1, stored.getCount());
        stored.moveToFirst();
        assertEquals(Arrays.asList(ME, ASHA, "0"), Arrays.asList(stored.getString(0), stored.getString(1), stored.getString(2)));
        assertEquals(0, db.database.rawQuery("select * from chat where trim(message)=''", null).getCount());
    }

    @Test
    public void anIncomingMessageFromTheContactReachesTheOpenChat() throws Exception {
        ChatActivity chat = openChat("gid-asha-0123456789");
        ChatActivity.addIncomingMessage(new ChatMessage("911111111111", "not for this chat", 1, 4000000L));
        ChatActivity.addIncomingMessage(new ChatMessage(ASHA, "fourth", 1, 4000000L));
        AppStart.settle();
        assertEquals(Arrays.asList("first", "second", "third", "fourth"), bodies(chat));
    }

    @Test
    public void aContactWithAShortGidHasNoChat() throws Exception {
        assertNull(openChat("short"));
    }
}
