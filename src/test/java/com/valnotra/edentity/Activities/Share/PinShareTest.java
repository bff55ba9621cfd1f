/*
 * Runs PIN sharing against the test server, which starts before and stops after each test. The
 * first test lets Asha's share screen fetch and show her PIN. It then registers a second user and
 * has ReceiveMode fetch that user's card into ViewCard using phone and PIN. The second test uses
 * an app id the server lacks and expects a single failed request and a toast.
 */
package com.valnotra.edentity.Activities.Share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valnotra.edentity.AppStart;
import com.valnotra.edentity.R;
import com.valnotra.edentity.files.ProfileStore;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.EdentityServer;

/**
 * Share by PIN: ChooseMode's Internet tile shows the PIN the server keeps for the user; on the
 * other phone ReceiveMode takes the sender's phone and PIN and fetches the card into ViewCard.
 */
@RunWith(RobolectricTestRunner.class)
public class PinShareTest {
    private EdentityServer server;

    @Before
    public void startServer() {
        server = Screens.server();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void pinIsShownAndTheSendersCardFetchedWithIt() throws Exception {
        // The home user is registered on the server so that her PIN request finds her.
        Activity home = Screens.home(server.addUser("9876543210", "asha@example.com", "tok-asha", null));
        ChooseMode share = (ChooseMode) Screens.open(home, R.id.action_bar_share);
        share.findViewById(R.id.share_internet).performClick();
        // The card layout hides once the PIN has arrived and is shown.
        Screens.waitFor(() -> share.cardLayout.getVisibility() == View.INVISIBLE);
        assertEquals(server.pinFor("9876543210"), ((TextView) share.findViewById(R.id.PinCode)).getText().toString());

        // The second user's profile copies the share profile's shape with the name and phone
        // changed, so ViewCard receives a complete card.
        JSONObject ravi = new ProfileStore(share).getShareProfile();
        ravi.getJSONObject("card").put("fname", "Ravi").put("lname", "Kumar").put("primary_number", "9123456780");
        server.addUser("9123456780", "ravi@example.com", "tok-ravi", ravi.toString());
        String pin = server.pinFor("9123456780");
        ReceiveMode receive = (ReceiveMode) Screens.open(home, R.id.action_bar_receive);
        receive.findViewById(R.id.receive_internet).performClick();
        ((EditText) receive.findViewById(R.id.SenderPhone)).setText("9123456780");
        ((EditText) receive.findViewById(R.id.sender_pin)).setText(pin);
        // No button is pressed: entering the phone and PIN alone is expected to start the fetch,
        // which ends by starting ViewCard.
        Screens.waitFor(() -> shadowOf(receive).peekNextStartedActivity() != null);

        Activity card = AppStart.launch(shadowOf(receive).getNextStartedActivity());
        // ViewCard puts Mr. before the name.
        assertEquals("Mr. Ravi Kumar", ((TextView) card.findViewById(R.id.received_name)).getText().toString());
        assertEquals("Phone: 9123456780", ((TextView) card.findViewById(R.id.received_phone)).getText().toString());
    }

    @Test
    public void noPinFromTheServerSaysSoAndAsksOnce() throws Exception {
        // an app id the server does not know gets an empty reply
        ChooseMode share = (ChooseMode) Screens.open(Screens.home("999"), R.id.action_bar_share);
        share.findViewById(R.id.share_internet).performClick();
        Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // Runs leftover posted work so that any second request would be made before the count.
        AppStart.settle();

        assertEquals("Could not get a PIN. Please try again.", ShadowToast.getTextOfLatestToast());
        // Exactly one getmypin.php form arrives, so the failure is not retried.
        assertEquals(1, server.forms("getmypin.php").size());
    }
}
