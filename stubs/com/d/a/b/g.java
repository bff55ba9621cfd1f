// Stand-in for Universal Image Loader's ImageLoaderConfiguration.Builder (obfuscated as
// com.d.a.b.g): the public fields that HomeActivity fills in.
package com.d.a.b;

import android.content.Context;

import com.d.a.a.a.DiskCache;
import com.d.a.a.b.MemoryCache;

import java.util.concurrent.Executor;

public final class g {
    public Context b;
    /** max image width and height in memory */
    public int c, d;
    /** processor for the disk cache */
    public Object e;
    /** task executors */
    public Executor f, g;
    /** whether f and g were supplied by the caller */
    public boolean h, i;
    /** thread pool size and thread priority */
    public int j, k;
    /** deny caching several sizes of one image in memory */
    public boolean l;
    public com.d.a.b.a.b_2 m;
    /** memory cache size */
    public int n;
    /** disk cache size and file count */
    public long o;
    public int p;
    public MemoryCache q;
    public DiskCache r;
    public com.d.a.a.a.b.b_2 s;
    public com.d.a.b.d.a_2 t;
    public com.d.a.b.b.a_2 u;
    public c_2 v;
    /** write logs */
    public boolean w;

    public g(Context context) {
        b = context.getApplicationContext();
    }
}
