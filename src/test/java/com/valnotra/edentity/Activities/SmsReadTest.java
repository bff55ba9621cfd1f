/*
 * Seeds the host's SMS inbox with two messages through HostProvider, launches SmsRead by an
 * explicit intent and compares the whole text of its output view. The expected text shows the
 * layout: a dashed line, a running number, then each column as name:value. Ids follow insertion
 * order, and type is 1 for both messages.
 */
package com.valnotra.edentity.Activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.valnotra.edentity.AppStart;
import com.valnotra.edentity.HostProvider;
import com.valnotra.edentity.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The SMS dump screen, started by its intent, reads the host's inbox. */
@RunWith(RobolectricTestRunner.class)
public class SmsReadTest {

    @Test
    public void showsEachInboxMessageWithItsColumns() throws Exception {
        HostProvider host = HostProvider.install();
        host.addSms("9876543210", "hello there", 1600000000000L);
        host.addSms("9123400000", "see you", 1600000001000L);
        Activity sms = AppStart.launch(new Intent(RuntimeEnvironment.getApplication(), SmsRead.class));
        String dashes = "---------------------------------\n";
        assertEquals(dashes + "1\n _id:1 address:9876543210 body:hello there date:1600000000000 type:1"
                        + dashes + "2\n _id:2 address:9123400000 body:see you date:1600000001000 type:1",
                ((TextView) sms.findViewById(R.id.textView20)).getText().toString());
    }
}
