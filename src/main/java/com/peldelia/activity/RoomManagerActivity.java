/*
 * Lists the rooms stored in the local xUtils database and lets the user add, rename and delete
 * them. The list is read from the database through IRoomService in onCreate and reread by
 * updateRoomList after every change. Changes are not written locally first. checkAddRoom,
 * checkEditRoom and checkDelRoom validate, show the loading dialog and send a remote command with
 * the user's number, the current serial from Config and the stored token. The result comes back to
 * the public handler, which on success writes the change to the database, hides the dialog and
 * refreshes the list. A timer can post a timeout message that closes the dialog.
 */
package com.peldelia.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.peldelia.adapter.roomPageAdapter.RoomListAdapter;
import com.peldelia.bean.Config;
import com.peldelia.bean.Room;
import com.peldelia.service.IRoomService;
import com.peldelia.serviceImpl.RoomService;
import com.peldelia.utils.CheckInput;
import com.peldelia.utils.LoadingDialog;
import com.peldelia.utils.MsgTool;
import com.peldelia.utils.SharedPreferenceHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.xutils.DbManager;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_room_manager)
public class RoomManagerActivity extends BaseActivity {
    @ViewInject(R.id.press_back)
    private FrameLayout press_back;

    @ViewInject(R.id.room_listview)
    private ListView listView;

    @ViewInject(R.id.btn_add)
    private FrameLayout btn_add;

    @ViewInject(R.id.ll_no_find)
    private LinearLayout linearLayout;
    @ViewInject(R.id.txt_no_find)
    private TextView noFind;
    @ViewInject(R.id.theme)
    private  TextView theme;

    private String userTel;
    private String token;
    private String gwToken;
    /**
     * Holds the last list read from the database; each read replaces it wholesale.
     */
    private List<Room> roomList  = new ArrayList<>();
    private IRoomService service;
    private RoomListAdapter adapter;
    /**
     * Loading dialog shown while a room command is in flight. Every handler result dismisses it,
     * whether or not the command succeeded.
     */
    private LoadingDialog dialog;
    private SharedPreferenceHelper sp;
    private Config config;
    private Timer mCallTimer;
    private int netType;
    /**
     * Set from the isRoomSelect intent extra; when true the adapter is put into its selection
     * mode.
     */
    private boolean isRoomSelect = false;
    private DbManager db;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        service =new RoomService();

        theme.setText(R.string.room_manage);
        config = Config.getInstance();

        isRoomSelect= getIntent().getBooleanExtra("isRoomSelect", false);
        // The number, remote token and gateway token are read once from the userInfo preferences.
        // Changes made elsewhere while this screen is open are not seen.
        sp = SharedPreferenceHelper.getInstance(RoomManagerActivity.this,"userInfo");
        userTel = sp.getString("userTel");
        token =sp.getString("remote_token");
        gwToken = sp.getString("gateway_token");
        netType = config.getCurrentNetType();

        // Database handle built from the application's DaoConfig; the cast requires the
        // application object to be an AppContext.
        db = x.getDb(((AppContext) getApplicationContext()).getDaoConfig());
        dialog = new LoadingDialog(RoomManagerActivity.this, R.layout.view_tips_loading,"同步中....");
        // Touches outside the loading dialog don't close it, so it stays up until a result or
        // timeout arrives.
        dialog.setCanceledOnTouchOutside(false);

        adapter = new RoomListAdapter(this);
        if (isRoomSelect) {
            adapter.setSelected(isRoomSelect);
        }
        listView.setAdapter(adapter);

        roomList =service.getAllRoom(db);
        // A null or empty result hides the list and shows the no-room message instead.
        if (roomList == null||roomList.size() == 0){
            listView.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
            noFind.setText(R.string.no_room_in_setting);
        }else {
            listView.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);
            adapter.clearAndAddAll(roomList);
            adapter.notifyDataSetInvalidated();
        }
    }

    @Event({R.id.press_back,R.id.btn_add})
    private  void onClick(View view){

        switch (view.getId()){
            case  R.id.press_back:
                finishActivity();
                break;
            case R.id.btn_add:
                showAddRoomDialog();
                break;
        }
    }


    /**
     * Rereads every room and switches between the list and the no-room message, as onCreate does,
     * but notifies with notifyDataSetChanged. The handler calls it after each successful change.
     */
    public void updateRoomList(){
        roomList = service.getAllRoom(db);
        if (roomList == null||roomList.size() == 0){
            listView.setVisibility(View.GONE);
            linearLayout.setVisibility(View.VISIBLE);
            noFind.setText(R.string.no_room_in_setting);
        }else {
            listView.setVisibility(View.VISIBLE);
            linearLayout.setVisibility(View.GONE);
            adapter.clearAndAddAll(roomList);
            adapter.notifyDataSetChanged();
        }
    }


    private void showAddRoomDialog(){
        // This local dialog hides the loading-dialog field inside this method. It is shown before
        // setContentView, and its views are then looked up from it.
        final  Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.show();

        dialog.setContentView(R.layout.dialog_room_edit);
        TextView txtTitle = (TextView)dialog.findViewById(R.id.txt_title);
        txtTitle.setText(R.string.room_add_title);

        final EditText editName = (EditText) dialog.findViewById(R.id.edit_name);
        Button btnCancel = (Button) dialog.findViewById(R.id.btn_cancel);
        Button btnConfirm = (Button) dialog.findViewById(R.id.btn_confirm);

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String roomName = editName.getText().toString();
                // The edit dialog closes before validation, so a rejected name means reopening it.
                dialog.dismiss();
                checkAddRoom(roomName);
            }
        });
    }


    private void checkAddRoom(String roomName){
        // 校验时忽略空格，保存时用原始名称
        String name = roomName.replace(" ","");
        // For example, " a b " is checked as "ab", 2 characters, while the room is still saved as
        // " a b ".
        if (name.length() == 0){
            showToast(R.string.room_name_notnull);
            return;
        }

        // More than 10 characters, spaces not counted, is refused.
        if(name.length() > 10){
            showToast(R.string.toast_length_cannot_over_ten);
            return;
        }

        if(!CheckInput.isValidName(name)){
            showToast(R.string.toast_name_cannot_special_char);
            return;
        }

        // Each stored name is compared exactly with the space-free name; any match stops the add.
        List<Room> list =service.getAllRoom(db);
        for (Room room : list){
                if (room.getName().equals(name)) {
                    showToast(R.string.room_name_isexist);
                    return;
                }
        }

        Room room =new Room();
        room.setName(roomName);

        // Here dialog is the loading-dialog field, since the edit-dialog local exists only inside
        // showAddRoomDialog.
        dialog.show();

        try{
            // The room is sent without being saved. It enters the database only when handler case
            // 0 receives a success.
            service.cmd_room_add(MsgTool.buildMsgId(),userTel,config.getCurrentSn(),token,room);
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Applies the same checks as checkAddRoom to the room's own name and returns whether the
     * command was sent. It returns false after a rejected name, and true once cmd_room_edit has
     * been issued, even if the request later fails remotely.
     */
    public boolean checkEditRoom(Room room){

        String name =room.getName().replace(" ","");

        if (name.length() == 0){
            Toast.makeText(RoomManagerActivity.this,getString(R.string.room_name_notnull),Toast.LENGTH_SHORT).show();
            return false;
        }

        if(name.length() > 10){
            showToast(R.string.toast_length_cannot_over_ten);
            return false;
        }

        if(!CheckInput.isValidName(name)){
            showToast(R.string.toast_name_cannot_special_char);
            return false;
        }

        List<Room> list =service.getAllRoom(db);
        for (Room room1 : list){
                if (room1.getName().equals(name)) {
                    showToast(R.string.room_name_isexist);
                    return false;
                }
        }

        dialog.show();

        try {
            service.cmd_room_edit(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), token, room);
        }catch (JSONException e){
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Sends the delete with no check. The rooms to remove come back in handler case 2.
     */
    public void checkDelRoom(Room room){
        dialog.show();
        try {
            service.cmd_room_del(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), token, room);
        }catch (JSONException e){
            e.printStackTrace();
        }

    }


    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0://AddNewRoom

                    // An arg1 of 0 marks success, and obj carries the Room to store. Any other
                    // arg1 only closes the loading dialog and leaves the database untouched.
                    if(msg.arg1 ==0){
                        Room room = (Room) msg.obj;
                        service.AddNewRoom(db,room);
                        linearLayout.setVisibility(View.GONE);
                        listView.setVisibility(View.VISIBLE);
                        dialog.dismiss();
                        updateRoomList();
                    } else {
                        dialog.dismiss();
                    }
                    break;
                case 1://updateRoom

                    if(msg.arg1 == 0){
                        Room room = (Room) msg.obj;
                        service.updateRoom(db,room);
                        dialog.dismiss();
                        updateRoomList();
                    } else {
                        dialog.dismiss();
                    }
                    break;

                case 2://delRoom

                    if(msg.arg1 == 0){
                        // Here obj is a list of rooms, and each is deleted locally. A null or
                        // empty list just leads to a refresh.
                        List<Room> list = (List<Room>) msg.obj;
                        if (list != null){
                            if(!list.isEmpty()) {
                                for(Room room : list) {
                                    service.deleteRoom(db, room);
                                }
                             }
                        }

                        dialog.dismiss();
                        updateRoomList();
                    } else {
                        dialog.dismiss();
                    }
                    break;

                case 10:
                    // The timeout is shown only while this screen is the foreground activity
                    // tracked by BaseActivity.
                    if (BaseActivity.mCurrentActivity instanceof RoomManagerActivity) {
                        dialog.dismiss();
                        showToast(R.string.toast_response_overtime);
                    }
                    break;

                default:
                    break;
            }

            super.handleMessage(msg);
        }
    };


    /**
     * Posts a single what 10 message 8000 ms after the call. The null check covers the handler
     * being cleared in onDestroy.
     */
    protected void addCallTimer() {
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
        }, 8000);
    }

    /**
     * Cancelling also clears the reference, so repeated calls do nothing.
     */
    public void removeCallTimer() {
        if (mCallTimer != null) {
            mCallTimer.cancel();
            mCallTimer = null;
        }
    }


    @Override
    protected void onDestroy() {
        // Stops the timer before the handler is dropped, so no timeout is posted afterwards.
        removeCallTimer();
        handler.removeCallbacksAndMessages(null);
        handler=null;
        setContentView(R.layout.view_null);
        super.onDestroy();
    }
}
