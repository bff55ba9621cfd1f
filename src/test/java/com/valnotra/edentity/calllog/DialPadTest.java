package com.valnotra.edentity.calllog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valnotra.edentity.Activities.AddContact;
import com.valnotra.edentity.Activities.HomeActivity;
import com.valnotra.edentity.HostProvider;
import com.valnotra.edentity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/** The dial pad of the HOME tab: keys, call button, and the contacts found as one types. */
@RunWith(RobolectricTestRunner.class)
public class DialPadTest {

    /** Home with one call (from 9800000001) and five contacts; the HOME tab shown, as after a tap on it. */
    private static HomeActivity home() throws Exception {
        HostProvider.install().addCall("9800000001", 1, 1700000000000L, 30);
        Home.contact("Amy Nolan", "9845012345");
        Home.contact("Anna Moss", "9845067890");
        Home.contact("Bob Stone", "9700011111");
        Home.contact("Carl Mint", "9600000000");
        Home.contact("Flat 10", "9834000000");
        HomeActivity home = Home.launch();
        Home.tab(0);
        return home;
    }

    private static void press(HomeActivity home, int... keys) {
        int[] ids = {0, R.id.kp1, R.id.kp2, R.id.kp3, R.id.kp4, R.id.kp5, R.id.kp6, R.id.kp7, R.id.kp8, R.id.kp9, R.id.kp10, R.id.kp11, R.id.kp12};
        for (int key : keys) home.findViewById(ids[key]).performClick();
    }

    /** Types the keys and lists the names of the search rows that show. */
    private static List<String> search(HomeActivity home, int... keys) throws Exception {
        ContactSearchAdapter adapter = CallLogFragment.callAdapter.fragment.searchAdapter;
        HomeActivity.dialInput.setText("");
        Home.until(() -> adapter.entries == ContactsFragment.contacts);
        press(home, keys);
        // Each key filters anew; the last one typed is done once its text is the filter's.
        Home.until(() -> adapter.entries != ContactsFragment.contacts && adapter.filterText.equals(HomeActivity.dialInput.getText().toString()));
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, CallLogFragment.searchListView.getVisibility());
        List<String> names = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            names.add(((TextView) adapter.getView(i, null, CallLogFragment.searchListView).findViewById(R.id.item_contact_search_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void opensTypesEveryKeyErasesAndCloses() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.action_dialer).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.dialer_pad).getVisibility());
        assertEquals(View.VISIBLE, HomeActivity.dialBar.getVisibility());

        press(home, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12);
        assertEquals("1234567890+#", HomeActivity.dialInput.getText().toString());
        home.findViewById(R.id.action_panel_back).performClick();
        assertEquals("1234567890+", HomeActivity.dialInput.getText().toString());
        home.findViewById(R.id.action_panel_back).performLongClick();
        assertEquals("", HomeActivity.dialInput.getText().toString());

        home.findViewById(R.id.down_panel_1).performClick();
        assertEquals(View.GONE, home.findViewById(R.id.dialer_pad).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.action_dialer).getVisibility());
    }

    @Test
    public void callsTheTypedNumberOrWithNoneTheLastCall() throws Exception {
        HomeActivity home = home();
        home.findViewById(R.id.btncall).performClick();
        assertEquals("9800000001", HomeActivity.dialInput.getText().toString());
        home.findViewById(R.id.btncall).performClick();
        assertEquals("tel:9800000001", shadowOf(home).getNextStartedActivity().getData().toString());

        HomeActivity.dialInput.setText("");
        press(home, 11, 9, 1);
        home.findViewById(R.id.btncall).performClick();
        Intent call = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL + " tel:+91", call.getAction() + " " + call.getData());
    }

    @Test
    public void findsContactsByNumberKeypadLettersAndInitialsOnceOrOffersANewOne() throws Exception {
        HomeActivity home = home();
        assertEquals("[Amy Nolan, Anna Moss]", search(home, 4, 5, 10).toString());
        // A found number shows and dials as stored, its match highlighted.
        View amy = CallLogFragment.callAdapter.fragment.searchAdapter.getView(0, null, CallLogFragment.searchListView);
        TextView number = (TextView) ((ViewGroup) amy.findViewById(R.id.item_contact_search_number_holder)).getChildAt(1);
        assertEquals(2, ((Spanned) number.getText()).getSpanStart(((Spanned) number.getText()).getSpans(0, 10, ForegroundColorSpan.class)[0]));
        number.performClick();
        assertEquals("9845012345 tel:9845012345", number.getText() + " " + shadowOf(home).getNextStartedActivity().getData());
        assertEquals("[Bob Stone]", search(home, 2, 6, 2).toString());
        // "26": Amy, Anna and Bob by their letters (each of the first two also by initials), Carl by initials.
        assertEquals("[Amy Nolan, Anna Moss, Bob Stone, Carl Mint]", search(home, 2, 6).toString());
        // Flat 10's letters end in the space digit, so it has no initials to match.
        assertEquals("[Amy Nolan, Flat 10]", search(home, 3, 4).toString());

        // No match: one row that adds the typed number as a new contact.
        assertEquals("[Add to Contacts]", search(home, 5, 5, 5, 5).toString());
        View row = CallLogFragment.callAdapter.fragment.searchAdapter.getView(0, null, CallLogFragment.searchListView);
        ViewGroup numbers = (ViewGroup) row.findViewById(R.id.item_contact_search_number_holder);
        assertEquals("Add new contact", ((TextView) numbers.getChildAt(0)).getText().toString());
        numbers.getChildAt(0).performClick();
        Intent add = shadowOf(home).getNextStartedActivity();
        assertEquals(AddContact.class.getName() + " 5555", add.getComponent().getClassName() + " " + add.getStringExtra("number"));
    }
}
