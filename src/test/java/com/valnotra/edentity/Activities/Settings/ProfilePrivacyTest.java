/*
 * Tests the profile privacy screen. The first test stores a registered user and seeds
 * email_public, then reaches ProfilePrivacy through home and the menu. It toggles the first-name
 * switch and reads fname_public back after each click. The second test drops the profile table and
 * expects a crashlog row naming ProfilePrivacy. database opens a fresh connection, and each caller
 * must close it.
 */
package com.valnotra.edentity.Activities.Settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.widget.Switch;

import com.valnotra.edentity.Activities.MainActivity;
import com.valnotra.edentity.AppStart;
import com.valnotra.edentity.HostProvider;
import com.valnotra.edentity.R;
import com.valnotra.edentity.database.EdentityDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Profile privacy, from the menu: one switch per field, each storing its *_public flag. */
@RunWith(RobolectricTestRunner.class)
public class ProfilePrivacyTest {

    private static EdentityDatabase database() {
        // The caller owns the opened database and must close it.
        EdentityDatabase db = new EdentityDatabase(RuntimeEnvironment.getApplication());
        db.open();
        return db;
    }

    @Test
    public void eachSwitchStoresItsFlagAndSaysPrivateOrPublic() throws Exception {
        HostProvider.install();
        AppStart.store("9876543210", "me@example.com", "7", "SWEETHOME");
        EdentityDatabase db = database();
        // Seeded before the screen opens, so the Email switch must start checked from the stored
        // 1.
        db.updateProfileField("email_public", 1);
        db.close();
        Activity home = AppStart.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        home.findViewById(R.id.action_bar_dp).performClick();
        // Each step launches the intent the previous screen started, so the path runs from home to
        // the menu to privacy.
        Activity menu = AppStart.launch(shadowOf(home).getNextStartedActivity());
        menu.findViewById(R.id.menu_privacy).performClick();
        Activity privacy = AppStart.launch(shadowOf(menu).getNextStartedActivity());
        assertEquals(ProfilePrivacy.class, privacy.getClass());
        assertTrue(((Switch) privacy.findViewById(R.id.Email)).isChecked());

        Switch firstName = (Switch) privacy.findViewById(R.id.FirstName);
        // Checking the switch stores 1 and toasts Private; the second click stores 0 and toasts
        // Public.
        firstName.performClick();
        assertEquals("First Name is now Private", ShadowToast.getTextOfLatestToast());
        // One connection is read after each click, and it sees the screen's writes without being
        // reopened.
        db = database();
        assertEquals(1, db.getProfileIntColumn("fname_public"));
        firstName.performClick();
        assertEquals("First Name is now Public", ShadowToast.getTextOfLatestToast());
        assertEquals(0, db.getProfileIntColumn("fname_public"));
        db.close();
    }

    @Test
    public void aFailureOnOpenIsLoggedUnderItsOwnName() {
        EdentityDatabase db = database();
        // With the table gone the screen fails while loading, and that failure is expected to be
        // written to crashlog, not thrown out of setup.
        db.database.execSQL("DROP TABLE profile");
        Robolectric.buildActivity(ProfilePrivacy.class).setup();
        Cursor crash = db.database.rawQuery("SELECT activity FROM crashlog", null);
        assertTrue(crash.moveToFirst());
        // The activity column holds the screen's simple class name.
        assertEquals("ProfilePrivacy", crash.getString(0));
        crash.close();
        db.close();
    }
}
