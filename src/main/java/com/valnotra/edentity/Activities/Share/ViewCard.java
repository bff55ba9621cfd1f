/*
 * Activity that shows a received contact card and stores its pictures. onCreate takes the card
 * JSON from the intent's data URI, or from inline text (extra type "1"), or from a file path (type
 * "2"). It reads the "card" object into fields and fills the name, phone, designation, company and
 * address views. The logo comes from embedded Base64, a cached PNG, or a download. The profile
 * picture is written to the meta folder under the normalized primary number. The save button is
 * wired even when JSON parsing fails, and any other exception skips it and goes to the crash log
 * database.
 */
package com.valnotra.edentity.Activities.Share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

import org.json.JSONException;
import org.json.JSONObject;

import com.valnotra.edentity.R;
import com.valnotra.edentity.database.EdentityDatabase;
import com.valnotra.edentity.files.PhoneUtils;

public class ViewCard extends android.support.v7.app.AppCompatActivity{

    /**
     * Opened only to write a single crash-log row when onCreate throws.
     */
    EdentityDatabase database;

    /**
     * These fields hold the parsed card values. The empty defaults matter for organizationPicture
     * and logo, which are read only when present and are then tested against "".
     */
    String salutation = "";
    String firstName = "";
    String lastName = "";
    String alias = "";
    String designation = "";
    String organization = "";
    String organizationPicture = "";
    String primaryNumber = "";
    String secondaryNumber = "";
    String email = "";
    String fax = "";
    String officeAddress = "";
    String homeAddress = "";
    String fbLink = "";
    String linkedIn = "";
    String twitter = "";
    String googlePlus = "";
    String causes = "";
    String hobbies = "";
    String interests = "";
    String institution = "";
    String yearOfPassing = "";
    String tags = "";
    /**
     * Chooses how profile_picture is stored: 1 decodes it and re-encodes it as JPEG, 2 writes the
     * decoded bytes unchanged to a .gif, and 0 (the optInt default) or any other value stores
     * nothing.
     */
    int pictureType = 0;
    String profilePicture = "";
    String logo = "";

    /**
     * The Edentity folder on external storage, ending in a separator so names like "org" and
     * "meta" can be appended directly.
     */
    String storagePath = Environment.getExternalStorageDirectory()+ File.separator+"Edentity"+File.separator;

    TextView nameView;
    TextView phoneView;
    TextView designationView;
    TextView companyView;
    TextView addressView;
    EditText additionalTags;
    ImageView logoView;
    Button saveButton;
    Context context;

    /**
     * Resolves both paths canonically, which removes "." and ".." and follows links, then checks
     * that the file lies under dir. The separator added to the base stops a sibling such as
     * "meta2" from matching "meta". This keeps a file name built from card data inside the meta
     * folder.
     */
    private static boolean isInside(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    /**
     * Reads a text file line by line and joins the lines with no separator, which keeps JSON
     * intact. If the file is missing or reading fails, it returns whatever was read so far,
     * possibly "", and parsing that fails later with a JSONException that is caught.
     */
    private static String readFile(String s) {
        String content = "";
        try {
            File fl = new File(s);
            FileInputStream fin = new FileInputStream(fl);
            BufferedReader reader = new BufferedReader(new InputStreamReader(fin));
            String line;
            while ((line = reader.readLine()) != null) {
                content += line;
            }

            reader.close();

        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_share_view_card);

        context = this;
        database = new EdentityDatabase(this);

        logoView = (ImageView)findViewById(R.id.received_logo);
        nameView = (TextView)findViewById(R.id.received_name);
        phoneView = (TextView)findViewById(R.id.received_phone);
        addressView = (TextView)findViewById(R.id.received_address);
        designationView = (TextView)findViewById(R.id.received_designation);
        companyView = (TextView)findViewById(R.id.received_company);
        additionalTags = (EditText)findViewById(R.id.AdditionalTags);
        saveButton = (Button)findViewById(R.id.received_save);

        try {
            String cardstring = "";
            Intent ecardintent = getIntent();
            Uri ecardintenturi = ecardintent.getData();
            // A data URI takes precedence; only intents without one look at the type extra.
            if (ecardintenturi == null) {
                // If type is missing, equals throws and control goes to the outer catch and crash
                // log. Any value other than "1" or "2" leaves cardstring empty, so JSON parsing
                // fails below.
                String type = ecardintent.getStringExtra("type");
                if(type.equals("1")){
                    cardstring = ecardintent.getStringExtra("jsoncard");
                } else if(type.equals("2")){
                    String ecardpath = ecardintent.getStringExtra("path");
                    cardstring = readFile(ecardpath);
                }
            } else {
                String ecardpath = ecardintenturi.getPath();
                cardstring = readFile(ecardpath);
            }
            try {
                Log.e("card", cardstring);
                // getString throws JSONException for any missing key, so one absent required field
                // stops the rest of the parsing and display. Only profile_picture_type,
                // organization_picture and logo may be absent.
                JSONObject jobject = new JSONObject(cardstring);
                JSONObject card = jobject.getJSONObject("card");
                pictureType = card.optInt("profile_picture_type");
                salutation = card.getString("salutation");
                firstName = card.getString("fname");
                lastName = card.getString("lname");
                alias = card.getString("alias");
                designation = card.getString("designation");
                organization = card.getString("organization");
                if(card.has("organization_picture")){
                    organizationPicture = card.getString("organization_picture");
                }
                if(card.has("logo")){
                    logo = card.getString("logo");
                }
                primaryNumber = card.getString("primary_number");
                secondaryNumber = card.getString("secondary_number");
                email = card.getString("email");
                fax = card.getString("fax");
                officeAddress = card.getString("office_address");
                homeAddress = card.getString("home_address");
                fbLink = card.getString("fblink");
                linkedIn = card.getString("linkedin");
                twitter = card.getString("twitter");
                googlePlus = card.getString("googleplus");
                causes = card.getString("causes");
                hobbies = card.getString("hobbies");
                interests = card.getString("interests");
                institution = card.getString("institution");
                yearOfPassing = card.getString("yrofpassing");
                tags = card.getString("tags");

                // For example, salutation "Dr", fname "X" and lname "Y" show "Dr X Y"; an empty
                // salutation leaves a leading space.
                nameView.setText(salutation+" "+firstName+" "+lastName);
                phoneView.setText("Phone: "+primaryNumber);
                companyView.setText(organization);
                designationView.setText(designation);
                addressView.setText("Address: "+officeAddress);

                // The logo is chosen in order: the embedded Base64 organization_picture first,
                // then a cached PNG named after logo in the org folder, otherwise a background
                // download by LogoDownloadTask.
                if (!organizationPicture.equals("")) {
                    byte[] decodedString = Base64.decode(organizationPicture, Base64.DEFAULT);
                    // decodeByteArray returns null for bytes that aren't an image, and
                    // setImageBitmap then clears the view.
                    Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                    logoView.setImageBitmap(decodedByte);
                } else if (!logo.equals("")) {
                    String fileDest = storagePath + "org" + File.separator;
                    File logoFile = new File(fileDest + logo + ".png");
                    // The cache is checked so a logo already on disk isn't fetched again.
                    if (logoFile.getAbsoluteFile().exists()) {
                        Bitmap logoBmp = BitmapFactory.decodeFile(logoFile.getAbsolutePath());
                        ImageView tmp = (ImageView) findViewById(R.id.received_logo);
                        tmp.setImageBitmap(logoBmp);
                    } else {
                        new LogoDownloadTask(this).execute(new String[]{logo});
                    }
                }

                if(pictureType == 1) {
                    profilePicture = card.getString("profile_picture");
                    File saveDirectory = new File(storagePath +"meta"+File.separator);
                    if(!saveDirectory.exists()){
                        saveDirectory.mkdir();
                    }
                    // The primary number is the file's key, so a later card with the same
                    // normalized number replaces the earlier picture.
                    String fileName = PhoneUtils.normalizeNumber(primaryNumber)+".jpg";
                    byte[] decodedString = Base64.decode(profilePicture, Base64.DEFAULT);
                    Bitmap decodedByte = BitmapFactory.decodeByteArray(decodedString, 0, decodedString.length);
                    File fileToSave = new File(saveDirectory, fileName);
                    // The file is written only when the resolved path stays inside meta; otherwise
                    // the picture is skipped without any message.
                    if (isInside(saveDirectory, fileToSave)) {
                        FileOutputStream fos = new FileOutputStream(fileToSave);
                        // The decoded image is re-encoded at the highest JPEG quality rather than
                        // copied byte for byte.
                        decodedByte.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                        fos.close();
                    }
                } else if(pictureType == 2) {
                    profilePicture = card.getString("profile_picture");
                    String fileDest = storagePath + "meta" + File.separator;
                    // The bytes are copied unchanged, 1024 at a time, so an animated image keeps
                    // its frames.
                    byte[] bytearray = Base64.decode(profilePicture, Base64.DEFAULT);
                    InputStream inputStream = new ByteArrayInputStream(bytearray);
                    // The extra "/" after the trailing separator gives a double slash, which
                    // canonical resolution collapses, so an ordinary number still passes isInside.
                    File gifFile = new File(fileDest + "/" + PhoneUtils.normalizeNumber(primaryNumber) + ".gif");
                    if (isInside(new File(fileDest), gifFile)) {
                        OutputStream out = new FileOutputStream(gifFile);
                        int size;
                        byte[] buffer = new byte[1024];
                        while ((size = inputStream.read(buffer)) != -1) {
                            out.write(buffer, 0, size);
                        }
                        out.close();
                    }

                }
            } catch (FileNotFoundException e) {
                // A picture file that can't be opened lands here, after the views have already
                // been filled.
                e.printStackTrace();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // This runs after the inner catch, so a JSON or file-open error still leaves Save
            // active with whatever fields were parsed before the failure.
            saveButton.setOnClickListener(new SaveContactClickListener(ViewCard.this));
        } catch (Exception e){
            // Other exceptions, such as a missing type extra or an IOException while closing a
            // picture file, are stored with a timestamp, device info and the message. The database
            // is opened and closed around that one insert.
            database.open();
            database.addCrashLog("ViewCard", System.currentTimeMillis()+"", PhoneUtils.getDeviceInfo(context), e.getMessage());
            database.close();
        }
    }
}
