/*
 * Drives one screen for either registering an account or setting a new password, picked by the
 * "requestType" intent extra, which defaults to 22. The user enters a phone number and asks for an
 * SMS code; a successful code request starts a 60-second countdown on the code button. The next
 * button checks the inputs and calls regist or findPwd. Both encrypt the password with AESUtil
 * using a key built around the phone number, and both post JSON wrapped in a "params" object. A
 * successful registration opens WelcomeActivity and then calls jiadouAccount, while a successful
 * reset stores the password in SpUtil and finishes. The time field is shared between the code
 * callback, which creates it, and onDestroy, which cancels it.
 */
package com.renvelor.brc.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.ui.me.MyWebActivity;
import com.renvelor.brc.util.AESUtil;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.util.StringUtils;
import com.lzy.okhttputils.OkHttpUtils;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class RegistActivity extends BaseActivity {

    private Button btnGetCode, btnNext;
    private EditText registPhone, pwdEdit, registCode;
    private TextView agreement_text, mTextViewTitle, password_tip;
    private View returnBtn, phone_line, password_line, verify_line;
    private LinearLayout agreement;
    private ImageView clear_regist_phone;
    private CheckBox cb_agreement;
    private CheckBox hide_or_show_passworld;
    /**
     * 22 means registration, 33 means reset with the phone taken from the "data" extra, and 44
     * means change with the phone taken from the stored "preloginName"; any other value leaves the
     * next button doing nothing.
     */
    private int requestType;
    /**
     * Stays null until the first successful code request, and a new instance replaces it on each
     * later success.
     */
    private TimeCount time;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window content out of screenshots and non-secure displays while a
        // password is being typed here.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.registration_activity);
        // The default of 22 means an intent without the extra opens the registration flow.
        requestType = getIntent().getIntExtra("requestType", 22);
        initViews();
    }

    private void initViews() {
        mTextViewTitle = findViewById(R.id.title);
        returnBtn = findViewById(R.id.return_btn);

        registPhone = findViewById(R.id.regist_phone);
        clear_regist_phone = findViewById(R.id.clear_regist_phone);
        phone_line = findViewById(R.id.phone_line);

        registCode = findViewById( R.id.regist_verify_code);
        verify_line = findViewById(R.id.verify_line);
        btnGetCode = findViewById( R.id.btn_verifyCode);

        pwdEdit = findViewById(R.id.pwdEdit);
        password_tip = findViewById(R.id.password_tip);
        hide_or_show_passworld = findViewById(R.id.hide_or_show_passworld);
        password_line = findViewById(R.id.password_line);

        agreement = findViewById(R.id.agreement);
        TextView agreement_text = findViewById(R.id.tv_agreement);
        btnNext = findViewById(R.id.btn_next);
        cb_agreement = findViewById(R.id.cb_agreement);

        returnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                RegistActivity.this.finish();
            }
        });

        // All three input fields follow the same pattern: their underline turns to the accent
        // color while the field has focus and back to gray when it loses focus.
        registPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange( View v, boolean hasFocus) {
                if ( hasFocus) {
                    phone_line.setBackgroundColor(Color.parseColor("#2BB2C1"));
                } else {
                    phone_line.setBackgroundColor(Color.parseColor("#dfdfdf"));
                }
            }
        });

        registPhone.requestFocus();

        registCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange( View v, boolean hasFocus) {
                if ( hasFocus) {
                    verify_line.setBackgroundColor(Color.parseColor("#2BB2C1"));
                } else {
                    verify_line.setBackgroundColor(Color.parseColor("#dfdfdf"));
                }
            }
        });

        pwdEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    password_line.setBackgroundColor(Color.parseColor("#2BB2C1"));
                } else {
                    password_line.setBackgroundColor(Color.parseColor("#dfdfdf"));
                }
            }
        });

        clear_regist_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registPhone.setText("");
                registPhone.requestFocus();
            }
        });

        // When checked, the password is shown in plain text, and when unchecked it is masked
        // again.
        hide_or_show_passworld.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Swapping the transformation method can move the cursor, so it is put back after
                // the last character whenever there is text.
                if (!TextUtils.isEmpty(pwdEdit.getText())) {
                    pwdEdit.setSelection(pwdEdit.getText().length());
                }

            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String number = registPhone.getText().toString();
                String pwd = pwdEdit.getText().toString();
                String code = registCode.getText().toString();

                // 22 registers a new account, 33 and 44 set a new password
                if (requestType == 22) {
                    // The registration checks run in a fixed order: phone and code filled in,
                    // password filled in, at least 6 characters, agreement ticked. The first
                    // failure shows a toast, focuses the field where it applies, and stops.
                    if (StringUtils.isEmpty(number)
                            || StringUtils.isEmpty(code)) {
                        toast(getString(R.string.str_shurubuweikong));
                        return;
                    }
                    if (StringUtils.isEmpty(pwd)) {
                        toast(getString(R.string.please_input_pwd));
                        pwdEdit.requestFocus();
                        return;
                    }
                    // For example, "abc12" has 5 characters and is rejected here, while "abc123"
                    // passes.
                    if (pwd.length() < 6) {
                        toast(getString(R.string.short_password));
                        pwdEdit.requestFocus();
                        return;
                    }
                    if (!cb_agreement.isChecked()) {
                        toast(getString(R.string.agree_agreement));
                        cb_agreement.requestFocus();
                        return;
                    }
                    // The request is only sent when networkFilter returns true.
                    if (AppUtils.networkFilter(RegistActivity.this)) {
                        regist(number, pwd, code);
                    }

                } else if (requestType == 33 || requestType == 44) {
                    // This path checks only the phone and the code; the password rules for a reset
                    // are applied inside findPwd.
                    if (StringUtils.isEmpty(number)
                            || StringUtils.isEmpty(code)) {
                        toast(getString(R.string.str_shurubuweikong));
                        return;
                    }
                    if (AppUtils.networkFilter(RegistActivity.this)) {
                        findPwd(number, code);
                    }
                }
            }
        });

        btnGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String mobile = registPhone.getText().toString();

                // An empty number and a malformed number get different toasts, and a request is
                // sent only when isPhoneNum accepts the number.
                if (!StringUtils.isEmpty(mobile)) {
                    if (isPhoneNum(mobile)) {
                        JSONObject params = new JSONObject();
                        try {
                            JSONObject obj = new JSONObject();
                            obj.putOpt("mobile", mobile);

                            // Registration asks for verifyType "0", while both password flows (33
                            // and 44) ask for "3".
                            if (requestType == 22) {
                                obj.putOpt("verifyType", "0");
                            } else {
                                obj.putOpt("verifyType", "3");
                            }

                            // The body becomes {"params":{"mobile":...,"verifyType":...}}, the
                            // same wrapper that findPwd and regist use.
                            params.putOpt("params", obj);

                            showLoading();
                            OkHttpUtils.post("https://api.example/api/query/vcode")
                                    .tag(RegistActivity.this)
                                    .postJson(params.toString())
                                    .execute(new OkHttpJsonCallback() {
                                        @Override
                                        public void onJsonResponse(boolean isFromCach, JSONObject responseJson, Request request, Response response) {
                                            hideLoading();
                                            // A non-200 response or a body that isn't JSON only
                                            // hides the loading indicator, with no toast.
                                            if (response.code() == 200 && responseJson != null) {
                                                if ("1".equals(responseJson.optString("status"))) {
                                                    // A new 60-second timer ticking every second starts.
                                                    // It disables the button and shows the remaining
                                                    // seconds, then re-enables the button in onFinish.
                                                    time = new TimeCount(60000, 1000);
                                                    time.start();
                                                    btnGetCode.setTextColor(Color.parseColor("#FF9515"));
                                                    toast(getString(R.string.str_dengdaijieshouduanxin));
                                                } else {
                                                    toast(responseJson.optString("message"));
                                                }
                                            }
                                        }

                                        @Override
                                        public void onJsonError(boolean isFromCach, Call call, Response response, Exception e) {
                                            super.onJsonError(isFromCach, call, response, e);
                                            hideLoading();
                                        }
                                    });
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else {
                        toast(getString(R.string.str_shuruzhengquehaoma));
                    }
                } else {
                    toast(getString(R.string.str_shurushoujihaomatishi));
                }
            }
        });

        // The password flows prefill the phone and move focus to the code field when a number is
        // known. They also hide the agreement row and change the labels.
        if (requestType == 33 || requestType == 44) {
            String phone = "";
            if (requestType == 33) {
                mTextViewTitle.setText(R.string.text_back_pwd);
                phone = getIntent().getStringExtra("data");
            } else if (requestType == 44) {
                phone = new SpUtil(this).getStringValue("preloginName");
                mTextViewTitle.setText("修改密码");
            }
            if (!TextUtils.isEmpty(phone)) {
                registPhone.setText(phone);
                registCode.requestFocus();
            }

            agreement.setVisibility(View.GONE);
            password_tip.setText("设置新密码");
            btnNext.setText("确定");
        } else {

            // The clickable spans set below only respond to taps when LinkMovementMethod is
            // installed on the TextView.
            agreement_text.setMovementMethod(LinkMovementMethod.getInstance());
            agreement_text.setText(generateSp("已阅读并同意以下协议：《用户服务协议》《软件使用协议》《隐私政策》"));
        }
    }

    /**
     * Builds the agreement label from a fixed prefix followed by three clickable titles. Each
     * title opens MyWebActivity with "title" and "url" extras, but only when AppUtils.checkNet
     * passes.
     */
    private SpannableStringBuilder generateSp(String text) {
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder("");
        SpannableString originalString = new SpannableString("已阅读并同意以下协议：");
        spannableStringBuilder.append(originalString);


        SpannableString ss1 = new SpannableString("《用户服务协议》");
        ClickableSpan clickableSpan = new ClickableSpanImpl() {
            @Override
            public void onClick(View widget) {
                if (AppUtils.checkNet(activity)) {
                    Intent intent = new Intent(activity, MyWebActivity.class);
                    intent.putExtra("title", "用户服务协议");
                    intent.putExtra("url", "https://m.example/home/mix/service-agreement.html");
                    startActivity(intent);
                }
            }

        };
        // The span covers the whole bracketed title. SPAN_EXCLUSIVE_EXCLUSIVE keeps the text
        // appended right after it from taking on the link.
        ss1.setSpan(clickableSpan, 0, ss1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(ss1);

        SpannableString ss2 = new SpannableString("《软件使用协议》");
        ClickableSpan clickableSpan2 = new ClickableSpanImpl() {
            @Override
            public void onClick(View widget) {
                if (AppUtils.checkNet(activity)) {
                    Intent intent = new Intent(activity, MyWebActivity.class);
                    intent.putExtra("title", "软件使用协议");
                    intent.putExtra("url", "https://m.example/home/mix/software.html");
                    startActivity(intent);
                }
            }
        };
        ss2.setSpan(clickableSpan2, 0, ss2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(ss2);

        SpannableString ss3 = new SpannableString("《隐私政策》");
        ClickableSpan clickableSpan3 = new ClickableSpanImpl() {
            @Override
            public void onClick(View widget) {
                if (AppUtils.checkNet(activity)) {
                    Intent intent = new Intent(activity, MyWebActivity.class);
                    intent.putExtra("title", "隐私政策");
                    intent.putExtra("url", "https://m.example/home/mix/conceal.html");
                    startActivity(intent);
                }
            }
        };
        ss3.setSpan(clickableSpan3, 0, ss3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.append(ss3);
        return spannableStringBuilder;
    }


    /**
     * Reads the password straight from pwdEdit instead of taking it as an argument. It rejects an
     * empty value and values under 6 characters before anything is sent.
     */
    public void findPwd(String phone, final String code) {
        final String pwd = pwdEdit.getText().toString();
        if (pwd.equals("")) {
            toast("密码输入为空！", 0);
            return;
        }
        if (pwd.length() < 6) {
            toast("密码长度不够，请输入6至20位密码", 0);
            pwdEdit.requestFocus();
            return;
        }

        try {
            JSONObject obj = new JSONObject();
            JSONObject params = new JSONObject();
            // The key is a fixed prefix, then the phone number, then a fixed suffix. The same
            // password therefore encrypts differently for each number and matches the loginName
            // sent in the same request.
            String secPwd2 = AESUtil.encrypt(pwd, "YOUR_KEY_PREFIX" + phone + "YOUR_KEY_SUFFIX");
            params.putOpt("password", secPwd2);
            params.putOpt("loginName", phone);
            params.putOpt("verifyCode", code);

            obj.putOpt("params", params);

            showLoading();
            OkHttpUtils.post("https://api.example/api/modify/password")
                    .tag(this)
                    .postJson(obj.toString())
                    .execute(new OkHttpJsonCallback() {
                        @Override
                        public void onJsonResponse(boolean isFromCach, JSONObject responseJson, Request request, Response response) {
                            hideLoading();
                            if (response.code() == 200 && responseJson != null) {
                                // Only status "1" counts as success; any other status shows the
                                // server's "message" text as a toast.
                                if ("1".equals(responseJson.optString("status"))) {
                                    toast(getString(R.string.reset_pwd_success));
                                    // On success the plain new password is saved under "loginPass"
                                    // and the screen closes.
                                    new SpUtil(activity).setValue("loginPass", pwd);
                                    finish();
                                } else {
                                    toast(responseJson.optString("message"));
                                }
                            }
                        }

                        @Override
                        public void onJsonError(boolean isFromCach, Call call, Response response, Exception e) {
                            super.onJsonError(isFromCach, call, response, e);
                            hideLoading();
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The caller has already validated the inputs. This method builds the
     * {"params":{mobile,password,vCode}} body, encrypting the password the same way findPwd does.
     */
    private void regist(final String mobile, final String password, String verifyCode) {
        try {
            JSONObject obj = new JSONObject();
            JSONObject params = new JSONObject();
            params.putOpt("mobile", mobile);
            String secPwd2 = AESUtil.encrypt(password, "YOUR_KEY_PREFIX" + mobile + "YOUR_KEY_SUFFIX");
            params.putOpt("password", secPwd2);
            params.putOpt("vCode", verifyCode);
            obj.putOpt("params", params);

            showLoading();
            OkHttpUtils.post("https://api.example/api/save/registerNew")
                    .tag(this)
                    .postJson(obj.toString())
                    .execute(new OkHttpJsonCallback() {
                        @Override
                        public void onJsonResponse(boolean isFromCach, JSONObject responseJson, Request request, Response response) {
                            hideLoading();
                            if (response.code() == 200 && responseJson != null) {
                                if ("1".equals(responseJson.optString("status"))) {
                                    try {
                                        // getJSONObject and getString throw when "data" or
                                        // "contactId" is missing. The catch below then swallows
                                        // the error, so neither the navigation nor jiadouAccount
                                        // runs.
                                        JSONObject json = responseJson.getJSONObject("data");
                                        String contactId = json.getString("contactId");

                                        // The plain mobile and password are passed on as extras
                                        // along with the contactId returned by the server; this
                                        // activity is not finished here.
                                        Intent intent = new Intent(activity, WelcomeActivity.class);
                                        intent.putExtra("mobile", mobile);
                                        intent.putExtra("password", password);
                                        intent.putExtra("contactId", contactId);
                                        startActivity(intent);

                                        // Runs after startActivity, using the phone number as the
                                        // nickname and the contactId as the user id.
                                        jiadouAccount(mobile, contactId);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    toast(responseJson.optString("message"));
                                }
                            }
                        }

                        @Override
                        public void onJsonError(boolean isFromCach, Call call, Response response, Exception e) {
                            hideLoading();
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The body is flat rather than wrapped in "params", and the same phone value fills both
     * userNickname and userPhone. The response is only logged and errors are ignored, so a failure
     * never affects the registration flow.
     */
    private void jiadouAccount(String userNickname, String userId) {
        try {
            JSONObject obj = new JSONObject();
            obj.putOpt("userNickname", userNickname);
            obj.putOpt("userPhone", userNickname);
            obj.putOpt("userId", userId);

            OkHttpUtils.post("https://openapis.example/bean/api/v1/ubalanceAccounts")
                    .tag(this)
                    .postJson(obj.toString())
                    .execute(new OkHttpJsonCallback() {
                        @Override
                        public void onJsonResponse(boolean isFromCach, JSONObject responseJson, Request request, Response response) {
                            Log.d("account", responseJson.toString());
                        }

                        @Override
                        public void onJsonError(boolean isFromCach, Call call, Response response, Exception e) {
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * A number is accepted only if it parses as a long, is non-empty, starts with "1" and is
     * exactly 11 characters long. For example, "13800000000" passes, "12345" fails on length, and
     * "+8613800000000" parses but fails the leading-"1" check.
     */
    private boolean isPhoneNum(String str) {
        try {
            Long.parseLong(str);
        } catch (Exception e) {
            return false;
        }
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        if (!str.startsWith("1")) {
            return false;
        }
        if (str.trim().length() != 11) {
            return false;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops onTick and onFinish from touching btnGetCode after the activity is
        // gone. Setting the field to null lets the null check guard a repeated call.
        if (time != null) {
            time.cancel();
            time = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Counts down the code button. onTick keeps it disabled and relabels it each interval, and
     * onFinish restores the original label and color and enables it again.
     */
    private class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            btnGetCode.setTextColor(Color.parseColor("#666666"));
            btnGetCode.setText(getString(R.string.text_get_verify_code));
            btnGetCode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            btnGetCode.setEnabled(false);
            // Integer division drops the fraction, so 42500 ms remaining shows 42 followed by the
            // str_miao string.
            btnGetCode.setText(millisUntilFinished / 1000 + getString(R.string.str_miao));
        }
    }

    /**
     * Shared look for the agreement links: accent text, white background and no underline. The
     * colors are read from activity when each span is created, and the empty onClick is overridden
     * by every span in generateSp.
     */
    private class ClickableSpanImpl extends ClickableSpan {

        int color = ContextCompat.getColor(activity, R.color.color_2bb2c1);
        int bg = ContextCompat.getColor(activity, R.color.color_ffffff);

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(color);
            ds.bgColor = bg;
            ds.setUnderlineText(false);

        }

        @Override
        public void onClick(View widget) {
        }

    }
}
