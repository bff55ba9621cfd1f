/*
 * Shows the one-time-code entry screen that follows registration. onCreate reads the phone and
 * email extras and, from shared preferences, the stored code and the time the code was sent. If
 * more than five minutes have passed since then, it clears the registration keys and returns to
 * RegisterActivity. Otherwise it sets up a two-minute circular progress animation, an
 * OtpTextWatcher on the code field, a countdown started through startCountdown and a hidden resend
 * link. An exception during setup is written to the crash log table instead of being thrown.
 */
package com.valnotra.edentity.Activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.mikhaellopez.circularprogressbar.CircularProgressBar;
import com.valnotra.edentity.Misc.AppConstants;
import com.valnotra.edentity.R;
import com.valnotra.edentity.database.EdentityDatabase;
import com.valnotra.edentity.files.PhoneUtils;

import okhttp3.OkHttpClient;

public class OtpActivity extends android.support.v7.app.AppCompatActivity {

    public static final String prefsName = AppConstants.PREFS_NAME;
    public static final String phoneKey = AppConstants.PHONE_KEY;
    public static final String emailKey = AppConstants.EMAIL_KEY;
    /**
     * Static, so the field is reachable without an instance and keeps pointing at the last view
     * created.
     */
    public static EditText otpInput;
    TextView timerText,resendText;
    SharedPreferences prefs;
    android.support.v7.app.ActionBar actionBar;


    String storedCode,phone,email;
    Context context;
    EdentityDatabase db;
    ProgressDialog progressDialog;
    int count=0;
    /**
     * The time is taken when the object is constructed, so the expiry check measures from activity
     * creation, not from when the user types.
     */
    Long startTime = System.currentTimeMillis();
    Long sentTime;
    OkHttpClient helper = new OkHttpClient();

    final void startCountdown() {
        // Each call schedules a single run of OtpCountdownTask on the main thread, 1000 ms later.
        timerText.postDelayed(new OtpCountdownTask(this), 1000);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, or the platform throws.
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR);
        getWindow().requestFeature(Window.FEATURE_ACTION_BAR_OVERLAY);
        //call to make the ActionBar overlay the layout.
        setContentView(R.layout.activity_otp);

        context = this;
        db = new EdentityDatabase(context);
        actionBar = getDelegate().getSupportActionBar();
        //Adding back button
        actionBar.setDisplayShowHomeEnabled(true);
        actionBar.setDisplayHomeAsUpEnabled(true);

        try {
            Intent redirectIntent = getIntent();
            phone = redirectIntent.getStringExtra("phone");
            email = redirectIntent.getStringExtra("email");

            prefs = context.getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
            storedCode = prefs.getString(AppConstants.TOKEN_KEY, null);
            // When no send time is stored, the default is 0. startTime minus 0 is then far above
            // 300000, so the reset path below runs.
            sentTime = prefs.getLong(AppConstants.OTP_TIMER_KEY,0);

            //Before Anything, Check for Timer Change
            if((Long)(startTime-sentTime)>300000)
            {
                // When more than 300000 ms (five minutes) have passed since the code was sent,
                // every registration key is cleared and the user is sent back to registration.
                prefs = getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString(AppConstants.BACK_SAVE_KEY, null);
                editor.putString(AppConstants.EMAIL_KEY, null);
                editor.putString(AppConstants.PHONE_KEY, null);
                editor.putString(AppConstants.TOKEN_KEY, null);
                editor.putString(AppConstants.APP_KEY, null);
                editor.putString(AppConstants.SESSION_ID_KEY, null);
                editor.putLong(AppConstants.OTP_TIMER_KEY, 0);
                // commit writes synchronously, so RegisterActivity reads the cleared keys when it
                // starts.
                editor.commit();
                Intent in = new Intent(this, RegisterActivity.class);
                startActivity(in);
                // finish() only schedules the close, so the setup below still runs on this
                // instance.
                finish();
            }

            progressDialog = new ProgressDialog(this);
            final CircularProgressBar progressBar = (CircularProgressBar) findViewById(R.id.otp_progress);
            progressBar.setColor(Color.parseColor("#0288d1"));
            progressBar.setBackgroundColor(Color.parseColor("#dddddd"));
            progressBar.setProgressBarWidth(20);
            progressBar.setBackgroundProgressBarWidth(8);
            // The bar fills to 100 over 120000 ms, which is two minutes.
            progressBar.setProgressWithAnimation(100, 120000);

            timerText = (TextView) findViewById(R.id.textView_timer);
            resendText = (TextView)findViewById(R.id.textView_resendOtp);

            // The resend link starts out invisible.
            resendText.setVisibility(View.INVISIBLE);
            otpInput = (EditText)findViewById(R.id.editText_otp);

            otpInput.addTextChangedListener(new OtpTextWatcher(this));

            startCountdown();

            resendText.setOnClickListener(new OtpResendClickListener(this));

        }catch(Exception ex)
        {
            // Each crash-log row records the activity name, the time in milliseconds as a string,
            // device info and the exception message.
            db.open();
            long time=System.currentTimeMillis();
            db.addCrashLog("OtpActivity",""+time, PhoneUtils.getDeviceInfo(context),ex.getMessage());
            db.close();
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Intent in = new Intent(this, RegisterActivity.class);
            startActivity(in);
            finish();

            // RegisterActivity's onCreate runs after this handler returns, so it sees these keys
            // cleared. With phone and email null, neither redirect matches and it shows the form.
            // Unlike the timeout path, this leaves the token, stage and timer keys as they were.
            prefs = getSharedPreferences(prefsName, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(phoneKey, null);
            editor.putString(emailKey, null);
            editor.putString(AppConstants.APP_KEY, null);
            editor.putString(AppConstants.SESSION_ID_KEY, null);
            editor.commit();
        }
        return super.onOptionsItemSelected(item);
    }
}
