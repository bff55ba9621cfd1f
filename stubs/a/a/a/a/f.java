// Stand-in for Fabric (a.a.a.a.f): the app starts its kits here; the stand-in kits need no start.
package a.a.a.a;

import android.content.Context;

public class f {
    public static void a(Context context, Kit... kits) {
    }
}
