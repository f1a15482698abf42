/*
 * Never shows any payment UI. onCreate toasts, returns RESULT_CANCELED with pay_result "cancel",
 * and finishes, so every caller always receives a cancelled payment.
 */
package com.renvelor.brc.ui.management;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

/**
 * Pays the order token passed as "xml" ("istest": "1" test, "0" live) through the Tenpay pay plugin and
 * answers the caller with "pay_result" (success, fail or cancel). No Tenpay plugin is bundled, so nothing
 * is paid: the user is told and the answer is "cancel".
 */
public class CfpayActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Toast.makeText(this, "未安装财付通支付控件", Toast.LENGTH_SHORT).show();
        // Set before finish() so the result is delivered to the caller.
        setResult(RESULT_CANCELED, new Intent().putExtra("pay_result", "cancel"));
        finish();
    }
}
