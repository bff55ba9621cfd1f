// Stand-in for the support library's ContextCompat (real name; used by zxing-android-embedded).
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
