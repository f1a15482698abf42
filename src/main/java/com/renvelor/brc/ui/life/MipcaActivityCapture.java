/*
 * The screen scans single codes, one at a time. onResume finds the BarcodeView, resumes the camera
 * and starts one decode. The result reaches handleDecode, and scanning stops until the subclass
 * calls restartPreviewAndDecode again. onPause pauses the view and drops the handler. An
 * InactivityTimer started at each resume finishes the activity after five minutes.
 */
package com.renvelor.brc.ui.life;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;

import com.google.zxing.Result;
import com.journeyapps.barcodescanner.BarcodeCallback;
import com.journeyapps.barcodescanner.BarcodeResult;
import com.journeyapps.barcodescanner.BarcodeView;
import com.google.zxing.ResultPoint;
import com.renvelor.brc.R;
import com.renvelor.brc.ui.BaseActivity;

import java.util.List;

/**
 * Base of the QR scanning screens. The subclass sets a layout holding a BarcodeView with id
 * preview_view; each scan decodes one code and hands it to handleDecode. getHandler().
 * restartPreviewAndDecode() scans again. The screen closes after five idle minutes.
 */
public abstract class MipcaActivityCapture extends BaseActivity {
    /**
     * 5 × 60 × 1000 = 300000 ms.
     */
    private static final long INACTIVITY_DELAY_MS = 5 * 60 * 1000L;
    protected InactivityTimer inactivityTimer;
    /**
     * Null before the first resume, while paused, and when the layout has no preview_view.
     */
    private CaptureHandler handler;
    private BarcodeView barcodeView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        inactivityTimer = new InactivityTimer();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Looked up here rather than in onCreate, because the subclass sets its layout only after
        // super.onCreate returns.
        barcodeView = (BarcodeView) findViewById(R.id.preview_view);
        if (barcodeView != null) {
            barcodeView.resume();
            handler = new CaptureHandler();
            // decodeSingle stops after one result, so each resume starts exactly one scan.
            handler.restartPreviewAndDecode();
        }
        // Restarts the five-minute countdown on every resume. Nothing stops it in onPause, so it
        // keeps running while paused until onDestroy.
        inactivityTimer.onActivity();
    }

    @Override
    public void onPause() {
        if (barcodeView != null) {
            barcodeView.pause();
        }
        handler = null;
        super.onPause();
    }

    @Override
    public void onDestroy() {
        // Removes the pending finish so it cannot fire on a destroyed activity.
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    /**
     * May return null; callers must check before restarting a scan.
     */
    public CaptureHandler getHandler() {
        return handler;
    }

    /** Shows whether a scan is running (true) or a result is being handled (false). */
    public void setScanningStatus(boolean isScanning) {
    }

    /** Called on the main thread with each decoded code and its picture. */
    public abstract void handleDecode(Result result, Bitmap barcode);

    /**
     * Only vibrates, for 200 ms. getSystemService may return null where the device has no
     * vibrator.
     */
    protected void playBeepSoundAndVibrate() {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(200L);
        }
    }

    public class CaptureHandler {
        public void restartPreviewAndDecode() {
            // Reads the barcodeView field; a handler exists only after onResume found a non-null
            // view.
            setScanningStatus(true);
            barcodeView.decodeSingle(new BarcodeCallback() {
                @Override
                public void barcodeResult(BarcodeResult result) {
                    // The BarcodeResult is split into the ZXing Result and its captured bitmap,
                    // which may be null.
                    handleDecode(result.getResult(), result.getBitmap());
                }

                @Override
                public void possibleResultPoints(List<ResultPoint> resultPoints) {
                }
            });
        }
    }

    /** Closes the screen when nothing happened for five minutes. */
    public class InactivityTimer {
        private final Handler timer = new Handler(Looper.getMainLooper());
        private final Runnable finisher = new Runnable() {
            @Override
            public void run() {
                finish();
            }
        };

        public void onActivity() {
            // Removing first keeps at most one pending finisher, so each call moves the deadline
            // five minutes from now.
            timer.removeCallbacks(finisher);
            timer.postDelayed(finisher, INACTIVITY_DELAY_MS);
        }

        void shutdown() {
            timer.removeCallbacks(finisher);
        }
    }
}
