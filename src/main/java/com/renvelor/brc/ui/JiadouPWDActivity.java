/*
 * Collects a phone number, an SMS code, a six-character password and, in activation mode, an ID
 * card number, then posts them as JSON to a remote pay-password endpoint. The "status" intent
 * extra is read once in onCreate. The view setup tests it against 1, while validation and both
 * requests test it against 2. The get-code button sends a GET for an SMS, and its success callback
 * starts a 60-second TimeCount that keeps that button disabled. The confirm button validates the
 * fields in a fixed order and then calls changePwd, which on success posts a JiadouActivation
 * event in activation mode, returns RESULT_OK and finishes.
 */
package com.renvelor.brc.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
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
import com.renvelor.brc.bean.EventBus.JiadouActivation;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.util.StringUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.ralveTro.internal.IDCard;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

public class JiadouPWDActivity extends BaseActivity {

    /**
     * Read once from the "status" extra with a default of 1, so an intent without the extra opens
     * the change-password form.
     */
    private int requestType; //标识来自嘉豆账户激活页面(2)，还是修改密码页面(1)
    private TextView mTextViewTitle, password_tip;
    /**
     * The *_line views are thin underline bars that the focus listeners below recolor.
     */
    private View returnBtn, phone_line, verify_line, password_line, card_id_line;
    private ImageView clear_regist_phone;
    private EditText registPhone, pwdEdit, registCode, et_card_id;
    private Button btnGetCode, btnNext;
    private CheckBox hide_or_show_password;
    private LinearLayout ll_card;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots and hides the window contents in the recent-apps preview
        // while a password and ID number are on screen.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_jiadou_pwd);
        requestType = getIntent().getIntExtra("status", 1);
        initViews();
    }

    private void initViews() {
        mTextViewTitle = (TextView) findViewById(R.id.title);
        returnBtn = findViewById(R.id.return_btn);
        registPhone = (EditText) findViewById(R.id.regist_phone);
        clear_regist_phone = (ImageView) findViewById(R.id.clear_regist_phone);
        phone_line = findViewById(R.id.phone_line);
        registCode = (EditText) findViewById(R.id.regist_verify_code);
        verify_line = findViewById(R.id.verify_line);
        btnGetCode = (Button) findViewById(R.id.btn_verifyCode);
        pwdEdit = (EditText) findViewById(R.id.pwdEdit);
        password_tip = (TextView) findViewById(R.id.password_tip);
        hide_or_show_password = (CheckBox) findViewById(R.id.hide_or_show_passworld);
        password_line = findViewById(R.id.password_line);
        ll_card = (LinearLayout) findViewById(R.id.ll_card);//身份证
        et_card_id = (EditText) findViewById(R.id.et_card_id);
        card_id_line = findViewById(R.id.card_id_line);
        btnNext = (Button) findViewById(R.id.btn_next);

        // Change-password mode hides the ID card row and its underline. The card field then stays
        // empty, and it is only read when requestType is 2.
        if (requestType == 1) {
            mTextViewTitle.setText("修改密码");
            password_tip.setText("新密码");
            ll_card.setVisibility(View.GONE);
            card_id_line.setVisibility(View.GONE);
        } else {
            mTextViewTitle.setText("激活账号");
            password_tip.setText("密码");
        }
        btnNext.setText("确定");

        returnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each field's underline takes the accent color while the field has focus and turns grey
        // again when focus leaves. The same pattern repeats for the code, password and card
        // fields.
        registPhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    phone_line.setBackgroundColor(Color.parseColor("#2BB2C1"));//文本框获得焦点时比例线变色
                } else {
                    phone_line.setBackgroundColor(Color.parseColor("#dfdfdf"));
                }
            }
        });
        // This focus is replaced at the end of initViews, where focus moves to the code field
        // after the phone is prefilled.
        registPhone.requestFocus();
        registCode.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    verify_line.setBackgroundColor(Color.parseColor("#2BB2C1"));//文本框获得焦点时比例线变色
                } else {
                    verify_line.setBackgroundColor(Color.parseColor("#dfdfdf"));
                }
            }
        });
        pwdEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    password_line.setBackgroundColor(Color.parseColor("#2BB2C1"));//文本框获得焦点时比例线变色
                } else {
                    password_line.setBackgroundColor(Color.parseColor("#dfdfdf"));
                }
            }
        });
        et_card_id.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    card_id_line.setBackgroundColor(Color.parseColor("#2BB2C1"));
                } else {
                    card_id_line.setBackgroundColor(Color.parseColor("#dfdfdf"));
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
        hide_or_show_password.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    // 显示密码
                    pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());// 最初的密码状态
                }
                // Changing the transformation method resets the cursor, so the selection is moved
                // back to the end of any existing text.
                if (!TextUtils.isEmpty(pwdEdit.getText())) {
                    pwdEdit.setSelection(pwdEdit.getText().length());
                }
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks stop at the first failure and move focus to that field. The order is:
                // empty phone, empty code, password of exactly six characters, empty card in
                // activation mode, phone format, length range, and finally the card validator.
                String phone = registPhone.getText().toString();
                String password = pwdEdit.getText().toString();
                String code = registCode.getText().toString();
                String card = et_card_id.getText().toString();
                if (StringUtils.isEmpty(phone)) {
                    toast("请输入手机号");
                    registPhone.requestFocus();
                    return;
                }
                if (StringUtils.isEmpty(code)) {
                    toast("请输入验证码");
                    registCode.requestFocus();
                    return;
                }

                // Accepts exactly six characters, so both "12345" and "1234567" are rejected with
                // the six-digit message.
                if (!StringUtils.isEmpty(password) && password.length() == 6) {
                } else {
                    toast("请输入6位数密码");
                    pwdEdit.requestFocus();
                    return;
                }

                // Only activation mode requires a card number; in change-password mode an empty
                // card passes.
                if (requestType == 2 && StringUtils.isEmpty(card)) {
                    et_card_id.requestFocus();
                    toast("请输身份证号");
                    return;
                }

                if (!isPhoneNum(phone)) {
                    toast(getString(R.string.str_shuruzhengquehaoma));
                    registPhone.requestFocus();
                    return;
                }
                if (password.length() >= 6 && password.length() <= 20) {
                } else {
                    toast(getString(R.string.short_password));
                    pwdEdit.requestFocus();
                    return;
                }
                //激活账号时，验证身份证号合法
                if (requestType == 2) {
                    // The validator's literal "YES" means the number is accepted. Any other
                    // returned string is shown to the user as the error text.
                    String result = IDCard.IDCardValidate(card);
                    if ("YES".equals(result)) {
                    } else {
                        toast(result);
                        et_card_id.requestFocus();
                        return;
                    }
                }

                // changePwd runs only when AppUtils.networkFilter returns true; what that call
                // checks is defined in AppUtils.
                if (AppUtils.networkFilter(JiadouPWDActivity.this))
                    changePwd();
            }
        });

        btnGetCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applies the same phone checks as the confirm button, but an empty phone shows a
                // different message and does not move focus.
                String phone = registPhone.getText().toString();
                if (StringUtils.isEmpty(phone)) {
                    toast(getString(R.string.str_shurushoujihaomatishi));
                    return;
                }
                if (!isPhoneNum(phone)) {
                    registPhone.requestFocus();
                    toast(getString(R.string.str_shuruzhengquehaoma));
                    return;
                }
                try {
                    // The user id comes from the stored "contactId" preference, and type mirrors
                    // the mode: 2 for activation, 1 otherwise. The phone is appended exactly as
                    // typed.
                    String params = "userId=" + new SpUtil(JiadouPWDActivity.this).getStringValue("contactId") + "&phone=" + phone;
                    if (requestType == 2)
                        params += "&type=2";
                    else
                        params += "&type=1";
                    // Each callback below hides this loader, whether the request succeeds or
                    // fails.
                    showLoading();
                    OkHttpUtils.get("https://openapis.service.example/bean/api/v1/sms/one?" + params)
                            .tag(JiadouPWDActivity.this)
                            .execute(new OkHttpJsonCallback() {
                                @Override
                                public void onJsonResponse(boolean isFromCache, JSONObject object, Request request, Response response) {
                                    hideLoading();
                                    // A non-200 response or a null body hides the loader without
                                    // showing any message.
                                    if (response.code() == 200 && object != null) {
                                        // Status "0" means the SMS was accepted. A new 60000 ms
                                        // countdown ticking every 1000 ms is stored in time, and
                                        // onTick disables the button on each tick. Any other
                                        // status shows the server's msg text.
                                        if ("0".equals(object.optString("status"))) {
                                            time = new TimeCount(60000, 1000);
                                            time.start();
                                            btnGetCode.setTextColor(Color.parseColor("#FF9515"));
                                            toast(getString(R.string.str_dengdaijieshouduanxin));
                                        } else {
                                            toast(object.optString("msg"));
                                        }
                                    }
                                }

                                @Override
                                public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                                    hideLoading();
                                    toast("网络错误，稍后重试!");
                                }
                            });

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        // Prefills the phone from the "loginPhone" preference, which is also the value sent as
        // userPhone on activation, then moves focus to the code field.
        SpUtil spUtil = new SpUtil(this);
        registPhone.setText(spUtil.getStringValue("loginPhone"));
        registCode.requestFocus();

    }

    /**
     * 修改密码
     */
    public void changePwd() {
        // Reads the fields again instead of taking arguments, so the checks in the confirm
        // listener are what guard these values before the request.
        String pwd = pwdEdit.getText().toString();
        String code = registCode.getText().toString();
        String identityCard = et_card_id.getText().toString();
        SpUtil spUtil = new SpUtil(this);
        try {
            JSONObject json = new JSONObject();
            // Every request carries userId, securityCode and payPassword, and "input" carries the
            // mode as "1" or "2".
            json.putOpt("userId", spUtil.getStringValue("contactId"));
            json.putOpt("securityCode", code);
            json.putOpt("payPassword", pwd);

            // Activation also sends the ID card plus the stored login phone and "nichen"
            // preference. The phone typed into the form is not part of this body.
            if (requestType == 2) {
                json.putOpt("identityCard", identityCard);
                json.putOpt("userPhone", spUtil.getStringValue("loginPhone"));
                json.putOpt("userNickname ", spUtil.getStringValue("nichen"));
                json.putOpt("input", "2");
            } else
                json.putOpt("input", "1");//设置/修改密码时

            showLoading();
            OkHttpUtils
                    .post("https://openapis.service.example/bean/api/v1/ubalanceAccounts/sms/pwd")
                    .tag(this)
                    .postJson(json.toString())
                    .execute(new OkHttpJsonCallback() {
                        @Override
                        public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                            // Runs the base callback's error handling before hiding the loader;
                            // this override shows no toast of its own.
                            super.onJsonError(isFromCache, call, response, e);
                            hideLoading();
                        }

                        @Override
                        public void onJsonResponse(boolean isFromCache, JSONObject object, Request baseRequest, Response response) {
                            hideLoading();
                            if (response.code() == 200 && object != null) {
                                // On status "0", activation posts a JiadouActivation event
                                // carrying 2 before its toast. Both modes then return RESULT_OK to
                                // the caller and close; other statuses show the server's msg and
                                // keep the form open.
                                if ("0".equals(object.optString("status"))) {
                                    if (requestType == 2) {
                                        EventBus.getDefault().post(new JiadouActivation(2));
                                        toast("账号激活成功.");
                                    } else
                                        toast(getString(R.string.reset_pwd_success));
                                    setResult(RESULT_OK);
                                    finish();
                                } else {
                                    toast(object.optString("msg"));
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 判断手机格式是否正确
     */
    private boolean isPhoneNum(String phone) {
        // Long.parseLong rejects empty strings, spaces and letters, so the later checks only see
        // numeric text, and trim has no effect there. For example, "12345678901" parses, starts
        // with 1 and has 11 characters, so it returns true. "22345678901" fails the prefix check,
        // and "1234567890" fails the length check.
        try {
            Long.parseLong(phone);
        } catch (Exception e1) {
            return false;
        }
        if (TextUtils.isEmpty(phone)) {
            return false;
        } else if (!phone.startsWith("1")) {
            return false;
        } else if (phone.trim().length() != 11) {
            return false;
        }
        return true;
    }

    /**
     * Holds the current countdown so onDestroy can cancel it; it is replaced each time an SMS
     * request succeeds.
     */
    private TimeCount time;

    /**
     * Countdown bound to the get-code button. Ticks keep the button disabled and show the
     * remaining seconds, and onFinish restores the grey color, the default label and the enabled
     * state.
     */
    private class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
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
            // Integer division truncates, so 59400 ms remaining displays 59 followed by the
            // seconds suffix string.
            btnGetCode.setText(millisUntilFinished / 1000 + getString(R.string.str_miao));// 设置倒计时时间
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancelling stops later onTick and onFinish calls from updating the button of a destroyed
        // activity.
        if (time != null) {
            time.cancel();
            time = null;
        }
    }
}
