/*
 * Collects an old password and a new one typed twice, checks them, and returns the new value to
 * the caller as the "pwd" extra with RESULT_CODE_MODIFY_PWD before closing. The old password is
 * only checked for being non-empty and is not returned. Cancel and back close without setting a
 * result.
 */
package com.peldelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvelor.brc.R;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_modify_windowlock_pwd)
public class ModifyPwdActivity extends BaseActivity {

    @ViewInject(R.id.press_back)
    private FrameLayout press_back;
    @ViewInject(R.id.btn_confirm)
    private Button btn_confirm;
    @ViewInject(R.id.btn_cancel)
    private Button btn_cancel;
    @ViewInject(R.id.et_enter_pwd)
    private EditText et_enter_pwd;
    @ViewInject(R.id.et_enter_new_pwd)
    private EditText et_enter_new_pwd;
    @ViewInject(R.id.et_confirm_new_pwd)
    private EditText et_confirm_new_pwd;
    @ViewInject(R.id.theme)
    private TextView theme;

    public static final int REQUEST_CODE_MODIFY_PWD = 2010;
    public static final int RESULT_CODE_MODIFY_PWD = 2011;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        theme.setText(R.string.modify_pwd);
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldPwd = et_enter_pwd.getText().toString();
                String newPwd = et_enter_new_pwd.getText().toString();
                String confirmPwd = et_confirm_new_pwd.getText().toString();
                // The checks run in order and stop at the first failure: old or new empty,
                // confirmation empty, either new entry not exactly 4 characters, then a mismatch.
                // Example: new "123" with confirm "123" fails on length. New "1234" with confirm
                // "1243" passes the length check and fails equality.
                if (TextUtils.isEmpty(newPwd) || TextUtils.isEmpty(oldPwd)) {
                    showToast(R.string.pwd_no_empty);
                } else if (TextUtils.isEmpty(confirmPwd)) {
                    showToast(R.string.pwd_confirm_no_empty);
                }
                //密码长度等于4位
                else if (newPwd.length() != 4 || confirmPwd.length() != 4) {
                    showToast(R.string.toast_pwd_length_must_be_4);
                } else if (newPwd.equals(confirmPwd)) {
                    //新密码和确认密码一致，传输数据
                    Intent intent = new Intent();
                    intent.putExtra("pwd", confirmPwd);
                    // Only the confirmed value leaves the screen. The caller reads it under "pwd"
                    // when the result code is RESULT_CODE_MODIFY_PWD.
                    setResult(RESULT_CODE_MODIFY_PWD, intent);
                    finishActivity();
                } else {
                    showToast(R.string.pwd_not_same);
                }

            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        press_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }

}
