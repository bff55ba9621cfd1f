// Stand-in for Universal Image Loader's disk cache type (the app never names it): holds the
// cache folder, file namer and limits that the configuration gives it.
package com.d.a.a.a;

import com.d.a.a.a.b.b_2;

import java.io.File;

public final class DiskCache {
    final File directory;
    final b_2 fileNameGenerator;
    final long maxSize;
    final int maxFileCount;

    public DiskCache(File directory, b_2 fileNameGenerator, long maxSize, int maxFileCount) {
        this.directory = directory;
        this.fileNameGenerator = fileNameGenerator;
        this.maxSize = maxSize;
        this.maxFileCount = maxFileCount;
    }
}
