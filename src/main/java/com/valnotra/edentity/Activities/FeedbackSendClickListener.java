/*
 * Send button handler that copies the typed feedback into FeedbackActivity's message field, then
 * starts a new FeedbackTask.
 */
package com.valnotra.edentity.Activities;

import android.view.View;

final class FeedbackSendClickListener implements View.OnClickListener {
    final FeedbackActivity feedback;

    FeedbackSendClickListener(FeedbackActivity feedback) {
        this.feedback = feedback;
    }

    @Override
    public final void onClick(View view) {
        // message must be set before the task starts, because the task is given the activity, not
        // the text.
        this.feedback.message = this.feedback.messageInput.getText().toString();
        FeedbackTask task = new FeedbackTask(this.feedback, this.feedback.context);
        task.execute(new String[0]);
    }
}
