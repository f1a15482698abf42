/*
 * Drives an infrared DVD remote screen. On creation it reads the target device from the intent,
 * shows a loading dialog, starts an 8-second timeout and asks the gateway for that device's key
 * list. Replies arrive on mHandler, chosen by msg.what: 0 is the key query, 1 the timeout, 2 a
 * learn result, 3 a save result and 200 a control result. The handlers merge the returned keys
 * with the BwIRKeyData defaults, redraw the buttons by command index and cancel the timer. Each
 * button click sends either a learn or a control command for the key stored in its tag, and the
 * static cmdList holds the key state that every step reads or changes.
 */
package com.peldelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.peldelia.bean.DeviceModel;
import com.belsalin.iot.iot_library.camera.entity.DeviceModelCMDList;
import com.peldelia.bean.DeviceState;
import com.peldelia.bean.RoomDeviceSort;
import com.peldelia.constants.BwIRKeyData;
import com.peldelia.dao.IControlMgmtDao;
import com.peldelia.daoImpl.ControlMgmtDao;
import com.peldelia.serviceImpl.DeviceMgmtService;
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

@ContentView(R.layout.activity_irdvd)
public class IRDVDActivity extends BaseActivity implements View.OnClickListener {
    @Event(value = {R.id.btn_confirm, R.id.press_back})
    private void click(View view) throws JSONException {
        switch (view.getId()){
            case R.id.btn_confirm:
                saveDeviceKeyInfo();
                break;
            case R.id.press_back:
                finishActivity();
                break;
        }
    }
    @ViewInject(R.id.theme)
    private TextView theme;
    @ViewInject(R.id.press_back)
    private FrameLayout press_back;
    @ViewInject(R.id.btn_confirm)
    private FrameLayout confirm;
    @ViewInject(R.id.ll_study)
    private LinearLayout llStudy;
    @ViewInject(R.id.start_study)
    private Button startStudy;
    @ViewInject(R.id.stop_study)
    private Button stopStudy;

    @ViewInject(R.id.btn_power)
    private ImageButton btnPower;
    @ViewInject(R.id.btn_home)
    private ImageButton btnHome;
    @ViewInject(R.id.btn_up)
    private ImageButton btnUp;
    @ViewInject(R.id.btn_left)
    private ImageButton btnLeft;
    @ViewInject(R.id.btn_ok)
    private ImageButton btnOk;
    @ViewInject(R.id.btn_right)
    private ImageButton btnRight;
    @ViewInject(R.id.btn_down)
    private ImageButton btnDown;

    @ViewInject(R.id.btn_quick_back)
    private ImageButton btnQuickBack;
    @ViewInject(R.id.btn_play_pause)
    private ImageButton btnPlay;
    @ViewInject(R.id.btn_stop)
    private ImageButton btnStop;
    @ViewInject(R.id.btn_quick_next)
    private ImageButton btnQuickNext;

    @ViewInject(R.id.btn_sound_up)
    private ImageButton btnSoundUp;
    @ViewInject(R.id.btn_up_music)
    private ImageButton btnUpMusic;
    @ViewInject(R.id.btn_next_music)
    private ImageButton btnNextMusic;
    @ViewInject(R.id.btn_more)
    private ImageButton btnMore;
    @ViewInject(R.id.btn_sound_down)
    private ImageButton btnSoundDown;
    @ViewInject(R.id.btn_number)
    private ImageButton btnNumber;
    @ViewInject(R.id.btn_char)
    private Button btnChar;
    @ViewInject(R.id.btn_language)
    private Button btnLanguage;
    @ViewInject(R.id.btn_in_out)
    private ImageButton btnInOut;



    /**
     * Sends the per-key commands, which are infrared learning and device control.
     */
    private IControlMgmtDao controlService = new ControlMgmtDao();
    /**
     * Handles the gateway key query, the save of edited infrared data and writes to the local
     * database. It is created in initView, so it is null before that runs.
     */
    private DeviceMgmtService service;
    /**
     * Holds at most one pending timeout. addCallTimer cancels the previous timer before it creates
     * the next one.
     */
    private Timer mCallTimer;
    /**
     * Each request replaces this dialog with a new one, so the handler's dismiss() always closes
     * the most recent dialog.
     */
    private LoadingDialog dialog;

    private boolean isStudy = false;//记录是否学习红外
    /**
     * This flag is static and public, so it lasts across instances. Within this class only a
     * successful learn sets it, and saveDeviceKeyInfo sends data to the gateway only when it is
     * true.
     */
    public static boolean isEdit = false;//记录是否编辑红外设备
    private DeviceModel model;
    private DeviceModel parent;
    /**
     * The key list is static so that the more and number screens can reach it through
     * getCmdList(). The handler branches reassign it as well as fill it, so getCmdList() returns
     * whichever list is current.
     */
    private static List<DeviceModelCMDList> cmdList = new ArrayList<>();
    /**
     * This is true when the screen was opened only to control a device, which hides the learning
     * panel and the confirm button and leaves the "+" entry out of the key list.
     */
    public static boolean isControl = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // The list is static, so clearing it here keeps a new screen from showing the keys of a
        // device opened earlier.
        cmdList.clear();
        //用于显示设备界面
        try {
            initView();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        addClickListener();
    }

    /**
     * The more and number buttons open other screens and hand them the current key list, the
     * device and the learning flag as extras. Every other button is routed to onClick(View), which
     * acts on the key in the button's tag.
     */
    private void addClickListener() {
        btnMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mCurrentActivity,DVDMoreActivity.class);
                intent.putExtra("cmdList", (Serializable) cmdList);
                intent.putExtra("device", model);
                intent.putExtra("isStudy", isStudy);
                startActivity(intent);
            }
        });
        btnNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mCurrentActivity,DVDNumberActivity.class);
                intent.putExtra("cmdList", (Serializable) cmdList);
                intent.putExtra("device", model);
                intent.putExtra("isStudy", isStudy);
                startActivity(intent);
            }
        });
        // The learn button toggles learning mode on and off, and only for a parent whose product
        // type is "IR". The label and colour show the state: red with the learning text while
        // isStudy is true.
        startStudy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(parent.getProduct_type().equals("IR")){
                    if(isStudy){
                        startStudy.setText(R.string.ir_learn);
                        startStudy.setTextColor(getResources().getColor(R.color.white));
                        isStudy = false;
                    }else{
                        startStudy.setText(R.string.ir_learning);
                        startStudy.setTextColor(getResources().getColor(R.color.red));
                        isStudy = true;
                    }
                }
            }
        });
        // The stop button always ends learning mode and resets the learn button's label and
        // colour. It does not start or cancel any request.
        stopStudy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(parent.getProduct_type().equals("IR")){
                    startStudy.setText(R.string.ir_learn);
                    startStudy.setTextColor(getResources().getColor(R.color.white));
                    isStudy = false;
                }
            }
        });
        btnHome.setOnClickListener(this);
        btnPower.setOnClickListener(this);
        btnOk.setOnClickListener(this);

        btnUp.setOnClickListener(this);
        btnLeft.setOnClickListener(this);
        btnRight.setOnClickListener(this);
        btnDown.setOnClickListener(this);

        btnPlay.setOnClickListener(this);
        btnStop.setOnClickListener(this);
        btnQuickBack.setOnClickListener(this);
        btnQuickNext.setOnClickListener(this);

        btnSoundDown.setOnClickListener(this);
        btnSoundUp.setOnClickListener(this);
        btnNextMusic.setOnClickListener(this);
        btnUpMusic.setOnClickListener(this);
        btnInOut.setOnClickListener(this);
        btnChar.setOnClickListener(this);
        btnLanguage.setOnClickListener(this);
    }

    /**
     * The list is recreated when it is null so that callers on other screens always get a list
     * object.
     */
    public static List<DeviceModelCMDList> getCmdList() {
        if(cmdList == null){
            cmdList = new ArrayList<>();
        }
        return cmdList;
    }


    /**
     * This must run after view injection, because it writes to theme, llStudy and confirm. It ends
     * by sending the key query, which the handler answers with what 0 or with the timeout message.
     */
    private void initView() throws JSONException {
        isControl = getIntent().getBooleanExtra("isControl",false);
        model = (DeviceModel) getIntent().getSerializableExtra("device");
        parent = (DeviceModel)getIntent().getSerializableExtra("parent");
        // In control mode the device comes from the "deviceSort" parcelable instead of the
        // "device" extra. Only an id and a name are copied into a new model, and the query below
        // uses that id.
        if(isControl){
            llStudy.setVisibility(View.GONE);
            RoomDeviceSort roomDeviceSort = getIntent().getParcelableExtra("deviceSort");
            theme.setText(roomDeviceSort.getDeviceSort());
            model = new DeviceModel();
            model.setDevice_id(roomDeviceSort.getDeviceId());
            model.setDevice_name(roomDeviceSort.getDeviceSort());
            confirm.setVisibility(View.GONE);
        }else{
            // Outside control mode a parent extra is required, because its product type is read
            // here and again by the learn buttons.
            if(parent.getProduct_type().equals("IR")){
                startStudy.setText(R.string.ir_learn);
                stopStudy.setText(R.string.stop_ir_learn);
            }
            theme.setText(model.getDevice_name());
        }
        service = new DeviceMgmtService();

        dialog = new LoadingDialog(IRDVDActivity.this,R.layout.view_tips_loading);
        dialog.setCanceledOnTouchOutside(false);
        // The timer is started before the query is sent. If no what 0 reply with arg2 == 1 cancels
        // it within 8000 ms, case 1 falls back to the default keys.
        addCallTimer();
        dialog.show();
        service.cmd_gateway_device_cmd_query(MsgTool.buildMsgId(),userTel,config.getCurrentSn(),gwToken,model.getDevice_id());
    }

    /** 刷新按钮 **/
    private void refreshGridLayout(List<DeviceModelCMDList> cmdLists) {
        // The "+" placeholder has its index forced to 0 so that the range check below skips it.
        // Entries with an index from 1 to 35 reach setButtonData, which maps only 1 to 18 to
        // buttons, so an index from 19 to 35 leaves every button here unchanged.
        for(DeviceModelCMDList cmd : cmdLists){
            if(cmd.getName().equals("+")){
                cmd.setCmdIndex(0);
            }
            if(cmd.getCmdIndex() > 35 || cmd.getCmdIndex() <= 0){
                continue;
            }
            setButtonData(cmd);
        }
    }

    /** 发送红外学习命令或者控制命令 **/
    private void sendStudyOrControlCmd(DeviceModelCMDList cmd) {
        // The study branch calls no addCallTimer, so its dialog closes only on the what 2 reply.
        // The control branch starts the 8-second timer.
        try {
            if(isStudy){
                dialog = new LoadingDialog(IRDVDActivity.this,R.layout.view_tips_loading);
                dialog.setMessage("学习中...");
                dialog.show();
                controlService.cmd_ir_learn(MsgTool.buildMsgId(),userTel,config.getCurrentSn(),gwToken,cmd);
            }else{
                // A key that has not been learned sends nothing and only shows a toast. An isstudy
                // value other than 0 or 1 does nothing at all.
                if(cmd.getIsstudy() == 0){//未学习此按键
                    showToast(R.string.toast_button_no_study);
                }else if(cmd.getIsstudy() == 1){//已学习此按键
                    // The control payload names the key by its name and index, for example
                    // {"name":…,"index":2} for the power key, and is sent under the key's own
                    // device id.
                    JSONObject json = new JSONObject();
                    json.put("name",cmd.getName());
                    json.put("index",cmd.getCmdIndex());
                    DeviceState state = new DeviceState();
                    state.setDeviceStatus(json);
                    state.setDeviceId(cmd.getDeviceId());
                    dialog = new LoadingDialog(IRDVDActivity.this,R.layout.view_tips_loading);
                    dialog.setMessage("控制中...");
                    dialog.show();
                    addCallTimer();
                    controlService.cmd_device_control(MsgTool.buildMsgId(),userTel,config.getCurrentSn(),gwToken,state);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Storing the key in the button's tag is what makes the button clickable, because onClick
     * ignores any view whose tag is null. The background shows whether the key has been learned:
     * the normal selector if it has, the "no" selector if it has not.
     */
    private void setButtonData(DeviceModelCMDList cmd){
        // Indices 1 to 18 each map to one fixed button, for example 2 to power and 8 to
        // play/pause. Any other index matches no case and changes nothing.
        switch (cmd.getCmdIndex()){
            case 1:
                btnHome.setTag(cmd);
                if(cmd.getIsstudy() == 1 ){
                    btnHome.setBackgroundResource(R.drawable.home_selector);
                }else{
                    btnHome.setBackgroundResource(R.drawable.home_no_selector);
                }
                break;
            case 2:
                btnPower.setTag(cmd);
                if(cmd.getIsstudy() == 1 ){
                    btnPower.setBackgroundResource(R.drawable.power_selector);
                }else{
                    btnPower.setBackgroundResource(R.drawable.power_no_selector);
                }
                break;
            case 3:
                btnOk.setTag(cmd);
                if(cmd.getIsstudy()==1){
                    btnOk.setBackgroundResource(R.drawable.ok_selector);
                }else{
                    btnOk.setBackgroundResource(R.drawable.ok_no_selector);
                }
                break;
            case 4:
                btnUp.setTag(cmd);
                if(cmd.getIsstudy()==1){
                    btnUp.setBackgroundResource(R.drawable.up_selector);
                }else{
                    btnUp.setBackgroundResource(R.drawable.up_no_selector);
                }
                break;
            case 5:
                btnDown.setTag(cmd);
                if(cmd.getIsstudy()==1){
                    btnDown.setBackgroundResource(R.drawable.down_selector);
                }else{
                    btnDown.setBackgroundResource(R.drawable.down_no_selector);
                }
                break;
            case 6:
                btnLeft.setTag(cmd);
                if(cmd.getIsstudy()==1){
                    btnLeft.setBackgroundResource(R.drawable.left_selector);
                }else{
                    btnLeft.setBackgroundResource(R.drawable.left_no_selector);
                }
                break;
            case 7:
                btnRight.setTag(cmd);
                if(cmd.getIsstudy()==1){
                    btnRight.setBackgroundResource(R.drawable.right_selector);
                }else{
                    btnRight.setBackgroundResource(R.drawable.right_no_selector);
                }
                break;
            case 8:
                btnPlay.setTag(cmd);
                if(cmd.getIsstudy()==1){
                    btnPlay.setBackgroundResource(R.drawable.play_pause_selector);
                }else{
                    btnPlay.setBackgroundResource(R.drawable.play_pause_no_selector);
                }
                break;
            case 9:
                btnStop.setTag(cmd);
                if(cmd.getIsstudy()==1){
                    btnStop.setBackgroundResource(R.drawable.stop_selector);
                }else{
                    btnStop.setBackgroundResource(R.drawable.stop_no_selector);
                }
                break;
            case 10:
                btnQuickBack.setTag(cmd);
                if(cmd.getIsstudy()==1){
                    btnQuickBack.setBackgroundResource(R.drawable.quick_back_selector);
                }else{
                    btnQuickBack.setBackgroundResource(R.drawable.quick_back_no_selector);
                }
                break;
            case 11:
                btnQuickNext.setTag(cmd);
                if(cmd.getIsstudy()==1){
                    btnQuickNext.setBackgroundResource(R.drawable.quick_next_selector);
                }else{
                    btnQuickNext.setBackgroundResource(R.drawable.quick_next_no_selector);
                }
                break;
            case 12:
                btnUpMusic.setTag(cmd);
                if(cmd.getIsstudy()==1){
                    btnUpMusic.setBackgroundResource(R.drawable.up_music_selector);
                }else{
                    btnUpMusic.setBackgroundResource(R.drawable.up_music_no_selector);
                }
                break;
            case 13:
                btnNextMusic.setTag(cmd);
                if (cmd.getIsstudy() == 1){
                    btnNextMusic.setBackgroundResource(R.drawable.next_music_selector);
                }else{
                    btnNextMusic.setBackgroundResource(R.drawable.next_music_no_selector);
                }
                break;
            case 14:
                btnSoundUp.setTag(cmd);
                if(cmd.getIsstudy()==1){
                    btnSoundUp.setBackgroundResource(R.drawable.sound_up_selector);
                }else{
                    btnSoundUp.setBackgroundResource(R.drawable.sound_up_no_selector);
                }
                break;
            case 15:
                btnSoundDown.setTag(cmd);
                if (cmd.getIsstudy()==1){
                    btnSoundDown.setBackgroundResource(R.drawable.sound_down_selector);
                }else{
                    btnSoundDown.setBackgroundResource(R.drawable.sound_down_no_selector);
                }
                break;
            // The language and char buttons are text buttons, so both their background and their
            // text colour change with the learned state.
            case 16:
                btnLanguage.setTag(cmd);
                if (cmd.getIsstudy()==1){
                    btnLanguage.setBackgroundResource(R.drawable.slc_btn_green_white);
                    btnLanguage.setTextColor(getResources().getColor(R.color.btn_text_color));
                }else{
                    btnLanguage.setBackgroundResource(R.drawable.slc_btn_green_gray);
                    btnLanguage.setTextColor(getResources().getColor(R.color.btn_text_color_gray_white));
                }
                break;
            case 17:
                btnInOut.setTag(cmd);
                if (cmd.getIsstudy()==1){
                    btnInOut.setBackgroundResource(R.drawable.in_out_selector);
                }else{
                    btnInOut.setBackgroundResource(R.drawable.in_out_no_selector);
                }
                break;
            case 18:
                btnChar.setTag(cmd);
                if (cmd.getIsstudy()==1){
                    btnChar.setBackgroundResource(R.drawable.slc_btn_green_white);
                    btnChar.setTextColor(getResources().getColor(R.color.btn_text_color));
                }else{
                    btnChar.setBackgroundResource(R.drawable.slc_btn_green_gray);
                    btnChar.setTextColor(getResources().getColor(R.color.btn_text_color_gray_white));
                }
                break;
        }
    }

    //接受子线程消息
    public Handler mHandler = new Handler() {
        // The handler was built with the no-argument constructor, so messages posted from the
        // Timer thread run here on the thread that created the activity. That is why the UI and
        // the dialog can be touched in every case.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // The control reply closes the dialog and cancels the timeout either way. Any
                // nonzero arg1 also shows a failure toast.
                case 200:
                    if(msg.arg1==0){
                        removeCallTimer();
                        dialog.dismiss();
                    }else{
                        removeCallTimer();
                        dialog.dismiss();
                        showToast(R.string.toast_control_failed);
                    }
                    break;
                // On success the screen closes, so an edit is finished only after the gateway
                // confirms it. On failure the screen stays open and the unsent keys remain in
                // cmdList.
                case 3://保存红外数据结果
                    if(msg.arg1==0){
                        // This local list is the one returned in the reply, and it hides the
                        // static cmdList inside this case.
                        List<DeviceModelCMDList> cmdList = (List<DeviceModelCMDList>) msg.obj;
                        if(cmdList != null && cmdList.size()>0){
                            service.insertDeviceCmdInfo(db,cmdList);
                        }
                        removeCallTimer();
                        dialog.dismiss();
                        finishActivity();
                    }else{
                        showToast(R.string.toast_save_failed);
                        removeCallTimer();
                        dialog.dismiss();
                    }
                    break;
                // The reply is matched against cmdList by both device id and command index. Each
                // match is marked as learned and gets its own toast, and the list is then redrawn
                // so the button switches to its learned background.
                case 2://红外学习结果
                    if(msg.arg1 == 0){//学习成功
                        DeviceModelCMDList command = (DeviceModelCMDList) msg.obj;
                        if(command != null){
                            for(DeviceModelCMDList cmd : cmdList){
                                if(command.getDeviceId().equals(cmd.getDeviceId()) && command.getCmdIndex().equals(cmd.getCmdIndex())){
                                    cmd.setIsstudy(1);
                                    showToast(R.string.toast_study_success);
                                }
                            }
                            // Marking the screen as edited is what makes confirm send the data
                            // instead of simply closing.
                            isEdit = true;
                            refreshGridLayout(cmdList);
                        }
                    }else{
                        showToast(R.string.toast_study_failed);
                    }
                    removeCallTimer();
                    dialog.dismiss();
                    break;
                // arg1 0 means success. arg2 1 means the reply is complete and the list may be
                // merged and drawn. Replies with any other arg2 only add their keys to cmdList and
                // leave the dialog and the timer running.
                case 0://查询设备按键结果
                    int boolmsg = msg.arg1;//0 为正常
                    int arg = msg.arg2;
                    if (boolmsg == 0) {
                        List<DeviceModelCMDList> cmdLists = (List<DeviceModelCMDList>) msg.obj;

                        for (DeviceModelCMDList cmd : cmdLists) {
                            if (cmd.getDeviceId() == model.getDevice_id()) {
                                cmdList.add(cmd);
                            }
                        }
                        // The list is written to the database before the defaults are merged in.
                        // When the reply held no keys for this device, an empty list is stored.
                        if (arg == 1) {//可以进行刷新
                            dialog.dismiss();
                            removeCallTimer();
                            service.insertDeviceCmdInfo(db,cmdList);
                            // With no stored keys, every default DVD key is shown under this
                            // device's id, each with the learned state the defaults carry.
                            if (cmdList == null || cmdList.size() == 0) {//没有按键数据,使用默认按键
                                cmdList = BwIRKeyData.getIRDVDKeyData();
                                for (DeviceModelCMDList cmd : cmdList) {
                                    cmd.setDeviceId(model.getDevice_id());
                                }
                                if(!isControl){
                                    DeviceModelCMDList cmd1 = new DeviceModelCMDList();
                                    cmd1.setDeviceId(model.getDevice_id());
                                    cmd1.setName("+");
                                    cmd1.setCmdIndex(0);
                                    cmdList.add(cmd1);
                                }
                                refreshGridLayout(cmdList);
                            }else{
                                // The merge runs only when the list does not already end with "+".
                                // A list that already holds the placeholder is left as it is and
                                // is not redrawn here.
                                if (!cmdList.get(cmdList.size() - 1).getName().equals("+")){//以完整按键为基础合并学习状态
                                    // The merge starts from the full default list. Each loaded key
                                    // with an index from 1 to 35 copies its learned state onto the
                                    // default with the same index, and keys outside that range are
                                    // appended as custom keys. For example, with loaded keys
                                    // {index 2, learned} and {index 40}, the default power key
                                    // becomes learned and index 40 is added at the end.
                                    List<DeviceModelCMDList> cmd = BwIRKeyData.getIRDVDKeyData();
                                    for(int i = 0 ; i < cmdList.size() ; i++){
                                        DeviceModelCMDList c = cmdList.get(i);
                                        if(c.getCmdIndex() > 0 && c.getCmdIndex() < 36){
                                            for(int k = 0 ; k < cmd.size() ; k++){
                                                DeviceModelCMDList c1 = cmd.get(k);
                                                // A default's device id is set only while a loaded
                                                // key in range is being compared. If every loaded
                                                // key is a custom key, the defaults keep whatever id
                                                // BwIRKeyData gave them.
                                                c1.setDeviceId(model.getDevice_id());
                                                if(c.getCmdIndex().equals(c1.getCmdIndex())){
                                                    c1.setIsstudy(c.getIsstudy());
                                                }
                                            }
                                        }else{
                                            cmd.add(c);
                                        }
                                    }
                                    // The merged defaults replace the static list, so the other
                                    // screens and saveDeviceKeyInfo see the full key set from this
                                    // point on.
                                    cmdList = cmd;
                                    if(!isControl){
                                        DeviceModelCMDList cmd1 = new DeviceModelCMDList();
                                        cmd1.setDeviceId(model.getDevice_id());
                                        cmd1.setName("+");
                                        cmd1.setCmdIndex(0);
                                        cmdList.add(cmd1);
                                    }
                                    refreshGridLayout(cmdList);
                                }
                            }
                        }
                    }
                    break;
                // Sent by the 8000 ms timer when no reply cancelled it first. If no keys are loaded,
                // the key list falls back to the defaults for this device, and "+" is added unless
                // in control mode.
                case 1://超时
                    showToast(R.string.toast_operat_overtime);
                    dialog.dismiss();
                    if (!cmdList.isEmpty()) {
                        refreshGridLayout(cmdList);
                        break;
                    }
                    cmdList = BwIRKeyData.getIRDVDKeyData();
                    for (DeviceModelCMDList cmd : cmdList) {
                        cmd.setDeviceId(model.getDevice_id());
                    }
                    if(!isControl){
                        DeviceModelCMDList cmd1 = new DeviceModelCMDList();
                        cmd1.setDeviceId(model.getDevice_id());
                        cmd1.setName("+");
                        cmd1.setCmdIndex(0);
                        cmdList.add(cmd1);
                    }
                    refreshGridLayout(cmdList);
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onClick(View v) {
        // The tag is filled only by setButtonData, so a button whose index never came back from
        // the query does nothing when clicked.
        DeviceModelCMDList cmd = (DeviceModelCMDList) v.getTag();
        if(cmd != null){
            sendStudyOrControlCmd(cmd);
        }
    }

    //用于保存编辑信息
    private void saveDeviceKeyInfo() throws JSONException {
        // Only keys worth storing are collected: custom keys with an index above 30 or at most 0
        // are always kept, and indices 1 to 30 are kept only when learned. For example, a power
        // key at index 2 that was never learned is left out.
        List<DeviceModelCMDList> cmds = new ArrayList<>();
        if(isEdit){
            for(int i = 0 ; i < cmdList.size() ; i++){
                DeviceModelCMDList cmd = cmdList.get(i);
                // The "+" placeholder is removed from the static list itself, and i is decremented
                // so the entry that moves into slot i is not skipped.
                if(cmd.getName().equals("+")){
                    cmdList.remove(cmd);
                    i--;
                    continue;
                }
                if(cmd.getCmdIndex() > 30 || cmd.getCmdIndex() <= 0){//自定义按键
                    cmds.add(cmd);
                }else{
                    if(cmd.getIsstudy() == 1){//已经学习的按键
                        cmds.add(cmd);
                    }
                }
            }
            dialog = new LoadingDialog(IRDVDActivity.this,R.layout.view_tips_loading);
            dialog.setMessage("保存中...");
            // The save request sends the filtered keys together with the device model. Its reply
            // arrives as what 3, and if none arrives within 8000 ms the timeout case runs.
            addCallTimer();
            service.cmd_gateway_device_edit_ir_data_transport(MsgTool.buildMsgId(),userTel,config.getCurrentSn(),gwToken,model,cmds);
        }else{
            finishActivity();
        }
    }
    /**
     * Each call replaces any pending timeout, so only the most recent request can raise the
     * timeout message.
     */
    public void addCallTimer() {
        removeCallTimer();
        mCallTimer = new Timer();
        // This one-shot task runs on the Timer's own thread, so it only posts what 1 and leaves
        // the UI work to the handler.
        mCallTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                // The null check lets a task that fires after onDestroy cleared the handler do
                // nothing.
                if (mHandler != null) {
                    mHandler.sendMessage(message);
                }
            }
        }, 8000);
    }

    /**
     * This is called by every reply branch that ends a request. Calling it with no timer pending
     * is harmless.
     */
    public void removeCallTimer() {
        if (mCallTimer != null) {
            mCallTimer.cancel();
            mCallTimer = null;
        }
    }


    @Override
    protected void onDestroy() {
        // The timer is cancelled and pending messages are dropped first, so no timeout or reply
        // reaches the handler while the activity is being destroyed.
        removeCallTimer();
        mHandler.removeCallbacksAndMessages(null);
        // Clearing the field makes any timer task still running skip its sendMessage.
        mHandler = null;
        setContentView(R.layout.view_null);
        super.onDestroy();
    }
}
