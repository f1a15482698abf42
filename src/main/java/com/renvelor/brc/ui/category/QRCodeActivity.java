/*
 * Shows the text passed in the "qr" intent extra in one TextView; the string is only displayed,
 * never parsed.
 */
package com.renvelor.brc.ui.category;

import android.os.Bundle;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.ui.BaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 显示二维码信息
 *
 */
public class QRCodeActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4001, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qrcode);

        // With no "qr" extra this is null, and setText then shows empty text.
        String qrCode = getIntent().getStringExtra("qr");

        TextView tvQrInfo = (TextView) findViewById(R.id.tv_qr_info);
        tvQrInfo.setText(qrCode);
    }
}
