/*
 * Robolectric test of ListOfNumbers, started with a comma-separated "numbers" extra. It checks
 * that the window is sized to 80% of the screen width and 60% of its height. It also checks that
 * the second row shows the second number without the spaces around the comma, and that clicking a
 * row starts an ACTION_CALL intent for that number.
 */
package com.valnotra.edentity.Activities;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.util.DisplayMetrics;
import android.widget.ListView;
import android.widget.TextView;

import com.valnotra.edentity.AppStart;
import com.valnotra.edentity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The dialog listing a contact's numbers, started by its intent. */
@RunWith(RobolectricTestRunner.class)
public class ListOfNumbersTest {

    @Test
    public void listsTheNumbersAndARowCallsItsNumber() throws Exception {
        Activity list = AppStart.launch(new Intent(RuntimeEnvironment.getApplication(), ListOfNumbers.class)
                .putExtra("numbers", "9876543210 , 9123400000"));
        DisplayMetrics screen = list.getResources().getDisplayMetrics();
        // Both sides are truncated to int, as the screen computes them; for example, a widthPixels
        // of 480 gives a window width of 384.
        assertEquals((int) (screen.widthPixels * .8) + "x" + (int) (screen.heightPixels * .6),
                list.getWindow().getAttributes().width + "x" + list.getWindow().getAttributes().height);

        ListView rows = (ListView) list.findViewById(R.id.listView);
        // The row view comes straight from the adapter, so no layout pass is needed to read or
        // click it.
        android.view.View second = rows.getAdapter().getView(1, null, rows);
        assertEquals("9123400000", ((TextView) second.findViewById(R.id.textView5)).getText().toString());
        second.findViewById(R.id.number_list_item).performClick();
        Intent call = shadowOf(list).getNextStartedActivity();
        // The call intent must carry the tapped row's number as a tel: URI.
        assertEquals(Intent.ACTION_CALL + " tel:9123400000", call.getAction() + " " + call.getData());
    }
}
