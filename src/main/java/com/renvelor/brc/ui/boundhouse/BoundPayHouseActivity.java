/*
 * Lets a user look up houses not yet bound to their account. The user picks a property company,
 * then a project under it, enters a mobile number and an SMS code, and the matched houses are
 * handed to a check screen. Selections come back through onActivityResult into shared fields
 * (propertyId, property, mProjectId, mProjectName, payType), and both network calls read those
 * fields at click time. payType arrives with the project choice and picks the service name and
 * endpoint: "1" selects one variant and every other value, null included, selects the other.
 * Requesting a code starts a 60-second TimeCount that locks the code button, and the house query
 * runs only after every input has been validated.
 */
package com.renvelor.brc.ui.boundhouse;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvelor.brc.AppConfig;
import com.renvelor.brc.R;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.util.StringUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BoundPayHouseActivity extends BaseActivity {
    /**
     * Checked by the PatchProxy guard at the top of each method; when the guard reports
     * isSupported, the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Request codes that onActivityResult uses to tell which picker or follow-up screen is
     * returning.
     */
    public static final int HOUSE_REQUESTCODE = 1;
    public static final int HOUSE_LIST_REQUESTCODE = 2;
    public static final int PROJECT_REQUESTCODE = 3;

    private View return_back;
    private LinearLayout property_layout;
    private TextView property_tv;
    private EditText phone_no, regist_verify_code;
    private Button btn_verifyCode;
    private Button start_verify;
    /**
     * Starts as "" so the query button rejects the form until a property company has been chosen
     * and its name stored here.
     */
    private String property = "";
    private ImageView clear_regist_phone;
    /**
     * Only non-null while a countdown may be running; it is nulled on a payType switch and in
     * onDestroy so it is cancelled at most once per instance.
     */
    private TimeCount time;
    private LinearLayout ll_project;
    private TextView tv_project;
    private String mProjectName;
    private String mProjectId;
    /**
     * Id of the chosen property company; the project picker needs it, so choosing a project is
     * refused while it is empty.
     */
    private String propertyId;
    /**
     * Null until a project is chosen, so any verification code requested before then goes to the
     * non-"1" service variant.
     */
    private String payType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2840, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bound_pay_house_layout);
        // Views must be bound before InitListener attaches handlers to them, or the
        // setOnClickListener calls would hit null fields.
        initView();
        InitListener();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2841, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        return_back = findViewById(R.id.return_back);
        property_layout = (LinearLayout) findViewById(R.id.property_layout);
        property_tv = (TextView) findViewById(R.id.property_tv);
        ll_project = (LinearLayout) findViewById(R.id.ll_project);
        tv_project = (TextView) findViewById(R.id.tv_project);
        phone_no = (EditText) findViewById(R.id.phone_no);
        clear_regist_phone = (ImageView) findViewById(R.id.clear_regist_phone);
        regist_verify_code = (EditText) findViewById(R.id.regist_verify_code);
        btn_verifyCode = (Button) findViewById(R.id.btn_verifyCode);
        start_verify = (Button) findViewById(R.id.start_verify);
    }

    private void InitListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2842, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        return_back.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2849, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                BoundPayHouseActivity.this.finish();
            }
        });
        property_layout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2850, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                Intent ccpropt = new Intent(BoundPayHouseActivity.this, ChoosePropertyActivity.class);
                startActivityForResult(ccpropt, HOUSE_REQUESTCODE);
            }
        });
        // Projects are scoped to a property company, so the picker receives propertyId and returns
        // name, id and payType under PROJECT_REQUESTCODE.
        ll_project.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2851, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (TextUtils.isEmpty(propertyId)) {
                    toast("请先选择物业企业");
                    return;
                }
                Intent i = new Intent(BoundPayHouseActivity.this, ChooseProjectActivity.class);
                i.putExtra("propertyId", propertyId);
                startActivityForResult(i, PROJECT_REQUESTCODE);
            }
        });
        // Clears the typed number and puts focus back so the user can type a new one straight
        // away.
        clear_regist_phone.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2852, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                phone_no.setText("");
                phone_no.requestFocus();
            }
        });
        btn_verifyCode.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2853, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Each branch below ends in a toast or a request, so the keyboard is hidden first
                // to keep the toast visible.
                AppUtils.hideSoftInputMethod(activity, v);
                if (propertyId == null || "".equals(propertyId)) {
                    toast("请先选择物业企业");
                    return;
                }
                String mobile = phone_no.getText().toString();
                // An empty number toasts the "enter phone number" hint from the else branch; a
                // non-empty one must also pass isPhoneNum before anything is sent.
                if (!StringUtils.isEmpty(mobile)) {
                    if (!isPhoneNum(mobile)) {
                        toast(getString(R.string.str_shuruzhengquehaoma));
                        return;
                    }
                    try {
                        regist_verify_code.requestFocus();
                        JSONObject out = new JSONObject();
                        JSONObject args = new JSONObject();
                        // The service name and the endpoint below both switch on the same payType
                        // test, so a code is always requested from the variant the later query
                        // will use.
                        if ("1".equals(payType)) {
                            out.putOpt("service", "cn.vallevel.payservice-x~api~P_NotBindHouseList_VerifyCode");
                        } else {
                            out.putOpt("service", "cn.vallevel.payservice-tw~api~P_NotBindHouseList_VerifyCode");
                        }
                        out.putOpt("args", args);
                        args.putOpt("mobile", mobile);
                        showLoading();
                        // The request is tagged with the activity so onDestroy can cancel it by
                        // that tag.
                        OkHttpUtils.post("1".equals(payType) ? "https://pay.payservice.example/api/v8" : "https://pay.payservice.example/apitw/v8")
                                .tag(BoundPayHouseActivity.this)
                                .postJson(out.toString())
                                .execute(new OkHttpJsonCallback() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override // com.renvelor.brc.util.OkHttpJsonCallback
                                    public void onJsonResponse(boolean flag, JSONObject jSONObject, Request request, Response response) {
                                        if (PatchProxy.proxy(new Object[]{Byte.valueOf(flag ? (byte) 1 : 0), jSONObject, request, response}, this, changeQuickRedirect, false, 2854, new Class[]{Boolean.TYPE, JSONObject.class, Request.class, Response.class}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        hideLoading();
                                        // A non-200 HTTP status or a body that did not parse as
                                        // JSON only hides the loading view, with no message to the
                                        // user.
                                        if (response.code() == 200 && jSONObject != null) {
                                            if ("200".equals(jSONObject.optString("resultCode"))) {
                                                // 60000 ms total with a 1000 ms interval gives about
                                                // one tick per second; the button stays disabled
                                                // from the first onTick until onFinish.
                                                time = new TimeCount(60000L, 1000);
                                                time.start();
                                                // The colour is restored to grey only in
                                                // TimeCount.onFinish.
                                                btn_verifyCode.setTextColor(Color.parseColor("#FF9515"));
                                                toast(getString(R.string.str_dengdaijieshouduanxin));
                                            } else {
                                                toast(jSONObject.optString("resultMessage"));
                                            }
                                        }
                                    }

                                    @Override
                                    public void onJsonError(boolean flag, Call call, Response response, Exception e) {
                                        if (PatchProxy.proxy(new Object[]{Byte.valueOf(flag ? (byte) 1 : 0), call, response, e}, this, changeQuickRedirect, false, 2855, new Class[]{Boolean.TYPE, Call.class, Response.class, Exception.class}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        hideLoading();
                                        toast("网络错误，稍后重试!");
                                    }
                                });
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else {
                    toast(getString(R.string.str_shurushoujihaomatishi));
                }

            }
        });
        start_verify.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override // android.view.View.OnClickListener
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2856, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                AppUtils.hideSoftInputMethod(activity, v);
                // Both the id and the display name of the property company must be set; property
                // is "" until the first successful pick.
                if (propertyId == null || "".equals(property)) {
                    Toast.makeText(activity, "请选择物业公司！", Toast.LENGTH_LONG).show();
                    return;
                }
                if (TextUtils.isEmpty(mProjectName) || TextUtils.isEmpty(mProjectId)) {
                    Toast.makeText(activity, "请选择小区名称！", Toast.LENGTH_LONG).show();
                    return;
                }
                // The checks run in a fixed order (company, project, non-empty number, valid
                // number, non-empty code), and only the first failing one is reported.
                if ("".equals(phone_no.getText().toString())) {
                    Toast.makeText(activity, "请输入业主手机号码！", Toast.LENGTH_LONG).show();
                    return;
                } else if (!isPhoneNum(phone_no.getText().toString())) {
                    toast(getString(R.string.str_shuruzhengquehaoma));
                    return;
                } else if (regist_verify_code.getText().toString().length() <= 0) {
                    Toast.makeText(activity, "请填写验证码！", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    startVerify();
                }

            }
        });
    }

    // 开始查寻
    private void startVerify() {
        // Sends the validated form to the unbound-house query and, when houses come back, opens
        // BoundPayHouseCheckActivity for the user to confirm them.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2843, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no connection only a toast is shown and no loading view is started, so none has to
        // be hidden later.
        if (AppUtils.checkNet(activity)) {
            try {
                showLoading();

                SpUtil spUtil = new SpUtil(activity);
                JSONObject out = new JSONObject();
                JSONObject args = new JSONObject();
                if ("1".equals(payType))
                    out.putOpt("service", "cn.vallevel.payservice-x~api~G_NotBindHouseList");
                else
                    out.putOpt("service", "cn.vallevel.payservice-tw~api~G_NotBindHouseList");
                out.putOpt("args", args);
                args.putOpt("mobile", phone_no.getText().toString());
                // tenantryId and projectId carry the company and project ids chosen through the
                // pickers; uid is the contactId read from SpUtil and is sent as stored.
                args.putOpt("manageType", AppConfig.APP_TYPE);
                args.putOpt("tenantryId", propertyId);//物业公司编号
                args.putOpt("projectId", mProjectId);//小区编号
                args.putOpt("verifyCode", regist_verify_code.getText().toString());
                args.putOpt("uid", spUtil.getStringValue("contactId"));

                // Uses the same payType switch as the code request, so the code is checked by the
                // same service variant that issued it.
                OkHttpUtils.post("1".equals(payType) ? "https://pay.payservice.example/api/v8" : "https://pay.payservice.example/apitw/v8")
                        .tag(this)
                        .postJson(out.toString())
                        .execute(new OkHttpJsonCallback() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override // com.renvelor.brc.util.OkHttpJsonCallback
                            public void onJsonResponse(boolean flag, JSONObject jSONObject, Request request, Response response) {
                                if (PatchProxy.proxy(new Object[]{Byte.valueOf(flag ? (byte) 1 : 0), jSONObject, request, response}, this, changeQuickRedirect, false, 2857, new Class[]{Boolean.TYPE, JSONObject.class, Request.class, Response.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                hideLoading();
                                // As with the code request, a bad HTTP status or null JSON ends
                                // silently once loading is hidden.
                                if (response.code() != 200 || jSONObject == null) {
                                    return;
                                }
                                try {
                                    // getString and getJSONArray throw JSONException when
                                    // resultCode, resultData or resultMessage is missing; the
                                    // catch below only prints it, so the user sees nothing.
                                    if ("200".equals(jSONObject.getString("resultCode"))) {
                                        JSONArray hlist = jSONObject.getJSONArray("resultData");
                                        // An empty resultData array means no houses matched, so
                                        // the screen stays open with a toast instead of opening
                                        // the check screen.
                                        if (hlist.length() == 0) {
                                            Toast.makeText(activity, "没有查询到房屋！", Toast.LENGTH_LONG).show();
                                            return;
                                        }
                                        Intent i = new Intent(activity, BoundPayHouseCheckActivity.class);
                                        i.putExtra("propertyId", propertyId);
                                        i.putExtra("property", property);
                                        // The house list travels as the array's JSON text,
                                        // together with the ids, phone number and payType the
                                        // check screen needs.
                                        i.putExtra("houseList", hlist.toString());
                                        i.putExtra("Phone", phone_no.getText().toString());
                                        i.putExtra("payType", payType);
                                        i.putExtra("projectId", mProjectId);//小区编号
                                        // Started for a result so that a successful bind there can
                                        // close this screen too (see HOUSE_LIST_REQUESTCODE in
                                        // onActivityResult).
                                        startActivityForResult(i, HOUSE_LIST_REQUESTCODE);
                                    } else {
                                        Toast.makeText(activity, jSONObject.getString("resultMessage"), Toast.LENGTH_LONG).show();
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void onJsonError(boolean flag, Call call, Response response, Exception e) {
                                if (PatchProxy.proxy(new Object[]{Byte.valueOf(flag ? (byte) 1 : 0), call, response, e}, this, changeQuickRedirect, false, 2858, new Class[]{Boolean.TYPE, Call.class, Response.class, Exception.class}, Void.TYPE).isSupported) {
                                    return;
                                }
                                // Only the loading view is cleared; the user gets no message for
                                // this failure.
                                hideLoading();

                            }
                        });

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast.makeText(this, "网络不给力哦！", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(requestCode), Integer.valueOf(resultCode), data}, this, changeQuickRedirect, false, 2844, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results (any resultCode other than RESULT_OK) are ignored for all three
        // request codes, which keeps the current selections.
        if (requestCode == HOUSE_REQUESTCODE && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                property_tv.setHint("请选择合作物业企业");
                property = data.getStringExtra("name");
                String newId = data.getStringExtra("id");
                // A project belongs to one company, so choosing a different company clears the
                // chosen project. Example: previous id "A", new "B" clears it; re-picking "A"
                // keeps it. On the first pick propertyId is null and nothing needs clearing.
                if (propertyId != null && !propertyId.equals(newId)) {
                    tv_project.setText("");
                    mProjectName = "";
                    mProjectId = "";
                }
                propertyId = newId;
                property_tv.setText(property);
            }
        } else if (requestCode == HOUSE_LIST_REQUESTCODE && resultCode == Activity.RESULT_OK) {//返回上个页面
            // The check screen finished the bind, so this screen reports RESULT_OK to its own
            // caller and closes.
            setResult(Activity.RESULT_OK);
            finish();
        } else if (requestCode == PROJECT_REQUESTCODE && resultCode == Activity.RESULT_OK) {
            // name, id and payType all come from the project picker's result.
            mProjectName = data.getStringExtra("name");
            mProjectId = data.getStringExtra("id");
            String newPayType = data.getStringExtra("payType");
            // The two booleans differ only when the "1"/non-"1" variant changes. Example: old "1",
            // new "2" gives true != false, so the countdown is reset; null to "3" gives false ==
            // false, so it is kept.
            if (time != null && "1".equals(payType) != "1".equals(newPayType)) {
                time.cancel();
                // CountDownTimer.cancel does not call onFinish, so it is called here to re-enable
                // the button and restore its text and colour. The code field is cleared because
                // that code came from the other service variant.
                time.onFinish();
                time = null;
                regist_verify_code.setText("");
            }
            payType = newPayType;
            tv_project.setText(mProjectName);
        }
    }

    // 电话号码验证
    private boolean isPhoneNum(String number) {
        // When the guard handles the call, its boxed Boolean result is returned in place of the
        // regex check.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{number}, this, changeQuickRedirect, false, 2845, new Class[]{String.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Accepts exactly 11 digits: a 1, then 3, 5, 8, 7, 4, 6 or 9, then nine more digits,
        // except that 15 may not be followed by 4. Example: "13812345678" matches; "15412345678"
        // fails on the third digit; "12812345678" fails on the second.
        Pattern p = Pattern
                .compile("^((13[0-9])|(15[^4,\\D])|(18[0-9])|(17[0-9])|(14[0-9])|(16[0-9])|(19[0-9]))\\d{8}$");
        Matcher m = p.matcher(number);
        return m.matches();
    }

    /**
     * Inner class, so it updates btn_verifyCode directly; it only touches the button and holds no
     * state of its own.
     */
    private class TimeCount extends CountDownTimer {
        public static ChangeQuickRedirect changeQuickRedirect;

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
        }

        @Override
        public void onFinish() {// 计时完毕时触发
            // Puts the button back in its idle state. It is also called by hand after cancel when
            // payType switches, so it must be safe to run on a button that is already idle.
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2859, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            btn_verifyCode.setTextColor(Color.parseColor("#666666"));
            btn_verifyCode.setText(getString(R.string.text_get_verify_code));
            btn_verifyCode.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {// 计时过程显示

            if (PatchProxy.proxy(new Object[]{Long.valueOf(millisUntilFinished)}, this, changeQuickRedirect, false, 2860, new Class[]{Long.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // Disabling on every tick keeps the button locked for the whole countdown, even though
            // the click handler never disables it itself.
            btn_verifyCode.setEnabled(false);
            // Integer division drops the fraction, so 59500 ms remaining shows as 59 followed by
            // the seconds suffix.
            btn_verifyCode.setText(millisUntilFinished / 1000 + getString(R.string.str_miao));
        }
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2846, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        // Cancelling stops further ticks and onFinish from touching the button after the activity
        // is gone.
        if (time != null) {
            time.cancel();
            time = null;
        }

        // Cancels every request tagged with this activity, so their callbacks do not update views
        // after destruction.
        OkHttpUtils.getInstance().cancelTag(this);
    }

}
