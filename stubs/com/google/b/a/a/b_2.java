// Stand-in for libphonenumber's NumberFormat (obfuscated as com.google.b.a.a.b_2); wraps the real
// library's Phonemetadata.NumberFormat.
package com.google.b.a.a;

import com.google.i18n.phonenumbers.Phonemetadata;

public final class b_2 {
    /** The real library's format. */
    public final Phonemetadata.NumberFormat format;
    /** pattern */
    public final String a;
    /** format */
    public final String b;
    /** national prefix formatting rule */
    public final String d;

    public b_2(Phonemetadata.NumberFormat format) {
        this.format = format;
        this.a = format.getPattern();
        this.b = format.getFormat();
        this.d = format.getNationalPrefixFormattingRule();
    }
}
