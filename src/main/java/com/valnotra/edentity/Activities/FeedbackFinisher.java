/*
 * Runnable that, when run, finishes the activity held by the FeedbackTask it was built with.
 */
package com.valnotra.edentity.Activities;

final class FeedbackFinisher implements Runnable {

    final FeedbackTask owner;

    FeedbackFinisher(FeedbackTask feedbackTask) {
        owner = feedbackTask;
    }

    @Override
    public final void run() {

        owner.activity.finish();
    }
}
