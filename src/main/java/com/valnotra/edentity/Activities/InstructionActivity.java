/*
 * Shows how complete the user's stored profile is, as a 0 to 100 percentage on a progress bar,
 * together with the stored first name. onCreate and onResume each read the same 23 values from
 * EdentityDatabase and count a value as filled when it is non-empty. First name, last name,
 * primary number and email must also differ from a placeholder equal to their column name.
 * onResume repeats the count, so the bar is refreshed every time the activity returns to the
 * foreground, such as after a screen opened by one of its click listeners closes.
 */
package com.valnotra.edentity.Activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valnotra.edentity.R;
import com.valnotra.edentity.database.EdentityDatabase;

public class InstructionActivity extends AppCompatActivity
{
	TextView fullNameText, skipText;
	ProgressBar progressBar;
	/**
	 * Scratch holder for the value just read; only whether it is empty or matches a placeholder
	 * matters.
	 */
	String lastValue;
	EdentityDatabase database;
	/**
	 * Holds the number of filled fields, then is overwritten with the percentage. It is reset to 0
	 * before each count so an earlier pass does not add to it.
	 */
	int filledCount=0;
    /**
     * Divisor for the percentage: the 23 fields counted below. The filled count is multiplied by
     * 100 and divided by this.
     */
    int totalFields = 23;
    LinearLayout personalProfileLayout;

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_instruction);
        database = new EdentityDatabase(getApplicationContext());
        database.open();
        filledCount=0;
        skipText = (TextView) findViewById(R.id.instruction_skip);
        skipText.setOnClickListener(new InstructionOpenHomeClickListener(this));
		// this field always counts as filled
		lastValue = database.getUserId();
		filledCount++;
		// getFname, getLname, getPrimaryNumber and getEmail are used without a null check,
		// so a null from any of them throws here.
		lastValue = database.getFname();
		// The stored placeholder fname means the name was never set, so it counts as empty, just
		// like an empty string.
		if(!lastValue.equals("fname") && !lastValue.equals(""))
			filledCount++;
		lastValue = database.getLname();
		if(!lastValue.equals("lname") && !lastValue.equals(""))
			filledCount++;
		lastValue = database.getAlias();
		if(lastValue!=null && !lastValue.equals(""))
			filledCount++;
		lastValue = database.getDesignation();
		if(lastValue!=null &&!lastValue.equals(""))
			filledCount++;
		lastValue = database.getOrganization();
		if(lastValue!=null && !lastValue.equals(""))
			filledCount++;
		lastValue = database.getArea();
		if(lastValue!=null && !lastValue.equals(""))
			filledCount++;
		lastValue = database.getPrimaryNumber();
		// A primary number equal to its placeholder, or an empty one, is left out of the count.
		if(!lastValue.equals("primary_number") && !lastValue.equals(""))
			filledCount++;
		lastValue = database.getSecondaryNumber();
		if(lastValue!=null &&!lastValue.equals(""))
			filledCount++;
		lastValue = database.getEmail();
		// Email is compared only with its placeholder, so an empty email still counts as filled.
		if(!lastValue.equals("email"))
			filledCount++;
		lastValue = database.getAlternateEmail();
		if(lastValue!=null && !lastValue.equals(""))
			filledCount++;
		lastValue = database.getWebsite();
		if(lastValue!=null && !lastValue.equals(""))
			filledCount++;
		lastValue = database.getOfficeAddress();
		if(lastValue!=null && !lastValue.equals(""))
			filledCount++;
		lastValue = database.getTags();
		if(lastValue!=null && !lastValue.equals(""))
			filledCount++;
        lastValue = database.getTwitter();
		if(lastValue!=null &&!lastValue.equals(""))
			filledCount++;
        lastValue = database.getFblink();
        if(lastValue!=null &&!lastValue.equals(""))
            filledCount++;
        lastValue = database.getLinkedin();
        if(lastValue!=null &&!lastValue.equals(""))
            filledCount++;
        lastValue = database.getPinterest();
		if(lastValue!=null &&!lastValue.equals(""))
			filledCount++;
        lastValue = database.getInstagram();
        if(lastValue!=null &&!lastValue.equals(""))
            filledCount++;
        lastValue = database.getGoogleplus();
		if(lastValue!=null &&!lastValue.equals(""))
			filledCount++;
        lastValue = database.getSkype();
        if(lastValue!=null &&!lastValue.equals(""))
            filledCount++;
        lastValue = database.getBirthday();
		if(lastValue!=null &&!lastValue.equals(""))
			filledCount++;
        lastValue = database.getAbout();
        if(lastValue!=null &&!lastValue.equals(""))
            filledCount++;
		// Integer division truncates: 13 filled gives 1300 / 23 = 56, and 7 filled gives 700 / 23
		// = 30.
		filledCount= (filledCount * 100)/totalFields;
		Log.d("Value",Integer.toString(filledCount));
        progressBar = (ProgressBar) findViewById(R.id.instruction_progressBar);
        // Progress is set before setMax(100). The value already lies between 0 and 100, because at
        // most all 23 fields count, giving 2300 / 23 = 100.
        progressBar.setProgress(0);
        progressBar.setProgress(filledCount);
        progressBar.setMax(100);
        // A second database object is opened here and used for the name lookup that follows.
        database = new EdentityDatabase(InstructionActivity.this);
        database.open();
        fullNameText = (TextView) findViewById(R.id.instruction_fullName);
        // Only the first name is shown, read by column name through getProfileColumn rather than
        // through getFname.
        String fname = database.getProfileColumn("fname");
        fullNameText.setText(fname);
        personalProfileLayout = (LinearLayout) findViewById(R.id.linearLayout_personalProfile);
        personalProfileLayout.setOnClickListener(new InstructionOpenProfileClickListener(this));
    }

    @Override
    protected void onResume()
    {
        // Runs after onCreate on first start and again on every return, recounting from fresh
        // database reads so that edits made elsewhere show up.
        super.onResume();
        filledCount=0;
        database = new EdentityDatabase(getApplicationContext());
        database.open();
        filledCount=0;
        // this field always counts as filled
        lastValue = database.getUserId();
        filledCount++;
        lastValue = database.getFname();
        if(!lastValue.equals("fname") && !lastValue.equals(""))
            filledCount++;
        lastValue = database.getLname();
        if(!lastValue.equals("lname") && !lastValue.equals(""))
            filledCount++;
        lastValue = database.getAlias();
        if(lastValue!=null && !lastValue.equals(""))
            filledCount++;
        lastValue = database.getDesignation();
        if(lastValue!=null &&!lastValue.equals(""))
            filledCount++;
        lastValue = database.getOrganization();
        if(lastValue!=null && !lastValue.equals(""))
            filledCount++;
        lastValue = database.getArea();
        if(lastValue!=null && !lastValue.equals(""))
            filledCount++;
        lastValue = database.getPrimaryNumber();
        if(!lastValue.equals("primary_number") && !lastValue.equals(""))
            filledCount++;
        lastValue = database.getSecondaryNumber();
        if(lastValue!=null &&!lastValue.equals(""))
            filledCount++;
        lastValue = database.getEmail();
        if(!lastValue.equals("email"))
            filledCount++;
        lastValue = database.getAlternateEmail();
        if(lastValue!=null && !lastValue.equals(""))
            filledCount++;
        lastValue = database.getWebsite();
        if(lastValue!=null && !lastValue.equals(""))
            filledCount++;
        lastValue = database.getOfficeAddress();
        if(lastValue!=null && !lastValue.equals(""))
            filledCount++;
        lastValue = database.getTags();
        if(lastValue!=null && !lastValue.equals(""))
            filledCount++;
        lastValue = database.getTwitter();
        if(lastValue!=null &&!lastValue.equals(""))
            filledCount++;
        lastValue = database.getFblink();
        if(lastValue!=null &&!lastValue.equals(""))
            filledCount++;
        lastValue = database.getLinkedin();
        if(lastValue!=null &&!lastValue.equals(""))
            filledCount++;
        lastValue = database.getPinterest();
        if(lastValue!=null &&!lastValue.equals(""))
            filledCount++;
        lastValue = database.getInstagram();
        if(lastValue!=null &&!lastValue.equals(""))
            filledCount++;
        lastValue = database.getGoogleplus();
        if(lastValue!=null &&!lastValue.equals(""))
            filledCount++;
        lastValue = database.getSkype();
        if(lastValue!=null &&!lastValue.equals(""))
            filledCount++;
        lastValue = database.getBirthday();
        if(lastValue!=null &&!lastValue.equals(""))
            filledCount++;
        lastValue = database.getAbout();
        if(lastValue!=null &&!lastValue.equals(""))
            filledCount++;
        // With no optional field set and all four placeholders still stored, only the user id
        // counts: 100 / 23 = 4.
        filledCount= (filledCount * 100)/totalFields;
        Log.d("Value",Integer.toString(filledCount));
        progressBar = (ProgressBar) findViewById(R.id.instruction_progressBar);
        progressBar.setProgress(0);
        progressBar.setProgress(filledCount);
        progressBar.setMax(100);
        // fullNameText was found in onCreate, which always runs before onResume, so it is reused
        // here rather than looked up again.
        String fname = database.getProfileColumn("fname");
        fullNameText.setText(fname);

    }
}
