package com.valnotra.edentity.Activities;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.valnotra.edentity.R;

/**
 * Feedback form: the send button stores the typed text in message and posts it with FeedbackTask,
 * which closes this screen after an "OK" reply.
 */
public class FeedbackActivity extends android.support.v7.app.AppCompatActivity {
    Context context;
    EditText messageInput;
    String message = "";
    Button sendButton;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        context = this;
        messageInput = (EditText) findViewById(R.id.feedback_message);
        sendButton = (Button) findViewById(R.id.feedback_send);
        sendButton.setOnClickListener(new FeedbackSendClickListener(this));
    }
}
