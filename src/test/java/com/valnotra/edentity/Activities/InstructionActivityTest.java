/*
 * Robolectric tests for InstructionActivity as reached from the app's menu. A profile with a first
 * name, last name and organization is written straight into EdentityDatabase, and a stage of
 * SWEETHOME is stored. MainActivity is then launched, and the action-bar picture and the profile
 * menu row are clicked in turn. Each click's started intent is launched as the next screen. The
 * tests check the shown name, the progress bar and which screens the personal-profile row and the
 * skip button start.
 */
package com.valnotra.edentity.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valnotra.edentity.AppStart;
import com.valnotra.edentity.HostProvider;
import com.valnotra.edentity.R;
import com.valnotra.edentity.database.EdentityDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The profile's start page, opened from the menu: completeness, name, editor and skip. */
@RunWith(RobolectricTestRunner.class)
public class InstructionActivityTest {

    /** Home → menu → "My profile", with a profile of first and last name and organization. */
    private static Activity openFromMenu() throws Exception {
        HostProvider.install();
        // SWEETHOME is the stage onboarding stores on reaching HomeActivity (see OnboardingTest),
        // so this start goes past the permission steps.
        AppStart.store("9876543210", "me@example.com", "7", "SWEETHOME");
        EdentityDatabase db = new EdentityDatabase(RuntimeEnvironment.getApplication());
        db.open();
        db.setFname("Asha");
        db.setLname("Rao");
        ContentValues organization = new ContentValues();
        organization.put("organization", "Acme");
        // The organization is written with a raw update of the profile row whose profileid is 1,
        // beside the first and last names set through the database's setters.
        db.database.update("profile", organization, "profileid=1", null);
        db.close();
        Activity home = AppStart.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        return click(click(home, R.id.action_bar_dp), R.id.menu_profile);
    }

    /** Clicks the view and follows the screen it opens. */
    private static Activity click(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        // getNextStartedActivity gives the intent the click started, and launching it returns the
        // following screen. That lets the calls nest, as in click(click(home, …), …).
        return AppStart.launch(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void theMenuShowsTheNameAndHowMuchOfTheProfileIsFilled() throws Exception {
        Activity instruction = openFromMenu();
        assertEquals(InstructionActivity.class, instruction.getClass());
        // Only the first name appears in the full-name field: "Asha", not "Asha Rao". The progress
        // check below uses integer division, so 4 * 100 / 23 = 400 / 23 = 17.
        assertEquals("Asha", ((TextView) instruction.findViewById(R.id.instruction_fullName)).getText().toString());
        // the user id, first name, last name and organization: 4 of the 23 fields counted
        assertEquals(4 * 100 / 23, ((ProgressBar) instruction.findViewById(R.id.instruction_progressBar)).getProgress());
    }

    @Test
    public void personalProfileOpensTheEditorAndSkipOpensHome() throws Exception {
        Activity instruction = openFromMenu();
        instruction.findViewById(R.id.linearLayout_personalProfile).performClick();
        assertEquals(BuildProfileActivity.class.getName(), shadowOf(instruction).getNextStartedActivity().getComponent().getClassName());
        // The start page must finish itself after opening the editor, so the back button does not
        // return to it.
        assertTrue(instruction.isFinishing());

        // A fresh setup is built because the first instruction screen is already finishing.
        instruction = openFromMenu();
        instruction.findViewById(R.id.instruction_skip).performClick();
        Intent home = shadowOf(instruction).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        // Skip opens HomeActivity with mode "normal", the same extra that onboarding passes on
        // reaching home.
        assertEquals("normal", home.getStringExtra("mode"));
    }
}
