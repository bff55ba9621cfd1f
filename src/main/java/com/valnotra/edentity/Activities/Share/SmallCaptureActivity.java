/*
 * Runs the ZXing capture screen with a smaller layout, returning that layout's barcode view for
 * the base activity to drive.
 */
package com.valnotra.edentity.Activities.Share;

import com.journeyapps.barcodescanner.CaptureActivity;
import com.journeyapps.barcodescanner.CompoundBarcodeView;
import com.valnotra.edentity.R;

public class SmallCaptureActivity extends CaptureActivity 
{
	@Override
	protected final CompoundBarcodeView initializeContent()
	{
		setContentView(R.layout.view_share_capture_small);
		return (CompoundBarcodeView)findViewById(R.id.zxing_barcode_scanner);
	}
}
