/*
 * Lists the stored timers from the local database and lets the user switch them through a gateway
 * command, showing a loading dialog while a reply is awaited. sendControlTimerCMD shows the
 * dialog, starts an 8 second timeout and sends the command. mHandler then handles, on the main
 * thread, the reply, the timeout or a delete result. The timeout timer and the handler are shared
 * state that removeCallTimer and onDestroy tear down.
 */
package com.peldelia.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.peldelia.adapter.timerPageAdapter.TimerListControlAdapter;
import com.peldelia.bean.TimerModel;
import com.peldelia.service.ITimerService;
import com.peldelia.serviceImpl.TimerService;
import com.peldelia.utils.LoadingDialog;
import com.peldelia.utils.MsgTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_timer_control)
public class TimerControlActivity extends BaseActivity {
    private List<TimerModel> timerList = new ArrayList<>();
    private ITimerService service;
    private TimerListControlAdapter adapter;
    private LoadingDialog dialog;

    @ViewInject(R.id.timer_list)
    private ListView listView;
    @ViewInject(R.id.ll_no_find)
    private LinearLayout linearLayout;
    @ViewInject(R.id.txt_no_find)
    private TextView noFind;
    @ViewInject(R.id.press_back)
    private FrameLayout press_back;
    @ViewInject(R.id.theme)
    private TextView theme;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        init();
    }

    /**
     * Also serves as a reload after deletions: it re-reads all timers, builds a fresh adapter,
     * then shows either the list or the empty-state view.
     */
    public void init() {
        service = new TimerService();
        theme.setText(R.string.title_timer);
        timerList = service.getAllTimerInfo(db);

        adapter = new TimerListControlAdapter(this);
        listView.setAdapter(adapter);

        dialog = new LoadingDialog(this, R.layout.view_tips_loading, "执行中....");
        dialog.setCanceledOnTouchOutside(false);
        if (timerList == null || timerList.size() == 0) {
            listView.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
            noFind.setText(R.string.no_timer);
        } else {
            listView.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);
            adapter.clearAndAddAll(timerList);
            adapter.notifyDataSetInvalidated();
        }
    }

    @Event(value = {R.id.press_back})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.press_back:
                finishActivity();
                break;
        }
    }

    /**
     * Message codes: 1 is a control reply, with arg1 0 for success and the changed TimerModel in
     * obj; 10 is a delete result, with the deleted ids in obj; 11 is the local timeout.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    int code = msg.arg1;
                    dialog.dismiss();
                    removeCallTimer();//取消定时器
                    if (code == 0) {
                        TimerModel timerModel = (TimerModel) msg.obj;
                        service.updateTimer(db, timerModel);//定时状态修改
                        if (timerModel != null) {
                            // The database is updated first, then the in-memory list is patched by
                            // id, so the adapter shows the new state without reloading.
                            for (TimerModel e : timerList) {
                                if (e.getId() == timerModel.getId()) {
                                    e.setState(timerModel.getState());
                                }
                            }
                        }
                        adapter.clearAndAddAll(timerList);
                        adapter.notifyDataSetInvalidated();
                    } else {
                        showToast(R.string.toast_control_failed);
                    }
                    break;
                case 10:
                    int code_delete = msg.arg1;
                    if (code_delete == 0) {
                        List<Integer> list = (List<Integer>) msg.obj;
                        for (Integer i : list) {
                            service.deleteTimerInfo(db,i);
                        }
                        // Reloads from the database so the list and the empty view reflect the
                        // removals.
                        init();
                    }
                    break;
                case 11:
                    dialog.dismiss();
                    showToast(R.string.toast_response_overtime);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    //控制定时
    public void sendControlTimerCMD(TimerModel timerModel) throws JSONException {
        // A null model sends nothing and shows no dialog. The timeout is armed before sending, so
        // a reply that never comes still closes the dialog after 8 seconds.
        if (timerModel != null) {
            dialog.show();
            addCallTimer();//添加定时器
            service.cmd_gateway_timer_control(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), token, timerModel);
        }
    }

    private Timer mCallTimer;

    //添加定时器
    protected void addCallTimer() {
        // The TimerTask runs on a background thread, so it only posts message 11 and leaves the UI
        // work to the handler. The null check covers a task firing after onDestroy has cleared
        // mHandler.
        mCallTimer = new Timer();
        mCallTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 11;
                if (mHandler != null) {
                    mHandler.sendMessage(msg);
                }
            }
        }, 8 * 1000);
    }

    //取消定时器
    public void removeCallTimer() {
        // Nulling the field makes repeated calls harmless.
        if (null != mCallTimer) {
            mCallTimer.cancel();
            mCallTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled and pending messages removed before the handler is nulled, so no
        // late timeout reaches a destroyed activity.
        removeCallTimer();
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        setContentView(R.layout.view_null);
        super.onDestroy();
    }
}
