/*
 * Receives the WeChat payment result that the SDK delivers to this activity, shows a toast for it,
 * and closes. onCreate passes the launching intent to the SDK, which reports the result through
 * onResp; on success a payment response is relayed to the app as an ordered broadcast.
 */
package com.vallevel.life.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelpay.PayResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
	
	private IWXAPI mIWXAPI;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	mIWXAPI = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID",false);
    	mIWXAPI.handleIntent(getIntent(), this);
    	
        super.onCreate(savedInstanceState);
    }

	@Override
	public void onReq(BaseReq req) {
	}
	
	@Override
	public void onResp(BaseResp resp) {
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			Toast.makeText(this, "用户取消支付", Toast.LENGTH_SHORT).show();
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			Toast.makeText(this, "授权没有通过", Toast.LENGTH_SHORT).show();
			break;
		case BaseResp.ErrCode.ERR_OK:
			String url = "";
			// Only a PayResp triggers the broadcast; any other successful response just shows the
			// toast.
			if(resp instanceof PayResp){
				PayResp payResp = (PayResp) resp;
				url = payResp.extData;
	    	    Intent intent = new Intent();
				intent.setAction("com.renvelor.brc.ui.life.wxReceiver");
				// Setting the package limits delivery to receivers inside this app.
				intent.setPackage(getPackageName());
				// The url extra is added only when extData matches one of the expected callback
				// patterns; otherwise receivers get just isSuccess.
				if(url != null && (url.contains("payresult") || url.contains("http://movie.service.example/webapp/movie/pay/callback?prepayid="))){
            		if(!TextUtils.isEmpty(url))
            			intent.putExtra("url", url);
				}
            	intent.putExtra("isSuccess", true);
            	sendOrderedBroadcast(intent, null); 
			}
			Toast.makeText(this, "支付成功", Toast.LENGTH_SHORT).show();
			break;
		default:
			Toast.makeText(this, "支付失败", Toast.LENGTH_SHORT).show();
			break;
        }
		// Runs for every result code, so the activity never stays open after handling a response.
		finish();
	}
}
