/*
 * Runs a full-screen QR code scanner using CaptureManager and DecoratedBarcodeView from the
 * barcodescanner library. onCreate configures the capture from the launching intent and any saved
 * state, then starts decoding. The resume, pause, destroy, state-saving and permission callbacks
 * are then forwarded to that same CaptureManager, and key presses go to the scanner view first.
 */
package com.belsalin.iot.iot_library.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.TextView;

import butterknife.OnClick;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.R2;
import com.journeyapps.barcodescanner.CaptureManager;
import com.journeyapps.barcodescanner.DecoratedBarcodeView;

/**
 * 二维码扫描
 */
public class BRCScanActivity extends BaseActivity {

    DecoratedBarcodeView barcodeScannerView;

    TextView titleTV;

    private CaptureManager capture;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // BaseActivity.setContentView binds barcodeScannerView and titleTV. This has to happen
        // before CaptureManager is built around that view.
        setContentView(R.layout.activity_brcscan);
        super.onCreate(savedInstanceState);
        titleTV.setText("二维码扫描");

        capture = new CaptureManager(this, barcodeScannerView);
        capture.initializeFromIntent(getIntent(), savedInstanceState);
        // Starts decoding. The camera preview follows the onResume and onPause calls forwarded
        // below.
        capture.decode();
    }

    @OnClick({R2.id.backIV})
    public void back() {
        onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
        capture.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        capture.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        capture.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        capture.onSaveInstanceState(outState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwarded so CaptureManager can act on the camera permission answer. super is not called
        // here.
        capture.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The scanner view gets each key first; only keys it does not consume reach the default
        // activity handling.
        return barcodeScannerView.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
