/*
 * Runs the phone-number sign-up screen. The user enters a number, requests an SMS code, chooses
 * and confirms a password, accepts the agreement and submits. Views are bound by xUtils injection
 * in onCreate, and clicks on the annotated views all arrive in onClick. Requests go out through
 * IUserService, and their outcomes come back as messages to the public handler. A what 1 message
 * delivers the SMS code, which is kept in smsCode and enables the register button. A what 0
 * message delivers the registration status; on success the token is stored under remote_token and
 * the screen closes.
 */
package com.peldelia.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.peldelia.utils.SharedPreferenceHelper;

import org.json.JSONException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_register)
public class RegisterActivity extends BaseActivity {

    @ViewInject(R.id.press_back)
    private FrameLayout press_back;
    @ViewInject(R.id.btn_register)
    private Button btnRegister;
    @ViewInject(R.id.get_auth_code)
    private TextView getCode;
    @ViewInject(R.id.phone_number)
    private EditText phoneNum;
    @ViewInject(R.id.password)
    private EditText passWord;
    @ViewInject(R.id.confirm_password)
    private EditText confirmPwd;
    @ViewInject(R.id.auth_code)
    private EditText authCode;
    @ViewInject(R.id.agreement_checkBox1)
    private CheckBox checkBox;
    @ViewInject(R.id.agreement_txt)
    private TextView agreementTxt;
    @ViewInject(R.id.theme)
    private TextView theme;
    @ViewInject(R.id.reg_checkbox)
    private TextView agree;

    /**
     * Created in onCreate; it is null until then.
     */
    private IUserService service;
    /**
     * Code received in a what 1 message. It stays null until one arrives, and registration is
     * refused while it is null.
     */
    private String smsCode = null;
    SharedPreferenceHelper sp = SharedPreferenceHelper.getInstance(getBaseContext(),"userInfo");

    /**
     * Number captured when a code is requested. Registration checks and sends this value rather
     * than the text currently in the field.
     */
    private String tel = "";
    /**
     * True means the password is masked, which is the field's starting state; each tap on the
     * right-hand icon flips it.
     */
    private boolean isHidePwd = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @ViewInject fields and the @Event handler. Every view field is null until this
        // runs, so it must come before any use below.
        x.view().inject(this);

        theme.setText(R.string.register_btn);

        service =new UserService();

        // The order is left, top, right, bottom, so index 2 is the right-hand icon. The layout
        // must give the password field one, or getBounds fails here.
        final Drawable[] drawables = passWord.getCompoundDrawables();
        final int eyeWidth = drawables[2].getBounds().width();//获取到控件右边图标的宽度

        //获取到小眼睛图片
        final Drawable drawableEyeOpen = getResources().getDrawable(R.mipmap.eye_black);
        // setCompoundDrawables draws with each drawable's own bounds, so the open-eye icon copies
        // the original icon's bounds to appear at the same size.
        drawableEyeOpen.setBounds(drawables[2].getBounds());

        passWord.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    float left;
                    // The hit zone is the strip holding the right icon. With a view 600 px wide, a
                    // 48 px icon and 20 px right padding, left is 532, so taps with x between 532
                    // and 600 toggle.
                    left = view.getWidth() - eyeWidth - passWord.getPaddingRight();
                    float right = view.getWidth();
                    float bottom = view.getHeight();
                    float x = motionEvent.getX();
                    float y = motionEvent.getY();

                    if (x < right && x > left && y > 0 && y < bottom) {

                            // The state is flipped first so the branch below applies the new
                            // state. Masked restores the original icon and password
                            // transformation; shown swaps in the open eye and plain text.
                            isHidePwd = !isHidePwd;
                            if (isHidePwd) {
                                //隐藏密码，恢复右边原来的图标
                                passWord.setCompoundDrawables(drawables[0], drawables[1], drawables[2], drawables[3]);
                                passWord.setTransformationMethod(PasswordTransformationMethod.getInstance()); // 密码不可见

                            } else {
                                //显示密码，右边换成小眼睛图标
                                passWord.setCompoundDrawables(drawables[0], drawables[1], drawableEyeOpen, drawables[3]);
                                passWord.setTransformationMethod(HideReturnsTransformationMethod.getInstance()); // 密码可见

                            }
                      }
                }

                // Returning false leaves the event to the EditText, so taps still place the cursor
                // and focus the field.
                return false;
            }
        });
    }


    /**
     * One handler serves the five annotated views and dispatches by view id.
     */
    @Event({R.id.get_auth_code,R.id.btn_register,R.id.press_back,R.id.reg_checkbox,R.id.agreement_txt})
    private  void onClick(View view) throws JSONException {

        switch (view.getId()){

            case R.id.press_back:
                finishActivity();
                break;
            //获取验证码
            case R.id.get_auth_code:
                // Saved in the field so that registration later uses the number the code was sent
                // to.
                tel  = phoneNum.getText().toString();
                if (tel.length() == 0) {
                    Toast.makeText(RegisterActivity.this, getString(R.string.phone_num_notnull), Toast.LENGTH_SHORT).show();
                    return ;
                }else if (tel.length() !=11 ) {
                    Toast.makeText(RegisterActivity.this, getString(R.string.phone_num_err), Toast.LENGTH_SHORT).show();
                    return ;
                }else {
                    // Counts down 60 s in 1 s ticks, driving the getCode view during the wait.
                    CodeCount count = new CodeCount(RegisterActivity.this,getCode,60000L,1000L);
                    //开启60秒计时器
                    count.start();

                    //发送获取验证码的命令
                    try {
                        // The code itself arrives later as a what 1 message to handler. A
                        // JSONException here is only logged, and the countdown keeps running.
                        service.cmd_remote_sms_code(MsgTool.buildMsgId(),tel,1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            //注册
            case R.id.btn_register:

                    // All four inputs are trimmed, so leading or trailing spaces never reach the
                    // checks or the request.
                    String Code = authCode.getText().toString().trim();
                    String pwd = passWord.getText().toString().trim();
                    String cPwd = confirmPwd.getText().toString().trim();
                    String phoneNumber =phoneNum.getText().toString().trim();

                if(phoneNumber.length() == 0){
                    Toast.makeText(RegisterActivity.this,getString(R.string.phone_num_notnull),Toast.LENGTH_SHORT).show();
                    return ;
                }else if(phoneNumber.length() > 0 && tel.length() == 0){
                    Toast.makeText(RegisterActivity.this,getString(R.string.auth_code_err),Toast.LENGTH_SHORT).show();
                    return ;
                }else if(tel.length() == 0){
                    Toast.makeText(RegisterActivity.this,getString(R.string.phone_num_notnull),Toast.LENGTH_SHORT).show();
                    return ;
                } else if (tel.length() != 11) {
                    Toast.makeText(RegisterActivity.this, getString(R.string.phone_num_err), Toast.LENGTH_SHORT).show();
                    return ;
                }else if (!CheckInput.isValidPass(pwd)){
                    showToast(getString(R.string.toast_pwd_only_num_letter));
                    passWord.setText("");
                    confirmPwd.setText("");
                    return;
                }else if(pwd.length() == 0){
                    Toast.makeText(RegisterActivity.this,getString(R.string.passwd_notnull),Toast.LENGTH_SHORT).show();
                    return ;
                }else if(pwd.length() < 1 || pwd.length() > 16){
                    showToast(getString(R.string.toast_input_pwd_lenght));
                    return ;
                }

                else if (!pwd.equals(cPwd)) {
                    Toast.makeText(RegisterActivity.this, getString(R.string.confirm_passwd_err), Toast.LENGTH_SHORT).show();
                    return ;
                }else if(!checkBox.isChecked()){
                    Toast.makeText(RegisterActivity.this,getString(R.string.please_check_agreement),Toast.LENGTH_SHORT).show();
                    return ;
                }else if(smsCode != null && (smsCode + tel).equals(Code + phoneNum.getText().toString().trim())){
                    // Sends tel and the trimmed password; the status comes back as a what 0
                    // message.
                    service.cmd_remote_user_reg(MsgTool.buildMsgId(),tel,pwd);
                }else {
                    showToast(getString(R.string.toast_identifying_code_failed));
                    return ;
                }
                break;
            case R.id.agreement_txt:
                Intent intent = new Intent(this, AgreementActivity.class);
                // Request code 110 pairs with the check in onActivityResult.
                startActivityForResult(intent, 110);
                break;
            case R.id.reg_checkbox:
                // The label toggles the checkbox, so tapping the text behaves like tapping the
                // box.
                if (checkBox.isChecked()){
                    checkBox.setChecked(false);
                }else{
                    checkBox.setChecked(true);
                }
                break;
            default:
                break;
        }

    }



    @Override
    protected  void onActivityResult(int requestCode, int resultCode, Intent intent) {

        // Only a 111 result to the 110 request with isAgree true ticks the box. Any other result
        // leaves it unchanged, so returning never unticks it.
        if (requestCode == 110 && resultCode == 111) {
            if (intent.getBooleanExtra("isAgree", false)) {
                checkBox.setChecked(true);
            }
        }

        super.onActivityResult(requestCode, resultCode, intent);
    }


    /*****************消息处理********************/
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // A what 0 message carries the registration status in its bundle under status; 0
                // means success.
                case 0:
                    Bundle  bundle = msg.getData();
                    int sta = bundle.getInt("status");

                    if (sta == 0) {
                        String token = bundle.getString("token");
                        // The token is saved in the userInfo preferences before the screen is
                        // left.
                        sp.putString("remote_token",token);

                        showToast(getResources().getString(R.string.toast_regist_success));
                        // Leaves the screen after success, as the back key would.
                        onBackPressed();

                    }else if(sta == 0x40002001){
                        showToast(getResources().getString(R.string.toast_tel_registed));
                    }else if(sta == 0x40002009){
                        showToast(getResources().getString(R.string.toast_identifying_code_invalid));
                    }else {
                        checkStatus(sta);
                    }
                    break;
                // A what 1 message carries the code-request result. The code is kept only when
                // status is 0 and a code is present; a non-zero status is ignored without a
                // message.
                case 1:
                    Bundle bundle1 =msg.getData();
                    int s = bundle1.getInt("status");
                    if (s == 0){
                        String smsCode = bundle1.getString("code");
                        if (smsCode != null) {
                            // The field is assigned through the outer reference because the local
                            // smsCode shadows it.
                            RegisterActivity.this.smsCode = smsCode;
                            // Once a code is held the register button is enabled, and nothing here
                            // disables it again.
                            btnRegister.setEnabled(true);
                        } else {
                            Toast.makeText(RegisterActivity.this, getResources().getString(R.string.toast_identifying_code_get_failed), Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };


    @Override
    protected void onDestroy() {
        // Drops pending messages so that none is handled after the activity is gone; the field is
        // then nulled.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        setContentView(R.layout.view_null);
        super.onDestroy();
    }
}
