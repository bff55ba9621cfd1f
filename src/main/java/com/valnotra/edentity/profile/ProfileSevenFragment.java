/*
 * Builds the education page: institution and year-of-passing fields filled from EdentityDatabase,
 * with each header label shown only for a non-empty value. The database is opened before the view
 * lookups and closed after the try, so one open and one close serve both the normal path and the
 * crash-log path. Watchers are attached after the fields are filled, and Next and Skip taps go to
 * listener classes that hold this fragment.
 */
package com.valnotra.edentity.profile;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valnotra.edentity.R;
import com.valnotra.edentity.database.EdentityDatabase;
import com.valnotra.edentity.files.PhoneUtils;

public final class ProfileSevenFragment extends Fragment {

    /**
     * The skip listener reads it to get shared preferences and to check the network.
     */
    Context context;
    View view;

    /*
* ui components
*/
    EditText instituteEdit, yearOfPassingEdit;
    TextView nextTextView, skipTextView, instituteHeader, yearOfPassingHeader;
    ImageView backgroundImage;
    RelativeLayout updatingLayout;

    /*
     database
    */
    EdentityDatabase database;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_profile_seven, container, false);

        context = getContext();

        database = new EdentityDatabase(context);

        // Opened here so that the getters, and addCrashLog on failure, run against an open
        // database.
        database.open();

        instituteHeader = (TextView) view.findViewById(R.id.FragSevenInstituteHeader);
        yearOfPassingHeader = (TextView) view.findViewById(R.id.FragSevenYrOfPassingHeader);
        backgroundImage = (ImageView) view.findViewById(R.id.FragSevenBackgroundImage);

        instituteEdit = (EditText) view.findViewById(R.id.FragSevenInstitute);
        yearOfPassingEdit = (EditText) view.findViewById(R.id.FragSevenYrOfPassing);

        updatingLayout = (RelativeLayout) view.findViewById(R.id.rl_updating);

        updatingLayout.setVisibility(View.GONE);

        try {
            String institute = database.getInstitution();
            instituteEdit.setText(institute);

            if ((!instituteEdit.getText().toString().equals(""))) {
                instituteHeader.setVisibility(View.VISIBLE);
            }

            String yearOfPassing = database.getYrofpassing();
            yearOfPassingEdit.setText(yearOfPassing);

            if ((!yearOfPassingEdit.getText().toString().equals(""))) {
                yearOfPassingHeader.setVisibility(View.VISIBLE);
            }

            // Added after setText so that loading the stored values is not written back.
            instituteEdit.addTextChangedListener(new InstituteWatcher(this));
            yearOfPassingEdit.addTextChangedListener(new YearOfPassingWatcher(this));

            nextTextView = (TextView) view.findViewById(R.id.FragSevenNextTextView);
            nextTextView.setOnClickListener(new ProfileSevenNextListener(this));

            skipTextView = (TextView) view.findViewById(R.id.FragSevenSkipTextView);
            skipTextView.setOnClickListener(new ProfileSevenSkipListener(this));
        }
        catch (Exception e){
            // On failure the remaining wiring is skipped, but the database is still closed below
            // and the view is returned.
            database.addCrashLog("ProfileSevenFragment", "" + System.currentTimeMillis(), PhoneUtils.getDeviceInfo(context), e.getMessage());
        }

        database.close();

        return view;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public final void onStop()
    {
        super.onStop();
        // Drops the background drawable while the page is stopped.
        backgroundImage.setImageDrawable(null);
    }
}
