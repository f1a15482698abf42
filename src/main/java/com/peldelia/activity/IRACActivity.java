/*
 * Shows a remote-control screen for one device: power, health and sleep keys, a mode switch and a
 * circular 16–30 temperature dial. The same screen sends commands, learns IR codes or edits stored
 * command codes. initData reads the intent and asks the gateway for the device's commands. Replies
 * arrive as Handler messages, and the what 0 branch rebuilds the shared static cmdList, merges it
 * with a default key table and rebinds the keys through refreshGridLayout and initTempInfo. Each
 * key carries its DeviceModelCMDList as a view tag, and sendStudyOrControlCmd chooses between
 * learning, IR control and data-transport control from the product type and isStudy. Requests that
 * start the 8-second Timer end either in a reply branch that cancels it or in the what 1 timeout
 * branch.
 */
package com.peldelia.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.peldelia.bean.AirConditionModel;
import com.peldelia.bean.DeviceModel;
import com.belsalin.iot.iot_library.camera.entity.DeviceModelCMDList;
import com.peldelia.bean.DeviceState;
import com.peldelia.bean.RoomDeviceSort;
import com.peldelia.constants.BwIRKeyData;
import com.peldelia.dao.IControlMgmtDao;
import com.peldelia.daoImpl.ControlMgmtDao;
import com.peldelia.service.ISceneService;
import com.peldelia.serviceImpl.DeviceMgmtService;
import com.peldelia.serviceImpl.SceneService;
import com.peldelia.utils.LoadingDialog;
import com.peldelia.utils.MsgTool;
import com.peldelia.widget.CircularTextProgressBar;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_irac)
public class IRACActivity extends BaseActivity {
    /**
     * Static, so the list outlives this activity and is shared with every caller of getCmdList.
     * initData clears it on each entry, and several paths replace the reference outright, so
     * callers must re-read it rather than keep an old list.
     */
    private static List<DeviceModelCMDList> cmdList = new ArrayList<DeviceModelCMDList>();//在当前界面保存控制或者红外的指令信息
    @ViewInject(R.id.btn_confirm)
    private FrameLayout confirm;
    @ViewInject(R.id.theme)
    private TextView theme;
    @ViewInject(R.id.start_study)
    private Button startStudy;//红外的开始学习 或者清除控制码
    @ViewInject(R.id.stop_study)
    private Button stopStudy;//点红外的停止学习  或者导入遥控码
    /**
     * The device being shown. In control mode, initData replaces the intent's copy with the record
     * read from the database by the sort's device id.
     */
    private DeviceModel model;
    private List<DeviceModelCMDList> data = new ArrayList<DeviceModelCMDList>();
    /**
     * Used for the command query, the save request and for writing the returned commands to the
     * local database.
     */
    private DeviceMgmtService service;//对数据库操作
    private IControlMgmtDao controlService = new ControlMgmtDao();
    /**
     * Static flags. isEdit decides whether saveDeviceKeyInfo sends anything to the gateway.
     * isControl is true when the screen is opened for control, which hides learning and saving and
     * leaves out the '+' entry.
     */
    public static boolean isEdit = false;
    public static boolean isControl = false;
    /**
     * Toggled by startStudy for IR and air-condition parents. While it is true, a key tap sends a
     * learn request instead of a control command. It is also passed on to UnitACMoreActivity.
     */
    private boolean isStudy = false;//判断是否开始红外控制码学习
    private LoadingDialog dialog;
    @ViewInject(R.id.ll_key)
    private LinearLayout ll_key;
    @ViewInject(R.id.circular_bar)
    private CircularTextProgressBar bar;
    @ViewInject(R.id.tvNow)
    private TextView txtNow;
    @ViewInject(R.id.ll_model)
    private LinearLayout llModel;
    @ViewInject(R.id.iv_model)
    private ImageView ivModel;
    @ViewInject(R.id.turn_on)
    private ImageButton btnOn;
    @ViewInject(R.id.turn_off)
    private ImageButton btnOff;
    @ViewInject(R.id.btn_health)
    private TextView btnHealeh;
    @ViewInject(R.id.btn_sleep)
    private TextView btnSleep;
    /**
     * Set by the mode cycle in initView. bindData reads the mode label text, not these flags.
     */
    private boolean isHeat = false;
    private boolean isCold = false;
    private boolean isAuto = false;
    @ViewInject(R.id.tv_model_name)
    private TextView tvModel;
    @ViewInject(R.id.ll_study)
    private LinearLayout llStudy;
    @ViewInject(R.id.btn_more)
    private ImageButton btnMore;
    @ViewInject(R.id.ivRules)
    private ImageView ivRules;
    /**
     * Maps a dial index to a temperature: index 0 is 16 and index 14 is 30.
     */
    List<Integer> listTemperature;
    @ViewInject(R.id.ll_elec)
    private LinearLayout ll_elec;
    @ViewInject(R.id.tv_elec_info)
    private TextView tv_elec_info;

    @ViewInject(R.id.tv_elec_num)
    private TextView tv_elec_num;
    @ViewInject(R.id.press_back)
    private FrameLayout press_back;
    private ISceneService sceneService = new SceneService();
    /**
     * Device from the 'parent' extra. Its product type chooses the labels and actions of the two
     * learn buttons and is read without a null check.
     */
    private DeviceModel parent;

    /**
     * Cached device states keyed by device id, taken from BaseActivity and read only in control
     * mode for air conditioners.
     */
    private ArrayMap<Integer, DeviceModel> stateMap;
    /**
     * Device states gathered across what 100 messages until the one with arg2 of 1 arrives.
     */
    private List<DeviceState> stateList = new ArrayList<>();
    /**
     * One-shot timeout timer. Only one is live at a time, because addCallTimer cancels the
     * previous one first.
     */
    private Timer mCallTimer;
    /**
     * Written by the dial's index callback. It becomes true when the touch falls outside the ring
     * (index -1), which stops the release from sending a command.
     */
    private boolean isClickOutside = false;
    private View view ;

    /**
     * Recreates the list only if the field was nulled. Otherwise it returns the same shared
     * instance the handler fills.
     */
    public static List<DeviceModelCMDList> getCmdList() {
        if (cmdList == null) {
            cmdList = new ArrayList<DeviceModelCMDList>();
        }
        return cmdList;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // View injection must run before initView, which uses the injected fields immediately.
        x.view().inject(this);
        initView();
        // A JSON failure while building the first gateway request is only logged, so the screen
        // stays open with its loading dialog showing.
        try {
            initData();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        // Fills 15 dial labels and the matching integers for 16 through 30. For example, i = 16
        // goes to vals[0] and i = 30 goes to vals[14].
        String[] vals = new String[15];
        txtNow.setTypeface(Typeface.createFromAsset(getAssets(),"fonts/digital-7-italic.ttf"));
        listTemperature = new ArrayList<>();
        for (int i=0+16;i<15+16;i++){
            vals[i-16] = i+"";
            listTemperature.add(i);
        }
        bar.setOnTouchIndex(new CircularTextProgressBar.onTouchIndex() {
            @Override
            public void onTouchindex(int index) {
                // The dial reports -1 for a touch outside its ring. Any other index updates the
                // digital readout, which bindData later reads as the target temperature.
                if (index == -1){
                    isClickOutside = true;
                }else {
                    isClickOutside = false;
                    txtNow.setText(listTemperature.get(index)+"");
                }
            }
        });
        bar.addTexts(vals);
        bar.setTextColor(getResources().getColor(R.color.black));
        bar.setTextSize(30);
        bar.setColor(Color.parseColor("#95C036"));
        bar.setStrokeWidth(70);
        bar.setStrokeLine(10);

        view = getWindow().getDecorView();

        // Sizes the dial from the screen width using integer division. A 1080 px wide screen gives
        // a height of 108*8 = 864 and a width of 1080, and 1085 px still gives 1080 because the
        // remainder is dropped.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bar.getLayoutParams();
        layoutParams.height = getWindowManager().getDefaultDisplay().getWidth() / 10 * 8;
        layoutParams.width = getWindowManager().getDefaultDisplay().getWidth() / 10 * 10;

        // Cycles the mode heat → cold → auto → heat by comparing the label text. If the label
        // matches none of the three, the flags stay unchanged but bindData still runs.
        llModel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tag = tvModel.getText().toString().trim();
                if (getString(R.string.tohot).equals(tag)) {
                    isCold = true;
                    isAuto = false;
                    isHeat = false;
                    tvModel.setText(R.string.tocold);
                    ivModel.setBackgroundResource(R.mipmap.cold);
                } else if (getString(R.string.tocold).equals(tag)) {
                    isCold = false;
                    isAuto = true;
                    isHeat = false;
                    tvModel.setText(R.string.auto);
                    ivModel.setBackgroundResource(R.mipmap.auto);
                } else if (getString(R.string.auto).equals(tag)) {
                    isCold = false;
                    isAuto = false;
                    isHeat = true;
                    tvModel.setText(R.string.tohot);
                    ivModel.setVisibility(View.VISIBLE);
                    ivModel.setBackgroundResource(R.mipmap.heat);
                }
                // Sends the command for the new mode at the current dial value. Switching to cold
                // at 26, for example, looks for a command named 制冷26.
                bindData(cmdList);
            }
        });

        startStudy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For IR and air-condition parents, this button toggles learning mode and its red
                // or white label. For other parents it offers to reset the command list.
                if (parent.getProduct_type().equals("IR") || parent.getProduct_type().equals("Air Condition")) {
                    if (isStudy) {
                        startStudy.setText(R.string.ir_learn);
                        startStudy.setTextColor(getResources().getColor(R.color.white));
                        isStudy = false;
                    } else {
                        startStudy.setText(R.string.ir_learning);
                        startStudy.setTextColor(getResources().getColor(R.color.red));
                        isStudy = true;
                    }
                } else {
                    showClearCmdDialog();
                }
            }
        });

        stopStudy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For IR and air-condition parents, this button only ends learning. For other
                // parents it opens the import screen.
                if (parent.getProduct_type().equals("IR") || parent.getProduct_type().equals("Air Condition")) {
                    startStudy.setText(R.string.ir_learn);
                    startStudy.setTextColor(getResources().getColor(R.color.white));
                    isStudy = false;
                } else {
                    //导入指令
                    Intent intent = new Intent(mCurrentActivity, ImportCmdActivity.class);
                    // Handled in onActivityResult, which acts only on request 221 together with
                    // result 222.
                    startActivityForResult(intent, 221);
                }
            }
        });
    }

    /**
     * 显示清楚控制码dialog
     */
    private void showClearCmdDialog() {
        // Yes replaces the whole list with the default data-transport table, then rebinds the
        // keys. No does nothing.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(R.string.alarming_title);
        alertDialog.setMessage(R.string.whether_clear_cmd);
        alertDialog.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Clears the old list object in place before the field points at the fresh default
                // table. Each default entry is then tied to this device's id.
                cmdList.clear();
                cmdList = BwIRKeyData.getTransportKeyData();
                for (DeviceModelCMDList cmdModel : cmdList) {
                    cmdModel.setDeviceId(model.getDevice_id());
                }
                // Outside control mode a '+' entry with index 0 is appended. refreshGridLayout's
                // index checks skip it, and saveDeviceKeyInfo strips it before sending.
                if (!isControl) {
                    DeviceModelCMDList cmdModel = new DeviceModelCMDList();
                    cmdModel.setDeviceId(model.getDevice_id());
                    cmdModel.setName("+");
                    cmdModel.setCmdIndex(0);
                    cmdList.add(cmdModel);
                }
                // The listeners capture the list passed in, so initTempInfo must be called again
                // after cmdList is replaced.
                refreshGridLayout(cmdList);
                initTempInfo(cmdList);
            }
        });
        alertDialog.setNegativeButton(R.string.no, null);
        alertDialog.create().show();
    }

    /**
     * 导入指令返回的数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 221 && resultCode == 222) {
            // cmdInfo must be a JSON array of objects, each with name, control, query, back and
            // delay. A missing key or bad JSON logs the error and returns before cmdList is
            // touched.
            String cmdInfo = (String) data.getCharSequenceExtra("cmdInfo");
            List<DeviceModelCMDList> outCmdList = new ArrayList<>();
            try {
                JSONArray modulesJson = new JSONArray(cmdInfo);
                for (int i = 0; i < modulesJson.length(); i++) {
                    JSONObject infoJson = modulesJson.getJSONObject(i);
                    DeviceModelCMDList cmdModel = new DeviceModelCMDList();
                    String name = infoJson.getString("name");
                    String control = infoJson.getString("control");
                    String query = infoJson.getString("query");
                    String back = infoJson.getString("back");
                    int delay = infoJson.getInt("delay");
                    cmdModel.setBack(back);
                    cmdModel.setDelay(delay);
                    cmdModel.setQuery(query);
                    cmdModel.setControl(control);
                    cmdModel.setName(name);
                    outCmdList.add(cmdModel);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                return;
            }
            cmdList.clear();
            cmdList = outCmdList;
            // Imported entries carry no device id or index, so each is stamped with this device's
            // id.
            for (DeviceModelCMDList cmdModel : cmdList) {
                cmdModel.setDeviceId(model.getDevice_id());
            }
            if (!isControl) {
                DeviceModelCMDList cmdModel = new DeviceModelCMDList();
                cmdModel.setDeviceId(model.getDevice_id());
                cmdModel.setName("+");
                cmdModel.setCmdIndex(0);
                cmdList.add(cmdModel);
            }
            // Marks the list as changed, so the confirm button sends the imported commands to the
            // gateway.
            isEdit = true;
            refreshGridLayout(cmdList);
            initTempInfo(cmdList);
        }
    }


    private void initData() throws JSONException {
        // Clears the shared list first, so commands left from another device are not merged with
        // this device's query results.
        cmdList.clear();
        isControl = getIntent().getBooleanExtra("isControl", false);
        model = (DeviceModel) getIntent().getSerializableExtra("device");
        parent = (DeviceModel) getIntent().getSerializableExtra("parent");
        // Control mode hides the learn and save buttons, takes the title from the RoomDeviceSort
        // extra and reloads the device from the database.
        if (isControl) {//在控制界面进来
            llStudy.setVisibility(View.GONE);//隐藏遥控器学习的两个按钮
            //设置标题
            RoomDeviceSort sort = getIntent().getParcelableExtra("deviceSort");
            theme.setText(sort.getDeviceSort());
            model = sceneService.getDeviceInfo(db, sort.getDeviceId());
            confirm.setVisibility(View.GONE);//控制界面的红外控制码隐藏保存按钮
            if ("Air Condition".equals(model.getProduct_type())) {
                ll_elec.setVisibility(View.VISIBLE);

                List<Integer> deviceId = new ArrayList<>();
                deviceId.add(model.getDevice_id());
                // With no cached state, the gateway is asked for this device's state. A cached
                // AirConditionModel shows its power at once; for example, 2500 shows as 2.5kw.
                stateMap = BaseActivity.getStateMap();
                if (stateMap.get(model.getDevice_id()) == null) {
                    try {
                        controlService.cmd_gateway_device_state_get_Id(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), gwToken, deviceId);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (stateMap.get(model.getDevice_id()) instanceof AirConditionModel) {
                    double power = ((AirConditionModel) stateMap.get(model.getDevice_id())).getPower();
                    tv_elec_num.setText(power / 1000 + "kw");
                }

            }

        } else {//在设备管理界面进入
            // Management mode labels the two buttons as learn/stop for IR and air-condition
            // parents, or clear/import for data transport. Any other type keeps the layout's
            // labels.
            if (parent.getProduct_type().equals("IR") || parent.getProduct_type().equals("Air Condition")) {
                startStudy.setText(R.string.ir_learn);
                stopStudy.setText(R.string.stop_ir_learn);
            } else if (parent.getProduct_type().equals("Data Transport")) {
                startStudy.setText(R.string.clear_cmd);
                stopStudy.setText(R.string.import_cmd);
            }
            theme.setText(model.getDevice_name());
        }
        // A thermostat hides the mode switch, the rules image and the key row, which leaves only
        // the dial.
        if (model.getDevice_attr().equals("Thermostat")) {
            llModel.setVisibility(View.GONE);
            ivRules.setVisibility(View.GONE);
            ll_key.setVisibility(View.GONE);
        }

        service = new DeviceMgmtService();
        //弹出加载框
        dialog = new LoadingDialog(IRACActivity.this, R.layout.view_tips_loading);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        // 查询设备的控制码
        service.cmd_gateway_device_cmd_query(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), gwToken, model.getDevice_id());
    }

    /**
     * 初始化数据
     *
     * @param cmdList
     */
    private void initTempInfo(final List<DeviceModelCMDList> cmdList) {

        // Wires the dial and keys to the list passed in. On release inside the ring, the dial
        // sends the command matching the current mode and temperature, while the dial's own
        // onTouchEvent result is still returned so dragging keeps working.
        bar.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                boolean touch = bar.onTouchEvent(event);
                if (event.getAction() == MotionEvent.ACTION_UP){
                    if (!isClickOutside){
                        bindData(cmdList);
                    }
                }
                return touch;
            }
        });


        btnOn.setOnClickListener(new View.OnClickListener() {//开按钮
            @Override
            public void onClick(View v) {
                // A key's tag is set only by setButtonData or setTransportData. An untagged key
                // does nothing when tapped.
                DeviceModelCMDList cmdModel = (DeviceModelCMDList) btnOn.getTag();
                if (cmdModel != null) {
                    sendStudyOrControlCmd(cmdModel);
                }
            }
        });

        btnOff.setOnClickListener(new View.OnClickListener() {//关闭按钮
            @Override
            public void onClick(View v) {
                DeviceModelCMDList cmdModel = (DeviceModelCMDList) btnOff.getTag();
                if (cmdModel != null) {
                    sendStudyOrControlCmd(cmdModel);
                }
            }
        });

        btnHealeh.setOnClickListener(new View.OnClickListener() {//健康按钮
            @Override
            public void onClick(View v) {
                DeviceModelCMDList cmdModel = (DeviceModelCMDList) btnHealeh.getTag();
                if (cmdModel != null) {
                    sendStudyOrControlCmd(cmdModel);
                }
            }
        });

        btnSleep.setOnClickListener(new View.OnClickListener() {//睡眠按钮
            @Override
            public void onClick(View v) {
                DeviceModelCMDList cmdModel = (DeviceModelCMDList) btnSleep.getTag();
                if (cmdModel != null) {
                    sendStudyOrControlCmd(cmdModel);
                }
            }
        });

        // Opens the screen for the remaining keys, passing the device, the control flag and the
        // learning state.
        btnMore.setOnClickListener(new View.OnClickListener() {//红外点击之外的按钮
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mCurrentActivity, UnitACMoreActivity.class);
                intent.putExtra("model", model);
                intent.putExtra("isControl", isControl);
                intent.putExtra("isStudy", isStudy);
                startActivity(intent);
            }
        });
    }

    /**
     * 刷新Gridview，空调学习完成刷新布局
     */
    private void refreshGridLayout(List<DeviceModelCMDList> cmdList) {
        // Binds list entries to the four keys. The '+' entry is forced to index 0 so the range
        // checks skip it. Thermostats accept indexes 1–17, IR and air-condition devices accept
        // 1–49, and data-transport entries are matched by name.
        for (DeviceModelCMDList cmdModel : cmdList) {
            if (cmdModel.getName().equals("+")) { //添加按钮
                cmdModel.setCmdIndex(0);
            }
            if (model.getDevice_attr().equals("Thermostat")) { //判断是否是数字恒温
                if (cmdModel.getCmdIndex() > 0 && cmdModel.getCmdIndex() < 18) {//遥控器
                    setButtonData(cmdModel);
                }
            } else if (model.getProduct_type().equals("IR") || model.getProduct_type().equals("Air Condition")) {
                if (cmdModel.getCmdIndex() > 0 && cmdModel.getCmdIndex() < 50) {//空调
                    setButtonData(cmdModel);
                }
            } else if (model.getProduct_type().equals("Data Transport")) { //数据透传
                setTransportData(cmdModel);
            }

        }
    }

    /**
     * 数据透传控制指令
     *
     * @param cmdModel
     */
    private void setTransportData(DeviceModelCMDList cmdModel) {
        // Maps the four fixed Chinese names to the on, off, health and sleep keys. Any other name
        // gets -1 and leaves every key unchanged.
        int index = -1;
        switch (cmdModel.getName()) {
            case "电源开":
                index = 0;
                break;
            case "电源关":
                index = 1;
                break;
            case "健康":
                index = 2;
                break;
            case "睡眠":
                index = 3;
                break;
            default:
                index = -1;
        }
        switch (index) {//0开,1关,2健康,3睡眠
            case 0:
                btnOn.setTag(cmdModel);
                // A non-empty control string shows the key as active. A null or empty one shows
                // the unassigned style, and sendTransDataControlCmd will refuse to send it.
                if (cmdModel.getControl() != null && !cmdModel.getControl().equals("")) {
                    btnOn.setBackgroundResource(R.drawable.on_selector);
                } else {
                    btnOn.setBackgroundResource(R.drawable.on_no_selector);
                }
                break;
            case 1:
                btnOff.setTag(cmdModel);
                if (cmdModel.getControl() != null && !cmdModel.getControl().equals("")) {
                    btnOff.setBackgroundResource(R.drawable.off_selector);
                } else {
                    btnOff.setBackgroundResource(R.drawable.off_no_selector);
                }
                break;
            case 2:
                btnHealeh.setTag(cmdModel);
                if (cmdModel.getControl() != null && !cmdModel.getControl().equals("")) {
                    btnHealeh.setBackgroundResource(R.drawable.slc_btn_green_white);
                    btnHealeh.setTextColor(getResources().getColor(R.color.btn_text_color));
                } else {
                    btnHealeh.setBackgroundResource(R.drawable.slc_btn_green_gray);
                    btnHealeh.setTextColor(getResources().getColor(R.color.btn_text_color_gray_white));
                }
                break;
            case 3:
                btnSleep.setTag(cmdModel);
                if (cmdModel.getControl() != null && !cmdModel.getControl().equals("")) {
                    btnSleep.setBackgroundResource(R.drawable.slc_btn_green_white);
                    btnSleep.setTextColor(getResources().getColor(R.color.btn_text_color));
                } else {
                    btnSleep.setBackgroundResource(R.drawable.slc_btn_green_gray);
                    btnSleep.setTextColor(getResources().getColor(R.color.btn_text_color_gray_white));
                }
                break;
        }
    }

    /**
     * 控制空调红外遥控码
     *
     * @param cmdModel
     */
    private void sendStudyOrControlCmd(DeviceModelCMDList cmdModel) {
        // For IR and air-condition devices, learning mode sends a learn request for the key.
        // Otherwise a learned key (isstudy 1) is sent as a control message holding its name and
        // index, and an unlearned key (isstudy 0) only shows a toast. Data-transport devices go to
        // sendTransDataControlCmd, and other types do nothing.
        try {
            if (model.getProduct_type().equals("IR") || model.getProduct_type().equals("Air Condition")) {
                if (isStudy) {//红外控制码学习状态
                    dialog = new LoadingDialog(IRACActivity.this, R.layout.view_tips_loading);
                    dialog.show();
                    controlService.cmd_ir_learn(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), gwToken, cmdModel);
                } else {
                    if (cmdModel.getIsstudy() == 0) { // 此按钮未学习
                        // The toast is shown only while this activity is the current one.
                        if (mCurrentActivity instanceof IRACActivity) {
                            showToast(R.string.toast_button_no_study);
                        }
                    } else if (cmdModel.getIsstudy() == 1) { // 此按钮已学习
                        // The device status sent is a JSON object holding the key's name and
                        // index, for example {"name":"制冷26","index":n}.
                        JSONObject extra = new JSONObject();
                        extra.put("name", cmdModel.getName());
                        extra.put("index", cmdModel.getCmdIndex());
                        DeviceState state = new DeviceState();
                        state.setDeviceStatus(extra);
                        state.setDeviceId(cmdModel.getDeviceId());
                        dialog = new LoadingDialog(IRACActivity.this, R.layout.view_tips_loading);
                        dialog.setMessage("控制中...");
                        dialog.show();
                        // Starts the 8-second timeout. The what 200 branch cancels it on reply,
                        // and otherwise the what 1 branch reports the timeout.
                        addCallTimer();
                        controlService.cmd_device_control(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), gwToken, state);
                    }

                }

            } else if (model.getProduct_type().equals("Data Transport")) {
                sendTransDataControlCmd(cmdModel);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置数据
     */
    private void setButtonData(DeviceModelCMDList cmdModel) {
        // Index 1 binds the on key, 2 the off key, 48 health and 49 sleep. Other indexes in range
        // are ignored here. isstudy 1 shows the active style, and any other value shows the gray
        // or unassigned style.
        if (cmdModel.getCmdIndex() == 1) {//开按钮
            btnOn.setTag(cmdModel);
            if (cmdModel.getIsstudy() == 1) {
                btnOn.setBackgroundResource(R.drawable.on_selector);
            } else {
                btnOn.setBackgroundResource(R.drawable.on_no_selector);
            }
        } else if (cmdModel.getCmdIndex() == 2) {//关按钮
            btnOff.setTag(cmdModel);
            if (cmdModel.getIsstudy() == 1) {
                btnOff.setBackgroundResource(R.drawable.off_selector);
            } else {
                btnOff.setBackgroundResource(R.drawable.off_no_selector);
            }
        } else if (cmdModel.getCmdIndex() == 48) {//健康
            btnHealeh.setTag(cmdModel);
            if (cmdModel.getIsstudy() == 1) {
                btnHealeh.setBackgroundResource(R.drawable.slc_btn_green_white);
                btnHealeh.setTextColor(getResources().getColor(R.color.btn_text_color));
            } else {
                btnHealeh.setBackgroundResource(R.drawable.slc_btn_green_gray);
                btnHealeh.setTextColor(getResources().getColor(R.color.btn_text_color_gray_white));
            }
        } else if (cmdModel.getCmdIndex() == 49) {//睡眠
            btnSleep.setTag(cmdModel);
            if (cmdModel.getIsstudy() == 1) {
                btnSleep.setBackgroundResource(R.drawable.slc_btn_green_white);
                btnSleep.setTextColor(getResources().getColor(R.color.btn_text_color));
            } else {
                btnSleep.setBackgroundResource(R.drawable.slc_btn_green_gray);
                btnSleep.setTextColor(getResources().getColor(R.color.btn_text_color_gray_white));
            }
        }
    }

    /**
     * 给bar设置数据
     */
    private void bindData(List<DeviceModelCMDList> cmdList) {
        // Sends every entry whose name equals the mode word plus the dial value. A thermostat uses
        // 温度 plus the temperature, for example 温度22, and other devices map the mode label to 制热,
        // 制冷 or 自动, for example 自动24. If nothing matches, nothing is sent.
        for (int i = 0; i < cmdList.size(); i++) {
            if (model.getDevice_attr().equals("Thermostat")) {
                DeviceModelCMDList cmdModel = cmdList.get(i);
                String title = "温度" + txtNow.getText().toString();
                if (cmdModel.getName().equals(title)) {
                    Log.d("IRACActivity", cmdModel.getName());
                    sendStudyOrControlCmd(cmdModel);
                }
            } else {
                DeviceModelCMDList cmdModel = cmdList.get(i);
                // A label that matches none of the three modes is used as it stands, so the built
                // name matches only if an entry carries that exact text.
                String tag = tvModel.getText().toString();
                if (getString(R.string.tohot).equals(tag)) {
                    tag = "制热";
                } else if (getString(R.string.tocold).equals(tag)) {
                    tag = "制冷";
                } else if (getString(R.string.auto).equals(tag)) {
                    tag = "自动";
                }
                String tagTemp = tag + txtNow.getText().toString();
                if (cmdModel.getName().equals(tagTemp)) {
                    Log.d("IRACActivity", cmdModel.getName());
                    sendStudyOrControlCmd(cmdModel);
                }
            }
        }
    }

    /**
     * Click handler bound by xUtils: confirm saves, back closes the screen, and the power info
     * opens ElectricQuantityActivity with the device under 'power'.
     */
    @Event({R.id.btn_confirm, R.id.press_back, R.id.tv_elec_info})
    private void onClick(View v) throws JSONException {
        switch (v.getId()) {
            case R.id.btn_confirm:
                saveDeviceKeyInfo();
                break;
            case R.id.press_back:
                finishActivity();
                break;
            case R.id.tv_elec_info:
                if (model != null) {
                    Intent intent = new Intent(mCurrentActivity, ElectricQuantityActivity.class);
                    intent.putExtra("power", model);
                    startActivity(intent);
                }
                break;
        }
    }

    /**
     * 保存数据到控制模块
     */
    private void saveDeviceKeyInfo() throws JSONException {
        // Only when isEdit is set is a list built and sent. '+' entries are removed from the
        // shared list itself, and i-- keeps the next entry from being skipped. IR and
        // air-condition devices keep learned keys in 1–49 plus every entry outside that range,
        // data transport keeps all entries, and other types send an empty list.
        List<DeviceModelCMDList> cmdListTemp = new ArrayList<>();//在保存的时候新建一个list是因为避免改变全局的Cmdlist;
        if (isEdit) {//点击编辑之后出现对话框，更新数据库及网关数据
            for (int i = 0; i < cmdList.size(); i++) {
                DeviceModelCMDList temp = cmdList.get(i);
                if (temp.getName().equals("+")) {
                    cmdList.remove(temp);
                    i--;
                } else if (model.getProduct_type().equals("IR") || model.getProduct_type().equals("Air Condition")) {
                    if (temp.getCmdIndex() < 50 && temp.getCmdIndex() > 0) {
                        if (temp.getIsstudy() == 1) {
                            cmdListTemp.add(temp);
                        }
                    } else {
                        cmdListTemp.add(temp);
                    }
                } else if (model.getProduct_type().equals("Data Transport")) {
                    cmdListTemp.add(temp);
                }
            }
            dialog = new LoadingDialog(IRACActivity.this, R.layout.view_tips_loading);
            dialog.setMessage("保存中...");
            dialog.show();
            // The save reply is handled in the what 3 branch, which closes the screen on success.
            // If no reply arrives, the timer leads to the what 1 branch.
            addCallTimer();
            service.cmd_gateway_device_edit_ir_data_transport(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), gwToken, model, cmdListTemp);
        } else {//没有点击编辑，前一级
            // With nothing edited there is nothing to send. Air-condition devices still post the
            // learn string on EventBus and close the code-library type screen along with this one.
            if ("Air Condition".equals(model.getProduct_type())) {
                //发送给首页，修改原始名称
                EventBus.getDefault().post(getString(R.string.ir_learn));
                finishActivity();
                //finish来面空调学习分类界面
                ((AppContext) getApplicationContext()).finishCodeLibTypeActivity();
            } else {
                finishActivity();
            }

        }
    }


    /**
     * 数据透传或发送控制命令
     *
     * @param cmdModel
     */
    private void sendTransDataControlCmd(DeviceModelCMDList cmdModel) throws JSONException {
        // Refuses a command with a null or empty control string. Otherwise it sends the control
        // string, then after the entry's delay in milliseconds posts what 22, which sends its
        // query string; a delay of 500, for example, sends the query half a second later.
        if (cmdModel.getControl() == null || cmdModel.getControl().equals("")) {
            showToast(R.string.toast_button_not_add_cmd);
            return;
        }
        if (cmdModel.getControl() != null) {
            JSONObject status = new JSONObject();
            status.put("cmd", cmdModel.getControl());
            DeviceState state = new DeviceState();
            state.setDeviceStatus(status);
            state.setDeviceId(cmdModel.getDeviceId());
            // Reuses the dialog field, which initData creates, so this path depends on initData
            // having run.
            dialog.setMessage("控制中...");
            dialog.show();
            controlService.cmd_device_control(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), gwToken, state);
            Message message = new Message();
            message.what = 22;
            message.obj = cmdModel;
            mHandler.sendMessageDelayed(message, cmdModel.getDelay());
        }
    }

    /**
     * Replaces any running timer with a new one-shot 8000 ms timer. It fires on a timer thread and
     * only posts what 1 to the handler, so the timeout branch itself runs on the handler's thread.
     */
    public void addCallTimer() {
        removeCallTimer();
        mCallTimer = new Timer();
        mCallTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                // mHandler is nulled in onDestroy, so a timer firing after destruction posts
                // nothing.
                if (mHandler != null) {
                    mHandler.sendMessage(message);
                }
            }
        }, 8000);
    }

    /**
     * Cancels and forgets the timer. Calling it with no timer is harmless.
     */
    public void removeCallTimer() {
        if (mCallTimer != null) {
            mCallTimer.cancel();
            mCallTimer = null;
        }
    }

    /**
     * Dispatches gateway replies and internal events by what: 0 command query results, 1 timeout,
     * 2 learn result, 3 save result, 200 control reply, 22 delayed data-transport query, 100
     * device states and 1000 a state map update.
     */
    public Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // arg1 of 0 marks stored-command results and arg2 of 1 marks the last batch.
                    // Entries for other devices are filtered out, so the shared list grows across
                    // batches for this device only.
                    int CmdIndex = msg.arg1;//0表示查询的保存的指令
                    int isEnd = msg.arg2;
                    if (CmdIndex == 0) {
                        List<DeviceModelCMDList> queryList = (List<DeviceModelCMDList>) msg.obj;
                        for (DeviceModelCMDList cmdModel : queryList) {
                            if (cmdModel.getDeviceId().intValue() == model.getDevice_id()) {
                                IRACActivity.cmdList.add(cmdModel);
                            }
                        }
                        if (isEnd == 1) {//判断全局变量是否有数据，如果没有则从本地读取，或者或者默认到list之间
                            dialog.dismiss();
                            removeCallTimer();
                            // Whatever was gathered is written to the database before defaults or
                            // merging are applied, so the defaults themselves are not stored here.
                            service.insertDeviceCmdInfo(db, IRACActivity.cmdList);//网关查询的数据存储到数据库
                            // An empty result loads the default table for the device kind, ties
                            // every entry to this device and appends '+' outside control mode.
                            if (IRACActivity.cmdList == null || IRACActivity.cmdList.size() == 0) {

                                if (model.getDevice_attr().equals("Thermostat")) {
                                    IRACActivity.cmdList = BwIRKeyData.getIRWarmerData();//加载数字恒温
                                } else if (model.getProduct_type().equals("IR") || model.getProduct_type().equals("Air Condition")) {
                                    IRACActivity.cmdList = BwIRKeyData.getIRACKeyData();//加载空调默认的数据表
                                } else if (model.getProduct_type().equals("Data Transport")) {
                                    IRACActivity.cmdList = BwIRKeyData.getTransportKeyData();//加载数据透传默认的数据表
                                }
                                for (DeviceModelCMDList cmdModel : IRACActivity.cmdList) {
                                    cmdModel.setDeviceId(model.getDevice_id());
                                }
                                if (!isControl) {
                                    DeviceModelCMDList cmdModel = new DeviceModelCMDList();
                                    cmdModel.setDeviceId(model.getDevice_id());
                                    cmdModel.setName("+");//+号加号按钮，如果是控制界面进来，不加+号
                                    cmdModel.setCmdIndex(0);//cmdIndex 为0控制码
                                    IRACActivity.cmdList.add(cmdModel);//创建一个Cmd+按钮用于编辑控制码
                                }
                                refreshGridLayout(IRACActivity.cmdList);
                                initTempInfo(IRACActivity.cmdList);
                            } else {//全局变量有数据
                                // A list that already ends with '+' is not rebuilt or rebound
                                // here. Otherwise the gathered entries are merged into a fresh
                                // default table, which then replaces cmdList.
                                if (!IRACActivity.cmdList.get(IRACActivity.cmdList.size() - 1).getName().equals("+")) {
                                    List<DeviceModelCMDList> keyList = null;
                                    if (model.getDevice_attr().equals("Thermostat")) { // 数字温控器
                                        keyList = BwIRKeyData.getIRWarmerData();
                                        for (int i = 0; i < IRACActivity.cmdList.size(); i++) {
                                            DeviceModelCMDList cmdModel = IRACActivity.cmdList.get(i);
                                            // Entries with a null index are dropped. A thermostat
                                            // entry in 1–17 marks the default key with the same
                                            // index as learned; for example, a stored index 5 sets
                                            // isstudy 1 on default index 5. Other indexes are
                                            // appended as extra keys.
                                            if (cmdModel.getCmdIndex() != null) {
                                                if (cmdModel.getCmdIndex() > 0 && cmdModel.getCmdIndex() < 18) {// 已学习或者开关之间的指令
                                                    for (int j = 0; j < keyList.size(); j++) {
                                                        DeviceModelCMDList cmdModelLoacl = keyList.get(j);
                                                        cmdModelLoacl.setDeviceId(model.getDevice_id());
                                                        if (cmdModel.getCmdIndex().equals(cmdModelLoacl.getCmdIndex())) {
                                                            cmdModelLoacl.setIsstudy(1);
                                                        }
                                                    }
                                                } else {
                                                    keyList.add(cmdModel);
                                                }
                                            }
                                        }
                                    } else if (model.getProduct_type().equals("IR")
                                            || model.getProduct_type().equals("Air Condition")) { // 空调
                                        keyList = BwIRKeyData.getIRACKeyData();
                                        for (int i = 0; i < IRACActivity.cmdList.size(); i++) {//下载及数据库数据对比后最终有效的数据
                                            DeviceModelCMDList cmdModel = IRACActivity.cmdList.get(i);
                                            if (cmdModel.getCmdIndex() != null) {
                                                if (cmdModel.getCmdIndex() > 0 && cmdModel.getCmdIndex() < 50) {// 已学习或者开关之间的指令
                                                    for (int j = 0; j < keyList.size(); j++) {
                                                        DeviceModelCMDList cmdModelLoacl = keyList.get(j);
                                                        cmdModelLoacl.setDeviceId(model.getDevice_id());//本地避免以前数据表里面没有存储当前的devicId
                                                        if (cmdModel.getCmdIndex().equals(cmdModelLoacl.getCmdIndex())) {
                                                            // For IR and air-condition devices, the default
                                                            // key's learned flag copies the stored entry's flag,
                                                            // so a stored isstudy 0 resets it to 0.
                                                            if (cmdModel.getIsstudy() == 1) {
                                                                cmdModelLoacl.setIsstudy(1);
                                                            } else {
                                                                cmdModelLoacl.setIsstudy(0);
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    keyList.add(cmdModel);
                                                }
                                            }
                                        }
                                    } else if (model.getProduct_type().equals("Data Transport")) { //数据透传
                                        // Data-transport entries are matched by name. The last
                                        // matching default slot is replaced with the stored entry,
                                        // and unmatched entries are appended; index is reset to -1
                                        // after each replacement.
                                        keyList = BwIRKeyData.getTransportKeyData();
                                        int index = -1;
                                        for (int i = 0; i < IRACActivity.cmdList.size(); i++) {//下载及数据库数据对比后最终有效的数据
                                            DeviceModelCMDList cmdModel = IRACActivity.cmdList.get(i);
                                            for (int j = 0; j < keyList.size(); j++) {
                                                DeviceModelCMDList cmdModelLoacl = keyList.get(j);
                                                if (cmdModel.getName().equals(cmdModelLoacl.getName())) {
                                                    index = j;
                                                }
                                            }
                                            if (index == -1) {
                                                keyList.add(cmdModel);
                                            } else {
                                                keyList.set(index, cmdModel);
                                                index = -1;
                                            }
                                        }
                                    }
                                    // keyList stays null for an unknown product type, and the
                                    // gathered list is then kept as it is.
                                    if (keyList != null) {
                                        IRACActivity.cmdList = keyList;
                                    }
                                    if (!isControl) {
                                        DeviceModelCMDList cmdModel = new DeviceModelCMDList();
                                        cmdModel.setDeviceId(model.getDevice_id());
                                        cmdModel.setName("+");
                                        cmdModel.setCmdIndex(0);
                                        IRACActivity.cmdList.add(cmdModel);
                                    }
                                    refreshGridLayout(IRACActivity.cmdList);
                                    initTempInfo(IRACActivity.cmdList);
                                }
                            }
                        }
                    }
                    break;
                case 1:
                    // Timeout: the toast and dismiss always happen. If commands were already
                    // gathered the screen keeps them; otherwise the default table is loaded
                    // exactly as for an empty query result.
                    showToast(R.string.toast_operat_overtime);
                    dialog.dismiss();
                    if (!IRACActivity.cmdList.isEmpty()) {
                        break;
                    }

                    if (model.getDevice_attr().equals("Thermostat")) {
                        IRACActivity.cmdList = BwIRKeyData.getIRWarmerData();//加载数字恒温
                    } else if (model.getProduct_type().equals("IR") || model.getProduct_type().equals("Air Condition")) {
                        IRACActivity.cmdList = BwIRKeyData.getIRACKeyData();//加载空调默认的数据表
                    } else if (model.getProduct_type().equals("Data Transport")) {
                        IRACActivity.cmdList = BwIRKeyData.getTransportKeyData();//加载数据透传默认的数据表
                    }

                    for (DeviceModelCMDList cmdModel : IRACActivity.cmdList) {
                        cmdModel.setDeviceId(model.getDevice_id());
                    }
                    if (!isControl) {
                        DeviceModelCMDList cmdModel = new DeviceModelCMDList();
                        cmdModel.setDeviceId(model.getDevice_id());
                        cmdModel.setName("+");
                        cmdModel.setCmdIndex(0);
                        IRACActivity.cmdList.add(cmdModel);
                    }
                    refreshGridLayout(IRACActivity.cmdList);
                    initTempInfo(IRACActivity.cmdList);
                    break;
                case 2: //空调学习返回的数据
                    // Learn result: arg1 of 0 means success, and every entry matching both device
                    // id and index is marked learned. The timer is cancelled and the dialog
                    // dismissed on both outcomes.
                    if (msg.arg1 == 0) {
                        DeviceModelCMDList cmdModel = (DeviceModelCMDList) msg.obj;
                        if (cmdModel != null) {
                            for (DeviceModelCMDList cmds : cmdList) {
                                if (cmdModel.getDeviceId().equals(cmds.getDeviceId()) && cmdModel.getCmdIndex().equals(cmds.getCmdIndex())) {
                                    cmds.setIsstudy(1);
                                    showToast(R.string.toast_study_success);
                                }
                            }
                            // Learning changes only the in-memory list, so isEdit is set to make
                            // the confirm button send it to the gateway.
                            isEdit = true; // 学习完之后要保存才行
                            refreshGridLayout(cmdList);
                            initTempInfo(cmdList);
                        }
                    } else {
                        showToast(R.string.toast_study_failed);
                    }
                    removeCallTimer();
                    dialog.dismiss();
                    break;
                case 3: //更新红外、数据透传控制码
                    // Save result: on success any returned commands are stored locally and the
                    // screen closes in the same way as an unedited confirm. On failure the screen
                    // stays open with a toast.
                    if (msg.arg1 == 0) {
                        List<DeviceModelCMDList> cmdList = (List<DeviceModelCMDList>) msg.obj;
                        //更新数据库里面的控制指令数据
                        if (cmdList != null && cmdList.size() > 0) {
                            service.insertDeviceCmdInfo(db, cmdList);//存储到数据库
                        }
                        removeCallTimer();
                        dialog.dismiss();
                        if ("Air Condition".equals(model.getProduct_type())) {
                            //发送给首页，修改原始名称
                            EventBus.getDefault().post(getString(R.string.ir_learn));
                            finishActivity();
                            //finish来面空调学习分类界面
                            ((AppContext) getApplicationContext()).finishCodeLibTypeActivity();
                        } else {
                            finishActivity();
                        }
                    } else {
                        showToast(R.string.toast_save_failed);
                        dialog.dismiss();
                        removeCallTimer();
                    }
                    break;
                case 200: //设备控制返回
                    // Both outcomes of a control reply cancel the timeout and dismiss the dialog,
                    // and only a failure shows a toast.
                    if (msg.arg1 == 0) {
                        removeCallTimer();
                        dialog.dismiss();
                    } else {
                        removeCallTimer();
                        dialog.dismiss();
                        showToast(R.string.toast_control_failed);
                    }
                    break;

                case 22://控制命令回调
                    // Sent by sendTransDataControlCmd after the entry's delay. It sends the
                    // entry's query string as the cmd without starting a timer.
                    DeviceModelCMDList cmdModel = (DeviceModelCMDList) msg.obj;
                    // 模拟控制回执
                    JSONObject status = new JSONObject();
                    try {
                        status.put("cmd", cmdModel.getQuery());
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    DeviceState state = new DeviceState();
                    state.setDeviceStatus(status);
                    state.setDeviceId(cmdModel.getDeviceId());
                    dialog.setMessage("控制中...");
                    dialog.show();
                    try {
                        controlService.cmd_device_control(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), gwToken, state);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 100: // 获取设备状态
                    // States build up in stateList until arg2 is 1. The matching device's power is
                    // then shown in kilowatts, for example 3000 as 3.0kw, and the collected states
                    // are copied into the shared state map.
                    int total = msg.arg2;
                    List<DeviceState> deviceStateList = (List<DeviceState>) msg.obj;
                    for (DeviceState ds : deviceStateList) {
                        stateList.add(ds);
                    }
                    if (total == 1) { // 数据加载完毕
                        for (DeviceState ds : stateList) {
                            if (model != null && ds.getDeviceId() == model.getDevice_id()) {
                                double power = ds.getDeviceStatus().optInt("power");
                                tv_elec_num.setText(power / 1000 + "kw");
                                break;
                            }
                        }
                        //保存到全局变量中
                        addStateInfoToMap(getStateMap(), stateList);
                    }
                    break;
                case 1000:
                    // arg1 is a device id and obj a state map. The power is shown only when that
                    // id maps to an AirConditionModel, even if the id belongs to another device.
                    int deviceId = msg.arg1;
                    ArrayMap<Integer, DeviceModel> stateArrayMap = (ArrayMap<Integer, DeviceModel>) msg.obj;
                    if (stateArrayMap.get(deviceId) instanceof AirConditionModel) {
                        double power = ((AirConditionModel) stateArrayMap.get(deviceId)).getPower();
                        tv_elec_num.setText(power / 1000 + "kw");
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };


    @Override
    protected void onDestroy() {
        // Cancels the timeout before the handler goes away, so no late what 1 arrives.
        removeCallTimer();
        // Drops queued messages such as a pending what 22, so none run against a destroyed screen.
        mHandler.removeCallbacksAndMessages(null);
        // Nulling the handler is what a timer already running checks before posting.
        mHandler = null;
        // Swaps in an empty layout before destruction, detaching this screen's view tree from the
        // window.
        setContentView(R.layout.view_null);
        super.onDestroy();
    }
}
