/*
 * Binds a phone number to a third-party login account. The user enters a phone number, requests an
 * SMS code, then submits both, and bindPhone sends them along with the Auth3rdResult fields
 * received in the launching Intent. The server's stateCode decides the next step: log in directly
 * through Login3rd, open SetPassWordActivity, or show the returned description. The shared
 * TimeCount field drives a 60-second lockout on the code button after each successful code
 * request, and onDestroy cancels it.
 */
package com.renvelor.brc.module.third;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnFocusChange;

import com.belsalin.community.event.Login3rdEvent;
import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.EventBus.Auth3rdResult;
import com.renvelor.brc.bean.LoginBean;
import com.renvelor.brc.module.third.Util.Login3rd;
import com.renvelor.brc.ui.StatusBarActivity;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.lzy.okhttputils.OkHttpUtils;

import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * <p>Title: BindPhoneActivity</p>
 * <p>
 * <p>Description: 绑定电话</p>
 */
public class BindPhoneActivity extends StatusBarActivity {
    @BindView(R.id.action_btn)
    RelativeLayout actionBtn;
    @BindView(R.id.regist_phone)
    EditText registPhone;
    @BindView(R.id.regist_verify_code)
    EditText registVerifyCode;
    @BindView(R.id.clear_regist_phone)
    ImageView clearRegistPhone;
    @BindView(R.id.btn_verifyCode)
    Button btnVerifyCode;
    @BindView(R.id.phone_line)
    View phoneLine;
    @BindView(R.id.verify_line)
    View verifyLine;
    @BindView(R.id.btn_next)
    Button btnNext;
    /**
     * Third-party auth result that the caller passes under the "data" extra. It is set in initView
     * and read by bindPhone, login3rd and the password-screen branch.
     */
    private Auth3rdResult mAuth3rdResult;
    private TimeCount mTimeCount;//通过CountDownTimer类来控制获取验证码

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public int getCurrentTitle() {
        return R.string.bind_phone;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops later onTick and onFinish calls, which would otherwise keep updating
        // btnVerifyCode after the screen is gone. The null check covers screens where no code was
        // ever requested.
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
    }

    /**
     * <p>Method: initView</p>
     * <p>Description: 初始化控件</p>
     */
    @Override
    public void initView() {
        // bindPhone reads openId, token, type and unionId from this object, so the launching
        // Intent must carry it.
        mAuth3rdResult = getIntent().getParcelableExtra("data");
        registPhone.requestFocus();
    }

    @OnClick(R.id.clear_regist_phone)
    public void clearRegistPhoneClick() {
        // Clears the number and puts focus back on the field so the user can type again straight
        // away.
        registPhone.setText("");
        registPhone.requestFocus();
    }

    @OnClick(R.id.btn_verifyCode)
    public void verifyCodeClick() {
        String phoneNumber = registPhone.getText().toString();
        if (!TextUtils.isEmpty(phoneNumber)) {

            // Only numbers that start with 1 are length-checked here: "1380000" is rejected, while
            // "0755123" goes on to the request. nextClick later requires exactly 11 characters for
            // every number.
            if (phoneNumber.startsWith("1") && phoneNumber.trim().length() != 11) {
                toast(getString(R.string.str_shuruzhengquehaoma));
            } else {
                showLoading();
                // Requests the SMS code with a GET and URL-encodes the phone number in the query.
                // The request is tagged with this activity.
                OkHttpUtils.get("https://m.community.example/ucenter/sign/mobile/api/v1/third/unchecked/verification?phone=" + Uri.encode(phoneNumber))
                        .tag(this)
                        .execute(new OkHttpJsonCallback() {
                            @Override
                            public void onJsonResponse(boolean isFromCache, JSONObject json, Request request, Response response) {
                                hideLoading();
                                // Only stateCode jb_000000 counts as success. Any other code shows
                                // the server's description and leaves the button free for another
                                // try.
                                if (json.optString("stateCode").equals("jb_000000")) {
                                    // 60000 ms in total with 1000 ms ticks gives a countdown from
                                    // about 60 seconds. The button stays disabled until onFinish.
                                    mTimeCount = new TimeCount(60000, 1000);
                                    mTimeCount.start();
                                    btnVerifyCode.setTextColor(Color.parseColor("#FF9515"));
                                    toast(getString(R.string.str_dengdaijieshouduanxin));
                                    registVerifyCode.requestFocus();
                                } else {
                                    toast(json.optString("description"));
                                }
                            }

                            @Override
                            public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                                super.onJsonError(isFromCache, call, response, e);
                                // Runs the base callback's error handling first, then dismisses
                                // the loading indicator shown before the request.
                                hideLoading();
                            }
                        });
            }

        } else {
            toast(getString(R.string.str_shurushoujihaomatishi));
        }
    }

    @OnClick(R.id.btn_next)
    public void nextClick() {
        // 手机号码
        final String phoneNumber = this.registPhone.getText().toString();
        // 验证码
        final String verifyCode = this.registVerifyCode.getText().toString();
        // 账号验证
        if (TextUtils.isEmpty(phoneNumber)) {
            toast(R.string.no_owner_tel_tip);
            this.registPhone.requestFocus();
            return;
        }

        // Unlike the check in verifyCodeClick, this one applies to every number and does not trim.
        // A 10- or 12-character entry is rejected and focus returns to the phone field.
        if (phoneNumber.length() != 11) {
            toast(R.string.err_owner_tel_tip);
            this.registPhone.requestFocus();
            return;
        }


        // The code is only checked for being non-empty here; whether it is correct is decided by
        // the server's reply in bindPhone.
        if (TextUtils.isEmpty(verifyCode)) {
            toast(getString(R.string.hint_verify_code));
            return;
        }

        AppUtils.hideSoftInputMethod(this, btnNext);

        // bindPhone runs only when AppUtils.networkFilter returns true; otherwise the click ends
        // here.
        if (AppUtils.networkFilter(this)) {
            bindPhone(phoneNumber, verifyCode);
        }
    }

    /**
     * 绑定手机号
     */
    private void bindPhone(final String phone, final String verifyCode) {
        // The loading indicator stays up through a direct login. It is hidden in every other
        // branch below or in the Login3rd listener callbacks.
        showLoading();
        ApiClient.getInstance().bind3rdPhone(this, mAuth3rdResult.openId, mAuth3rdResult.token,
                String.valueOf(mAuth3rdResult.type), verifyCode, phone, mAuth3rdResult.unionId, new OkHttpJsonCallback() {

                    @Override
                    public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                        super.onJsonError(isFromCache, call, response, e);
                        hideLoading();
                    }

                    @Override
                    public void onJsonResponse(boolean isFromCache, JSONObject json, Request request, Response response) {
                        // oauth2_100212 goes straight on to third-party login without hiding the
                        // loading indicator, so a Login3rd callback must hide it.
                        if (json.optString("stateCode").equals("oauth2_100212")) { // 直接第三方登录
                            login3rd(mAuth3rdResult);
                        } else {
                            hideLoading();
                            // oauth2_100209 opens SetPassWordActivity with the phone under "phone"
                            // and the auth result under "3rd", leaving this screen on the back
                            // stack.
                            if (json.optString("stateCode").equals("oauth2_100209")) { // 跳转设置密码
                                Intent intent = new Intent(activity, SetPassWordActivity.class);
                                intent.putExtra("phone", phone);
                                intent.putExtra("3rd", mAuth3rdResult);
                                startActivity(intent);
                            } else {
                                toast(json.optString("description"));
                            }
                        }

                    }

                });
    }

    /**
     * Every listener callback hides the loading indicator that bindPhone showed. Only loginSucceed
     * posts an event, and only err shows a message.
     */
    private void login3rd(Auth3rdResult auth3rdResult) {
        Login3rd.login3rd(this, auth3rdResult, new Login3rd.ILoginListener() {
            @Override
            public void loginSucceed(LoginBean loginBean, Response response) {
                hideLoading();
                // Broadcasts the login through EventBus with the login data, the response, the
                // phone number now in the field and an empty string, for subscribers to act on.
                EventBus.getDefault().post(new Login3rdEvent(loginBean, response,
                        registPhone.getText().toString(), ""));
            }

            @Override
            public void bindPhone() {
                hideLoading();
            }

            @Override
            public void multiPhone(LoginBean loginBean, Response response, List<String> phoneList) {
                hideLoading();
            }

            @Override
            public void err(String msg) {
                hideLoading();
                toast(msg);
            }
        });
    }

    /**
     * Tints the phone field's underline while the field has focus and greys it again when focus
     * leaves.
     */
    @OnFocusChange(R.id.regist_phone)
    public void registCodeFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            phoneLine.setBackgroundColor(Color.parseColor("#2BB2C1"));
        } else {
            phoneLine.setBackgroundColor(Color.parseColor("#dfdfdf"));
        }
    }

    /**
     * Also bound to the phone field, so verifyLine changes color on the same focus events as
     * phoneLine. The binding class calls this right after registCodeFocusChange.
     */
    @OnFocusChange(R.id.regist_phone)
    public void registPhoneFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            verifyLine.setBackgroundColor(Color.parseColor("#2BB2C1"));
        } else {
            verifyLine.setBackgroundColor(Color.parseColor("#dfdfdf"));
        }
    }

    /** * 定义一个倒计时的内部类 */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {//计时完毕时触发
            // Restores the idle color and label and re-enables the button so a new code can be
            // requested.
            btnVerifyCode.setTextColor(Color.parseColor("#666666"));
            btnVerifyCode.setText(getString(R.string.text_get_verify_code));
            btnVerifyCode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            // Disabling on every tick keeps the button locked for the whole countdown, starting
            // with the first tick that arrives right after start.
            btnVerifyCode.setEnabled(false);
            // Shows whole seconds left, truncated: 59400 ms shows as 59 followed by the seconds
            // suffix.
            btnVerifyCode.setText(millisUntilFinished / 1000 + getString(R.string.str_miao));
        }
    }

}
