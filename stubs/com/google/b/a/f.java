// Stand-in for libphonenumber's NumberParseException.ErrorType (obfuscated as com.google.b.a.f);
// the names match the real library's, which g maps its errors from.
package com.google.b.a;

public enum f {
    INVALID_COUNTRY_CODE,
    NOT_A_NUMBER,
    TOO_SHORT_AFTER_IDD,
    TOO_SHORT_NSN,
    TOO_LONG
}
