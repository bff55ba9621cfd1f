// Stand-in for libphonenumber's PhoneNumberFormat (obfuscated as com.google.b.a.j), as int
// constants in the order of the real enum.
package com.google.b.a;

public final class j {
    /** E164 */
    public static final int a = 0;
    /** INTERNATIONAL */
    public static final int b = 1;
    /** NATIONAL */
    public static final int c = 2;
    /** RFC3966 */
    public static final int d = 3;
}
