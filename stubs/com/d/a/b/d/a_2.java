// Stand-in for Universal Image Loader's base image downloader (obfuscated as com.d.a.b.d.a_2):
// only a configuration value here.
package com.d.a.b.d;

import android.content.Context;

public final class a_2 {
    final Context context;

    public a_2(Context context) {
        this.context = context.getApplicationContext();
    }
}
