/*
 * Receives WeChat Pay results from the SDK, shows a toast and posts a PayResult on EventBus. On
 * success it also sends an ordered broadcast to the app's own receivers before finishing. onCreate
 * passes the launching intent to IWXAPI.handleIntent, which calls onResp.
 */
package com.renvelor.brc.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.renvelor.brc.bean.EventBus.PayResult;
import com.renvelor.brc.constant.OrderStatus;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI mIWXAPI;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        mIWXAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", false);
        mIWXAPI.handleIntent(getIntent(), this);

        super.onCreate(savedInstanceState);
    }

    @Override
    public void onReq(BaseReq baseReq) {
    }

    @Override
    public void onResp(BaseResp resp) {
        String result;

        // Success maps to PAY_CONFIRMING rather than PAY_SUCCEED, cancel maps to PAY_SUBMITTED,
        // and denial or any other code maps to PAY_FAILED.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = "支付成功";
                if (resp instanceof PayResp) {
                    String extData = ((PayResp) resp).extData;
                    Intent intent = new Intent();
                    intent.setAction("com.renvelor.brc.ui.life.wxReceiver");
                    // setPackage limits delivery to receivers in this app.
                    intent.setPackage(getPackageName());

                    // The url extra is added only when extData contains either marker; otherwise
                    // receivers get isSuccess alone.
                    if (null != extData && (extData.contains("payresult") || extData.contains("http://movie.vendor.example/life-webapp/movie/pay/callback?prepayid=")) &&
                            !TextUtils.isEmpty(extData)) {
                        intent.putExtra("url", extData);
                    }

                    intent.putExtra("isSuccess", true);
                    // Sent only for PayResp responses, and as an ordered broadcast, so receivers
                    // run one after another by priority.
                    sendOrderedBroadcast(intent, null);
                }

                Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(
                        new PayResult(OrderStatus.PAY_CONFIRMING));
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = "用户取消支付";
                Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(
                        new PayResult(OrderStatus.PAY_SUBMITTED));
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = "授权没有通过";
                Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(
                        new PayResult(OrderStatus.PAY_FAILED));
                break;
            default:
                result = "支付失败";
                Toast.makeText(this, result, Toast.LENGTH_SHORT).show();
                EventBus.getDefault().post(
                        new PayResult(OrderStatus.PAY_FAILED));
                break;
        }

        // Every outcome closes the activity right after posting its event.
        finish();
    }

}
