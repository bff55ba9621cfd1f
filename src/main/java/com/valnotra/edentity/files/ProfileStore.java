package com.valnotra.edentity.files;

import android.content.Context;
import android.database.Cursor;
import android.os.Environment;
import android.util.Base64;

import com.valnotra.edentity.Misc.AppConstants;
import com.valnotra.edentity.database.EdentityDatabase;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The user's own card, {"card":{...}}, built from profile row 1: what ChooseMode shows and writes
 * to profile.edentity, and what ViewCard reads on the receiving phone.
 */
public class ProfileStore {

    /** Profile columns carried as text under the same key; a NULL column gives "". */
    static final String[] TEXT_KEYS = {
            "salutation", "fname", "lname", "alias", "designation", "organization", "logo",
            "primary_number", "secondary_number", "email", "fax", "office_address", "home_address",
            "fblink", "linkedin", "twitter", "googleplus", "causes", "hobbies", "interests",
            "institution", "yrofpassing", "tags"
    };
    /** profile_picture_type of a JPEG and of a GIF picture (ViewCard saves .jpg or .gif). */
    static final int PICTURE_JPEG = 1;
    static final int PICTURE_GIF = 2;

    private final Context context;
    private final File baseDirectory =
            new File(Environment.getExternalStorageDirectory(), "Edentity");

    public ProfileStore(Context context) {
        this.context = context;
    }

    /**
     * The full card: every text key, organization_picture (base64 of Edentity/org/<logo>.png, or
     * ""), and when the user has a picture in Edentity/profile/pic, profile_picture_type (1 JPEG,
     * 2 GIF) with profile_picture (base64 of the file).
     */
    public JSONObject getProfile() throws JSONException {
        JSONObject card = readCard();
        String logo = card.getString("logo");
        String organizationPicture = "";
        if (!logo.equals("")) {
            organizationPicture = base64(new File(new File(baseDirectory, "org"), logo + ".png"));
        }
        card.put("organization_picture", organizationPicture);

        File picture = findPicture();
        if (picture != null) {
            String encoded = base64(picture);
            if (!encoded.equals("")) {
                card.put("profile_picture_type", picture.getName().endsWith(".gif") ? PICTURE_GIF : PICTURE_JPEG);
                card.put("profile_picture", encoded);
            }
        }
        return new JSONObject().put("card", card);
    }

    /**
     * The card for a QR code: the text keys only (the logo by name), without the pictures, which
     * would not fit in a QR code.
     */
    public JSONObject getShareProfile() throws JSONException {
        return new JSONObject().put("card", readCard());
    }

    private JSONObject readCard() throws JSONException {
        JSONObject card = new JSONObject();
        EdentityDatabase database = new EdentityDatabase(context);
        database.open();
        try {
            Cursor cursor = database.getProfileCursor();
            try {
                boolean found = cursor.moveToFirst();
                for (String key : TEXT_KEYS) {
                    String value = null;
                    int column = cursor.getColumnIndex(key);
                    if (found && column >= 0) {
                        value = cursor.getString(column);
                    }
                    card.put(key, value == null ? "" : value);
                }
            } finally {
                cursor.close();
            }
        } finally {
            database.close();
        }
        return card;
    }

    /**
     * The user's picture in profile/pic: <phone>.gif or <phone>.jpg for the stored phone number,
     * else any GIF or JPEG there (the folder holds only the user's picture); null when none.
     */
    private File findPicture() {
        File directory = new File(new File(baseDirectory, "profile"), "pic");
        String phone = context.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE)
                .getString(AppConstants.PHONE_KEY, null);
        String[] suffixes = {".gif", ".jpg"};
        if (phone != null) {
            for (String suffix : suffixes) {
                File file = new File(directory, PhoneUtils.toFileName(phone) + suffix);
                if (file.isFile()) {
                    return file;
                }
            }
        }
        File[] files = directory.listFiles();
        if (files != null) {
            for (String suffix : suffixes) {
                for (File file : files) {
                    if (file.isFile() && file.getName().endsWith(suffix)) {
                        return file;
                    }
                }
            }
        }
        return null;
    }

    /** The file's bytes in base64 on one line, or "" when it is missing or unreadable. */
    private static String base64(File file) {
        if (!file.isFile()) {
            return "";
        }
        try (InputStream in = new FileInputStream(file)) {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                bytes.write(buffer, 0, n);
            }
            return Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        } catch (IOException e) {
            return "";
        }
    }
}
