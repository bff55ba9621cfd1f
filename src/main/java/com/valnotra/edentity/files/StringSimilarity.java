package com.valnotra.edentity.files;

import java.util.Locale;

/**
 * How alike two names are, from 0 (nothing in common) to 1 (equal, ignoring case): one minus the
 * edit (Levenshtein) distance divided by the longer length.
 */
public class StringSimilarity {

    public static double similarity(String first, String second) {
        if (first == null || second == null) {
            return 0;
        }
        String a = first.toLowerCase(Locale.ROOT);
        String b = second.toLowerCase(Locale.ROOT);
        int longer = Math.max(a.length(), b.length());
        if (longer == 0) {
            return 1.0;
        }
        return (longer - editDistance(a, b)) / (double) longer;
    }

    /** Fewest single-character insertions, deletions and substitutions turning a into b. */
    static int editDistance(String a, String b) {
        int[] previous = new int[b.length() + 1];
        int[] current = new int[b.length() + 1];
        for (int j = 0; j <= b.length(); j++) {
            previous[j] = j;
        }
        for (int i = 1; i <= a.length(); i++) {
            current[0] = i;
            for (int j = 1; j <= b.length(); j++) {
                int cost = a.charAt(i - 1) == b.charAt(j - 1) ? 0 : 1;
                current[j] = Math.min(Math.min(current[j - 1] + 1, previous[j] + 1), previous[j - 1] + cost);
            }
            int[] swap = previous;
            previous = current;
            current = swap;
        }
        return previous[b.length()];
    }
}
