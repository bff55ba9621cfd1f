/*
 * Walks a received card from opening to saving. The share screen supplies the base directory that
 * holds a received profile file, and ViewCard is launched on that file's URI. The test then saves
 * the card with typed tags and checks each follow-up dialog button by the class of the activity it
 * starts. A private helper reads the econtacts table back through EdentityDatabase, so the saved
 * row is compared as one joined string.
 */
package com.valnotra.edentity.Activities.Share;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valnotra.edentity.AppStart;
import com.valnotra.edentity.R;
import com.valnotra.edentity.Activities.HomeActivity;
import com.valnotra.edentity.database.EdentityDatabase;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A received card (here a profile.edentity opened from Bluetooth) shows in ViewCard, is saved to
 * econtacts with its tags, and AlertDialog then offers to send the own card, go home or receive.
 */
@RunWith(RobolectricTestRunner.class)
public class ViewCardTest {

    @Test
    public void receivedCardIsSavedThenNextStepOffered() throws Exception {
        // The share screen is reached from home only for its baseDirectory and as the context of
        // the intent below.
        ChooseMode share = (ChooseMode) Screens.open(Screens.home(), R.id.action_bar_share);
        Uri received = Uri.fromFile(new File(share.baseDirectory + "profile", "profile.edentity"));

        // ACTION_VIEW with a file URI is how another app would hand over the received file.
        Activity card = AppStart.launch(new Intent(Intent.ACTION_VIEW, received, share, ViewCard.class));
        assertEquals("Mr. Asha Verma", ((TextView) card.findViewById(R.id.received_name)).getText().toString());
        assertEquals("Engineer", ((TextView) card.findViewById(R.id.received_designation)).getText().toString());
        ((EditText) card.findViewById(R.id.AdditionalTags)).setText("met at expo");
        // The activity returned for the save button is the dialog whose three buttons are checked
        // next.
        Activity dialog = Screens.open(card, R.id.received_save);
        assertEquals("Asha|Verma|Acme|met at expo", contacts("9876543210"));

        assertEquals(View.VISIBLE, dialog.findViewById(R.id.SendAccept).getVisibility());
        // Receive starts invisible but is still clicked below, because performClick runs a view's
        // listener whatever its visibility.
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.ReceiveAccept).getVisibility());
        assertEquals(ChooseMode.class, next(dialog, R.id.SendAccept));
        assertEquals(HomeActivity.class, next(dialog, R.id.Reject));
        assertEquals(ReceiveMode.class, next(dialog, R.id.ReceiveAccept));

        // saving the same number again updates that contact
        ((EditText) card.findViewById(R.id.AdditionalTags)).setText("client");
        // The card screen is still alive under the dialog, so its save button can be clicked
        // directly. A second row for the same number would appear here as two rows joined by ';'
        // instead of one.
        card.findViewById(R.id.received_save).performClick();
        assertEquals("Asha|Verma|Acme|client", contacts("9876543210"));
    }

    /**
     * getNextStartedActivity also removes the intent it returns, so consecutive calls each see
     * only the start caused by their own click.
     */
    private static Class<?> next(Activity dialog, int buttonId) throws Exception {
        dialog.findViewById(buttonId).performClick();
        return Class.forName(shadowOf(dialog).getNextStartedActivity().getComponent().getClassName());
    }

    /** The econtacts rows of the number, joined; one row gives "fname|lname|organization|additionaltags". */
    private static String contacts(String number) {
        // Each call opens and closes its own handle on the application context.
        EdentityDatabase db = new EdentityDatabase(org.robolectric.RuntimeEnvironment.getApplication());
        db.open();
        Cursor cursor = db.database.rawQuery("SELECT fname, lname, organization, additionaltags FROM econtacts WHERE primary_number = ?", new String[] {number});
        StringBuilder rows = new StringBuilder();
        while (cursor.moveToNext()) {
            // Rows are separated by ';', so the check after a second save tells an update from a
            // duplicate insert.
            rows.append(rows.length() > 0 ? ";" : "").append(cursor.getString(0) + "|" + cursor.getString(1) + "|" + cursor.getString(2) + "|" + cursor.getString(3));
        }
        cursor.close();
        db.close();
        return rows.toString();
    }
}
