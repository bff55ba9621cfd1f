/*
 * Robolectric tests of the contact editor, each reached by seeding one contact, opening
 * ViewContact with the contact's numbers and tapping edit. One test checks that the loaded fields
 * match the seeded row, then edits every field, swaps a phone row and saves. The other checks that
 * phone rows left blank keep the stored numbers.
 */
package com.valnotra.edentity.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.widget.TextView;

import com.valnotra.edentity.AppStart;
import com.valnotra.edentity.HostProvider;
import com.valnotra.edentity.R;
import com.valnotra.edentity.database.EdentityDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The contact editor, opened by ViewContact's edit button. */
@RunWith(RobolectricTestRunner.class)
public class EditContactTest {

    /**
     * The seeded row has alias Asha R, designation Engineer, organization Acme, two numbers, one
     * email and the tag friend, in insertContact's positional order.
     */
    private static EditContact openFromViewContact() throws Exception {
        HostProvider.install();
        EdentityDatabase db = new EdentityDatabase(RuntimeEnvironment.getApplication());
        db.open();
        db.insertContact("", "", "", "Asha R", "Engineer", "Acme", "", "", "9876543210,9123400000", "asha@example.com",
                "", "", "", "", "", "", "", "", "", "", "", "", "", "friend", "0", "");
        db.close();
        AppStart.store("9123456789", "me@example.com", "7", "SWEETHOME");
        ViewContact view = (ViewContact) AppStart.launch(new Intent(RuntimeEnvironment.getApplication(), ViewContact.class)
                .putExtra("numbers", "9876543210,9123400000"));
        view.findViewById(R.id.btn_edit).performClick();
        return (EditContact) AppStart.launch(shadowOf(view).getNextStartedActivity());
    }

    /**
     * Joins the named columns of the first econtacts row with '|'; the test's column list is
     * pasted straight into the SQL.
     */
    private static String stored(EditContact edit, String columns) {
        EdentityDatabase db = new EdentityDatabase(edit);
        db.open();
        Cursor row = db.database.rawQuery("SELECT " + columns + " FROM econtacts", null);
        row.moveToFirst();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < row.getColumnCount(); i++) out.append(i > 0 ? "|" : "").append(row.getString(i));
        row.close();
        db.close();
        return out.toString();
    }

    /**
     * Returns the number field of phone row i in the editor's phone holder.
     */
    private static TextView phone(EditContact edit, int row) {
        return (TextView) edit.phonesHolder.getChildAt(row).findViewById(R.id.et_phone);
    }

    @Test
    public void loadsTheContactAndSavesTheEdits() throws Exception {
        EditContact edit = openFromViewContact();
        // The phone rows are expected in stored order, the first number in row 0 and the second in
        // row 1.
        assertEquals("Asha R|Acme|Engineer|friend|asha@example.com|9876543210|9123400000",
                edit.aliasInput.getText() + "|" + edit.organizationInput.getText() + "|" + edit.designationInput.getText() + "|"
                        + edit.tagsInput.getText() + "|" + edit.emailInput.getText() + "|" + phone(edit, 0).getText() + "|" + phone(edit, 1).getText());

        edit.aliasInput.setText("Asha Rao");
        edit.organizationInput.setText("Globex");
        edit.designationInput.setText("CTO");
        edit.tagsInput.setText("cloud");
        edit.emailInput.setText("asha@globex.com");
        // Removing the second phone row and then adding one leaves the new empty row at index 1,
        // where the next line types into it.
        edit.phonesHolder.getChildAt(1).findViewById(R.id.btn_cancel).performClick();
        edit.findViewById(R.id.edit_contact_add_phone).performClick();
        phone(edit, 1).setText("+91 90000-11111");
        edit.findViewById(R.id.edit_contact_save).performClick();

        assertTrue(edit.isFinishing());
        // The formatted number is stored as 9000011111, and the removed 9123400000 is no longer
        // stored.
        assertEquals("Asha Rao|Globex|CTO|cloud|asha@globex.com|9876543210,9000011111",
                stored(edit, "alias, organization, designation, additionaltags, email, numbers"));
        EdentityDatabase db = new EdentityDatabase(edit);
        db.open();
        // Looking the name up by the new number shows the edit is visible through the number
        // lookup, not only in the row's columns.
        assertEquals("Asha Rao", db.getContactName("9000011111"));
        db.close();
    }

    @Test
    public void blankNumberRowsKeepTheStoredNumbers() throws Exception {
        EditContact edit = openFromViewContact();
        // A space-only row and an empty row are saved, and the stored numbers are expected to stay
        // as they were rather than being cleared.
        phone(edit, 0).setText(" ");
        phone(edit, 1).setText("");
        edit.findViewById(R.id.edit_contact_save).performClick();

        assertTrue(edit.isFinishing());
        assertEquals("Asha R|9876543210,9123400000", stored(edit, "alias, numbers"));
    }
}
