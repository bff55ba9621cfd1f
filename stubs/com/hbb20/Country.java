// Stand-in for CountryCodePicker's country type (the app never names it).
package com.hbb20;

public final class Country {
    /** The calling code without "+", e.g. "91". */
    private final String phoneCode;

    Country(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public String getPhoneCode() {
        return phoneCode;
    }
}
