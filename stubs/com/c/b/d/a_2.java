// Stand-in for the LinkedIn SDK's Scope (obfuscated com.c.b.d.a_2); its permissions are plain
// names here, and the stand-in sign-in does not look at them.
package com.c.b.d;

public class a_2 {
    public static final String a = "r_basicprofile";
    public static final String c = "r_emailaddress";

    public static a_2 a(String... permissions) {
        return new a_2();
    }
}
