/*
 * Clears the Twitter handle of the candidate at the captured position and redraws. getView then
 * hides the Twitter line, and merging no longer links a handle.
 */
package com.valnotra.edentity.Activities;

import android.view.View;

final class MergeClearHandlerClickListener implements View.OnClickListener {
    final int position;
    final MergeContactsAdapter adapter;

    MergeClearHandlerClickListener(MergeContactsAdapter mergeContactsAdapter, int index) {
        adapter = mergeContactsAdapter;
        position = index;
    }

    @Override
    public final void onClick(View view) {
        adapter.items.get(position).twitterHandle = "";
        adapter.contacts.adapter.notifyDataSetChanged();
    }
}
