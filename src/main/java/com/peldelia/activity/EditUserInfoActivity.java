/*
 * Shows the passed user's alias, phone number and validity times, sends an edit or delete command
 * to the current gateway, and waits for the reply in handler. A zero status closes the screen with
 * a result; any other status goes to checkStatus and the screen stays open. Each request is paired
 * with addRequestTimer here and removeRequestTimer in handler.
 */
package com.peldelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.peldelia.bean.BwUser;
import com.peldelia.service.IUserService;
import com.peldelia.serviceImpl.UserService;
import com.peldelia.utils.CheckInput;
import com.peldelia.utils.MsgTool;

import org.json.JSONException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Edits the alias and validity of a gateway user (the "userInfo" extra) or removes the user from
 * the gateway. Returns 204 with the edited "user", or 203 with the removed phone number as "userInfo".
 */
@ContentView(R.layout.activity_edit_user_info)
public class EditUserInfoActivity extends BaseActivity {
    @ViewInject(R.id.theme)
    private TextView theme;
    @ViewInject(R.id.edit_name)
    private EditText name;
    @ViewInject(R.id.edit_phone_number)
    private TextView phoneNum;
    @ViewInject(R.id.start_time)
    private EditText startTime;
    @ViewInject(R.id.end_time)
    private EditText endTime;

    private IUserService service = new UserService();
    private BwUser user;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // Required, because the fields below are filled from this user.
        user = (BwUser) getIntent().getSerializableExtra("userInfo");
        theme.setText(R.string.edit_user);
        name.setText(user.getUserAlias());
        phoneNum.setText(user.getPhoneNum());
        startTime.setText(user.getValidTimeStart());
        endTime.setText(user.getValidTime());
    }

    @Event({R.id.press_back, R.id.btn_confirm, R.id.btn_delete})
    private void onClick(View view) throws JSONException {
        switch (view.getId()) {
            case R.id.press_back:
                finishActivity();
                break;
            case R.id.btn_confirm:
                // Checks run in order: empty, more than 10 characters, then CheckInput; "  Tom  "
                // is trimmed to "Tom" first.
                String alias = name.getText().toString().trim();
                if (alias.equals("")) {
                    showToast(getString(R.string.toast_name_cannot_null));
                } else if (alias.length() > 10) {
                    showToast(getString(R.string.toast_length_cannot_over_ten));
                } else if (!CheckInput.isValidName(alias)) {
                    showToast(getString(R.string.toast_name_cannot_special_char));
                } else {
                    // The user object is changed before the request, so after a failed edit it
                    // still holds the new values, though it is not returned.
                    user.setUserAlias(alias);
                    user.setValidTimeStart(startTime.getText().toString().trim());
                    user.setValidTime(endTime.getText().toString().trim());
                    mDialog.show();
                    addRequestTimer();
                    // Sent with a new message id, the signed-in phone, an empty string, the token
                    // and the current gateway serial.
                    service.cmd_remote_gw_user_edit(MsgTool.buildMsgId(), userTel, "", token, config.getCurrentSn(), user);
                }
                break;
            case R.id.btn_delete:
                mDialog.show();
                addRequestTimer();
                // Deletion needs no input check; the user is sent as received.
                service.cmd_remote_gw_user_del(MsgTool.buildMsgId(), userTel, "", token, config.getCurrentSn(), user);
                break;
        }
    }

    /** what 0: gw_user_edit reply, 1: gw_user_del reply (status in arg1). */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            removeRequestTimer();
            mDialog.dismiss();
            // A non-zero arg1 goes to checkStatus and no result is set.
            if (msg.arg1 != 0) {
                checkStatus(msg.arg1);
                return;
            }
            Intent in = new Intent();
            // what 0 returns the edited user as 204; any other what returns only the phone number
            // as 203.
            if (msg.what == 0) {
                in.putExtra("user", user);
                setResult(204, in);
            } else {
                in.putExtra("userInfo", user.getPhoneNum());
                setResult(203, in);
            }
            finishActivity();
        }
    };
}
