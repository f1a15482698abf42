/*
 * Shows one device's alarm list, handed over by the previous screen, as an expandable list grouped
 * by the formatted alarm time, and lets the user open an alarm or select and delete alarms.
 * onCreate reads the PeepHoleBean and AlarmListResponse extras, then init builds the ordered group
 * keys in parent and the key-to-alarms map, and both are given to AlarmListAdapter. The edit
 * button flips isEdite together with the adapter's edit mode. The delete bar sends the selected
 * aids through icvss, then removeItem prunes map and parent in place before the adapter is told to
 * redraw.
 */
package com.peldelia.activity.eques;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.peldelia.activity.BaseActivity;
import com.peldelia.adapter.eques.AlarmListAdapter;
import com.peldelia.bean.eques.AlarmListResponse;
import com.peldelia.bean.eques.PeepHoleBean;
import com.belsalin.iot.iot_library.camera.util.CommonUtils;
import com.peldelia.widget.CusListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_peephole_alarm_list)
public class PeepHoleAlarmListActivity extends BaseActivity {

    @ViewInject(R.id.press_back)
    private FrameLayout press_back;
    @ViewInject(R.id.theme)
    private TextView theme;
    private PeepHoleBean bean;
    private AlarmListResponse alarmListResponse;
    @ViewInject(R.id.btn_add)
    private FrameLayout edit;
    @ViewInject(R.id.ll_delete_select)
    private LinearLayout ll_delete;
    @ViewInject(R.id.msg_listView)
    private CusListView listView;
    @ViewInject(R.id.checkbox_alarm_list)
    private CheckBox checkBox;
    @ViewInject(R.id.ll_delete)
    private LinearLayout ll_delete_warp;
    @ViewInject(R.id.btn_add_tv)
    private TextView tv_edit;
    /**
     * Group keys in the order their first alarm appears in the response; index i here is the group
     * position used by the child click listener.
     */
    private List<String> parent = new ArrayList<String>();
    /**
     * Maps each group key to its alarms, kept in response order.
     */
    private HashMap<String, List<AlarmListResponse.AlarmsBean>> map = new HashMap();

    private AlarmListAdapter adapter;
    /**
     * True while edit mode is on; it is flipped at the end of every btn_add press.
     */
    private boolean isEdite = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // Both extras are needed: init dereferences bean and alarmListResponse with no null check.
        bean = (PeepHoleBean) getIntent().getSerializableExtra("bean");
        alarmListResponse = (AlarmListResponse) getIntent().getSerializableExtra("alarmListResponse");
        init();
    }

    private void init() {
        theme.setText(getString(R.string.alarm_msg) + "(" + bean.getNick() + ")");

        // First pass collects the distinct keys; getTime is parsed as a long, so a non-numeric
        // time throws NumberFormatException.
        for (AlarmListResponse.AlarmsBean alarmsBean : alarmListResponse.getAlarms()) {
            String time = CommonUtils.getFormatTime4yMd(Long.parseLong(alarmsBean.getTime()));

            if (!parent.contains(time)) {
                parent.add(time);
            }
        }

        // Second pass scans every alarm again for each key, for example alarms with keys A, B, A
        // give parent [A, B] and map A to the first and third alarm, B to the second.
        for (String time : parent) {
            List<AlarmListResponse.AlarmsBean> child = new ArrayList<AlarmListResponse.AlarmsBean>();
            for (AlarmListResponse.AlarmsBean alarmsBean : alarmListResponse.getAlarms()) {
                String t = CommonUtils.getFormatTime4yMd(Long.parseLong(alarmsBean.getTime()));
                if (time.equals(t)) {
                    child.add(alarmsBean);
                }
            }
            map.put(time, child);
        }

        listView.setGroupIndicator(null);
        listView.setDivider(null);
        adapter = new AlarmListAdapter(this, map, parent);

        listView.setAdapter(adapter);
        adapter.refresh(listView, adapter.getGroupPosition());
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                // i is the group position and i1 the child position, resolved through parent and
                // map, so these must stay in the order the adapter shows; returning true marks the
                // click as handled.
                String time = parent.get(i);
                AlarmListResponse.AlarmsBean alarmsBean = map.get(time).get(i1);
                Intent intent = new Intent(PeepHoleAlarmListActivity.this, TouchImageActivity.class);
                intent.putExtra("alarmsBean", alarmsBean);
                startActivity(intent);
                return true;
            }
        });

        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The box's state after the click decides whether the adapter selects or clears
                // every alarm.
                if (checkBox.isChecked()) {
                    adapter.setletAll();
                    adapter.notifyDataSetChanged();
                } else {
                    adapter.unSetletAll();
                    adapter.notifyDataSetChanged();
                }
            }
        });

    }

    private void getAlarmList() {
        if (!TextUtils.isEmpty(bean.getBid())) {
            long beginTime = System.currentTimeMillis();
            long endTime = System.currentTimeMillis();

            icvss.equesGetAlarmMessageList(bean.getBid(), 0, 0, 100);
        }
    }

    @Event({R.id.btn_add, R.id.ll_delete_select, R.id.press_back})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.press_back:
                finishActivity();
                break;
            case R.id.btn_add:
                // Leaving edit mode also unchecks the select-all box and clears the adapter's
                // selection, so nothing stays selected for the next edit.
                if (!isEdite) {
                    tv_edit.setText(R.string.finish);
                    ll_delete_warp.setVisibility(View.VISIBLE);
                    adapter.setEdite(true);
                    adapter.notifyDataSetChanged();
                } else {
                    tv_edit.setText(R.string.delete);
                    ll_delete_warp.setVisibility(View.GONE);
                    checkBox.setChecked(false);
                    adapter.setEdite(false);
                    adapter.unSetletAll();
                    adapter.notifyDataSetChanged();
                }
                isEdite = !isEdite;
                break;
            case R.id.ll_delete_select:

                // Selected alarms are reduced to their aids; an empty selection only shows a toast
                // and stays in edit mode.
                HashSet<AlarmListResponse.AlarmsBean> delBeans = adapter.getDeleteBeans();

                ArrayList<String> listdel = new ArrayList<String>();

                for (AlarmListResponse.AlarmsBean bean : delBeans) {
                    listdel.add(bean.getAid());
                }
                if (listdel.isEmpty()) {
                    showToast(R.string.unselected);
                } else {
                    String[] param = new String[listdel.size()];
                    // The delete request is sent and the local lists are pruned right away,
                    // without waiting for a reply.
                    icvss.equesDelAlarmMessage(this.bean.getBid(), listdel.toArray(param), 0);
                    removeItem(delBeans);
                    ll_delete_warp.setVisibility(View.GONE);
                    tv_edit.setText(R.string.delete);
                    checkBox.setChecked(false);
                    adapter.setEdite(false);
                    adapter.unSetletAll();
                    adapter.setEdite(false);
                    adapter.notifyDataSetChanged();
                }
                break;
        }
    }

    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            JSONObject jsonObject;
            switch (msg.what) {
                case 0:
                    jsonObject = (JSONObject) msg.obj;
                    String method = jsonObject.optString("method");
                    break;
            }
        }
    };

    /**
     * setChecked does not fire the box's OnClickListener, so these two setters change the
     * select-all box without selecting or clearing alarms in the adapter.
     */
    public void clearCheck() {
        checkBox.setChecked(false);
    }

    public void selectCheck() {
        checkBox.setChecked(true);
    }

    /**
     * Matches by aid, not object identity; after a removal i is stepped back so the alarm that
     * shifted into slot i is also checked, e.g. deleting a and b from [a, b, c] removes a,
     * rechecks slot 0, removes b, then keeps c.
     */
    private void removeItem(HashSet<AlarmListResponse.AlarmsBean> list) {
        for (String s : map.keySet()) {
            List<AlarmListResponse.AlarmsBean> listTemp = map.get(s);
            for (int i = 0; i < listTemp.size(); i++) {
                for (AlarmListResponse.AlarmsBean bean : list) {
                    if (listTemp.get(i).getAid().equals(bean.getAid())) {
                        listTemp.remove(listTemp.get(i));
                        i--;
                        break;
                    }
                }
            }
        }

        // Keys whose list became empty are dropped from parent, which hides the group; the empty
        // list itself stays in map.
        for (Map.Entry<String, List<AlarmListResponse.AlarmsBean>> entry : map.entrySet()) {
            List<AlarmListResponse.AlarmsBean> temp = entry.getValue();
            if (temp == null || temp.size() == 0) {
                parent.remove(entry.getKey());
            }
        }
    }

}
