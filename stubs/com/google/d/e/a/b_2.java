// Stand-in for ZXing's IntentResult (obfuscated as com.google.d.e.a.b_2).
package com.google.d.e.a;

public final class b_2 {
    /** The scanned contents, or null when the scan was cancelled. */
    public final String a;

    b_2(String contents) {
        this.a = contents;
    }
}
