/*
 * Robolectric tests of feedback against a local EdentityServer started per test and stopped
 * afterwards. sendFeedback starts home for a user with the given app id, opens the menu from the
 * picture button, opens feedback from its row, types and sends. It waits for the server to receive
 * the form and then runs the main-thread work. One test sends as a registered user and expects
 * thanks, a cleared field and a closed screen; the other uses an unregistered id and expects none
 * of these.
 */
package com.valnotra.edentity.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.valnotra.edentity.AppStart;
import com.valnotra.edentity.HostProvider;
import com.valnotra.edentity.Misc.AppConstants;
import com.valnotra.edentity.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.EdentityServer;

import java.net.URI;

/** The feedback job: the text goes to the server; an "OK" thanks and closes, any other answer keeps the text. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {
    /**
     * A field initializer, so each test instance starts its own server on the port of
     * AppConstants.BASE_URL.
     */
    EdentityServer server = EdentityServer.start(URI.create(AppConstants.BASE_URL).getPort());

    @After
    public void stop() {
        server.stop();
    }

    /** The app's start for a user with that app id, home's menu and its feedback row; sends the text. */
    private Activity sendFeedback(String appKey, String text) throws Exception {
        HostProvider.install();
        AppStart.store("9876543210", "me@example.com", appKey, "SWEETHOME");
        Activity home = AppStart.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        home.findViewById(R.id.action_bar_dp).performClick();
        Activity menu = AppStart.launch(shadowOf(home).getNextStartedActivity());
        menu.findViewById(R.id.menu_feedback).performClick();
        Activity feedback = AppStart.launch(shadowOf(menu).getNextStartedActivity());
        ((EditText) feedback.findViewById(R.id.feedback_message)).setText(text);
        feedback.findViewById(R.id.feedback_send).performClick();
        // The wait ends once feedback.php has a form and no AsyncTask is running; settle then runs
        // the reply handling on the main thread.
        Background.waitFor(() -> !server.forms("feedback.php").isEmpty());
        AppStart.settle();
        return feedback;
    }

    @Test
    public void anOkThanksAndCloses() throws Exception {
        // addUser registers the number and returns the app id, which is then both stored for the
        // app and sent with the feedback.
        String appKey = server.addUser("9876543210", "me@example.com", "my-token-000000", null);
        Activity feedback = sendFeedback(appKey, "Love the dialer");
        // The form carries the stored app id as id and the typed text as message.
        assertEquals(appKey, server.forms("feedback.php").get(0).get("id"));
        assertEquals("Love the dialer", server.forms("feedback.php").get(0).get("message"));
        assertEquals("Thank you for your feedback.", ShadowToast.getTextOfLatestToast());
        assertEquals("", ((EditText) feedback.findViewById(R.id.feedback_message)).getText().toString());
        assertTrue(feedback.isFinishing());
    }

    @Test
    public void anyOtherAnswerKeepsTheText() throws Exception {
        // "unknown-id" belongs to no server user, so the reply is something other than OK.
        Activity feedback = sendFeedback("unknown-id", "Love the dialer");
        // No toast at all is expected, the thanks included.
        assertNull(ShadowToast.getTextOfLatestToast());
        // The text stays in the field and the screen stays open, so the user can send again.
        assertEquals("Love the dialer", ((EditText) feedback.findViewById(R.id.feedback_message)).getText().toString());
        assertFalse(feedback.isFinishing());
    }
}
