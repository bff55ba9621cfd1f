// Stand-in for Universal Image Loader's memory-cache key comparator (obfuscated as
// com.d.a.c.c_2): keys are "uri_WIDTHxHEIGHT", and two keys are equal when their uris are.
package com.d.a.c;

import java.util.Comparator;

public final class c_2 implements Comparator<String> {
    @Override
    public int compare(String key1, String key2) {
        return uri(key1).compareTo(uri(key2));
    }

    private static String uri(String key) {
        int end = key.lastIndexOf('_');
        return end < 0 ? key : key.substring(0, end);
    }
}
