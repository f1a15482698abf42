/*
 * Shows one peephole device's ring records as a day-grouped expandable list, with an edit mode for
 * deleting them. init reads the device bean and the record response from intent extras. It then
 * builds parent, a list of distinct day strings, and map, which buckets records by day string, and
 * passes both to DoorRingRecordListAdapter. The edit button toggles the adapter's edit state and
 * the delete bar. Deleting sends the selected fids to icvss, then removeItem strips those records
 * from map and parent in place before the adapter is refreshed.
 */
package com.belsalin.iot.iot_library.cat;

import android.content.Intent;
import android.os.Bundle;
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
import com.belsalin.iot.iot_library.adapter.cat.DoorRingRecordListAdapter;
import com.belsalin.iot.iot_library.cat.activity.BaseYxActivity;
import com.peldelia.bean.eques.DoorRingRecordListResponse;
import com.peldelia.bean.eques.PeepHoleBean;
import com.belsalin.iot.iot_library.cat.utils.ListUtils;
import com.peldelia.widget.CusListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * 门口机响铃记录界面
 */

public class IotDoorRingRecordListActivity extends BaseYxActivity implements View.OnClickListener {


    @BindView(R2.id.list_view)
    CusListView listView;
    @BindView(R2.id.theme)
    TextView theme;
    @BindView(R2.id.press_back)
    FrameLayout pressBack;
    @BindView(R2.id.btn_add)
    FrameLayout btnAdd;
    @BindView(R2.id.check_box)
    CheckBox checkBox;
    @BindView(R2.id.no_msg)
    TextView noMsg;
    @BindView(R2.id.ll_delete_select)
    LinearLayout llDeleteSelect;
    @BindView(R2.id.ll_delete_warp)
    LinearLayout ll_delete_warp;
    @BindView(R2.id.tv_edit)
    TextView tv_edit;
    /**
     * Record list taken from the "doorRingRecordListRespnse" intent extra; its getRings() is the
     * only data source for the list.
     */
    private DoorRingRecordListResponse doorRingRecordListRespnse;
    /**
     * 门口机数据
     */
    private PeepHoleBean bean;
    /**
     * Day strings in first-seen order; onChildClick relies on group position N matching
     * parent.get(N).
     */
    private List<String> parent = new ArrayList<>();
    /**
     * 按日期分组的响铃记录
     */
    private HashMap<String, List<DoorRingRecordListResponse.RingsBean>> map = new HashMap<>();
    private DoorRingRecordListAdapter adapter;
    /**
     * Flipped by btn_add after either branch runs; the delete path does not touch it.
     */
    private boolean isEdite = false;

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
        // Both extras are read without null checks, so a missing "bean" throws on the next line's
        // getNick().
        bean = (PeepHoleBean) getIntent().getSerializableExtra("bean");
        doorRingRecordListRespnse = (DoorRingRecordListResponse) getIntent().getSerializableExtra("doorRingRecordListRespnse");
        theme.setText(getString(R.string.ring_record) + "(" + bean.getNick() + ")");
        // ringtime holds epoch millis as text; Long.parseLong throws NumberFormatException on
        // anything non-numeric. The contains check keeps each day once, in response order, e.g.
        // rings on days A, B, A give parent [A, B].
        for (DoorRingRecordListResponse.RingsBean ent : doorRingRecordListRespnse.getRings()) {
            String time = ListUtils.getFormatTime4yMd(Long.parseLong(ent.getRingtime()));
            if (!parent.contains(time)) {
                parent.add(time);
            }
        }
        // Second pass buckets each record by rescanning every ring for each day, so for rings A1,
        // B1, A2 the map becomes A→[A1, A2], B→[B1], each list in response order.
        for (String date : parent) {
            List<DoorRingRecordListResponse.RingsBean> childs = new ArrayList<>();
            for (DoorRingRecordListResponse.RingsBean doorRingRecordListRespnse : doorRingRecordListRespnse.getRings()) {
                String time = ListUtils.getFormatTime4yMd(Long.parseLong(doorRingRecordListRespnse.getRingtime()));
                if (date.equals(time)) {
                    childs.add(doorRingRecordListRespnse);
                }
            }
            map.put(date, childs);
        }
        // Null removes the default expand arrow and divider drawables.
        listView.setGroupIndicator(null);
        listView.setDivider(null);
        adapter = new DoorRingRecordListAdapter(IotDoorRingRecordListActivity.this, map, parent);
        listView.setAdapter(adapter);
        adapter.refresh(listView, adapter.getGroupPosition());

        listView.setOnChildClickListener(onChildClickListener);
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The box has already toggled when onClick runs, so isChecked() is the new state:
                // checked selects every record, unchecked clears the selection.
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

    ExpandableListView.OnChildClickListener onChildClickListener = new ExpandableListView.OnChildClickListener() {
        @Override
        public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
            // parent and map must stay in step, or get(childPosition) goes out of range.
            String time = parent.get(groupPosition);
            List<DoorRingRecordListResponse.RingsBean> childs = map.get(time);
            DoorRingRecordListResponse.RingsBean ringsBean = childs.get(childPosition);
            Intent intent = new Intent(IotDoorRingRecordListActivity.this, TouchImageActivity.class);
            intent.putExtra("ringsBean", ringsBean);
            startActivity(intent);
            return true;
        }
    };

    /**
     * 获取推送列表
     */
    private void getAlarmList() {
        if (!TextUtils.isEmpty(bean.getBid())) {
            // Window is the last 24 hours (24*60*60*1000 = 86,400,000 ms), with the earlier time
            // passed first; the call is skipped when the device has no bid.
            long endt = System.currentTimeMillis() - 24 * 60 * 60 * 1000;
            long begt = System.currentTimeMillis();
            icvss.equesGetAlarmMessageList(bean.getBid(), endt, begt, 10);
        }
    }

    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == R.id.press_back) {
            finish();
        } else if (i == R.id.btn_add) {
            //编辑按钮
            if (!isEdite) {
                // Entering edit mode relabels the button to finish and shows the delete bar;
                // leaving it also clears the select-all box and the adapter's selection.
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
        } else if (i == R.id.ll_delete_select) {
            // Selected records are reduced to their fids, the only identifiers sent to the delete
            // request.
            HashSet<DoorRingRecordListResponse.RingsBean> selectedPosition = adapter.getDeleteBeans();
            ArrayList<String> fids = new ArrayList<>();
            for (DoorRingRecordListResponse.RingsBean bean : selectedPosition) {
                fids.add(bean.getFid());
            }
            if (fids.isEmpty()) {
                showToast(R.string.unselected);
            } else {
                // Here bean is the device field again, not the loop variable from above. Local
                // removal happens right after this call returns.
                icvss.equesDelRingRecord(bean.getBid(), fids.toArray(new String[fids.size()]), 0);
                //从总集合中移除对应条目
                removeItem(selectedPosition);
                ll_delete_warp.setVisibility(View.GONE);
                tv_edit.setText(R.string.delete);
                checkBox.setChecked(false);
                adapter.setEdite(false);
                adapter.unSetletAll();
                adapter.setEdite(false);
                adapter.notifyDataSetChanged();
            }

        }
    }

    /**
     * 取消全选按钮的勾选
     */
    public void clearCheck() {
        checkBox.setChecked(false);
    }

    /**
     * 勾选全选按钮
     */
    public void selectCheck() {
        checkBox.setChecked(true);
    }

    /**
     * For each day list, removes every record whose fid equals a selected one; i-- offsets the
     * shift after remove, e.g. [a,b,c] with a selected: a removed at i=0, i becomes -1, loop
     * increments to 0 and checks b.
     */
    private void removeItem(HashSet<DoorRingRecordListResponse.RingsBean> selectedPosition) {
        for (String key : map.keySet()) {
            List<DoorRingRecordListResponse.RingsBean> RingsBeans = map.get(key);
            for (int i = 0; i < RingsBeans.size(); i++) {
                for (DoorRingRecordListResponse.RingsBean bean : selectedPosition) {
                    if (RingsBeans.get(i).getFid().equals(bean.getFid())) {
                        RingsBeans.remove(RingsBeans.get(i));
                        i--;
                        break;
                    }
                }
            }
        }

        // Empty day lists stay in map, but their keys are dropped from parent so no empty group
        // remains at its group position.
        for (Map.Entry<String, List<DoorRingRecordListResponse.RingsBean>> entry : map.entrySet()) {
            List<DoorRingRecordListResponse.RingsBean> ringsBeans = entry.getValue();
            if (ringsBeans == null || ringsBeans.size() == 0) {
                String key = entry.getKey();
                parent.remove(key);
            }
        }
    }
}
