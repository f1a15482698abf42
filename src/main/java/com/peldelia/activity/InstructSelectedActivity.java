/*
 * Lets the user pick one command for a device and returns it, encoded as a JSON device status, to
 * whichever scene, timer or linkage editor started this screen. init() reads the intent extras,
 * where a non-null scene, timer or linkage object sets the matching flag, then chooses a command
 * source from the product type or device attribute: built-in tables from BwIRKeyData or stored
 * commands read through SceneService. When that source is empty it shows a loading dialog, starts
 * an 8-second timeout and queries the gateway through DeviceMgmtService; mHandler then collects
 * the matching commands from each what 0 message and refreshes the list. A tap writes the status
 * into the flagged object and returns it with "pos" under result code 71.
 */
package com.peldelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.peldelia.adapter.scenePageAdapter.InstructListAdapter;
import com.peldelia.bean.DeviceModel;
import com.belsalin.iot.iot_library.camera.entity.DeviceModelCMDList;
import com.peldelia.bean.LinkageModelLink;
import com.belsalin.iot.iot_library.camera.dao.table.SceneModelContent;
import com.peldelia.bean.TimerModelContent;
import com.peldelia.constants.BwIRKeyData;
import com.peldelia.service.ISceneService;
import com.peldelia.serviceImpl.DeviceMgmtService;
import com.peldelia.serviceImpl.SceneService;
import com.peldelia.utils.LoadingDialog;
import com.peldelia.utils.MsgTool;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The annotation supplies the layout, and x.view().inject in onCreate binds the ViewInject fields
 * before init runs.
 */
@ContentView(R.layout.activity_instruct_selected)
public class InstructSelectedActivity extends BaseActivity {

    @ViewInject(R.id.press_back)
    private FrameLayout press_back;
    @ViewInject(R.id.cmd_list)
    private ListView listView;
    @ViewInject(R.id.txt_no_find)
    private TextView txtNoFind;
    @ViewInject(R.id.theme)
    private TextView theme;
    @ViewInject(R.id.ll_no_find)
    private LinearLayout ll_no_find;
    /**
     * Only the object whose extra was present is used; if several were present, the status goes to
     * the first of scene, timer, linkage in that order.
     */
    private SceneModelContent content;
    private TimerModelContent timerContent;
    private LinkageModelLink linkContent;
    private ISceneService sceneService = new SceneService();
    private DeviceModel device;
    private List<DeviceModelCMDList> cmdList;
    private InstructListAdapter adapter;
    private DeviceMgmtService service;
    /**
     * Read from the "pos" extra, -1 when it is absent, and returned unchanged in the result
     * intent.
     */
    private int pos;
    private LoadingDialog dialog;
    private Timer mCallTimer;
    private boolean isScene = false;
    private boolean isLink = false;
    private boolean isTimer = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // A JSONException from init is only printed, leaving the screen partly set up.
        try {
            init();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void init() throws JSONException {
        pos = getIntent().getIntExtra("pos", -1);
        if ((content = (SceneModelContent) getIntent().getSerializableExtra("sceneContent")) != null) {
            isScene = true;
        }
        if ((timerContent = (TimerModelContent) getIntent().getSerializableExtra("timerContent")) != null) {
            isTimer = true;
        }
        if ((linkContent = (LinkageModelLink) getIntent().getSerializableExtra("linkContent")) != null) {
            isLink = true;
        }
        device = (DeviceModel) getIntent().getSerializableExtra("deviceModel");
        // The "deviceModel" extra is required: if it is absent, device is null and this line
        // throws a NullPointerException.
        theme.setText(device.getDevice_name() + getString(R.string.title_cmd_list));

        adapter = new InstructListAdapter(this);
        listView.setAdapter(adapter);

        // Product type is checked before device attribute, so an "IR", "Data Transport" or "Air
        // Condition" device never reaches the BMusic, CentralAC or FloorHeating branches. If
        // nothing matches, cmdList stays null and the gateway query below runs.
        if (device.getProduct_type().equals("IR")) {
            // A Television with a real type_id (not empty and not the literal text "null") uses
            // the built-in TV key table; any other IR device uses commands stored for its id.
            if (device.getDevice_attr().equals("Television") && !TextUtils.isEmpty(device.getType_id()) && !device.getType_id().equals("null")) {
                cmdList = BwIRKeyData.getCodeLibTVKeyData();
            } else {
                cmdList = sceneService.getDeviceCmdList(db, device.getDevice_id());
            }
        } else if (device.getProduct_type().equals("Data Transport")) {
            cmdList = sceneService.getTransportDeviceCmdList(db, device.getDevice_id());
        } else if (device.getProduct_type().equals("Air Condition")) {
            cmdList = sceneService.getDeviceCmdList(db, device.getDevice_id());
        } else if (device.getDevice_attr().equals("BMusic")) {
            cmdList = BwIRKeyData.getBgMusicKeyData();
        } else if (device.getDevice_attr().equals("CentralAC")) {
            cmdList = BwIRKeyData.getThermostatStatusData();
        } else if (device.getDevice_attr().equals("FloorHeating")) {
            cmdList = BwIRKeyData.getFloorHeatingStatusData();
        }

        // A null list is replaced with an empty one because mHandler later adds gateway results
        // into cmdList.
        if (cmdList == null || cmdList.size() == 0) {
            if (cmdList == null) {
                cmdList = new ArrayList<>();
            }
            service = new DeviceMgmtService();
            dialog = new LoadingDialog(this, R.layout.view_tips_loading);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setMessage("查询中....");
            // The timeout starts before the query is sent, so it covers the whole wait; a final
            // reply from the gateway cancels it.
            addCallTimer();
            dialog.show();
            service.cmd_gateway_device_cmd_query(MsgTool.buildMsgId(),
                    userTel, config.getCurrentSn(), token, device.getDevice_id());
        } else {
            adapter.clearAndAddAll(cmdList);
            adapter.notifyDataSetInvalidated();
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DeviceModelCMDList item = adapter.getItem(position);
                try {
                    if (device.getProduct_type().equals("IR")) {
                        if (device.getDevice_attr().equals("Television")
                                && !TextUtils.isEmpty(device.getType_id()) && !device.getType_id().equals("null")) {
                            cmdList = BwIRKeyData.getCodeLibTVKeyData();
                            // The TV status records the key name, the code library type_id and the
                            // key's cmd under "inst"; for example a key named "Power" gives
                            // {"name":"Power","type_id":...,"inst":...}.
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("name", item.getName());
                            jsonObject.put("type_id", device.getType_id());
                            jsonObject.put("inst", item.getCmd());
                            String status = jsonObject.toString();
                            if (isScene) {
                                content.setDevice_status(status);
                            } else if (isTimer) {
                                timerContent.setDevice_status(status);
                            } else if (isLink) {
                                linkContent.setDevice_status(status);
                            }
                        } else {
                            String cmdName = item.getName();
                            int cmdIndex = item.getCmdIndex();
                            String status;

                            // Other IR commands are identified by their index, and "cmd" is sent
                            // as an empty string.
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("name", cmdName);
                            jsonObject.put("index", cmdIndex);
                            jsonObject.put("cmd", "");
                            status = jsonObject.toString();
                            if (isScene) {
                                content.setDevice_status(status);
                            } else if (isTimer) {
                                timerContent.setDevice_status(status);
                            } else if (isLink) {
                                linkContent.setDevice_status(status);
                            }
                        }
                    } else if (device.getProduct_type().equals("Air Condition")) {
                        String cmdName = item.getName();
                        int cmdIndex = item.getCmdIndex();
                        String status;

                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("name", cmdName);
                        jsonObject.put("index", cmdIndex);
                        jsonObject.put("cmd", "");
                        status = jsonObject.toString();
                        if (isScene) {
                            content.setDevice_status(status);
                        } else if (isTimer) {
                            timerContent.setDevice_status(status);
                        } else if (isLink) {
                            linkContent.setDevice_status(status);
                        }
                    } else if (device.getProduct_type().equals("Data Transport")) {
                        // Data Transport uses the command's control string as "cmd", or an empty
                        // string when control is null, and a fixed index of 0.
                        String cmdName = item.getName();
                        String cmd = "";
                        if (item.getControl() != null) {
                            cmd = item.getControl();
                        }

                        if (item.getQuery() != null) {
                            item.getQuery();
                        }
                        if (item.getBack() != null) {
                            item.getBack();
                        }
                        if (item.getDelay() != null) {
                            item.getDelay().intValue();
                        }

                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("name", cmdName);
                        jsonObject.put("cmd", cmd);
                        jsonObject.put("index", 0);
                        String status = jsonObject.toString();
                        if (isScene) {
                            content.setDevice_status(status);
                        } else if (isTimer) {
                            timerContent.setDevice_status(status);
                        } else if (isLink) {
                            linkContent.setDevice_status(status);
                        }
                    } else if (device.getDevice_attr().equals("BMusic")) {
                        // Background music stores the key's cmd with index 0 and the key name.
                        String cmd = item.getCmd();
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("cmd", cmd);
                        jsonObject.put("index", 0);
                        jsonObject.put("name", item.getName());
                        String status = jsonObject.toString();
                        if (isScene) {
                            content.setDevice_status(status);
                        } else if (isTimer) {
                            timerContent.setDevice_status(status);
                        } else if (isLink) {
                            linkContent.setDevice_status(status);
                        }
                    } else if (device.getDevice_attr().equals("CentralAC")) {
                        String cmd = item.getCmd();
                        // For central air conditioning, cmd must be JSON object text; it is
                        // parsed, "name" is added or replaced, and the result becomes the status.
                        // Text that is not a JSON object throws a JSONException, caught below.
                        JSONObject jsonObject = new JSONObject(cmd);
                        jsonObject.put("name", item.getName());
                        String status = jsonObject.toString();
                        if (isScene) {
                            content.setDevice_status(status);
                        } else if (isTimer) {
                            timerContent.setDevice_status(status);
                        } else if (isLink) {
                            linkContent.setDevice_status(status);
                        }
                    } else if (device.getDevice_attr().equals("FloorHeating")) {
                        String cmd = item.getCmd();
                        // Floor heating follows the same rule: cmd is parsed as JSON and the
                        // command name is added.
                        JSONObject jsonObject = new JSONObject(cmd);
                        jsonObject.put("name", item.getName());
                        String status = jsonObject.toString();
                        if (isScene) {
                            content.setDevice_status(status);
                        } else if (isTimer) {
                            timerContent.setDevice_status(status);
                        } else if (isLink) {
                            linkContent.setDevice_status(status);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // The intent carries whichever content object was flagged; if no flag is set, only
                // "pos" is returned.
                Intent intent = new Intent();
                if (isScene) {
                    intent.putExtra("instruct", content);
                } else if (isTimer) {
                    intent.putExtra("instruct", timerContent);
                } else if (isLink) {
                    intent.putExtra("instruct", linkContent);
                }

                intent.putExtra("pos", pos);
                // Result code 71 identifies a picked command to the caller, and finishActivity
                // closes this screen.
                setResult(71, intent);
                finishActivity();
            }
        });
    }

    @Event(value = {R.id.press_back})
    private void click(View view) {
        switch (view.getId()) {
            case R.id.press_back:
                finishActivity();
                break;
            default:
                break;
        }
    }

    /**
     * The TimerTask runs on the Timer's thread, so the timeout goes through mHandler to reach the
     * main thread.
     */
    public void addCallTimer() {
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
        }, 8 * 1000);
    }

    public void removeCallTimer() {
        if (mCallTimer != null) {
            mCallTimer.cancel();
            mCallTimer = null;
        }
    }

    /**
     * what 0 carries gateway commands, with arg1 as a status that must be 0 and arg2 as a package
     * marker; what 1 is the 8-second timeout.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    int handle = msg.arg1;
                    int maxpackage = msg.arg2;
                    if (handle == 0) {
                        List<DeviceModelCMDList> deviceCmd = (List<DeviceModelCMDList>) msg.obj;
                        for (DeviceModelCMDList cmd : deviceCmd) {
                            // Only commands for this device are kept. Because && binds tighter
                            // than ||, a command passes when it is learned (isstudy equals 1) or
                            // when it has a control string.
                            if (cmd.getDeviceId() == device.getDevice_id()) {
                                if (cmd.getIsstudy() != null && cmd.getIsstudy() == 1 || cmd.getControl() != null) {
                                    cmdList.add(cmd);
                                }
                            }
                        }
                        // Only an arg2 of 1 closes the dialog, cancels the timeout and saves the
                        // collected commands to the database; other values leave the dialog open
                        // for further messages.
                        if (maxpackage == 1) {
                            dialog.dismiss();
                            removeCallTimer();
                            service.insertDeviceCmdInfo(db, cmdList);
                        }
                        // Each message re-evaluates the empty state, so the "no command" view
                        // appears or disappears as commands accumulate.
                        if (cmdList == null || cmdList.size() == 0) {
                            ll_no_find.setVisibility(View.VISIBLE);
                            listView.setVisibility(View.GONE);
                            txtNoFind.setText(R.string.no_control_cmd);
                        } else {
                            ll_no_find.setVisibility(View.GONE);
                            listView.setVisibility(View.VISIBLE);
                        }
                        adapter.clearAndAddAll(cmdList);
                        adapter.notifyDataSetInvalidated();
                    }
                    break;
                // On timeout the dialog closes, but any commands already collected stay listed.
                case 1:
                    showToast(R.string.toast_response_overtime);
                    dialog.dismiss();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onDestroy() {
        // The timer is cancelled before the queue is cleared, so no timeout message can be queued
        // after removeCallbacksAndMessages runs.
        removeCallTimer();
        mHandler.removeCallbacksAndMessages(null);
        this.setContentView(R.layout.view_null);
        super.onDestroy();
    }
}
