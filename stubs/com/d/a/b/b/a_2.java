// Stand-in for Universal Image Loader's base image decoder (obfuscated as com.d.a.b.b.a_2): only a
// configuration value here.
package com.d.a.b.b;

public final class a_2 {
    final boolean loggingEnabled;

    public a_2(boolean loggingEnabled) {
        this.loggingEnabled = loggingEnabled;
    }
}
