/*
 * Round-trips the user's own card through a QR code. QRShare's image is decoded with ZXing and
 * must equal the share profile's JSON. ReceiveMode's scan request is then answered with that text,
 * and ViewCard must show the card. A cancelled scan result gives a toast instead.
 */
package com.valnotra.edentity.Activities.Share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.valnotra.edentity.AppStart;
import com.valnotra.edentity.R;
import com.valnotra.edentity.files.ProfileStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

/** QRShare shows the card as a QR code; ReceiveMode scans one with SmallCaptureActivity and opens ViewCard. */
@RunWith(RobolectricTestRunner.class)
public class QrShareTest {

    @Test
    public void qrCodeOfTheCardIsScannedIntoViewCard() throws Exception {
        Activity home = Screens.home();
        // Home's share button opens ChooseMode, whose QR tile opens QRShare.
        Activity qr = Screens.open(Screens.open(home, R.id.action_bar_share), R.id.share_qr);
        String scanned = decode(((BitmapDrawable) ((ImageView) qr.findViewById(R.id.imageView)).getDrawable()).getBitmap());
        assertEquals(new ProfileStore(qr).getShareProfile().toString(), scanned);

        ReceiveMode receive = (ReceiveMode) Screens.open(home, R.id.action_bar_receive);
        receive.findViewById(R.id.receive_qr).performClick();
        IntentForResult scan = shadowOf(receive).getNextStartedActivityForResult();
        // The scan is started for a result under request code 49374, and its results are later
        // delivered through the same intent.
        assertEquals(49374, scan.requestCode);
        // The same start is also queued as a plain started activity, so it can be launched to
        // check the scanner screen.
        Activity scanner = AppStart.launch(shadowOf(receive).getNextStartedActivity());
        assertEquals(SmallCaptureActivity.class, scanner.getClass());
        assertNotNull(scanner.findViewById(R.id.zxing_barcode_scanner));

        // The SCAN_RESULT extra carries the decoded text back to ReceiveMode.
        shadowOf(receive).receiveResult(scan.intent, Activity.RESULT_OK, new Intent().putExtra("SCAN_RESULT", scanned));
        Activity card = AppStart.launch(shadowOf(receive).getNextStartedActivity());
        // ViewCard puts Mr. before the name.
        assertEquals("Mr. Asha Verma", ((TextView) card.findViewById(R.id.received_name)).getText().toString());
        assertEquals("Acme", ((TextView) card.findViewById(R.id.received_company)).getText().toString());

        shadowOf(receive).receiveResult(scan.intent, Activity.RESULT_CANCELED, null);
        // A cancelled scan gives only a toast.
        assertEquals("Cancelled", ShadowToast.getTextOfLatestToast());
    }

    private static String decode(Bitmap bitmap) throws Exception {
        // Pixels are copied row by row as ARGB ints, the form RGBLuminanceSource takes.
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        RGBLuminanceSource source = new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels);
        // HybridBinarizer turns luminance into black and white, and decode throws if no QR code is
        // found.
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(source))).getText();
    }
}
