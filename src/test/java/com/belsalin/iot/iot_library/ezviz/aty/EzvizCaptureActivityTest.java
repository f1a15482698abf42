/*
 * Checks how EzvizCaptureActivity parses a scanned camera label. scan builds the activity, pulls
 * the barcode callback out of the BarcodeView by reflection, and calls it with a QR result holding
 * the given text, so no camera frame is needed. A valid label starts EzvizSearchActivity with the
 * serial, code and model as extras. A label with a bad serial shows a toast and finishes without
 * starting any screen.
 */
package com.belsalin.iot.iot_library.ezviz.aty;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import com.belsalin.iot.iot_library.R;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;
import java.lang.reflect.Field;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The Ezviz camera's QR label is split into serial, verify code and model for the add flow. */
@RunWith(RobolectricTestRunner.class)
public class EzvizCaptureActivityTest {

    private static EzvizCaptureActivity scan(String text) throws Exception {
        EzvizCaptureActivity a = Robolectric.buildActivity(EzvizCaptureActivity.class).setup().get();
        BarcodeView view = ((DecoratedBarcodeView) a.findViewById(R.id.barcodeScannerView)).getBarcodeView();
        // The private field holds the callback the activity registered; calling it follows the
        // same path a decoded frame would.
        Field f = BarcodeView.class.getDeclaredField("callback");
        f.setAccessible(true);
        ((BarcodeCallback) f.get(view)).barcodeResult(new BarcodeResult(new Result(text, null, null, BarcodeFormat.QR_CODE), null));
        return a;
    }

    @Test
    public void labelLinesBecomeSerialCodeAndModel() throws Exception {
        // Lines are split on CRLF here; the fourth line's trailing space is trimmed, giving the
        // model "CS-C6CN".
        EzvizCaptureActivity a = scan("ys7.com\r\nD12345678\r\nABCDEF\r\nCS-C6CN ");
        Intent next = shadowOf(a).getNextStartedActivity();
        // Intents with no component are the camera permission request and are skipped; the loop
        // expects an explicit intent to follow.
        while (next.getComponent() == null) { // the camera permission request
            next = shadowOf(a).getNextStartedActivity();
        }
        assertEquals(EzvizSearchActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("D12345678", next.getStringExtra("SerialNo"));
        assertEquals("ABCDEF", next.getStringExtra("very_code"));
        assertEquals("CS-C6CN", next.getStringExtra("device_type"));
        assertTrue(a.isFinishing());

        // A label whose serial is not letters and digits is refused.
        EzvizCaptureActivity bad = scan("ys7.com\nD12-345\nABCDEF\nCS");
        assertEquals("无效的二维码", ShadowToast.getTextOfLatestToast());
        // Drains every started intent; none may name a screen.
        for (Intent i; (i = shadowOf(bad).getNextStartedActivity()) != null; ) {
            assertNull(i.getComponent()); // only the camera permission request
        }
        assertTrue(bad.isFinishing());
    }
}
