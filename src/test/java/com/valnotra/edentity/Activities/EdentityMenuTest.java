/*
 * Robolectric tests of the slide-in menu. From the home screen, both the picture button and the
 * menu key start the menu. Each menu row starts its own screen, and on the menu a horizontal swipe
 * finishes it while a short tap does not.
 */
package com.valnotra.edentity.Activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.valnotra.edentity.Activities.Settings.ProfilePrivacy;
import com.valnotra.edentity.Activities.Share.CameraCaptureUpload;
import com.valnotra.edentity.AppStart;
import com.valnotra.edentity.HostProvider;
import com.valnotra.edentity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** The menu job: home's picture button and menu key open it, each row opens its screen, a swipe closes it. */
@RunWith(RobolectricTestRunner.class)
public class EdentityMenuTest {

    @Test
    public void pictureButtonAndMenuKeyOpenTheMenuWhoseRowsOpenTheirScreens() throws Exception {
        HostProvider.install();
        AppStart.store("9876543210", "me@example.com", "7", "SWEETHOME");
        // Launching MainActivity for a stored user is expected to end on HomeActivity, which the
        // cast relies on.
        HomeActivity home = (HomeActivity) AppStart.launch(new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        home.findViewById(R.id.action_bar_dp).performClick();
        // The intent is kept and used to build the menu below, so the menu starts with exactly
        // what home sent.
        Intent menuIntent = shadowOf(home).getNextStartedActivity();
        assertEquals(EdentityMenu.class.getName(), menuIntent.getComponent().getClassName());
        // onKeyDown must report the menu key as handled and queue a second start of the menu.
        assertTrue(home.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU)));
        assertEquals(EdentityMenu.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // setup runs the activity through create, start and resume so its rows exist and can be
        // clicked.
        Activity menu = Robolectric.buildActivity(EdentityMenu.class, menuIntent).setup().get();
        // rows and screens are parallel arrays: the row at each index must start the screen at the
        // same index.
        int[] rows = {R.id.menu_profile, R.id.menu_privacy, R.id.menu_merge, R.id.menu_feedback, R.id.menu_captures};
        Class<?>[] screens = {InstructionActivity.class, ProfilePrivacy.class, MergeContacts.class, FeedbackActivity.class,
                CameraCaptureUpload.class};
        String[] opened = new String[rows.length], expected = new String[rows.length];
        for (int i = 0; i < rows.length; i++) {
            menu.findViewById(rows[i]).performClick();
            // Each started intent is popped right after its click, so the next pop belongs to the
            // next row.
            opened[i] = shadowOf(menu).getNextStartedActivity().getComponent().getClassName();
            expected[i] = screens[i].getName();
        }
        // Comparing whole lists makes a failure show every row's result at once.
        assertEquals(Arrays.asList(expected), Arrays.asList(opened));
    }

    @Test
    public void aSwipeClosesTheMenuAndATapDoesNot() {
        Activity menu = Robolectric.buildActivity(EdentityMenu.class).setup().get();
        View holder = menu.findViewById(R.id.menu_holder);
        long t = SystemClock.uptimeMillis();
        holder.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 200, 300, 0));
        // Down and up only 2 px apart within 50 ms count as a tap, and the menu must stay open.
        holder.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 202, 300, 0));
        assertFalse(menu.isFinishing());
        holder.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_DOWN, 400, 300, 0));
        holder.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_MOVE, 250, 300, 0));
        holder.dispatchTouchEvent(MotionEvent.obtain(t, t + 140, MotionEvent.ACTION_MOVE, 100, 300, 0));
        // This gesture moves 350 px to the left through two moves in 50 ms, and the menu must then
        // be finishing.
        holder.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, 50, 300, 0));
        assertTrue(menu.isFinishing());
    }
}
