/*
 * Applies a tapped company suggestion. It caches the suggestion's logo bitmap, stores the logo
 * file name in profile row 1 and resets the sync flag. It then puts the company name in the
 * organization field, shows the logo and hides the suggestion list. It reads and rewrites the
 * logoUrl of the SuggestionViewTask that built the tapped row.
 */
package com.valnotra.edentity.profile;

import android.content.ContentValues;
import android.graphics.Bitmap;
import android.view.View;

import com.valnotra.edentity.database.EdentityDatabase;

final class SuggestionClickListener implements View.OnClickListener {
    final Bitmap bitmap;
    final SuggestionViewTask task;

    SuggestionClickListener(SuggestionViewTask task, Bitmap bitmap) {
        super();
        this.task = task;
        this.bitmap = bitmap;
    }

    public final void onClick(View view) {
        try {
            // keep only the file name after the last '/' of the logo URL
            int index = this.task.logoUrl.lastIndexOf(47);
            int length = this.task.logoUrl.length();
            // For example ".../acme.com" becomes "acme.com", which is both the cache file base
            // (acme.com.png) and the stored logo value ProfileTwoFragment looks up later. Because
            // the result is written back to the task, a second tap on the same row finds no '/'
            // (index -1) and keeps the name unchanged.
            this.task.logoUrl = this.task.logoUrl.substring(index + 1, length);
            this.task.host.saveBitmap(this.task.logoUrl, this.bitmap);

            this.task.host.database.open();
            EdentityDatabase database = this.task.host.database;
            String logo = this.task.logoUrl;
            ContentValues values = new ContentValues();
            values.put("logo", logo);
            database.database.update("profile", values, "profileid='1'", null);
            // Resets the profile sync flag, as the field watchers do after each edit.
            database.setProfileSync(0);
            this.task.host.database.close();
            // Setting the text fires OrganizationWatcher, which saves the company name into the
            // organization column.
            this.task.host.organizationField.setText(this.task.companyName);
            this.task.host.logoImage.setImageBitmap(this.bitmap);
            this.task.host.autocompleteLayout.setVisibility(View.INVISIBLE);
        } catch (Exception e) {

        }
    }
}
