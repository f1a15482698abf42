/*
 * Runs the password-reset screen: the user enters a phone number, requests an SMS code, then
 * enters the code and a new password twice. Tapping get_auth_code validates the number, starts a
 * countdown on the button and asks the user service to send a code. A what-1 message to the public
 * handler stores the returned code and enables the reset button. Confirm validates the phone, code
 * and passwords before calling the reset service, and a what-0 message reports the result. tel and
 * smsCode carry state between the click handler and the handler, so a code must be requested
 * before a reset can go out.
 */
package com.peldelia.activity;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renvelor.brc.R;
import com.peldelia.service.IUserService;
import com.peldelia.serviceImpl.UserService;
import com.peldelia.utils.CheckInput;
import com.peldelia.utils.CodeCount;
import com.peldelia.utils.MsgTool;

import org.json.JSONException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_forget_pwd)
public class ForgetPwdActivity extends BaseActivity {

    @ViewInject(R.id.press_back)
    private FrameLayout press_back;
    @ViewInject(R.id.theme)
    private TextView theme;
    @ViewInject(R.id.get_auth_code)
    private TextView getCode;
    @ViewInject(R.id.phone_number)
    private EditText phoneNum;
    @ViewInject(R.id.auth_code)
    private EditText authCode;
    @ViewInject(R.id.password)
    private EditText password;
    @ViewInject(R.id.confirm_password)
    private EditText confirmPwd;
    @ViewInject(R.id.btn_resetpasswd_confirm)
    private Button resetPwd;

    private IUserService service = new UserService();

    /**
     * Set only when a code is requested, so it stays empty until then. Confirm refuses to reset
     * while it is empty.
     */
    private String tel = "";

    /**
     * Stays null until a what-1 message with status 0 brings a code.
     */
    private String smsCode;

    private boolean isHidePwd = true;    //默认显示密码为星号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        // drawables[2] is the right-hand eye icon from the layout, and its width defines the tap
        // zone. The open-eye icon is given the same bounds because setCompoundDrawables draws with
        // the bounds already set.
        final Drawable[] drawables = password.getCompoundDrawables();
        final int eyeWidth = drawables[2].getBounds().width();
        final Drawable drawableEyeOpen = getResources().getDrawable(R.mipmap.eye_black);//张开眼睛
        drawableEyeOpen.setBounds(drawables[2].getBounds());
        password.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                int width = view.getWidth();
                int height = view.getHeight();
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    // The tap zone runs from the eye's left edge to the view's right edge. For
                    // example, width 600, eye 48 and padding 20 give x between 532 and 600.
                    float start = width - eyeWidth - password.getPaddingRight();//内间距
                    float end = width;//开始和结束的距离
                    float top = 0;
                    float bottom = height;
                    float x = motionEvent.getX();
                    float y = motionEvent.getY();
                    if (x < end && x > start && y > top && y < bottom) {//限制区域
                        //点击了眼睛
                        isHidePwd = !isHidePwd;
                        if (isHidePwd) {
                            password.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]); //关闭眼睛
                            password.setTransformationMethod(PasswordTransformationMethod.getInstance());
                        } else {
                            password.setCompoundDrawables(drawables[0], drawables[1], drawableEyeOpen, drawables[3]);  //张开眼睛
                            // HideReturnsTransformationMethod shows the password as plain text.
                            password.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                        }
                    }
                }
                // Returning false lets the EditText still handle the touch for focus and cursor.
                return false;
            }
        });

        theme.setText(R.string.forget_passwd);



    }

    @Event({R.id.press_back, R.id.get_auth_code, R.id.btn_resetpasswd_confirm})
    private void onClick(View view) throws JSONException {
        switch (view.getId()) {
            case R.id.press_back:
                finishActivity();
                break;
            case R.id.get_auth_code:
                tel = phoneNum.getText().toString().trim();
                if (tel.length() == 0) {
                    Toast.makeText(this, getString(R.string.phone_num_notnull), Toast.LENGTH_SHORT).show();
                } else if (tel.length() != 11) {
                    Toast.makeText(this, getString(R.string.phone_num_err), Toast.LENGTH_SHORT).show();
                } else {
                    // The countdown starts before the request, so it runs even if building the
                    // request throws. The number held in tel is the one later checked against the
                    // reset input.
                    CodeCount codeCount = new CodeCount(this, getCode, 60000, 1000);
                    codeCount.start();
                    try {
                        service.cmd_remote_sms_code(MsgTool.buildMsgId(), tel, 4);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            case R.id.btn_resetpasswd_confirm:
                String phone = phoneNum.getText().toString().trim();

                if (phone.length() == 0) {
                    Toast.makeText(this, getString(R.string.phone_num_notnull), Toast.LENGTH_SHORT)
                            .show();
                    return;
                } else if (phone.length() > 0 && tel.length() == 0) {
                    Toast.makeText(this, getString(R.string.auth_code_err), Toast.LENGTH_SHORT).show();
                    return;
                }

                if (tel.length() == 0) {
                    Toast.makeText(this, getString(R.string.phone_num_notnull), Toast.LENGTH_SHORT)
                            .show();
                    return;
                } else if (tel.length() != 11) {
                    Toast.makeText(this, getString(R.string.phone_num_err), Toast.LENGTH_SHORT).show();
                    return;
                }
                // All spaces are removed, not only the leading and trailing ones.
                String pwd = password.getText().toString().replace(" ", "");
                String confirmPassword = confirmPwd.getText().toString().replace(" ", "");

                // The pattern check runs before the empty and length checks, so for input it
                // rejects its toast comes first, and both password fields are cleared.
                if (!CheckInput.isValidPass(pwd)) {
                    showToast(getString(R.string.toast_pwd_only_num_letter));
                    password.setText("");
                    confirmPwd.setText("");
                    return;
                }

                if (pwd.length() == 0) {
                    Toast.makeText(this, getString(R.string.passwd_notnull), Toast.LENGTH_SHORT)
                            .show();
                    return;
                } else if (pwd.length() < 1 || pwd.length() > 16) {
                    showToast(getString(R.string.toast_input_pwd_lenght));
                    return;
                } else if (!pwd.equals(confirmPassword)) {
                    Toast.makeText(this, getString(R.string.confirm_passwd_err), Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                String authCode1 = authCode.getText().toString().trim();
                // The reset is sent only after a code has arrived. The typed phone plus the typed
                // code must equal tel plus smsCode, compared as one joined string.
                if (smsCode != null && (tel + smsCode).equals(phoneNum.getText().toString().trim() + authCode1)) {
                    service.cmd_remote_reset_pwd(MsgTool.buildMsgId(), tel, authCode1, pwd);
                } else {
                    showToast(getString(R.string.toast_identifying_code_failed));
                }


                break;
        }

    }

    @Override
    protected void onDestroy() {
        setContentView(R.layout.view_null);
        super.onDestroy();
    }

    /**
     * Created on the activity's thread, so these messages are handled on that thread. what 0
     * carries the reset status in arg1, and what 1 carries "status" and "code" in its data bundle.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    int status = msg.arg1;
                    // On success the saved login entries in sp are removed, so the old password
                    // and token are not reused, and the screen closes.
                    if (msg.arg1 == 0) {
                        sp.remove("userTel");
                        sp.remove("userPwd");
                        sp.remove("remote_token");
                        showToast(getResources().getString(R.string.toast_pwd_updated_success));
                        ForgetPwdActivity.this.finishActivity();
                    } else {
                        checkStatus(status);
                    }
                    break;
                case 1:
                    Bundle bundle = msg.getData();
                    int reStatus = bundle.getInt("status");
                    // A zero status with a null code still counts as a failure to get a code.
                    if (reStatus == 0) {
                        String code = bundle.getString("code");
                        if (code != null) {
                            smsCode = code;
                            resetPwd.setEnabled(true);
                        } else {
                            Toast.makeText(ForgetPwdActivity.this, getResources().getString(R.string.toast_identifying_code_get_failed), Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        checkStatus(reStatus);
                    }


                    break;
            }
            super.handleMessage(msg);
        }
    };


}
