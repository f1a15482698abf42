/*
 * Base activity that starts WeChat or QQ authorization and hands a successful result to the
 * subclass's auth3rd. WeChat goes through the open SDK's SendAuth request, and QQ through
 * Tencent.login, whose reply returns via onActivityResult to the QQ listener. Auth3rdResult events
 * are received on the main thread; only code 1000 reaches auth3rd, and any other code shows a
 * failure toast.
 */
package com.renvelor.brc.module.third;

import android.content.Intent;

import com.renvelor.brc.R;
import com.renvelor.brc.bean.EventBus.Auth3rdResult;
import com.renvelor.brc.module.third.qq.QQUIListener;
import com.renvelor.brc.ui.BaseEventBusActivity;
import com.tencent.connect.common.Constants;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class Login3rdActivity extends BaseEventBusActivity {
    private IWXAPI mIWXapi;
    private Tencent mTencent;
    protected QQUIListener mIUiListener;

    public void processAuthorizeWechat() {
        // The WeChat API object is created and registered on first use, then reused.
        if (mIWXapi == null) {
            mIWXapi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
            mIWXapi.registerApp("YOUR_WECHAT_APP_ID");
        }

        //检查是否有微信软件
        if (!mIWXapi.isWXAppInstalled()) {
            // Without the app installed, a tip is shown and no request is sent.
            toast(R.string.install_wechat_tip);
            return;
        }

        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_brc";
        mIWXapi.sendReq(req);
    }

    public void processAuthorizeQQ() {
        if (mTencent == null) {
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        }

        //检查是否安装QQ软件
        if (!mTencent.isQQInstalled(this)) {
            toast(R.string.install_qq_tip);
            return;
        }

        // The listener is created once and kept so onActivityResult can pass QQ's login reply to
        // the same instance.
        if (mIUiListener == null) {
            mIUiListener = new QQUIListener(this, mTencent);
        }
        mTencent.getOpenId();
        mTencent.getQQToken().getAccessToken();
        mTencent.login(this, "all", mIUiListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only QQ's login request code is forwarded to the SDK; the super call still runs for
        // every code.
        if (requestCode == Constants.REQUEST_LOGIN) {
            Tencent.onActivityResultData(requestCode, resultCode, data, mIUiListener);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public abstract void auth3rd(Auth3rdResult auth3rdResult);

    /**
     * 接收第三方登录结果
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void auth3rdReturnEvent(Auth3rdResult auth3rdResult) {
        if (auth3rdResult.code == 1000) {
            auth3rd(auth3rdResult);
        } else {
            toast("授权失败");
        }
    }

}
