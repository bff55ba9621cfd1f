/*
 * Shows the profile builder page for designation, organization and company logo. onCreateView
 * opens the database once, loads both fields, then reads the stored logo file name from profile
 * row 1. It shows the cached PNG from orgDirectory, or starts LogoDownloadTask when the file is
 * absent. It then attaches watchers that save edits, a search button that runs CompanySuggestTask,
 * and next and skip listeners. These helpers read and change this fragment's package-visible
 * fields directly. SuggestionClickListener calls saveBitmap when a suggestion is picked.
 */
package com.valnotra.edentity.profile;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnotra.edentity.R;
import com.valnotra.edentity.database.EdentityDatabase;
import com.valnotra.edentity.files.PhoneUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public final class ProfileTwoFragment extends Fragment
        implements View.OnClickListener {
    /**
     * Ends with a separator, so callers append a file name directly; a logo name "acme" maps to
     * .../Edentity/org/acme.png.
     */
    String orgDirectory = Environment.getExternalStorageDirectory() + File.separator + "Edentity" + File.separator + "org" + File.separator;
    TextView nextTextView;
    /**
     * Each watcher and listener opens and closes it around its own access.
     */
    EdentityDatabase database;
    Context context;
    Button button;
    TextView skipTextView;
    EditText designationField;
    TextView designationHeader;
    EditText organizationField;
    TextView organizationHeader;
    ImageView logoImage;
    /**
     * Filled by SuggestionViewTask with one row per company, and cleared by CompanySuggestTask
     * before each lookup.
     */
    LinearLayout autocompleteLayout;
    ImageView backgroundImage;
    ProgressBar progressBar;
    RelativeLayout updatingLayout;
    View rootView;

    /**
     * Writes bitmapImage as a PNG to orgDirectory plus logoUrl plus ".png", replacing any file
     * already there. It returns that path whether or not the write succeeded; a write exception is
     * only printed.
     */
    File saveBitmap(String logoUrl, Bitmap bitmapImage) {

        File myDir = new File(this.orgDirectory + logoUrl + ".png");
        // the cache folder is made on first use, as LogoDownloadTask does
        myDir.getParentFile().mkdirs();
        // An existing file is deleted first. The rebuilt File points at the same path because
        // orgDirectory already ends with a separator.
        if (myDir.exists()) {
            myDir.delete();
            myDir = new File(this.orgDirectory, logoUrl + ".png");
            Log.e("file exist", myDir + "," + "Bitmap= " + logoUrl);
        }
        try {
            OutputStream out = new FileOutputStream(myDir);
            bitmapImage.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();

        }
        Log.e("file", "" + myDir);
        return myDir;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        this.rootView = inflater.inflate(R.layout.fragment_profile_two, container, false);
        this.context = this.getContext();
        this.database = new EdentityDatabase(this.context);

        // The database stays open for the whole setup and is closed once at the end, including
        // after an exception.
        this.database.open();

        try {
            this.autocompleteLayout = (LinearLayout) this.rootView.findViewById(R.id.AutocompleteLinearLayout);
            this.designationHeader = (TextView) this.rootView.findViewById(R.id.FragTwoDestinationHeader);
            this.organizationHeader = (TextView) this.rootView.findViewById(R.id.FragTwoOrganizationHeader);

            this.backgroundImage = (ImageView) this.rootView.findViewById(R.id.FragTwoBackgroundImage);
            this.designationField = (EditText) this.rootView.findViewById(R.id.FragTwoDesignation);
            this.organizationField = (EditText) this.rootView.findViewById(R.id.FragTwoOrganization);
            this.logoImage = (ImageView) this.rootView.findViewById(R.id.ftwo_organization_logo);
            this.progressBar = (ProgressBar) this.rootView.findViewById(R.id.FetchingOrganizationProgress);
            this.updatingLayout = (RelativeLayout) this.rootView.findViewById(R.id.rl_updating);
            this.updatingLayout.setVisibility(View.GONE);


            String designation = this.database.getDesignation();
            this.designationField.setText(designation);
            // The header is only turned on here. Otherwise it keeps its layout visibility.
            if (!this.designationField.getText().toString().equals("")) {
                this.designationHeader.setVisibility(View.VISIBLE);
            }

            String organization = this.database.getOrganization();
            this.organizationField.setText(organization);
            if (!this.organizationField.getText().toString().equals("")) {
                this.organizationHeader.setVisibility(View.VISIBLE);
            }

            // Only the logo column of row 1 is read. fileName stays null if there is no row.
            String selectQuery = " SELECT logo FROM profile WHERE profileid =1";
            Cursor c = this.database.database.rawQuery(selectQuery, null);
            String fileName = null;
            if (c != null && c.moveToFirst()) {
                fileName = c.getString(0);
                c.close();
            }

            // A null name gives the path ending "null.png", and a missing file then starts the
            // download with that null name.
            File f = new File(this.orgDirectory + fileName + ".png");

            if (f.exists()) {
                // A cached logo is shown without touching the network.
                Bitmap logo = BitmapFactory.decodeFile(f.getAbsolutePath());
                this.logoImage.setImageBitmap(logo);
            } else {
                new LogoDownloadTask(this).execute(fileName);
            }

            this.button = (Button) this.rootView.findViewById(R.id.ftwo_btn);
            this.button.setOnClickListener(new OrganizationSearchListener(this));

            // The watchers are added after the fields are filled, so loading does not trigger
            // saves or reset the sync flag.
            this.designationField.addTextChangedListener(new DesignationWatcher(this));
            this.organizationField.addTextChangedListener(new OrganizationWatcher(this));


            this.nextTextView = (TextView) this.rootView.findViewById(R.id.FragTwoNextTextView);
            // Next moves the builder's pager to index 2.
            this.nextTextView.setOnClickListener(new SwitchToPageTwoListener(this));

            this.skipTextView = (TextView) this.rootView.findViewById(R.id.FragTwoSkipTextView);
            // Skip ends the profile flow through a contact sync, or through HomeActivity when
            // offline.
            this.skipTextView.setOnClickListener(new SkipClickListener(this));
        } catch (Exception e) {
            // The database is still open here, having been opened before the try block.
            this.database.addCrashLog("ProfileTwoFragment", System.currentTimeMillis() + "",
                    PhoneUtils.getDeviceId(this.context), e.getMessage());
        }
        this.database.close();


        return this.rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onClick(View view) {


    }

    @Override
    public void onStop() {
        super.onStop();
        // Drops the background drawable when the fragment stops.
        this.backgroundImage.setImageDrawable(null);
    }
}
