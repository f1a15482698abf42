/*
 * Shows a grid of extra keys for one device model and lets the user add, rename, delete, learn or
 * trigger them. init takes the model and mode flags from the launching Intent and the key list
 * from IRACActivity.getCmdList(), then refreshGridLayout rebuilds the grid, filtering keys by the
 * model's attribute or product type. Key taps send learn or control requests through
 * controlService, and replies arrive as messages on mHandler, which updates the list and closes
 * the loading dialog. For "Data Transport" keys, taps open AddControlCMDActivity, and
 * onActivityResult merges the returned key back by its pk marker. Every change sets
 * IRACActivity.isEdit.
 */
package com.peldelia.activity;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.peldelia.bean.DeviceModel;
import com.belsalin.iot.iot_library.camera.entity.DeviceModelCMDList;
import com.peldelia.bean.DeviceState;
import com.peldelia.constants.BwIRKeyData;
import com.peldelia.dao.IControlMgmtDao;
import com.peldelia.daoImpl.ControlMgmtDao;
import com.peldelia.service.ISceneService;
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

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_unit_acmore)
public class UnitACMoreActivity extends BaseActivity {

    @ViewInject(R.id.grid_layout)
    private GridLayout gridLayout;
    @ViewInject(R.id.press_back)
    private FrameLayout press_back;
    @ViewInject(R.id.theme)
    private TextView theme;
    @ViewInject(com.ghy.ui.R.id.scrollView)
    private ScrollView scrollView;
    /**
     * ll_no_find and scrollView are shown in turn: the empty-state view when the grid ends up with
     * no children, the scroll view when at least one key is added.
     */
    @ViewInject(R.id.ll_no_find)
    private LinearLayout ll_no_find;
    @ViewInject(R.id.txt_no_find)
    private TextView txt_no_find;
    /**
     * Replaced in init by the list from IRACActivity.getCmdList(). New keys are inserted at size()
     * - 1 so the final element stays last; on an empty list that index is -1 and List.add throws
     * IndexOutOfBoundsException.
     */
    private List<DeviceModelCMDList> cmdLists = new ArrayList<>();
    /**
     * Read from the "model" extra with no null check, so starting the activity without it fails at
     * theme.setText in init.
     */
    private DeviceModel model;
    /**
     * When true, tapping an IR key sends a learn request instead of a control command.
     */
    private boolean isStudy;//是否是学码状态
    /**
     * Created in init and replaced by a new LoadingDialog on each IR learn or control tap;
     * mHandler dismisses whichever instance the field holds at that moment.
     */
    private LoadingDialog dialog;
    /**
     * Set only by addCallTimer on the learn path, and cleared by removeCallTimer.
     */
    private Timer mCallTimer;
    private ISceneService sceneService=new SceneService();
    private IControlMgmtDao controlService=new ControlMgmtDao();
    /**
     * In control mode, long-press editing does nothing and Data Transport taps send the stored
     * command instead of opening the editor.
     */
    private boolean isControl=false;//是否为控制模式

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before init, because init and refreshGridLayout use the injected views.
        x.view().inject(this);
        init();
    }

    private void init() {
        // Built before the grid exists so sendTransDataControlCmd always has a dialog to show,
        // even before any IR tap replaces it.
        dialog=new LoadingDialog(this,R.layout.view_tips_loading);
        dialog.setCanceledOnTouchOutside(false);
        model= (DeviceModel) getIntent().getSerializableExtra("model");
        isControl=getIntent().getBooleanExtra("isControl",false);
        isStudy=getIntent().getBooleanExtra("isStudy",false);
        theme.setText(model.getDevice_name());
        // Loaded after model is read, because refreshGridLayout uses model to choose which filter
        // to apply.
        cmdLists=IRACActivity.getCmdList();
        refreshGridLayout(cmdLists);
    }

    @Override
    protected void onResume() {
        // Clears the pk marker that addDeviceControlCMD sets to -1. Android calls onActivityResult
        // before onResume, so the pk matching there still sees the -1 before this loop resets
        // every entry to 0.
        for(DeviceModelCMDList cmdList:cmdLists){
            cmdList.setPk(0);
        }
        super.onResume();
    }

    /**
     * 刷新当前gridlayout
     */
    private void refreshGridLayout(List<DeviceModelCMDList> lists) {
        // The whole grid is rebuilt from cmdLists on every call, so each button and its listeners
        // are created fresh and always reflect the current list.
        gridLayout.removeAllViewsInLayout();
        for (final DeviceModelCMDList cmd : lists) {
            // Forcing the "+" entry to index 0 lets it pass the "index <= 0" test in both the
            // Thermostat and IR branches, so the add button is always shown there.
            if(cmd.getName().equals("+")){//“+”按钮索引置为0
                cmd.setCmdIndex(0);
            }
            // The attribute check comes before the product-type checks, so a Thermostat model
            // never reaches the IR branch. Here indexes 1 to 17 are hidden: for example, index 5
            // is skipped, while index 0 ("+") and index 18 get buttons.
            if(model.getDevice_attr().equals("Thermostat")){
                //第0个索引为+，过滤1到17的索引
                if (cmd.getCmdIndex() <= 0 || cmd.getCmdIndex() >= 18) {
                    // Any shown key switches the scroll view on; the empty state is switched back
                    // on only by the child-count check at the end.
                    ll_no_find.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                    LinearLayout item = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.grid_layout_key_item, null);
                    final Button button = item.findViewById(R.id.btn_key);
                    button.setTag(cmd);
                    button.setText(cmd.getName());
                    if(cmd.getName().equals("+")){
                        button.setBackgroundResource(R.mipmap.btn_key);
                        button.setTextColor(getResources().getColor(R.color.app_green));
                    }else {
                        button.setTextColor(getResources().getColor(R.color.divider));
                    }
                    gridLayout.addView(item);
                    if (button.getTag().equals(cmd)) {
                        final String name = cmd.getName();
                        if (!cmd.getName().equals("+")) {
                            // A learned key (isstudy 1) is drawn green on the normal background,
                            // and any other value gets the gray "no" background. The "+" button
                            // keeps the green style set above.
                            if (cmd.getIsstudy() == 1) {
                                button.setBackgroundResource(R.mipmap.btn_key);
                                button.setTextColor(getResources().getColor(R.color.app_green));
                            } else {
                                button.setBackgroundResource(R.mipmap.btn_key_no);
                                button.setTextColor(getResources().getColor(R.color.divider));
                            }
                        }

                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The name is captured when the button is built, so a rename only
                                // takes effect on the next refresh.
                                if (name.equals("+")) {
                                    showAddDeviceKeyDialog();
                                } else {
                                    sendStudyOrControlCmd((DeviceModelCMDList) button.getTag());
                                }
                            }
                        });
                        // Returning false for "+" leaves the long press unconsumed. Other keys
                        // return true even in control mode, where no dialog opens.
                        button.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                if (name.equals("+")) {
                                    return false;
                                } else {
                                    if(!isControl)
                                        showEditDeviceKeyDialog(cmd);
                                    return true;
                                }
                            }
                        });
                    }
                }
            }else if(model.getProduct_type().equals("IR")||model.getProduct_type().equals("Air Condition")){//红外：过滤1到49的索引
                // For IR or "Air Condition" products the hidden range is 1 to 49: index 49 is
                // skipped, and 50 or above is shown.
                if (cmd.getCmdIndex() <= 0 || cmd.getCmdIndex() >= 50) {
                    ll_no_find.setVisibility(View.GONE);
                    scrollView.setVisibility(View.VISIBLE);
                    LinearLayout item = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.grid_layout_key_item, null);
                    final Button button = item.findViewById(R.id.btn_key);
                    button.setTag(cmd);
                    button.setText(cmd.getName());
                    if(cmd.getName().equals("+")){
                        button.setBackgroundResource(R.mipmap.btn_key);
                        button.setTextColor(getResources().getColor(R.color.app_green));
                    }else {
                        button.setTextColor(getResources().getColor(R.color.divider));
                    }
                    gridLayout.addView(item);
                    if (button.getTag().equals(cmd)) {
                        final String name = cmd.getName();
                        if (!cmd.getName().equals("+")) {
                            if (cmd.getIsstudy() == 1) {
                                button.setBackgroundResource(R.mipmap.btn_key);
                                button.setTextColor(getResources().getColor(R.color.app_green));
                            } else {
                                button.setBackgroundResource(R.mipmap.btn_key_no);
                                button.setTextColor(getResources().getColor(R.color.divider));
                            }
                        }

                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (name.equals("+")) {
                                    showAddDeviceKeyDialog();
                                } else {
                                    sendStudyOrControlCmd((DeviceModelCMDList) button.getTag());
                                }
                            }
                        });
                        button.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                if (name.equals("+")) {
                                    return false;
                                } else {
                                    if(!isControl)
                                        showEditDeviceKeyDialog(cmd);
                                    return true;
                                }
                            }
                        });
                    }
                }
            }else if (model.getProduct_type().equals("Data Transport")){
                    // Keys whose name matches any default transport key are hidden. index records
                    // the last matching position, but only the -1 "no match" case is used.
                    List<DeviceModelCMDList> defaultKyes = BwIRKeyData.getTransportKeyData();
                    int index=-1;
                    for(int i = 0; i< defaultKyes.size(); i++){
                        DeviceModelCMDList defaultKey=defaultKyes.get(i);
                        if(cmd.getName().equals(defaultKey.getName())){
                            index=i;
                        }
                    }
                    if(index==-1) {
                        LinearLayout item = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.grid_layout_key_item, null);
                        final Button button = item.findViewById(R.id.btn_key);
                        button.setTag(cmd);
                        button.setText(cmd.getName());
                        if(cmd.getName().equals("+")){
                            button.setBackgroundResource(R.mipmap.btn_key);
                            button.setTextColor(getResources().getColor(R.color.app_green));
                        }else {
                            button.setTextColor(getResources().getColor(R.color.divider));
                        }
                        gridLayout.addView(item);
                        if (button.getTag().equals(cmd)) {
                            String name = cmd.getName();
                            if (!cmd.getName().equals("+")) {
                                // A transport key counts as configured when its control string is
                                // non-null and non-empty. Unlike the IR branches, these buttons
                                // get no long-press handler.
                                if (cmd.getControl()!=null&&!cmd.getControl().equals("")) {
                                    button.setBackgroundResource(R.mipmap.btn_key);
                                    button.setTextColor(getResources().getColor(R.color.app_green));
                                } else {
                                    button.setBackgroundResource(R.mipmap.btn_key_no);
                                    button.setTextColor(getResources().getColor(R.color.divider));
                                }
                            }

                            button.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Outside control mode a tap opens the command editor; in
                                    // control mode it sends the stored control string.
                                    if (!isControl) {
                                        addDeviceControlCMD(cmd);
                                    } else {
                                        try {
                                            sendTransDataControlCmd(cmd);
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            });
                        }
                    }
            }
        }
        Log.d("UnitACMoreActivity","gridLayout.getChildCount():"+gridLayout.getChildCount());
        //子布局的数量判断
        if(gridLayout.getChildCount() == 0) {
            ll_no_find.setVisibility(View.VISIBLE);
            scrollView.setVisibility(View.GONE);
            txt_no_find.setText(R.string.no_custom_buttom_only);
        }
    }

    /**
     * 显示添加按钮对话框
     */
    private void showAddDeviceKeyDialog() {
        // This local Dialog shadows the dialog field, so dismissing it does not touch the loading
        // dialog. show() runs before setContentView, and the ColorDrawable(0) background makes the
        // window transparent behind the layout.
        final Dialog dialog = new Dialog(this);
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setContentView(R.layout.dialog_device_key_edit);
        TextView title = dialog.findViewById(R.id.txt_title);
        title.setText(R.string.add_cmd_buttom);
        final EditText editName = dialog.findViewById(R.id.edit_name);
        Button btn_cencel = dialog.findViewById(R.id.btn_cancel);
        Button btn_ok = dialog.findViewById(R.id.btn_confirm);
        btn_cencel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is trimmed, so " On " and "On" count as the same name in the duplicate
                // check.
                String name = editName.getText().toString().trim();
                checkAndAddDeviceKey(name, dialog);
            }
        });
    }

    /**
     * 检查名称合法性并添加按钮
     */
    private void checkAndAddDeviceKey(String name, Dialog dialog) {
        // Each rejection dismisses the dialog, so the user must reopen it to try again.
        if (CheckInput.compileExChar(name)) {
            showToast(R.string.toast_name_cannot_special_char);
            dialog.dismiss();
            return;
        }
        // The match is exact and case-sensitive, and it includes the "+" entry, so a new key named
        // "+" is rejected whenever that entry exists.
        for (DeviceModelCMDList cmd : cmdLists) {
            if (cmd.getName().equals(name)) {
                showToast(R.string.toast_button_exist);
                dialog.dismiss();
                return;
            }
        }
        DeviceModelCMDList newCmd = new DeviceModelCMDList();
        newCmd.setName(name);
        newCmd.setDeviceId(model.getDevice_id());
        // Only IR and "Air Condition" keys get isstudy 0 and an index from IRIndexUtil.getIRIndex;
        // for other product types these fields keep whatever the new object starts with.
        if(model.getProduct_type().equals("IR")||model.getProduct_type().equals("Air Condition")) {
            newCmd.setIsstudy(0);
            newCmd.setCmdIndex(IRIndexUtil.getIRIndex(cmdLists));
        }

        // The new key goes just before the last element, which keeps that element at the end.
        cmdLists.add(cmdLists.size() - 1, newCmd);
        dialog.dismiss();
        refreshGridLayout(cmdLists);
        IRACActivity.isEdit=true;
    }

    /**
     * 显示编辑按钮对话框
     */
    private void showEditDeviceKeyDialog(final DeviceModelCMDList cmd) {
        final Dialog dialog = new Dialog(this);
        dialog.show();
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        // In this dialog the cancel button deletes the key, and only the close button dismisses
        // without changes.
        dialog.setContentView(R.layout.edit_ir_key_dialog);
        final EditText editIrName = dialog.findViewById(R.id.edit_name);
        Button btn_cencel = dialog.findViewById(R.id.btn_cancel);
        Button btn_ok = dialog.findViewById(R.id.btn_confirm);
        ImageButton btn_close = dialog.findViewById(R.id.btn_close);
        btn_cencel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the first entry equal to cmd, then redraws and marks the list as edited.
                cmdLists.remove(cmd);
                dialog.dismiss();
                refreshGridLayout(cmdLists);
                IRACActivity.isEdit=true;
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the add dialog, this name is not trimmed, so surrounding spaces are kept
                // and take part in the duplicate check.
                String name = editIrName.getText().toString();
                if (CheckInput.compileExChar(name)) {
                    showToast(R.string.toast_name_cannot_special_char);
                    dialog.dismiss();
                    return;
                }
                // Entries that share cmd's index are skipped here, so saving a key under its
                // current name passes the duplicate check.
                for (DeviceModelCMDList cmd1 : cmdLists) {
                    if (!cmd1.getCmdIndex().equals(cmd.getCmdIndex())
                            && cmd1.getName().equals(name)) {
                        showToast(R.string.toast_button_exist);
                        dialog.dismiss();
                        return;
                    }
                }
                // Every entry with the same index is renamed, not only cmd. For example, two
                // entries both with index 52 both take the new name.
                for (DeviceModelCMDList cmd1 : cmdLists) {
                    if (cmd1.getCmdIndex().equals(cmd.getCmdIndex())) {
                        cmd1.setName(name);
                    }
                }
                dialog.dismiss();
                refreshGridLayout(cmdLists);
                IRACActivity.isEdit=true;
            }
        });
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }
    /**
     * 数据透传
     * */
    private void sendTransDataControlCmd(DeviceModelCMDList cmd) throws JSONException {
        // A key with no stored control string only shows a toast and sends nothing.
        if(cmd.getControl()==null||cmd.getControl().equals("")){
            showToast("该按键未添加指令!");
        }else {
            if(cmd.getControl()!=null){
                // The payload is {"cmd": <control string>} wrapped in a DeviceState with the key's
                // device id.
                JSONObject jsonObject=new JSONObject();
                jsonObject.put("cmd",cmd.getControl());
                DeviceState deviceState=new DeviceState();
                deviceState.setDeviceStatus(jsonObject);
                deviceState.setDeviceId(cmd.getDeviceId());
                // No timeout timer is started on this path, so the dialog closes only when
                // mHandler gets a what=200 reply.
                dialog.setMessage("控制中...");
                dialog.show();
                // userTel, config and token are not declared in this class and are inherited from
                // BaseActivity.
                controlService.cmd_device_control(MsgTool.buildMsgId(),userTel,config.getCurrentSn(),token,deviceState);
            }
        }
    }
    /**
     * 红外学码或控制
     *
     */
    private void sendStudyOrControlCmd(DeviceModelCMDList cmd) {
        try {
            if(isStudy){
                // The timer is armed before the request, so a what=1 timeout message arrives after
                // 8000 ms unless a what=2 reply cancels it first.
                addCallTimer();
                // A fresh dialog replaces the field without dismissing the previous one; mHandler
                // closes only the newest instance.
                dialog=new LoadingDialog(UnitACMoreActivity.this,R.layout.view_tips_loading);
                dialog.setMessage("学习中...");
                dialog.show();
                controlService.cmd_ir_learn(MsgTool.buildMsgId(),userTel,config.getCurrentSn(),token,cmd);
            }else{
                // isstudy 0 only shows a "not learned" toast, and any value other than 0 or 1 does
                // nothing.
                if(cmd.getIsstudy()==0){
                    showToast(R.string.toast_button_no_study);
                }else if(cmd.getIsstudy()==1){
                    // The control payload is {"name": ..., "index": ...}. Like the transport path,
                    // it starts no timer, so only a what=200 reply closes the dialog.
                    JSONObject jsonObject1 = new JSONObject();
                    jsonObject1.put("name", cmd.getName());
                    jsonObject1.put("index", cmd.getCmdIndex());
                    DeviceState deviceState=new DeviceState();
                    deviceState.setDeviceStatus(jsonObject1);
                    deviceState.setDeviceId(cmd.getDeviceId());
                    dialog=new LoadingDialog(UnitACMoreActivity.this,R.layout.view_tips_loading);
                    dialog.setMessage("控制中...");
                    dialog.show();
                    controlService.cmd_device_control(MsgTool.buildMsgId(),userTel,config.getCurrentSn(),token,deviceState);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 跳转添加控制指令
     *
     */
    private void addDeviceControlCMD(DeviceModelCMDList cmd) {
        Intent intent = new Intent(this, AddControlCMDActivity.class);
        // pk -1 marks the tapped entry so that the copy coming back in the result Intent can be
        // matched to it by pk in onActivityResult.
        cmd.setPk(-1);
        intent.putExtra("cmdList", (Serializable) cmdLists);
        intent.putExtra("deviceCmd", cmd);
        // Request code 505 is the only one onActivityResult handles, with result codes 506, 507
        // and 508.
        startActivityForResult(intent, 505);
    }

    @Event({R.id.press_back})
    private void onClick(View view) throws JSONException {
        switch (view.getId()) {
            case R.id.press_back:
                finishActivity();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 506 removes every non-"+" entry whose pk equals the returned key's pk.
        if (requestCode == 505
                && resultCode == 506) {
            DeviceModelCMDList deviceCmd = (DeviceModelCMDList) data
                    .getSerializableExtra("deviceCmd");
            if (deviceCmd != null) {
                for (int i = 0; i < cmdLists.size(); i++) {
                    if (cmdLists.get(i).getName().equals("+"))
                        continue;
                    if (cmdLists.get(i).getPk() == deviceCmd.getPk()) {
                        cmdLists.remove(i);
                        // After a removal, stepping i back keeps the next entry from being
                        // skipped. With [A(pk -1), B, +], removing index 0 sets i to -1, so the
                        // loop then checks B at index 0.
                        i = i - 1;
                    }
                }
                refreshGridLayout(cmdLists);
                IRACActivity.isEdit=true;
            }
        } else if (requestCode == 505
                && resultCode == 507) {
            DeviceModelCMDList deviceCmd = (DeviceModelCMDList) data
                    .getSerializableExtra("deviceCmd");
            if (deviceCmd != null) {
                // Result 507 adds the returned key with pk reset to 0, before the last element, so
                // it is not matched as the marked entry later.
                deviceCmd.setPk(0);
                cmdLists.add(cmdLists.size() - 1, deviceCmd);
                refreshGridLayout(cmdLists);
                IRACActivity.isEdit=true;
            }
        } else if (requestCode == 505
                && resultCode == 508) {
            DeviceModelCMDList deviceCmd = (DeviceModelCMDList) data
                    .getSerializableExtra("deviceCmd");
            if (deviceCmd != null) {
                // Result 508 copies name, back, delay, control and query onto the entry with the
                // matching pk, then resets its pk so it stops matching.
                for (DeviceModelCMDList cmd : cmdLists) {
                    if (cmd.getPk() == deviceCmd.getPk()) {
                        cmd.setName(deviceCmd.getName());
                        cmd.setBack(deviceCmd.getBack());
                        cmd.setDelay(deviceCmd.getDelay());
                        cmd.setControl(deviceCmd.getControl());
                        cmd.setQuery(deviceCmd.getQuery());
                        //复位pk
                        cmd.setPk(0);
                    }
                }
                refreshGridLayout(cmdLists);
                IRACActivity.isEdit=true;
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The no-argument Handler binds to the Looper of the thread that creates the activity, so
     * these cases run on the UI thread and may touch views and dialogs.
     */
    public Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                case 2:
                    // For what=2 (learn reply), arg1 0 means success: every entry with the same
                    // device id and command index becomes learned, with a success toast for each
                    // match.
                    if(msg.arg1==0){
                        DeviceModelCMDList cmd= (DeviceModelCMDList) msg.obj;
                        if(cmd!=null){
                            for(DeviceModelCMDList cmdList:cmdLists){
                                if(cmd.getDeviceId().equals(cmdList.getDeviceId())){
                                    if(cmd.getCmdIndex().equals(cmdList.getCmdIndex())){
                                        cmdList.setIsstudy(1);
                                        showToast(R.string.toast_study_success);
                                    }
                                }
                            }
                            IRACActivity.isEdit=true;
                            refreshGridLayout(cmdLists);
                        }
                    }else{
                        showToast(R.string.toast_study_failed);
                    }
                    // Learn success and failure both cancel the timeout and close the dialog.
                    removeCallTimer();
                    dialog.dismiss();
                    break;
                case 200:
                    // what=200 is a control reply. Both outcomes cancel the timer and close the
                    // dialog; only a non-zero arg1 shows the failure toast.
                    if(msg.arg1==0){
                        removeCallTimer();
                        dialog.dismiss();
                    }else{
                        removeCallTimer();
                        dialog.dismiss();
                        showToast(R.string.toast_control_failed);
                    }
                    break;
                // what=1 is the 8-second timeout posted by addCallTimer. It shows a timeout toast
                // and closes the dialog, but leaves mCallTimer set.
                case 1:
                    showToast(R.string.toast_response_overtime);
                    dialog.dismiss();
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * The one-shot task runs on the Timer's own thread, so it posts a message to mHandler instead
     * of touching the UI. The null check covers a task firing after onDestroy has cleared the
     * handler.
     */
    public void addCallTimer() {
        mCallTimer = new Timer();
        mCallTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                if(mHandler != null){
                    mHandler.sendMessage(msg);
                }
            }
        }, 8000);
    }

    /**
     * Nulls the field after cancelling, so repeated calls do nothing.
     */
    public void removeCallTimer() {
        if (mCallTimer != null) {
            mCallTimer.cancel();
            mCallTimer = null;
        }
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled and pending messages are dropped before mHandler is nulled, so a
        // late timeout neither runs against a destroyed activity nor reaches the handler.
        removeCallTimer();
        mHandler.removeCallbacksAndMessages(null);
        mHandler=null;
        setContentView(R.layout.view_null);
        super.onDestroy();
    }
}
