/*
 * Runs after CallLogTask. On first load it calls loadContacts for the remaining rows off the UI
 * thread. On the UI thread it then merges them into the static contacts list, points the adapter
 * at that list and rebuilds the letter index. It adds one letter image per key to sideIndexLayout
 * plus an empty spacer image, and finally schedules ServerSyncStarter two seconds later.
 */
package com.valnotra.edentity.calllog;

import android.os.AsyncTask;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Second loading stage. On first load it merges more entries, then shows all contacts and builds
 * one clickable image per key of host.letterPositions.
 */
final class ContactListLoadTask extends
        AsyncTask {
    final ContactsFragment host;


    private ContactListLoadTask(ContactsFragment host) {
        this.host = host;

    }

    /**
     * The byte argument is ignored and only selects this constructor.
     */
    ContactListLoadTask(ContactsFragment host, byte byte0) {
        this(host);
    }


    @Override
    protected final Object doInBackground(Object aobj[]) {
        // loadContacts gets "30,99999" here (the rows after CallLogTask's first 30), and its
        // results are merged in onPostExecute.
        if (host.initialized) {

            host.loadContacts("30,99999");
        }
        return null;
    }


    @Override
    protected final void onPostExecute(Object obj) {
        super.onPostExecute((String) obj);
        if (host.initialized) {

            // Only on first load. The clear below runs either way, so no entry is merged twice.
            ContactsFragment.contacts.addAll(host.filteredContacts);
        }
        ContactAdapter adapter = host.contactsAdapter;

        adapter.visibleContacts = ContactsFragment.contacts;
        adapter.notifyDataSetChanged();

        host.filteredContacts.clear();

        // Must run before the loop, which reads the letterPositions keys this call produces.
        host.buildLetterIndex(ContactsFragment.contacts);
        // One 50 by 50 pixel LayoutParams is shared by every image, and weight 1 gives each an
        // equal share of the layout's extra space.
        LinearLayout.LayoutParams layoutparams = new LinearLayout.LayoutParams(50, 50);
        layoutparams.weight = 1.0F;
        // Copies the keys so the loop is unaffected by later map changes. The images follow the
        // map's key order.
        Iterator iterator = (new ArrayList(host.letterPositions.
                keySet())).iterator();
        do {
            if (!iterator.hasNext())
                break;
            String s = (String) iterator.next();
            ImageView imageview = new ImageView(host.context);
            imageview.setPadding(2, 2, 2, 2);
            imageview.setImageBitmap(ContactsFragment.createLetterAvatar(s));
            imageview.setLayoutParams(layoutparams);
            imageview.setOnClickListener(new SectionClickListener(this, s));
            host.sideIndexLayout.addView(imageview);
        } while (true);
        // Blank image that closes the index column.
        ImageView imageview1 = new ImageView(host.context);
        imageview1.setLayoutParams(layoutparams);
        imageview1.setPadding(3, 3, 3, 3);
        host.sideIndexLayout.addView(imageview1);
        (new Handler()).postDelayed(new ServerSyncStarter(this), 2000L);
    }



}
