// Stand-in for the support library's ContextCompat (obfuscated name android.support.v4.b.g).
package android.support.v4.b;

import android.content.Context;

public class g {
    /** checkSelfPermission */
    public static int a(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
