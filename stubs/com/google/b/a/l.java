// Stand-in for libphonenumber's ValidationResult (obfuscated as com.google.b.a.l): the results of
// a length test against a pattern.
package com.google.b.a;

public enum l {
    /** IS_POSSIBLE */
    a,
    /** TOO_SHORT */
    c,
    /** TOO_LONG */
    d
}
