/*
 * Receives payment results through the ICBC pay SDK's AliPayAPI. Both the launching intent and any
 * later intent are passed to AliPayAPI, which calls back onResp with a result string. onResp maps
 * that string onto the three outcome methods inherited from ICBCPayResultActivity.
 */
package com.renvelor.brc.alipay;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.renvelor.brc.icbcPay.ICBCPayResultActivity;
import com.icbc.paysdk.AliPayAPI;
import com.icbc.paysdk.IAliPayResultHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class AliPayEntryActivity extends ICBCPayResultActivity implements IAliPayResultHandler {

    private static final String TAG = "AliPayEntryActivity";
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 244, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        AliPayAPI.getInstance().handleIntent(getIntent(), this);
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (PatchProxy.proxy(new Object[]{intent}, this, changeQuickRedirect, false, 245, new Class[]{Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return this new intent instead of the one that
        // first created the activity.
        setIntent(intent);
        AliPayAPI.getInstance().handleIntent(intent, this);
    }

    @Override
    public void onResp(String result) {
        if (PatchProxy.proxy(new Object[]{result}, this, changeQuickRedirect, false, 246, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only "9000" calls payOK and only "6001" calls paySubmitted; any other value, null
        // included, calls payFailed. The result is logged at error level whatever the outcome.
        Log.e(TAG, "onResp() ...... " + result);
        if("9000".equals(result))
        	payOK();
        else if("6001".equals(result))
        	paySubmitted();
        else
        	payFailed();
    }

}
