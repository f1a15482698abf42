/*
 * Reads a ReceivePackage from the intent and fills text views with its courier, tracking code,
 * pick-up code and place. It then renders the pick-up code as a square QR bitmap.
 */
package com.renvelor.brc.ui.me;

import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.journeyapps.barcodescanner.BarcodeEncoder;
import com.renvelor.brc.R;
import com.renvelor.brc.bean.ReceivePackage;
import com.renvelor.brc.ui.BaseTitleBarActivity;
import com.renvelor.brc.util.AppUtils;

/**
 * Shows the pick-up code of a waiting parcel ("package" extra) as a QR code for the staff to scan,
 * with the courier, tracking number and pick-up place.
 */
public class QRPackageActivity extends BaseTitleBarActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_qr_package;
    }

    @Override
    public int getCurrentTitle() {
        return R.string.qr_package_title;
    }

    /**
     * Called by BaseTitleBarActivity after the layout is set.
     */
    @Override
    public void initView() {
        ReceivePackage receivePackage = (ReceivePackage) getIntent().getSerializableExtra("package");
        // With no parcel, every view keeps its layout content.
        if (receivePackage == null) {
            return;
        }
        ((TextView) findViewById(R.id.tv_co_info)).setText(receivePackage.getShipperName() + " "
                + receivePackage.getLogisticCode());
        ((TextView) findViewById(R.id.tv_code)).setText(receivePackage.getReceivCode());
        ((TextView) findViewById(R.id.tv_address)).setText("取件位置: " + receivePackage.getProjectName());
        try {
            // Two thirds of the width from AppUtils.getWidth, in integer math: 1080 gives 2160 / 3
            // = 720 px per side.
            int size = AppUtils.getWidth(this) * 2 / 3;
            Bitmap bitmap = new BarcodeEncoder().encodeBitmap(receivePackage.getReceivCode(), BarcodeFormat.QR_CODE, size, size);
            ((ImageView) findViewById(R.id.iv_qr)).setImageBitmap(bitmap);
        } catch (Exception e) {
            // Any encoding failure leaves iv_qr empty; the error is only printed.
            e.printStackTrace();
        }
    }
}
