/*
 * Robolectric tests of the new-contact form, each reaching it the way a user would. Every test
 * seeds one call for an unknown number, starts the home screen for a stored user, taps that call
 * row's more button and launches the activity the tap started. One test fills the form, adds and
 * cancels extra rows, saves, and then reads both the app's econtacts table and the device's
 * ContactsContract data rows. The other two check that a save with no name keeps the form open and
 * stores nothing, and that discard asks first.
 */
package com.valnotra.edentity.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.provider.ContactsContract;
import android.widget.ListView;
import android.widget.TextView;

import com.valnotra.edentity.AppStart;
import com.valnotra.edentity.HostProvider;
import com.valnotra.edentity.R;
import com.valnotra.edentity.calllog.CallLogFragment;
import com.valnotra.edentity.database.EdentityDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The new-contact form, opened from the add button of an unknown number's call-log row. */
@RunWith(RobolectricTestRunner.class)
public class AddContactTest {

    /**
     * Builds the whole path to the form and returns it; the first test expects its phone field to
     * hold the seeded number, which shows that the form is reached for that call.
     */
    private static AddContact openFromCallLog() throws Exception {
        // HostProvider.install() runs before anything reads the call log; the one seeded call is
        // the only entry, so its number is the one the form should receive.
        HostProvider.install().addCall("5550001111", 3, 1600000000000L, 0);
        AppStart.store("9123456789", "me@example.com", "7", "SWEETHOME");
        Activity home = AppStart.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ListView calls = CallLogFragment.callListView;
        // getView with a null convertView inflates a fresh row that is never attached to the list,
        // so this only works because the row's click listener is set while the adapter builds it;
        // position 1 is the row whose button opens the form.
        calls.getAdapter().getView(1, null, calls).findViewById(R.id.item_log_btn_more).performClick();
        // getNextStartedActivity pops the intent the click queued, and launch turns it into a
        // running activity so its views exist.
        return (AddContact) AppStart.launch(shadowOf(home).getNextStartedActivity());
    }

    private static void type(android.view.View parent, int id, String text) {
        ((TextView) parent.findViewById(id)).setText(text);
    }

    @Test
    public void savesItsRowsToTheDatabaseAndTheDeviceContacts() throws Exception {
        AddContact add = openFromCallLog();
        assertEquals("5550001111", add.phoneField.getText().toString());
        type(add.getWindow().getDecorView(), R.id.add_contact_name, "Ravi K");
        type(add.getWindow().getDecorView(), R.id.add_contact_organization, "Acme");
        type(add.getWindow().getDecorView(), R.id.add_contcat_designation, "Manager");
        type(add.getWindow().getDecorView(), R.id.et_initial_email, "ravi@acme.com");
        type(add.getWindow().getDecorView(), R.id.et_initial_tag, "work");
        // Two phone rows and one email row are added before any typing, so children 1 and 2 of the
        // phone holder and child 1 of the email holder exist when text is set.
        add.addMorePhoneButton.performClick();
        add.addMorePhoneButton.performClick();
        add.addMoreEmailButton.performClick();
        // This formatted number is expected to be stored as 9876543210, with the country code,
        // space and dash dropped, in both the database and the device contact.
        type(add.phonesHolder.getChildAt(1), R.id.et_phone, "+91 98765-43210");
        type(add.phonesHolder.getChildAt(2), R.id.et_phone, "1112223333");
        // Cancelling the second added row means its number, 1112223333, must appear in neither
        // store below.
        add.phonesHolder.getChildAt(2).findViewById(R.id.btn_cancel).performClick();
        type(add.emailHolder.getChildAt(1), R.id.et_email, "ravi@home.com");
        // The child counts are read after the cancel; the check that matters for saving is that
        // the cancelled number is absent from the stored numbers.
        assertEquals("3 3", add.phonesHolder.getChildCount() + " " + add.emailHolder.getChildCount());

        add.getWindow().getDecorView().findViewById(R.id.action_save).performClick();

        assertEquals("Contact Saved", ShadowToast.getTextOfLatestToast());
        assertTrue(add.isFinishing());
        EdentityDatabase db = new EdentityDatabase(add);
        db.open();
        // The table should hold this one row; numbers and emails come out comma-joined with the
        // initial field's value first and the added rows after it in order.
        Cursor row = db.database.rawQuery("SELECT alias, designation, organization, numbers, email, additionaltags FROM econtacts", null);
        assertTrue(row.moveToFirst());
        assertEquals("Ravi K|Manager|Acme|5550001111,9876543210|ravi@acme.com,ravi@home.com|work", row.getString(0) + "|"
                + row.getString(1) + "|" + row.getString(2) + "|" + row.getString(3) + "|" + row.getString(4) + "|" + row.getString(5));
        row.close();
        db.close();
        // Asks for name, phone and email data rows ordered by _id; for the name row data1 is the
        // display name, which is why the expected text begins with the name twice.
        Cursor device = add.getContentResolver().query(ContactsContract.Data.CONTENT_URI, new String[]{"display_name", "data1"},
                "mimetype IN ('vnd.android.cursor.item/name', 'vnd.android.cursor.item/phone_v2', 'vnd.android.cursor.item/email_v2')", null, "_id");
        StringBuilder saved = new StringBuilder();
        while (device.moveToNext()) saved.append(device.getString(0)).append(':').append(device.getString(1)).append(' ');
        device.close();
        // The device contact gets the same normalized numbers and both emails in entry order;
        // organization, designation and tag are outside this query.
        assertEquals("Ravi K:Ravi K Ravi K:5550001111 Ravi K:9876543210 Ravi K:ravi@acme.com Ravi K:ravi@home.com ", saved.toString());
    }

    @Test
    public void withoutANameNothingIsSaved() throws Exception {
        // Saving straight away leaves only the phone prefilled from the call, with the name empty.
        AddContact add = openFromCallLog();
        add.getWindow().getDecorView().findViewById(R.id.action_save).performClick();
        // An activity that is not finishing shows the save was refused. The empty alias lookup
        // confirms that nothing reached the table either.
        assertFalse(add.isFinishing());
        EdentityDatabase db = new EdentityDatabase(add);
        db.open();
        assertEquals(0, db.getContactsByAlias().getCount());
        db.close();
    }

    @Test
    public void discardAsksFirstAndOnlyYesCloses() throws Exception {
        AddContact add = openFromCallLog();
        // The first cancel tap must only raise the confirmation dialog, not close the form.
        add.getWindow().getDecorView().findViewById(R.id.action_cancel).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("Are you sure you want to discard changes?", shadowOf(dialog).getMessage().toString());
        // The negative button answers no; settle runs what the click posted, and the form must
        // still be open afterwards.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppStart.settle();
        assertFalse(add.isFinishing());
        // A second cancel tap opens a fresh dialog, so getLatestDialog returns that one and not
        // the dismissed one.
        add.getWindow().getDecorView().findViewById(R.id.action_cancel).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppStart.settle();
        // Only the positive answer finishes the form.
        assertTrue(add.isFinishing());
    }
}
