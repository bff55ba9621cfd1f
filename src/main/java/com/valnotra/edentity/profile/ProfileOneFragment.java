/*
 * Builds the first profile page: first name, last name, alias, salutation and a profile picture,
 * all read from EdentityDatabase and shared preferences in onCreateView. The database is opened
 * once for the whole setup and closed at the end. The text watchers and the salutation listener
 * attached there each open and close it again on every change. The picture comes from a .gif, then
 * a .jpg, for each comma-separated name, and otherwise from a generated initials tile. Next, skip
 * and edit-picture taps go to small listener classes that hold this fragment.
 */
package com.valnotra.edentity.profile;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.valnotra.edentity.Misc.AppConstants;
import com.valnotra.edentity.R;
import com.valnotra.edentity.database.EdentityDatabase;
import com.valnotra.edentity.files.PhoneUtils;

import java.io.File;
import java.io.IOException;
import java.util.regex.Pattern;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public final class ProfileOneFragment extends Fragment
{
    /**
     * Cached from getContext() in onCreateView. The listener classes read it, so it is null until
     * the view is created.
     */
    Context context;
    /**
     * Holds the latest isVisibleToUser flag passed to setUserVisibleHint().
     */
    boolean userVisible = true;
    /**
     * Set to the stored first name on load unless that name is the "fname" placeholder. Otherwise
     * it stays empty.
     */
    String savedFirstName = "";

    /*
*  ui components
*/
    TextView skipTextView, nextTextView, firstNameHeader, lastNameHeader, aliasHeader;
    GifImageView profilePic;
    ImageView backgroundImage;
    EditText firstNameEdit, lastNameEdit, aliasEdit;
    ImageButton editPicButton;
    Spinner salutationSpinner;
    ArrayAdapter<CharSequence> salutationAdapter;
    /**
     * Index of the stored salutation in the adapter. ArrayAdapter.getPosition returns -1 when the
     * stored value is not one of the array entries.
     */
    int salutationPosition;
    /**
     * Comma-separated names read from preferences under PHONE_KEY. Each name is mapped by
     * PhoneUtils.toFileName to a picture file name.
     */
    String pictureNames;
    RelativeLayout updatingLayout;

    /*
        database
    */
    EdentityDatabase database;

    /**
     * Read from preferences under APP_KEY and handed to ContactSyncTask by the skip listener. It
     * is null when no value is stored.
     */
    String userId;
    /**
     * Root folder on external storage, ending in a separator. Pictures are looked up in its pic
     * subfolder.
     */
    String picDirectory = Environment.getExternalStorageDirectory() + File.separator + "Edentity" + File.separator + "profile" + File.separator;

    /**
     * Every .gif candidate is tried before any .jpg, so a .gif for the last name wins over a .jpg
     * for the first. displayName is used only for the fallback tile.
     */
    private void loadProfilePicture(GifImageView profilePic, String pictureName, String displayName) {
        boolean defaultPictureLoaded = false;
        // A null pictureName throws here, and onCreateView's catch then writes the crash log.
        String[] names = pictureName.split(",");

        for(String name:names) {
            File picFile = new File(picDirectory + "/pic/" + PhoneUtils.toFileName(name) + ".gif");

            if (picFile.exists()) {
                GifDrawable gifDrawable = null;

                try {
                    gifDrawable = new GifDrawable(picFile);
                } catch (IOException e) {
                    e.printStackTrace();
                }

                profilePic.setImageDrawable(gifDrawable);
                defaultPictureLoaded = true;
                break;
            }
        }

        if(!defaultPictureLoaded) {
            for(String name:names) {
                File picFile = new File(picDirectory + "/pic/" + PhoneUtils.toFileName(name) + ".jpg");

                if (picFile.exists()) {
                    Bitmap myBitmap = BitmapFactory.decodeFile(picFile.getAbsolutePath());
                    profilePic.setImageBitmap(myBitmap);

                    defaultPictureLoaded = true;

                    break;
                }
            }
        }

        if(!defaultPictureLoaded){
            String profileTxt = "";

            // A first name with an empty last name arrives as "John ". Trimming turns it into
            // "John", which yields the single initial J.
            displayName = displayName.trim();

            if (!displayName.equals("Unknown")) {
                // Two initials are used when a space follows the first character: "John Smith"
                // gives "J" plus the letter after the last space, "S", so "JS". A single word
                // gives its first letter, and an empty name gives "?".
                if ((displayName.lastIndexOf(" ") > 0) && (displayName.length() > 2)) {
                    profileTxt = displayName.substring(0, 1) + displayName.substring(displayName.lastIndexOf(" ") + 1, displayName.lastIndexOf(" ") + 2);
                } else if (displayName.length() > 0) {
                    profileTxt = displayName.substring(0, 1);
                } else
                    profileTxt = "?";
            } else {
                profileTxt = "?";
            }

            String colors[] = {"#e74c3c", "#d35400", "#e67e22", "#2ecc71", "#1abc9c", "#8e44ad", "#16a085", "#f39c12", "#27ae60", "#F75C4C", "#AB69C6", "#0287D0", "#1EBC61", "#17BBB0", "#EA4C88"};
            int colorPickerIndex = 0;

            // The color comes from the last two characters. For "John Smith", 't' (116) plus 'h'
            // (104) is 220, and 220 % 15 is 10. The modulus equals the 15 array entries, so the
            // index stays in range. Names shorter than two characters use index 0.
            if (displayName.length() > 1) {
                char last = displayName.charAt(displayName.length() - 1);
                char penultimate = displayName.charAt(displayName.length() - 2);
                colorPickerIndex = (penultimate + last) % 15;
            }

            // The tile is 300 by 300 pixels, filled with the chosen color and then drawn over in
            // white 80-pixel text.
            Bitmap textBitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(textBitmap);
            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.parseColor(colors[colorPickerIndex]));

            canvas.drawPaint(paint);

            paint.setColor(Color.WHITE);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(80);

            Rect textBound = new Rect();

            paint.getTextBounds(profileTxt.toUpperCase(), 0, profileTxt.length(), textBound);

            int xPos = canvas.getWidth() / 2;
            // drawText puts the baseline at y, so adding half the text height lowers the glyphs to
            // about the vertical centre. x is the centre because alignment is CENTER.
            int yPos = (int) ((canvas.getHeight() / 2) + (textBound.height() / 2));

            // Only ASCII letters, spaces and the "?" fallback reach the canvas; any other
            // character in profileTxt is dropped.
            canvas.drawText(Pattern.compile("[^a-z A-Z?]").matcher(profileTxt.toUpperCase()).replaceAll(""), xPos, yPos, paint);

            profilePic.setImageBitmap(textBitmap);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_profile_one, container, false);

        context = getContext();

        database = new EdentityDatabase(context);
        SharedPreferences sharedPreferences = context.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);

        userId = sharedPreferences.getString(AppConstants.APP_KEY, null);
        pictureNames = sharedPreferences.getString(AppConstants.PHONE_KEY, null);

        firstNameHeader = (TextView) rootView.findViewById(R.id.FragOneFirstNameHeader);
        lastNameHeader = (TextView) rootView.findViewById(R.id.FragOneLastNameHeader);
        aliasHeader = (TextView) rootView.findViewById(R.id.FragOneAliasHeader);

        updatingLayout = (RelativeLayout) rootView.findViewById(R.id.rl_updating);

        // The updating overlay starts hidden, and the skip listener shows it when a sync begins.
        updatingLayout.setVisibility(View.GONE);

        try {
            // Opened once for all the getters below. A throw anywhere in the block skips the close
            // at the end and jumps to the catch.
            database.open();

            salutationSpinner = (Spinner) rootView.findViewById(R.id.FragOneSalutation);
            salutationAdapter = ArrayAdapter.createFromResource(context, R.array.salutations, R.layout.custom_spinner);
            salutationAdapter.setDropDownViewResource(R.layout.custom_spinner);

            salutationSpinner.setAdapter(salutationAdapter);
            salutationSpinner.setOnItemSelectedListener(new SalutationSelectedListener(this));

            String salutation = database.getSalutation();

            salutationPosition = salutationAdapter.getPosition(salutation);

            profilePic = (GifImageView) rootView.findViewById(R.id.FragOneViewPic);
            String fName=database.getFname();
            String lName=database.getLname();
            // The name is built from the stored first and last names. An empty last name leaves a
            // trailing space, which loadProfilePicture trims.
            loadProfilePicture(profilePic, pictureNames, fName+" "+lName);
            profilePic.setOnClickListener(new ProfilePicClickListener(this));

            editPicButton = (ImageButton) rootView.findViewById(R.id.FragOneEditPic);
            editPicButton.setOnClickListener(new EditPicClickListener(this));

            firstNameEdit = (EditText) rootView.findViewById(R.id.FragOneFirstName);
            lastNameEdit = (EditText) rootView.findViewById(R.id.FragOneLastName);
            aliasEdit = (EditText) rootView.findViewById(R.id.FragOneAlias);

            String fname = database.getFname();

            // The literal "fname" counts as no stored first name, so the field stays empty and
            // savedFirstName keeps its default.
            if (!fname.equals("fname")) {
                firstNameEdit.setText(fname);

                if (!firstNameEdit.getText().toString().equals("")) {
                    firstNameHeader.setVisibility(View.VISIBLE);
                }

                savedFirstName = fname;
            }

            String lname = database.getLname();

            // As with the first name, a stored "lname" leaves the field empty.
            if (!lname.equals("lname")) {
                lastNameEdit.setText(lname);

                if (!lastNameEdit.getText().toString().equals("")) {
                    lastNameHeader.setVisibility(View.VISIBLE);
                }
            }

            String alias = database.getAlias();
            aliasEdit.setText(alias);

            if (!aliasEdit.getText().toString().equals("")) {
                aliasHeader.setVisibility(View.VISIBLE);
            }

            // Watchers are added after every setText above, so filling the fields from the
            // database does not write the same values back.
            firstNameEdit.addTextChangedListener(new FirstNameWatcher(this));
            lastNameEdit.addTextChangedListener(new LastNameWatcher(this));
            aliasEdit.addTextChangedListener(new AliasWatcher(this));

            nextTextView = (TextView) rootView.findViewById(R.id.FragOneNextTextView);
            nextTextView.setOnClickListener(new ProfileOneNextListener(this));

            skipTextView = (TextView) rootView.findViewById(R.id.FragOneSkipTextView);
            skipTextView.setOnClickListener(new ProfileOneSkipListener(this));

            backgroundImage = (ImageView) rootView.findViewById(R.id.FragOneBackgroundImage);
            backgroundImage.setImageResource(R.drawable.background_man2);

            // Selected last: a host that calls onItemSelected at once closes the database there.
            salutationSpinner.setSelection(salutationPosition);

            database.close();
        } catch (Exception e) {
            // Opened again so that addCrashLog can write a row with this class name, the time in
            // milliseconds, device info and the exception message.
            database.open();

            database.addCrashLog("ProfileOneFragment", "" + System.currentTimeMillis(), PhoneUtils.getDeviceInfo(context), e.getMessage());

            database.close();
        }

        return rootView;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public final void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);

        userVisible = isVisibleToUser;
    }

    @Override
    public final void onStop()
    {
        super.onStop();
        // Drops the background drawable while the page is stopped. Only onCreateView sets it
        // again.
        backgroundImage.setImageDrawable(null);
    }
}
