/*
 * Shows the child devices stored under one IR or data-transport parent device and sends gateway
 * commands for that parent. The parent arrives as the "device" extra. init marks it as no longer
 * new in the database, fills the title, version line and list, and routes each list tap to a
 * control or setting screen by type_id and device_attr. Delete, baud query and baud set each show
 * the loading dialog and start an 8-second Timer whose timeout reaches mHandler as what 1, while
 * what 2 carries baud settings and what 3 a set result. The isDelete and isEdit flags decide how a
 * timeout is reported, and a baud reply or a timed-out query opens the serial-settings dialog,
 * whose confirm button sends the set command.
 */
package com.peldelia.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.peldelia.adapter.SettingPageAdapter.ChildDeviceListAdapter;
import com.peldelia.adapter.userPageAdapter.MenuSelectedCallBack;
import com.peldelia.bean.Config;
import com.peldelia.bean.DeviceModel;
import com.peldelia.service.IDeviceMgmtService;
import com.peldelia.service.IRoomService;
import com.peldelia.serviceImpl.DeviceMgmtService;
import com.peldelia.serviceImpl.RoomService;
import com.peldelia.utils.LoadingDialog;
import com.peldelia.utils.MsgTool;
import com.peldelia.utils.SharedPreferenceHelper;
import com.peldelia.widget.PopupMenuUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_irdata_transport)
public class IRDataTransportActivity extends BaseActivity {

    @ViewInject(R.id.txt_delete)
    private TextView txtDelete;
    @ViewInject(R.id.txt_ver_info)
    private TextView txtVerInfo;
    @ViewInject(R.id.theme)
    private TextView theme;
    @ViewInject(R.id.press_back)
    private FrameLayout press_back;
    @ViewInject(R.id.btn_add)
    private FrameLayout btnAdd;
    @ViewInject(R.id.param_setting)
    private TextView paramSet;
    @ViewInject(R.id.listView)
    private ListView listView;
    private ChildDeviceListAdapter adapter;
    private IRoomService service;
    private List<DeviceModel> deviceModelList;
    /**
     * Parent device from the intent; when it is null, init skips the database update, header and
     * list setup, so adapter stays null.
     */
    private DeviceModel model;
    private SharedPreferenceHelper sp;
    private DbManager db;
    @ViewInject(R.id.ll_no_find)
    private LinearLayout ll_no_find;
    /**
     * gwToken goes with the delete and baud query commands, token (remote_token) with the baud set
     * command.
     */
    private String gwToken, token;
    private Config config = Config.getInstance();
    private String userTel;
    public LoadingDialog dialog;       //命令响应提示
    /**
     * The single pending response timeout, cancelled and cleared by removeCallTimer.
     */
    private Timer mCallTimer;
    private IDeviceMgmtService deviceService;
    /**
     * Set when a baud set is confirmed and not cleared in this class, so from then on every
     * timeout shows the overtime toast instead of opening the default settings dialog.
     */
    private boolean isEdit = false;
    /**
     * Set when a delete is confirmed and cleared by the timeout that follows it.
     */
    private boolean isDelete = false;
    /**
     * The baud settings dialog now shown, closed by its Cancel button or by a what 3 message with
     * arg1 0.
     */
    private AlertDialog mDialog;

    @ViewInject(R.id.ll_param)
    private LinearLayout ll_param;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @ViewInject fields and the @Event click method; it must run before init
        // touches any view.
        x.view().inject(this);
        init();
    }

    private void init() {
        // The DbManager is built from the application's dao config and is passed into
        // deviceService for the child-list query.
        db = x.getDb(((AppContext) getApplicationContext()).getDaoConfig());
        service = new RoomService();
        deviceService = new DeviceMgmtService();
        Intent intent = getIntent();
        model = (DeviceModel) intent.getSerializableExtra("device");
        config = Config.getInstance();
        sp = SharedPreferenceHelper.getInstance(this, "userInfo");
        userTel = sp.getString("userTel");
        token = sp.getString("remote_token");
        gwToken = sp.getString("gateway_token");
        if (model != null) {
            WhereBuilder whereBuilder = WhereBuilder.b();
            whereBuilder.and("device_id", "=", model.getDevice_id());

            try {
                // Clears the isNew flag on the parent's row, matched by device_id; a DbException
                // is only logged and the screen still opens.
                db.update(DeviceModel.class, whereBuilder, new KeyValue("isNew", false));
            } catch (DbException e) {
                e.printStackTrace();
            }
            theme.setText(model.getDevice_name() + " " + getString(R.string.title_device_list));
            txtDelete.setText(getString(R.string.delete_this) + " " + model.getDevice_name());

            // Only "IR" and "Data Transport" change the visibility of the parameter button; any
            // other attribute keeps the layout's default.
            if (model.getDevice_attr().equals("IR")) {
                paramSet.setVisibility(View.GONE);
            } else if (model.getDevice_attr().equals("Data Transport")) {
                paramSet.setVisibility(View.VISIBLE);
            }

            String hard_ver = model.getHard_ver();
            String soft_ver = model.getSoft_ver();
            // A missing or empty version shows as "**": hard "2" and soft null give "v2.**", and
            // with model "M1" the line reads "M1  v2.**".
            if (hard_ver == null || hard_ver.equals("")) {
                hard_ver = "**";
            }
            if (soft_ver == null || soft_ver.equals("")) {
                soft_ver = "**";
            }
            String modelN = model.getModel();
            if (TextUtils.isEmpty(modelN)) {
                txtVerInfo.setText("v" + hard_ver + "." + soft_ver);
            } else {
                txtVerInfo.setText(modelN + "  " + "v" + hard_ver + "." + soft_ver);
            }
            adapter = new ChildDeviceListAdapter(this);
            listView.setAdapter(adapter);
            initListData();
        }
        // One loading dialog serves delete, query and set; touches outside cannot close it, so it
        // stays until mHandler dismisses it.
        dialog = new LoadingDialog(this, R.layout.view_tips_loading, "执行中....");
        dialog.setCanceledOnTouchOutside(false);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DeviceModel dm = adapter.getItem(position);
                if (dm == null) {
                    return;
                }
                // A type_id that is null, empty or the text "null" marks a hand-configured child,
                // routed by device_attr; an attribute with no case here ignores the tap.
                if (dm.getType_id() == null || dm.getType_id().equals("") || dm.getType_id().equals("null")) {

                    switch (dm.getDevice_attr()) {
                        case "Television":
                        case "TVBox":
                            // Every screen opened from this list gets the tapped child as "device"
                            // and this parent as "parent".
                            Intent intent = new Intent(mCurrentActivity, IRTelevisionActivity.class);
                            intent.putExtra("device", dm);
                            intent.putExtra("parent", model);
                            startActivity(intent);
                            break;
                        case "UnitAC":
                        case "CentralAC":
                        case "Thermostat":
                            // For the three AC-like attributes the product type picks the screen:
                            // "Data Transport" opens the data-transport AC screen, anything else
                            // the IR AC screen.
                            if (dm.getProduct_type().equals("Data Transport")) {
                                intent = new Intent(mCurrentActivity, DataTransportACActivity.class);
                                intent.putExtra("device", dm);
                                intent.putExtra("parent", model);
                            } else {
                                intent = new Intent(mCurrentActivity, IRACActivity.class);
                                intent.putExtra("device", dm);
                                intent.putExtra("parent", model);
                            }

                            startActivity(intent);
                            break;
                        case "pj":
                            intent = new Intent(mCurrentActivity, IRPJActivity.class);
                            intent.putExtra("device", dm);
                            intent.putExtra("parent", model);
                            startActivity(intent);
                            break;
                        case "DVD":
                            intent = new Intent(mCurrentActivity, IRDVDActivity.class);
                            intent.putExtra("device", dm);
                            intent.putExtra("parent", model);
                            startActivity(intent);
                            break;
                        case "CustomDev":
                            intent = new Intent(mCurrentActivity, CustomDeviceSettingActivity.class);
                            intent.putExtra("device", dm);
                            intent.putExtra("parent", model);
                            startActivity(intent);

                            break;
                        case "BMusic":
                            intent = new Intent(mCurrentActivity, DataTransportBGMusicActivity.class);
                            intent.putExtra("device", dm);
                            intent.putExtra("parent", model);
                            startActivity(intent);
                            break;
                    }
                } else {
                    // With a type_id set, only UnitAC, CentralAC and Television open code-library
                    // screens; other attributes, Thermostat included, leave intent null and the
                    // tap does nothing.
                    Intent intent = null;
                    if ("UnitAC".equals(dm.getDevice_attr()) || "CentralAC".equals(dm.getDevice_attr())) {
                        intent = new Intent(mCurrentActivity, CodeLibACDevSetActivity.class);
                    } else if ("Television".equals(dm.getDevice_attr())) {
                        intent = new Intent(mCurrentActivity, CodeLibTVDevSetActivity.class);
                    }
                    if (intent != null) {
                        intent.putExtra("device", dm);
                        intent.putExtra("parent", model);
                        startActivity(intent);
                    }
                }

            }
        });
    }

    private void initListData() {
        deviceModelList = new ArrayList<>();
        // The service result replaces the list; null or empty shows the not-found panel and
        // empties the adapter.
        deviceModelList = deviceService.getDeviceListByProType(db, model);
        if (deviceModelList != null && deviceModelList.size() > 0) {
            ll_no_find.setVisibility(View.GONE);
            adapter.clearAndAddAll(deviceModelList);
            adapter.notifyDataSetInvalidated();
        } else {
            ll_no_find.setVisibility(View.VISIBLE);
            deviceModelList = new ArrayList<>();
            adapter.clearAndAddAll(deviceModelList);
            adapter.notifyDataSetInvalidated();

        }
    }

    @Override
    protected void onResume() {
        // adapter is null when no parent model arrived, so there is no list to reload; otherwise
        // the list is re-read from the database each time the activity resumes.
        if (adapter != null) {
            initListData();
        }
        super.onResume();
    }

    @Event(value = {R.id.press_back, R.id.btn_add, R.id.param_setting, R.id.txt_delete})
    private void onClick(View view) throws JSONException {
        // xUtils routes clicks on the four ids named in @Event to this method.
        switch (view.getId()) {
            case R.id.press_back:
                finishActivity();
                break;
            case R.id.btn_add:
                addNewDevice();
                break;
            case R.id.param_setting:
                paramSetting();
                break;
            case R.id.txt_delete:
                deleteThisDevice();
                break;
        }
    }

    private void deleteThisDevice() {
        AlertDialog.Builder deleteDialog = new AlertDialog.Builder(IRDataTransportActivity.this);
        deleteDialog.setTitle(R.string.delete_device);
        deleteDialog.setMessage(R.string.msg_whether_delete_this_datatransport_device);
        deleteDialog.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                try {
                    // isDelete is set before the timer starts so a timeout takes the overtime
                    // branch and does not open the default baud dialog.
                    isDelete = true;
                    addCallTimer();
                    IRDataTransportActivity.this.dialog.show();
                    // If building the command throws JSONException, the loading dialog and timer
                    // are already running, so after 8 seconds the what 1 path closes the dialog
                    // and shows the overtime toast.
                    deviceService.cmd_gateway_device_del(MsgTool.buildMsgId(),
                            userTel, config.getCurrentSn(), gwToken, model.getDevice_id());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        deleteDialog.setNegativeButton(R.string.no, null);
        deleteDialog.create().show();
    }

    private void paramSetting() throws JSONException {
        // The reply is expected as what 2; with none in 8 seconds, and no set sent yet, the what 1
        // path opens the dialog with 115200, no parity and 1 stop bit.
        dialog.show();
        addCallTimer();
        deviceService.cmd_gateway_baud_query(MsgTool.buildMsgId(),
                userTel, config.getCurrentSn(), gwToken, model.getDevice_id());
    }

    private void addNewDevice() {
        Intent intent = new Intent(this, AddNewDeviceActivity.class);
        intent.putExtra("device", model);
        // Request code 335 is matched in onActivityResult, which also needs result code 336.
        startActivityForResult(intent, 335);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 335 && resultCode == 336) {
            // A new child from the add screen is appended to the adapter directly, without
            // re-reading the database.
            DeviceModel dm = (DeviceModel) data.getSerializableExtra("device");
            if (dm != null) {
                adapter.add(dm);
                adapter.notifyDataSetInvalidated();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Fills and shows the serial settings dialog: parityBit 0, 1 or 2 selects the no, odd or even
     * label (other values keep the layout text), data bits are fixed at "8bit", and stopBit 1
     * shows "1bit".
     */
    private void showBaudSetDialog(String baud, int parityBit, int stopBit) {
        AlertDialog.Builder roomDialog = new AlertDialog.Builder(mCurrentActivity);
        LayoutInflater lf = LayoutInflater.from(mCurrentActivity);
        View view = lf.inflate(
                R.layout.baud_set_dialog_layout,
                null);
        final TextView txt_baud = (TextView) view.findViewById(R.id.txt_baud);
        final TextView txt_parity_bit = (TextView) view.findViewById(R.id.txt_parity_bit);
        final TextView txtBit = (TextView) view.findViewById(R.id.txt_bit);
        final TextView txt_stop_bit = (TextView) view.findViewById(R.id.txt_stop_bit);
        final Button btnCancel = (Button) view.findViewById(R.id.btn_cancel);
        final Button btnConfirm = (Button) view.findViewById(R.id.btn_confirm);

        txt_baud.setText(baud);
        if (parityBit == 0) {
            txt_parity_bit.setText(R.string.no_check);
        } else if (parityBit == 1) {
            txt_parity_bit.setText(R.string.odd_check);
        } else if (parityBit == 2) {
            txt_parity_bit.setText(R.string.even_check);
        }
        txtBit.setText("8bit");
        txt_stop_bit.setText(stopBit + "bit");

        txt_baud.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fixed list of baud rates offered; the chosen text is sent as is on confirm.
                final String[] menus = new String[]{"300", "600", "900", "1200", "2400",
                        "4800", "9600", "14400", "19200", "28800",
                        "38400", "50000", "57600", "76800", "100000",
                        "115200"};
                selectBaud(txt_baud, menus);
            }
        });

        txt_parity_bit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String[] menus = new String[]{getString(R.string.no_check), getString(R.string.odd_check), getString(R.string.even_check)};
                selectBaud(txt_parity_bit, menus);
            }
        });

        txt_stop_bit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String[] menus = new String[]{"1bit", "2bit"};
                selectBaud(txt_stop_bit, menus);
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parameter order for the set command: device id, baud text, parity code, stop bit
                // count.
                Object[] param = new Object[4];
                param[0] = model.getDevice_id();
                param[1] = txt_baud.getText().toString().trim();
                String parityBit = txt_parity_bit.getText().toString().trim();
                int bit = 0;
                // Maps the shown parity label back to its code; a label matching none of the three
                // keeps 0.
                if (parityBit.equals(getString(R.string.no_check))) {
                    bit = 0;
                } else if (parityBit.equals(getString(R.string.odd_check))) {
                    bit = 1;
                } else if (parityBit.equals(getString(R.string.even_check))) {
                    bit = 2;
                }
                param[2] = bit;
                // The stop bit label's first character gives the count: "2bit" yields 2, so menu
                // labels must keep the digit first.
                param[3] = Integer.parseInt(txt_stop_bit.getText().toString().substring(0, 1));
                dialog.show();
                addCallTimer();
                // Marks that a set was sent, so a missing what 3 reply is reported as overtime
                // rather than reopening the defaults.
                isEdit = true;
                try {
                    deviceService.cmd_gateway_baud_set(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), token, param);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

        // Not cancelable, so only Cancel or a successful what 3 result closes it; show() returns
        // the dialog kept in mDialog.
        roomDialog.setCancelable(false);
        roomDialog.setView(view);

        mDialog = roomDialog.show();

    }

    private void selectBaud(final TextView view, String[] menus) {
        PopupMenuUtil popupMenu = new PopupMenuUtil(menus);
        // The popup is 40 px wider than the field; the chosen string replaces the field's text,
        // which confirm later parses.
        int w = view.getWidth() + 40;
        popupMenu.showRootMenu(w, 0, this, view, new MenuSelectedCallBack() {
            @Override
            public void getSelectedMenu(String s) {
                view.setText(s);
            }
        });
    }


    /**
     * One-shot 8000 ms timeout; run() executes on the Timer's thread, so it only posts what 1 to
     * mHandler, which touches the UI on the main thread.
     */
    public void addCallTimer() {
        mCallTimer = new Timer();
        mCallTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 1;
                // mHandler is set to null in onDestroy, so a task firing after that posts nothing.
                if (mHandler != null) {
                    mHandler.sendMessage(message);
                }
            }
        }, 8 * 1000);
    }

    public void removeCallTimer() {
        if (mCallTimer != null) {
            // The null check makes repeated calls harmless; cancel drops any task not yet run.
            mCallTimer.cancel();
            mCallTimer = null;
        }
    }

    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    dialog.dismiss();
                    // An unanswered delete only shows the overtime toast. Otherwise, before any
                    // set has been confirmed, a timeout is treated as an unanswered query. The
                    // dialog then opens with 115200 baud, no parity and 1 stop bit.
                    if (isDelete) {
                        isDelete = false;
                        showToast(R.string.toast_response_overtime);
                    } else if (!isEdit) {
                        showToast(R.string.toast_show_defalut_configure);
                        showBaudSetDialog("115200", 0, 1);
                    } else {
                        showToast(R.string.toast_response_overtime);
                    }
                    break;
                case 2:
                    // A what 2 message carries device_id, baud, parity_bit and stop_bit in its
                    // Bundle; the timer is cancelled first so the timeout cannot also open a
                    // dialog.
                    dialog.dismiss();
                    removeCallTimer();
                    Bundle b = msg.getData();
                    if (b != null) {
                        int device_id = b.getInt("device_id");
                        String baud = b.getString("baud");
                        int parity_bit = b.getInt("parity_bit");
                        int stop_bit = b.getInt("stop_bit");
                        // Settings for another device are dropped, though the loading dialog and
                        // timer have already been cleared.
                        if (device_id == model.getDevice_id()) {
                            showBaudSetDialog(baud, parity_bit, stop_bit);
                        }
                    }
                    break;
                case 3:
                    int result = msg.arg1;
                    // Only arg1 0 closes the loading dialog, timer and settings dialog; any other
                    // value leaves them, so after 8 seconds what 1 with isEdit true shows the
                    // overtime toast.
                    if (result == 0) {
                        dialog.dismiss();
                        removeCallTimer();
                        mDialog.dismiss();
                    }
                    break;

            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onDestroy() {
        removeCallTimer();
        // Drops queued messages, and nulling the field stops a late timer task from posting to a
        // destroyed activity.
        mHandler.removeCallbacksAndMessages(null);
        mHandler = null;
        setContentView(R.layout.view_null);
        super.onDestroy();

    }
}
