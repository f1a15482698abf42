/*
 * Lists the gateway timers stored in the local database, deletes one on request, and opens the
 * editor to add one. Each onResume reloads the list through the timer service and shows either the
 * list or the empty-state panel. A delete shows a loading dialog, arms an 8-second timeout and
 * sends a delete command. On mHandler, what 10 is handled as the delete result, which prunes the
 * list and database, and what 11 as a timeout. mCallTimer is shared by arming, the result handler
 * and onDestroy.
 */
package com.peldelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.peldelia.adapter.timerPageAdapter.TimerListAdapter;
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

@ContentView(R.layout.activity_timer_manager)
public class TimerManagerActivity extends BaseActivity {

    private ITimerService service;

    @ViewInject(R.id.timer_listview)
    private ListView listView;

    @ViewInject(R.id.ll_no_find)
    private LinearLayout linearLayout;

    @ViewInject(R.id.txt_no_find)
    private TextView noFind;

    @ViewInject(R.id.press_back)
    private FrameLayout press_back;

    @ViewInject(R.id.btn_add)
    private FrameLayout btnAdd;

    @ViewInject(R.id.theme)
    private TextView theme;

    /**
     * Replaced by each init and pruned in place by the delete-result handler, so the adapter is
     * refilled from it after every change.
     */
    private List<TimerModel> timerList = new ArrayList<>();
    public TimerListAdapter adapter;
    private LoadingDialog dialog;
    private Timer mCallTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running init here rather than in onCreate rebuilds the service, adapter and dialog, and
        // reloads from db each time the screen returns to the front, such as after the editor
        // closes.
        init();
    }

    public void init() {
        service = new TimerService();
        theme.setText(R.string.title_timer_setting);
        timerList = service.getAllTimerInfo(db);
        adapter = new TimerListAdapter(this);
        listView.setAdapter(adapter);
        dialog = new LoadingDialog(this, R.layout.view_tips_loading, "执行中....");
        dialog.setCanceledOnTouchOutside(false);
        // A null or empty result shows the no-timer panel with its message instead of the list.
        if (timerList != null && timerList.size() != 0) {
            listView.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);
            adapter.clearAndAddAll(timerList);
            adapter.notifyDataSetInvalidated();
        } else {
            listView.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
            noFind.setText(R.string.no_timer_in_setting);
        }
    }

    @Event({R.id.press_back, R.id.btn_add})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.press_back:
                finishActivity();
                break;
            case R.id.btn_add:
                Intent it = new Intent();
                // Opens TimerInfoActivity with add_or_edit set to 0 and request code 80.
                it.putExtra("add_or_edit", 0);
                it.setClass(this, TimerInfoActivity.class);
                startActivityForResult(it, 80);
                break;
        }
    }


    public void checkDelTimer(TimerModel model) {
        dialog.show();
        // The timeout is armed before sending. If building the command throws, the exception is
        // only printed and the dialog stays until the timeout message dismisses it.
        addCallTimer();
        List<Integer> delList = new ArrayList<>();
        // Only one id is sent here, but the result handler walks a list of ids.
        delList.add(model.getId());
        try {
            service.cmd_gateway_timer_del(
                    MsgTool.buildMsgId(),
                    userTel,
                    config.getCurrentSn(),
                    token,
                    delList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // Posts a timeout message (what = 11) if no response arrives within 8 seconds
    protected void addCallTimer() {
        mCallTimer = new Timer();
        mCallTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // The TimerTask runs on the Timer's background thread, so it hands the timeout to
                // mHandler instead of touching views directly.
                Message msg = new Message();
                msg.what = 11;
                // mHandler is nulled in onDestroy, so a timeout firing after teardown is dropped.
                if (mHandler != null) {
                    mHandler.sendMessage(msg);
                }
            }
        }, 8 * 1000);
    }

    public void removeCallTimer() {
        if (mCallTimer != null) {
            mCallTimer.cancel();
            mCallTimer = null;
        }
    }

    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // response timeout
                case 11:
                    dialog.dismiss();
                    showToast(R.string.toast_response_overtime);
                    break;
                // timer delete result
                case 10: {
                    dialog.dismiss();
                    removeCallTimer();
                    // arg1 of 0 marks success, with obj holding the deleted ids as a List of
                    // Integer.
                    if (msg.arg1 == 0) {
                        List<Integer> resList = (List<Integer>) msg.obj;
                        for (Integer id : resList) {
                            for (int i = 0; i < timerList.size(); i++) {
                                TimerModel timer = timerList.get(i);
                                if (timer.getId() == id) {
                                    timerList.remove(timer);
                                    // Stepping back after a removal rechecks the element that
                                    // shifted into slot i. For ids [3,5,5] and id 5, the removal
                                    // at i=1 is followed by i=0, which becomes 1 again and catches
                                    // the second 5.
                                    i--;
                                }
                            }
                            // The database row is deleted for every returned id, whether or not it
                            // was in the list.
                            service.deleteTimerInfo(db, id);
                        }
                        adapter.clearAndAddAll(timerList);
                        adapter.notifyDataSetInvalidated();
                    } else {
                        showToast(R.string.toast_delete_failed);
                    }
                    break;
                }
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onDestroy() {
        removeCallTimer();
        // Pending messages are cleared before mHandler is nulled, so a queued result or timeout
        // cannot reach the dismissed dialog.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        setContentView(R.layout.view_null);
        super.onDestroy();
    }
}
