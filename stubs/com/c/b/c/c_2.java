// Stand-in for the LinkedIn SDK's AuthListener (obfuscated com.c.b.c.c_2).
package com.c.b.c;

public interface c_2 {
    /** Success. */
    void a();

    /** Error. */
    void a(com.c.b.a.e error);
}
