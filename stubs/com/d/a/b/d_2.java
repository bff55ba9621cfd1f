// Stand-in for Universal Image Loader's DisplayImageOptions.Builder (obfuscated as com.d.a.b.d_2).
package com.d.a.b;

import android.graphics.BitmapFactory;

public final class d_2 {
    /** cacheInMemory */
    public boolean h;
    /** cacheOnDisk */
    public boolean i;
    /** imageScaleType */
    public com.d.a.b.a.a_2 j;
    /** decoding options */
    public BitmapFactory.Options k = new BitmapFactory.Options();

    /** build */
    public c_2 a() {
        return new c_2(this);
    }
}
