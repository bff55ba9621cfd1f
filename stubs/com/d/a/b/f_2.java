// Stand-in for Universal Image Loader's ImageLoaderConfiguration (obfuscated as com.d.a.b.f_2):
// holds the builder's settings.
package com.d.a.b;

public final class f_2 {
    final g settings;

    public f_2(g builder, byte unused) {
        settings = builder;
    }
}
