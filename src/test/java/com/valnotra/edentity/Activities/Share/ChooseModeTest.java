/*
 * Opens ChooseMode from home for the seeded user before each test. The tests check the card text
 * it shows, the JSON card file it writes, and the intents its Bluetooth and e-mail tiles start.
 * Bluetooth first asks for discoverability and sends the file only after the result comes back; a
 * cancelled result gives a toast instead.
 */
package com.valnotra.edentity.Activities.Share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.valnotra.edentity.R;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** Home's share button opens ChooseMode with the own card; Bluetooth and e-mail send it as a file. */
@RunWith(RobolectricTestRunner.class)
public class ChooseModeTest {
    private ChooseMode mode;

    @Before
    public void openShare() throws Exception {
        // Screens.home seeds Asha Verma, Engineer at Acme, with phone 9876543210, and the expected
        // texts below rely on that profile.
        mode = (ChooseMode) Screens.open(Screens.home(), R.id.action_bar_share);
    }

    @Test
    public void showsOwnCardAndWritesItToProfileEdentity() throws Exception {
        assertEquals("Asha Verma", text(R.id.choose_mode_user_name));
        assertEquals("Engineer", text(R.id.choose_mode_user_designation));
        assertEquals("Acme", text(R.id.choose_mode_user_organization));
        assertEquals("Phone: 9876543210", text(R.id.choose_mode_user_phone));
        // The file holds JSON whose card object carries the profile fields.
        JSONObject card = new JSONObject(new String(Files.readAllBytes(cardFile().toPath()))).getJSONObject("card");
        assertEquals("Asha", card.getString("fname"));
        assertEquals("asha@example.com", card.getString("email"));
    }

    @Test
    public void bluetoothMakesPhoneDiscoverableThenSendsTheCard() {
        mode.findViewById(R.id.share_bluetooth).performClick();
        IntentForResult request = shadowOf(mode).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_DISCOVERABLE, request.intent.getAction());
        // The discoverable request asks for 300 seconds.
        assertEquals(300, request.intent.getIntExtra(BluetoothAdapter.EXTRA_DISCOVERABLE_DURATION, 0));
        // The same start is also queued as a plain started activity; taking it here lets the next
        // call return the send intent.
        shadowOf(mode).getNextStartedActivity();

        // the system answers with the granted duration
        shadowOf(mode).receiveResult(request.intent, 300, null);
        Intent send = shadowOf(mode).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The send carries the card file as a file URI.
        assertEquals(Uri.fromFile(cardFile()), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // RESULT_CANCELED is 0, so no send is started and a toast explains why.
        shadowOf(mode).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals("Bluetooth is cancelled", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emailCarriesTheCardWithTheUsersNameInTheSubject() {
        mode.findViewById(R.id.share_email).performClick();
        Intent mail = shadowOf(mode).getNextStartedActivity();
        assertEquals("message/rfc822", mail.getType());
        // The subject is the first and last name followed by ecard.
        assertEquals("Asha Verma ecard", mail.getStringExtra(Intent.EXTRA_SUBJECT));
        assertEquals(Uri.fromFile(cardFile()), mail.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    private String text(int id) {
        return ((TextView) mode.findViewById(id)).getText().toString();
    }

    private File cardFile() {
        // The path is joined by string concatenation, so baseDirectory must supply its own
        // trailing separator for profile to land inside it.
        return new File(mode.baseDirectory + "profile", "profile.edentity");
    }
}
