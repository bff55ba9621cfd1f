// Stand-in for the support library's ContextCompat (used by the app and zxing-android-embedded).
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkSelfPermission(permission);
    }
}
