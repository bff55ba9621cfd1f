// Stand-in for the LinkedIn SDK's LIAuthError (obfuscated com.c.b.a.e).
package com.c.b.a;

public class e {
    private final String message;

    public e(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return message;
    }
}
