/*
 * Shows the user's share profile as a QR code. onCreate loads the share profile JSON from
 * ProfileStore and sizes the code to three quarters of the shorter screen side. It then encodes
 * the code with QrCodeEncoder and places the bitmap in the image view. Encoding errors are only
 * printed, while any other exception is logged as a crash.
 */
package com.valnotra.edentity.Activities.Share;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.os.Bundle;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;

import com.valnotra.edentity.R;
import com.valnotra.edentity.database.EdentityDatabase;
import com.valnotra.edentity.files.PhoneUtils;
import com.valnotra.edentity.files.ProfileStore;

public class QRShare extends android.support.v7.app.AppCompatActivity 
{
	Context context;
	EdentityDatabase database;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_share_qrshare);
	    context=this;
		database=new EdentityDatabase(this);
		com.valnotra.edentity.Misc.camera.QrCodeEncoder qrCodeEncoder=null;
		Bitmap bitmap;
		try
		{
			ProfileStore sp = new ProfileStore(getApplicationContext());
			String toShare=sp.getShareProfile().toString();
			Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
			Point size = new Point();
			display.getSize(size);
			int width = size.x;
			int height = size.y;
			int smallerDimension = width < height ? width : height;
			// For a 1080 by 1920 screen the shorter side is 1080, and 1080 * 3 / 4 = 810 pixels;
			// multiplying before dividing keeps integer precision.
			smallerDimension = smallerDimension * 3 / 4;
			qrCodeEncoder = new com.valnotra.edentity.Misc.camera.QrCodeEncoder(toShare,"TEXT_TYPE", com.google.zxing.BarcodeFormat.QR_CODE.toString(), smallerDimension);
			try
			{
				// A WriterException leaves the image view empty.
				bitmap = qrCodeEncoder.encodeAsBitmap();
				((ImageView)findViewById(R.id.imageView)).setImageBitmap(bitmap);
			}
			catch (com.google.zxing.WriterException e)
			{
				e.printStackTrace();
			}
		}
		catch(Exception ex)
		{
			// Any failure, such as loading the profile, is stored as a crash log with time, device
			// info and message.
			database.open();
			database.addCrashLog("QRShare", System.currentTimeMillis()+"",PhoneUtils.getDeviceInfo(context),ex.getMessage());
			database.close();
		}
	}
}
