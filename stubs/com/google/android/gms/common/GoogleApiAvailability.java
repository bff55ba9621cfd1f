// Stand-in for Google Play services' GoogleApiAvailability: Play services count as present here,
// so the check succeeds.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public class GoogleApiAvailability {
    private static final GoogleApiAvailability INSTANCE = new GoogleApiAvailability();

    public static GoogleApiAvailability getInstance() {
        return INSTANCE;
    }

    /** 0 is SUCCESS */
    public int isGooglePlayServicesAvailable(Context context) {
        return 0;
    }

    /** SERVICE_MISSING (1), SERVICE_VERSION_UPDATE_REQUIRED (2) and SERVICE_DISABLED (3) */
    public boolean isUserResolvableError(int errorCode) {
        return errorCode == 1 || errorCode == 2 || errorCode == 3;
    }

    /**
     * The library's getErrorDialog also takes the request code of the activity that the dialog
     * starts; the app's build passes none (its shrinker folded it in), so this one takes none.
     */
    public Dialog getErrorDialog(Activity activity, int errorCode) {
        return new AlertDialog.Builder(activity)
                .setMessage("Google Play services is not available (error " + errorCode + ").")
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
