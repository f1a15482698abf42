/*
 * Shows the devices that can be chosen as a linkage condition, lets the user tick any number of
 * them, and returns the ticked ones to the caller. init loads candidate devices from the linkage
 * service using the inherited db. It drops those already used by a condition held in
 * LinkageInfoActivity unless their product type is "Air Box", then fills the adapter. Row clicks
 * toggle a row's check box, and the confirm button gathers ticked rows into an Intent extra and
 * finishes with result code 668.
 */
package com.peldelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.peldelia.adapter.linkPageAdapter.LinkOriginDeviceListAdapter;
import com.peldelia.bean.DeviceModel;
import com.peldelia.bean.LinkageModelOrigin;
import com.peldelia.service.ILinkageService;
import com.peldelia.serviceImpl.LinkageService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 选择联动条件时，要选择设备
 */

@ContentView(R.layout.activity_linkage_origin_device)
public class LinkageOriginDeviceActivity extends BaseActivity {
    @ViewInject(R.id.press_back)
    private FrameLayout press_back;

    @ViewInject(R.id.theme)
    private TextView theme;

    @ViewInject(R.id.btn_confirm)
    private FrameLayout confirm;

    @ViewInject(R.id.listview)
    private ListView listView;

    @ViewInject(R.id.no_find)
    private TextView noFind;

    private ILinkageService service = new LinkageService();
    private List<DeviceModel> list = new ArrayList<DeviceModel>();
    private List<LinkageModelOrigin> origins = new ArrayList<LinkageModelOrigin>();
    private boolean isLink = false;
    private LinkOriginDeviceListAdapter adapter;
    /**
     * One flag per remaining device, all false when created; handed to the adapter together with
     * the list, so its length must match the filtered list.
     */
    private boolean[] boos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        init();
        addListener();
    }

    /**
     * 监听事件
     */
    private void addListener() {
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Builds every row through the adapter's getView with no recycled view and reads
                // its chk_selectone box, collecting the item at the same index when ticked; with
                // nothing ticked an empty list is still returned.
                int count = listView.getAdapter().getCount();
                List<DeviceModel> selectList = new ArrayList<DeviceModel>();
                for (int i = 0; i < count; i++) {
                    View v = listView.getAdapter().getView(i, null, null);
                    CheckBox checkBox = (CheckBox) v.findViewById(R.id.chk_selectone);
                    if (checkBox.isChecked()) {
                        selectList.add((DeviceModel) listView.getAdapter().getItem(i));
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("selectDev", (Serializable) selectList);//选择的设备
                // The selection travels under "selectDev" with code 668, while the back button
                // finishes without setting any result.
                setResult(668, intent);
                finishActivity();
            }
        });
        press_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });
    }

    /**
     * 初始化
     */
    private void init() {
        theme.setText(R.string.title_linkage_condition_device);
        isLink = getIntent().getBooleanExtra("isLinkage", false);
        origins = LinkageInfoActivity.getLinkageOriginList();//联动条件
        adapter = new LinkOriginDeviceListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new OnMultiItemClick());

        list = service.getLinkageOriginDeviceInfo(db);

        if (list != null && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                DeviceModel device = list.get(i);
                for (int j = 0; j < origins.size(); j++) {
                    // A device already used by a condition is removed unless it is an Air Box; i
                    // is stepped back so the element shifted into slot i is still tested, and
                    // break stops the inner loop for the removed device. With devices A, B, C and
                    // a condition on B, B is removed, i returns to 1 and C is tested next.
                    if (origins.get(j).getDevice_id() == device.getDevice_id()) {
                        if (!device.getProduct_type().equals("Air Box")) {
                            list.remove(i);
                            i--;
                            break;
                        }
                    }
                }
            }
            listView.setVisibility(View.VISIBLE);
            noFind.setVisibility(View.GONE);
            boos = new boolean[list.size()];
            adapter.clearAndAddAll(list, boos);
            adapter.notifyDataSetInvalidated();
        } else {
            listView.setVisibility(View.GONE);
            noFind.setVisibility(View.VISIBLE);
        }

    }

    class OnMultiItemClick implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View v, int positon,
                                long id) {
            // Flips the tapped row's box; in this class, row check state changes nowhere else.
            CheckBox chkSel = (CheckBox) v.findViewById(R.id.chk_selectone);
            if (chkSel.isChecked()) {
                chkSel.setChecked(false);
            } else {
                chkSel.setChecked(true);
            }

        }
    }

    @Override
    protected void onDestroy() {
        this.setContentView(R.layout.view_null);
        super.onDestroy();
    }
}
