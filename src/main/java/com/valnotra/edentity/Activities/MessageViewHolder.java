/*
 * Holds the four views of one chat row; ChatMessageAdapter.getView fills one per call and keeps it
 * only for that call.
 */
package com.valnotra.edentity.Activities;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

final class MessageViewHolder {
    TextView time;
    ImageView status;
    TextView body;
    LinearLayout holder;
    final ChatMessageAdapter adapter;

    MessageViewHolder(ChatMessageAdapter adapter) {
        this.adapter = adapter;
    }
}
