/*
 * Shows one kind of message record (alarm, door-lock or event), chosen by the "item" intent extra,
 * as an expandable list that loads in pages. init picks the matching adapter, shows a loading
 * dialog, arms an 8-second timeout and queries ONCE_READ_COUNT records starting at currentBegin.
 * mHandler case 0 takes the reply, advances currentBegin, stores the page through the service into
 * db and rebuilds the groups with refrensh. Scrolling to the end runs GetDataTask, which repeats
 * the query from the new offset. Back press, onDestroy and a matching code-125 message report the
 * read message id, empty the three record tables and reset the static offsets.
 */
package com.peldelia.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.peldelia.adapter.messagePageAdapter.DoorInfoListAdapter;
import com.peldelia.adapter.messagePageAdapter.EventInfoListAdapter;
import com.peldelia.adapter.messagePageAdapter.MessageListAdapter;
import com.peldelia.bean.AlarmRecord;
import com.peldelia.bean.DoorModel;
import com.peldelia.bean.DoorRecord;
import com.peldelia.bean.EventRecord;
import com.peldelia.service.IMessageService;
import com.peldelia.serviceImpl.MessageService;
import com.peldelia.utils.LoadingDialog;
import com.peldelia.utils.MsgTool;
import com.peldelia.widget.CusListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_zone_warming)
public class WarmingActivity extends BaseActivity {
    @ViewInject(R.id.press_back)
    private FrameLayout press_back;

    @ViewInject(R.id.theme)
    private TextView theme;

    @ViewInject(R.id.msg_listView)
    private CusListView listView;
    /**
     * Group keys for the expandable list; the adapter gets this list at construction, and refrensh
     * later replaces it and passes the new one through addData.
     */
    private List<String> parent = new ArrayList<String>();

    /**
     * One group-to-children map per record type; only the map matching item is given to an adapter
     * and filled on a given screen.
     */
    private HashMap<String, List<AlarmRecord>> map = new HashMap<String, List<AlarmRecord>>();
    private HashMap<String, List<DoorRecord>> map2 = new HashMap<String, List<DoorRecord>>();
    private HashMap<String, List<EventRecord>> map3 = new HashMap<String, List<EventRecord>>();

    private MessageListAdapter adapter;
    private DoorInfoListAdapter adapter1;
    private EventInfoListAdapter adapter2;

    private IMessageService service = new MessageService();
    /**
     * Buffers for the latest page; GetDataTask and code 125 clear them, and mHandler case 0
     * appends the page's records before storing them.
     */
    List<AlarmRecord> alarmList = new ArrayList<AlarmRecord>();
    List<DoorRecord> doorList = new ArrayList<DoorRecord>();
    List<EventRecord> eventList = new ArrayList<EventRecord>();
    private String item;
    private String itemInfo;
    private LoadingDialog dialog;
    private DoorModel door;
    /**
     * Page size sent with every cmd_msg_query call.
     */
    public static final int ONCE_READ_COUNT = 20;// 一次读取条数
    /**
     * Offset of the next page to request; static, so it outlives an instance, which is why init
     * and every exit path set it back to 0. After two full alarm pages it is 40.
     */
    private static int currentBegin = 0;
    /**
     * Offset at which the last load-more began; 0 marks the first load, so an empty first page
     * still reaches refrensh and shows no_msg, while an empty later page only shows the all-loaded
     * toast.
     */
    private static int lastTimeCount = 0;

    @ViewInject(R.id.no_msg)
    private TextView no_msg;
    private Timer mCallTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must come before init, which uses listView, theme and no_msg.
        x.view().inject(this);
        peepHoleJBCompat();
        init();
    }

    /**
     * Fills the inherited token, gwToken and userTel from intent extras only when they are still
     * empty, so values already set are kept.
     */
    private void peepHoleJBCompat() {
        if (TextUtils.isEmpty(token)) {
            token = getIntent().getStringExtra("token_server");
        }
        if (TextUtils.isEmpty(gwToken)) {
            gwToken = getIntent().getStringExtra("gateway_token");
        }
        if (TextUtils.isEmpty(userTel)) {
            userTel = getIntent().getStringExtra("user_tel");
        }
    }

    private void init() {
        // Reset here because the static counters can still hold values left by an earlier instance
        // or by a prior init.
        currentBegin = 0;
        lastTimeCount = 0;
        dialog = new LoadingDialog(this, R.layout.view_tips_loading);
        dialog.setCanceledOnTouchOutside(false);
        listView.setGroupIndicator(null);
        listView.setDivider(null);
        // Reaching the list end starts GetDataTask, which requests the page at currentBegin.
        listView.setonLoadMoreListener(new CusListView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                new GetDataTask().execute();
            }
        });
        // item is compared with localized strings; if none match, no adapter is set and itemInfo
        // stays null.
        item = getIntent().getStringExtra("item");
        if (item.equals(getString(R.string.news_alarm))) {
            theme.setText(R.string.news_alarm);
            // Stores 0 in sp under the same key that becomes itemInfo for this record type.
            sp.putInt("alarm_record", 0);
            itemInfo = "alarm_record";
            adapter = new MessageListAdapter(mCurrentActivity, map, parent);
            listView.setAdapter(adapter);
            // Each collapse adds the group position to the adapter's collapse-group collection.
            listView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
                @Override
                public void onGroupCollapse(int groupPosition) {
                    adapter.getCollapseGruop().add(groupPosition);
                }
            });
        } else if (item.equals(getString(R.string.news_doorlock))) {
            theme.setText(R.string.news_doorlock);
            sp.putInt("door_record", 0);
            itemInfo = "door_record";
            // The door extra is read only for door-lock records; a non-null door makes every query
            // use the overload that also passes its device id.
            door = (DoorModel) getIntent().getSerializableExtra("door");
            adapter1 = new DoorInfoListAdapter(mCurrentActivity, map2, parent);
            listView.setAdapter(adapter1);
            listView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
                @Override
                public void onGroupCollapse(int groupPosition) {
                    adapter1.getCollapseGruop().add(groupPosition);
                }
            });
        } else if (item.equals(getString(R.string.news_event))) {
            theme.setText(R.string.news_event);
            itemInfo = "event_record";
            sp.putInt("event_record", 0);
            adapter2 = new EventInfoListAdapter(mCurrentActivity, map3, parent);
            listView.setAdapter(adapter2);
            listView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
                @Override
                public void onGroupCollapse(int groupPosition) {
                    adapter2.getCollapseGruop().add(groupPosition);
                }
            });
        }
        // Back press: if the stored read id is positive, reports it, empties all three record
        // tables, resets both offsets and finishes; a DbException is only printed.
        press_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    Integer temp = service.getReadMessageId(db, itemInfo);
                    if (temp > 0) {
                        service.cmd_read_msgid_set(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), token,
                                itemInfo, temp);
                        db.delete(AlarmRecord.class);
                        db.delete(DoorRecord.class);
                        db.delete(EventRecord.class);
                    }
                    currentBegin = 0;
                    lastTimeCount = 0;
                    finishActivity();
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.setMessage("查询中...");
        dialog.show();
        // Armed before the query so a missing reply turns into a code-1 message after 8 seconds.
        addCallTimer();
        if (door == null) {
            service.cmd_msg_query(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), token, itemInfo, currentBegin,
                    ONCE_READ_COUNT);
        } else {
            service.cmd_msg_query(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), token, itemInfo, currentBegin,
                    ONCE_READ_COUNT, door.getDevice_id());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        try {
            Integer temp = service.getReadMessageId(db, itemInfo);
            // On destroy the read id is reported and the tables emptied whenever the lookup
            // returns anything but -1.
            if (temp != -1) {
                service.cmd_read_msgid_set(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), token, itemInfo, temp);
                db.delete(AlarmRecord.class);
                db.delete(DoorRecord.class);
                db.delete(EventRecord.class);
            }
            currentBegin = 0;
            lastTimeCount = 0;
            // Clearing queued messages and nulling the handler means the timer task's null check
            // drops a late timeout; removeCallTimer then cancels the timer itself.
            mHandler.removeCallbacksAndMessages(null);
            mHandler = null;
            removeCallTimer();
            setContentView(R.layout.view_null);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reloads the group keys for the shown type from db, builds their child map, passes both to
     * the adapter and reapplies its group position; a null or empty key list hides the list and
     * shows no_msg. The dialog is dismissed on both paths.
     */
    private void refrensh(String item2) {
        if (item2.equals(getString(R.string.news_alarm))) {
            parent = service.getAlarmParent(db);
            if (parent != null && parent.size() > 0) {
                map = service.getAlarmChild(db, parent);
                adapter.addData(map, parent);
                adapter.notifyDataSetChanged();
                adapter.refresh(listView, adapter.getGroupPosition());
                listView.setVisibility(View.VISIBLE);
                no_msg.setVisibility(View.GONE);
                dialog.dismiss();
            } else {
                dialog.dismiss();
                no_msg.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        } else if (item2.equals(getString(R.string.news_doorlock))) {
            parent = service.getDoorParent(db);
            if (parent != null && parent.size() > 0) {
                map2 = service.getDoorChild(db, parent);
                adapter1.addData(map2, parent);
                adapter1.notifyDataSetChanged();
                adapter1.refresh(listView, adapter1.getGroupPosition());
                listView.setVisibility(View.VISIBLE);
                no_msg.setVisibility(View.GONE);
                dialog.dismiss();
            } else {
                dialog.dismiss();
                no_msg.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        } else if (item2.equals(getString(R.string.news_event))) {
            parent = service.getEventParent(db);
            if (parent != null && parent.size() > 0) {
                map3 = service.getEventChild(db, parent);
                adapter2.addData(map3, parent);
                adapter2.notifyDataSetChanged();
                adapter2.refresh(listView, adapter2.getGroupPosition());
                listView.setVisibility(View.VISIBLE);
                no_msg.setVisibility(View.GONE);
                dialog.dismiss();
            } else {
                dialog.dismiss();
                no_msg.setVisibility(View.VISIBLE);
                listView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Runs on the main thread. Code 0 is a query reply (arg1 result, arg2 flag, obj the records),
     * code 1 is the timeout from addCallTimer, and code 125 carries a record type in its bundle.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
            // message query response
            case 0:
                // Called before the result check so the list's load-more state ends on failure
                // too.
                listView.onLoadMoreComplete();
                int resultCode = msg.arg1;
                removeCallTimer();
                if (resultCode == 0) {
                    // obj holds three lists in fixed order: alarm, door, event.
                    List<List<? extends Object>> list = (List<List<? extends Object>>) msg.obj;
                    List<AlarmRecord> alarmList = (List<AlarmRecord>) list.get(0);
                    List<DoorRecord> doorList = (List<DoorRecord>) list.get(1);
                    List<EventRecord> eventList = (List<EventRecord>) list.get(2);
                    // Only the first non-empty list advances the offset; an empty alarm list with
                    // 20 door records adds 20.
                    if (alarmList.size() > 0) {// 进入此方法，说明本次有记录
                        currentBegin += alarmList.size();
                    } else {
                        if (doorList.size() > 0) {// 进入此方法，说明本次有记录
                            currentBegin += doorList.size();
                        } else {
                            if (eventList.size() > 0) {// 进入此方法，说明本次有记录
                                currentBegin += eventList.size();
                            }
                        }
                    }

                    if (WarmingActivity.this.alarmList == null) {
                        WarmingActivity.this.alarmList = new ArrayList<AlarmRecord>();
                    }
                    if (WarmingActivity.this.doorList == null) {
                        WarmingActivity.this.doorList = new ArrayList<DoorRecord>();
                    }
                    if (WarmingActivity.this.eventList == null) {
                        WarmingActivity.this.eventList = new ArrayList<EventRecord>();
                    }

                    // The locals shadow the fields, so the qualified names append this page to the
                    // activity's buffers.
                    for (AlarmRecord alr : alarmList) {
                        WarmingActivity.this.alarmList.add(alr);
                    }
                    for (DoorRecord dor : doorList) {
                        WarmingActivity.this.doorList.add(dor);
                    }
                    for (EventRecord enr : eventList) {
                        WarmingActivity.this.eventList.add(enr);
                    }

                    // Records are stored and shown only when arg2 is 1; for any other value the
                    // page stays in the buffers only.
                    if (msg.arg2 == 1) {
                        if (WarmingActivity.this.alarmList != null
                                && item.equals(getString(R.string.news_alarm))) {
                            // An empty page after a load-more (lastTimeCount > 0) means nothing is
                            // left; on the first load an empty page goes to refrensh instead,
                            // which shows no_msg.
                            if (WarmingActivity.this.alarmList.isEmpty() && lastTimeCount > 0) {
                                showToast(R.string.toast_all_loaded);
                            } else {
                                service.insertAlarmRecord(db, WarmingActivity.this.alarmList);
                                refrensh(item);
                            }
                        } else if (WarmingActivity.this.doorList != null
                                && item.equals(getString(R.string.news_doorlock))) {
                            if (WarmingActivity.this.doorList.isEmpty() && lastTimeCount > 0) {
                                showToast(R.string.toast_all_loaded);
                            } else {
                                service.insertDoorRecord(db, WarmingActivity.this.doorList);
                                refrensh(item);
                            }
                        } else if (WarmingActivity.this.eventList != null
                                && item.equals(getString(R.string.news_event))) {
                            if (WarmingActivity.this.eventList.isEmpty() && lastTimeCount > 0) {
                                showToast(R.string.toast_all_loaded);
                            } else {
                                service.insertEventRecord(db, WarmingActivity.this.eventList);
                                refrensh(item);
                            }
                        }
                    }
                } else {
                    // A non-zero result code only closes the dialog; the timer was already
                    // cancelled above.
                    dialog.dismiss();
                }
                break;
            // query timed out
            case 1:
                // The timeout toast is shown only while this activity is current, but the dialog
                // is closed either way.
                if (mCurrentActivity instanceof WarmingActivity) {
                    listView.onLoadMoreComplete();
                    showToast(R.string.toast_query_overtime);
                }
                dialog.dismiss();
                break;
            // 根据msg里面的ID重新加载数组
            case 125:
                Bundle arg0 = msg.getData();
                String types = arg0.getString("type");
                if (types != null && types.equals(itemInfo)) {
                    try {
                        Integer temp = service.getReadMessageId(db, itemInfo);
                        if (temp > 0) {
                            service.cmd_read_msgid_set(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), token,
                                    itemInfo, temp);
                            db.delete(AlarmRecord.class);
                            db.delete(DoorRecord.class);
                            db.delete(EventRecord.class);
                        }
                        currentBegin = 0;
                        lastTimeCount = 0;
                        alarmList.clear();
                        doorList.clear();
                        eventList.clear();
                        dialog.dismiss();
                        removeCallTimer();
                        // init also creates a new dialog, registers the listeners again and arms a
                        // new timer.
                        init();
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * The background step only sleeps 1 ms; the page request runs in onPostExecute on the main
     * thread.
     */
    private class GetDataTask extends AsyncTask<Void, Void, Void> {

        @Override
        protected Void doInBackground(Void... params) {
            try {
                Thread.sleep(1);
            } catch (InterruptedException e) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {
                // Cleared so that the isEmpty check in mHandler sees only the page this request
                // returns.
                alarmList.clear();
                doorList.clear();
                eventList.clear();
                // Records where this load-more began; it is non-zero once an earlier page has
                // advanced currentBegin.
                lastTimeCount = currentBegin;
                addCallTimer();
                if (door == null) {
                    service.cmd_msg_query(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), token, itemInfo,
                            currentBegin, ONCE_READ_COUNT);
                } else {
                    service.cmd_msg_query(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), token, itemInfo,
                            currentBegin, ONCE_READ_COUNT, door.getDevice_id());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    // Posts a timeout message if no response arrives within 8 seconds
    protected void addCallTimer() {
        // The task runs on the Timer's own thread and hands code 1 to mHandler, so the timeout is
        // handled on the main thread; the null check covers a handler cleared in onDestroy.
        mCallTimer = new Timer();
        mCallTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                if (mHandler != null) {
                    mHandler.sendMessage(msg);
                }
            }
        }, 8000L);
    }

    /**
     * Cancels the pending timeout and drops the reference; with no timer set, the call does
     * nothing.
     */
    protected void removeCallTimer() {
        if (mCallTimer != null) {
            mCallTimer.cancel();
            mCallTimer = null;
        }
    }

}
