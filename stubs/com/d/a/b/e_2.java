// Stand-in for Universal Image Loader's ImageLoader (obfuscated as com.d.a.b.e_2): the singleton
// that keeps the configuration it is initialised with.
package com.d.a.b;

public final class e_2 {
    private static volatile e_2 instance;
    private f_2 configuration;

    /** getInstance */
    public static e_2 a() {
        if (instance == null) {
            synchronized (e_2.class) {
                if (instance == null) {
                    instance = new e_2();
                }
            }
        }
        return instance;
    }

    /** init: the first configuration is kept, as in the library */
    public synchronized void a(f_2 config) {
        if (config == null) {
            throw new IllegalArgumentException("ImageLoader configuration can not be initialized with null");
        }
        if (configuration == null) {
            configuration = config;
        }
    }
}
