// Stand-in for Universal Image Loader's LRU memory cache (obfuscated as com.d.a.a.b.a.b_2): only
// holds its size limit, since nothing is displayed through the loader.
package com.d.a.a.b.a;

import com.d.a.a.b.MemoryCache;

public final class b_2 implements MemoryCache {
    final int maxSize;

    public b_2(int maxSize) {
        this.maxSize = maxSize;
    }
}
