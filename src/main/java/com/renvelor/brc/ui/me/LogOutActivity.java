/*
 * Runs the last step of closing an account: it shows the stored login phone, requests an SMS
 * verification code for that phone, and posts the phone, the cause type and remark from the
 * launching Intent and the typed code to the account-closing endpoint. initData reads the Intent
 * extras, and initView wires the code button and fills the phone label. A stateCode of jb_000000
 * on the code request starts a 60-second TimeCount that keeps the button disabled until it
 * finishes. A closing reply with stateCode jb_000000 or oauth2_100203 is broadcast as a
 * LogoutAccountEvent on the default EventBus rather than handled here.
 */
package com.renvelor.brc.ui.me;

import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvelor.brc.R;
import com.renvelor.brc.bean.EventBus.LogoutAccountEvent;
import com.renvelor.brc.bean.base.HttpRet;
import com.renvelor.brc.net.interceptor.HostInterceptor;
import com.renvelor.brc.ui.StatusBarActivity;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.OkHttpCallback;
import com.renvelor.brc.util.OkHttpJsonCallback2;
import com.renvelor.brc.util.SpUtil;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.model.HttpHeaders;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class LogOutActivity extends StatusBarActivity {
    @BindView(R.id.btn_verifyCode)
    Button btnVerifyCode;
    @BindView(R.id.tv_phone_num)
    TextView tvPhoneNum;
    @BindView(R.id.et_verify_code)
    EditText etVerifyCode;

    private String mPhone;
    private TimeCount mTimeCount;
    private String mRemark;
    /**
     * Starts at 1 and is overwritten in initData. A missing extra also falls back to 1, which
     * matches the first reason offered by LogOutReasonActivity.
     */
    private int mCauseType = 1;

    @Override
    public void initView() {
        super.initView();
        btnVerifyCode.setOnClickListener(v -> getVerifyCode());
        // The same phone is shown in the label and sent with both requests.
        mPhone = new SpUtil(this).getStringValue("loginPhone");
        tvPhoneNum.setText("(+86)" + mPhone);
    }

    @Override
    public void initData() {
        mRemark = getIntent().getStringExtra("remark");
        mCauseType = getIntent().getIntExtra("causeType", 1);
    }

    private void getVerifyCode() {
        showLoading();
        // A GET request with the phone as a query parameter, tagged with the activity.
        OkHttpUtils.get("https://m.service.example/ucenter/sign/mobile/api/v1/register/out/vertify/code")
                .tag(activity)
                .params("phone", mPhone)
                .execute(new OkHttpJsonCallback2<HttpRet<String>>() {
                    @Override
                    public void onJsonError(Response response, Exception e) {
                        super.onJsonError(response, e);
                        hideLoading();
                    }

                    @Override
                    public void onJsonResponse(HttpRet<String> response) {
                        hideLoading();
                        // Only jb_000000 starts the countdown and turns the button text orange.
                        // Any other code toasts the server's description and leaves the button
                        // enabled for another try.
                        if (response.stateCode.equals("jb_000000")) {
                            // 60000 ms in 1000 ms ticks, so the button counts down about once a
                            // second from 60 before onFinish re-enables it.
                            mTimeCount = new TimeCount(60000, 1000);
                            mTimeCount.start();
                            btnVerifyCode.setTextColor(Color.parseColor("#FF9515"));
                            toast(getString(R.string.str_dengdaijieshouduanxin));
                        } else {
                            toast(response.description);
                        }
                    }
                });
    }

    @OnClick(R.id.btn_logout)
    public void logoutClick() {
        // The input is trimmed, so a blank or whitespace-only code is rejected with the hint toast
        // before any request is built.
        String verifyCode = etVerifyCode.getText().toString().trim();
        if (TextUtils.isEmpty(verifyCode)) {
            toast(getString(R.string.hint_verify_code));
            return;
        }
        // This request is built with plain OkHttp rather than OkHttpUtils, so the common headers
        // registered on OkHttpUtils are copied in one by one to keep them on this call.
        Request.Builder builder = new Request.Builder();
        HttpHeaders headers = OkHttpUtils.getInstance().getCommonHeaders();
        for (String s : headers.getNames()) {
            builder.addHeader(s, headers.get(s));
        }
        // The form keys must match the server's field names exactly.
        FormBody body = new FormBody.Builder()
                .add("phone", mPhone)
                .add("causeType", String.valueOf(mCauseType))
                .add("remark", mRemark)
                .add("vertifyCode", verifyCode)
                .build();
        Request request = builder.url("https://m.service.example/ucenter/sign/mobile/api/v1/register/out").post(body).build();
        // A new client with HostInterceptor is built for each call. Its callbacks run off the main
        // thread, which is why every UI update below is posted through btnVerifyCode.
        new OkHttpClient.Builder().addInterceptor(new HostInterceptor()).build().newCall(request).enqueue(new OkHttpCallback() {
            @Override
            public void onFailure(Call call, IOException e) {
                btnVerifyCode.post(() -> {
                    hideLoading();
                    AppUtils.requestErrToast();
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // A read or JSON parse failure lands in the catch block and shows the same
                    // generic error toast as a network failure.
                    String result = response.body().string();
                    final JSONObject object = new JSONObject(result);
                    btnVerifyCode.post(() -> {
                        hideLoading();
                        // Both codes count as a completed closing and fire the event. Any other
                        // code only toasts the description, so the user stays on this screen.
                        if (object.optString("stateCode").equals("jb_000000")
                                || object.optString("stateCode").equals("oauth2_100203")) {
                            EventBus.getDefault().post(new LogoutAccountEvent());
                        } else {
                            toast(object.optString("description"));
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    btnVerifyCode.post(() -> {
                        hideLoading();
                        AppUtils.requestErrToast();
                    });
                }
            }
        });
        // showLoading runs after enqueue, but that is still safe in order. The hide calls are
        // posted to the main thread and cannot run until this click handler returns, so they
        // always follow this show.
        showLoading();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling the timer stops onTick and onFinish from touching the button after the
        // activity is gone.
        if (mTimeCount != null) {
            mTimeCount.cancel();
            mTimeCount = null;
        }
    }

    @Override
    public int getCurrentTitle() {
        return R.string.account_verify;
    }

    /**
     * Each tick disables the button and shows the remaining whole seconds. onFinish restores the
     * grey text and the original label, then enables the button again.
     */
    private class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btnVerifyCode.setEnabled(false);
            // Integer division truncates, so 42500 ms remaining shows 42.
            btnVerifyCode.setText((millisUntilFinished / 1000) + getString(R.string.str_miao));
        }

        @Override
        public void onFinish() {
            btnVerifyCode.setTextColor(Color.parseColor("#666666"));
            btnVerifyCode.setText(getString(R.string.text_get_verify_code));
            btnVerifyCode.setEnabled(true);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.logout_activity;
    }
}
