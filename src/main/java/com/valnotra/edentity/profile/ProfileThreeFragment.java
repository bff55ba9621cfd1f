/*
 * Shows the contact details page of the profile builder: onCreateView inflates the layout, reads
 * each contact value from EdentityDatabase into its field, and reveals a field's header only when
 * the field holds text. Watchers for the secondary number, fax, email and office address fields
 * are attached after the fields are filled, so loading does not write back; those watchers then
 * open and close the database themselves on each edit. The database opened here is closed before
 * the view is returned, whether loading succeeds or not.
 */
package com.valnotra.edentity.profile;

import android.content.Context;
import android.os.Bundle;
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

public final class ProfileThreeFragment extends android.support.v4.app.Fragment {

	TextView primaryNumberHeader;
	TextView secondaryNumberHeader;
	TextView faxHeader;
	TextView emailHeader;
	TextView officeAddressHeader;
	TextView nextView;
	TextView skipView;

	ImageView backgroundImage;

	TextView primaryNumberField;
	EditText secondaryNumberField;
	TextView emailField;
	EditText faxField;
	EditText officeAddressField;

	View rootView;

	Context context;

	EdentityDatabase database;

	RelativeLayout updatingLayout;

	public ProfileThreeFragment() {
	}

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.fragment_profile_three, container,
				false);

		context = getContext();

		// A new EdentityDatabase per view creation; the watchers reach it through this field.
		database = new EdentityDatabase(context);
		database.open();

		// Get Profile from the database; set the fields
		primaryNumberHeader = (TextView) rootView
				.findViewById(R.id.FragThreePrimaryNumberHeader);
		secondaryNumberHeader = (TextView) rootView
				.findViewById(R.id.FragThreeSecondaryNumberHeader);
		emailHeader = (TextView) rootView.findViewById(R.id.FragThreeEmailHeader);
		faxHeader = (TextView) rootView.findViewById(R.id.FragThreeFaxHeader);

		backgroundImage = (ImageView) rootView
				.findViewById(R.id.FragThreeBackgroundImage);

		primaryNumberField = (TextView) rootView
				.findViewById(R.id.FragThreePrimaryNumber);
		secondaryNumberField = (EditText) rootView
				.findViewById(R.id.FragThreeSecondaryNumber);
		emailField = (TextView) rootView.findViewById(R.id.FragThreeEmail);
		faxField = (EditText) rootView.findViewById(R.id.FragThreeFax);

		updatingLayout = (RelativeLayout) rootView
				.findViewById(R.id.rl_updating);
		updatingLayout.setVisibility(View.GONE);

		// The office address views use FragFour ids from the same layout.
		officeAddressHeader = (TextView) rootView
				.findViewById(R.id.FragFourOfficeAddressHeader);
		officeAddressField = (EditText) rootView
				.findViewById(R.id.FragFourOfficeAddress);

		try {
			String primaryNumber = database.getPrimaryNumber();
			// A stored value equal to the literal "primary_number" is not shown; the header check
			// below then sees the field's inflated text.
			if (!primaryNumber.equals("primary_number"))
				primaryNumberField.setText(primaryNumber);

			if (!primaryNumberField.getText().toString().equals(""))
				primaryNumberHeader.setVisibility(View.VISIBLE);

			String secondaryNumber = database.getSecondaryNumber();
			secondaryNumberField.setText(secondaryNumber);

			if (!secondaryNumberField.getText().toString().equals(""))
				secondaryNumberHeader.setVisibility(View.VISIBLE);

			String fax = database.getFax();
			faxField.setText(fax);

			if (!faxField.getText().toString().equals(""))
				faxHeader.setVisibility(View.VISIBLE);

			String email = database.getEmail();
			// Same rule for email: the literal "email" is skipped.
			if (!email.equals("email"))
				emailField.setText(email);

			if (!emailField.getText().toString().equals(""))
				emailHeader.setVisibility(View.VISIBLE);

			String officeAddress = database.getOfficeAddress();
			officeAddressField.setText(officeAddress);

			if (!officeAddressField.getText().toString().equals(""))
				officeAddressHeader.setVisibility(View.VISIBLE);

			// Add listeners to the fields

			secondaryNumberField
					.addTextChangedListener(new SecondaryNumberWatcher(this));

			faxField.addTextChangedListener(new FaxWatcher(this));

			emailField.addTextChangedListener(new EmailWatcher(this));

			officeAddressField
					.addTextChangedListener(new OfficeAddressWatcher(this));

			nextView = (TextView) rootView
					.findViewById(R.id.FragThreeNextTextView);
			// Both the next and skip links are attached only if everything above succeeded.
			nextView.setOnClickListener(new SwitchToPageThreeListener(this));

			skipView = (TextView) rootView
					.findViewById(R.id.FragThreeSkipTextView);
			skipView.setOnClickListener(new ContinueClickListener(this));
		} catch (Exception e) {
			// Any failure above, such as a null value from a getter, is logged with the current
			// time in milliseconds as a string, device info and the message; listeners not yet
			// attached stay unattached.
			database.addCrashLog("ProfileThreeFragment",
					System.currentTimeMillis() + "",
					PhoneUtils.getDeviceInfo(context), e.getMessage());
		}
		database.close();

		return rootView;
	}

	@Override
	public void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onStop() {
		super.onStop();
		// Drops the background drawable when the fragment stops; nothing in this class restores it
		// until onCreateView inflates a new view.
		backgroundImage.setImageDrawable(null);
	}
}
