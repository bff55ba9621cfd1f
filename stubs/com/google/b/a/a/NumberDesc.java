// Stand-in for libphonenumber's PhoneNumberDesc (the app never names its type): the general
// description's national number pattern.
package com.google.b.a.a;

public final class NumberDesc {
    /** national number pattern */
    public final String b;

    NumberDesc(String nationalNumberPattern) {
        this.b = nationalNumberPattern;
    }
}
