/*
 * Shows the stored linkages with controls and sends a gateway control command when a linkage is to
 * be switched. init reads every record from the local database through the linkage service,
 * rebuilds the adapter and loading dialog, and shows either the list or a placeholder.
 * sendControlLinkageCMD shows the dialog, arms an 8-second timeout and sends the command. mHandler
 * then settles the request with a what-1 result or a what-11 timeout, and it handles what 10 by
 * deleting ids locally and running init again. After each outcome the adapter is refilled from
 * linkageList, so rows redraw from the stored state.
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
import com.peldelia.adapter.linkPageAdapter.LinkageListControlAdapter;
import com.peldelia.bean.LinkageModel;
import com.peldelia.service.ILinkageService;
import com.peldelia.serviceImpl.LinkageService;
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

@SuppressWarnings("ConstantConditions")
@ContentView(R.layout.activity_linkage_control)
public class LinkageControlActivity extends BaseActivity {

    @ViewInject(R.id.timer_list)
    private ListView listView;
    @ViewInject(R.id.ll_no_find)
    private LinearLayout linearLayout;
    @ViewInject(R.id.theme)
    private TextView theme;
    @ViewInject(R.id.txt_no_find)
    private TextView noFind;
    @ViewInject(R.id.press_back)
    private FrameLayout press_back;
    private ILinkageService service = new LinkageService();
    /**
     * Kept in step with the database: a successful control copies the new state into each entry
     * with a matching id.
     */
    private List<LinkageModel> linkageList = new ArrayList<>();
    private LinkageListControlAdapter adapter;
    private LoadingDialog dialog;
    private Timer mCallTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        init();
    }

    public void init() {
        theme.setText(R.string.linkage);
        linkageList = service.getAllLinkageInfo(db);
        adapter = new LinkageListControlAdapter(this);
        listView.setAdapter(adapter);
        // A new dialog is created on every init, including the run triggered by a what-10 message.
        dialog = new LoadingDialog(this, R.layout.view_tips_loading);
        dialog.setCanceledOnTouchOutside(false);

        if (linkageList == null || linkageList.size() == 0) {
            listView.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
            noFind.setText(R.string.no_linkage);
        } else {
            listView.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);
            adapter.clearAndAddAll(linkageList);
            adapter.notifyDataSetInvalidated();
        }
    }

    /**
     * Does nothing for null. Otherwise the dialog stays up until a what-1 reply or the 8000 ms
     * timeout. A JSONException from the command reaches the caller after the dialog and timer have
     * already started.
     */
    public void sendControlLinkageCMD(LinkageModel linkage) throws JSONException {
        if (linkage != null) {
            dialog.show();
            addCallTimer();
            service.cmd_gateway_linkage_control(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), token, linkage);
        }
    }

    @Event(R.id.press_back)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.press_back:
                finishActivity();
                break;
            default:
                break;
        }
    }

    protected void addCallTimer() {
        mCallTimer = new Timer();
        long DELAY = 8000;
        // Runs on the Timer thread and only posts what 11; the handler does the UI work.
        mCallTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                // timeout message
                msg.what = 11;
                // mHandler is cleared in onDestroy, so a late timer sends nothing.
                if (mHandler != null) {
                    mHandler.sendMessage(msg);
                }
            }
        }, DELAY);
    }

    public void removeCallTimer() {
        if (mCallTimer != null) {
            mCallTimer.cancel();
            mCallTimer = null;
        }
    }

    /**
     * arg1 0 means success in both what 1 and what 10. what 1 carries the updated model in obj,
     * and what 10 carries a list of deleted ids.
     */
    public Handler mHandler = new Handler() {
        @SuppressWarnings("unchecked")
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    int result = msg.arg1;
                    dialog.dismiss();
                    removeCallTimer();
                    if (result == 0) {
                        LinkageModel linkage = (LinkageModel) msg.obj;
                        // Saves the returned model first, then copies its state into the matching
                        // in-memory entries.
                        service.updateLinkage(db, linkage);

                        if (linkage != null) {
                            for (LinkageModel link : linkageList) {
                                if (link.getId() == linkage.getId()) {
                                    link.setState(linkage.getState());
                                }
                            }
                        }

                        adapter.clearAndAddAll(linkageList);
                        adapter.notifyDataSetChanged();

                    } else {
                        showToast(R.string.toast_control_failed);
                        // Refilling from the unchanged list redraws each row with its previous
                        // state.
                        adapter.clearAndAddAll(linkageList);
                        adapter.notifyDataSetInvalidated();
                    }

                    break;

                case 10:
                    // This branch leaves the dialog and the timer as they are. It deletes the ids
                    // from the database, and init reloads the list from there.
                    if (msg.arg1 == 0) {
                        List<Integer> ids = (List<Integer>) msg.obj;
                        for (Integer id : ids) {
                            service.deleteLinkageInfo(db, id);
                        }
                        init();
                    }
                    break;
                case 11:
                    dialog.dismiss();
                    showToast(R.string.toast_response_overtime);
                    // As on failure, rows go back to the state stored before the request.
                    adapter.clearAndAddAll(linkageList);
                    adapter.notifyDataSetInvalidated();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onDestroy() {
        removeCallTimer();
        // Clears pending messages, including a queued timeout, before the handler is set to null.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        setContentView(R.layout.view_null);
        super.onDestroy();
    }
}
