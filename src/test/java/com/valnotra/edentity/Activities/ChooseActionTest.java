/*
 * A Robolectric test that seeds one contact and a GIF named after its second number, starts the
 * home screen, and taps the picture in the contact's row. It then checks that the screen started
 * is ChooseAction showing the contact's name and an animated GIF drawable.
 */
package com.valnotra.edentity.Activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valnotra.edentity.AppStart;
import com.valnotra.edentity.HostProvider;
import com.valnotra.edentity.R;
import com.valnotra.edentity.calllog.ContactsFragment;
import com.valnotra.edentity.database.EdentityDatabase;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.FileOutputStream;

/** The picture screen, opened by tapping a contact's picture on the contacts tab. */
@RunWith(RobolectricTestRunner.class)
public class ChooseActionTest {

    @After
    public void clearContacts() {
        // The contacts tab keeps its list in a static field, so it is emptied after the test as
        // well as before.
        ContactsFragment.contacts.clear();
    }

    @Test
    public void showsTheNameAndTheStoredPictureOfTheContact() throws Exception {
        HostProvider.install();
        ContactsFragment.contacts.clear(); // a home screen is never destroyed, so its static list outlives a test
        EdentityDatabase db = new EdentityDatabase(RuntimeEnvironment.getApplication());
        db.open();
        // insertContact takes its fields by position; the alias is fourth, the comma-joined
        // numbers ninth, and everything else is blank apart from the fixed "0".
        db.insertContact("", "", "", "Asha R", "", "", "", "", "9123400000,9876543210", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", "0", "");
        db.close();
        // The picture file is named after the second stored number, so the screen has to find it
        // through a number other than the first.
        try (FileOutputStream out = new FileOutputStream(ViewContactTest.storage("meta/9876543210.gif"))) {
            out.write(ViewContactTest.GIF);
        }
        AppStart.store("9123456789", "me@example.com", "7", "SWEETHOME");
        Activity home = AppStart.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        ListView contacts = (ListView) home.findViewById(R.id.contacts_list_view);
        // Position 1 of the contacts list is the row for the seeded contact.
        contacts.getAdapter().getView(1, null, contacts).findViewById(R.id.item_contact_pic).performClick();

        Activity choose = AppStart.launch(shadowOf(home).getNextStartedActivity());
        assertEquals(ChooseAction.class, choose.getClass());
        assertEquals("Asha R", ((TextView) choose.findViewById(R.id.choose_action_name)).getText().toString());
        // The drawable's class is compared by simple name, so the test needs no import of that
        // class.
        assertEquals("GifDrawable", ((ImageView) choose.findViewById(R.id.chooseAction_imageView)).getDrawable().getClass().getSimpleName());
    }
}
