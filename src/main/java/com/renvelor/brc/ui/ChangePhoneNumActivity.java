/*
 * Lets a signed-in user move the account to a new mobile number. The user enters the new number,
 * requests an SMS code, then submits the number and code together with the old number and password
 * taken from the launching intent. A successful code request starts a 60-second countdown that
 * locks the code button, and onDestroy cancels that timer. A successful update logs the user out:
 * a worker thread wipes the saved session values, the shared request headers and the WebView
 * cookies, then messages the main-thread handler, which opens the login screen and closes this
 * one.
 */
package com.renvelor.brc.ui;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.belsalin.community.event.LogoutEvent;
import com.renvelor.brc.AppConfig;
import com.renvelor.brc.R;
import com.renvelor.brc.mvp.presenter.base.IPresenter;
import com.renvelor.brc.mvp.ui.activity.base.BaseActivity2;
import com.renvelor.brc.ui.life.LifeFragment;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.util.StringUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpHeaders;

import me.leolin.shortcutbadger.ShortcutBadger;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class ChangePhoneNumActivity extends BaseActivity2 {

    @BindView(R.id.regist_phone)
    EditText registPhone;
    @BindView(R.id.clear_regist_phone)
    ImageView clearRegistPhone;
    @BindView(R.id.phone_layout)
    LinearLayout phoneLayout;
    @BindView(R.id.phone_line)
    View phoneLine;
    @BindView(R.id.regist_verify_code)
    EditText registVerifyCode;
    @BindView(R.id.btn_verifyCode)
    Button btnVerifyCode;
    @BindView(R.id.verify_layout)
    LinearLayout verifyLayout;
    @BindView(R.id.verify_line)
    View verifyLine;
    @BindView(R.id.btn_next)
    Button btnNext;

    /**
     * Countdown that locks the code button; it is null until a code request succeeds and is set
     * back to null in onDestroy.
     */
    private TimeCount time;
    /**
     * Both are read from the launching intent's "mobile" and "password" extras in initView and
     * sent unchanged with the update request, so they stay null if the caller omits them.
     */
    private String oldMobile;
    private String password;

    @Override
    public int getCurrentTitle() {
        return R.string.change_phonenum;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_change_phone_num;
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public void initData() {
        super.initData();

    }

    @Override
    public void initView() {
        oldMobile = getIntent().getStringExtra("mobile");
        password = getIntent().getStringExtra("password");
    }

    /**
     * Posts {"params":{"newMobile","oldMobile","vCode","password"}} as JSON, and both callbacks
     * hide the loading indicator shown here. Only status "1" in a parsed body of an HTTP 200 reply
     * counts as success. Any other status shows the server's "message", while a non-200 reply or a
     * failed call just closes the spinner.
     */
    private void updateMobile(String newMobile, String vCode){
        JSONObject js = new JSONObject();
        try {
            JSONObject params = new JSONObject();
            params.putOpt("newMobile", newMobile);
            params.putOpt("oldMobile", oldMobile);
            params.putOpt("vCode", vCode);
            params.putOpt("password", password);
            js.putOpt("params",params);
            showLoading();
            OkHttpUtils.post("https://app.example/api/customer/updateMobile").tag(this)
                    .postJson(js.toString()).execute(new OkHttpJsonCallback() {
                @Override
                public void onJsonResponse(boolean isFromCache, JSONObject js, Request request, Response response) {
                    hideLoading();
                    if(response.code() == 200 && js != null){
                        if("1".equals(js.optString("status"))){
                            //需要退出，然后重新登录
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    SpUtil SP = new SpUtil(activity);
                                    SP.setValue("token", "");
                                    SP.setValue("userType", "");
                                    SP.setValue("loginPhone", "");
                                    SP.setValue("contactId", "");
                                    SP.setValue("nichen", "");
                                    SP.setValue("projectName", "");
                                    SP.setValue("projectId", "");
                                    SP.setValue("sHeadImg","");
                                    // tenancyId is reset to the app's configured type instead of
                                    // being blanked like the other keys.
                                    SP.setValue("tenancyId", AppConfig.APP_TYPE);
                                    SP.setValue("comPic","");
                                    SP.setValue("isQy","");

                                    // Replaces the token and userId common headers with empty
                                    // values, so later OkHttpUtils requests no longer carry the
                                    // old session.
                                    HttpHeaders headers = new HttpHeaders();
                                    headers.put("token",  "");
                                    headers.put("userId", "");
                                    OkHttpUtils.getInstance().addCommonHeaders(headers);

                                    // createInstance prepares the cookie sync manager before
                                    // CookieManager is used, and removeAllCookie then drops the
                                    // WebView login cookies.
                                    CookieSyncManager.createInstance(ChangePhoneNumActivity.this);
                                    CookieManager.getInstance().removeAllCookie();

                                    Message msg = Message.obtain();
                                    msg.what = 2;
                                    handler.sendMessage(msg);
                                }
                            }).start();
                            // Tells EventBus subscribers about the logout and flags both fragments
                            // to reload their data the next time they check isNeedRefresh.
                            EventBus.getDefault().post(new LogoutEvent());
                            HomePageNewFragment.isNeedRefresh = true;
                            LifeFragment.isNeedRefresh = true;
                        }else{
                            toast(js.optString("message"));
                        }
                    }
                }

                @Override
                public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                    hideLoading();
                }
            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Created while the activity is being constructed on the main thread, so handleMessage runs
     * there. The only code handled is 2, which the session-cleanup thread sends when it finishes.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if(msg.what == 2){
                skip(LoginActivity.class);
                // Clears the launcher icon's badge count before the activity closes.
                ShortcutBadger.removeCount(ChangePhoneNumActivity.this);
                finish();
            }
        }
    };

    /**
     * Cancelling the timer stops onTick and onFinish from touching the button after the activity
     * is gone.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(time != null){
            time.cancel();
            time = null;
        }
    }

    @OnClick({R.id.btn_next, R.id.btn_verifyCode, R.id.clear_regist_phone})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Submitting only needs both fields to be non-empty and AppUtils.networkFilter to
            // return true before updateMobile runs.
            case R.id.btn_next:
                String phoneNum1 = registPhone.getText().toString();
                String verifyCode1 = registVerifyCode.getText().toString();
                if (StringUtils.isEmpty(phoneNum1) || StringUtils.isEmpty(verifyCode1)) {
                    toast(ChangePhoneNumActivity.this.getString(R.string.str_shurubuweikong));
                    return;
                }
                if(AppUtils.networkFilter(ChangePhoneNumActivity.this)) {
                    updateMobile(phoneNum1, verifyCode1);
                }
                break;
            // The code request needs a non-empty number that passes isPhoneNum, and it posts
            // {"params":{"mobile","verifyType":"0"}}. Here tag(this) tags the call with the
            // activity, because this line is outside any anonymous class.
            case R.id.btn_verifyCode:
                final String phoneNum = registPhone.getText().toString();
                if (!StringUtils.isEmpty(phoneNum)) {
                    if (!isPhoneNum(phoneNum)) {
                        toast(ChangePhoneNumActivity.this.getString(R.string.str_shuruzhengquehaoma));
                    }else{
                        JSONObject js = new JSONObject();
                        try {
                            JSONObject params = new JSONObject();
                            params.putOpt("mobile", phoneNum);
                            params.putOpt("verifyType","0");
                            js.putOpt("params",params);
                            showLoading();
                            OkHttpUtils.post("https://app.example/api/query/vcode").tag(this)
                                    .postJson(js.toString()).execute(new OkHttpJsonCallback() {
                                @Override
                                public void onJsonResponse(boolean isFromCache, JSONObject js, Request request, Response response) {
                                    hideLoading();
                                    if(response.code() == 200 && js != null){
                                        if("1".equals(js.optString("status"))){
                                            // 60000 ms in total with 1000 ms ticks gives about
                                            // sixty one-second updates before onFinish re-enables
                                            // the button.
                                            time = new TimeCount(60000, 1000);
                                            time.start();
                                            btnVerifyCode.setTextColor(Color.parseColor("#FF9515"));
                                            toast(ChangePhoneNumActivity.this.getString(R.string.str_dengdaijieshouduanxin));
                                        }else{
                                            toast(js.optString("message"));
                                        }
                                    }
                                }

                                @Override
                                public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                                    hideLoading();
                                    // Unlike updateMobile, a failed code request shows a
                                    // network-error toast.
                                    toast("网络错误，稍后重试!");
                                }
                            });

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    toast(ChangePhoneNumActivity.this.getString(R.string.str_shurushoujihaomatishi));
                }
                break;
        }
    }

    /**
     * Accepts only strings that parse as a long, start with "1" and are exactly 11 characters
     * long. For example, "13800000000" passes, "1380000000" fails on length, "23800000000" fails
     * the prefix test and "138-0000-0000" fails parsing.
     */
    private boolean isPhoneNum(String phone) {
        try {
            Long.parseLong(phone);
        } catch (Exception e) {
            return false;
        }
        if (!TextUtils.isEmpty(phone) && phone.startsWith("1") && phone.trim().length() == 11) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Drives the lock on the verify-code button; the colour set in the success callback marks the
     * locked state and onFinish restores the idle one.
     */
    private class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Restores the grey colour, the original label and the enabled state once the full
            // period has run.
            btnVerifyCode.setTextColor(Color.parseColor("#666666"));
            btnVerifyCode.setText(ChangePhoneNumActivity.this.getString(R.string.text_get_verify_code));
            btnVerifyCode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The button is disabled from the first tick. The text shows whole seconds left,
            // rounded down, so 42700 ms shows 42 followed by the str_miao suffix.
            btnVerifyCode.setEnabled(false);
            btnVerifyCode.setText(millisUntilFinished / 1000 + ChangePhoneNumActivity.this.getString(R.string.str_miao));
        }
    }
}
