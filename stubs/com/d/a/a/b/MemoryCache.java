// Stand-in for Universal Image Loader's memory cache type (the app never names it): the type of
// the configuration builder's memory-cache field.
package com.d.a.a.b;

public interface MemoryCache {
}
