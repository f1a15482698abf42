/*
 * Shows one peephole device's alarm messages, taken from the launching intent, grouped by date in
 * an expandable list, and lets the user open an alarm's image or delete selected alarms. init
 * builds the ordered date list parent and the date-to-alarms map, then hands both to
 * AlarmListAdapter. onClick toggles an edit mode that shows the delete bar and the select-all box.
 * Deleting sends the selected aids through icvss, prunes those alarms from the map, drops dates
 * left empty from parent, and returns the screen to its non-edit look.
 */
package com.belsalin.iot.iot_library.cat;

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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.R2;
import com.belsalin.iot.iot_library.adapter.cat.AlarmListAdapter;
import com.belsalin.iot.iot_library.cat.activity.BaseYxActivity;
import com.peldelia.bean.eques.AlarmListResponse;
import com.peldelia.bean.eques.PeepHoleBean;
import com.belsalin.iot.iot_library.cat.utils.ListUtils;
import com.peldelia.widget.CusListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 猫眼报警消息
 */
public class IotPeepHoleAlarmListActivity extends BaseYxActivity implements View.OnClickListener {

    @BindView(R2.id.press_back)
    FrameLayout pressBack;
    @BindView(R2.id.theme)
    TextView theme;
    @BindView(R2.id.btn_add)
    FrameLayout btnAdd;
    @BindView(R2.id.lv1)
    CusListView listView;
    @BindView(R2.id.no_msg)
    TextView noMsg;
    @BindView(R2.id.checkBox)
    CheckBox checkBox;
    @BindView(R2.id.ll_delete_select)
    LinearLayout llDeleteSelect;
    @BindView(R2.id.ll_delete_warp)
    LinearLayout ll_delete_warp;
    @BindView(R2.id.tv_edit)
    TextView tvEdit;

    /**
     * Device passed in as the "bean" extra; its nick titles the screen and its bid addresses
     * delete requests.
     */
    private PeepHoleBean bean;
    /**
     * Distinct date strings in the order first met in the alarm list; group positions index into
     * this list.
     */
    private List<String> parent = new ArrayList<>();
    /**
     * Alarms per date string; removeItem can leave a key here with an empty list, which is then
     * only dropped from parent.
     */
    private HashMap<String, List<AlarmListResponse.AlarmsBean>> map = new HashMap<>();
    private AlarmListAdapter adapter;
    /**
     * True while edit mode shows the delete bar; flipped on each btn_add click.
     */
    private boolean isEdite = false;
    private AlarmListResponse alarmListResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iot_peephole_alarm_list);
        ButterKnife.bind(this);
        init();
    }

    private void init() {
        pressBack.setOnClickListener(this);
        btnAdd.setOnClickListener(this);
        llDeleteSelect.setOnClickListener(this);
        // Both extras must be present, because bean.getNick() and alarmListResponse.getAlarms()
        // are dereferenced right away.
        bean = (PeepHoleBean) getIntent().getSerializableExtra("bean");
        alarmListResponse = (AlarmListResponse) getIntent().getSerializableExtra("alarmListResponse");
        theme.setText(getString(R.string.alarm_msg) + "(" + bean.getNick() + ")");
        // Each alarm time must be a numeric string, since Long.parseLong throws
        // NumberFormatException otherwise. Example: alarms on day A, day B, day A give parent [A,
        // B].
        for (AlarmListResponse.AlarmsBean alarmsBean : alarmListResponse.getAlarms()) {
            //以日期分组
            String date = ListUtils.getFormatTime4yMd(Long.parseLong(alarmsBean.getTime()));
            if (!parent.contains(date)) {
                parent.add(date);
            }
        }
        // The second pass fills one list per date and keeps the original alarm order within each
        // date, so in the example A maps to its two alarms and B to one; it formats each alarm's
        // time once per date.
        for (String key : parent) {
            List<AlarmListResponse.AlarmsBean> value = new ArrayList<>();
            for (AlarmListResponse.AlarmsBean alarmsBean : alarmListResponse.getAlarms()) {
                if (key.equals(ListUtils.getFormatTime4yMd(Long.parseLong(alarmsBean.getTime())))) {
                    value.add(alarmsBean);
                }
            }
            map.put(key, value);
        }

        // A null group indicator removes the default expand arrow, and a null divider removes row
        // separators.
        listView.setGroupIndicator(null);
        listView.setDivider(null);
        adapter = new AlarmListAdapter(this, map, parent);
        listView.setAdapter(adapter);
        adapter.refresh(listView, adapter.getGroupPosition());
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // groupPosition indexes parent, whose date string is the map key, and
                // childPosition indexes that date's list, in the same order given to the adapter.
                String group = IotPeepHoleAlarmListActivity.this.parent.get(groupPosition);
                List<AlarmListResponse.AlarmsBean> list = map.get(group);
                AlarmListResponse.AlarmsBean alarmsBean = list.get(childPosition);
                Intent intent = new Intent(IotPeepHoleAlarmListActivity.this, TouchImageActivity.class);
                intent.putExtra("alarmsBean", alarmsBean);
                startActivity(intent);
                // Returning true marks the click as handled.
                return true;
            }
        });
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isChecked already reflects the state after this click, so checking selects every
                // alarm in the adapter and unchecking clears the selection.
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

    //获取报警信息
    private void getAlarmList() {
        if (TextUtils.isEmpty(bean.getBid())) {
        } else {
            long startTime = System.currentTimeMillis();
            long endTime = System.currentTimeMillis();
            icvss.equesGetAlarmMessageList(bean.getBid(), 0, 0, 100);
        }
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.press_back) {
            finish();

        } else if (i == R.id.btn_add) {
            // Entering edit mode labels the button with the finish text and shows the delete bar;
            // leaving it also unchecks select-all and clears the selections, so none carry over.
            if (!isEdite) {
                tvEdit.setText(R.string.finish);
                ll_delete_warp.setVisibility(View.VISIBLE);
                adapter.setEdite(true);
                adapter.notifyDataSetChanged();
            } else {
                tvEdit.setText(R.string.delete);
                ll_delete_warp.setVisibility(View.GONE);
                checkBox.setChecked(false);
                adapter.setEdite(false);
                adapter.unSetletAll();
                adapter.notifyDataSetChanged();
            }
            isEdite = !isEdite;

        } else if (i == R.id.ll_delete_select) {
            // Selected alarms come from the adapter and their aids form the request; an empty
            // selection only shows a toast.
            HashSet<AlarmListResponse.AlarmsBean> beans = adapter.getDeleteBeans();
            List<String> aids = new ArrayList<>();
            for (AlarmListResponse.AlarmsBean alarmsBean : beans) {
                aids.add(alarmsBean.getAid());
            }
            if (aids.isEmpty()) {
                showToast(R.string.unselected);
            } else {
                // The delete request is sent and the local lists are pruned right after, without
                // waiting for a reply; then the screen returns to its non-edit look.
                icvss.equesDelAlarmMessage(bean.getBid(), aids.toArray(new String[aids.size()]), 0);
                removeItem(beans);
                ll_delete_warp.setVisibility(View.GONE);
                tvEdit.setText(R.string.delete);
                checkBox.setChecked(false);
                adapter.setEdite(false);
                adapter.unSetletAll();
                adapter.setEdite(false);
                adapter.notifyDataSetChanged();
            }
        }

    }

    /**
     * setChecked does not fire the checkbox's OnClickListener, so this method and selectCheck only
     * change the box's display and leave the adapter selection as it is.
     */
    public void clearCheck() {
        checkBox.setChecked(false);
    }

    public void selectCheck() {
        checkBox.setChecked(true);
    }


    /**
     * Removes every alarm whose aid matches an aid in beans from each date list, comparing by aid
     * rather than by object identity, then drops from parent the dates whose lists became empty;
     * map keeps those keys with empty lists.
     */
    private void removeItem(HashSet<AlarmListResponse.AlarmsBean> beans) {

        for (String key : map.keySet()) {
            List<AlarmListResponse.AlarmsBean> alarmsBeans = map.get(key);
            for (int i = 0; i < alarmsBeans.size(); i++) {
                for (AlarmListResponse.AlarmsBean bean : beans) {
                    if (alarmsBeans.get(i).getAid().equals(bean.getAid())) {
                        // After index i is removed, the next element shifts into i, so i-- makes
                        // the loop's i++ revisit that slot. Example: deleting a from [a, b, c]
                        // removes at 0, i becomes -1 then 0, and b is checked next.
                        alarmsBeans.remove(alarmsBeans.get(i));
                        i--;
                        break;
                    }
                }
            }
        }
        for (Map.Entry<String, List<AlarmListResponse.AlarmsBean>> entry : map.entrySet()) {
            List<AlarmListResponse.AlarmsBean> battery3BeanList = entry.getValue();
            // A null or empty list means every alarm of that date was deleted.
            if (battery3BeanList == null || battery3BeanList.size() == 0) {
                parent.remove(entry.getKey());
            }
        }

    }

    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            JSONObject json;
            switch (msg.what) {
                case 0:
                    json = (JSONObject) msg.obj;
                    final String method = json.optString("method");
                    if ("almlist".equals(method)) {

                    }
                    break;
                default:
                    break;
            }
        }
    };

}
