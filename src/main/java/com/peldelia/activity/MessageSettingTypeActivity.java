/*
 * Loads and saves the push channel switches (APP, SMS, WeChat, email) for one message category
 * chosen by the caller's "item" extra. onCreate maps that label to a type code, shows the loading
 * dialog, starts an 8-second timeout and requests the current config. Replies are handled in
 * mHandler by what code. A good config reply renames rows, copies each switch into the int fields,
 * fills the adapter, then requests the SMS balance and the bound email, which add an info line to
 * their rows. Confirm sends the four fields back and closes on success.
 */
package com.peldelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.peldelia.adapter.messagePageAdapter.MessageTypeListAdapter;
import com.peldelia.bean.EventBusModel.MessageSettingBean;
import com.peldelia.service.IMessageService;
import com.peldelia.serviceImpl.MessageService;
import com.belsalin.iot.iot_library.camera.util.CommonUtils;
import com.peldelia.utils.LoadingDialog;
import com.peldelia.utils.MsgTool;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_message_setting_type)
public class MessageSettingTypeActivity extends BaseActivity {

    @ViewInject(R.id.press_back)
    private FrameLayout press_back;
    @ViewInject(R.id.message_type_listView)
    private ListView listView;
    @ViewInject(R.id.btn_confirm)
    private FrameLayout confirm;
    @ViewInject(R.id.theme)
    private TextView theme;

    private IMessageService service = new MessageService();
    private MessageTypeListAdapter adapter;
    private LoadingDialog dialog;
    private String type;  //布防报警（撤防），门锁，重要事件请求 type

    //后台返回的布防报警设置参数
    public int app = 0;     //0关闭;1开启
    public int sms = 0;     //短信开关，1打开，0关闭
    public int wechat = 0;  //微信
    public int email = 0;   //邮件
    private int smsbalance;  //短信剩余条数
    private String bindEmail;  //绑定的邮箱地址

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        initView();
        // The extra is compared with the localized resource text, so the caller must pass one of
        // these exact strings; the same label also forms the title.
        String item = getIntent().getStringExtra("item");
        if (getString(R.string.news_alarm).equals(item)) {//布防报警
            type = "Alert";
        } else if (getString(R.string.news_doorlock).equals(item)) {//门锁
            type = "Lock";
        } else if (getString(R.string.news_event).equals(item)) {//重要事件请求
            type = "Event";
        }
        theme.setText(item + getString(R.string.title_msg_push_setting));
        // The dialog and timer start before the request because the config reply case dismisses
        // the dialog and cancels the timer.
        dialog.show();
        addLocalTimer();
        // The SMS balance and bound email are requested only after this reply succeeds, not here.
        service.cmd_msgpush_getconfig(MsgTool.buildMsgId(), userTel, "", token, type);
    }

    private void initView() {
        dialog = new LoadingDialog(this, R.layout.view_tips_loading, "查询中....");
        dialog.setCanceledOnTouchOutside(false);
        adapter = new MessageTypeListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the email row reacts. The match works only after the config reply has
                // renamed that row to R.string.email. bindEmail is still null if the email reply
                // has not arrived yet.
                MessageSettingBean bean = adapter.getItem(position);
                //邮箱绑定
                if (getString(R.string.email).equals(bean.getName())) {
                    Intent intent = new Intent(MessageSettingTypeActivity.this, BindEmialActivity.class);
                    intent.putExtra("bindEmail", bindEmail);
                    // The result comes back in onActivityResult under REQUEST_BIND_EMAI.
                    startActivityForResult(intent, REQUEST_BIND_EMAI);
                }

            }
        });
    }

    /**
     * Sends the current app, sms, wechat and email values for this type. Within this class these
     * fields are set only from the config reply, so before that reply they are all 0. Success
     * closes the screen; a failure status goes to checkStatus and the screen stays open.
     */
    public void setMessageSetting() {
        dialog.show();
        addLocalTimer();
        service.cmd_msgpush_setconfig(MsgTool.buildMsgId(), userTel, "", token, type, app, sms, wechat, email);

    }

    @Event({R.id.btn_confirm, R.id.press_back})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_confirm:
                setMessageSetting();
                break;

            case R.id.press_back:
                finishActivity();
                break;
        }

    }

    /**
     * Rows from the last config reply. It is null until then, so the balance and email cases check
     * it before editing rows.
     */
    private ArrayList<MessageSettingBean> list;

    public static final int HANDLER_WHAT_GET_EMAI = 1093;
    public static final int HANDLER_WHAT_GET_SMS_BALANCE = 1092;
    public static final int HANDLER_WHAT_GET_MESSAGE_SETTING = 1090;
    public static final int HANDLER_WHAT_SET_MESSAGE_SETTING = 1091;
    public static final int HANDLER_WHAT_SET_EMAI = 1094;
    public static final int HANDLER_WHAT_OVETTIME = 0;

    /**
     * The no-argument Handler binds to the looper of the thread building the activity, the UI
     * thread, so the timer task can post to it from its own thread. In each case arg1 == 0 means
     * success, except the SMS balance reply, where the status is in arg2.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //查询布防报警设置
                case HANDLER_WHAT_GET_MESSAGE_SETTING:
                    dialog.dismiss();
                    removeLocalTimer();
                    if (msg.arg1 == 0) {
                        // The names arrive as Chinese labels. "APP" keeps its name, and the other
                        // three are swapped for localized strings. The later balance, email and
                        // click matches compare against those localized names. Example: a row "短信"
                        // with onOff 1 becomes R.string.sms and sets sms to 1. Rows with any other
                        // name are shown but set no field.
                        list = (ArrayList<MessageSettingBean>) msg.obj;
                        for (MessageSettingBean messageSettingBean : list) {
                            if ("APP".equals(messageSettingBean.getName())) {
                                app = messageSettingBean.getOnOff();
                            } else if ("短信".equals(messageSettingBean.getName())) {
                                messageSettingBean.setName(getString(R.string.sms));
                                sms = messageSettingBean.getOnOff();
                            } else if ("微信".equals(messageSettingBean.getName())) {
                                messageSettingBean.setName(getString(R.string.wechat));
                                wechat = messageSettingBean.getOnOff();
                            } else if ("邮件".equals(messageSettingBean.getName())) {
                                messageSettingBean.setName(getString(R.string.email));
                                email = messageSettingBean.getOnOff();
                            }
                        }
                        adapter.clearAndAddAll(list);
                        adapter.notifyDataSetChanged();
                        // Fetched only once the list exists, so their replies can find the rows to
                        // annotate.
                        service.cmd_msgpush_getsmsbalance(MsgTool.buildMsgId(), userTel, token, config.getCurrentSn());
                        service.cmd_get_email(MsgTool.buildMsgId(), userTel, token);
                    } else {
                        checkStatus(msg.arg1);
                    }
                    break;
                //修改布防报警设置
                case HANDLER_WHAT_SET_MESSAGE_SETTING:
                    dialog.dismiss();
                    removeLocalTimer();
                    if (msg.arg1 == 0) {
                        finishActivity();
                    } else {
                        checkStatus(msg.arg1);
                    }
                    break;
                //查询短信剩余条数
                case HANDLER_WHAT_GET_SMS_BALANCE:
                    // Here arg2 holds the status and arg1 the count. Example: arg2 0 and arg1 37
                    // sets the SMS row's info to the remaining-number label followed by 37.
                    int status = msg.arg2;
                    if (status == 0) {
                        smsbalance = msg.arg1;
                        // If the config list has not arrived yet, the balance is stored but no row
                        // changes.
                        if (CommonUtils.isListNotEmpty(list)) {
                            for (MessageSettingBean bean : list) {
                                if (getString(R.string.sms).equals(bean.getName())) {
                                    bean.setInfo(getString(R.string.remaining_number) + smsbalance);
                                    break;
                                }
                            }
                            // Re-adding the same list and notifying makes the adapter redraw the
                            // edited info line.
                            adapter.clearAndAddAll(list);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        checkStatus(status);
                    }
                    break;
                //查询绑定的邮箱
                case HANDLER_WHAT_GET_EMAI:
                    int status1 = msg.arg1;
                    if (status1 == 0) {
                        // A null or empty address shows the not-bound text on the row. The raw
                        // value is kept and passed to the next launch of the binding screen.
                        bindEmail = (String) msg.obj;
                        if (CommonUtils.isListNotEmpty(list)) {
                            for (MessageSettingBean bean : list) {
                                if (getString(R.string.email).equals(bean.getName())) {
                                    bean.setInfo(TextUtils.isEmpty(bindEmail) ? getString(R.string.not_bind_email) : bindEmail);
                                    break;
                                }
                            }
                            adapter.clearAndAddAll(list);
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        checkStatus(status1);
                    }
                    break;
                // Posted by the task scheduled in addLocalTimer.
                case HANDLER_WHAT_OVETTIME:
                    showToast(R.string.toast_response_overtime);
                    break;

            }

        }
    };

    private Timer mTimer;

    /**
     * Each call creates a fresh Timer whose single task fires after 8000 ms on the timer's thread.
     * The task sends HANDLER_WHAT_OVETTIME through mHandler so the toast is shown on the UI
     * thread.
     */
    protected void addLocalTimer() {
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = HANDLER_WHAT_OVETTIME;
                mHandler.sendMessage(message);
            }
        }, 8000);
    }

    /**
     * Cancelling drops the pending timeout, and nulling the field makes a second call a no-op.
     */
    protected void removeLocalTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }


    public static final int REQUEST_BIND_EMAI = 1;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Re-reads the bound email only when a result Intent came back and resultCode is 0. The
        // reply then updates the email row through HANDLER_WHAT_GET_EMAI.
        if (null != data) {
            switch (requestCode) {
                case REQUEST_BIND_EMAI:
                    if (resultCode == 0) {
                        service.cmd_get_email(MsgTool.buildMsgId(), userTel, token);
                    }
                    break;
            }
        }
    }
}
