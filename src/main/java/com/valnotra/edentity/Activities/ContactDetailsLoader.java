/*
 * Background task that asks the profile server about a ViewContact's numbers and turns the JSON
 * reply into stored records and on-screen detail rows. doInBackground posts the saved app key and
 * the numbers string, and returns the body, or the empty string when the request fails.
 * onPostExecute runs on the UI thread and reads short keys from the reply. It writes them through
 * dbHelper, rebuilds detailHolder from the stored row, and starts CompanyLogoTask or
 * ProfilePicJpgTask when the logo file is missing or the picture sync marker differs.
 */
package com.valnotra.edentity.Activities;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;

import com.valnotra.edentity.R;
import com.valnotra.edentity.Misc.AppConstants;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public final class ContactDetailsLoader extends AsyncTask {
    String url;
    OkHttpClient httpClient;
    /**
     * Read again from shared preferences on each request.
     */
    String userId;
    final ViewContact contact;

    public ContactDetailsLoader(ViewContact viewContact) {
        this.httpClient = new OkHttpClient();
        this.url = AppConstants.GET_PROFILE_URL;
        this.contact = viewContact;
    }

    /**
     * Runs on the worker thread. A non-success status or an IOException yields the empty string,
     * which onPostExecute treats as nothing to show.
     */
    private String requestDetails() {
        String reply = "";
        // If no key has been saved, userId is null here.
        this.userId = this.contact.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE).getString(AppConstants.APP_KEY, null);
        // Sends the same numbers string that searchByNumber uses later to read the stored row
        // back.
        FormBody formBody = new FormBody.Builder().add("id", this.userId).add("numbers", this.contact.numbers).build();
        Request request = new Request.Builder().url(this.url).method("POST", formBody).build();
        try {
            Response response = this.httpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                reply = response.body().string();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return reply;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return this.requestDetails();
    }

    @Override
    protected final void onPostExecute(Object result) {
        String reply = (String) result;
        super.onPostExecute(reply);
        try {
            // An empty reply changes nothing on screen or in the database, and dbHelper is not
            // opened.
            if (!reply.equals("")) {
                String number, fname, lname, designation, organization;
                String address, interests, causes, hobbies, qualification, yearOfPassing, blood;
                String linkedInName, linkedIn, connections, groupId;
                String email, officeAddress, homeAddress, facebookLink;
                String birthday, institution, dob;
                String logo;
                // optString returns the empty string for any absent key, so missing fields become
                // empty instead of throwing. Only a reply that is not a JSON object reaches the
                // catch.
                JSONObject responseBody = new JSONObject(reply);
                number = responseBody.optString("n");
                fname = responseBody.optString("f");
                lname = responseBody.optString("l");
                designation = responseBody.optString("d");
                organization = responseBody.optString("o");
                connections = responseBody.optString("cn");

                // The line stays hidden only for exactly "0". A missing key gives "", which
                // differs from "0", so the line appears with an empty count.
                if (!connections.equals("0")) {
                    this.contact.connectionsTextView.setVisibility(View.VISIBLE);
                    this.contact.connectionsTextView.setText("Connections : " + connections);
                }

                logo = responseBody.optString("x");

                // The logo key names a PNG cached under storagePath/org/. For key "42", the path
                // is storagePath + "org/42.png". A cached file is decoded and shown at once;
                // otherwise CompanyLogoTask is started with the key.
                if (!logo.equals("")) {
                    String path = this.contact.storagePath + "org" + File.separator;
                    File file = new File(path + logo + ".png");
                    if (file.getAbsoluteFile().exists()) {
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());

                        ImageView orgLogo = (ImageView) this.contact.findViewById(R.id.view_contact_org_logo);
                        orgLogo.setImageBitmap(bitmap);
                    } else {
                        new CompanyLogoTask(this.contact, (byte) 0).execute(new String[]{logo});
                    }
                }

                hobbies = responseBody.optString("t");
                causes = responseBody.optString("a");
                interests = responseBody.optString("b");
                groupId = responseBody.optString("s");
                qualification = responseBody.optString("u");
                // These fields default to empty and are filled only when the reply has key "e".
                // Its presence gates the whole group, including dpSync.
                email = "";
                officeAddress = "";
                homeAddress = "";
                facebookLink = "";
                linkedInName = "";
                linkedIn = "";
                address = "";
                yearOfPassing = "";
                institution = "";
                blood = "";
                birthday = "";
                dob = "";
                if (responseBody.has("e")) {
                    email = responseBody.optString("e");
                    officeAddress = responseBody.optString("r");
                    homeAddress = responseBody.optString("c");
                    facebookLink = responseBody.optString("p");
                    linkedInName = responseBody.optString("gn");
                    linkedIn = responseBody.optString("g");
                    address = responseBody.optString("h");
                    birthday = responseBody.optString("i");
                    blood = responseBody.optString("j");
                    institution = responseBody.optString("k");
                    yearOfPassing = responseBody.optString("q");
                    dob = responseBody.optString("m");
                    // When "e" is absent, dpSync is not touched here and keeps whatever value it
                    // had.
                    contact.dpSync = responseBody.optString("v");
                }

                contact.dbHelper.open();
                // Empty strings fill the slots this reply has no value for; the argument order
                // must match updateContact's parameter list.
                contact.dbHelper.updateContact(number, "", fname, lname, designation, organization, logo, email, "", officeAddress, homeAddress, facebookLink, linkedInName, linkedIn, address, "", birthday, blood, dob, institution, yearOfPassing, hobbies, qualification);
                contact.dbHelper.setContactGid(number, groupId);
                // Old rows are cleared before new ones are added, so repeated loads do not stack
                // duplicates.
                contact.detailHolder.removeAllViews();
                // Detail rows are read back from the database by the contact's numbers, not taken
                // from the JSON.
                Cursor cursor = contact.dbHelper.searchByNumber(contact.numbers);
                if (cursor.moveToFirst()) {
                    // The picture and status tasks send the primary number the server just gave.
                    contact.primaryNumber = cursor.getString(cursor.getColumnIndex("primary_number"));
                    fname = cursor.getString(cursor.getColumnIndex("fname"));
                    lname = cursor.getString(cursor.getColumnIndex("lname"));

                    // The Name row needs more than one character across both names and a full name
                    // that differs from the alias. For example, fname "A" with lname "" gives
                    // length 1, so no row is added.
                    if ((fname + lname).length() > 1 && !contact.alias.equals(fname + " " + lname)) {
                        contact.addDetailRow("Name", fname + " " + lname);
                    }

                    organization = cursor.getString(cursor.getColumnIndex("organization"));
                    contact.orgNameView.setText(organization);

                    designation = cursor.getString(cursor.getColumnIndex("designation"));
                    contact.designationView.setText(designation);

                    // The hobbies variable is reused here for the tags column.
                    hobbies = cursor.getString(cursor.getColumnIndex("tags"));
                    if (hobbies.length() > 0) {
                        contact.addDetailRow("Tags", hobbies);
                    }

                    address = cursor.getString(cursor.getColumnIndex("office_address"));
                    if (address.length() > 0) {
                        contact.addDetailRow("Address", address);
                    }

                    hobbies = cursor.getString(cursor.getColumnIndex("hobbies"));
                    if (hobbies.length() > 0) {
                        contact.addDetailRow("Hobbies", hobbies);
                    }

                    causes = cursor.getString(cursor.getColumnIndex("causes"));
                    if (causes.length() > 0) {
                        contact.addDetailRow("Causes", causes);
                    }

                    interests = cursor.getString(cursor.getColumnIndex("interests"));
                    if (interests.length() > 0) {
                        contact.addDetailRow("Interests", interests);
                    }

                    // The qualification variable is reused for the institution column. With "Univ"
                    // and year "2010" the row reads "Univ (2010)"; without a year it reads just
                    // "Univ".
                    qualification = cursor.getString(cursor.getColumnIndex("institution"));
                    String yop = cursor.getString(cursor.getColumnIndex("yrofpassing"));
                    if (qualification.length() > 0) {
                        if (yop.length() > 0) {
                            contact.addDetailRow("Education", qualification + " (" + yop + ")");
                        } else {
                            contact.addDetailRow("Education", qualification);
                        }
                    }
                }

                // The server marker is compared with the one stored for the reply's primary
                // number, or "0" when no row matches. Any difference starts ProfilePicJpgTask.
                String serverDpSync = contact.dpSync;
                String localDpSync = "0";
                Cursor dpSyncCursor = contact.dbHelper.database.rawQuery("SELECT dpsync FROM " + "econtacts" + " WHERE " + "primary_number" + "=?", new String[]{number});
                if (dpSyncCursor.moveToFirst()) {
                    localDpSync = dpSyncCursor.getString(dpSyncCursor.getColumnIndex("dpsync"));
                }
                dpSyncCursor.close();
                if (!serverDpSync.equals(localDpSync)) {
                    new ProfilePicJpgTask(contact, (byte) 0).execute(new String[0]);
                }
                contact.dbHelper.close();
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
