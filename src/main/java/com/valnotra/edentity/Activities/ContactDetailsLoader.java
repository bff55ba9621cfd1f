package com.valnotra.edentity.Activities;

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

/**
 * Fetches the profile of the contact shown in ViewContact and stores it in the local database. It
 * then rebuilds the detail rows from the stored record, not from the response.
 */
public final class ContactDetailsLoader extends AsyncTask {
    String url;
    OkHttpClient httpClient;
    String fetchDetails;
    final ViewContact contact;

    public ContactDetailsLoader(ViewContact viewContact) {
        this.httpClient = new OkHttpClient();
        this.url = AppConstants.GET_PROFILE_URL;
        this.contact = viewContact;
    }

    /**
     * Posts the saved app key as "id" and the contact's numbers. Returns the response body on
     * success. Returns "" on a non-success status or an IOException, so the caller treats both as
     * nothing to show.
     */
    private String requestDetails() {
        String r = "";
        // If no key has been saved, fetchDetails is null here.
        this.fetchDetails = this.contact.getSharedPreferences(AppConstants.PREFS_NAME, 0).getString(AppConstants.APP_KEY, null);
        FormBody formBody = new FormBody.Builder().add("id", this.fetchDetails).add("numbers", this.contact.numbers).build();
        Request request = new Request.Builder().url(this.url).method("POST", formBody).build();
        try {
            Response response = this.httpClient.newCall(request).execute();
            if (response.isSuccessful()) {
                r = response.body().string();
            }
        } catch (IOException ex) {
            ex.printStackTrace();
        }

        return r;
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        return this.requestDetails();
    }

    /**
     * Runs on the UI thread, so every view change and all database work below happen there.
     */
    @Override
    protected final void onPostExecute(Object result) {
        String r = (String) result;
        super.onPostExecute(r);
        try {
            // An empty result covers both a failed request and an empty body; the screen is then
            // left unchanged.
            if (!r.equals("")) {
                String nubmers, fname, lname, design, organization;
                String address, interests, causes, website, hobbies, qualification, gender, blood;
                String officenumbers, extensions, connections, additionaltags;
                String designation, organizationname, officeaddress, organizationnumber;
                String birthday, likes, dob;
                String pican;
                JSONObject responseBody = new JSONObject(r);
                // optString returns "" for absent keys, so missing fields become empty strings,
                // never nulls.
                nubmers = responseBody.optString("n");
                fname = responseBody.optString("f");
                lname = responseBody.optString("l");
                design = responseBody.optString("d");
                organization = responseBody.optString("o");
                connections = responseBody.optString("cn");

                // An absent "cn" gives "", which is not "0", so the row then shows "Connections :
                // " with no count.
                if (!connections.equals("0")) {
                    this.contact.connectionsTextView.setVisibility(View.VISIBLE);
                    this.contact.connectionsTextView.setText("Connections : " + connections);
                }

                pican = responseBody.optString("x");

                // Logos are cached as <storagePath>org/<x>.png. On a cache miss, CompanyLogoTask
                // is started with the same name.
                if (!pican.equals("")) {
                    String path = this.contact.storagePath + "org" + File.separator;
                    File file = new File(path + pican + ".png");
                    if (file.getAbsoluteFile().exists()) {
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());

                        ImageView orgLogo = (ImageView) this.contact.findViewById(R.id.view_contact_org_logo);
                        orgLogo.setImageBitmap(bitmap);
                    } else {
                        new CompanyLogoTask(this.contact, (byte) 0).execute(new String[]{pican});
                    }
                }

                hobbies = responseBody.optString("t");
                causes = responseBody.optString("a");
                interests = responseBody.optString("b");
                additionaltags = responseBody.optString("s");
                qualification = responseBody.optString("u");
                // These stay "" unless "e" is present, so the database update below writes blanks
                // for them when it is absent.
                designation = "";
                organizationname = "";
                officeaddress = "";
                organizationnumber = "";
                officenumbers = "";
                extensions = "";
                address = "";
                gender = "";
                likes = "";
                blood = "";
                birthday = "";
                dob = "";
                if (responseBody.has("e")) {
                    designation = responseBody.optString("e");
                    organizationname = responseBody.optString("r");
                    officeaddress = responseBody.optString("c");
                    organizationnumber = responseBody.optString("p");
                    officenumbers = responseBody.optString("gn");
                    extensions = responseBody.optString("g");
                    address = responseBody.optString("h");
                    birthday = responseBody.optString("i");
                    blood = responseBody.optString("j");
                    likes = responseBody.optString("k");
                    gender = responseBody.optString("q");
                    dob = responseBody.optString("m");
                    website = responseBody.optString("v");
                    // The server's picture marker is kept here and compared with the stored dpsync
                    // below. Without "e", dpSync keeps its previous value.
                    contact.dpSync = website;
                }

                if (causes.length() > 1) {
                    interests.length();
                }

                contact.dbHelper.open();
                contact.dbHelper.updateContact(nubmers, "", fname, lname, design, organization, pican, designation, "", organizationname, officeaddress, organizationnumber, officenumbers, extensions, address, "", birthday, blood, dob, likes, gender, hobbies, qualification);
                contact.dbHelper.setContactGid(nubmers, additionaltags);
                // Old rows are cleared first so repeated loads do not stack duplicates.
                contact.detailHolder.removeAllViews();
                // Looks up by the numbers this task sent, while the update above used "n" from the
                // response.
                Cursor c = contact.dbHelper.searchByNumber(contact.numbers);
                if (c.moveToFirst()) {
                    // The picture and status tasks send the primary number the server just gave.
                    contact.primaryNumber = c.getString(c.getColumnIndex("primary_number"));
                    fname = c.getString(c.getColumnIndex("fname"));
                    lname = c.getString(c.getColumnIndex("lname"));

                    // The name row is added only when the combined name is longer than one
                    // character and differs from the alias. For example, "Ann" and "Lee" give "Ann
                    // Lee", which is skipped if the alias is "Ann Lee".
                    if ((fname + lname).length() > 1 && !contact.alias.equals(fname + " " + lname)) {
                        contact.addDetailRow("Name", fname + " " + lname);
                    }

                    organization = c.getString(c.getColumnIndex("organization"));
                    contact.orgNameView.setText(organization);

                    design = c.getString(c.getColumnIndex("designation"));
                    contact.designationView.setText(design);

                    hobbies = c.getString(c.getColumnIndex("tags"));
                    if (hobbies.length() > 0) {
                        contact.addDetailRow("Tags", hobbies);
                    }

                    address = c.getString(c.getColumnIndex("office_address"));
                    if (address.length() > 0) {
                        contact.addDetailRow("Address", address);
                    }

                    hobbies = c.getString(c.getColumnIndex("hobbies"));
                    if (hobbies.length() > 0) {
                        contact.addDetailRow("Hobbies", hobbies);
                    }

                    causes = c.getString(c.getColumnIndex("causes"));
                    if (causes.length() > 0) {
                        contact.addDetailRow("Causes", causes);
                    }

                    interests = c.getString(c.getColumnIndex("interests"));
                    if (interests.length() > 0) {
                        contact.addDetailRow("Interests", interests);
                    }

                    // Education appears as the institution, with the year of passing in
                    // parentheses when that is non-empty.
                    qualification = c.getString(c.getColumnIndex("institution"));
                    String yop = c.getString(c.getColumnIndex("yrofpassing"));
                    if (qualification.length() > 0) {
                        if (yop.length() > 0) {
                            contact.addDetailRow("Education", qualification + " (" + yop + ")");
                        } else {
                            contact.addDetailRow("Education", qualification);
                        }
                    }
                }

                // If there is no row for "n", the stored value stays "0". Any mismatch with the
                // server marker starts ProfilePicJpgTask.
                String _assym = contact.dpSync;
                String _local = "0";
                Cursor _pCur = contact.dbHelper.database.rawQuery("SELECT dpsync FROM " + "econtacts" + " WHERE " + "primary_number" + "=?", new String[]{nubmers});
                if (_pCur.moveToFirst()) {
                    _local = _pCur.getString(_pCur.getColumnIndex("dpsync"));
                }
                _pCur.close();
                if (!_assym.equals(_local)) {
                    ProfilePicJpgTask pt = new ProfilePicJpgTask(contact, (byte) 0);
                    pt.execute(new String[0]);
                }
                contact.dbHelper.close();
            }
        } catch (JSONException ex) {
            ex.printStackTrace();
        }
    }
}
