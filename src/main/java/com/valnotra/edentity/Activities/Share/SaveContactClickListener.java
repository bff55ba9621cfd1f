package com.valnotra.edentity.Activities.Share;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.view.View;

import com.valnotra.edentity.database.EdentityDatabase;

/**
 * Saves the card shown in ViewCard as a local contact when clicked. It copies every card field
 * from ViewCard, plus the typed additional tags and sync markers, into one ContentValues row of
 * the econtacts table. A row with the same primary number is updated, otherwise a new one is
 * inserted. The database is opened before and closed after the write, and an AlertDialog is then
 * opened with FromWhere set to "Receiving".
 */
final class SaveContactClickListener implements View.OnClickListener {
    final ViewCard viewCard;

    SaveContactClickListener(ViewCard viewCard) {
        this.viewCard = viewCard;
    }

    @Override
    public final void onClick(View view) {
        String additionalTags = this.viewCard.additionalTags.getText().toString();
        // syncid is the click time in milliseconds as a decimal string; sync (integer 0) and
        // dpsync (string "0") are stored with it.
        String syncId = Long.toString(System.currentTimeMillis());
        // Open must come before the database.database handle is used below.
        this.viewCard.database.open();
        EdentityDatabase database = this.viewCard.database;
        String salutation = this.viewCard.salutation;
        String firstName = this.viewCard.firstName;
        String lastName = this.viewCard.lastName;
        // First and last name joined by one space, e.g. "Ann" and "Lee" give "Ann Lee"; an empty
        // part leaves a leading or trailing space.
        String alias = this.viewCard.firstName + " " + this.viewCard.lastName;
        String designation = this.viewCard.designation;
        String organization = this.viewCard.organization;
        String logo = this.viewCard.logo;
        String primaryNumber = this.viewCard.primaryNumber;
        // The numbers column receives only the primary number.
        String numbers = this.viewCard.primaryNumber;
        String email = this.viewCard.email;
        String fax = this.viewCard.fax;
        String officeAddress = this.viewCard.officeAddress;
        String homeAddress = this.viewCard.homeAddress;
        String fbLink = this.viewCard.fbLink;
        String linkedIn = this.viewCard.linkedIn;
        String twitter = this.viewCard.twitter;
        String googlePlus = this.viewCard.googlePlus;
        String causes = this.viewCard.causes;
        String hobbies = this.viewCard.hobbies;
        String interests = this.viewCard.interests;
        String institution = this.viewCard.institution;
        String yearOfPassing = this.viewCard.yearOfPassing;
        String tags = this.viewCard.tags;
        ContentValues values = new ContentValues();
        values.put("salutation", salutation);
        values.put("fname", firstName);
        values.put("lname", lastName);
        values.put("alias", alias);
        values.put("designation", designation);
        values.put("organization", organization);
        values.put("logo", logo);
        values.put("primary_number", primaryNumber);
        values.put("numbers", numbers);
        values.put("email", email);
        values.put("fax", fax);
        values.put("office_address", officeAddress);
        values.put("home_address", homeAddress);
        values.put("fblink", fbLink);
        values.put("linkedin", linkedIn);
        values.put("twitter", twitter);
        values.put("googleplus", googlePlus);
        values.put("causes", causes);
        values.put("hobbies", hobbies);
        values.put("interests", interests);
        values.put("institution", institution);
        values.put("yrofpassing", yearOfPassing);
        values.put("tags", tags);
        values.put("additionaltags", additionalTags);
        values.put("sync", Integer.valueOf(0));
        values.put("syncid", syncId);
        values.put("dpsync", "0");
        // Update the contact with the same primary number, otherwise insert a new one
        Cursor cursor = database.database.rawQuery("SELECT _id FROM econtacts WHERE primary_number = ?", new String[]{String.valueOf(primaryNumber)});
        // contactId is -1 when no row has this primary number, which selects the insert.
        int contactId = cursor.moveToFirst() ? cursor.getInt(cursor.getColumnIndex("_id")) : -1;

        cursor.close();
        if (contactId == -1) {
            // "_id" is the null column hack, used only if values were empty.
            database.database.insert("econtacts", "_id", values);
        } else {
            // The update matches every row with this primary number, not only the one whose id was
            // read.
            database.database.update("econtacts", values, "primary_number = ?", new String[]{String.valueOf(primaryNumber)});
        }

        // Closed before the dialog starts, so the connection is not held while it is shown.
        this.viewCard.database.close();
        Intent intent = new Intent(this.viewCard.getApplicationContext(), AlertDialog.class);
        intent.putExtra("FromWhere", "Receiving");
        this.viewCard.startActivity(intent);
    }
}
