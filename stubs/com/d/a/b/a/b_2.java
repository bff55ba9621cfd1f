// Stand-in for Universal Image Loader's QueueProcessingType (obfuscated as com.d.a.b.a.b_2); a is
// FIFO, the only value the app uses.
package com.d.a.b.a;

public enum b_2 {
    a
}
