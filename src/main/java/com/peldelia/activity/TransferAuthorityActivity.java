/*
 * Sends gw_set2admin with the typed phone number for the current gateway, then waits on EventBus
 * for the status. Registering in onCreate and unregistering in onDestroy limit replies to the time
 * this screen exists.
 */
package com.peldelia.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.renvelor.brc.R;
import com.peldelia.service.IGwService;
import com.peldelia.serviceImpl.GwService;
import com.peldelia.utils.MsgTool;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Hands the administrator rights of the current gateway to another of its users (gw_set2admin).
 * The reply status arrives from GwUser2Admin as a posted Integer.
 */
@ContentView(R.layout.activity_transfer_authority)
public class TransferAuthorityActivity extends BaseActivity {
    @ViewInject(R.id.edit_phone_number)
    private EditText phoneNum;

    private IGwService service = new GwService();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // Any Integer posted on the default bus while this screen exists reaches onSet2Admin,
        // because EventBus matches events by type.
        EventBus.getDefault().register(this);
    }

    @Event({R.id.press_back, R.id.btn_confirm})
    private void onClick(View view) throws JSONException {
        if (view.getId() == R.id.press_back) {
            finishActivity();
            return;
        }
        String phone = phoneNum.getText().toString().trim();
        // Only emptiness is checked before sending.
        if (phone.equals("")) {
            showToast(getString(R.string.phone_num_notnull));
            return;
        }
        mDialog.show();
        addRequestTimer();
        service.cmd_remote_gw_set2admin(MsgTool.buildMsgId(), userTel, token, config.getCurrentSn(), phone);
    }

    /**
     * MAIN mode runs this on the main thread, so the dialog and toasts can be used whichever
     * thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSet2Admin(Integer status) {
        removeRequestTimer();
        mDialog.dismiss();
        // 0 means done and closes the screen; any other status goes to checkStatus and the screen
        // stays.
        if (status == 0) {
            finishActivity();
        } else {
            checkStatus(status);
        }
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
