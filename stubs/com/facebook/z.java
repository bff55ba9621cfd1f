// Stand-in for the Facebook SDK's FacebookSdk (com.facebook.z): nothing to initialize.
package com.facebook;

import android.content.Context;

public class z {
    public static void a(Context context) {
    }
}
