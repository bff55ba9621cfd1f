/*
 * Robolectric tests for the FullLog screen. Each test builds a fake call log of 320 calls through
 * HostProvider and starts FullLog with a SearchManager.QUERY extra. It then waits until the status
 * text is no longer "Loading..." and checks the loaded results, the list adapter and the final
 * status. An empty query must give every call in order. A formatted number must give only its
 * matching calls, and an unknown number must give none.
 */
package com.valnotra.edentity.Activities;

import static org.junit.Assert.assertEquals;

import android.app.SearchManager;
import android.content.Intent;
import android.widget.TextView;

import com.valnotra.edentity.HostProvider;
import com.valnotra.edentity.R;
import com.valnotra.edentity.calllog.Home;
import com.valnotra.edentity.model.CallLogEntry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** FullLog ("Show Full Log"): the whole call log in three stages, or the calls of some numbers. */
@RunWith(RobolectricTestRunner.class)
public class FullLogTest {

    /** 320 calls a minute apart, newest first, from 9800000000 + i; every tenth is from 9811111111. */
    private static FullLog open(String query) throws Exception {
        HostProvider host = HostProvider.install();
        for (int i = 0; i < 320; i++) {
            // Each timestamp is 60000 ms below the one before, so index 0 is the newest call. The
            // test i % 10 == 9 matches 9, 19, … 319, so 32 of the 320 calls come from 9811111111,
            // which is the count the query test expects.
            host.addCall(i % 10 == 9 ? "9811111111" : String.valueOf(9800000000L + i), 1, 1700000000000L - i * 60000L, 30);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FullLog.class).putExtra(SearchManager.QUERY, query);
        FullLog log = Robolectric.buildActivity(FullLog.class, intent).setup().get();
        TextView status = (TextView) log.findViewById(R.id.full_log_status);
        // The log loads off the main thread, so the results are read only after Home.until sees
        // the status text change.
        Home.until(() -> !status.getText().toString().equals("Loading..."));
        return log;
    }

    private static List<String> numbers(List<CallLogEntry> rows) {
        List<String> out = new ArrayList<>();
        for (CallLogEntry row : rows) out.add(row.number);
        return out;
    }

    @Test
    public void showsEveryCallOnceNewestFirstAcrossTheStages() throws Exception {
        FullLog log = open("");
        List<String> expected = new ArrayList<>();
        // Rebuilds the same sequence of numbers as open(), so the order of the results must match
        // the order in which the calls were added, newest first.
        for (int i = 0; i < 320; i++) expected.add(i % 10 == 9 ? "9811111111" : String.valueOf(9800000000L + i));
        assertEquals(expected, numbers(log.results));
        assertEquals(320, log.logList.getAdapter().getCount());
        assertEquals("Finished", ((TextView) log.findViewById(R.id.full_log_status)).getText().toString());
    }

    @Test
    public void queryShowsOnlyThoseNumbersOrNoResults() throws Exception {
        // The query has a country code and spaces, yet it must return the 32 calls stored as the
        // bare 9811111111.
        assertEquals(32, open("+91 98111 11111").results.size());
        FullLog none = open("9899999999");
        assertEquals(0, none.results.size());
        assertEquals("No Results found :(", ((TextView) none.findViewById(R.id.full_log_status)).getText().toString());
    }
}
