// Stand-in for CountryCodePicker's country type (the app never names it).
package com.hbb20;

public final class Country {
    /** The calling code without "+", e.g. "91". */
    public final String c;

    Country(String phoneCode) {
        this.c = phoneCode;
    }
}
