package com.belsalin.iot.iot_library.cat.activity;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * The scanner ChooseCateyeCategoryActivity opens for a Yingshi cat-eye's QR code; the result goes back
 * through IntentIntegrator.
 */
public class YingshiScanQRActivity extends CaptureActivity {
}
