package com.valnotra.edentity.files;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.valnotra.edentity.Misc.AppConstants;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Text, number and device helpers shared by the screens. All members are static.
 */
public class PhoneUtils {

    /** Digits kept by normalizeNumber: a subscriber number without country code or trunk 0. */
    static final int NUMBER_DIGITS = 10;

    public PhoneUtils() {
    }

    /**
     * Text typed into a profile field, made single-line: control characters (new lines, tabs)
     * become spaces. null gives "".
     */
    public static String escape(String text) {
        if (text == null) {
            return "";
        }
        StringBuilder out = new StringBuilder(text.length());
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            out.append(Character.isISOControl(c) ? ' ' : c);
        }
        return out.toString();
    }

    /** Text for an SQL string literal: each single quote doubled. null gives "". */
    public static String escapeSql(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("'", "''");
    }

    /** Text with its ends trimmed and each run of white space made one space. null gives "". */
    public static String cleanText(String text) {
        if (text == null) {
            return "";
        }
        return escape(text).trim().replaceAll("\\s+", " ");
    }

    /**
     * A name that is safe as a file name: the characters a file system refuses (/ \ : * ? " < > |
     * and control characters) become "_". A number, with or without "+", is left as it is.
     */
    public static String toFileName(String name) {
        if (name == null) {
            return "";
        }
        return name.replaceAll("[/\\\\:*?\"<>|\\p{Cntrl}]", "_");
    }

    /**
     * The form in which the app stores and compares phone numbers: the digits only, and of a
     * longer number its last 10, so "+91 98765-43210", "09876543210" and "9876543210" all give
     * "9876543210". A shorter number keeps all its digits; null gives "".
     */
    public static String normalizeNumber(String number) {
        if (number == null) {
            return "";
        }
        String digits = number.replaceAll("[^0-9]", "");
        if (digits.length() > NUMBER_DIGITS) {
            digits = digits.substring(digits.length() - NUMBER_DIGITS);
        }
        return digits;
    }

    /** Same as normalizeNumber (the call log's name for it). */
    public static String normalize(String number) {
        return normalizeNumber(number);
    }

    /** A date and time as shown in the lists, e.g. "05 Mar 2017, 02:07 PM". */
    public static String formatDate(Date date) {
        return new SimpleDateFormat("dd MMM yyyy, hh:mm a", Locale.ENGLISH).format(date);
    }

    /**
     * A call's length for the call list: "Missed" for a missed call, otherwise "1h 2m 5s",
     * "1m 5s" or "5s" (a duration that is not a number counts as 0 seconds).
     */
    public static String formatDuration(String seconds, String callType) {
        if ("MISSED".equals(callType)) {
            return "Missed";
        }
        long total;
        try {
            total = Long.parseLong(seconds.trim());
        } catch (RuntimeException e) {
            total = 0;
        }
        if (total < 0) {
            total = 0;
        }
        long hours = total / 3600;
        long minutes = total % 3600 / 60;
        long secs = total % 60;
        if (hours > 0) {
            return hours + "h " + minutes + "m " + secs + "s";
        }
        if (minutes > 0) {
            return minutes + "m " + secs + "s";
        }
        return secs + "s";
    }

    /** Maker, model and Android version of this device, for crash logs. */
    public static String getDeviceInfo(Context context) {
        return Build.MANUFACTURER + " " + Build.MODEL + ", Android " + Build.VERSION.RELEASE
                + " (SDK " + Build.VERSION.SDK_INT + ")";
    }

    /** The device's Android id, or "" without a context. */
    public static String getDeviceId(Context context) {
        if (context == null) {
            return "";
        }
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    /**
     * The user's phone number: the one stored at registration, else the SIM's line number when
     * the app may read it, else "".
     */
    public static String getDeviceNumber(Context context) {
        if (context == null) {
            return "";
        }
        SharedPreferences prefs = context.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
        String number = prefs.getString(AppConstants.PHONE_KEY, null);
        if (number != null) {
            return number;
        }
        try {
            TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            number = telephony == null ? null : telephony.getLine1Number();
        } catch (RuntimeException e) {
            number = null; // no permission to read it
        }
        return number == null ? "" : number;
    }

    /** Who the crash log is about: the user's number and the device. */
    public static String getPhoneInfo(Context context) {
        return getDeviceNumber(context) + " " + getDeviceInfo(context);
    }

    /** Whether an app with this package name is installed. */
    public static boolean isPackageInstalled(String packageName, Context context) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
