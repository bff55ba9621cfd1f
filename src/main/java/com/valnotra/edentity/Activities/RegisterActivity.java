/*
 * Entry screen that either resumes a stored registration or shows the registration form. onCreate
 * reads the app key, email, phone and stage key from shared preferences. With phone, email and app
 * key all set, it opens the permission step or HomeActivity named by the stage key. With phone and
 * email but no app key, it opens OtpActivity. It then builds the progress dialog, the form views
 * and the font, checks Google Play services, starts RegistrationIntentService when they are
 * available and wires RegisterClickListener. scheduleRedirect posts TokenCheckRunnable 300 ms
 * after it is called.
 */
package com.valnotra.edentity.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.common.GoogleApiAvailability;
import com.valnotra.edentity.Activities.Intro.Permission01;
import com.valnotra.edentity.Activities.Intro.Permission02;
import com.valnotra.edentity.Activities.Intro.Permission03;
import com.valnotra.edentity.Activities.Intro.Permission04;
import com.valnotra.edentity.Activities.Intro.Permission05;
import com.valnotra.edentity.Misc.AppConstants;
import com.valnotra.edentity.R;
import com.valnotra.edentity.Services.GMS.RegistrationIntentService;
import com.valnotra.edentity.database.EdentityDatabase;
import com.valnotra.edentity.files.NetworkUtils;
import com.valnotra.edentity.files.PhoneUtils;
import com.twitter.sdk.android.Twitter;
import com.twitter.sdk.android.core.TwitterAuthConfig;
import com.crashlytics.android.Crashlytics;
import io.fabric.sdk.android.Fabric;

import okhttp3.OkHttpClient;

public class RegisterActivity extends android.support.v7.app.AppCompatActivity {

    public static final String prefsName = AppConstants.PREFS_NAME;
    OkHttpClient helper = new OkHttpClient();
    String defaultPrefix = AppConstants.REGISTER_USER_URL;
    EditText phoneInput;
    EditText emailInput;


    NetworkUtils contactDraft = new NetworkUtils();
    PhoneUtils contactSaver = new PhoneUtils();
    String emailValue="",phoneValue="",codeValue="";
    SharedPreferences prefs;
    android.support.v7.app.ActionBar actionBar;
    Button loginButton;

    Context context;
    EdentityDatabase db;
     ProgressDialog progressDialog;
    int count=0;

    TextView titleText;
    TextView headingText;


    public final void scheduleRedirect() {

        // new Handler() binds to the calling thread's looper, so this must be called from a thread
        // that has one, such as the main thread.
        new Handler().postDelayed(new TokenCheckRunnable(this), 300);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Features are requested before super.onCreate and setContentView, because the window
        // rejects them once content exists.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        super.onCreate(savedInstanceState);

        final TwitterAuthConfig authConfig = new TwitterAuthConfig(
                "YOUR_TWITTER_CONSUMER_KEY", "YOUR_TWITTER_CONSUMER_SECRET");

        // Fabric.with initialises the listed kits before any of them is used, and it runs on every
        // onCreate.
        Fabric.with(this, new Twitter(authConfig),new Crashlytics());


        setContentView(R.layout.activity_register);

        context = this;
        db = new EdentityDatabase(this);
        actionBar = getDelegate().getSupportActionBar();
        actionBar.hide();


    try {

        //Session Check Starts
        prefs = getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
        String sessionId = prefs.getString(AppConstants.APP_KEY, null);
        String emailKey = prefs.getString(AppConstants.EMAIL_KEY, null);
        String phoneKey = prefs.getString(AppConstants.PHONE_KEY, null);
        String stagekey = prefs.getString(AppConstants.BACK_SAVE_KEY, null);

        // The stage key maps to a screen: "1" to "5" open Permission01 to Permission05, and
        // "SWEETHOME" opens HomeActivity in "normal" mode. Any other value starts nothing and
        // falls through to form setup.
        if (phoneKey != null && emailKey != null && sessionId != null) {

            if (stagekey.equals("1")) {
                Intent permissionIntent = new Intent(context, Permission01.class);
                startActivity(permissionIntent);
                finish();
            } else if (stagekey.equals("2")) {
                Intent permissionIntent = new Intent(context, Permission02.class);
                startActivity(permissionIntent);
                finish();
            } else if (stagekey.equals("3")) {
                Intent permissionIntent = new Intent(context, Permission03.class);
                startActivity(permissionIntent);
                finish();
            } else if (stagekey.equals("4")) {
                Intent permissionIntent = new Intent(context, Permission04.class);
                startActivity(permissionIntent);
                finish();
            } else if (stagekey.equals("5")) {
                Intent permissionIntent = new Intent(context, Permission05.class);
                startActivity(permissionIntent);
                finish();
            } else if (stagekey.equals("SWEETHOME")) {
                Intent in = new Intent(context, HomeActivity.class);
                in.putExtra("mode", "normal");
                startActivity(in);
                finish();
            }

        } else if (phoneKey != null && emailKey != null && sessionId == null) {
            //registration has been completed, Redirect to OTP intent
            Intent otpIntent = new Intent(context, OtpActivity.class);
            otpIntent.putExtra("email", emailKey);
            otpIntent.putExtra("phone", phoneKey);
            startActivity(otpIntent);
            // finish() does not end this method, so the form setup below still runs before the
            // activity closes.
            finish();
        }
        //Session Check Ends
        //Animation
        final Animation animShake = AnimationUtils.loadAnimation(RegisterActivity.this, R.anim.shake);
        //Progress Dialog
        progressDialog = new ProgressDialog(context);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage("Loading. Please wait...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCanceledOnTouchOutside(false);
        //Progress Dialog
        emailInput = (EditText) findViewById(R.id.editText_email);
        phoneInput = (EditText) findViewById(R.id.editText_phone);

        loginButton = (Button) findViewById(R.id.btn_login);
        titleText = (TextView) findViewById(R.id.register_title);
        headingText = (TextView) findViewById(R.id.receive_mode_heading);
        // createFromAsset loads font.ttf from the app's assets; if it fails, the exception goes to
        // the crash log below.
        Typeface type = Typeface.createFromAsset(getAssets(), "font.ttf");

        titleText.setTypeface(type);
        headingText.setTypeface(type);

        //GCM checks starts here
        GoogleApiAvailability apiAvailability = GoogleApiAvailability.getInstance();
        int code= apiAvailability.isGooglePlayServicesAvailable(this);
        boolean isSupported;
        // 0 is the success code. A resolvable error shows the Play services dialog, while any
        // other error closes the activity. In both cases the registration service is not started.
        if (code != 0) {
            if( apiAvailability.isUserResolvableError(code)) {
                apiAvailability.getErrorDialog(this, code).show();
            } else {
                finish();
            }
            isSupported = false;
        } else {
            isSupported = true;
        }
        if(isSupported) {
            Intent intent = new Intent(this, RegistrationIntentService.class);
            startService(intent);
        }
        // The shake animation is handed to the listener, which can play it on the form.
        loginButton.setOnClickListener(new RegisterClickListener(this,animShake));

    }catch(Exception ex)
    {
        // Setup errors are recorded in the crash log table with the activity name, the time,
        // device info and the message, rather than thrown.
        db.open();
        long time=System.currentTimeMillis();
        db.addCrashLog("RegisterActivity",""+time,PhoneUtils.getDeviceInfo(context),ex.getMessage());
        db.close();
    }
    }

}
