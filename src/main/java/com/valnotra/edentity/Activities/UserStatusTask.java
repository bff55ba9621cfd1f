package com.valnotra.edentity.Activities;

import android.os.AsyncTask;
import android.os.Handler;

import com.valnotra.edentity.R;
import com.valnotra.edentity.Misc.AppConstants;

import b.aj;
import b.ap;
import b.aq;
import b.au;
import b.v;
import b.w;

import java.io.IOException;

/**
 * Polls whether the contact is shown as active. Each result schedules the next poll, which
 * UserStatusRepeater skips once the screen is destroyed.
 */
final class UserStatusTask extends AsyncTask {
    aj client = new aj();
    final ViewContact contact;
    String url = AppConstants.GET_ACTIVITY_URL;

    private UserStatusTask(ViewContact contact) {
        this.contact = contact;
    }

    UserStatusTask(ViewContact contact, byte accessMarker) {
        this(contact);
    }

    private String fetchUserStatus() {
        String statusValue = "";

        // An APP_KEY missing from the preferences is sent as "".
        String id = this.contact.context.getSharedPreferences(AppConstants.PREFS_NAME, 0).getString(AppConstants.APP_KEY, "");
        String contactNumber = this.contact.primaryNumber;
        v formBody = new w()
                .a("appid", id)
                .a("phone", contactNumber)
                .a();

        ap request = new aq()
                .a(url)
                .a("POST", formBody)
                .a();

        try {
            au response = client.a(request).a();
            if (response.a()) {
                statusValue = response.g.e();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return statusValue;
    }

    @Override
    protected Object doInBackground(Object[] p1) {
        return fetchUserStatus();
    }

    @Override
    protected void onPostExecute(Object result) {
        String statusValue = (String) result;
        // onPostExecute runs on the main thread, so the Handler below posts back to it. The next
        // poll is scheduled whether or not the request succeeded.
        super.onPostExecute(statusValue);
        // Only "1" shows the indicator. A failed request returns "", which hides it.
        if (statusValue.equals("1")) {
            this.contact.findViewById(R.id.UserStatus).setVisibility(android.view.View.VISIBLE);
        } else {
            this.contact.findViewById(R.id.UserStatus).setVisibility(android.view.View.INVISIBLE);
        }
        // Poll the status again after ten seconds
        new Handler().postDelayed(new UserStatusRepeater(this), 10000);
    }
}
