/*
 * Checks the range of StringSimilarity.similarity: 1.0 for names equal up to case, above the
 * strictest threshold 0.77 for a dropped letter or a dot instead of a space, below 0.7 for
 * unrelated names, and 0.0 for strings with no letter in common.
 */
package com.valnotra.edentity.files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** MergeMatchTask suggests a merge above 0.7 (0.73 and 0.77 for large address books). */
public class StringSimilarityTest {

    @Test
    public void sameNameIgnoringCaseScoresOne() {
        assertEquals(1.0, StringSimilarity.similarity("Rahul Sharma", "rahul SHARMA"), 0.0);
    }

    @Test
    public void nearSpellingsPassTheMergeThresholdAndOtherNamesDoNot() {
        assertTrue(StringSimilarity.similarity("Rahul Sharma", "Rahul Sarma") > 0.77);
        assertTrue(StringSimilarity.similarity("rahul.sharma", "Rahul Sharma") > 0.77);
        assertTrue(StringSimilarity.similarity("Rahul Sharma", "Priya Nair") < 0.7);
        assertEquals(0.0, StringSimilarity.similarity("abc", "xyz"), 0.0);
    }
}
