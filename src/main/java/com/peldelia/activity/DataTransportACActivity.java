/*
 * Shows one air-conditioner device reached through a data-transport gateway, and lets the user
 * fire its stored infrared commands from buttons and a temperature seek bar. On creation the page
 * asks the gateway for the device's command list, and the page stays behind a loading dialog until
 * MyHandler receives the last page. initUI then binds each command to its button by name. A button
 * press sends the command's control text, and may send its query text after the command's delay.
 * The command whose back value matches a status report decides which buttons updateUI highlights.
 * Imported or cleared lists are saved through the gateway on confirm. Every reply and timeout
 * reaches the page as a Message on mHandler, and the static cmdList holds the shared state.
 */
package com.peldelia.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.peldelia.bean.DeviceModel;
import com.belsalin.iot.iot_library.camera.entity.DeviceModelCMDList;
import com.peldelia.bean.DeviceState;
import com.peldelia.dao.IControlMgmtDao;
import com.peldelia.daoImpl.ControlMgmtDao;
import com.peldelia.serviceImpl.DeviceMgmtService;
import com.peldelia.utils.LoadingDialog;
import com.peldelia.utils.MsgTool;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.adw.library.widgets.discreteseekbar.DiscreteSeekBar;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.ex.DbException;

/**
 * All work runs on the main thread: gateway replies, delayed query sends and the 8-second timeouts
 * all arrive as Messages on mHandler, so handlers may touch views directly.
 */
public class DataTransportACActivity extends BaseActivity implements View.OnClickListener{

    /**
     * 头部部分
     */
    private FrameLayout press_back;
    private TextView theme;

    /**
     * 内容部分
     */
    private TextView temp, point;
    private LinearLayout model; //空调模式视图
    private DiscreteSeekBar seekBar;//空调温度控制条
    private Button clearCmd, importCmd;//清空指令、导入指令
    private LinearLayout llCmd;     //指令UI视图
    /**
     * 空调状态控制按钮
     */
    private Button btnOpen,btnClose,btnCool,btnHot,btnShi,btnFeng,btnLow,btnB,btnHeight;
    private ImageView imgModel;     //空调模式UI
    private TextView txtModel;      //空调模式文字
    private FrameLayout btnConfirm;  //底部确认按钮

    /**
     * Service
     */
    private DeviceMgmtService service;
    /**
     * Only status reports whose arg1 equals this device's id are applied; init falls back to a
     * database lookup when the intent has none.
     */
    private DeviceModel parent;
    //当前数据传输是否为控制功能，如果则屏蔽指令UI
    private boolean isControl = false;
    /**
     * A single dialog instance is shown for every pending request; any reply, failure or timeout
     * dismisses it, whichever comes first.
     */
    private LoadingDialog dialog;
    /**
     * This class itself posts only what values 2 (delayed query) and 10 (timeout); handleMessage
     * also handles 0, 1 and 3.
     */
    public final Handler mHandler = new MyHandler(this);
    //当前指令传入对象
    private static List<DeviceModelCMDList> cmdList = new ArrayList<DeviceModelCMDList>();
    /**
     * Required: init reads its device id unconditionally, and the query, command filtering and
     * imports all key on it.
     */
    private DeviceModel deviceModel;
    /**
     * Sends each command to the gateway as a DeviceState whose status is a JSON object with a
     * single "cmd" key.
     */
    private IControlMgmtDao controlService = new ControlMgmtDao();
    //当前数据传输是否添加/修改或立即保存
    private boolean isEdit = false;
    //成功指令回调定时器，当8秒内没有返回，则取消等待
    private Timer mCallTimer;

    /**
     * The order matters: views must be bound before init configures them, and listeners are
     * attached last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_transport_ac);
        // The list is static, so it may still hold a previous page's commands; it is emptied
        // before the query result starts filling it.
        cmdList.clear();
        initView();
        try {
            init();
        } catch (JSONException | DbException e) {
            e.printStackTrace();
        }
        addListener();
    }

    /**
     * Wires the seek bar, the clear/import/back/confirm controls and the nine AC buttons; this
     * activity handles the button clicks in onClick.
     */
    private void addListener() {
        seekBar.setOnProgressChangeListener(new DiscreteSeekBar.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
                temp.setText(value+"");
            }

            @Override
            public void onStartTrackingTouch(DiscreteSeekBar seekBar) {

            }

            // On release, the temperature is sent by looking up commands whose name is the
            // progress as text; for example, progress 24 sends every command named "24", and none
            // is sent when no name matches.
            @Override
            public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
                txtModel.getText().toString();
                String temp = seekBar.getProgress()+"";
                // An empty list gets a toast instead, so the user knows to import commands first.
                if(cmdList != null && cmdList.size() > 0){
                    for(int i=0;i<cmdList.size();i++){
                        DeviceModelCMDList cmd = cmdList.get(i);
                        if(cmd.getName().equals(temp)){
                            try {
                                sendControlCmd(cmd.getControl());
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }else{
                    showToast(R.string.toast_not_add_cmd);
                }
            }
        });
        clearCmd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mCurrentActivity);
                builder.setTitle(R.string.alarming_title);
                builder.setMessage(R.string.whether_clear_cmd);
                builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // initUI on an empty list changes no button, so each button's tag and look
                        // are reset here first; like an import, the clear is then saved on confirm.
                        cmdList.clear();
                        for (Button btn : new Button[]{btnOpen, btnClose, btnCool, btnHot, btnShi, btnFeng, btnLow, btnB, btnHeight}) {
                            btn.setTag(null);
                            setBtnInitState(btn, false);
                        }
                        isEdit = true;
                        initUI(cmdList);
                    }
                });
                builder.setNegativeButton(R.string.no, null);
                builder.create().show();
            }
        });
        // The import page answers through onActivityResult with request code 223 and result code
        // 222.
        importCmd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mCurrentActivity,ImportCmdActivity.class);
                startActivityForResult(intent,223);
            }
        });
        // The static list is emptied on the way out so the next page starts without stale
        // commands.
        press_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cmdList.clear();
                finishActivity();
            }
        });
        // Confirm saves only after an import or clear. The save reply arrives as message 3, and
        // the 8-second timer covers a missing reply.
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(isEdit){
                    dialog.show();
                    addCallTimer();
                    try {
                        service.cmd_gateway_device_edit_ir_data_transport(MsgTool.buildMsgId(), userTel,
                                config.getCurrentSn(), gwToken,deviceModel,cmdList);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }else{
                    finishActivity();
                }
            }
        });
        btnOpen.setOnClickListener(this);
        btnClose.setOnClickListener(this);
        btnCool.setOnClickListener(this);
        btnHot.setOnClickListener(this);
        btnShi.setOnClickListener(this);
        btnFeng.setOnClickListener(this);
        btnLow.setOnClickListener(this);
        btnB.setOnClickListener(this);
        btnHeight.setOnClickListener(this);
    }

    /**
     * Reads the intent extras "parent", "device" and "isControl", prepares the display, and issues
     * the command-list query whose pages come back as message 0.
     */
    private void init() throws JSONException, DbException {
        parent = (DeviceModel) getIntent().getSerializableExtra("parent");
        deviceModel = (DeviceModel) getIntent().getSerializableExtra("device");
        isControl = getIntent().getBooleanExtra("isControl",false);
        if(deviceModel != null){
            theme.setText(deviceModel.getDevice_name());
        }
        // Without a parent extra, the first stored device with the same product_id and device_attr
        // "Data Transport" is used; it may still be null, in which case status reports are
        // ignored.
        if(parent == null){
            parent = db.selector(DeviceModel.class)
                    .where("product_id","=",deviceModel.getProduct_id())
                    .and("device_attr","=","Data Transport")
                    .findFirst();
        }
        // In control mode the command editing area and confirm are hidden, so the page only sends
        // commands.
        if(isControl){
            llCmd.setVisibility(View.GONE);
            btnConfirm.setVisibility(View.GONE);
        }else{
            llCmd.setVisibility(View.VISIBLE);
            btnConfirm.setVisibility(View.VISIBLE);
        }
        temp.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/digital-7-italic.ttf"));
        point.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/digital-7-italic.ttf"));
        temp.setText("16");

        service = new DeviceMgmtService();
        dialog = new LoadingDialog(this,R.layout.view_tips_loading);
        dialog.setCanceledOnTouchOutside(false);
        // This loading dialog has no timeout. It is dismissed when the handler receives the last
        // command page or a failed result.
        dialog.show();
        // Results come back page by page as message 0 with arg2 == 1 on the last page; only then
        // is the list stored and bound to buttons.
        service.cmd_gateway_device_cmd_query(MsgTool.buildMsgId(),userTel,config.getCurrentSn(),
                gwToken,deviceModel.getDevice_id());
    }


    /**
     * Every AC button goes through the same path, which reads the command from the button's tag; a
     * button without a bound command only shows a toast.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_open:
                sendBtnControlCmd(btnOpen);
                break;
            case R.id.btn_close:
                sendBtnControlCmd(btnClose);
                break;
            case R.id.btn_cool:
                sendBtnControlCmd(btnCool);
                break;
            case R.id.btn_hot:
                sendBtnControlCmd(btnHot);
                break;
            case R.id.btn_shi:
                sendBtnControlCmd(btnShi);
                break;
            case R.id.btn_feng:
                sendBtnControlCmd(btnFeng);
                break;
            case R.id.btn_low:
                sendBtnControlCmd(btnLow);
                break;
            case R.id.btn_b:
                sendBtnControlCmd(btnB);
                break;
            case R.id.btn_height:
                sendBtnControlCmd(btnHeight);
                break;
        }
    }

    /**
     * Replaces the whole command list with the imported JSON array. Each element must carry name,
     * control, query, back and delay as strings, and delay is parsed as an integer number of
     * milliseconds.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if(requestCode == 223 && resultCode == 222){
            // Result code 222 is the only case handled, so data is expected to be present here;
            // the extra holds the JSON array text.
            String cmd = (String) data.getCharSequenceExtra("cmdInfo");
            List<DeviceModelCMDList> list = new ArrayList<>();
            try {
                JSONArray array = new JSONArray(cmd);
                for(int i=0;i<array.length();i++){
                    JSONObject json = array.getJSONObject(i);
                    DeviceModelCMDList cmdObj = new DeviceModelCMDList();
                    String name = json.getString("name");
                    String control = json.getString("control");
                    String query = json.getString("query");
                    String back = json.getString("back");
                    String delay = json.getString("delay");

                    // An empty delay leaves the command's default delay unset here; a non-numeric
                    // one throws NumberFormatException, which ends parsing.
                    if(delay != null && !delay.equals("")){
                        cmdObj.setDelay(Integer.parseInt(delay));
                    }
                    cmdObj.setBack(back);
                    cmdObj.setQuery(query);
                    cmdObj.setControl(control);
                    cmdObj.setName(name);
                    list.add(cmdObj);
                }
            } catch (JSONException | NumberFormatException e) {
                e.printStackTrace();
            }
            // Parsing stops at the first bad element, yet the elements parsed before it still
            // replace the list; for example, if the third of five elements lacks "back", only the
            // first two remain.
            cmdList.clear();
            cmdList = list;
            // Imported entries carry no device id, so each is stamped with this device's id;
            // sendBtnControlCmd and sendKeyStatusQuery address the device by it.
            for(DeviceModelCMDList obj:cmdList){
                obj.setDeviceId(deviceModel.getDevice_id());
            }
            // Only an import or a clear sets this, so confirm saves only after one of them.
            // Otherwise confirm just closes the page.
            isEdit = true;
            initUI(cmdList);
        }
    }

    /**
     * Sends the control text of the command bound to the button. If the command has a query text,
     * that query is posted as message 2 after the command's delay, and that send arms the timeout.
     * Otherwise the timeout is armed now, so one timer is always pending for each press.
     */
    private void sendBtnControlCmd(Button button) {
        DeviceModelCMDList cmd = (DeviceModelCMDList) button.getTag();
        if(cmd != null){
            try {
                if(cmd.getControl()==null || cmd.getControl().equals("")){
                    showToast(R.string.toast_not_add_cmd);
                    return;
                }
                JSONObject json = new JSONObject();
                json.put("cmd",cmd.getControl());
                DeviceState state = new DeviceState();
                state.setDeviceStatus(json);
                state.setDeviceId(cmd.getDeviceId());
                dialog.show();
                controlService.cmd_device_control(MsgTool.buildMsgId(),
                        userTel, config.getCurrentSn(), gwToken,state);
                // For example, a delay of 500 sends the query 500 ms after the control; message 2
                // then calls sendControlCmd with the query text.
                if(cmd.getQuery() != null && !cmd.getQuery().equals("")){
                    Message msg = new Message();
                    msg.obj = cmd.getQuery();
                    msg.what = 2;
                    mHandler.sendMessageDelayed(msg,cmd.getDelay());
                }else{
                    addCallTimer();
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        }else{
            showToast(R.string.toast_not_add_cmd);
        }
    }


    /**
     * Used for seek-bar temperatures and delayed queries. Unlike the button path, it addresses the
     * device by deviceModel's id, and an empty or null control is silently skipped without dialog
     * or timer.
     */
    private void sendControlCmd(String control) throws JSONException {
        if(control != null && !control.equals("")){
            JSONObject json = new JSONObject();
            json.put("cmd",control);
            DeviceState state = new DeviceState();
            state.setDeviceStatus(json);
            state.setDeviceId(deviceModel.getDevice_id());
            addCallTimer();
            dialog.show();
            controlService.cmd_device_control(MsgTool.buildMsgId(),
                    userTel, config.getCurrentSn(), gwToken,state);
        }
    }

    /**
     * Highlights the button whose command name was reported and restores its group's other
     * buttons: 开/关 are a pair, 制冷/制热/送风/除湿 form the mode group, and 低速/中速/高速 form the fan-speed
     * group. A restored button looks enabled only if its tag command has a non-empty control. A
     * numeric name instead moves the seek bar.
     */
    private void updateUI(String temp) {
        // A combined name such as "制冷/24" is applied part by part: "制冷" selects cooling and "24"
        // sets the temperature.
        if(temp.contains("/")){
            String[] keys = temp.split("/");
            for(String key:keys){
                temp = key;
                updateUI(temp);
            }
        }
        // The combined text still goes through the switch after its parts; it reaches default,
        // where the failed integer parse is caught and logged.
        switch (temp){
            case "开":
                setChoiceUI(btnOpen);
                DeviceModelCMDList btnClose1 = (DeviceModelCMDList) btnClose.getTag();
                if(btnClose1 ==null || btnClose1.getControl() == null || btnClose1.getControl().equals("")){
                    setBtnInitState(btnClose,false);
                }else{
                    setBtnInitState(btnClose,true);
                }
                break;
            case "关":
                setChoiceUI(btnClose);
                DeviceModelCMDList btnOpen1 = (DeviceModelCMDList) btnOpen.getTag();
                if(btnOpen1 ==null || btnOpen1.getControl() == null || btnOpen1.getControl().equals("")){
                    setBtnInitState(btnOpen,false);
                }else{
                    setBtnInitState(btnOpen,true);
                }
                break;
            // Only cooling and heating show the mode icon, with the cold or heat image; fan and
            // dry modes hide it.
            case "制冷":
                setChoiceUI(btnCool);
                imgModel.setVisibility(View.VISIBLE);
                imgModel.setBackgroundResource(R.mipmap.cold);
                DeviceModelCMDList btnHot1 = (DeviceModelCMDList) btnHot.getTag();
                if(btnHot1 ==null || btnHot1.getControl() == null || btnHot1.getControl().equals("")){
                    setBtnInitState(btnHot,false);
                }else{
                    setBtnInitState(btnHot,true);
                }
                DeviceModelCMDList btnFeng1 = (DeviceModelCMDList) btnFeng.getTag();
                if(btnFeng1 ==null || btnFeng1.getControl() == null || btnFeng1.getControl().equals("")){
                    setBtnInitState(btnFeng,false);
                }else{
                    setBtnInitState(btnFeng,true);
                }
                DeviceModelCMDList btnShi1 = (DeviceModelCMDList) btnShi.getTag();
                if(btnShi1 ==null || btnShi1.getControl() == null || btnShi1.getControl().equals("")){
                    setBtnInitState(btnShi,false);
                }else{
                    setBtnInitState(btnShi,true);
                }
                break;
            case "制热":
                setChoiceUI(btnHot);
                imgModel.setVisibility(View.VISIBLE);
                imgModel.setBackgroundResource(R.mipmap.heat);
                DeviceModelCMDList btnCool1 = (DeviceModelCMDList) btnCool.getTag();
                if(btnCool1 ==null || btnCool1.getControl() == null || btnCool1.getControl().equals("")){
                    setBtnInitState(btnCool,false);
                }else{
                    setBtnInitState(btnCool,true);
                }
                DeviceModelCMDList btnFeng1_1 = (DeviceModelCMDList) btnFeng.getTag();
                if(btnFeng1_1 ==null || btnFeng1_1.getControl() == null || btnFeng1_1.getControl().equals("")){
                    setBtnInitState(btnFeng,false);
                }else{
                    setBtnInitState(btnFeng,true);
                }
                DeviceModelCMDList btnShi1_1 = (DeviceModelCMDList) btnShi.getTag();
                if(btnShi1_1 ==null || btnShi1_1.getControl() == null || btnShi1_1.getControl().equals("")){
                    setBtnInitState(btnShi,false);
                }else{
                    setBtnInitState(btnShi,true);
                }
                break;
            case "送风":
                setChoiceUI(btnFeng);
                imgModel.setVisibility(View.INVISIBLE);
                DeviceModelCMDList btnShi1_2 = (DeviceModelCMDList) btnShi.getTag();
                if(btnShi1_2 ==null || btnShi1_2.getControl() == null || btnShi1_2.getControl().equals("")){
                    setBtnInitState(btnShi,false);
                }else{
                    setBtnInitState(btnShi,true);
                }
                DeviceModelCMDList btnCool1_1 = (DeviceModelCMDList) btnCool.getTag();
                if(btnCool1_1 ==null || btnCool1_1.getControl() == null || btnCool1_1.getControl().equals("")){
                    setBtnInitState(btnCool,false);
                }else{
                    setBtnInitState(btnCool,true);
                }
                DeviceModelCMDList btnHot1_1 = (DeviceModelCMDList) btnHot.getTag();
                if(btnHot1_1 ==null || btnHot1_1.getControl() == null || btnHot1_1.getControl().equals("")){
                    setBtnInitState(btnHot,false);
                }else{
                    setBtnInitState(btnHot,true);
                }
                break;
            case "除湿":
                setChoiceUI(btnShi);
                imgModel.setVisibility(View.INVISIBLE);
                DeviceModelCMDList btnFeng1_2 = (DeviceModelCMDList) btnFeng.getTag();
                if(btnFeng1_2 ==null || btnFeng1_2.getControl() == null || btnFeng1_2.getControl().equals("")){
                    setBtnInitState(btnFeng,false);
                }else{
                    setBtnInitState(btnFeng,true);
                }
                DeviceModelCMDList btnCool1_2 = (DeviceModelCMDList) btnCool.getTag();
                if(btnCool1_2 ==null || btnCool1_2.getControl() == null || btnCool1_2.getControl().equals("")){
                    setBtnInitState(btnCool,false);
                }else{
                    setBtnInitState(btnCool,true);
                }
                DeviceModelCMDList btnHot1_2 = (DeviceModelCMDList) btnHot.getTag();
                if(btnHot1_2 ==null || btnHot1_2.getControl() == null || btnHot1_2.getControl().equals("")){
                    setBtnInitState(btnHot,false);
                }else{
                    setBtnInitState(btnHot,true);
                }
                break;
            case "低速":
                setChoiceUI(btnLow);
                DeviceModelCMDList btnB1 = (DeviceModelCMDList) btnB.getTag();
                if(btnB1 ==null || btnB1.getControl() == null || btnB1.getControl().equals("")){
                    setBtnInitState(btnB,false);
                }else{
                    setBtnInitState(btnB,true);
                }
                DeviceModelCMDList btnHeight1 = (DeviceModelCMDList) btnHeight.getTag();
                if(btnHeight1 ==null || btnHeight1.getControl() == null || btnHeight1.getControl().equals("")){
                    setBtnInitState(btnHeight,false);
                }else{
                    setBtnInitState(btnHeight,true);
                }
                break;
            case "中速":
                setChoiceUI(btnB);
                DeviceModelCMDList btnLow1 = (DeviceModelCMDList) btnLow.getTag();
                if(btnLow1 ==null || btnLow1.getControl() == null || btnLow1.getControl().equals("")){
                    setBtnInitState(btnLow,false);
                }else{
                    setBtnInitState(btnLow,true);
                }
                DeviceModelCMDList btnHeight1_1 = (DeviceModelCMDList) btnHeight.getTag();
                if(btnHeight1_1 ==null || btnHeight1_1.getControl() == null || btnHeight1_1.getControl().equals("")){
                    setBtnInitState(btnHeight,false);
                }else{
                    setBtnInitState(btnHeight,true);
                }
                break;
            case "高速":
                setChoiceUI(btnHeight);
                DeviceModelCMDList btnLow1_1 = (DeviceModelCMDList) btnLow.getTag();
                if(btnLow1_1 ==null || btnLow1_1.getControl() == null || btnLow1_1.getControl().equals("")){
                    setBtnInitState(btnLow,false);
                }else{
                    setBtnInitState(btnLow,true);
                }
                DeviceModelCMDList btnB1_1 = (DeviceModelCMDList) btnB.getTag();
                if(btnB1_1 ==null || btnB1_1.getControl() == null || btnB1_1.getControl().equals("")){
                    setBtnInitState(btnB,false);
                }else{
                    setBtnInitState(btnB,true);
                }
                break;
            // Swing directions are recognised but change nothing on screen, which keeps them out
            // of the numeric parse in default.
            case "水平":
            case "垂直":
                break;
            // For example, "26" sets the seek bar to 26 and the display to 26; any other
            // non-numeric name is logged and ignored.
            default:
                try{
                    int key = Integer.parseInt(temp);
                    seekBar.setProgress(key);
                    this.temp.setText(temp);
                }catch(NumberFormatException ex){
                    ex.printStackTrace();
                }
                break;
        }
    }

    /**
     * Marks a button as the device's current state; setBtnInitState later reverts it when another
     * button in its group is reported.
     */
    private void setChoiceUI(Button btn){
        btn.setBackgroundResource(R.mipmap.btn_key_on);
        btn.setTextColor(getResources().getColor(R.color.color_white));
    }

    /**
     * Both states keep the green text and differ only in background, so only the background shows
     * whether a command is bound.
     */
    private void setBtnInitState(Button btn,boolean isEnable){
        if(isEnable){
            btn.setBackgroundResource(R.drawable.add_key_selector);
            btn.setTextColor(getResources().getColor(R.color.app_green));
        }else {
            btn.setBackgroundResource(R.drawable.add_key_no_selector);
            btn.setTextColor(getResources().getColor(R.color.app_green));
        }
    }
    /**
     * 初始化UI
     */
    private void initUI(List<DeviceModelCMDList> cmdList) {
        // Buttons are matched by exact command name. A later entry with the same name replaces an
        // earlier one's tag, and buttons with no entry keep their previous tag and look. Each 查询
        // entry immediately sends its status query, whose answers arrive as message 1.
        for(int i=0;i<cmdList.size();i++){
            DeviceModelCMDList cmd = cmdList.get(i);
            boolean isEnable = true;
            if(cmd.getControl() == null || cmd.getControl().equals("")){
                isEnable = false;
            }
            Log.d("DataTransportACActivity", cmd.getName());
            // Names are logged before matching so that an unexpected name, which falls to default
            // and binds nothing, can be spotted.
            switch (cmd.getName()){
                case "开":
                    btnOpen.setTag(cmd);
                    setBtnInitState(btnOpen,isEnable);
                    break;
                case "关":
                    btnClose.setTag(cmd);
                    setBtnInitState(btnClose,isEnable);
                    break;
                case "制冷":
                    btnCool.setTag(cmd);
                    setBtnInitState(btnCool,isEnable);
                    break;
                case "制热":
                    btnHot.setTag(cmd);
                    setBtnInitState(btnHot,isEnable);
                    break;
                case "送风":
                    btnFeng.setTag(cmd);
                    setBtnInitState(btnFeng,isEnable);
                    break;
                case "除湿":
                    btnShi.setTag(cmd);
                    setBtnInitState(btnShi,isEnable);
                    break;
                case "低速":
                    btnLow.setTag(cmd);
                    setBtnInitState(btnLow,isEnable);
                    break;
                case "中速":
                    btnB.setTag(cmd);
                    setBtnInitState(btnB,isEnable);
                    break;
                case "高速":
                    btnHeight.setTag(cmd);
                    setBtnInitState(btnHeight,isEnable);
                    break;
                // A 查询 entry binds to no button; its control is sent at once, so the buttons
                // reflect the device's current state as soon as the list loads.
                case "查询":
                    try {
                        sendKeyStatusQuery(cmd);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case "\ufeff查询"://名称前带有隐藏的BOM字符
                    try {
                        sendKeyStatusQuery(cmd);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 发送按钮查询状态指令
     */
    private void sendKeyStatusQuery(DeviceModelCMDList cmd) throws JSONException {
        // Sends the status query of a 查询 entry. A control text holding several "/"-separated parts
        // is sent as one message per part, for example "A/B" gives two sends, under one dialog and
        // one timer.
        if(cmd.getControl() == null || cmd.getControl().equals("")){
            showToast(R.string.toast_not_add_cmd);
            return;
        }
        dialog.show();
        // Armed before sending, so the 8-second timeout covers all parts together; the first reply
        // dismisses the dialog and cancels it.
        addCallTimer();
        if(cmd.getControl().contains("/")){
            String[] cmds = cmd.getControl().split("/");
            for(String c:cmds){
                JSONObject json = new JSONObject();
                json.put("cmd",c);
                DeviceState state = new DeviceState();
                state.setDeviceStatus(json);
                state.setDeviceId(cmd.getDeviceId());
                controlService.cmd_device_control(MsgTool.buildMsgId(),
                        userTel, config.getCurrentSn(), gwToken,state);
            }
        }else{
            JSONObject json = new JSONObject();
            json.put("cmd",cmd.getControl());
            DeviceState state = new DeviceState();
            state.setDeviceStatus(json);
            state.setDeviceId(cmd.getDeviceId());
            controlService.cmd_device_control(MsgTool.buildMsgId(),
                    userTel, config.getCurrentSn(), gwToken,state);
        }
    }


    /**
     * Binds every view field; it must run before init and addListener, which dereference them.
     */
    private void initView() {
        press_back = (FrameLayout) findViewById(R.id.press_back);
        theme = (TextView) findViewById(R.id.theme);
        temp = (TextView) findViewById(R.id.txt_temp);
        point = (TextView) findViewById(R.id.txt_point);
        model = (LinearLayout) findViewById(R.id.ll_ac_model);
        seekBar = (DiscreteSeekBar) findViewById(R.id.dis_seek_bar);
        llCmd = (LinearLayout) findViewById(R.id.ll_cmd);
        clearCmd = (Button) findViewById(R.id.clear_cmd);
        importCmd = (Button) findViewById(R.id.import_cmd);

        btnOpen = (Button) findViewById(R.id.btn_open);
        btnClose = (Button) findViewById(R.id.btn_close);
        btnCool = (Button) findViewById(R.id.btn_cool);
        btnHot = (Button) findViewById(R.id.btn_hot);
        btnShi = (Button) findViewById(R.id.btn_shi);
        btnFeng = (Button) findViewById(R.id.btn_feng);
        btnLow = (Button) findViewById(R.id.btn_low);
        btnB = (Button) findViewById(R.id.btn_b);
        btnHeight = (Button) findViewById(R.id.btn_height);

        txtModel = (TextView) findViewById(R.id.txt_model);
        imgModel = (ImageView) findViewById(R.id.img_model);
        btnConfirm = (FrameLayout) findViewById(R.id.btn_confirm);
    }

    /**
     * 添加指令超时定时器
     */
    public void addCallTimer(){
        // Each call makes a new Timer and keeps only the newest in mCallTimer, so removeCallTimer
        // cancels just that one. The task posts message 10 instead of touching views, because it
        // runs on the timer's own thread.
        mCallTimer = new Timer();
        mCallTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 10;
                if(mHandler != null){
                    mHandler.sendMessage(msg);
                }
            }
        }, 8000 );
    }
    /**
     * Called when a reply arrives so that a late timeout does not toast after success; it is safe
     * to call when no timer is pending.
     */
    public void removeCallTimer(){
        if(mCallTimer != null){
            mCallTimer.cancel();
            mCallTimer = null;
        }
    }
    /**
     * Static with a weak reference so queued or delayed messages do not keep a finished page
     * alive; onDestroy also drops pending messages.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<DataTransportACActivity> mPage;
        public MyHandler(DataTransportACActivity page){
            mPage = new WeakReference<DataTransportACActivity>(page);
        }
        @Override
        public void handleMessage(Message msg){
            switch (msg.what){
                // Message 0 is one page of the command query: arg1 is the result code, arg2 is 1
                // on the last page, and obj is the page's list.
                case 0:
                    int code = msg.arg1;
                    int isEnd = msg.arg2;
                    if(code == 0){
                        List<DeviceModelCMDList> list = (List<DeviceModelCMDList>) msg.obj;
                        for(DeviceModelCMDList obj:list){
                            // Pages are filtered to this device's commands before being added to
                            // the shared list; others are dropped.
                            if(obj.getDeviceId() == mPage.get().deviceModel.getDevice_id()){
                                cmdList.add(obj);
                            }
                        }
                        // The list is stored and bound only on the last page; an empty result just
                        // closes the dialog and leaves the buttons untouched.
                        if(isEnd == 1){
                            mPage.get().dialog.dismiss();
                            mPage.get().removeCallTimer();
                            if(cmdList != null && cmdList.size() > 0){
                                mPage.get().service.insertDeviceCmdInfo(mPage.get().db,cmdList);
                                mPage.get().initUI(cmdList);
                            }
                        }
                    }else{
                        mPage.get().dialog.dismiss();
                    }
                    break;
                // Message 3 is the save result for confirm. On success (arg1 == 0) the saved list
                // is stored locally and the page closes; on failure the page stays open with its
                // edits.
                case 3:
                    int result = msg.arg1;
                    if(result == 0){
                        List<DeviceModelCMDList> list = (List<DeviceModelCMDList>) msg.obj;
                        if(list != null && list.size() > 0){
                            mPage.get().service.insertDeviceCmdInfo(mPage.get().db,list);
                        }
                        mPage.get().removeCallTimer();
                        mPage.get().dialog.dismiss();
                        mPage.get().finishActivity();
                    }else{
                        mPage.get().showToast(R.string.toast_save_failed);
                        mPage.get().dialog.dismiss();
                        mPage.get().removeCallTimer();
                    }
                    break;
                // Message 10 is the 8-second timeout. It leaves mCallTimer set, and the request
                // itself is not cancelled, so a late reply is still handled normally.
                case 10:
                    mPage.get().showToast(R.string.toast_response_overtime);
                    mPage.get().dialog.dismiss();
                    break;
                // Message 1 is a status report from the gateway with the sender id in arg1 and a
                // JSON object in obj; any report first clears the dialog and timer.
                case 1:
                    int callCode = msg.arg1;
                    mPage.get().dialog.dismiss();
                    mPage.get().removeCallTimer();
                    JSONObject obj = (JSONObject) msg.obj;
                    // Status report handling: arg1 is compared with the parent device's id, not
                    // this device's, and reports are ignored while parent is null. The reported "cmd" is
                    // matched case-insensitively against each command's back value; if several
                    // match, the last one in the list wins. Its name then drives updateUI, and
                    // nothing changes when no command matches.
                    if(mPage.get().parent != null && callCode == mPage.get().parent.getDevice_id() && obj != null && !obj.isNull("cmd")){
                        String key = "";
                        for(DeviceModelCMDList cmd:cmdList){
                            try {
                                if(cmd.getBack().toLowerCase().equals(obj.getString("cmd").toLowerCase())){
                                    key = cmd.getName();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        if(!key.equals("")){
                            mPage.get().updateUI(key);
                        }
                    }
                    break;
                // Message 2 carries the delayed query text from sendBtnControlCmd; sending it also
                // arms a fresh timeout.
                case 2:
                    String cmd = (String) msg.obj;
                    try {
                        mPage.get().sendControlCmd(cmd);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
            // Falls through to the base handler for every message, including unknown what values,
            // which are otherwise ignored.
            super.handleMessage(msg);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the latest timer and every queued message stops late timeouts and delayed
        // queries from reaching a destroyed page.
        removeCallTimer();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
