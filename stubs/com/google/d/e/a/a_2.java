// Stand-in for ZXing's IntentIntegrator (obfuscated as com.google.d.e.a.a_2). The app builds and
// starts the scan intent itself from these fields; the scanning activity is the real
// zxing-android-embedded CaptureActivity.
package com.google.d.e.a;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class a_2 {
    /** The request code of a scan. */
    private static final int REQUEST_CODE = 49374;

    /** QR_CODE_TYPES */
    public static final Collection<String> c = Collections.singletonList("QR_CODE");

    /** The activity that starts the scan. */
    public final Activity f;
    /** A framework fragment that starts the scan instead, when set. */
    public android.app.Fragment g;
    /** A support fragment that starts the scan instead, when set. */
    public SupportFragment h;
    /** The barcode formats to scan for, or null for all. */
    public Collection<String> i;
    /** The scanning activity. */
    public Class<?> j;

    private final Map<String, Object> moreExtras = new HashMap<>();

    public a_2(Activity activity) {
        this.f = activity;
    }

    /** addExtra */
    public final a_2 a(String key, Object value) {
        moreExtras.put(key, value);
        return this;
    }

    /** Puts the added extras on the scan intent. */
    public final void a(Intent intent) {
        for (Map.Entry<String, Object> entry : moreExtras.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            if (value instanceof Integer) {
                intent.putExtra(key, (Integer) value);
            } else if (value instanceof Long) {
                intent.putExtra(key, (Long) value);
            } else if (value instanceof Boolean) {
                intent.putExtra(key, (Boolean) value);
            } else if (value instanceof Double) {
                intent.putExtra(key, (Double) value);
            } else if (value instanceof Float) {
                intent.putExtra(key, (Float) value);
            } else if (value instanceof Bundle) {
                intent.putExtra(key, (Bundle) value);
            } else {
                intent.putExtra(key, value.toString());
            }
        }
    }

    /**
     * parseActivityResult: the scan's result for the scan request code (its contents are null
     * when the scan was cancelled), or null for any other request.
     */
    public static b_2 a(int requestCode, int resultCode, Intent intent) {
        if (requestCode != REQUEST_CODE) {
            return null;
        }
        if (resultCode == Activity.RESULT_OK && intent != null) {
            return new b_2(intent.getStringExtra("SCAN_RESULT"));
        }
        return new b_2(null);
    }

    /** The support-library fragment's startActivityForResult, the one call the app makes on h. */
    public interface SupportFragment {
        void a(Intent intent, int requestCode);
    }
}
