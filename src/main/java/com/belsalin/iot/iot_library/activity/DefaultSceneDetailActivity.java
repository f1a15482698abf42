/*
 * Shows, for one preset scene passed in by intent, a one-column list of a fixed device catalogue,
 * each row marked with a scene status. initData builds one BrcDevice per position of the two
 * parallel arrays, and setBrcDeviceStatus derives each status from the PresetSceneInstance device
 * list and the scene's trigger map. initView hands the list to the adapter and, for house
 * administrators, turns row taps into template update requests. In the shown code a row's status
 * changes locally only in handleEventMessage for type 1003. On back the scene's list position is
 * returned as the result, and the EventBus registration made in onCreate is removed in onDestroy.
 */
package com.belsalin.iot.iot_library.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import butterknife.OnClick;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.R2;
import com.belsalin.iot.iot_library.adapter.DefaultDeviceAdapter;
import com.belsalin.iot.iot_library.adapter.GridSpacingItemDecoration;
import com.belsalin.iot.iot_library.entity.BrcDevice;
import com.belsalin.iot.iot_library.entity.DefaultScene;
import com.belsalin.iot.iot_library.entity.Device;
import com.belsalin.iot.iot_library.entity.EventMessage;
import com.belsalin.iot.iot_library.util.DensityUtil;
import com.belsalin.iot.iot_library.util.DialogUtil;
import com.belsalin.iot.iot_library.util.L;
import com.belsalin.iot.iot_library.util.PresetSceneInstance;
import com.belsalin.iot.iot_library.util.RequestDatas;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DefaultSceneDetailActivity extends BaseActivity {
    /**
     * Intent extra keys shared with DefaultSceneListActivity, which puts the scene and its list
     * position under them and reads the position back from this screen's result.
     */
    public static final String KEY_DEFAULT_SCENE = "defaultScene";
    public static final String KEY_CURRENT_INDEX = "index";

    TextView titleTV;
    RecyclerView deviceLV;
    private DefaultDeviceAdapter adapter;
    private List<Device> allDevliceList;
    private String sceneName;
    private DefaultScene defaultScene;
    /**
     * Parallel to devicePkList: the same position in both arrays describes one device. initData
     * loops over devicePkList's length and indexes this array with it, so both arrays must keep
     * the same length and order.
     */
    private String[] deviceNameList = {"天诚水浸报警器", "天诚燃气报警器", "天诚百微门磁传感器",
            "天诚百微紧急按钮", "天诚红外探测器", "智能门锁SL302", "天诚声光报警器", "天诚烟雾报警器",
            "嘉宝门窗传感器5201", "嘉宝双向红外幕帘5220", "嘉宝人体传感器5210", "嘉宝水浸探测器69F",
            "嘉宝燃气传感器HS1CG", "嘉宝声光报警器", "嘉宝烟雾传感器", "嘉宝紧急按钮开关U86款",
            "控客铂金门窗磁传感器", "控客铂金水浸报警器", "控客铂金燃气报警器", "控客铂金声光报警器",
            "控客铂金人体红外传感器", "控客铂金烟雾报警器", "控客紧急按钮", "格通红外入侵探测器",
            "格通小型紧急按钮", "格通烟雾探测器", "格通燃气报警器", "艾特蓝光智能门磁AT300",
            "艾特蓝光人体红外探测器AT400", "艾特蓝光水浸探测器AT500"};
    private String[] devicePkList = {"a1nWyHxhBZq", "a1sh2kmjBn8", "a1GzFE523io", "a1opD2yS1Gw", "a1CANstlPXj",
            "a1BKM9WeQZT", "a1xWuVREEXg", "a18HIQhzZVR", "a1Y8mWh62Ww", "a1PtiXtTDPU", "a1AzyulJ0yB", "a1d694vhrZg",
            "a13WogwVXus", "a1MSC9ZJjog", "a1w9WAAP4zC", "a19QzV9mxAw", "a1yiwSzTC4O", "a1EMXILvPQF", "a1RVPqZmXaN", "a1P2qsfo3OU",
            "a1WISjP2og6", "a1HIELGNtQ0", "a1gj6m2SBzz", "a1tg9u6nx2c", "a126rmCljts", "a1aOvGfUzsA", "a1wKiGZCb7u",
            "a1mV16VuHJM", "a18I2HBPkh1", "a12YujH0KM2"};

    /**
     * Backing list of the adapter; its positions match the array positions, and the click listener
     * indexes it with the adapter position it receives.
     */
    private List<BrcDevice> brcDeviceList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_default_scene_detail);
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        // The order matters: initStyle gives the RecyclerView its layout manager before initView
        // sets the adapter, and initView needs sceneName and brcDeviceList filled in by initData.
        initStyle();
        initData();
        initView();
    }

    private void initStyle() {
        int spanCount = 1;
        // 1 is the value of the VERTICAL orientation constant, so with one span the grid behaves
        // as a vertical list.
        int orientation = 1;

        int spacing = 9;
        boolean includeEdge = true;
        GridLayoutManager layoutManager = new GridLayoutManager(this, spanCount, orientation, false);
        deviceLV.setLayoutManager(layoutManager);
        // The 9 dp gap is converted to pixels for the current screen density before it is given to
        // the decoration.
        deviceLV.addItemDecoration(new GridSpacingItemDecoration(spanCount, DensityUtil.dp2px(this, spacing), includeEdge));
    }

    /**
     * Stays -1 when the intent carries no index; onBackPressed returns it unchanged, and the list
     * screen ignores negative values.
     */
    private int currentIndex = -1;

    private void initData() {

        Intent intent = getIntent();
        if (intent != null) {
            defaultScene = intent.getParcelableExtra(KEY_DEFAULT_SCENE);
            currentIndex = intent.getIntExtra(KEY_CURRENT_INDEX, -1);
        }

        if (defaultScene != null) {
            sceneName = defaultScene.getName();
        }
        // Must be read before the loop below, because setBrcDeviceStatus searches this list for
        // each catalogue entry.
        allDevliceList = PresetSceneInstance.getInstance().getAllDeviceList();
        int length = devicePkList.length;
        for (int index = 0; index < length; index++) {
            BrcDevice brcDevice = new BrcDevice();
            brcDevice.setDeviceName(deviceNameList[index]);
            brcDevice.setProductKey(devicePkList[index]);
            // Status 0 is kept when no device in allDevliceList has this product key, when a
            // self-reporting device has a status other than 1 or 3, or when the scene name is not
            // one of the four handled names.
            brcDevice.setSceneStatus(0);
            setBrcDeviceStatus(brcDevice);
            brcDeviceList.add(brcDevice);
        }
    }

    private void initView() {

        titleTV.setText(sceneName + "场景详情");

        adapter = new DefaultDeviceAdapter(this, R.layout.device_detail_item, brcDeviceList);
        adapter.setOnTextClickedListener(new DefaultDeviceAdapter.OnTextClickedListener() {
            @Override
            public void onItemClicked(final int index) {
                // Only role 1 may edit. Any other role, for example 2, gets a one-button dialog
                // and the tap stops here. When there is no current house, the check passes and the
                // edit goes ahead.
                if (RequestDatas.currentHouse != null && RequestDatas.currentHouse.getRole() != 1) {
                    AlertDialog dialog = DialogUtil.getDialogWithSingleBtn(DefaultSceneDetailActivity.this, "确定", "仅房屋管理员可以修改场景详情", new DialogUtil.OnDialogClickListener() {
                        @Override
                        public void onOkClicked(AlertDialog dialog) {
                            if (null != dialog) {
                                dialog.cancel();
                            }
                        }

                        @Override
                        public void onCancelClicked(AlertDialog alertDialog) {
                            if (null != alertDialog) {
                                alertDialog.cancel();
                            }
                        }
                    });
                    dialog.show();
                    return;
                }

                BrcDevice brcDevice = brcDeviceList.get(index);
                String productKey = brcDevice.getProductKey();
                // These are the same three keys that setBrcDeviceStatus maps to statuses 3 and 4
                // from the device's own state, so they have no scene status to toggle.
                if ("a1xWuVREEXg".equals(productKey)
                        || "a1MSC9ZJjog".equals(productKey)
                        || "a1P2qsfo3OU".equals(productKey)) {
                    //这些设备点击时不做处理
                } else {
                    int sceneStatus = brcDevice.getSceneStatus();
                    // Status 1 requests 2 and status 2 requests 1. Statuses 0, 3 and 4 request
                    // nothing. The row itself is not changed here; its status flips only when a
                    // matching 1003 event arrives.
                    switch (sceneStatus) {
                        case 1:
                            // These three devices can still be switched from status 2 to 1 through
                            // the next case.
                            if ("a1aOvGfUzsA".equals(productKey)
                                    || "a126rmCljts".equals(productKey)
                                    || "a1wKiGZCb7u".equals(productKey)) {
                                //这些设备不从状态1切换
                            } else {
                                PresetSceneInstance.getInstance().updatePresetSceneTemplate(productKey, 2, sceneName);
                            }
                            break;
                        case 2:
                            PresetSceneInstance.getInstance().updatePresetSceneTemplate(productKey, 1, sceneName);
                            break;

                    }
                    L.i(brcDeviceList.get(index).toString());
                }


            }
        });
        deviceLV.setAdapter(adapter);
    }


    /**
     * Uses only the first non-null device in allDevliceList whose product key matches, because the
     * loop breaks after that match. Null entries and devices with other keys are skipped, and when
     * nothing matches the status set by the caller stays as it is.
     */
    private void setBrcDeviceStatus(BrcDevice brcDevice) {
        int size = allDevliceList.size();
        Device device;
        for (int index = 0; index < size; index++) {
            device = allDevliceList.get(index);
            String deviceProductKey = brcDevice.getProductKey();
            if (null == device || !deviceProductKey.equals(device.getProductKey())) {
                continue;
            }

            if ("a1xWuVREEXg".equals(deviceProductKey)
                    || "a1MSC9ZJjog".equals(deviceProductKey)
                    || "a1P2qsfo3OU".equals(deviceProductKey)) {
                //状态取自设备本身
                int status = device.getStatus();
                // Device status 1 becomes scene status 3 and device status 3 becomes 4. Any other
                // device status leaves the row at 0.
                if (1 == status) {
                    brcDevice.setSceneStatus(3);
                } else if (3 == status) {
                    brcDevice.setSceneStatus(4);
                }
            } else {
                //根据场景的触发器判断状态
                String sceneName = this.sceneName;
                int patternType = -1;
                // Maps each of the four scene names to a pattern type from 0 to 3, and each type
                // selects a different trigger map. Any other name leaves -1, and the following
                // switch then changes nothing.
                switch (sceneName) {
                    case "在家": {
                        patternType = 0;
                        break;
                    }
                    case "离家": {
                        patternType = 1;
                        break;
                    }
                    case "睡眠": {
                        patternType = 2;
                        break;
                    }
                    case "一键撤防": {
                        patternType = 3;
                        break;
                    }
                }

                // A key present in the selected trigger map gives status 1, and an absent key
                // gives 2. For example, with pattern type 1 and the key found in the leave map,
                // the row gets 1.
                switch (patternType) {
                    case 0: {
                        PresetSceneInstance presetSceneInstance = PresetSceneInstance.getInstance();
                        if (presetSceneInstance.getTriggersMapTenseHome().containsKey(deviceProductKey)) {
                            brcDevice.setSceneStatus(1);
                        } else {
                            brcDevice.setSceneStatus(2);
                        }
                        break;
                    }

                    case 1: {
                        PresetSceneInstance presetSceneInstance = PresetSceneInstance.getInstance();
                        if (presetSceneInstance.getTriggersMapTenseLeave().containsKey(deviceProductKey)) {
                            brcDevice.setSceneStatus(1);
                        } else {
                            brcDevice.setSceneStatus(2);
                        }
                        break;
                    }

                    case 2: {
                        PresetSceneInstance presetSceneInstance = PresetSceneInstance.getInstance();
                        if (presetSceneInstance.getTriggersMapTenseSleep().containsKey(deviceProductKey)) {
                            brcDevice.setSceneStatus(1);
                        } else {
                            brcDevice.setSceneStatus(2);
                        }
                        break;
                    }

                    case 3: {
                        PresetSceneInstance presetSceneInstance = PresetSceneInstance.getInstance();
                        if (presetSceneInstance.getTriggersMapTenseRelax().containsKey(deviceProductKey)) {
                            brcDevice.setSceneStatus(1);
                        } else {
                            brcDevice.setSceneStatus(2);
                        }
                        break;
                    }
                }

            }
            // Reached only after the first device with a matching key has been handled, so later
            // duplicates of that key are never read.
            break;
        }
    }


    @OnClick(R2.id.backIV)
    public void back() {
        onBackPressed();
    }

    /**
     * Delivered on the main thread, so the adapter may be notified directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEventMessage(EventMessage eventMessage) {
        if (eventMessage == null) {
            return;
        }

        // Only type 1003 is handled. Its message is the product key of the device whose status
        // should flip.
        switch (eventMessage.type) {

            case 1003: {
                String deviceProductKey = (String) eventMessage.message;
                if (adapter != null) {
                    List<BrcDevice> deviceList = adapter.getData();
                    if (null != deviceList) {
                        int size = deviceList.size();
                        for (int index = 0; index < size; index++) {
                            BrcDevice brcDevice = deviceList.get(index);
                            // Only the first row with the key is changed: 1 becomes 2 and 2
                            // becomes 1. Rows in states 0, 3 or 4 keep their status, but the
                            // adapter is still refreshed.
                            if (null != brcDevice && deviceProductKey.equals(brcDevice.getProductKey())) {
                                int status = brcDevice.getSceneStatus();
                                if (1 == status) {
                                    brcDevice.setSceneStatus(2);
                                } else if (2 == status) {
                                    brcDevice.setSceneStatus(1);
                                }
                                adapter.notifyDataSetChanged();
                                break;
                            }

                        }
                    }
                }
            }
            break;
        }
    }


    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Sends the scene's position back so the list screen can apply the scene again when it is
        // the active one.
        intent.putExtra(KEY_CURRENT_INDEX, currentIndex);

        setResult(Activity.RESULT_OK, intent);

        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Matches the registration in onCreate, so the bus stops delivering events to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }

}
