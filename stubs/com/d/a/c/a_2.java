// Stand-in for Universal Image Loader's logger (obfuscated as com.d.a.c.a_2).
package com.d.a.c;

import android.util.Log;

public final class a_2 {
    /** a warning */
    public static void c(String message) {
        Log.w("ImageLoader", message);
    }
}
