/*
 * Shows and edits the custom buttons of one device as a grid, for either an infrared (IR) device
 * or a data-transport device, and in scene mode only lets the user fire the stored buttons. On
 * creation it sends a button query to the gateway. Every gateway reply and the 8-second timeout
 * then arrive as messages on mHandler, which fills cmdList and redraws the adapter. cmdList is the
 * one shared list: dialogs and the command editor screen change it in memory, and only the save
 * button sends it back to the gateway. The save reply is cached locally before the screen closes.
 * Outside scene mode a "+" tile with index 0 is kept as the last entry, so new buttons are
 * inserted before it.
 */
package com.peldelia.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.peldelia.adapter.SettingPageAdapter.DeviceKeyListAdapter;
import com.peldelia.bean.DeviceModel;
import com.belsalin.iot.iot_library.camera.entity.DeviceModelCMDList;
import com.peldelia.bean.DeviceState;
import com.peldelia.bean.RoomDeviceSort;
import com.peldelia.service.ISceneService;
import com.peldelia.serviceImpl.ControlMgmtService;
import com.peldelia.serviceImpl.DeviceMgmtService;
import com.peldelia.serviceImpl.SceneService;
import com.peldelia.utils.CheckInput;
import com.peldelia.utils.IRIndexUtil;
import com.peldelia.utils.LoadingDialog;
import com.peldelia.utils.MsgTool;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_custom_device_setting)
public class CustomDeviceSettingActivity extends BaseActivity {
    /**
     * Buttons shown in the grid. Outside scene mode its last entry is the "+" placeholder, which
     * the inserts at size() - 1 rely on.
     */
    private List<DeviceModelCMDList> cmdList = new ArrayList<>();
    private DeviceKeyListAdapter adapter;
    @ViewInject(R.id.ll_no_find)
    private LinearLayout linearLayout;
    @ViewInject(R.id.txt_no_find)
    private TextView noFind;
    @ViewInject(R.id.gridView)
    private GridView gridView;
    /**
     * model is the device whose buttons are listed. Outside scene mode, parent's product type
     * ("IR" or "Data Transport") picks the editing behaviour; scene mode taps and saving go by
     * model's product type.
     */
    private DeviceModel model, parent;
    private DeviceMgmtService service;
    /**
     * Timeout timer for the current gateway request; null when none is running.
     */
    private Timer mCallTimer;
    @ViewInject(R.id.theme)
    private TextView theme;
    private ControlMgmtService controlService = new ControlMgmtService();
    private ISceneService sceneService = new SceneService();
    @ViewInject(R.id.btn_confirm)
    private FrameLayout confirm;
    @ViewInject(R.id.start_study)
    private Button startStudy;
    @ViewInject(R.id.stop_study)
    private Button stopStudy;
    @ViewInject(R.id.press_back)
    private FrameLayout press_back;
    @ViewInject(R.id.ll_study)
    private LinearLayout llStudy;
    /**
     * When true, tapping an IR button sends a learn command instead of a control command, and long
     * presses do nothing.
     */
    private boolean isStudy = false;
    private LoadingDialog dialog;
    private boolean isControl = false;//是否情景模式
    /**
     * Receives gateway replies and the timeout on the main thread, keyed by msg.what: 0 query
     * reply, 1 timeout, 2 IR learn reply, 3 save reply, 200 control reply. In cases 0 and 2 a
     * status other than 0 (and, for learning, other than -1) goes to checkStatus.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0://查询自定义按键回执
                    int code = msg.arg1;
                    // arg2 is used as a flag: a query reply may come in several messages, and only
                    // the one with arg2 equal to 1 ends the query; earlier ones just add their
                    // entries.
                    int cmdIndex = msg.arg2;
                    if (code == 0) {
                        List<DeviceModelCMDList> cmds = (List<DeviceModelCMDList>) msg.obj;
                        // Keeps only entries whose device id equals model's, so the list holds
                        // this device's buttons even if a reply covers others.
                        for (DeviceModelCMDList current : cmds) {
                            if (current.getDeviceId().intValue() == model.getDevice_id()) {
                                cmdList.add(current);
                            }
                        }
                        if (cmdIndex == 1) {
                            dialog.dismiss();
                            //缓存数据到本地数据库
                            removeCallTimer();
                            // The cache is written before the "+" tile is appended, so the
                            // placeholder is not stored.
                            service.insertDeviceCmdInfo(db, cmdList);
                            if (cmdList != null && cmdList.size() != 0) {
                                // Example: three buttons returned outside scene mode give three
                                // entries, the last not "+", so "+" is appended and four tiles are
                                // drawn. If the last entry is already "+", nothing is added or
                                // redrawn.
                                if (!cmdList.get(cmdList.size() - 1).getName().equals("+")) {
                                    if (!isControl) {
                                        DeviceModelCMDList deviceModelCMDList = new DeviceModelCMDList();
                                        deviceModelCMDList.setDeviceId(model.getDevice_id());
                                        deviceModelCMDList.setName("+");
                                        deviceModelCMDList.setCmdIndex(0);
                                        cmdList.add(deviceModelCMDList);
                                    } else {
                                        // Scene mode with buttons: the grid replaces the
                                        // empty-state message, and no "+" tile is added.
                                        gridView.setVisibility(View.VISIBLE);
                                        linearLayout.setVisibility(View.GONE);
                                    }
                                    adapter.clearAndAddAll(cmdList);
                                    adapter.notifyDataSetInvalidated();
                                }
                            } else {
                                // No buttons at all: outside scene mode the grid still shows a
                                // lone "+" tile so a button can be added; in scene mode the
                                // empty-state text is shown instead.
                                if (!isControl) {
                                    DeviceModelCMDList deviceModelCMDList = new DeviceModelCMDList();
                                    deviceModelCMDList.setDeviceId(model.getDevice_id());
                                    deviceModelCMDList.setName("+");
                                    deviceModelCMDList.setCmdIndex(0);
                                    cmdList.add(deviceModelCMDList);

                                    gridView.setVisibility(View.VISIBLE);
                                    linearLayout.setVisibility(View.GONE);
                                    adapter.clearAndAddAll(cmdList);
                                    adapter.notifyDataSetInvalidated();
                                } else {
                                    gridView.setVisibility(View.GONE);
                                    linearLayout.setVisibility(View.VISIBLE);
                                    noFind.setText(R.string.no_custom_buttom);
                                }
                            }
                        }
                    } else {
                        checkStatus(code);
                    }
                    break;
                case 1://定时响应(在超过指定时长,仍然未收到服务器回复下才响应TimerTask)
                    // Posted by addCallTimer when no reply came within 8 seconds. Whatever has
                    // arrived so far is drawn, with "+" added outside scene mode.
                    showToast(getString(R.string.toast_query_overtime));
                    dialog.dismiss();
                    if (!isControl) {
                        DeviceModelCMDList deviceModelCMDList = new DeviceModelCMDList();
                        deviceModelCMDList.setDeviceId(model.getDevice_id());
                        deviceModelCMDList.setName("+");
                        deviceModelCMDList.setCmdIndex(0);
                        cmdList.add(deviceModelCMDList);
                    }
                    adapter.clearAndAddAll(cmdList);
                    adapter.notifyDataSetInvalidated();
                    break;
                case 2://红外设备学习回复
                    int learnCode = msg.arg1;
                    if (learnCode == 0) {
                        DeviceModelCMDList current = (DeviceModelCMDList) msg.obj;
                        if (current != null) {
                            for (DeviceModelCMDList cmd : cmdList) {
                                // An entry is matched by both device id and button index and
                                // marked learned (isstudy 1), which sendControlCmd requires before
                                // it will send.
                                if (current.getDeviceId().equals(cmd.getDeviceId()) && current.getCmdIndex().equals(cmd.getCmdIndex())) {
                                    cmd.setIsstudy(1);
                                    showToast(R.string.toast_study_success);
                                }
                            }
                            adapter.clearAndAddAll(cmdList);
                            adapter.notifyDataSetInvalidated();
                        }
                    } else if (learnCode == -1) {
                        showToast(R.string.toast_study_failed);
                    } else {
                        checkStatus(learnCode);
                    }
                    // The timer is stopped and the loading dialog closed for every learn outcome,
                    // success or failure.
                    removeCallTimer();
                    dialog.dismiss();
                    break;
                case 3://保存按键信息
                    int code1 = msg.arg1;
                    if (code1 == 0) {
                        // This local list is the one carried by the reply and hides the field; it
                        // is what gets cached. The screen closes whether or not the save
                        // succeeded.
                        List<DeviceModelCMDList> cmdList = (List<DeviceModelCMDList>) msg.obj;
                        if (cmdList != null && cmdList.size() > 0) {
                            service.insertDeviceCmdInfo(db, cmdList);
                        }
                    } else {
                        showToast(R.string.toast_save_failed);
                    }
                    removeCallTimer();
                    dialog.dismiss();
                    finishActivity();
                    break;
                case 200://控制回复
                    int loadingCode = msg.arg1;
                    // Both outcomes stop the timer and close the loading dialog; only a failure
                    // adds a toast.
                    if (loadingCode == 0) {
                        removeCallTimer();
                        dialog.dismiss();
                    } else {
                        removeCallTimer();
                        dialog.dismiss();
                        showToast(R.string.toast_control_failed);
                    }
                    break;
            }
            super.handleMessage(msg);
        }

    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @ViewInject fields and @Event handler before init uses them.
        x.view().inject(this);
        try {
            init();
        } catch (JSONException e) {
            // A JSON error during setup is only printed, leaving the screen partly set up.
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        // Resets every pk marker. onActivityResult runs before onResume, so the -1 marker set by
        // addDeviceControlCMD is still there when the editor's result is matched, and is cleared
        // here afterwards.
        for (DeviceModelCMDList cmd : cmdList) {
            cmd.setPk(0);
        }
        super.onResume();
    }

    /**
     * 初始化
     */
    private void init() throws JSONException {
        service = new DeviceMgmtService();
        isControl = getIntent().getBooleanExtra("isControl", false);
        model = (DeviceModel) getIntent().getSerializableExtra("device");
        parent = (DeviceModel) getIntent().getSerializableExtra("parent");
        // Scene mode: the study bar and save button are hidden, and model is replaced by the local
        // database record for the device id in the RoomDeviceSort extra.
        if (isControl) {
            llStudy.setVisibility(View.GONE);
            RoomDeviceSort rd = getIntent().getParcelableExtra("deviceSort");
            theme.setText(rd.getDeviceSort());
            model = sceneService.getDeviceInfo(db, rd.getDeviceId());
            confirm.setVisibility(View.GONE);
        } else {
            // The same two buttons mean learn start/stop for IR and clear/import for data
            // transport; onClick branches on the same product types.
            if (parent.getProduct_type().equals("IR")) {
                startStudy.setText(R.string.ir_learn);
                stopStudy.setText(R.string.stop_ir_learn);
            } else if (parent.getProduct_type().equals("Data Transport")) {
                startStudy.setText(R.string.clear_cmd);
                stopStudy.setText(R.string.import_cmd);
            }
            theme.setText(model.getDevice_name());
        }
        dialog = new LoadingDialog(this, R.layout.view_tips_loading);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setMessage("控制中....");
        // The timer starts before the query is sent, so a query with no reply still ends in the
        // case 1 timeout after 8 seconds.
        addCallTimer();
        dialog.show();
        service.cmd_gateway_device_cmd_query(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), gwToken, model.getDevice_id());
        adapter = new DeviceKeyListAdapter(this);
        gridView.setAdapter(adapter);
        // In scene mode a tap fires the button by model's product type. Otherwise an IR tap adds a
        // button (on "+"), learns (in study mode) or controls, and any data-transport tap, "+"
        // included, opens the command editor.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DeviceModelCMDList cmd = adapter.getItem(position);
                try {
                    if (isControl) {
                        if (model.getProduct_type().equals("Data Transport")) {
                            sendTransDataControlCmd(cmd);
                        } else if (model.getProduct_type().equals("IR")) {
                            sendControlCmd(cmd);
                        }
                    } else {
                        if (CustomDeviceSettingActivity.this.parent.getProduct_type().equals("IR")) {
                            if (cmd.getName().equals("+")) {
                                showAddDeviceKeyDialog();
                            } else {
                                if (isStudy) {
                                    sendStudyCmd(cmd);
                                } else {
                                    sendControlCmd(cmd);
                                }
                            }
                        } else if (CustomDeviceSettingActivity.this.parent.getProduct_type().equals("Data Transport")) {
                            //第三方数据添加按键
                            addDeviceControlCMD(cmd);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Returning false leaves the press unconsumed in scene mode and on the "+" tile. In study
        // mode the press is consumed with no action, and only IR buttons open the edit dialog.
        gridView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                if (isControl) {
                    return false;
                }
                if (!isStudy) {
                    DeviceModelCMDList cmd = adapter.getItem(position);
                    if (CustomDeviceSettingActivity.this.parent.getProduct_type().equals("IR")) {//IR模式下长按进入编辑按键页面
                        if (cmd.getName().equals("+")) {
                            return false;
                        } else {
                            showEditDeviceKeyDialog(cmd);
                        }
                    }
                }
                return true;
            }
        });
    }

    private void sendTransDataControlCmd(DeviceModelCMDList cmd) throws JSONException {
        // A button with no stored control string cannot be fired. Otherwise the string is sent as
        // {"cmd": control} for the button's device.
        if (cmd.getControl() == null || cmd.getControl().equals("")) {
            showToast(getString(R.string.toast_button_not_add_cmd));
        } else {
            if (cmd.getControl() != null) {
                JSONObject data = new JSONObject();
                data.put("cmd", cmd.getControl());
                DeviceState state = new DeviceState();
                state.setDeviceStatus(data);
                state.setDeviceId(cmd.getDeviceId());
                dialog.setMessage("控制中...");
                dialog.show();
                controlService.cmd_device_control(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), gwToken, state);
            }
        }
    }

    /**
     * 编辑按键信息
     */
    private void showEditDeviceKeyDialog(final DeviceModelCMDList cmd) {
        // A plain Dialog with a transparent window background; this local name hides the loading
        // dialog field.
        final Dialog dialog = new Dialog(this);
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.edit_ir_key_dialog);
        final EditText editName = (EditText) dialog.findViewById(R.id.edit_name);
        Button cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        Button confirm = (Button) dialog.findViewById(R.id.btn_confirm);
        ImageButton close = (ImageButton) dialog.findViewById(R.id.btn_close);
        // The cancel button deletes the button being edited; only the close button dismisses with
        // no change.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//删除当前按键
                deleteDeviceKey(cmd, dialog);
            }
        });

        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = editName.getText().toString().trim();
                checkAndEditDeviceKey(cmd, name, dialog);
            }
        });
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 检查并编辑按键信息
     */
    private void checkAndEditDeviceKey(DeviceModelCMDList cmd, String name, Dialog dialog) {
        // Checks run in order: special characters, then a name already used by a button with a
        // different index. Either failure closes the dialog with a toast and changes nothing.
        if (CheckInput.compileExChar(name)) {//特殊字符校验
            showToast(getString(R.string.toast_name_cannot_special_char));
            dialog.dismiss();
            return;
        }
        for (DeviceModelCMDList current : cmdList) {
            if (!current.getCmdIndex().equals(cmd.getCmdIndex()) && current.getName().equals(name)) {
                showToast(getString(R.string.toast_button_exist));
                dialog.dismiss();
                return;
            }
        }
        // Renames every entry that shares the edited button's index. The change stays in memory
        // until saveDeviceKeyInfo sends the list.
        for (DeviceModelCMDList current : cmdList) {
            if (current.getCmdIndex().equals(cmd.getCmdIndex())) {
                current.setName(name);
            }
        }
        dialog.dismiss();
        adapter.clearAndAddAll(cmdList);
        adapter.notifyDataSetInvalidated();
    }

    private void deleteDeviceKey(DeviceModelCMDList cmd, Dialog dialog) {
        // Removal goes by the list's equality on the entry itself. Like edits, it reaches the
        // gateway only on save.
        cmdList.remove(cmd);
        dialog.dismiss();
        adapter.clearAndAddAll(cmdList);
        adapter.notifyDataSetInvalidated();
    }

    private void addDeviceControlCMD(DeviceModelCMDList cmd) {
        Intent intent = new Intent(this, AddControlCMDActivity.class);
        // A pk of -1 marks the tapped entry inside the serialized list handed to the editor.
        // onActivityResult matches the returned entry by pk, and onResume later resets it to 0.
        cmd.setPk(-1);
        intent.putExtra("cmdList", (Serializable) cmdList);
        intent.putExtra("deviceCmd", cmd);
        // Request code 505; the editor's result codes 506, 507 and 508 are handled in
        // onActivityResult.
        startActivityForResult(intent, 505);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 506 removes every non-"+" entry whose pk equals the returned one. The index steps back
        // after each removal so the entry that shifts into that slot is still checked.
        if (requestCode == 505 && resultCode == 506) {
            DeviceModelCMDList deviceModelCMDList = (DeviceModelCMDList) data.getSerializableExtra("deviceCmd");
            if (deviceModelCMDList != null) {
                for (int i = 0; i < cmdList.size(); i++) {
                    if (!cmdList.get(i).getName().equals("+") && cmdList.get(i).getPk() == deviceModelCMDList.getPk()) {
                        cmdList.remove(i);
                        i--;
                    }
                }
                adapter.clearAndAddAll(cmdList);
                adapter.notifyDataSetInvalidated();
            }
        } else if (requestCode == 505 && resultCode == 507) {
            // 507 inserts the returned entry just before the last entry, the "+" tile, with its pk
            // reset to 0.
            DeviceModelCMDList deviceModelCMDList = (DeviceModelCMDList) data.getSerializableExtra("deviceCmd");
            if (deviceModelCMDList != null) {
                deviceModelCMDList.setPk(0);
                cmdList.add(cmdList.size() - 1, deviceModelCMDList);
                adapter.clearAndAddAll(cmdList);
                adapter.notifyDataSetInvalidated();
            }
        } else if (requestCode == 505 && resultCode == 508) {
            // 508 copies name, back, delay, control and query onto each entry with the same pk and
            // clears its marker.
            DeviceModelCMDList dcmd = (DeviceModelCMDList) data.getSerializableExtra("deviceCmd");
            if (dcmd != null) {
                for (DeviceModelCMDList current : cmdList) {
                    if (current.getPk() == dcmd.getPk()) {
                        current.setName(dcmd.getName());
                        current.setBack(dcmd.getBack());
                        current.setDelay(dcmd.getDelay());
                        current.setControl(dcmd.getControl());
                        current.setQuery(dcmd.getQuery());
                        current.setPk(0);
                    }
                }
                adapter.clearAndAddAll(cmdList);
                adapter.notifyDataSetInvalidated();
            }
        }
        // 223/222 comes from ImportCmdActivity, launched by insertCmd. cmdInfo is a JSON array of
        // objects with string fields name, control, query, back and delay.
        if (requestCode == 223 && resultCode == 222) {
            String cmd = (String) data.getCharSequenceExtra("cmdInfo");
            List<DeviceModelCMDList> dcmds = new ArrayList<>();
            try {
                JSONArray array = new JSONArray(cmd);
                // Each field is read with getString, so an object lacking any of them throws and
                // ends the loop, keeping only the entries parsed before it. An empty delay leaves
                // delay unset; a non-numeric one also ends the loop.
                for (int i = 0; i < array.length(); i++) {
                    JSONObject object = array.getJSONObject(i);
                    DeviceModelCMDList deviceModelCMDList = new DeviceModelCMDList();
                    String name = object.getString("name");
                    String control = object.getString("control");
                    String query = object.getString("query");
                    String back = object.getString("back");
                    String delay = object.getString("delay");
                    if (!delay.equals("")) {
                        deviceModelCMDList.setDelay(Integer.parseInt(delay));
                    }
                    deviceModelCMDList.setBack(back);
                    deviceModelCMDList.setQuery(query);
                    deviceModelCMDList.setControl(control);
                    deviceModelCMDList.setName(name);
                    dcmds.add(deviceModelCMDList);
                }
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }
            // The imported list replaces cmdList entirely, and every entry is given this device's
            // id.
            cmdList.clear();
            cmdList = dcmds;
            for (DeviceModelCMDList current : dcmds) {
                current.setDeviceId(model.getDevice_id());
            }
            // Outside scene mode the "+" tile is appended again so it stays last after the
            // replacement.
            if (!isControl) {
                DeviceModelCMDList deviceModelCMDList = new DeviceModelCMDList();
                deviceModelCMDList.setDeviceId(model.getDevice_id());
                deviceModelCMDList.setName("+");
                deviceModelCMDList.setCmdIndex(0);
                cmdList.add(deviceModelCMDList);
            }
            adapter.clearAndAddAll(cmdList);
            adapter.notifyDataSetInvalidated();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 发送控制指令
     */
    private void sendControlCmd(DeviceModelCMDList cmd) throws JSONException {
        // Only isstudy 1 sends a command, with payload {"name": ..., "index": ...}. An unlearned
        // button (0) shows a toast, and any other value does nothing.
        if (cmd.getIsstudy() == 0) {
            showToast(getString(R.string.toast_button_no_study));
        } else if (cmd.getIsstudy() == 1) {
            JSONObject data = new JSONObject();
            data.put("name", cmd.getName());
            data.put("index", cmd.getCmdIndex());
            DeviceState state = new DeviceState();
            state.setDeviceStatus(data);
            state.setDeviceId(cmd.getDeviceId());
            dialog.setMessage("控制中...");
            dialog.show();
            controlService.cmd_device_control(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), gwToken, state);
        }
    }

    /**
     * 发送学习指令
     */
    private void sendStudyCmd(DeviceModelCMDList cmd) throws JSONException {
        // The learn reply arrives as message 2; no timeout timer is started here.
        dialog.setMessage("学习中..." );
        dialog.show();
        controlService.cmd_ir_learn(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), gwToken, cmd);
    }

    /**
     * 添加按键
     */
    private void showAddDeviceKeyDialog() {
        // Opened only from the "+" tile; a name that passes checkAndAddDeviceKey becomes a new
        // button.
        final Dialog dialog = new Dialog(this);
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setContentView(R.layout.dialog_device_key_edit);
        TextView title = (TextView) dialog.findViewById(R.id.txt_title);
        title.setText(R.string.add_cmd_buttom);
        final EditText editName = (EditText) dialog.findViewById(R.id.edit_name);
        Button cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        Button confirm = (Button) dialog.findViewById(R.id.btn_confirm);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = editName.getText().toString().trim();
                checkAndAddDeviceKey(name, dialog);
            }
        });
    }

    /**
     * 添加按键合理性检测
     */
    private void checkAndAddDeviceKey(String name, Dialog dialog) {
        //名字合理性检测
        for (DeviceModelCMDList current : cmdList) {
            // Unlike editing, the duplicate-name check runs before the special-character check and
            // compares against every entry, "+" included.
            if (current.getName().equals(name)) {
                showToast(getString(R.string.toast_button_exist));
                dialog.dismiss();
                return;
            }
        }
        if (CheckInput.compileExChar(name)) {//特殊字符校验
            showToast(getString(R.string.toast_name_cannot_special_char));
            dialog.dismiss();
            return;
        }
        DeviceModelCMDList cmd = new DeviceModelCMDList();
        cmd.setName(name);
        cmd.setDeviceId(model.getDevice_id());
        // IR buttons start unlearned, with an index from IRIndexUtil. Data-transport buttons start
        // with empty command strings and a zero delay.
        if (parent.getProduct_type().equals("IR")) {
            cmd.setIsstudy(0);
            cmd.setCmdIndex(IRIndexUtil.getIRIndex(cmdList));
        } else if (parent.getProduct_type().equals("Data Transport")) {
            cmd.setBack("");
            cmd.setControl("");
            cmd.setQuery("");
            cmd.setDelay(0);
        }
        // Inserted at size() - 1, just before the "+" tile, which stays last.
        cmdList.add(cmdList.size() - 1, cmd);
        dialog.dismiss();
        adapter.clearAndAddAll(cmdList);
        adapter.notifyDataSetInvalidated();
    }

    @Event(value = {R.id.press_back, R.id.start_study, R.id.stop_study, R.id.btn_confirm})
    private void onClick(View v) throws JSONException {
        // The two study buttons act by parent's product type. For IR they toggle or end learning;
        // for data transport they clear the list or import commands.
        switch (v.getId()) {
            case R.id.start_study://开启学习模式
                if (parent.getProduct_type().equals("IR")) {
                    startDeviceKeyStudy();
                } else if (parent.getProduct_type().equals("Data Transport")) {
                    deleteCmd();
                }
                break;
            case R.id.stop_study://关闭学习模式
                if (parent.getProduct_type().equals("IR")) {
                    stopDeviceKeyStudy();
                } else if (parent.getProduct_type().equals("Data Transport")) {
                    insertCmd();
                }
                break;
            case R.id.btn_confirm://保存按键
                saveDeviceKeyInfo();
                break;
            case R.id.press_back:
                finishActivity();
        }
    }

    private void insertCmd() {
        Intent intent = new Intent(mCurrentActivity, ImportCmdActivity.class);
        startActivityForResult(intent, 223);
    }

    /**
     * After confirmation the list is emptied and, outside scene mode, only the "+" tile is
     * restored. Nothing is sent until save.
     */
    private void deleteCmd() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.alarming_title);
        builder.setMessage(R.string.whether_clear_cmd);
        builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                cmdList.clear();
                if (!isControl) {
                    DeviceModelCMDList deviceModelCMDList = new DeviceModelCMDList();
                    deviceModelCMDList.setDeviceId(model.getDevice_id());
                    deviceModelCMDList.setName("+");
                    deviceModelCMDList.setCmdIndex(0);
                    cmdList.add(deviceModelCMDList);
                }
                adapter.clearAndAddAll(cmdList);
                adapter.notifyDataSetInvalidated();
            }
        });
        builder.setNegativeButton(R.string.no, null);
        builder.create().show();
    }

    /**
     * 关闭学习模式
     */
    private void stopDeviceKeyStudy() {
        // Always leaves learning off, unlike startDeviceKeyStudy, which toggles it.
        startStudy.setText(R.string.ir_learn);
        startStudy.setTextColor(getResources().getColor(R.color.white));
        isStudy = false;
    }

    /**
     * 开启学习模式
     */
    private void startDeviceKeyStudy() {
        // A second press turns learning off again; the red label marks learning as on.
        if (isStudy) {
            startStudy.setText(R.string.ir_learn);
            startStudy.setTextColor(getResources().getColor(R.color.white));
            isStudy = false;
        } else {
            startStudy.setText(R.string.ir_learning);
            startStudy.setTextColor(getResources().getColor(R.color.red));
            isStudy = true;
        }
    }

    /**
     * 保存按键信息
     */
    private void saveDeviceKeyInfo() throws JSONException {
        // A list of size 1 or less holds at most the "+" tile, so the screen closes without
        // saving.
        if (cmdList.size() > 1) {
            for (int i = 0; i < cmdList.size(); i++) {
                DeviceModelCMDList cmd = cmdList.get(i);
                // Entries with index 0 are dropped before sending, which removes the "+" tile. For
                // IR a null index is dropped too, while data-transport entries with no index are
                // kept.
                if (model.getProduct_type().equals("IR")) {
                    if (cmd.getCmdIndex() == null || cmd.getCmdIndex() == 0) {
                        cmdList.remove(i);
                    }
                } else if (model.getProduct_type().equals("Data Transport")) {
                    if (cmd.getCmdIndex() != null && cmd.getCmdIndex() == 0) {
                        cmdList.remove(i);
                    }
                }
            }
            // The reply comes back as message 3, which caches the saved list and closes the
            // screen; the timer covers a missing reply.
            dialog.setMessage("保存中...");
            addCallTimer();
            service.cmd_gateway_device_edit_ir_data_transport(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), gwToken, model, cmdList);
        } else {
            finishActivity();
        }
    }

    /**
     * 启动定时器
     * 在一定时间内还未收到回复，则判定超时
     */
    public void addCallTimer() {
        // The timer thread cannot touch views, so after 8 * 1000 = 8000 ms it posts message 1 to
        // mHandler. The handler was created on the main thread, so the message is handled there.
        mCallTimer = new Timer();
        mCallTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                Message o = new Message();
                o.what = 1;
                if (mHandler != null) {
                    mHandler.sendMessage(o);
                }
            }

        }, 8 * 1000);
    }

    /**
     * 关闭定时器
     */
    public void removeCallTimer() {
        // Cancelling and then nulling makes repeated calls harmless; several reply cases and
        // onDestroy call it.
        if (mCallTimer != null) {
            mCallTimer.cancel();
            mCallTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled and queued messages dropped, so no timeout or reply reaches the
        // handler after destruction.
        removeCallTimer();
        mHandler.removeCallbacksAndMessages(null);
        setContentView(R.layout.view_null);
        super.onDestroy();
    }

}
