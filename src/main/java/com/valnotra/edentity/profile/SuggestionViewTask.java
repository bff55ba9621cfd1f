/*
 * Downloads the logo for one company suggestion in the background. If it decodes, the task adds a
 * horizontal row with the logo and company name to the host's autocomplete list, plus a click
 * listener. CompanySuggestTask creates one instance per suggestion with the company name and
 * executes it with the logo URL.
 */
package com.valnotra.edentity.profile;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.AsyncTask;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnotra.edentity.R;

import java.io.InputStream;
import java.net.URL;

final class SuggestionViewTask extends AsyncTask<String, Void, Bitmap> {
    /**
     * companyName and logoUrl are read by SuggestionClickListener when the row is tapped.
     */
    String companyName = "";
    String logoUrl = "";
    final ProfileTwoFragment host;

    public SuggestionViewTask(ProfileTwoFragment host, String string) {
        super();
        this.host = host;
        this.companyName = string;
    }

    private Bitmap downloadLogo(String... strings) {

        Bitmap logo = null;
        // The URL is recorded before the download so the click handler can later take the file
        // name from it.
        this.logoUrl = strings[0];

        try {
            URL u = new URL(strings[0]);
            InputStream is = u.openStream();

            // A cancelled task skips decoding and returns null, so no row is added.
            if (!this.isCancelled()) {
                logo = BitmapFactory.decodeStream(is);
            }
            is.close();
        } catch (Exception e) {
        }
        return logo;
    }

    protected final Bitmap doInBackground(String[] strings) {
        return this.downloadLogo(strings);
    }

    protected final void onPostExecute(Bitmap bitmap) {
        super.onPostExecute(bitmap);
        // A suggestion whose logo fails to load or decode is left out of the list entirely.
        if (bitmap != null) {
            LinearLayout row = new LinearLayout(this.host.context);
            // 0 is LinearLayout.HORIZONTAL, so the logo sits to the left of the name.
            row.setOrientation(0);
            ImageView logoView = new ImageView(this.host.context);
            // 70 by 70 in raw pixels, since LayoutParams sizes are not scaled for density.
            android.widget.LinearLayout.LayoutParams logoParams = new android.widget.LinearLayout.LayoutParams(70, 70);
            // The drawable is set first and then replaced at once by the downloaded bitmap.
            logoView.setImageResource(R.drawable.logo);
            logoView.setImageBitmap(bitmap);
            logoView.setLayoutParams(logoParams);
            // -1 is MATCH_PARENT for both width and height, and the 10-pixel left margin keeps the
            // name away from the logo.
            android.widget.LinearLayout.LayoutParams nameParams = new android.widget.LinearLayout.LayoutParams(-1, -1);
            nameParams.gravity = Gravity.CENTER;
            nameParams.setMargins(10, 0, 0, 0);
            TextView nameView = new TextView(this.host.context);
            nameView.setText(this.companyName);
            nameView.setLayoutParams(nameParams);
            // 16 is Gravity.CENTER_VERTICAL.
            nameView.setGravity(16);
            nameView.setTextColor(Color.parseColor("#eeeeee"));
            row.addView(logoView);
            row.addView(nameView);
            row.setPadding(10, 5, 10, 5);
            this.host.autocompleteLayout.addView(row);
            // The listener holds this task and the bitmap so it can use companyName and logoUrl.
            row.setOnClickListener(new SuggestionClickListener(this, bitmap));
        }

    }
}
