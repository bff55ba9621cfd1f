package com.valnotra.edentity.Activities;

import static org.robolectric.Shadows.shadowOf;

import android.os.AsyncTask;
import android.os.Looper;

import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

/**
 * Waits (up to 5 s) until done holds and no AsyncTask is running, running what the tasks post to
 * the main thread.
 */
final class Background {
    static void waitFor(BooleanSupplier done) throws InterruptedException {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        for (int i = 0; i < 250 && !(done.getAsBoolean() && pool.getActiveCount() == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }
}
