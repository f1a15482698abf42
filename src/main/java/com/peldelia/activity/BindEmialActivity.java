/*
 * Binds or updates the account's email address; whether a "bindEmail" extra was passed decides
 * which. Confirm checks the text, shows the loading dialog, starts an eight-second timeout and
 * sends the set-mail command. mHandler then ends the wait in one of two ways: on the timeout, or
 * on a result message whose arg1 holds the server status. On status 0 it returns
 * RESPONSE_BIND_EMAI to the caller and closes.
 */
package com.peldelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.peldelia.service.IMessageService;
import com.peldelia.serviceImpl.MessageService;
import com.peldelia.utils.MsgTool;

import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_bind_email)
public class BindEmialActivity extends BaseActivity {

    /**
     * OVETTIME and RESPONSE_BIND_EMAI share the value 0 without clashing, because one is read as
     * Message.what and the other as an activity result code.
     */
    public final static int HANDLER_WHAT_OVETTIME = 0x0000;
    public final static int HANDLER_WHAT_SET_EMAI = 0x0447;
    public final static int RESPONSE_BIND_EMAI = 0x0000;
    @ViewInject(R.id.press_back)
    private FrameLayout press_back;
    @ViewInject(R.id.tv_bind_emai)
    private TextView tv_bind_emai;
    @ViewInject(R.id.et_bind_emai)
    private EditText et_bind_emai;
    @ViewInject(R.id.theme)
    private TextView theme;
    @ViewInject(R.id.tv_confirm_update)
    private TextView tv_confirm_update;
    private IMessageService service = new MessageService();
    private String bindEmail;
    private Timer mTimer;


    /**
     * This handler is built on the main thread during construction with the no-argument
     * constructor, so handleMessage runs on the UI thread even when the Timer's background thread
     * posts to it.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_WHAT_OVETTIME:
                    showToast(R.string.toast_response_overtime);
                    mDialog.dismiss();
                    break;
                case HANDLER_WHAT_SET_EMAI:
                    mDialog.dismiss();
                    // Cancels the pending timeout so that a late timer tick cannot show the
                    // overtime toast after a result has already come back.
                    removeLocalTimer();
                    int status = msg.arg1;
                    if(status == 0) {
                        Intent intent = new Intent();
                        // The empty Intent carries only the result code back to the activity that
                        // started this one.
                        BindEmialActivity.this.setResult(RESPONSE_BIND_EMAI,intent);
                        finishActivity();
                    } else {
                        checkStatus(status);
                    }
                    break;

            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        bindEmail = getIntent().getStringExtra("bindEmail");
        initView();
    }

    /**
     * An empty or missing extra means no email is bound yet, so the screen shows bind titles and
     * an empty field. Otherwise it prefills the current address and puts the cursor after its last
     * character.
     */
    private void initView() {
        if (TextUtils.isEmpty(bindEmail)) {
            tv_bind_emai.setText(getString(R.string.bind_email) + ":");
            theme.setText(R.string.bind_email);
        } else {
            tv_bind_emai.setText(getString(R.string.update_email) + ":");
            et_bind_emai.setText(bindEmail);
            et_bind_emai.setSelection(bindEmail.length());
            theme.setText(R.string.update_email);
        }
    }

    private void bindEmail() {
        String email = et_bind_emai.getText().toString().trim();
        if (TextUtils.isEmpty(email)) {
            showToast(getString(R.string.toast_email_cannot_be_null));
            return;
        }
        // The address is checked before the dialog and timer start, so a rejected address never
        // leaves a spinner or a pending timeout behind.
        if (checkEmaile(email)) {
            mDialog.show();
            addLocalTimer();
            service.cmd_set_mail(MsgTool.buildMsgId(), userTel, token, email);
        } else {
            showToast(getString(R.string.toast_email_check_invalid));

        }
    }

    //check the email is valid
    private static boolean checkEmaile(String emaile) {
        String RULE_EMAIL = "^\\w+((-\\w+)|(\\.\\w+))*\\@[A-Za-z0-9]+((\\.|-)[A-Za-z0-9]+)*\\.[A-Za-z0-9]+$";
        //正则表达式
        Pattern p = Pattern.compile(RULE_EMAIL);
        //把正则表达式和要验证email地址的字符串编译为一个匹配模式
        Matcher m = p.matcher(emaile);
        //判断需要验证的email字符串是否符合定义的正则表达式
        return m.matches();
    }

    @Event({R.id.press_back, R.id.tv_confirm_update})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.press_back:
                finishActivity();
                break;
            case R.id.tv_confirm_update:
                bindEmail();
                break;
        }
    }

    private void addLocalTimer() {
        mTimer = new Timer();
        // This one-shot task fires once after 8000 ms. It only posts a message, because it runs on
        // the Timer's own thread, not the UI thread.
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = HANDLER_WHAT_OVETTIME;
                if (mHandler != null) {
                    mHandler.sendMessage(msg);
                }
            }
        }, 8 * 1000);
    }

    private void removeLocalTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

}
