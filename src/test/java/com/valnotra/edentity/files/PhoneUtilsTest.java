/*
 * Pins down the PhoneUtils string helpers used to match numbers, show call durations and build
 * file names.
 */
package com.valnotra.edentity.files;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PhoneUtilsTest {

    @Test
    public void normalizeNumberMatchesOneNumberWrittenInDifferentWays() {
        // +91, a leading 0, spaces, dashes and parentheses are all stripped to the same ten
        // digits, while a three-digit number stays as it is; normalize must agree with
        // normalizeNumber.
        assertEquals("9876543210", PhoneUtils.normalizeNumber("+91 98765-43210"));
        assertEquals("9876543210", PhoneUtils.normalizeNumber("09876543210"));
        assertEquals("9876543210", PhoneUtils.normalizeNumber("(987) 654 3210"));
        assertEquals("121", PhoneUtils.normalizeNumber("121"));
        assertEquals(PhoneUtils.normalizeNumber("+919876543210"), PhoneUtils.normalize("098765 43210"));
    }

    @Test
    public void formatDurationShowsMinutesAndSecondsOrMissed() {
        // The duration string counts seconds: 3725 = 3600 + 120 + 5 gives 1h 2m 5s, 65 gives 1m 5s
        // with no hour part, and zero shows 0s unless the type is MISSED, which shows Missed.
        assertEquals("1m 5s", PhoneUtils.formatDuration("65", "INCOMING"));
        assertEquals("1h 2m 5s", PhoneUtils.formatDuration("3725", "OUTGOING"));
        assertEquals("0s", PhoneUtils.formatDuration("0", "OUTGOING"));
        assertEquals("Missed", PhoneUtils.formatDuration("0", "MISSED"));
    }

    @Test
    public void toFileNameKeepsNumbersAndReplacesPathCharacters() {
        // Digits and a leading + are kept; slash and backslash each become an underscore.
        assertEquals("9876543210", PhoneUtils.toFileName("9876543210"));
        assertEquals("+919876543210", PhoneUtils.toFileName("+919876543210"));
        assertEquals("a_b_c", PhoneUtils.toFileName("a/b\\c"));
    }
}
