/*
 * Lists the devices stored in the local xUtils database in pinned-header expandable groups by
 * product type, and lets the user open or close the gateway's network-joining window. onCreate
 * reads the phone number and gateway token from the "userInfo" preferences and builds the groups
 * with initData. It binds them to the adapter, and onResume and handler messages rebuild them
 * through refrenshList. Messages posted to the public handler drive the countdown on the start
 * button (what 0), replace a stored device (what 2) and close the sending dialog (what 10).
 * Tapping a device sends an identify command, and leaving by the back button or key sends a
 * stop-joining command first.
 */
package com.peldelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.peldelia.adapter.SettingPageAdapter.PinnedHeaderExpandableAdapter;
import com.peldelia.bean.Config;
import com.peldelia.bean.DeviceModel;
import com.peldelia.constants.SettingGroup;
import com.peldelia.service.IGwMgmtService;
import com.peldelia.serviceImpl.GwMgmtService;
import com.peldelia.utils.LoadingDialog;
import com.peldelia.utils.MsgTool;
import com.peldelia.utils.NetOpenCount;
import com.peldelia.utils.SharedPreferenceHelper;
import com.peldelia.widget.PinnedHeaderExpandableListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 设备管理
 *
 */
@ContentView(R.layout.activity_device_manager_setting)
public class DeviceManagerSettingActivity extends BaseActivity {

    @ViewInject(R.id.theme)
    private TextView theme;
    /**
     * 配置信息
     */
    private Config config;
    /**
     * 当前网络类型
     */
    private int type;
    /**
     * 分组数据
     */
    private List<SettingGroup> settingGroup = new ArrayList<>();
    /**
     * Built in onCreate after the first initData; refrenshList only pushes new groups into it when
     * it is non-null.
     */
    private PinnedHeaderExpandableAdapter mAdapter;

    /**
     * 扩展列表
     */
    @ViewInject(R.id.explistview)
    private PinnedHeaderExpandableListView mExplistview;
    /**
     * 远程用户token
     */
    private String remoteToken;
    /**
     * 网关token
     */
    private String gwToken;
    /**
     * 开启网关网络计时器
     */
    private NetOpenCount count;

    private boolean isAddTime = false;
    /**
     * Preferences file "userInfo"; read for credentials in onCreate and written with the
     * zoneUpdate flag in handler case 2.
     */
    private SharedPreferenceHelper sp;
    /**
     * 用户电话
     */
    private String userTel;
    /**
     * 网关接口
     */
    private IGwMgmtService service;
    /**
     * 当前展开分组
     */
    private int groupPosition = -1;
    /**
     * 子布局点击发送
     */
    private LoadingDialog dialog;
    /**
     * 开始组网按钮
     */
    @ViewInject(R.id.start_net)
    private TextView startNet;
    /**
     * 数据库操作
     */
    private DbManager db;
    /**
     * 定时器
     */
    private Timer mCallTimer;
    /**
     * 返回键
     */
    @ViewInject(R.id.press_back)
    private FrameLayout press_back;
    /**
     * 结束组网按钮
     */
    @ViewInject(R.id.end_net)
    private TextView endNet;
    /**
     * 分组名称
     */
    private String[] groupOptions;

    private int flag;

    /**
     * handler处理消息
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // A non-zero arg1 is passed to checkStatus and leaves the countdown untouched;
                    // only arg1 0 reads the duration in arg2.
                    if (msg.arg1 == 0) {
                        int duration = msg.arg2;
                        // A duration of 0 means joining is closed: restore the button label and
                        // stop any running countdown.
                        if (duration == 0) {// 停止组网
                            startNet.setText(R.string.start_access_net);
                            if (count != null) {
                                count.cancel();
                                count.uninit();
                            }
                        } else {// 开启计时器
                            // arg2 is treated as seconds and turned into milliseconds with
                            // one-second ticks; for example, arg2 = 250 gives a 250000 ms
                            // countdown on startNet.
                            count = NetOpenCount.getInstance(startNet, duration * 1000, 1000);
                            count.start();
                        }
                    } else {
                        checkStatus(msg.arg1);
                    }
                    break;
                case 1:// 刷新列表
                    refrenshList();
                    break;
                case 2:
                    // msg.obj must be a DeviceModel, or the cast fails before the database is
                    // touched.
                    DeviceModel deviceModel = (DeviceModel) msg.obj;
                    try {
                        // Any stored row with the same device_id is deleted before the model is
                        // saved, so the device is stored once rather than duplicated.
                        db.delete(DeviceModel.class, WhereBuilder.b().and("device_id", "=", deviceModel.getDevice_id()));
                        db.saveBindingId(deviceModel);
                        // Only IAS Zone devices set the zoneUpdate flag in the userInfo
                        // preferences.
                        if (deviceModel.getProduct_type().equals("IAS Zone")) {
                            sp.putBoolean("zoneUpdate", true);
                        }
                        // The list is rebuilt from the database after the save, so the replaced
                        // device shows at once.
                        refrenshList();
                        getDeviceState(deviceModel);
                    } catch (DbException e) {
                        e.printStackTrace();
                    }
                    break;
                // Posted 500 ms after a device tap, and by addCallTimer after 8 s; it closes the
                // dialog and shows success without looking at any reply from the gateway.
                case 10:
                    dialog.dismiss();
                    showToast(R.string.toast_send_success);
                    break;
            }

            super.handleMessage(msg);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views must be injected before theme, mExplistview and the buttons are used below.
        x.view().inject(this);
        //设置标题
        theme.setText(R.string.title_device_manage);
        sp = SharedPreferenceHelper.getInstance(this, "userInfo");
        config = Config.getInstance();
        // userTel and gwToken go into every gateway command this screen sends, together with the
        // current serial number from Config.
        userTel = sp.getString("userTel");
        remoteToken = sp.getString("remote_token");
        gwToken = sp.getString("gateway_token");
        type = config.getCurrentNetType();
        service = new GwMgmtService();
        // One dialog is reused for every device tap; with outside touches disabled, it normally
        // closes through message 10.
        dialog = new LoadingDialog(mCurrentActivity, R.layout.view_tips_loading, "发送中...");
        dialog.setCanceledOnTouchOutside(false);
        db = x.getDb(((AppContext) getApplicationContext()).getDaoConfig());
        // initData reads indexes 0 to 10 of this array, so it needs at least 11 entries.
        groupOptions = getResources().getStringArray(R.array.device_group_options);
        // Groups are loaded before the adapter is made so the adapter starts with them; on a
        // DbException the list may be empty and is then hidden.
        try {
            initData();
        } catch (DbException e) {
            e.printStackTrace();
        }
        mAdapter = new PinnedHeaderExpandableAdapter(settingGroup, mCurrentActivity, mExplistview);
        mExplistview.setAdapter(mAdapter);
        // The pinned header is only inflated when there is at least one group.
        if (settingGroup != null && settingGroup.size() != 0) {
            mExplistview.setVisibility(View.VISIBLE);
            mExplistview.setHeaderView(getLayoutInflater().inflate(
                    R.layout.setting_group_head, mExplistview, false));
        } else {
            mExplistview.setVisibility(View.GONE);
        }
        // 记录当前展开分组
        mExplistview
                .setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

                    @Override
                    public void onGroupExpand(int groupPositions) {
                        groupPosition = groupPositions;
                    }
                });
        //子类点击事件
        mExplistview.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // The adapter returns the device at that position, or null, in which case nothing
                // is sent.
                final DeviceModel deviceModel = (DeviceModel) mAdapter.getChild(groupPosition, childPosition);
                if (deviceModel != null) {
                    try {
                        dialog.show();
                        // The dialog closes 500 ms later through message 10, whatever happens to
                        // the command sent on the next line.
                        DeviceManagerSettingActivity.this.handler.sendEmptyMessageDelayed(10,500);
                        service.cmd_gw_identify(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), gwToken, deviceModel.getDevice_id(), 10);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // Returning true marks the tap as handled.
                return true;
            }
        });
    }

    /**
     * 查看/编辑控件属性
     *
     * @param deviceModel
     */
    public void gotoEditDevice(DeviceModel deviceModel) {
        // Picks an edit screen from the product type or the device attribute and passes the model
        // as the "device" extra. The tests are separate ifs, not else-ifs, so a model that matches
        // more than one starts each matching screen, and a model that matches none starts nothing.
        String type = deviceModel.getProduct_type();
        deviceModel.getDevice_id();
        String device_attr = deviceModel.getDevice_attr();
        // Lights, dimmable lights, power and the listed output, curtain, thermostat and
        // window-lock types use DeviceEditActivity.
        if (device_attr.equals("Light") || device_attr.equals("DimmableL")
                || type.equals("Window Covering Device")
                || device_attr.equals("Power")
                || type.equals("On/Off Output")
                || type.equals("Zigbee IO_O")
                || type.equals("Thermostat")
                || type.equals("Window Lock")) {
            Intent intent = new Intent(DeviceManagerSettingActivity.this, DeviceEditActivity.class);
            intent.putExtra("device", deviceModel);
            startActivity(intent);
        }
        if (type.equals("Background Music")
                || type.equals("Scene Selector")
                || type.equals("Door Lock")
                || type.equals("Air Box")) {
            Intent intent = new Intent(DeviceManagerSettingActivity.this, DeviceEditTwoActivity.class);
            intent.putExtra("device", deviceModel);
            startActivity(intent);
        }
        // Chosen by attribute, so for example a Background Music model with attribute IR opens
        // both this screen and DeviceEditTwoActivity.
        if (device_attr.equals("IR")
                || device_attr.equals("Data Transport")) {
            Intent intent = new Intent(DeviceManagerSettingActivity.this, IRDataTransportActivity.class);
            intent.putExtra("device", deviceModel);
            startActivity(intent);
        }
        if (type.equals("IAS Zone")
                || type.equals("Warning Device")
                || type.equals("Zigbee IO_I")) {
            Intent intent = new Intent(DeviceManagerSettingActivity.this, DeviceEditThreeActivity.class);
            intent.putExtra("device", deviceModel);
            startActivity(intent);
        }
        if (type.equals("Air Condition")) {
            Intent intent = new Intent(DeviceManagerSettingActivity.this, DeviceEdit4AirConditonActivity.class);
            intent.putExtra("device", deviceModel);
            startActivity(intent);
        }
    }

    /**
     * 本地数据库已添加控件数量
     *
     * @param datas
     * @return
     */
    private int returnCurrentNum(List<DeviceModel> datas) {
        // Counts the models whose isNew flag is set; for example, three models with one new gives
        // 1. The result is stored as the group's current count, next to its total.
        int currentNum = 0;
        for (int i = 0; i < datas.size(); i++) {
            DeviceModel data = datas.get(i);
            if (data.isNew()) {
                currentNum++;
            }
        }
        return currentNum;
    }

    /**
     * 加载默认数据
     * @throws DbException
     */
    private void initData() throws DbException {
        // Cleared first because refrenshList calls this again, and the groups would otherwise be
        // added twice. Groups are added in a fixed order, and each one only if it has devices left
        // after filtering. A group's position in the list can therefore differ from its
        // groupOptions index; with no window locks, the curtain group is at position 1 but named
        // groupOptions[2].
        settingGroup.clear();
        /**
         * 分组：照明设备
         */
        List<DeviceModel> lightings = db.selector(DeviceModel.class).where("product_type", "=", "On/Off Light")
                .or("product_type", "=", "Dimmable Light").findAll();
        // Rows whose device_attr is null or empty are dropped. This uses Iterator.remove, since
        // removing from the list inside the loop would throw ConcurrentModificationException.
        if (lightings != null) {
            Iterator<DeviceModel> iterator = lightings.iterator();
            while (iterator.hasNext()) {
                DeviceModel model = iterator.next();
                if (model.getDevice_attr() == null || model.getDevice_attr().equals("")) {
                    iterator.remove();
                }
            }
        }
        // Total is the count after filtering, so dropped rows are counted nowhere.
        if (lightings != null && lightings.size() > 0) {
            SettingGroup group = new SettingGroup();
            group.setGroupName(groupOptions[0]);
            group.setDeviceModelList(lightings);
            group.setTotalNum(lightings.size());
            group.setCurrentNum(returnCurrentNum(lightings));
            settingGroup.add(group);
        }
        /**
         * 分组：窗锁
         */
        List<DeviceModel> locks = db.selector(DeviceModel.class).where("product_type", "=", "Window Lock").findAll();
        if (locks != null) {
            Iterator<DeviceModel> iterator = locks.iterator();
            while (iterator.hasNext()) {
                DeviceModel model = iterator.next();
                if (model.getDevice_attr() == null || model.getDevice_attr().equals("")) {
                    iterator.remove();
                }
            }
        }
        if (locks != null && locks.size() > 0) {
            SettingGroup group = new SettingGroup();
            group.setGroupName(groupOptions[1]);
            group.setDeviceModelList(locks);
            group.setTotalNum(locks.size());
            group.setCurrentNum(returnCurrentNum(locks));
            settingGroup.add(group);
        }
        /**
         * 分组：窗帘
         */
        List<DeviceModel> cWindows = db.selector(DeviceModel.class).where("product_type", "=",
                "Window Covering Device").findAll();
        if (cWindows != null) {
            Iterator<DeviceModel> iterator2 = cWindows.iterator();
            while (iterator2.hasNext()) {
                DeviceModel model = iterator2.next();
                if (model.getDevice_attr() == null || model.getDevice_attr().equals("")) {
                    iterator2.remove();
                }
            }
        }
        if (cWindows != null && cWindows.size() > 0) {
            SettingGroup group = new SettingGroup();
            group.setGroupName(groupOptions[2]);
            group.setDeviceModelList(cWindows);
            group.setTotalNum(cWindows.size());
            group.setCurrentNum(returnCurrentNum(cWindows));
            settingGroup.add(group);
        }
        /**
         * 分组：插座
         */
        List<DeviceModel> powers = db.selector(DeviceModel.class).where("product_type", "=", "Mains Power Outlet")
                .or("product_type", "=", "On/Off Output").findAll();
        if (powers != null) {
            Iterator<DeviceModel> iterator = powers.iterator();
            while (iterator.hasNext()) {
                DeviceModel model = iterator.next();
                if (model.getDevice_attr() == null || model.getDevice_attr().equals("")) {
                    iterator.remove();
                }
            }
        }
        if (powers != null && powers.size() > 0) {
            SettingGroup group = new SettingGroup();
            group.setGroupName(groupOptions[3]);
            group.setDeviceModelList(powers);
            group.setTotalNum(powers.size());
            group.setCurrentNum(returnCurrentNum(powers));
            settingGroup.add(group);
        }
        /**
         * 分组：红外 空调 背景音乐
         */
        List<DeviceModel> mirs = db.selector(DeviceModel.class).where("device_attr", "=", "IR")
                .or("product_type", "=", "Air Condition")
                .or("product_type", "=", "Background Music").findAll();
        // This query mixes an attribute test with product types, so a row with attribute IR can
        // also be caught by another group's product-type query and appear in both.
        if (mirs != null) {
            Iterator<DeviceModel> iterator = mirs.iterator();
            while (iterator.hasNext()) {
                DeviceModel model = iterator.next();
                if (model.getDevice_attr() == null || model.getDevice_attr().equals("")) {
                    iterator.remove();
                }
            }
        }
        // Appliance group: IR devices, air conditioners and background music, named by
        // groupOptions[4].
        if (mirs != null && mirs.size() > 0) {
            SettingGroup group = new SettingGroup();
            group.setGroupName(groupOptions[4]);
            group.setDeviceModelList(mirs);
            group.setTotalNum(mirs.size());
            group.setCurrentNum(returnCurrentNum(mirs));
            settingGroup.add(group);
        }

        /**
         * 分组：温控设备
         */
        List<DeviceModel> tws = db.selector(DeviceModel.class).where("product_type", "=", "Thermostat").findAll();
        if (tws != null) {
            Iterator<DeviceModel> iterator2 = tws.iterator();
            while (iterator2.hasNext()) {
                DeviceModel model = iterator2.next();
                if (model.getDevice_attr() == null || model.getDevice_attr().equals("")) {
                    iterator2.remove();
                }
            }
        }
        if (tws != null && tws.size() > 0) {
            SettingGroup group = new SettingGroup();
            group.setGroupName(groupOptions[5]);
            group.setDeviceModelList(tws);
            group.setTotalNum(tws.size());
            group.setCurrentNum(returnCurrentNum(tws));
            settingGroup.add(group);
        }
        /**
         * 分组：入侵报警设备
         */
        List<DeviceModel> gZones = db.selector(DeviceModel.class).where("product_type", "=", "IAS Zone")
                .or("product_type", "=", "Warning Device").findAll();
        // Alarm group: IAS Zone and Warning Device rows after the same empty-attribute filter.
        if (gZones != null) {
            Iterator<DeviceModel> iterator2 = gZones.iterator();
            while (iterator2.hasNext()) {
                DeviceModel model = iterator2.next();
                if (model.getDevice_attr() == null || model.getDevice_attr().equals("")) {
                    iterator2.remove();
                }
            }
        }
        if (gZones != null && gZones.size() > 0) {
            SettingGroup group = new SettingGroup();
            group.setGroupName(groupOptions[6]);
            group.setDeviceModelList(gZones);
            group.setTotalNum(gZones.size());
            group.setCurrentNum(returnCurrentNum(gZones));
            settingGroup.add(group);
        }
        /**
         * 分组：传感器
         */
        List<DeviceModel> gSensors = db.selector(DeviceModel.class).where("product_type", "=", "Air Box")
                .or("product_type", "=", "Simple Sensor")
                .or("product_type", "=", "Air Quality Sensor")
                .or("product_type", "=", "HCHO Sensor")
                .or("product_type", "=", "Light Sensor")
                .or("product_type", "=", "Temperature Sensor").findAll();
        // Sensor group: the six sensor product types, including Air Box, filtered the same way.
        if (gSensors != null) {
            Iterator<DeviceModel> iterator2 = gSensors.iterator();
            while (iterator2.hasNext()) {
                DeviceModel model = iterator2.next();
                if (model.getDevice_attr() == null || model.getDevice_attr().equals("")) {
                    iterator2.remove();
                }
            }
        }
        if (gSensors != null && gSensors.size() > 0) {
            SettingGroup group = new SettingGroup();
            group.setGroupName(groupOptions[7]);
            group.setDeviceModelList(gSensors);
            group.setTotalNum(gSensors.size());
            group.setCurrentNum(returnCurrentNum(gSensors));
            settingGroup.add(group);
        }
        /**
         * 分组：门锁
         */
        List<DeviceModel> gDeviceModels = db.selector(DeviceModel.class).where("product_type", "=", "Door Lock").findAll();
        if (gDeviceModels != null) {
            Iterator<DeviceModel> iterator = gDeviceModels.iterator();
            while (iterator.hasNext()) {
                DeviceModel model = iterator.next();
                if (model.getDevice_attr() == null || model.getDevice_attr().equals("")) {
                    iterator.remove();
                }
            }
        }
        if (gDeviceModels != null && gDeviceModels.size() > 0) {
            SettingGroup group = new SettingGroup();
            group.setGroupName(groupOptions[8]);
            group.setDeviceModelList(gDeviceModels);
            group.setTotalNum(gDeviceModels.size());
            group.setCurrentNum(returnCurrentNum(gDeviceModels));
            settingGroup.add(group);
        }
        /**
         * 分组：连接设备
         */
        List<DeviceModel> gPutModels = db.selector(DeviceModel.class).where("product_type", "=", "Zigbee IO_I")
                .or("product_type", "=", "Zigbee IO_O")
                .or("device_attr", "=", "Data Transport").findAll();
        // Connection group matches two product types or the Data Transport attribute, so it can
        // overlap with other groups in the same way as the appliance group.
        if (gPutModels != null) {
            Iterator<DeviceModel> iterator = gPutModels.iterator();
            while (iterator.hasNext()) {
                DeviceModel model = iterator.next();
                if (model.getDevice_attr() == null || model.getDevice_attr().equals("")) {
                    iterator.remove();
                }
            }
        }
        if (gPutModels != null && gPutModels.size() > 0) {
            SettingGroup group = new SettingGroup();
            group.setGroupName(groupOptions[9]);
            group.setDeviceModelList(gPutModels);
            group.setTotalNum(gPutModels.size());
            group.setCurrentNum(returnCurrentNum(gPutModels));
            settingGroup.add(group);
        }
        /**
         * 分组：场景开关 遥控器
         */
        List<DeviceModel> gSwitchs = db.selector(DeviceModel.class).where("product_type", "=", "Scene Selector")
                .or("product_type", "=", "Remote Controller").findAll();
        if (gSwitchs != null) {
            Iterator<DeviceModel> iterator = gSwitchs.iterator();
            while (iterator.hasNext()) {
                DeviceModel model = iterator.next();
                if (model.getDevice_attr() == null || model.getDevice_attr().equals("")) {
                    iterator.remove();
                }
            }
            // The size check sits inside the null check here, with the same result as the separate
            // checks used for the other groups.
            if (gSwitchs.size() > 0) {
                SettingGroup group = new SettingGroup();
                group.setGroupName(groupOptions[10]);
                group.setDeviceModelList(gSwitchs);
                group.setTotalNum(gSwitchs.size());
                group.setCurrentNum(returnCurrentNum(gSwitchs));
                settingGroup.add(group);
            }
        }
    }

    /**
     * 事件响应
     *
     * @param v
     * @throws JSONException
     */
    @Event({R.id.press_back, R.id.start_net, R.id.end_net})
    private void onClick(View v) throws JSONException {
        // Start and end only send a gateway command; the countdown changes when a what 0 message
        // arrives on the handler.
        switch (v.getId()) {
            case R.id.start_net:
                startNet();
                break;
            case R.id.end_net:
                endNet();
                break;
            case R.id.press_back:
                // The countdown is released before leaving, and then a stop-joining command is
                // sent so joining is closed as the screen finishes.
                if (count != null) {
                    count.uninit();
                }
                endNet();
                finishActivity();
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The hardware back key follows the same path as the back button. It returns false after
        // finishing, and every other key goes to the superclass.
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                if (count != null) {
                    count.uninit();
                }
                try {
                    endNet();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                finishActivity();
                return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 停止组网
     */
    private void endNet() throws JSONException {
        // Same command as startNet, with 0 as the last argument.
        service.cmd_gateway_zb_net_open(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), gwToken, 0);
    }

    /**
     * 开始组网
     */
    private void startNet() throws JSONException {
        // Same command as endNet, with 250 instead of 0 as the last argument.
        service.cmd_gateway_zb_net_open(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), gwToken, 250);
    }

    /**
     * 刷新数据
     */
    public void refrenshList() {
        // Reloads the groups from the database, then updates the adapter and re-inflates the
        // pinned header; with no groups the list is hidden instead.
        try {
            initData();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (settingGroup != null && settingGroup.size() != 0 && mAdapter != null) {
            mExplistview.setVisibility(View.VISIBLE);
            mAdapter.update(settingGroup);
            mAdapter.notifyDataSetChanged();
            mExplistview.setHeaderView(getLayoutInflater().inflate(
                    R.layout.setting_group_head, mExplistview, false));
        } else {
            mExplistview.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Rebuilding on every resume shows database changes made while this screen was paused.
        refrenshList();
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled and queued messages are removed before the handler is set to
        // null. A timer task that is already running then finds null and posts nothing.
        removeCallTimer();
        handler.removeCallbacksAndMessages(null);
        handler = null;
        this.setContentView(R.layout.view_null);
        super.onDestroy();
    }

    /**
     * 添加定时
     */
    protected void addCallTimer() {
        // A new Timer runs one task on its own thread, which posts message 10 after 8000 ms if the
        // handler still exists.
        mCallTimer = new Timer();
        mCallTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                Message message = new Message();
                message.what = 10;
                if (handler != null) {
                    handler.sendMessage(message);
                }
            }
        }, 8 * 1000);
    }

    /**
     * 取消定时
     */
    public void removeCallTimer() {
        // Sets the field to null after cancelling, so repeated calls, as from onDestroy, do
        // nothing.
        if (mCallTimer != null) {
            mCallTimer.cancel();
            mCallTimer = null;
        }
    }
}
