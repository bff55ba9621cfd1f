/*
 * Clears the email suggestion of the candidate at the row's captured position and redraws the
 * activity's adapter. getView then hides that row's email line.
 */
package com.valnotra.edentity.Activities;

import android.view.View;

final class MergeClearEmailClickListener implements View.OnClickListener {
    final int position;
    final MergeContactsAdapter adapter;

    MergeClearEmailClickListener(MergeContactsAdapter mergeContactsAdapter, int index) {
        adapter = mergeContactsAdapter;
        position = index;
    }

    @Override
    public final void onClick(View view) {
        adapter.items.get(position).email = "";
        adapter.contacts.adapter.notifyDataSetChanged();
    }
}
