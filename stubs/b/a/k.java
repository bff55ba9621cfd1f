// Stand-in for OkHttp's internal Util (obfuscated as b.a.k): the UTF-8 charset and a bounds check.
package b.a;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class k {
    public static final Charset c_3 = StandardCharsets.UTF_8;

    /** Throws when count bytes do not fit in an array of arrayLength. */
    public static void a(int arrayLength, int count) {
        if (count < 0 || count > arrayLength) {
            throw new ArrayIndexOutOfBoundsException();
        }
    }
}
