// Stand-in for the LinkedIn SDK's ApiListener (obfuscated com.c.b.c.a_2).
package com.c.b.c;

public interface a_2 {
    /** Error. */
    void a();

    /** Success. */
    void a(b_2 response);
}
