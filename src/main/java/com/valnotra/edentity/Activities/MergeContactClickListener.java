/*
 * Saves the remaining suggested links of one merge candidate. It stores each non-empty email,
 * Twitter handle and named Facebook link against the candidate's id inside a single open/close of
 * the database. It then shows a toast, removes the candidate from MergeContacts.contacts and
 * passes that list back to the adapter.
 */
package com.valnotra.edentity.Activities;

import android.view.View;
import android.widget.Toast;

final class MergeContactClickListener implements View.OnClickListener {
    final int position;
    final MergeContactsAdapter adapter;

    MergeContactClickListener(MergeContactsAdapter mergeContactsAdapter, int index) {
        adapter = mergeContactsAdapter;
        position = index;
    }

    @Override
    public final void onClick(View view) {
        adapter.contacts.database.open();
        if (!adapter.items.get(position).email
                .equals("")) {
            adapter.contacts.database.linkEmail(
                    adapter.items.get(position).id,
                    adapter.items.get(position).email);
        }
        if (!adapter.items.get(position).twitterHandle
                .equals("")) {
            adapter.contacts.database.linkTwitter(
                    adapter.items.get(position).id,
                    adapter.items.get(position).twitterHandle);
        }
        // Only a suggested Facebook contact carries a name; a link already stored keeps its name.
        if (!adapter.items.get(position).facebookId
                .equals("") && !adapter.items.get(position).facebookName.equals("")) {
            adapter.contacts.database.linkFacebook(
                    adapter.items.get(position).id,
                    adapter.items.get(position).facebookId,
                    adapter.items.get(position).facebookName);
        }
        adapter.contacts.database.close();

        Toast.makeText(
                adapter.contacts.context,
                "Contact merged to "
                        + adapter.items.get(position).name,
                Toast.LENGTH_SHORT).show();

        // The element removed is looked up by position in the activity's list, so it matches the
        // clicked row only while the adapter shows that same list. setItems then redraws every
        // row, giving each listener its new index.
        adapter.contacts.contacts
                .remove(adapter.contacts.contacts
                        .get(position));
        adapter.contacts.adapter.setItems(adapter.contacts.contacts);
    }
}
