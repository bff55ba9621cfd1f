// Stand-in for Universal Image Loader's hash-code file name generator (obfuscated as
// com.d.a.a.a.b.b_2): only a configuration value here.
package com.d.a.a.a.b;

public final class b_2 {
}
