/*
 * Lists the rooms for the current contact and binds the gateway from the "gateway" extra to the
 * room the user picks. onCreate sets up the header and listeners and at once requests the room
 * list, which refills the adapter. Picking a room opens a confirmation dialog. Confirming sends a
 * bind request with the room's project and residence ids and names plus the gateway serial number.
 * Both requests show the loading dialog and hide it on either the response or the listener's
 * timeout.
 */
package com.peldelia.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.peldelia.adapter.gatewayPageAdapter.RoomListAdapter;
import com.peldelia.bean.GatewayInfo;
import com.peldelia.bean.JBRoomResponse;
import com.peldelia.network.ResponseListener;
import com.peldelia.service.IJBService;
import com.peldelia.serviceImpl.JBService;
import com.peldelia.utils.MsgTool;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_bind_jb_room)
public class BindRoomActivity extends BaseActivity {

    public static int REQUEST_BIND = 0X0100;
    public static int RESULT_BIND = 0X0102;

    @ViewInject(R.id.press_back)
    private FrameLayout press_back;
    @ViewInject(R.id.btn_add)
    private FrameLayout btnAdd;
    @ViewInject(R.id.lv_room_list)
    private ListView listView;
    @ViewInject(R.id.theme)
    private TextView theme;


    private GatewayInfo gatewayInfo;


    private RoomListAdapter adapter;
    private IJBService jbService = new JBService();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // This extra must be present before any bind, since bind() reads the serial number from it
        // without a null check.
        gatewayInfo = (GatewayInfo) getIntent().getSerializableExtra("gateway");
        theme.setText("绑定房屋");
        // The add button from the shared header layout has no role on this screen, so it is
        // hidden.
        btnAdd.setVisibility(View.GONE);
        press_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishActivity();
            }
        });
        adapter = new RoomListAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked position indexes the list that the last room-list response put into
                // the adapter.
                JBRoomResponse.JBRoom model = adapter.getItem(position);
                showBindDialog(model);
            }
        });
        getRoomList();
    }

    private void getRoomList() {
        String msgId = MsgTool.buildMsgId();
        mDialog.show();
        // The same msgId is given to both the request and its ResponseListener. The contact id
        // comes from the inherited preferences helper.
        jbService.jb_app_residlist(
                msgId, userTel, token,
                sp.getString("contactId"), new ResponseListener(msgId) {
                    @Override
                    public void timeout() {
                        mDialog.dismiss();
                        showToast(R.string.toast_response_overtime);
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        super.onResponse(response);
                        mDialog.dismiss();
                        // fastjson maps the raw JSON onto JBRoomResponse. Only status 0 is taken
                        // as a valid list; any other status leaves the shown rooms as they were
                        // and goes to checkStatus.
                        JBRoomResponse resp = JSON.parseObject(response.toString(), JBRoomResponse.class);
                        if(resp.getStatus()==0){
                            adapter.clearAndAddAll(resp.getResult());
                            // The ListView redraws with the new items only after this
                            // notification.
                            adapter.notifyDataSetChanged();
                        }else {
                            checkStatus(resp.getStatus());
                        }
                    }
                }
        );
    }

    /**
     * Called only from the confirm button of showBindDialog, with the room the user tapped.
     */
    private void bind(final JBRoomResponse.JBRoom room) {
        String msgId = MsgTool.buildMsgId();
        mDialog.show();
        jbService.jbgwapp_bind(msgId, userTel, token,
                room.getProj_id(), room.getProj_name(), room.getRes_id(), room.getRes_name(),
                gatewayInfo.getSn(), new ResponseListener(msgId) {
                    @Override
                    public void timeout() {
                        mDialog.dismiss();
                        showToast(R.string.toast_response_overtime);
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        super.onResponse(response);
                        mDialog.dismiss();
                        // Only the status field is read from the reply: 0 is treated as success,
                        // and any other value goes to checkStatus.
                        int status = response.optInt("status");
                        if (status == 0) {
                            // On success the search screen is finished through AppContext, and so
                            // is this one. A plain "bindSuccess" String is then posted on the
                            // default EventBus for subscribers that take String events.
                            showToast("绑定成功");
                            ((AppContext) getApplicationContext()).finishActivity(SearchGwActivity.class);
                            finishActivity();
                            EventBus.getDefault().post("bindSuccess");
                        } else {
                            checkStatus(status);
                        }
                    }
                });
    }


    /**
     * Nothing is sent until the user confirms; cancelling only closes the dialog.
     */
    private void showBindDialog(final JBRoomResponse.JBRoom room) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.hint));
        builder.setMessage("是否绑定该房屋?");
        builder.setPositiveButton(getResources().getString(
                R.string.confirm),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {

                        bind(room);
                    }
                });
        builder.setNegativeButton(getResources().getString(
                R.string.cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog,
                                        int which) {
                        builder.create().dismiss();
                    }
                });
        builder.create().show();
    }


}
