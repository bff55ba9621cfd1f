/*
 * Builds profile row 1 and the files ProfileStore reads, then checks the two JSON cards it
 * produces. fillProfile writes names and email through the database setters and the rest with one
 * raw update. It stores the phone number in the app's shared preferences. It then writes a logo
 * file named after the logo column and a picture file named after that number under Edentity on
 * external storage. getProfile's card must carry every key plus both files base64-encoded.
 * getShareProfile's card must survive a toString and parse round trip and leave both pictures out.
 */
package com.valnotra.edentity.files;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.content.Context;
import android.os.Environment;
import android.util.Base64;

import com.valnotra.edentity.Misc.AppConstants;
import com.valnotra.edentity.database.EdentityDatabase;

import java.io.File;
import java.io.FileOutputStream;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The card that ChooseMode shows and sends, and that ViewCard reads, comes from profile row 1. */
@RunWith(RobolectricTestRunner.class)
public class ProfileStoreTest {
    /**
     * The keys both cards must contain, even when the profile leaves a field empty or null.
     */
    private static final String[] CARD_KEYS = {
            "salutation", "fname", "lname", "alias", "designation", "organization", "primary_number",
            "secondary_number", "email", "fax", "office_address", "home_address", "fblink", "linkedin",
            "twitter", "googleplus", "causes", "hobbies", "interests", "institution", "yrofpassing",
            "tags"
    };
    /**
     * Arbitrary bytes written to the logo and picture files, then compared byte for byte after
     * base64 decoding.
     */
    private static final byte[] LOGO = {1, 2, 3, 4};
    private static final byte[] PICTURE = {(byte) 0xFF, (byte) 0xD8, 5, 6, 7};

    private Context context;

    @Before
    public void fillProfile() throws Exception {
        context = RuntimeEnvironment.getApplication();
        EdentityDatabase db = new EdentityDatabase(context);
        db.open();
        db.setFname("Asha");
        db.setLname("Verma");
        db.setEmail("asha@example.com");
        ContentValues values = new ContentValues();
        values.put("designation", "Engineer");
        values.put("organization", "Acme");
        values.put("logo", "acme.com");
        values.put("primary_number", "9876543210");
        // A null column, which the full card is expected to turn into an empty string.
        values.put("home_address", (String) null);
        db.database.update("profile", values, "profileid=1", null);
        db.close();

        // commit writes synchronously, so the number is stored before ProfileStore builds the
        // picture path from it.
        context.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE).edit()
                .putString(AppConstants.PHONE_KEY, "9876543210").commit();
        File base = new File(Environment.getExternalStorageDirectory(), "Edentity");
        // The logo path is the logo column plus .png and the picture path is the stored phone
        // number plus .jpg, both under the Edentity folder.
        write(new File(base, "org/acme.com.png"), LOGO);
        write(new File(base, "profile/pic/9876543210.jpg"), PICTURE);
    }

    @Test
    public void profileCardCarriesEveryFieldAndThePictures() throws Exception {
        JSONObject card = new ProfileStore(context).getProfile().getJSONObject("card");

        for (String key : CARD_KEYS) {
            assertTrue(key, card.has(key));
        }
        assertEquals("Asha", card.getString("fname"));
        assertEquals("Verma", card.getString("lname"));
        assertEquals("Acme", card.getString("organization"));
        assertEquals("asha@example.com", card.getString("email"));
        assertEquals("", card.getString("home_address"));
        assertEquals("acme.com", card.getString("logo"));
        assertArrayEquals(LOGO, Base64.decode(card.getString("organization_picture"), Base64.DEFAULT));
        // With the .jpg picture present, profile_picture_type is expected to be 1.
        assertEquals(1, card.getInt("profile_picture_type"));
        assertArrayEquals(PICTURE, Base64.decode(card.getString("profile_picture"), Base64.DEFAULT));
    }

    @Test
    public void shareCardParsesBackWithoutPictures() throws Exception {
        // Turning the share card into text and parsing it again checks that it is valid JSON as
        // sent.
        String text = new ProfileStore(context).getShareProfile().toString();

        JSONObject card = new JSONObject(text).getJSONObject("card");
        for (String key : CARD_KEYS) {
            assertTrue(key, card.has(key));
        }
        assertEquals("9876543210", card.getString("primary_number"));
        assertFalse(card.has("organization_picture"));
        assertFalse(card.has("profile_picture"));
    }

    private static void write(File file, byte[] bytes) throws Exception {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
        }
    }
}
