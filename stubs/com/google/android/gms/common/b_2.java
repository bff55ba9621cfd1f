// Stand-in for Google Play services' availability check (obfuscated as
// com.google.android.gms.common.b_2): Play services count as present here, so the check succeeds.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public final class b_2 {
    private static final b_2 INSTANCE = new b_2();

    /** getInstance */
    public static b_2 a() {
        return INSTANCE;
    }

    /** isGooglePlayServicesAvailable: 0 is SUCCESS */
    public static int a(Context context) {
        return 0;
    }

    /** isUserResolvableError: SERVICE_MISSING (1), SERVICE_VERSION_UPDATE_REQUIRED (2) and SERVICE_DISABLED (3) */
    public static boolean a(int errorCode) {
        return errorCode == 1 || errorCode == 2 || errorCode == 3;
    }

    /** getErrorDialog */
    public static Dialog a(Activity activity, int errorCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services is not available (error " + errorCode + ").")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
