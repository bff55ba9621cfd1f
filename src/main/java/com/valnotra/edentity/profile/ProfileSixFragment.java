/*
 * Builds the page for causes, hobbies and interests, filling each EditText from EdentityDatabase
 * and showing its header label only when the stored value is non-empty. The database stays open
 * from before the view lookups until after the try, so the getters and the crash-log write share
 * one open and one close. Watchers are attached after the fields are filled. Next goes to
 * PageSixClickListener and Skip goes to SyncOrHomeClickListener, and each holds this fragment.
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

public final class ProfileSixFragment extends Fragment
{

    /**
     * Cached from getContext() and used here for the database and for the device info in crash
     * logs.
     */
    Context context;
    /*
* ui components
*/
    EditText causesEdit, interestsEdit, hobbiesEdit;
    ImageView backgroundImage;
    TextView skipTextView, nextTextView, causesHeader, interestsHeader, hobbiesHeader;
    RelativeLayout updatingLayout;

    /*
    database
    */
    EdentityDatabase database;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_profile_six, container, false);

        context = getContext();

        database = new EdentityDatabase(context);

        database.open();

        causesHeader = (TextView) rootView.findViewById(R.id.FragSixCausesHeader);
        interestsHeader = (TextView) rootView.findViewById(R.id.FragSixInterestsHeader);
        hobbiesHeader = (TextView) rootView.findViewById(R.id.FragSixHobbiesHeader);
        backgroundImage = (ImageView) rootView.findViewById(R.id.FragSixBackgroundImage);

        causesEdit = (EditText) rootView.findViewById(R.id.FragSixCauses);
        interestsEdit = (EditText) rootView.findViewById(R.id.FragSixInterests);
        hobbiesEdit = (EditText) rootView.findViewById(R.id.FragSixHobbies);

        updatingLayout = (RelativeLayout) rootView.findViewById(R.id.rl_updating);

        // The overlay starts hidden each time the view is created.
        updatingLayout.setVisibility(View.GONE);

        try {
            String causes = database.getCauses();
            causesEdit.setText(causes);

            if (!causesEdit.getText().toString().equals("")) {
                causesHeader.setVisibility(View.VISIBLE);
            }

            String hobbies = database.getHobbies();
            hobbiesEdit.setText(hobbies);

            if (!hobbiesEdit.getText().toString().equals("")) {
                hobbiesHeader.setVisibility(View.VISIBLE);
            }

            String interests = database.getInterests();
            interestsEdit.setText(interests);

            if (!interestsEdit.getText().toString().equals("")) {
                interestsHeader.setVisibility(View.VISIBLE);
            }

            // Added after every setText above so that loading the stored values does not fire the
            // watchers.
            causesEdit.addTextChangedListener(new CausesWatcher(this));
            hobbiesEdit.addTextChangedListener(new HobbiesWatcher(this));
            interestsEdit.addTextChangedListener(new InterestsWatcher(this));

            nextTextView = (TextView) rootView.findViewById(R.id.FragSixNextTextView);
            nextTextView.setOnClickListener(new PageSixClickListener(this));

            skipTextView = (TextView) rootView.findViewById(R.id.FragSixSkipTextView);
            skipTextView.setOnClickListener(new SyncOrHomeClickListener(this));
        }
        catch (Exception e){
            // On failure the remaining wiring is skipped, but the database is still closed below
            // and the view is returned.
            database.addCrashLog("ProfileSixFragment", "" + System.currentTimeMillis(), PhoneUtils.getDeviceInfo(context), e.getMessage());
        }

        database.close();

        return rootView;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public final void onStop()
    {
        super.onStop();
        // Clears the background drawable while the page is stopped. Nothing in this class sets it
        // again.
        backgroundImage.setImageDrawable(null);
    }
}
