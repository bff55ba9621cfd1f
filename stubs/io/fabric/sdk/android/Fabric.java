// Stand-in for Fabric (io.fabric.sdk.android.Fabric): the app starts its kits here; the stand-in
// kits need no start.
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    public static void with(Context context, Kit... kits) {
    }
}
