// Stand-in for Universal Image Loader's fuzzy-key memory cache (obfuscated as
// com.d.a.a.b.a.a_2): holds the wrapped cache and its key comparator.
package com.d.a.a.b.a;

import com.d.a.a.b.MemoryCache;

import java.util.Comparator;

public final class a_2 implements MemoryCache {
    final MemoryCache cache;
    final Comparator<String> keyComparator;

    public a_2(MemoryCache cache, Comparator<String> keyComparator) {
        this.cache = cache;
        this.keyComparator = keyComparator;
    }
}
