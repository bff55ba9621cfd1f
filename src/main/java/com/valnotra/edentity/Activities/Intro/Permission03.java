/*
 * Social sign-in screen of the intro flow. onCreate starts the Facebook SDK and Fabric with
 * Crashlytics and Twitter. It then reads the stored link from the database for Facebook, LinkedIn
 * and Twitter, in that order. A non-empty link shows that account's container with the saved name
 * and a Picasso-loaded picture, while an empty one shows the sign-in button instead. After that it
 * wires the sign-in buttons and callbacks, and onActivityResult hands every result to all three
 * sign-in handlers. A dim-screen wake lock is held from onCreate until onDestroy.
 */
package com.valnotra.edentity.Activities.Intro;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.CallbackManager;
import com.facebook.FacebookSdk;
import com.facebook.FacebookCallback;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.linkedin.platform.LISessionManager;
import com.squareup.picasso.Picasso;
import com.valnotra.edentity.R;
import com.valnotra.edentity.model.ContactCluster;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;
import com.crashlytics.android.Crashlytics;
import io.fabric.sdk.android.Fabric;
import com.valnotra.edentity.Activities.Social.FacebookButtonClickListener;
import com.valnotra.edentity.Activities.Social.FacebookLoginCallback;
import com.valnotra.edentity.Activities.Social.LinkedInLoginClickListener;
import com.valnotra.edentity.Activities.Social.SocialLoginActivity;
import com.valnotra.edentity.Activities.Social.TwitterButtonClickListener;
import com.valnotra.edentity.Activities.Social.TwitterLoginCallback;

import java.util.ArrayList;
import java.util.Arrays;

public class Permission03 extends SocialLoginActivity {

    // The buttons, panels, context and dbHelper the sign-in classes use are SocialLoginActivity's.
    TextView facebookLogOut;
    TextView linkedInLogOut;
    TextView twitterLogOut;

    ProgressBar mainProgress;
    PowerManager powerManager;
    PowerManager.WakeLock wakeLock;
    ArrayList<ContactCluster> items = new ArrayList<>();
    ImageButton permissionSixButton;
    android.support.v7.app.ActionBar actionBar;

    private CallbackManager facebookCallbackManager;
    /**
     * Built when the activity is constructed, before onCreate runs. It is attached to the login
     * button only after the database checks succeed.
     */
    private FacebookCallback<LoginResult> facebookCallback = new FacebookLoginCallback(this);

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Each result goes to all three handlers regardless of request code. The Facebook manager
        // here is the same one registered with the login button below, which is how
        // facebookCallback receives its result.
        super.onActivityResult(requestCode, resultCode, data);

        facebookCallbackManager.onActivityResult(requestCode, resultCode, data);
        LISessionManager.getInstance(getApplicationContext()).onActivityResult(requestCode, resultCode, data);
        twitterLoginButton.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Window features must be requested before the content view is set.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);

        super.onCreate(savedInstanceState);

        // The Facebook SDK and Fabric are started before setContentView, so the SDK login buttons
        // in the layout are created after their kits.
        FacebookSdk.sdkInitialize(this.getApplicationContext());

        facebookCallbackManager = CallbackManager.Factory.create();
        TwitterAuthConfig authConfig = new TwitterAuthConfig("YOUR_TWITTER_KEY", "YOUR_TWITTER_SECRET");
        Fabric.with(this, new Crashlytics(), new Twitter(authConfig));
        setContentView(R.layout.activity_intro_permission06);

        actionBar = getDelegate().getSupportActionBar();
        actionBar.hide();

        // context is set before any view or database work so that the Picasso loads and crash
        // logging below can use it.
        context = this;

        // Each lookup below opens this helper before querying it.
        dbHelper = new com.valnotra.edentity.database.EdentityDatabase(this);
        powerManager = (PowerManager) getSystemService(Context.POWER_SERVICE);
        wakeLock = powerManager.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK, "My Tag");
        // Held without a timeout until onDestroy.
        wakeLock.acquire();

        permissionSixButton = (ImageButton) findViewById(R.id.PermissionSixButton);

        // This is the SDK's Twitter button that onActivityResult forwards results to. It is looked
        // up alongside the plain twitterButton that the Twitter block shows or hides.
        twitterLoginButton = (TwitterLoginButton) findViewById(R.id.twitter_login_button);
        linkedInButton = (Button) findViewById(R.id.login_linked_in);
        facebookButton = (Button) findViewById(R.id.login_facebook);
        twitterButton = (Button) findViewById(R.id.login_twitter);

        facebookProgress = (ProgressBar) findViewById(R.id.facebook_progress);
        linkedInProgress = (ProgressBar) findViewById(R.id.linked_in_progress);
        twitterProgress = (ProgressBar) findViewById(R.id.twitter_progress);

        mainProgress = (ProgressBar) findViewById(R.id.permission03_main_progress);

        facebookContainer = (RelativeLayout) findViewById(R.id.FacebookContainer);
        linkedInContainer = (RelativeLayout) findViewById(R.id.LinkedInContainer);
        twitterContainer = (RelativeLayout) findViewById(R.id.TwitterContainer);

        facebookProfileImage = (ImageView) findViewById(R.id.FacebookProfileImage);
        linkedInProfileImage = (ImageView) findViewById(R.id.LinkedInProfileImage);
        twitterProfileImage = (ImageView) findViewById(R.id.TwitterProfileImage);

        facebookName = (TextView) findViewById(R.id.FacebookName);
        linkedInName = (TextView) findViewById(R.id.LinkedInName);
        twitterName = (TextView) findViewById(R.id.TwitterName);

        facebookLogOut = (TextView) findViewById(R.id.FacebookLogOut);
        linkedInLogOut = (TextView) findViewById(R.id.LinkedInLogOut);
        twitterLogOut = (TextView) findViewById(R.id.TwitterLogOut);

        try {
            //facebook ------------------------------------------------------------------------------------
            {

                // A null link from the database would throw at the equals call and end setup in
                // the catch block below, skipping every later step.
                dbHelper.open();
                String facebookLink = dbHelper.getFblink();
                dbHelper.close();
                // An empty link means no Facebook account is stored, so the sign-in button is
                // shown and the profile container is hidden.
                if (!facebookLink.equals("")) {

                    facebookButton.setVisibility(View.GONE);
                    // The progress bar stays visible until a profile row is read. If the cursor is
                    // empty, the bar is left showing beside an empty container.
                    facebookProgress.setVisibility(View.VISIBLE);
                    facebookContainer.setVisibility(View.VISIBLE);

                    dbHelper.open();
                    Cursor c = dbHelper.getFacebookProfile();
                    if (c.moveToFirst()) {

                        String firstname = c.getString(c.getColumnIndex("firstname"));
                        String lastname = c.getString(c.getColumnIndex("lastname"));
                        String picture = c.getString(c.getColumnIndex("picture"));

                        facebookName.setText(firstname + " " + lastname);
                        // Picasso loads the picture asynchronously with no callback, so the
                        // spinner is hidden before the image arrives.
                        Picasso.with(context).load(picture).into(facebookProfileImage, null);

                        facebookProgress.setVisibility(View.GONE);
                    }
                    c.close();
                    dbHelper.close();
                } else {
                    facebookContainer.setVisibility(View.GONE);
                    facebookProgress.setVisibility(View.GONE);
                    facebookButton.setVisibility(View.VISIBLE);
                }
            }

            //linked in -------------------------------------------------------------------------------------
            {
                // The database opened here stays open through the Twitter block, which reads from
                // it, and is closed only after both blocks. Moving or removing this open would
                // break the Twitter lookup.
                dbHelper.open();

                String linkedInLink = dbHelper.getLinkedin();

                // Same rule as Facebook: an empty link shows the sign-in button, otherwise the
                // stored first name, last name and picture are shown.
                if (!linkedInLink.equals("")) {

                    linkedInButton.setVisibility(View.GONE);
                    linkedInProgress.setVisibility(View.VISIBLE);
                    linkedInContainer.setVisibility(View.VISIBLE);

                    Cursor c = dbHelper.getLinkedinProfile();
                    if (c.moveToFirst()) {

                        String lname = c.getString(c.getColumnIndex("lastname"));
                        String fname = c.getString(c.getColumnIndex("firstname"));
                        String picture = c.getString(c.getColumnIndex("picture"));

                        linkedInName.setText(fname + " " + lname);
                        Picasso.with(context).load(picture).into(linkedInProfileImage, null);

                        linkedInProgress.setVisibility(View.GONE);
                    }
                    c.close();

                } else {
                    linkedInContainer.setVisibility(View.GONE);
                    linkedInProgress.setVisibility(View.GONE);
                    linkedInButton.setVisibility(View.VISIBLE);
                }
            }

            //twitter -------------------------------------------------------------------------------------------
            {
                String twitterLink = dbHelper.getTwitter();

                // The Twitter profile is read from a single name column rather than separate first
                // and last names.
                if (!twitterLink.equals("")) {

                    twitterButton.setVisibility(View.GONE);
                    twitterProgress.setVisibility(View.VISIBLE);
                    twitterContainer.setVisibility(View.VISIBLE);

                    Cursor twitterProfileCursor = dbHelper.getTwitterProfile();

                    if (twitterProfileCursor.moveToFirst()) {
                        String name = twitterProfileCursor.getString(twitterProfileCursor.getColumnIndex("name"));

                        String picture = twitterProfileCursor.getString(twitterProfileCursor.getColumnIndex("picture"));
                        twitterName.setText(name);
                        Picasso.with(context).load(picture).into(twitterProfileImage, null);
                        twitterProgress.setVisibility(View.GONE);
                    }
                    twitterProfileCursor.close();

                } else {
                    twitterContainer.setVisibility(View.GONE);
                    twitterProgress.setVisibility(View.GONE);
                    twitterButton.setVisibility(View.VISIBLE);
                }
            }

            // Closes the connection opened before the LinkedIn block.
            dbHelper.close();

            facebookLoginButton = (LoginButton) findViewById(R.id.facebook_login_button);
            facebookLoginButton.setReadPermissions(Arrays.asList("public_profile", "email", "user_friends"));
            facebookLoginButton.registerCallback(facebookCallbackManager, facebookCallback);

            linkedInButton.setOnClickListener(new LinkedInLoginClickListener(this, this));
            twitterLoginButton.setCallback(new TwitterLoginCallback(this));

            // The plain Facebook and Twitter buttons get their own click listeners, separate from
            // the SDK login buttons found above.
            facebookButton.setOnClickListener(new FacebookButtonClickListener(this));
            twitterButton.setOnClickListener(new TwitterButtonClickListener(this));

            // The continue button gets its listener last, so any earlier exception leaves it
            // without one.
            permissionSixButton.setOnClickListener(new SocialLoadClickListener(this));
            dbHelper.close();

        } catch (Exception ex) {
            // Any exception during setup is logged under the tag "SocialConnectivity" with the
            // time, device id and message. The steps after it are skipped, and the screen stays
            // open.
            dbHelper.open();
            dbHelper.addCrashLog("SocialConnectivity", System.currentTimeMillis() + "", com.valnotra.edentity.files.PhoneUtils.getDeviceId(context), ex.getMessage());
            dbHelper.close();
        }
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        // Releases the lock taken in onCreate, letting the screen dim and sleep again.
        wakeLock.release();
    }
}
