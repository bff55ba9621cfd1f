// Stand-in for Universal Image Loader's DisplayImageOptions (obfuscated as com.d.a.b.c_2): holds
// the options that the builder was given.
package com.d.a.b;

import android.graphics.BitmapFactory;

public final class c_2 {
    final boolean cacheInMemory;
    final boolean cacheOnDisk;
    final com.d.a.b.a.a_2 imageScaleType;
    final BitmapFactory.Options decodingOptions;

    c_2(d_2 builder) {
        cacheInMemory = builder.h;
        cacheOnDisk = builder.i;
        imageScaleType = builder.j;
        decodingOptions = builder.k;
    }
}
