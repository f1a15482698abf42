/*
 * Lists the locally stored linkage records and lets the user open an add screen or ask for one
 * record to be deleted. init reloads the list from the local database through the linkage service,
 * and it runs on create and again on every resume. A delete shows a loading dialog, sends a
 * gateway delete command and arms an 8-second timer. Whichever reaches mHandler first, a what-10
 * result or the timer's what-11 timeout, decides what the user sees. On success the deleted ids
 * are removed from memory and from the local tables before the adapter is refilled.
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
import com.peldelia.adapter.linkPageAdapter.LinkSetListAdapter;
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
@ContentView(R.layout.activity_link_manager)
public class LinkManagerActivity extends BaseActivity {

    @ViewInject(R.id.link_list)
    private ListView listView;
    /**
     * Rows shown by the adapter; init replaces this list, and a successful delete prunes it in
     * place.
     */
    private List<LinkageModel> linkList = new ArrayList<>();
    @ViewInject(R.id.ll_no_find)
    private LinearLayout linearLayout;
    @ViewInject(R.id.btn_add)
    private FrameLayout btnAdd;
    @ViewInject(R.id.theme)
    private TextView theme;
    @ViewInject(R.id.txt_no_find)
    private TextView noFind;
    @ViewInject(R.id.press_back)
    private FrameLayout press_back;
    private LinkSetListAdapter adapter;
    private ILinkageService service = new LinkageService();
    private LoadingDialog dialog;
    /**
     * Timeout armed for the request in progress; null when no timer is armed.
     */
    private Timer mCallTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        init();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Running init again here means changes made while this screen was hidden, such as on the
        // add screen, show up on return.
        init();
        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mCurrentActivity, LinkageInfoActivity.class);
                // Passes 0 under add_or_edit and request code 80 to the info screen.
                intent.putExtra("add_or_edit", 0);
                startActivityForResult(intent, 80);
            }
        });
    }

    public void init() {
        theme.setText(R.string.title_linkage_list);
        // May be null; the empty check below treats null the same as an empty list.
        linkList = service.getAllLinkageInfo(db);
        adapter = new LinkSetListAdapter(this);
        listView.setAdapter(adapter);
        // The dialog is built once and reused across resumes.
        if (dialog == null) {
            dialog = new LoadingDialog(this, R.layout.view_tips_loading);
            dialog.setCanceledOnTouchOutside(false);
        }

        if (linkList == null || linkList.size() == 0) {
            listView.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
            noFind.setText(R.string.no_linkage_in_setting);
        } else {
            listView.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);
            adapter.clearAndAddAll(linkList);
            adapter.notifyDataSetInvalidated();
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

    /**
     * Wraps the single id in a list because the command takes several indexes. A JSONException is
     * only printed, so the dialog stays up until the timer fires.
     */
    public void checkDelLinkage(LinkageModel linkageModel) {
        dialog.show();
        addCallTimer();
        List<Integer> indexes = new ArrayList<>();
        indexes.add(linkageModel.getId());
        try {
            service.cmd_gateway_linkage_del(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), token, indexes);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    protected void addCallTimer() {
        // The task runs on the Timer's own thread, so it only posts what 11 to mHandler after 8000
        // ms and leaves the views alone.
        mCallTimer = new Timer();
        long DELAY = 8000;
        mCallTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                // timeout message
                msg.what = 11;
                // mHandler is set to null in onDestroy, so a timer that fires after teardown sends
                // nothing.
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
     * what 10 carries a delete result: arg1 is 0 for success and obj holds the deleted ids. what
     * 11 is the timeout.
     */
    public Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 10:
                    // Cancelling the timer here stops a timeout toast from following a result that
                    // has already arrived.
                    dialog.dismiss();
                    removeCallTimer();
                    if (msg.arg1 == 0) {
                        @SuppressWarnings("unchecked")
                        List<Integer> ids = (List<Integer>) msg.obj;
                        for (Integer id : ids) {
                            // 从内存中删除数据
                            for (int i = 0; i < linkList.size(); i++) {
                                LinkageModel temp = linkList.get(i);
                                if (temp.getId() == id) {
                                    // Removing a row shifts later rows left, so i steps back to
                                    // recheck the same index. With id 3 and rows 3, 3, 5, both 3s
                                    // are removed and 5 is kept.
                                    linkList.remove(temp);
                                    i--;
                                }
                            }
                            // 从本地数据库中删除数据
                            service.deleteLinkageInfo(db, id);
                            // Also clears the time settings stored under that linkage id.
                            service.delLinkageTimeSettingInfo(db, id);
                        }

                        adapter.clearAndAddAll(linkList);
                        adapter.notifyDataSetInvalidated();
                    } else {
                        showToast(R.string.toast_delete_failed);
                    }
                    break;
                case 11:
                    // Only the dialog is closed; the list keeps what it showed before.
                    showToast(R.string.toast_response_overtime);
                    dialog.dismiss();
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onDestroy() {
        removeCallTimer();
        // Drops any queued messages, a pending timeout included, before the handler reference is
        // cleared.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        setContentView(R.layout.view_null);
        super.onDestroy();
    }
}
