package com.valnotra.edentity.Activities.Social;

import android.content.Context;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.login.widget.LoginButton;
import com.linkedin.platform.utils.Scope;
import com.twitter.sdk.android.core.identity.TwitterLoginButton;
import com.valnotra.edentity.database.EdentityDatabase;

/**
 * What the Facebook, LinkedIn and Twitter sign-in classes of this package need from the screen
 * they run on: its buttons, panels and database. SocialConnectivity and the intro's Permission03
 * are such screens; each sets these fields in its onCreate.
 */
public abstract class SocialLoginActivity extends android.support.v7.app.AppCompatActivity {

    public Button facebookButton;
    public Button linkedInButton;
    public Button twitterButton;

    public ProgressBar facebookProgress;
    public ProgressBar linkedInProgress;
    public ProgressBar twitterProgress;

    public RelativeLayout facebookContainer;
    public RelativeLayout linkedInContainer;
    public RelativeLayout twitterContainer;

    public LoginButton facebookLoginButton;
    public TwitterLoginButton twitterLoginButton;

    public TextView facebookName;
    public TextView linkedInName;
    public TextView twitterName;

    public ImageView facebookProfileImage;
    public ImageView linkedInProfileImage;
    public ImageView twitterProfileImage;

    public Context context;
    public EdentityDatabase dbHelper;

    // Set once the invitable friends are stored (FacebookFriendsCallback) and once the followers
    // request has been sent (TwitterFollowersTask).
    public boolean facebookLoggedIn;
    public boolean syncPending;

    // LinkedIn scope requested at login
    public static Scope getLinkedInScope() {
        return Scope.build(Scope.R_BASICPROFILE, Scope.R_EMAILADDRESS);
    }
}
