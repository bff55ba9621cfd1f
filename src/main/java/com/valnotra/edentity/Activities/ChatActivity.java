package com.valnotra.edentity.Activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valnotra.edentity.Misc.AppConstants;
import com.valnotra.edentity.R;
import com.valnotra.edentity.database.EdentityDatabase;
import com.valnotra.edentity.model.ChatMessage;
import com.valnotra.edentity.files.PhoneUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One-to-one chat screen. The message list is static so incoming messages can be added without a
 * reference to the screen.
 */
public class ChatActivity extends android.support.v7.app.AppCompatActivity {
    Context context;
    Activity activity;
    EdentityDatabase dbHelper;
    /**
     * This static state belongs to the most recently created chat screen; a second instance
     * overwrites receiver and clears the list on load.
     */
    static ListView chatListView;
    static String receiver;
    static ArrayList<ChatMessage> messages=new ArrayList<>();
    Button sendButton;
    EditText messageInput;
    android.support.v7.app.ActionBar actionBar;
    ChatMessageAdapter receiverListener;
    String groupId;
    String myNumber;
    String userKey;
    String contactName;
    SharedPreferences preferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        context=this;
        activity=this;
        dbHelper=new EdentityDatabase(context);
        dbHelper.open();
        Intent intent=getIntent();
        receiver=intent.getStringExtra("receiver");
        groupId=intent.getStringExtra("gid");
        contactName=intent.getStringExtra("name");
        preferences=getSharedPreferences(AppConstants.PREFS_NAME,MODE_PRIVATE);
        // This is null when the key is unset, and sendMessage then builds message ids that begin
        // with the text "null".
        myNumber = preferences.getString(AppConstants.PHONE_KEY, null);
        userKey = preferences.getString(AppConstants.SESSION_ID_KEY, null);

        actionBar = getDelegate().getSupportActionBar();
        actionBar.setDisplayShowHomeEnabled(false);
        LayoutInflater mInflater = LayoutInflater.from(this);
        View mCustomView = mInflater.inflate(R.layout.action_bar_chat, null);
        TextView namText=(TextView)mCustomView.findViewById(R.id.action_bar_chat_name);
        namText.setText(contactName);

        actionBar.setCustomView(mCustomView);
        actionBar.show();
        actionBar.setElevation(0.0F);

        messageInput=(EditText)findViewById(R.id.chat_editText);
        sendButton=(Button)findViewById(R.id.chat_sendButton);

        chatListView=(ListView)findViewById(R.id.chat_listView);
        chatListView.setDividerHeight(0);
        chatListView.setDivider(null);

        try
        {
            sendButton.setOnClickListener(new SendMessageClickListener(this));
            ChatLoadTask chatLoadTask=new ChatLoadTask(this, (byte) 0);
            chatLoadTask.execute(new String[0]);
        }
        catch(Exception ex)
        {

            dbHelper.addCrashLog("ChatActivity",System.currentTimeMillis()+"", PhoneUtils.getDeviceNumber(context),ex.getMessage());
        }

    }

    /**
     * Keeps only messages whose sender equals the open chat's receiver and refreshes chatListView.
     * A null sender throws.
     */
    public static void addIncomingMessage(ChatMessage incomingMessage)
    {
        if(incomingMessage.sender.equals(receiver))
        {
            messages.add(incomingMessage);
            chatListView.post(new RefreshChatRunnable((ChatActivity) chatListView.getContext()));
        }
    }

    // Reloads the latest 100 messages exchanged with the current receiver
    static void loadMessages(ChatActivity chatActivity)
    {
        messages.clear();
        EdentityDatabase database=chatActivity.dbHelper;
        String receiverNumber=receiver;
        // Matches messages in both directions. Sorting descending before the limit keeps the
        // newest 100 rows by time; each is put in front, so the list runs oldest to newest.
        Cursor chatCursor=database.database.rawQuery("select * from chat where sender=? or receiver=? order by time DESC limit 100",
                new String[]{receiverNumber, receiverNumber});
        while(chatCursor.moveToNext())
        {
            String sender=chatCursor.getString(chatCursor.getColumnIndex("sender"));
            String message=chatCursor.getString(chatCursor.getColumnIndex("message"));
            int status=chatCursor.getInt(chatCursor.getColumnIndex("status"));
            long time=chatCursor.getLong(chatCursor.getColumnIndex("time"));
            messages.add(0, new ChatMessage(sender, message, status, time));
        }
        chatCursor.close();
    }

    // Stores an outgoing message, shows it in the list and sends it in the background
    static void sendMessage(ChatActivity chatActivity, String body)
    {
        long currentTimeMillis=System.currentTimeMillis();
        // The id is the own number followed by the send time: "98765" and 1500000000000 give
        // "987651500000000000". Two sends in the same millisecond get the same id.
        String messageId=chatActivity.myNumber+currentTimeMillis;
        // The message is stored with status 0 before it is shown or sent, so it stays in the
        // database even if sending fails.
        chatActivity.dbHelper.addChatMessage(messageId, chatActivity.myNumber, receiver, body, 0, currentTimeMillis);
        ChatMessage message=new ChatMessage(messageId, chatActivity.myNumber, receiver, body, 0, currentTimeMillis);
        messages.add(message);
        chatListView.post(new RefreshChatRunnable(chatActivity));
        chatListView.setSelection(chatListView.getCount()-1);
        new PushNotificationTask(chatActivity, message).execute(new String[0]);
    }

    public final void scrollToBottomDelayed() {
        // new Handler() binds to the calling thread's Looper, so this must run on a thread that
        // has one, such as the main thread.
        final Handler handler = new Handler();
        Runnable runnable = new ScrollToBottomRunnable(this);
        handler.postDelayed(runnable, 250L);
    }

    /**
     * Builds {"to": groupId, "data": {type, sender, time, mid, body}}. org.json's put drops a key
     * whose value is null, so a missing gid leaves out "to". On JSONException the partly built
     * object is returned.
     */
    public final String messageToJson(ChatMessage message) {
        JSONObject payload = new JSONObject();
        try {
            payload.put("to", groupId);

            JSONObject finalJson = new JSONObject();
            finalJson.put("type", "message");
            finalJson.put("sender", myNumber);
            finalJson.put("time",message.time);
            finalJson.put("mid", message.messageId);
            finalJson.put("body", message.body);

            payload.put("data", finalJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return payload.toString();
    }
}
