/*
 * Clears the Facebook id of the candidate at the captured position and redraws. getView then hides
 * the Facebook line, and MergeContactClickListener skips linking it.
 */
package com.valnotra.edentity.Activities;

import android.view.View;

final class MergeClearFacebookClickListener implements View.OnClickListener {
    final int position;
    final MergeContactsAdapter adapter;

    MergeClearFacebookClickListener(MergeContactsAdapter mergeContactsAdapter, int index) {
        adapter = mergeContactsAdapter;
        position = index;
    }

    @Override
    public final void onClick(View view) {
        adapter.items.get(position).facebookId = "";
        adapter.contacts.adapter.notifyDataSetChanged();
    }
}
