/*
 * Builds the account-linking screen on the shared fields of SocialLoginActivity. onCreate starts
 * the Facebook SDK and Fabric, binds every view, and reads each network's stored profile to pick
 * either its button or its panel. It then wires the login buttons and callbacks. onActivityResult
 * forwards each result to the three sign-in libraries, so each login comes back through it.
 * dbHelper is open only for the profile reads and is closed before the listeners are set.
 */
package com.valnotra.edentity.Activities.Social;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.login.widget.LoginButton;
import com.linkedin.platform.LISessionManager;
import com.squareup.picasso.Picasso;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;
import com.crashlytics.android.Crashlytics;
import io.fabric.sdk.android.Fabric;
import com.valnotra.edentity.R;
import com.valnotra.edentity.database.EdentityDatabase;

import java.util.Arrays;

/**
 * Links the user's Facebook, LinkedIn and Twitter accounts (opened from a contact's "log in"
 * link). Like the intro's social step, each network shows its stored profile when linked,
 * otherwise its connect button, which starts that network's sign-in.
 */
public class SocialConnectivity extends SocialLoginActivity {

    /**
     * Created in onCreate and registered with facebookLoginButton. onActivityResult uses it for
     * every result, so it must be set before any result arrives.
     */
    private CallbackManager facebookCallbackManager;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Every activity result is passed to all three login handlers with the same arguments.
        facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        LISessionManager.getInstance(getApplicationContext()).onActivityResult(requestCode, resultCode, data);
        twitterLoginButton.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Initialised before the callback manager is made and before setContentView inflates the
        // layout that holds the Facebook LoginButton.
        FacebookSdk.sdkInitialize(this.getApplicationContext());
        facebookCallbackManager = CallbackManager.Factory.create();
        TwitterAuthConfig authConfig = new TwitterAuthConfig("YOUR_TWITTER_KEY", "YOUR_TWITTER_SECRET");
        // Fabric starts Crashlytics and the Twitter kit with this config before the layout, and so
        // the TwitterLoginButton, is inflated.
        Fabric.with(this, new Crashlytics(), new Twitter(authConfig));
        setContentView(R.layout.activity_social_connectivity);

        // Shared field that showProfile's Picasso call and the crash log in the catch both use.
        context = this;
        dbHelper = new EdentityDatabase(this);

        facebookLoginButton = (LoginButton) findViewById(R.id.facebook_login_button);
        twitterLoginButton = (TwitterLoginButton) findViewById(R.id.twitter_login_button);
        facebookButton = (Button) findViewById(R.id.login_facebook);
        linkedInButton = (Button) findViewById(R.id.login_linked_in);
        twitterButton = (Button) findViewById(R.id.login_twitter);

        facebookProgress = (ProgressBar) findViewById(R.id.facebook_progress);
        linkedInProgress = (ProgressBar) findViewById(R.id.linked_in_progress);
        twitterProgress = (ProgressBar) findViewById(R.id.twitter_progress);

        facebookContainer = (RelativeLayout) findViewById(R.id.FacebookContainer);
        linkedInContainer = (RelativeLayout) findViewById(R.id.LinkedInContainer);
        twitterContainer = (RelativeLayout) findViewById(R.id.TwitterContainer);

        facebookProfileImage = (ImageView) findViewById(R.id.FacebookProfileImage);
        linkedInProfileImage = (ImageView) findViewById(R.id.LinkedInProfileImage);
        twitterProfileImage = (ImageView) findViewById(R.id.TwitterProfileImage);

        facebookName = (TextView) findViewById(R.id.FacebookName);
        linkedInName = (TextView) findViewById(R.id.LinkedInName);
        twitterName = (TextView) findViewById(R.id.TwitterName);

        // Any exception in the profile reads or the listener wiring lands in the catch, which
        // writes a crash row. The rest of the block is then skipped.
        try {
            dbHelper.open();
            // Each profile cursor is read only at its first row. The stored link comes separately
            // from getFblink, getLinkedin or getTwitter and decides what is shown.
            Cursor c = dbHelper.getFacebookProfile();
            if (c.moveToFirst()) {
                showProfile(dbHelper.getFblink(), c.getString(c.getColumnIndex("firstname")) + " " + c.getString(c.getColumnIndex("lastname")),
                        c.getString(c.getColumnIndex("picture")), facebookButton, facebookProgress, facebookContainer, facebookName, facebookProfileImage);
            }
            c.close();
            c = dbHelper.getLinkedinProfile();
            if (c.moveToFirst()) {
                showProfile(dbHelper.getLinkedin(), c.getString(c.getColumnIndex("firstname")) + " " + c.getString(c.getColumnIndex("lastname")),
                        c.getString(c.getColumnIndex("picture")), linkedInButton, linkedInProgress, linkedInContainer, linkedInName, linkedInProfileImage);
            }
            c.close();
            c = dbHelper.getTwitterProfile();
            if (c.moveToFirst()) {
                // The Twitter profile has a single name column, unlike the first and last name
                // columns used for the other two networks.
                showProfile(dbHelper.getTwitter(), c.getString(c.getColumnIndex("name")),
                        c.getString(c.getColumnIndex("picture")), twitterButton, twitterProgress, twitterContainer, twitterName, twitterProfileImage);
            }
            c.close();
            // Closed once all three reads are done. The cursors are each closed first, whether or
            // not they had a row.
            dbHelper.close();

            // Changing this list changes what the user is asked to grant at Facebook login.
            facebookLoginButton.setReadPermissions(Arrays.asList("public_profile", "email", "user_friends"));
            // Both login callbacks receive this screen, whose shared fields the sign-in classes
            // work on.
            facebookLoginButton.registerCallback(facebookCallbackManager, new FacebookLoginCallback(this));
            twitterLoginButton.setCallback(new TwitterLoginCallback(this));

            facebookButton.setOnClickListener(new FacebookButtonClickListener(this));
            // The custom buttons are the ones the user sees, and showProfile sets which of them
            // are visible.
            linkedInButton.setOnClickListener(new LinkedInLoginClickListener(this, this));
            twitterButton.setOnClickListener(new TwitterButtonClickListener(this));
        } catch (Exception ex) {
            // The try can fail with the database either open or already closed, and it is opened
            // here in both cases. The log row holds the screen name, the current time in
            // milliseconds, the device id and the exception message.
            dbHelper.open();
            dbHelper.addCrashLog("SocialConnectivity", System.currentTimeMillis() + "", com.valnotra.edentity.files.PhoneUtils.getDeviceId(context), ex.getMessage());
            dbHelper.close();
        }
    }

    // An empty stored link shows the connect button; otherwise the panel with the stored name and
    // picture.
    private void showProfile(String link, String name, String picture, Button button, ProgressBar progress,
                             RelativeLayout container, TextView nameView, ImageView imageView) {
        // The progress bar is hidden in both branches, so a network leaves its loading state here
        // whether linked or not.
        progress.setVisibility(View.GONE);
        if (link.equals("")) {
            container.setVisibility(View.GONE);
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);
            nameView.setText(name);
            // Picasso loads the picture address into the image view in the background. The null
            // callback means nothing runs on success or error.
            Picasso.with(context).load(picture).into(imageView, null);
        }
    }
}
