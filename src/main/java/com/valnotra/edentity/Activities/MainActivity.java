/*
 * Entry screen that requests runtime permissions, creates the app's folder tree on external
 * storage and then sends the user to registration or home. If READ_CONTACTS is not granted, eight
 * permissions are requested together and the work continues in onRequestPermissionsResult;
 * otherwise it runs at once in onCreate. The route depends on the phone, the email and the saved
 * setup step stored in shared preferences.
 */
package com.valnotra.edentity.Activities;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.Toast;

import com.valnotra.edentity.R;
import com.valnotra.edentity.Misc.AppConstants;

import java.io.File;
import java.util.Calendar;

public class MainActivity extends AppCompatActivity
				    {

	/**
	 * Request code sent with the permission request and matched in onRequestPermissionsResult; any
	 * other code is ignored there.
	 */
	private static final int MY_PERMISSIONS_REQUEST_READ_CONTACTS = 61;

	Calendar c = Calendar.getInstance();

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
        // Only READ_CONTACTS is checked, so when it is already granted the other permissions are
        // not requested here.
        if (android.support.v4.content.ContextCompat.checkSelfPermission(MainActivity.this,
                Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {

            android.support.v4.app.ActivityCompat.requestPermissions(MainActivity.this,
                    new String[]{Manifest.permission.READ_CONTACTS,Manifest.permission.WRITE_CONTACTS,
                            Manifest.permission.READ_CALL_LOG,Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.ACCESS_COARSE_LOCATION,Manifest.permission.CAMERA},
                    MY_PERMISSIONS_REQUEST_READ_CONTACTS);
        } else {
            // dir already ends with a separator, so the later paths contain a doubled slash, which
            // File collapses. mkdirs creates any missing parents, and its false result for a
            // folder that already exists is ignored.
            String dir = android.os.Environment.getExternalStorageDirectory()+ File.separator;
            File folder = new File(dir + "Edentity");
            folder.mkdirs();
            File folder2 = new File(dir + "/Edentity/contacts/");
            folder2.mkdirs();
            folder2 = new File(dir + "/Edentity/lpic/");
            folder2.mkdirs();
            folder2 = new File(dir + "/Edentity/meta/");
            folder2.mkdirs();
            folder2 = new File(dir + "/Edentity/profile/");
            folder2.mkdirs();
            // Home opens only once phone and email are stored and the setup has reached home.
            // Otherwise RegisterActivity opens, which shows the form or resumes the OTP screen or
            // the permission step saved under BACK_SAVE_KEY.
            SharedPreferences sharedPreferences = getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
            String ph = sharedPreferences.getString(AppConstants.PHONE_KEY, null);
            String em = sharedPreferences.getString(AppConstants.EMAIL_KEY, null);
            if (ph == null || em == null || !"SWEETHOME".equals(sharedPreferences.getString(AppConstants.BACK_SAVE_KEY, null))) {
                Intent intent = new Intent(MainActivity.this, RegisterActivity.class);
                // finish removes this screen in both branches, so pressing back on the next screen
                // does not return here.
                startActivity(intent);
                finish();

            } else {
                Intent intent = new Intent(MainActivity.this, HomeActivity.class);
                startActivity(intent);
                finish();
            }

        }

	}
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            // Only grantResults[0] decides, which is the READ_CONTACTS entry listed first in the
            // request; refusing any of the other seven does not stop the flow.
            case MY_PERMISSIONS_REQUEST_READ_CONTACTS: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // permission was granted
                    String dir = android.os.Environment.getExternalStorageDirectory()+ File.separator;
                    File folder = new File(dir + "Edentity");
                    folder.mkdirs();
                    File folder2 = new File(dir + "/Edentity/contacts/");
                    folder2.mkdirs();
                    folder2 = new File(dir + "/Edentity/meta/");
                    folder2.mkdirs();
                    folder2 = new File(dir + "/Edentity/profile/");
                    folder2.mkdirs();
                    SharedPreferences sharedPreferences = getSharedPreferences(AppConstants.PREFS_NAME, Context.MODE_PRIVATE);
                    String ph = sharedPreferences.getString(AppConstants.PHONE_KEY, null);
                    String em = sharedPreferences.getString(AppConstants.EMAIL_KEY, null);
                    // Same routing rule as in onCreate.
                    if (ph == null || em == null || !"SWEETHOME".equals(sharedPreferences.getString(AppConstants.BACK_SAVE_KEY, null))) {
                        Intent intent = new Intent(MainActivity.this, RegisterActivity.class);
                        startActivity(intent);
                        finish();

                    } else {
                        Intent intent = new Intent(MainActivity.this, HomeActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    // On refusal only a toast is shown and this screen stays open; the request is
                    // not repeated until the activity is created again.
                    Toast.makeText(MainActivity.this, "To use this app kindly grant permissions", Toast.LENGTH_LONG).show();
                }
                return;
            }
        }
    }
}
