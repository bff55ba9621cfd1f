// Stand-in for libphonenumber's NumberParseException (obfuscated as com.google.b.a.e).
package com.google.b.a;

public class e extends Exception {
    /** The error type. */
    public final f a;

    public e(f errorType, String message) {
        super(message);
        this.a = errorType;
    }
}
