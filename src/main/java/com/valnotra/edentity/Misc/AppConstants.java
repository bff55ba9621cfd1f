package com.valnotra.edentity.Misc;

/**
 * Names of the app's stored preferences and the addresses of its own server.
 *
 * The server's address comes from the system property "edentity.server" and points at this
 * machine by default; it always ends in "/", so callers append a path (BASE_URL + "validate.php").
 */
public final class AppConstants {

    /** File of the private SharedPreferences that hold everything below. */
    public static final String PREFS_NAME = "EdentityPrefs";

    /** The user's phone number (RegisterTask, OtpVerifyTask). */
    public static final String PHONE_KEY = "phone";
    /** The user's email address. */
    public static final String EMAIL_KEY = "email";
    /** The app id the server gave at OTP validation ("i"), sent back as id / appid. */
    public static final String APP_KEY = "app_id";
    /** The key the server gave at OTP validation ("p"), used as the push Authorization key. */
    public static final String SESSION_ID_KEY = "session_id";
    /** How far the setup has got: "1".."5" (permission steps) or "SWEETHOME". */
    public static final String BACK_SAVE_KEY = "back_save";
    /** The push registration token, written by RegistrationIntentService. */
    public static final String TOKEN_KEY = "token";
    /** When the last OTP was sent, in milliseconds. */
    public static final String OTP_TIMER_KEY = "otp_timer";

    /** Root of the app's own server. */
    public static final String BASE_URL = withSlash(System.getProperty("edentity.server", "http://127.0.0.1:8080/"));

    /** Form phone; reply {"s":"1"} when an OTP was sent. */
    public static final String REGISTER_USER_URL = BASE_URL + "register.php";
    /** Form phone; reply "k" when the OTP was sent again. */
    public static final String RESEND_OTP_URL = BASE_URL + "resendotp.php";
    /** Form id, numbers; reply the contact's profile as JSON. */
    public static final String GET_PROFILE_URL = BASE_URL + "getprofile.php";
    /** Form id, number; reply ignored. */
    public static final String UPDATE_DP_STATUS_URL = BASE_URL + "updatedpstatus.php";
    /** Form appid, phone; reply "1" when that user is online. */
    public static final String GET_ACTIVITY_URL = BASE_URL + "getactivity.php";
    /** Form appid, phone, email; reply {"s":[{"n":"<digits>"},...]} of the users on the app. */
    public static final String FETCH_ACTIVE_URL = BASE_URL + "fetchactive.php";
    /** JSON push message for a chat. */
    public static final String GCM_SEND_URL = BASE_URL + "gcmsend.php";

    private AppConstants() {
    }

    private static String withSlash(String url) {
        return url.endsWith("/") ? url : url + "/";
    }
}
