package com.valnotra.edentity.Activities;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import com.valnotra.edentity.Activities.Intro.Permission01;
import com.valnotra.edentity.Activities.Intro.Permission02;
import com.valnotra.edentity.Activities.Intro.Permission03;
import com.valnotra.edentity.Activities.Intro.Permission04;
import com.valnotra.edentity.Activities.Intro.Permission05;
import com.valnotra.edentity.Misc.AppConstants;
import com.valnotra.edentity.R;
import com.valnotra.edentity.database.EdentityDatabase;
import com.valnotra.edentity.files.PhoneUtils;

/**
 * Entry screen that forwards to the next step based on stored registration state. It finishes
 * itself each time, so back does not return here.
 */
public class DialerStart extends android.support.v7.app.AppCompatActivity {
    Context context;
    EdentityDatabase dbHelper;
    SharedPreferences preferences;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_diler_start);
        context=this;
        dbHelper=new EdentityDatabase(this);
        try {
            preferences=getSharedPreferences(AppConstants.PREFS_NAME,MODE_PRIVATE);
            String appKey=preferences.getString(AppConstants.APP_KEY,null);
            String email=preferences.getString(AppConstants.EMAIL_KEY,null);
            String phone=preferences.getString(AppConstants.PHONE_KEY,null);
            String backSave=preferences.getString(AppConstants.BACK_SAVE_KEY,null);

            // When all three are stored, onboarding resumes from BACK_SAVE_KEY as RegisterActivity
            // does: "1".."5" open Permission01..05, and "SWEETHOME" opens HomeActivity in dialer
            // mode. Any other value leaves this screen open; a null value throws and is logged
            // below.
            if(phone!=null&&email!=null&&appKey!=null) //registered and confirmed
            {

                if(backSave.equals("1"))
                {
                    Intent intent=new Intent(context,Permission01.class);
                    startActivity(intent);
                    finish();
                }
                else if(backSave.equals("2"))
                {
                    Intent intent2=new Intent(context,Permission02.class);
                    startActivity(intent2);
                    finish();

                }
                else if(backSave.equals("3"))
                {
                    Intent intent3=new Intent(context,Permission03.class);
                    startActivity(intent3);
                    finish();
                }
                else if(backSave.equals("4"))
                {
                    Intent intent4=new Intent(context,Permission04.class);
                    startActivity(intent4);
                    finish();
                }
                else if(backSave.equals("5"))
                {
                    Intent intent4=new Intent(context,Permission05.class);
                    startActivity(intent4);
                    finish();
                }
               else if(backSave.equals("SWEETHOME"))
                {
                    Intent intent5=new Intent(this,HomeActivity.class);
                    intent5.putExtra("mode","dialer");
                    startActivity(intent5);
                    finish();
                }

            }
            else if(phone!=null&&email!=null&&appKey==null) //registered but not confirmed
            {
                // Passes the stored email and phone on so OtpActivity can continue with them.
                Intent intent=new Intent(context,OtpActivity.class);

                intent.putExtra("email",email);
                intent.putExtra("phone",phone);
                startActivity(intent);
                finish();

            }
            else if(phone==null&&email==null&&appKey==null) //not registered
            {
                Intent registerIntent=new Intent(this,RegisterActivity.class);
                startActivity(registerIntent);
                finish();
            }


        }
        catch (Exception ex)
        {
            dbHelper.open();
            dbHelper.addCrashLog("dialerstart",System.currentTimeMillis()+"", PhoneUtils.getDeviceNumber(context),ex.getMessage());
            dbHelper.close();
        }
    }
}
