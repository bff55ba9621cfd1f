// Stand-in for libphonenumber's PhoneNumber (obfuscated as com.google.b.a.n): the fields that
// ViewContact reads and writes.
package com.google.b.a;

public class n {
    /** country code */
    public int a;
    /** has national number */
    public boolean b;
    /** national number */
    public long c;
    /** has extension */
    public boolean d;
    /** extension */
    public String e = "";
    /** italian leading zero */
    public boolean g;
    /** number of leading zeros */
    public int i = 1;
    /** has raw input */
    public boolean j;
    /** raw input */
    public String k = "";

    /** setCountryCode */
    public n a(int countryCode) {
        this.a = countryCode;
        return this;
    }
}
