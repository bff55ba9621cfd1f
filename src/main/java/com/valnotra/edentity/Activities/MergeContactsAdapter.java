/*
 * Backs the merge screen's list with MergeCandidate records, one row per candidate. getView
 * inflates or recycles a row, shows the name, and shows only those email, Twitter and Facebook
 * lines whose value is non-empty. It also binds four click listeners that capture the row's
 * position. Those listeners change candidates through items and redraw through
 * MergeContacts.adapter, so a replaced list must go through setItems for the rows to follow it.
 */
package com.valnotra.edentity.Activities;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnotra.edentity.R;
import com.valnotra.edentity.models.MergeCandidate;

import java.util.ArrayList;

final class MergeContactsAdapter extends BaseAdapter {
    final MergeContacts contacts;
    ArrayList<MergeCandidate> items = new ArrayList<MergeCandidate>();
    private LayoutInflater inflater = null;

    public MergeContactsAdapter(MergeContacts mergeContacts, ArrayList<MergeCandidate> records) {
        contacts = mergeContacts;
        items = records;
        inflater = (LayoutInflater) contacts.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Keeps the passed list itself rather than a copy and redraws at once. Later edits to that
     * list show at the next notifyDataSetChanged.
     */
    public final void setItems(ArrayList<MergeCandidate> records) {
        items = records;
        notifyDataSetChanged();
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        // Returns the position, not the MergeCandidate.
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {

        // A fresh holder is built on every call, but a recycled view replaces it with the holder
        // stored in its tag, so only newly inflated rows keep it.
        MergeContactViewHolder viewHolder = new MergeContactViewHolder(this);
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_merge_contact,
                    null);

            viewHolder.holder = (LinearLayout) convertView
                    .findViewById(R.id.merge_holder);

            viewHolder.mergeButton = (ImageButton) convertView.findViewById(R.id.action_merge);
            viewHolder.nameText = (TextView) convertView.findViewById(R.id.tvName);
            viewHolder.emailText = (TextView) convertView.findViewById(R.id.tvEmail);
            viewHolder.handlerText = (TextView) convertView.findViewById(R.id.tvHandler);
            viewHolder.facebookText = (TextView) convertView.findViewById(R.id.fbname);
            viewHolder.emailLayout = (LinearLayout) convertView.findViewById(R.id.llEmail);
            viewHolder.twitterLayout = (LinearLayout) convertView.findViewById(R.id.llTwitter);
            viewHolder.facebookLayout = (LinearLayout) convertView.findViewById(R.id.llFacebook);
            viewHolder.denyEmailButton = (ImageButton) convertView.findViewById(R.id.deny_em);
            viewHolder.denyHandlerButton = (ImageButton) convertView.findViewById(R.id.deny_handler);
            viewHolder.denyFacebookButton = (ImageButton) convertView.findViewById(R.id.deny_fb);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (MergeContactViewHolder) convertView.getTag();
        }

        viewHolder.nameText.setText(items.get(position).name);
        if (!items.get(position).email.equals("")) {
            viewHolder.emailText.setText(items.get(position).email);
            viewHolder.emailLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.emailLayout.setVisibility(View.GONE);
        }
        if (!items.get(position).twitterHandle.equals("")) {
            // Handles are stored without the at sign, which is added only for display. For
            // example, the stored value "abc" shows as "@abc".
            viewHolder.handlerText.setText("@" + items.get(position).twitterHandle);
            viewHolder.twitterLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.twitterLayout.setVisibility(View.GONE);
        }
        if (!items.get(position).facebookId.equals("")) {
            // The Facebook line shows the name, not the id. Concatenating with "" turns a null
            // name into the text "null".
            viewHolder.facebookText.setText(""+items.get(position).facebookName);
            viewHolder.facebookLayout.setVisibility(View.VISIBLE);
        } else {
            viewHolder.facebookLayout.setVisibility(View.GONE);
        }

        // Listeners are set again on every call, including for recycled rows, so each one carries
        // the position this view now shows rather than the one it was first inflated for.
        viewHolder.denyEmailButton.setOnClickListener(new MergeClearEmailClickListener(this, position));
        viewHolder.denyHandlerButton.setOnClickListener(new MergeClearHandlerClickListener(this, position));
        viewHolder.denyFacebookButton.setOnClickListener(new MergeClearFacebookClickListener(this, position));
        viewHolder.mergeButton.setOnClickListener(new MergeContactClickListener(this, position));

        return convertView;
    }

}
