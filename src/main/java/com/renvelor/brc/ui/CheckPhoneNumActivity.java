/*
 * Screen that checks the user's phone number and password before a phone change. initView fills
 * the phone field from stored preferences and wires the show/hide password box. The next button
 * runs onViewClicked, which validates the input and then calls checkPassword. checkPassword posts
 * the credentials as JSON; when the server answers with status "1" it opens ChangePhoneNumActivity
 * with the same phone and password, and any other status shows the server's message. Each method
 * first offers the call to PatchProxy and returns at once when the redirect in changeQuickRedirect
 * reports it as supported.
 */
package com.renvelor.brc.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvelor.brc.R;
import com.renvelor.brc.mvp.presenter.base.IPresenter;
import com.renvelor.brc.mvp.ui.activity.base.BaseActivity2;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.util.StringUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckPhoneNumActivity extends BaseActivity2 {
    public static ChangeQuickRedirect changeQuickRedirect;  //插桩代码的快速修复开关

    @BindView(R.id.regist_phone)
    EditText registPhone;
    @BindView(R.id.clear_regist_phone)
    ImageView clearRegistPhone;
    @BindView(R.id.phone_layout)
    LinearLayout phoneLayout;
    @BindView(R.id.phone_line)
    View phoneLine;
    @BindView(R.id.password_tip)
    TextView passwordTip;
    @BindView(R.id.pwdEdit)
    EditText pwdEdit;
    @BindView(R.id.hide_or_show_passworld)
    CheckBox hideOrShowPassworld;
    @BindView(R.id.password_layout)
    LinearLayout passwordLayout;
    @BindView(R.id.password_line)
    View passwordLine;
    @BindView(R.id.btn_next)
    Button btnNext;

    @Override
    public int getLayoutId() {
        return R.layout.activity_check_phone_num;
    }

    @Override
    public IPresenter createPresenter() {
        // Returns null because this screen keeps its logic in the activity and has no presenter.
        return null;
    }

    /**
     * 获取当前标题
     */
    @Override
    public int getCurrentTitle() {
        return R.string.change_phonenum;
    }

    /**
     * 启动页面的时候的预加载方法
     */
    @Override
    public void initView() {
        // Patch hook: when the redirect reports this call as supported, the body below is skipped
        // entirely.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2274, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Prefills the phone with the last stored login name; when one exists, focus moves to the
        // password because only that field still needs typing.
        String mobile = new SpUtil(this).getStringValue("preloginName");
        if (!TextUtils.isEmpty(mobile)) {
            registPhone.setText(mobile);
            pwdEdit.requestFocus();
        }
        hideOrShowPassworld.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (PatchProxy.proxy(new Object[]{buttonView, new Byte(isChecked?(byte)1:(byte)0)}, this, changeQuickRedirect, false, 2278, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Checked shows the password as plain text; unchecked masks it again.
                if (isChecked) {
                    pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                // Puts the cursor back at the end of any existing text after the transformation
                // method is swapped.
                if (!TextUtils.isEmpty(pwdEdit.getText()))
                    pwdEdit.setSelection(pwdEdit.getText().length());
            }
        });

    }


    /**
     * 获取数据
     */
    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2275, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Nothing extra to load here, so this defers to the base class.
        super.initData();
    }

    @OnClick({R.id.clear_regist_phone, R.id.btn_next})
    public void onViewClicked(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 2276, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // Both bound views share this handler and are told apart by id.
        switch (view.getId()) {
            case R.id.clear_regist_phone:
                // Clears the phone and refocuses it so the user can type a new number at once.
                registPhone.setText("");
                registPhone.requestFocus();
                break;
            case R.id.btn_next:
                String phone = registPhone.getText().toString();
                String password = pwdEdit.getText().toString();
                // Checks run in this order and stop at the first failure: empty phone, empty
                // password, then a password shorter than six characters. For example, "12345"
                // (length 5) is rejected and "123456" passes. Only the two password checks move
                // focus to the password field.
                if (StringUtils.isEmpty(phone)) {
                    toast(getString(R.string.str_shurubuweikong));
                    return;
                }
                if (StringUtils.isEmpty(password)) {
                    toast(getString(R.string.please_input_pwd));
                    pwdEdit.requestFocus();
                    return;
                }
                if (password.length()<6){
                    toast(getString(R.string.short_password));
                    pwdEdit.requestFocus();
                    return;
                }
                // The request is sent only when AppUtils.networkFilter returns true; otherwise the
                // click ends here.
                if (AppUtils.networkFilter(this))
                    checkPassword(phone, password);
                break;
        }
    }

    private void checkPassword(final String phone, final String password) {
        if (PatchProxy.proxy(new Object[]{phone, password}, this, changeQuickRedirect, false, 2277, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        try {
            // Builds the body {"params":{"mobile":phone,"password":password}} before showLoading,
            // so a JSONException leaves no loading indicator on screen.
            JSONObject mainObj = new JSONObject();
            JSONObject paramObj = new JSONObject();
            paramObj.putOpt("mobile", phone);
            paramObj.putOpt("password", password);
            mainObj.putOpt("params", paramObj);
            showLoading();
            // The request is tagged with this activity. Both callbacks below hide the loading
            // indicator shown just before this call.
            OkHttpUtils.post("https://api.service.example/api/customer/checkPassword").tag(this)
                    .postJson(mainObj.toString()).execute(new OkHttpJsonCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onJsonError(boolean is304, Call call, Response response, Exception e) {
                    if (PatchProxy.proxy(new Object[]{new Byte(is304?(byte)1:(byte)0), call, response, e}, this, changeQuickRedirect, false, 2279, new Class[]{boolean.class, Call.class, Response.class, Exception.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // On an error the indicator is hidden and no message is shown to the user.
                    hideLoading();
                }

                @Override
                public void onJsonResponse(boolean is304, JSONObject obj, Request request,
                                           Response response) {
                    if (PatchProxy.proxy(new Object[]{new Byte(is304?(byte)1:(byte)0), obj, request, response}, this, changeQuickRedirect, false, 2280, new Class[]{boolean.class, JSONObject.class, Request.class, Response.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    hideLoading();
                    // Only an HTTP 200 with a parsed body is acted on; any other response ends
                    // with just the indicator hidden.
                    if (response.code() == 200 && obj != null) {
                        // Status "1" opens ChangePhoneNumActivity with the phone and password as
                        // the "mobile" and "password" extras, and this activity stays open. Any
                        // other status toasts the server's "message" text.
                        if ("1".equals(obj.optString("status"))) {
                            Intent intent = new Intent(activity, ChangePhoneNumActivity.class);
                            intent.putExtra("mobile", phone);
                            intent.putExtra("password", password);
                            startActivity(intent);
                        } else {
                            toast(obj.optString("message"));
                        }
                    }
                }
            });
        } catch (JSONException e) {
            // Only logged: the request is never sent and the user sees nothing.
            e.printStackTrace();
        }
    }

}
