/*
 * Shows the tags page of the profile builder. onCreateView inflates the layout, loads the stored
 * tags into the field, attaches TagsWatcher to save edits and NextClickListener to finish the
 * flow. The watcher and listener act through this fragment's package-visible fields instead of
 * parameters. An exception during setup is written to the crash log, and the view is still
 * returned.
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
import com.valnotra.edentity.files.PhoneUtils;

public final class ProfileNineFragment extends Fragment {
    /**
     * Shared with TagsWatcher, which opens and closes it around each save.
     */
    com.valnotra.edentity.database.EdentityDatabase database;
    Context context;
    TextView tagsHeader;
    EditText tagsField;
    TextView nextTextView;
    ImageView backgroundImage;
    /**
     * Overlay that NextClickListener shows while a contact sync runs. It starts hidden.
     */
    RelativeLayout updatingLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile_nine, container, false);
        this.context = this.getContext();
        this.database = new com.valnotra.edentity.database.EdentityDatabase(this.context);


        this.tagsHeader = (TextView) view.findViewById(R.id.FragNineTagsHeader);

        backgroundImage = (ImageView) view.findViewById(R.id.FragNineBackgroundImage);
        this.tagsField = (EditText) view.findViewById(R.id.FragNineTags);
        updatingLayout = (RelativeLayout)view.findViewById(R.id.rl_updating);
        // Hidden before the try block, so the overlay is off even if setup fails.
        updatingLayout.setVisibility(View.GONE);
        try {
            this.database.open();
            String tags = this.database.getTags();
            this.tagsField.setText(tags);
            // The header is only made visible here. For empty tags it keeps the visibility set in
            // the layout.
            if (!this.tagsField.getText().toString().equals("")) {
                this.tagsHeader.setVisibility(View.VISIBLE);
            }

            // The watcher is added after the stored tags are loaded, so setText above does not
            // save them back or reset the sync flag.
            this.tagsField.addTextChangedListener(new TagsWatcher(this));
            this.nextTextView = (TextView) view.findViewById(R.id.FragNineNextTextView);
            // If an earlier step throws, this listener is never attached and the next button does
            // nothing.
            this.nextTextView.setOnClickListener(new NextClickListener(this));


            this.database.close();
        } catch (Exception e) {
            // The database is opened again in case the failure happened after close or before
            // open. The entry records the class name, the current time in milliseconds as text,
            // the device id and the exception message.
            this.database.open();
            this.database.addCrashLog("ProfileNineFragment", System.currentTimeMillis() + "",
                    PhoneUtils.getDeviceId(context), e.getMessage());
            this.database.close();
        }

        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onStop() {
        super.onStop();
        // Drops the background drawable when the fragment stops.
        backgroundImage.setImageDrawable(null);
    }
}
