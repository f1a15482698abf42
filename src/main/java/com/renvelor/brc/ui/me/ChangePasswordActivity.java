/*
 * Lets a signed-in user change their password. initViews wires the back button, focus-driven
 * underline colors, a show/hide checkbox and the submit button. The submit handler checks both
 * fields before changePw posts them as JSON together with the stored token. The server reply
 * decides the outcome: an "r" of 0 shows a success toast and closes the screen, another code shows
 * the server's "m" text, and an error callback shows a fixed retry message. Every method and
 * listener begins with a Robust PatchProxy guard; when an installed patch reports isSupported, the
 * patch has handled the call and the original body is skipped.
 */
package com.renvelor.brc.ui.me;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import com.renvelor.brc.R;
import com.renvelor.brc.ui.BaseActivity;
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

public class ChangePasswordActivity extends BaseActivity {
    /**
     * Robust patch hook read by this class's guards; while it is null no patch applies and each
     * guard falls through to the normal body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Underline views under the two password fields; their background color follows the matching
     * field's focus.
     */
    private View now_password_line;
    private View new_password_line;
    /**
     * Checkbox that switches masking of the current-password field.
     */
    private CheckBox hide_or_show_passworld;
    private Button btnNext;
    private View returnBtn;
    private EditText now_pwdEdit;
    private EditText new_pwdEdit;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5875, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews runs, because findViewById searches only the
        // inflated content view and would return null, making the listener setup throw.
        setContentView(R.layout.find_password_activity);
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5876, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        returnBtn = findViewById(R.id.return_btn);
        now_pwdEdit = (EditText) findViewById(R.id.now_pwdEdit);
        now_password_line = findViewById(R.id.now_password_line);
        new_pwdEdit = (EditText) findViewById(R.id.new_pwdEdit);
        new_password_line = findViewById(R.id.new_password_line);
        hide_or_show_passworld = findViewById(R.id.hide_or_show_passworld);
        btnNext = (Button) findViewById(R.id.btn_next);
        returnBtn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5879, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });
        // The focus listeners recolor the matching underline: one color while the field has focus,
        // the other once focus leaves.
        now_pwdEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{view, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5880, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (hasFocus) {
                    now_password_line.setBackgroundColor(Color.parseColor("#2BB2C1"));
                } else {
                    now_password_line.setBackgroundColor(Color.parseColor("#dfdfdf"));
                }
            }
        });
        new_pwdEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                if (PatchProxy.proxy(new Object[]{view, new Byte(hasFocus ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5881, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                if (hasFocus) {
                    new_password_line.setBackgroundColor(Color.parseColor("#2BB2C1"));
                } else {
                    new_password_line.setBackgroundColor(Color.parseColor("#dfdfdf"));
                }
            }
        });
        hide_or_show_passworld.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (PatchProxy.proxy(new Object[]{compoundButton, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5882, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Checked shows the current-password text unmasked, unchecked restores dot
                // masking; only now_pwdEdit's transformation changes here.
                if (isChecked) {
                    now_pwdEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    now_pwdEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                if (!TextUtils.isEmpty(new_pwdEdit.getText())) {
                    new_pwdEdit.setSelection(new_pwdEdit.getText().length());
                }
            }
        });
        btnNext.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5883, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Both values are read at click time, so edits made after an earlier rejected
                // attempt are picked up.
                String nowPassword = now_pwdEdit.getText().toString();
                String newPassword = new_pwdEdit.getText().toString();
                // If either field is empty, the not-empty message is shown and nothing is sent.
                if (StringUtils.isEmpty(nowPassword) || StringUtils.isEmpty(newPassword)) {
                    toast(getString(R.string.str_shurubuweikong));
                } else if (newPassword.length() < 6) {
                    toast("密码长度不够，请输入6至20位密码", Toast.LENGTH_SHORT);
                    new_pwdEdit.requestFocus();
                    return;
                } else {
                    // The request goes out only when AppUtils.networkFilter returns true for this
                    // activity; otherwise the click ends without a request.
                    if (AppUtils.networkFilter(ChangePasswordActivity.this)) {
                        changePw(nowPassword, newPassword);
                    }
                }
            }
        });
    }

    /**
     * Sends the change request with the new password as "p", the current one as "op" and the saved
     * token as "T".
     */
    private void changePw(String oldPassword, String newPassword) {
        if (PatchProxy.proxy(new Object[]{oldPassword, newPassword}, this, changeQuickRedirect, false, 5877, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            params.putOpt("p", newPassword);
            params.putOpt("op", oldPassword);
            params.putOpt("T", new SpUtil(this).getStringValue("token"));
            // The loading indicator is shown only after every parameter is set, so a JSONException
            // from putOpt skips both the indicator and the request; each callback below hides it
            // again.
            showLoading();
            // tag(this) marks the request with this activity so it can be found by tag later.
            OkHttpUtils.post("https://pm.property-app.example/xt/app/modifyPassword.app")
                    .tag(this)
                    .postJson(params.toString())
                    .execute(new OkHttpJsonCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onJsonResponse(boolean isFromCache, JSONObject json, Request request, Response response) {
                            if (PatchProxy.proxy(new Object[]{new Byte(isFromCache ? (byte) 1 : (byte) 0), json, request, response}, this, changeQuickRedirect, false, 5884, new Class[]{Boolean.TYPE, JSONObject.class, Request.class, Response.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Loading is hidden first so it clears on every reply path, including
                            // a non-200 code or a null json, which end with no message.
                            hideLoading();
                            if (response.code() == 200 && json != null) {
                                // optInt returns 0 when "r" is missing, so a reply without "r"
                                // also counts as success.
                                if (json.optInt("r") == 0) {
                                    toast(getString(R.string.change_pwd_success));
                                    finish();
                                    return;
                                }
                                // Any nonzero "r" shows the server's "m" text, and the screen
                                // stays open for another try.
                                toast(json.optString("m"));
                            }
                        }

                        @Override
                        public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                            if (PatchProxy.proxy(new Object[]{new Byte(isFromCache ? (byte) 1 : (byte) 0), call, response, e}, this, changeQuickRedirect, false, 5885, new Class[]{Boolean.TYPE, Call.class, Response.class, Exception.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Failures reported through OkHttpJsonCallback land here; after hiding
                            // loading, a fixed retry message is shown and the entered values stay
                            // in place.
                            hideLoading();
                            toast("网络错误，稍后重试!");
                        }
                    });
        } catch (JSONException e) {
            // On a JSONException the method only logs the stack trace.
            e.printStackTrace();
        }
    }
}
