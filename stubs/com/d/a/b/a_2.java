// Stand-in for Universal Image Loader's DefaultConfigurationFactory (obfuscated as com.d.a.b.a_2).
package com.d.a.b;

import android.content.Context;

import com.d.a.a.a.DiskCache;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class a_2 {
    /** A task executor of the given pool size (its threads start only when a task comes). */
    public static Executor a(int threadPoolSize, int threadPriority, com.d.a.b.a.b_2 processingType) {
        return Executors.newFixedThreadPool(threadPoolSize, runnable -> {
            Thread thread = new Thread(runnable);
            thread.setPriority(threadPriority);
            return thread;
        });
    }

    /** The disk cache, in the app's cache folder. */
    public static DiskCache a(Context context, com.d.a.a.a.b.b_2 fileNameGenerator, long maxSize,
            int maxFileCount) {
        return new DiskCache(context.getCacheDir(), fileNameGenerator, maxSize, maxFileCount);
    }
}
