/*
 * Shows one lock device's lock IDs as a list grouped by type 1, 2 and 4, each group under a
 * generated header row. From the list the user can open an entry for editing, delete one entry or
 * a whole group by swiping, and, on model "SL302", add a new user through a popup menu. Requests
 * go out through the service, and replies come back as EventBus events on the main thread: a List
 * for the query, an Integer status, a DoorLockID for a delete, and the String "***" for a timeout.
 * Queries and deletes started from the screen first show the loading dialog and start an 8-second
 * timer, and the reply handlers cancel that timer. The activity registers with EventBus in
 * onCreate and unregisters in onDestroy.
 */
package com.peldelia.activity.doorlock;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.renvelor.brc.R;
import com.peldelia.activity.BaseActivity;
import com.peldelia.adapter.doorLockAdapter.DoorLockIDGroupAdapter;
import com.peldelia.adapter.userPageAdapter.MenuSelectedCallBack;
import com.peldelia.bean.DeviceModel;
import com.peldelia.bean.DoorLockID;
import com.peldelia.service.IDoorLockService;
import com.peldelia.serviceImpl.DoorLockService;
import com.belsalin.iot.iot_library.camera.util.CommonUtils;
import com.peldelia.utils.LoadingDialog;
import com.peldelia.utils.MsgTool;
import com.peldelia.utils.ScreenUtils;
import com.peldelia.widget.PopupMenuUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 门锁信息组
 */

@ContentView(R.layout.activity_door_lock_id_group)
public class DoorLockIDGroupActivity extends BaseActivity {

    @ViewInject(R.id.press_back)
    private FrameLayout press_back;
    @ViewInject(R.id.theme)
    private TextView theme;
    @ViewInject(R.id.listView)
    private SwipeMenuListView listView;
    @ViewInject(R.id.btn_add)
    private FrameLayout btn_confirm;

    /**
     * Sends the query and delete commands whose replies arrive through the subscriber methods
     * below.
     */
    private IDoorLockService service;
    private DoorLockIDGroupAdapter adapter;
    private LoadingDialog dialog;

    /**
     * Device whose lock IDs are listed, read from the "device" intent extra; most of the screen is
     * set up only when it is non-null.
     */
    private DeviceModel device;

    /**
     * Flat list handed to the adapter: header rows with their sorted members, rebuilt on each
     * non-empty query reply.
     */
    private ArrayList<DoorLockID> doorLockIDs;

    /**
     * Per-type buckets that are fields reused across replies, so each reply clears them before
     * filling them again.
     */
    private ArrayList<DoorLockID> pwdLockIDs;
    private ArrayList<DoorLockID> fingerLockIDs;
    private ArrayList<DoorLockID> icLockIDs;

    /**
     * Pending response timeout; null when no timeout is armed.
     */
    private Timer mCallTimer;

    /**
     * Request code for AddDoorLockUserActivity; a matching result triggers a fresh query.
     */
    public final static int REQUEST_ADD_LOCK_USER = 16;

    /**
     * Creates the service and empty lists in the constructor, before onCreate runs, so the
     * handlers can use them from the first event.
     */
    public DoorLockIDGroupActivity() {
        service = new DoorLockService();
        doorLockIDs = new ArrayList<>();
        pwdLockIDs = new ArrayList<>();
        fingerLockIDs = new ArrayList<>();
        icLockIDs = new ArrayList<>();
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views are injected before intiView uses them.
        x.view().inject(this);
        // Registered before intiView sends the first query, so the reply can reach the subscriber
        // methods.
        EventBus.getDefault().register(this);
        intiView();

        press_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Reads the device, builds the adapter and swipe menu, sends the first query, and wires up the
     * row, swipe and add listeners.
     */
    private void intiView() {
        device = (DeviceModel) getIntent().getSerializableExtra("device");
        dialog = new LoadingDialog(this, R.layout.view_tips_loading, "编辑中....");
        dialog.setCanceledOnTouchOutside(false);
        if (device != null) {
            // The add button stays visible only for model "SL302"; the literal-first equals also
            // hides it when the model is null.
            if(!"SL302".equals(device.getModel())){
                btn_confirm.setVisibility(View.GONE);
            }
            //门锁列表
            theme.setText(R.string.title_doorlock_user_manager_list);
            adapter = new DoorLockIDGroupAdapter(this, device);
            initListView();
            listView.setAdapter(adapter);
            // The loading dialog and timeout are started before the query, and DoorLockIDQueryBack
            // or TimerOutBack later closes them.
            dialog.show();
            addCallTimer();
            service.cmd_gateway_dl_id_query(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), gwToken, device.getDevice_id());
        }
        // Swipe delete: a header row asks to delete its whole group, and any other row asks to
        // delete only that entry.
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, com.baoyz.swipemenulistview.SwipeMenu menu, int index) {
                DoorLockID doorLockID = adapter.getItem(position);
                if (doorLockID != null) {
                    if (doorLockID.isGroup()) {
                        showDelDialog(doorLockID, true);
                    } else {
                        showDelDialog(doorLockID, false);
                    }

                }
                return false;
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DoorLockID doorLockID = adapter.getItem(position);
                if (doorLockID != null) {
                    // Header rows only label a group and cannot be edited.
                    if (doorLockID.isGroup()) {
                        return;
                    }
                    Intent mIntent = new Intent(BaseActivity.mCurrentActivity, DoorLockIDEditActivity.class);
                    mIntent.putExtra("unlock", doorLockID);
                    // Type 1 entries whose style text equals the "temporary" string are opened
                    // with the isTemporary flag.
                    if (doorLockID.getType() == 1 && CommonUtils.getDlStyle(DoorLockIDGroupActivity.this,doorLockID.getDL_id()).equals(getString(R.string.temporary))) {
                        mIntent.putExtra("isTemporary", true);
                    }

                    // Request code 523 is matched in onActivityResult together with result code
                    // 524.
                    startActivityForResult(mIntent, 523);
                }
            }
        });


        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Menu order: temporary, manage, general, anti-holding.
                String[] popup_sexs = {getString(R.string.temp_pwd), getString(R.string.manage_pwd),getString(R.string.general_pwd), getString(R.string.anti_holding_password)};
                PopupMenuUtil menuUtil = new PopupMenuUtil(popup_sexs);
                // Integer division runs first, so on a 1080 px screen the width is 1080 / 5 * 2 =
                // 432.
                int width = ScreenUtils.getScreenWidth(DoorLockIDGroupActivity.this) / 5 * 2;
                menuUtil.showRootMenu(width, 0, DoorLockIDGroupActivity.this, btn_confirm, new     MenuSelectedCallBack() {
                    @Override
                    public void getSelectedMenu(String msg) {
                        // Maps the chosen label to the value passed as "permipermi": temporary 12,
                        // general 4, anti-holding 8, manage 0; a label matching none of these
                        // keeps 0.
                        int selectedVal = 0;
                        if (getString(R.string.temp_pwd).equals(msg)) {
                            selectedVal = 12;
                        } else if (getString(R.string.general_pwd).equals(msg)) {
                            selectedVal = 4;
                        } else if (getString(R.string.anti_holding_password).equals(msg)) {
                            selectedVal = 8;
                        }else if (getString(R.string.manage_pwd).equals(msg)) {
                            selectedVal = 0;
                        }
                        Intent intent = new Intent(DoorLockIDGroupActivity.this, AddDoorLockUserActivity.class);
                        intent.putExtra("device", device);
                        intent.putExtra("permipermi", selectedVal);
                        startActivityForResult(intent, REQUEST_ADD_LOCK_USER);
                    }
                });
            }
        });
    }

    /**
     * @description [是否删除门锁用户]
     */
    private void showDelDialog(final DoorLockID lockUser, final boolean isGroup) {
        // Asks for confirmation; Yes shows the loading dialog, starts the timeout and sends either
        // the group delete or the single delete, and No only closes the dialog.
        if (lockUser != null) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            AlertDialog dialog;
            builder.setCancelable(false);
            builder.setTitle(R.string.hint);
            if(isGroup){
                builder.setMessage(R.string.whether_delete_group_doorlock_id);
            }else{
                builder.setMessage(R.string.msg_whether_delete_doorlock_id);
            }
            builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    builder.create().dismiss();
                    // Qualified with the class name because the onClick parameter named dialog
                    // hides the loading-dialog field.
                    DoorLockIDGroupActivity.this.dialog.show();
                    addCallTimer();
                    if(isGroup){
                        service.cmd_gateway_dl_id_del_for_group(MsgTool.buildMsgId(),userTel,config.getCurrentSn(),gwToken, lockUser, null);
                    }else{
                        service.cmd_gateway_dl_id_del(MsgTool.buildMsgId(),userTel,config.getCurrentSn(),gwToken,lockUser);
                    }
                }
            });
            builder.setNegativeButton(R.string.no, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    builder.create().dismiss();
                }
            });
            dialog = builder.create();
            dialog.show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The edit screen returns the changed entry, and only that row is replaced in place; an
        // added user instead needs a full re-query.
        if (requestCode == 523 && resultCode == 524) {
            DoorLockID unlock = (DoorLockID) data.getSerializableExtra("unlock");
            if (unlock != null) {
                adapter.updateItem(unlock);
            }
        }  else if (requestCode == REQUEST_ADD_LOCK_USER && resultCode == AddDoorLockUserActivity.RESULT_ADD_LOCK_USER) {
            queryDLId();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Re-queries the device's lock IDs with the same dialog and timeout pattern as the first
     * query.
     */
    public void queryDLId(){
        dialog.show();
        addCallTimer();
        service.cmd_gateway_dl_id_query(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), gwToken, device.getDevice_id());
    }

    /**
     * Each row gets one red delete item 90 dp wide, shown on a left swipe.
     */
    private void initListView() {
        // step 1. create a MenuCreator
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem openItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                openItem.setBackground(new ColorDrawable(Color.rgb(249, 63, 37)));
                // set item width
                openItem.setWidth(dp2px(90));
                // set a icon
                openItem.setIcon(R.mipmap.ic_delete);
                // add to menu
                menu.addMenuItem(openItem);

            }
        };
        // set creator
        listView.setMenuCreator(creator);
        // set swipe direction
        listView.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
    }

    /**
     * Converts dp to pixels with the display density; for example, 90 dp at density 2.0 gives 180
     * px, and the cast truncates fractions.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    /**
     * @description 门锁list回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void DoorLockIDQueryBack(List<DoorLockID> list) {
        // Handles the query reply: for types 1, 2 and 4 in that order, a type that has entries
        // gets a header row followed by its entries sorted by DL_id, and entries of any other type
        // are dropped. For example, entries (type 2, id 5), (type 1, id 3) and (type 2, id 1)
        // become header 1, id 3, header 2, id 1, id 5.
        removeCallTimer();
        if (dialog != null) {
            dialog.dismiss();
        }
        // A null or empty list clears the rows, so the adapter is left empty.
        if (list != null && list.size() > 0) {
            doorLockIDs.clear();
            pwdLockIDs.clear();
            fingerLockIDs.clear();
            icLockIDs.clear();
            // Each pass over the reply picks one type and marks its entries as ordinary rows.
            for (DoorLockID lockID : list) {
                if(lockID.getType() == 1){
                    lockID.setGroup(false);
                    pwdLockIDs.add(lockID);
                }
            }

            for (DoorLockID lockID : list) {
                if(lockID.getType() == 2){
                    lockID.setGroup(false);
                    fingerLockIDs.add(lockID);
                }
            }

            for (DoorLockID lockID : list) {
                if(lockID.getType() == 4){
                    lockID.setGroup(false);
                    icLockIDs.add(lockID);
                }
            }

            if (CommonUtils.isListNotEmpty(pwdLockIDs)) {
                // Header rows are marked by isGroup, use DL_id -1 and carry the type and device
                // id, so a swipe delete on one can name the group.
                DoorLockID pwdLockID = new DoorLockID();
                pwdLockID.setType(1);
                pwdLockID.setGroup(true);
                pwdLockID.setDL_id(-1);
                pwdLockID.setDevice_id(device.getDevice_id());

                Collections.sort(pwdLockIDs, new DoorLockIDComparator());
                doorLockIDs.add(pwdLockID);
                doorLockIDs.addAll(pwdLockIDs);
            }

            if (CommonUtils.isListNotEmpty(fingerLockIDs)) {
                DoorLockID fingerLockID = new DoorLockID();
                fingerLockID.setType(2);
                fingerLockID.setGroup(true);
                fingerLockID.setDL_id(-1);
                fingerLockID.setDevice_id(device.getDevice_id());

                Collections.sort(fingerLockIDs, new DoorLockIDComparator());
                doorLockIDs.add(fingerLockID);
                doorLockIDs.addAll(fingerLockIDs);
            }

            if (CommonUtils.isListNotEmpty(icLockIDs)) {
                DoorLockID icLockID = new DoorLockID();
                icLockID.setType(4);
                icLockID.setGroup(true);
                icLockID.setDL_id(-1);
                icLockID.setDevice_id(device.getDevice_id());

                Collections.sort(icLockIDs, new DoorLockIDComparator());
                doorLockIDs.add(icLockID);
                doorLockIDs.addAll(icLockIDs);
            }
            // The adapter receives the whole rebuilt list and then redraws.
            adapter.clearAndAddAll(doorLockIDs);
            adapter.notifyDataSetChanged();

        } else {
            doorLockIDs.clear();
            adapter.clearAndAddAll(doorLockIDs);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Every Integer posted on the bus reaches this method while the activity is registered; 0 only
     * closes the loading state, and any other value goes to checkStatus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void DoorLockIDQueryStatus(Integer status) {
        removeCallTimer();
        dialog.dismiss();
        if (status != 0) {
            checkStatus(status);
        }
    }

    /**
     * @description 删除锁id回调
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void DoorLockDelBack(DoorLockID lockID) {
        // For a "response" message whose stored device has model SL302, the method returns early
        // and leaves the dialog and timer running. Otherwise, including after a database error, it
        // closes the loading state, re-queries the list without a new dialog or timer, and shows
        // the delete-success toast.
        if("response".equals(lockID.getMsgType())) {
            try {
                DeviceModel deviceModel = db.selector(DeviceModel.class)
                        .where("device_id", "=", lockID.getDevice_id())
                        .findFirst();
                if(deviceModel.getModel().equals("SL302")){
                    return;
                }
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        dialog.dismiss();
        removeCallTimer();
        if (lockID != null) {
            service.cmd_gateway_dl_id_query(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), gwToken, device.getDevice_id());
            showToast(R.string.toast_delete_success);
        }
    }

    /**
     * Receives every String posted on the bus, but acts only on "***", the value addCallTimer
     * posts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void TimerOutBack(String result) {
        if(result.equals("***")){
            dialog.dismiss();
            removeCallTimer();
            showToast(R.string.toast_response_overtime);
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters so events are no longer delivered to this destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * The TimerTask runs on the Timer's own thread, and the "***" it posts after 8000 ms reaches
     * TimerOutBack on the main thread because of ThreadMode.MAIN.
     */
    protected void addCallTimer()
    {
        mCallTimer = new Timer();
        mCallTimer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                EventBus.getDefault().post("***");
            }
        }, 8000);

    }

    /**
     * The null check and reset make extra calls harmless, since every reply handler calls this.
     */
    protected void removeCallTimer()
    {
        if (mCallTimer != null)
        {
            mCallTimer.cancel();
            mCallTimer = null;
        }
    }

    /**
     * Reduces an ID to the 0..0x3FFF range by subtracting the start of its 0x4000-wide block; for
     * example, 0x8005 = 32773 becomes 32773 - 32768 = 5, and values outside 0..0xFFFF come back
     * unchanged.
     */
    public static int getDlIdNo(int DlId) {
        // strip the range offset so that only the plain ID number remains
        if (DlId >= Integer.parseInt("0000", 16) && DlId <= Integer.parseInt("3FFF", 16)) {
            // already a plain ID number
        } else if (DlId >= Integer.parseInt("4000", 16) && DlId <= Integer.parseInt("7FFF", 16)) {
            DlId -= 16384;
        } else if (DlId >= Integer.parseInt("8000", 16) && DlId <= Integer.parseInt("BFFF", 16)) {
            DlId -= 32768;
        } else if (DlId >= Integer.parseInt("C000", 16) && DlId <= Integer.parseInt("FFFF", 16)) {
            DlId -= 49152;
        }
        return DlId;
    }

    class DoorLockIDComparator implements Comparator<DoorLockID>{

        @Override
        public int compare(DoorLockID lhs, DoorLockID rhs) {
            // Sorts in ascending DL_id order; for example, 3 against 7 gives -4, so 3 comes first.
            return lhs.getDL_id() - rhs.getDL_id();
        }
    }
}
