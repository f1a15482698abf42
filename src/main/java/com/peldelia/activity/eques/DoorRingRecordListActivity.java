/*
 * Shows a peephole's doorbell ring records grouped by day in an expandable list, opens a ring's
 * image when tapped, and deletes selected rings. onCreate reads the PeepHoleBean and a
 * DoorRingRecordListResponse from the intent. init then groups the rings into parent (day keys)
 * and map (day to rings) and hands both to the adapter. The edit button toggles isEdite, the
 * delete bar and the adapter's edit mode. The delete action sends the selected rings' fids to
 * icvss, then prunes parent and map locally through removeItem before redrawing.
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
import com.peldelia.adapter.eques.DoorRingRecordListAdapter;
import com.peldelia.bean.eques.DoorRingRecordListResponse;
import com.peldelia.bean.eques.PeepHoleBean;
import com.belsalin.iot.iot_library.camera.util.CommonUtils;
import com.peldelia.widget.CusListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_peephole_alarm_list)
public class DoorRingRecordListActivity extends BaseActivity {
    private PeepHoleBean bean;
    @ViewInject(R.id.msg_listView)
    private CusListView listView;
    /**
     * Holds one key per distinct formatted ringtime, in the order each day first appears among the
     * rings; the child click handler indexes it by groupPosition.
     */
    private List<String> parent = new ArrayList<>();
    /**
     * Maps each day key in parent to its rings. Being a HashMap, its own iteration order is
     * unrelated to the order of parent.
     */
    private HashMap<String, List<DoorRingRecordListResponse.RingsBean>> map = new HashMap();
    @ViewInject(R.id.checkbox_alarm_list)
    private CheckBox checkBox;
    @ViewInject(R.id.btn_add)
    private FrameLayout edit;
    @ViewInject(R.id.ll_delete_select)
    private LinearLayout ll_delete;
    @ViewInject(R.id.ll_delete)
    private LinearLayout ll_delete_warp;

    private DoorRingRecordListAdapter adapter;
    @ViewInject(R.id.btn_add_tv)
    private TextView tv_edit;
    @ViewInject(R.id.press_back)
    private FrameLayout press_back;
    private boolean isEdite = false;
    @ViewInject(R.id.theme)
    private TextView theme;

    private DoorRingRecordListResponse doorRingRecordListRespnse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        bean = (PeepHoleBean) getIntent().getSerializableExtra("bean");
        // Both extras must be present, because init dereferences bean and iterates the response's
        // rings with no null checks.
        doorRingRecordListRespnse = (DoorRingRecordListResponse) getIntent().getSerializableExtra("doorRingRecordListRespnse");

        init();

    }

    private void init() {

        theme.setText(getString(R.string.ring_record) + "(" + bean.getNick() + ")");

        // The first pass collects distinct day strings. Example: rings on day A, day B, day A give
        // parent [A, B]. Each ringtime must be a numeric string, or Long.parseLong throws
        // NumberFormatException.
        for (DoorRingRecordListResponse.RingsBean ringsBean : doorRingRecordListRespnse.getRings()) {
            String time = CommonUtils.getFormatTime4yMd(Long.parseLong(ringsBean.getRingtime()));
            if (!parent.contains(time)) {
                parent.add(time);
            }

        }
        // The second pass rescans every ring for each day key, so the work grows with days times
        // rings. In the example, A gets the first and third rings and B the second, each in
        // original order.
        for (String p : parent) {
            List<DoorRingRecordListResponse.RingsBean> child = new ArrayList<>();
            for (DoorRingRecordListResponse.RingsBean ringsBean : doorRingRecordListRespnse.getRings()) {
                String time = CommonUtils.getFormatTime4yMd(Long.parseLong(ringsBean.getRingtime()));
                if (p.equals(time)) {
                    child.add(ringsBean);
                }

            }
            map.put(p, child);
        }

        listView.setGroupIndicator(null); //消除自带的指示器
        listView.setDivider(null);
        adapter = new DoorRingRecordListAdapter(DoorRingRecordListActivity.this, map, parent);
        listView.setAdapter(adapter);
        adapter.refresh(listView, adapter.getGroupPosition());
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                        int childPosition, long id) {
                // The listener's own parameter named parent shadows the field, so the outer
                // class's list is reached explicitly to turn groupPosition into the day key.
                String group = DoorRingRecordListActivity.this.parent.get(groupPosition);
                List<DoorRingRecordListResponse.RingsBean> childrens = map.get(group);
                DoorRingRecordListResponse.RingsBean ringsBean = childrens.get(childPosition);
                Intent intent = new Intent(DoorRingRecordListActivity.this, TouchImageActivity.class);
                intent.putExtra("ringsBean", ringsBean);
                startActivity(intent);
                // Returning true marks the click as handled.
                return true;
            }
        });

        // Checking the box selects every ring in the adapter and unchecking clears the selection;
        // each change is redrawn with notifyDataSetChanged.
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkBox.isChecked()){
                    adapter.setletAll();
                    adapter.notifyDataSetChanged();
                }else {
                    adapter.unSetletAll();
                    adapter.notifyDataSetChanged();
                }

            }
        });

    }

    private void getAlarmList() {
        if (TextUtils.isEmpty(bean.getBid())) {
            return ;
        }
        long before24Time = System.currentTimeMillis() - 24 * 60 * 60 * 1000;
        long currentTime = System.currentTimeMillis();
        int alarmType = 10;
        icvss.equesGetAlarmMessageList(bean.getBid(), before24Time, currentTime, alarmType);

    }

    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    JSONObject message = (JSONObject) msg.obj;
                    String eventType = message.optString("method");

                    if ("ringlist".equals(eventType)) {

                    }
                    break;

            }
        }
    };

    @Event({R.id.press_back
            ,  R.id.btn_add
            , R.id.ll_delete_select})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_add:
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
                HashSet<DoorRingRecordListResponse.RingsBean> deleteBeans = adapter.getDeleteBeans();
                ArrayList<String> deleteList= new ArrayList<>();
                for (DoorRingRecordListResponse.RingsBean ringsBean : deleteBeans) {
                    deleteList.add(ringsBean.getFid());
                }

                // With nothing selected, only a toast is shown and edit mode stays on.
                if (deleteList.isEmpty()) {
                    showToast(R.string.unselected);
                }else {
                    // The fids go to icvss with the device bid and 0. The local lists are pruned
                    // right away without waiting for any reply, and edit mode is then reset as the
                    // edit button does.
                    icvss.equesDelRingRecord(bean.getBid(), deleteList.toArray(new String[deleteList.size()]),0);
                    removeItem(deleteBeans);
                    ll_delete_warp.setVisibility(View.GONE);
                    tv_edit.setText(R.string.delete);
                    checkBox.setChecked(false);
                    adapter.setEdite(false);
                    isEdite = false;
                    adapter.unSetletAll();
                    adapter.setEdite(false);
                    adapter.notifyDataSetChanged();
                }

                break;
            case R.id.press_back:
                this.finishActivity();
                break;
        }
    }
    /**
     * setChecked does not fire the click listener set in init, so these change only the box and
     * leave the adapter's selection as it is.
     */
    public void clearCheck() {
        checkBox.setChecked(false);
    }

    public void selectCheck() {
        checkBox.setChecked(true);
    }

    /**
     * Removes from each day's list every ring whose fid matches a selected ring, then drops days
     * left empty from parent; their empty lists stay in map.
     */
    private void removeItem(HashSet<DoorRingRecordListResponse.RingsBean> ids){
        Set<String> keys = map.keySet();
        Iterator<String> iterator = keys.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            List<DoorRingRecordListResponse.RingsBean> ringsBeod = map.get(key);
            for (int i = 0; i < ringsBeod.size(); i++) {
                for (DoorRingRecordListResponse.RingsBean ringsBean : ids) {
                    // Matching compares fids, not object identity. After a removal, i is stepped
                    // back so the element that shifted into slot i is checked next, and break
                    // leaves the inner loop because that ring is gone. Example: with [a, b, c] and
                    // b selected, b is removed at i=1, i becomes 0 and then 1, so c is checked
                    // next.
                    if (ringsBeod.get(i).getFid().equals(ringsBean.getFid())) {
                        ringsBeod.remove((ringsBeod.get(i)));
                        i--;
                        break;
                    }
                }

            }

        }
        Iterator<Map.Entry<String, List<DoorRingRecordListResponse.RingsBean>>> entries = map.entrySet().iterator();
        while (entries.hasNext()) {
            Map.Entry<String, List<DoorRingRecordListResponse.RingsBean>> next = entries.next();
            List<DoorRingRecordListResponse.RingsBean> value = next.getValue();
            // parent is not the collection being iterated, so removing keys from it does not
            // disturb this loop over map's entries.
            if (value == null || value.size() == 0) {
                parent.remove(next.getKey());
            }
        }
    }
}
