/*
 * Shows one switch per profile field and keeps each switch in step with an integer "_public"
 * column in EdentityDatabase. onCreate finds the switches in the layout, opens the database and
 * checks each switch whose column reads 1. Only after that does it attach one listener per switch;
 * the listeners use this activity's database and context fields for their writes and toasts. An
 * exception during the reads or the wiring is written to the crash log, and the database is then
 * closed.
 */
package com.valnotra.edentity.Activities.Settings;

import android.content.Context;
import android.os.Bundle;
import android.widget.Switch;

import com.valnotra.edentity.R;
import com.valnotra.edentity.database.EdentityDatabase;
import com.valnotra.edentity.files.PhoneUtils;

/**
 * All state lives in package-private fields so the toggle listener classes in this package can
 * reach database and context directly.
 */
public class ProfilePrivacy extends android.support.v7.app.AppCompatActivity {
    Switch aliasSwitch;
    Switch causesSwitch;
    /**
     * Holds the activity itself; the listeners pass it to Toast.makeText.
     */
    Context context;
    /**
     * Listeners call updateProfileField on this same instance, so their writes go through the
     * connection onCreate opens.
     */
    EdentityDatabase database;
    Switch designationSwitch;
    Switch emailSwitch;
    Switch facebookSwitch;
    Switch faxSwitch;
    Switch firstNameSwitch;
    Switch googlePlusSwitch;
    Switch hobbiesSwitch;
    Switch homeAddressSwitch;
    Switch instituteSwitch;
    Switch interestsSwitch;
    Switch lastNameSwitch;
    Switch linkedInSwitch;
    Switch officeAddressSwitch;
    Switch organizationSwitch;
    Switch primaryNumberSwitch;
    Switch secondaryNumberSwitch;
    Switch tagsSwitch;
    Switch twitterSwitch;
    Switch yrOfPassingSwitch;

    public ProfilePrivacy() {
        super();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they find no views.
        this.setContentView(R.layout.activity_settings_profile_privacy);
        this.context = this;
        this.database = new EdentityDatabase(this);
        // A view that is not a Switch makes a cast throw here, outside the try, so no crash-log
        // entry is written; a missing id instead gives null, which fails at setChecked inside the
        // try and is logged.
        this.firstNameSwitch = (Switch) this.findViewById(R.id.FirstName);
        this.lastNameSwitch = (Switch) this.findViewById(R.id.LastName);
        this.aliasSwitch = (Switch) this.findViewById(R.id.Alias);
        this.designationSwitch = (Switch) this.findViewById(R.id.Designation);
        this.organizationSwitch = (Switch) this.findViewById(R.id.Organization);
        this.primaryNumberSwitch = (Switch) this.findViewById(R.id.PrimaryNumber);
        this.secondaryNumberSwitch = (Switch) this.findViewById(R.id.SecondaryNumber);
        this.emailSwitch = (Switch) this.findViewById(R.id.Email);
        this.faxSwitch = (Switch) this.findViewById(R.id.Fax);
        this.officeAddressSwitch = (Switch) this.findViewById(R.id.OfficeAddress);
        this.homeAddressSwitch = (Switch) this.findViewById(R.id.HomeAddress);
        this.facebookSwitch = (Switch) this.findViewById(R.id.Facebook);
        this.googlePlusSwitch = (Switch) this.findViewById(R.id.GooglePlus);
        this.linkedInSwitch = (Switch) this.findViewById(R.id.LinkedIn);
        this.twitterSwitch = (Switch) this.findViewById(R.id.Twitter);
        this.causesSwitch = (Switch) this.findViewById(R.id.Causes);
        this.interestsSwitch = (Switch) this.findViewById(R.id.Interests);
        this.hobbiesSwitch = (Switch) this.findViewById(R.id.Hobbies);
        this.instituteSwitch = (Switch) this.findViewById(R.id.Institute);
        this.yrOfPassingSwitch = (Switch) this.findViewById(R.id.YrOfPassing);
        this.tagsSwitch = (Switch) this.findViewById(R.id.Tags);
        // Opened once for the reads below and the switches' writes; closed only in the catch.
        this.database.open();
        // Any exception from a read jumps straight to the catch, so the later switches keep their
        // state from the layout and none of the listeners below is attached.
        try {
            // Only the exact value 1 checks the switch: with fname_public at 1 the First Name
            // switch starts checked, while 0 or any other number leaves it unchecked.
            if(this.database.getProfileIntColumn("fname_public") == 1) {
                this.firstNameSwitch.setChecked(true);
            }
            else {
                this.firstNameSwitch.setChecked(false);
            }

            if(this.database.getProfileIntColumn("lname_public") == 1) {
                this.lastNameSwitch.setChecked(true);
            }
            else {
                this.lastNameSwitch.setChecked(false);
            }

            if(this.database.getProfileIntColumn("alias_public") == 1) {
                this.aliasSwitch.setChecked(true);
            }
            else {
                this.aliasSwitch.setChecked(false);
            }

            if(this.database.getProfileIntColumn("designation_public") == 1) {
                this.designationSwitch.setChecked(true);
            }
            else {
                this.designationSwitch.setChecked(false);
            }

            if(this.database.getProfileIntColumn("organization_public") == 1) {
                this.organizationSwitch.setChecked(true);
            }
            else {
                this.organizationSwitch.setChecked(false);
            }

            if(this.database.getProfileIntColumn("primary_number_public") == 1) {
                this.primaryNumberSwitch.setChecked(true);
            }
            else {
                this.primaryNumberSwitch.setChecked(false);
            }

            // The secondary number, email and fax columns are read the same way; their switches
            // get their listeners further down.
            if(this.database.getProfileIntColumn("secondary_number_public") == 1) {
                this.secondaryNumberSwitch.setChecked(true);
            }
            else {
                this.secondaryNumberSwitch.setChecked(false);
            }

            if(this.database.getProfileIntColumn("email_public") == 1) {
                this.emailSwitch.setChecked(true);
            }
            else {
                this.emailSwitch.setChecked(false);
            }

            if(this.database.getProfileIntColumn("fax_public") == 1) {
                this.faxSwitch.setChecked(true);
            }
            else {
                this.faxSwitch.setChecked(false);
            }

            // Office and home addresses use separate columns, office_address_public and
            // home_address_public, each matched by its own listener.
            if(this.database.getProfileIntColumn("office_address_public") == 1) {
                this.officeAddressSwitch.setChecked(true);
            }
            else {
                this.officeAddressSwitch.setChecked(false);
            }

            if(this.database.getProfileIntColumn("home_address_public") == 1) {
                this.homeAddressSwitch.setChecked(true);
            }
            else {
                this.homeAddressSwitch.setChecked(false);
            }

            // The Facebook switch maps to the fblink_public column, the same one
            // FacebookToggleListener writes.
            if(this.database.getProfileIntColumn("fblink_public") == 1) {
                this.facebookSwitch.setChecked(true);
            }
            else {
                this.facebookSwitch.setChecked(false);
            }

            if(this.database.getProfileIntColumn("googleplus_public") == 1) {
                this.googlePlusSwitch.setChecked(true);
            }
            else {
                this.googlePlusSwitch.setChecked(false);
            }

            if(this.database.getProfileIntColumn("linkedin_public") == 1) {
                this.linkedInSwitch.setChecked(true);
            }
            else {
                this.linkedInSwitch.setChecked(false);
            }

            if(this.database.getProfileIntColumn("twitter_public") == 1) {
                this.twitterSwitch.setChecked(true);
            }
            else {
                this.twitterSwitch.setChecked(false);
            }

            // Causes, hobbies and interests follow the same 1-means-checked rule; their listeners
            // are attached in a different order below, which has no effect since each switch has
            // its own listener.
            if(this.database.getProfileIntColumn("causes_public") == 1) {
                this.causesSwitch.setChecked(true);
            }
            else {
                this.causesSwitch.setChecked(false);
            }

            if(this.database.getProfileIntColumn("hobbies_public") == 1) {
                this.hobbiesSwitch.setChecked(true);
            }
            else {
                this.hobbiesSwitch.setChecked(false);
            }

            if(this.database.getProfileIntColumn("interests_public") == 1) {
                this.interestsSwitch.setChecked(true);
            }
            else {
                this.interestsSwitch.setChecked(false);
            }

            // The Institute switch reads institution_public, the column InstituteToggleListener
            // writes, although the names differ.
            if(this.database.getProfileIntColumn("institution_public") == 1) {
                this.instituteSwitch.setChecked(true);
            }
            else {
                this.instituteSwitch.setChecked(false);
            }

            // yrofpassing_public is all lowercase here and in YrOfPassingToggleListener; the two
            // strings must stay identical for the read and the write to hit one column.
            if(this.database.getProfileIntColumn("yrofpassing_public") == 1) {
                this.yrOfPassingSwitch.setChecked(true);
            }
            else {
                this.yrOfPassingSwitch.setChecked(false);
            }

            if(this.database.getProfileIntColumn("tags_public") == 1) {
                this.tagsSwitch.setChecked(true);
            }
            else {
                this.tagsSwitch.setChecked(false);
            }

            // Listeners are attached only after every setChecked above. setChecked fires a
            // listener only when the state changes, so attaching first would make each switch that
            // starts checked write its own value back and show a toast as the screen opens.
            this.firstNameSwitch.setOnCheckedChangeListener(new FirstNameToggleListener(this));
            this.lastNameSwitch.setOnCheckedChangeListener(new LastNameToggleListener(this));
            this.aliasSwitch.setOnCheckedChangeListener(new AliasToggleListener(this));
            this.designationSwitch.setOnCheckedChangeListener(new DesignationToggleListener(this));
            this.organizationSwitch.setOnCheckedChangeListener(new OrganizationToggleListener(this));
            this.primaryNumberSwitch.setOnCheckedChangeListener(new PrimaryNumberToggleListener(this));
            // Secondary number, email and fax use listener classes with a Listener suffix rather
            // than ToggleListener; each is constructed with this activity like the rest.
            this.secondaryNumberSwitch.setOnCheckedChangeListener(new SecondaryNumberListener(this));
            this.emailSwitch.setOnCheckedChangeListener(new EmailListener(this));
            this.faxSwitch.setOnCheckedChangeListener(new FaxListener(this));
            this.officeAddressSwitch.setOnCheckedChangeListener(new OfficeAddressToggleListener(this));
            this.homeAddressSwitch.setOnCheckedChangeListener(new HomeAddressToggleListener(this));
            this.facebookSwitch.setOnCheckedChangeListener(new FacebookToggleListener(this));
            this.googlePlusSwitch.setOnCheckedChangeListener(new GooglePlusToggleListener(this));
            this.linkedInSwitch.setOnCheckedChangeListener(new LinkedInToggleListener(this));
            this.twitterSwitch.setOnCheckedChangeListener(new TwitterToggleListener(this));
            this.causesSwitch.setOnCheckedChangeListener(new CausesToggleListener(this));
            this.interestsSwitch.setOnCheckedChangeListener(new InterestsToggleListener(this));
            this.hobbiesSwitch.setOnCheckedChangeListener(new HobbiesToggleListener(this));
            this.instituteSwitch.setOnCheckedChangeListener(new InstituteToggleListener(this));
            this.yrOfPassingSwitch.setOnCheckedChangeListener(new YrOfPassingToggleListener(this));
            this.tagsSwitch.setOnCheckedChangeListener(new TagsToggleListener(this));
        }
        catch(Exception e) {
            // Logs the screen name, the current time in milliseconds turned into a string by the
            // "" +, device info and the exception message.
            this.database.addCrashLog("ProfilePrivacy", "" + System.currentTimeMillis(), PhoneUtils.getDeviceInfo(this.context), e.getMessage());
            this.database.close();
        }
    }
}
