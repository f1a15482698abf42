/*
 * Dialog that shows a QR code image decoded from Base64 text. setBase64Bitmap stores the bitmap,
 * and initView sets it on the ImageView once. A call made after the view is built does not change
 * the image already shown.
 */
package com.renvelor.brc.ui.category.jiadou;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import com.renvelor.brc.R;
import com.renvelor.brc.ui.base.BaseDialog;

public class JiadouQRDialog extends BaseDialog {

    private Bitmap mQRCodeBitmap = null;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_jiadou_qr;
    }

    @Override
    public void initView(View view) {
        ImageView iv_qr = (ImageView) view.findViewById(R.id.iv_jiadou_qr);
        iv_qr.setImageBitmap(mQRCodeBitmap);
        view.findViewById(R.id.iv_close).setOnClickListener(closeView -> {
            dismissSelf();
        });
    }

    public void setBase64Bitmap(String mQRCodeBase64){
        try {
            // Invalid Base64 throws IllegalArgumentException, which is caught below, leaving the
            // earlier bitmap in place. Undecodable image bytes make decodeByteArray return null
            // instead.
            byte[] bitmapArray = Base64.decode(mQRCodeBase64, Base64.DEFAULT);
            mQRCodeBitmap = BitmapFactory.decodeByteArray(bitmapArray, 0,
                    bitmapArray.length);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
