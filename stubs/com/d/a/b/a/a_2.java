// Stand-in for Universal Image Loader's ImageScaleType (obfuscated as com.d.a.b.a.a_2); e is
// EXACTLY, the only value the app uses.
package com.d.a.b.a;

public enum a_2 {
    e
}
