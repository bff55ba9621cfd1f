/*
 * Jumps the contact list to the first row of one letter section and shows that letter in
 * indexShowView. It then posts HideFrequentRunnable to run 2.5 seconds later.
 */
package com.valnotra.edentity.calllog;

import android.os.Handler;
import android.view.View;
import android.widget.ListView;

final class SectionClickListener implements View.OnClickListener {
    final ContactListLoadTask task;
    final String letter;

    SectionClickListener(ContactListLoadTask loadTask, String s) {
        task = loadTask;
        letter = s;

    }

    @Override
    public final void onClick(View view) {
        task.host.indexShowView.setText(letter);
        // 0 is View.VISIBLE.
        task.host.indexShowView.setVisibility(0);
        ListView listview = task.host.contactsListView;
        // Unboxing throws NullPointerException if letterPositions no longer holds letter.
        int i = ((Integer) task.host.letterPositions.get(letter)).intValue();

        listview.setSelection(i);
        // 0 is ListView.TRANSCRIPT_MODE_DISABLED, so data changes do not scroll the list away from
        // the chosen section.
        task.host.contactsListView.setTranscriptMode(0);
        (new Handler()).postDelayed(new HideFrequentRunnable(this), 2500L);
    }
}
