/*
 * List adapter that turns each chat message into a bubble view. getCount reads the list passed to
 * the constructor, while getView reads ChatActivity.messages, so both must hold the same entries
 * in the same order. Every getView call inflates a fresh row and fills a throwaway
 * MessageViewHolder with its four views. The body text is always set; alignment, background, time
 * and status icon depend on the sender, as described below.
 */
package com.valnotra.edentity.Activities;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnotra.edentity.R;
import com.valnotra.edentity.files.PhoneUtils;
import com.valnotra.edentity.model.ChatMessage;

import java.util.ArrayList;
import java.util.Date;

final class ChatMessageAdapter extends BaseAdapter {
    LayoutInflater inflater;
    /**
     * One object is shared by every outgoing row: getView sets its gravity and passes the same
     * instance to each holder. It carries 5-pixel margins on all sides.
     */
    LinearLayout.LayoutParams layoutParams;
    ArrayList<ChatMessage> messages;
    final ChatActivity chatActivity;

    public ChatMessageAdapter(ChatActivity context, ArrayList msgs) {
        // Replaced a few lines below by msgs, so the adapter keeps the caller's list reference
        // rather than this empty list.
        this.messages = new ArrayList<ChatMessage>();
        this.inflater = null;
        this.layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        this.chatActivity = context;
        this.messages = msgs;
        // The inflater comes from the activity's context field and is fetched once per adapter.
        this.inflater = (LayoutInflater) context.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.layoutParams.setMargins(5, 5, 5, 5);
    }

    @Override
    public final int getCount() {
        return this.messages.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position itself, not the message; code that needs the message reads
        // ChatActivity.messages.
        return position;
    }

    @Override
    public final long getItemId(int id) {
        return id;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on each call and convertView is ignored, so scrolling never reuses
        // rows.
        View itemView = this.inflater.inflate(R.layout.holder_chat_message, parent, false);
        MessageViewHolder holder = new MessageViewHolder(this);
        holder.holder = (LinearLayout) itemView.findViewById(R.id.msg_holder);
        holder.body = (TextView) itemView.findViewById(R.id.msg_body);
        holder.time = (TextView) itemView.findViewById(R.id.msg_time);
        holder.status = (ImageView) itemView.findViewById(R.id.msg_status);
        String sender = ChatActivity.messages.get(position).sender;
        long time = ChatActivity.messages.get(position).time;
        int status = ChatActivity.messages.get(position).status;
        String body = ChatActivity.messages.get(position).body;
        holder.body.setText(body);
        // Only messages sent from myNumber get Gravity.RIGHT, a grey background and a status icon.
        // Others keep layout defaults.
        if (this.chatActivity.myNumber.equals(sender)) {
            this.layoutParams.gravity = Gravity.RIGHT;
            holder.holder.setLayoutParams(this.layoutParams);
            holder.holder.setBackgroundColor(Color.parseColor("#bbbbbb"));
            holder.time.setText(PhoneUtils.formatDate(new Date(time)));
            // By drawable name, 0 is not sent, 1 sent, 2 received and 3 read. Any other value
            // leaves the status icon as the layout defines it.
            if (status == 0) {
                holder.status.setImageResource(R.drawable.chat_message_status_notsent);
            } else if (status == 1) {
                holder.status.setImageResource(R.drawable.chat_message_status_sent);
            } else if (status == 2) {
                holder.status.setImageResource(R.drawable.chat_message_status_received);
            } else if (status == 3) {
                holder.status.setImageResource(R.drawable.chat_message_status_read);
            }
        }

        return itemView;
    }
}
