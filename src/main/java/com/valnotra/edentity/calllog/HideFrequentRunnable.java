/*
 * When run, hides the contacts fragment's index label, reaching it through the section click
 * listener's task and that task's host fragment.
 */
package com.valnotra.edentity.calllog;

import android.view.View;

final class HideFrequentRunnable implements Runnable {
    final SectionClickListener holder;

    HideFrequentRunnable(SectionClickListener holder) {
        this.holder = holder;
    }

    @Override
    public final void run() {
        holder.task.host.indexShowView.setVisibility(View.GONE);
    }
}
