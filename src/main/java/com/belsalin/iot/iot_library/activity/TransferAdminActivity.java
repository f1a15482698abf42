/*
 * Lists the members of one house, minus the current admin, and lets the user hand the admin role
 * to one of them. onCreate reads houseId from the intent and calls initView, which requests the
 * first page of members. When the reply arrives, the list, its single-choice click handler and the
 * "done" button state are set up on the UI thread. complete() takes the checked member, asks for
 * confirmation and sends the transfer request. On success it refreshes the house list and posts
 * EventMessage(10001). The activity closes itself when any EventMessage with type 1 is posted.
 */
package com.belsalin.iot.iot_library.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.R2;
import com.belsalin.iot.iot_library.adapter.MemberCheckAdapter;
import com.belsalin.iot.iot_library.entity.EventMessage;
import com.belsalin.iot.iot_library.entity.Member;
import com.belsalin.iot.iot_library.util.APIModel;
import com.belsalin.iot.iot_library.util.DialogUtil;
import com.belsalin.iot.iot_library.util.HomeLinkSDKInit;
import com.belsalin.iot.iot_library.util.IoTCallbackImpl;
import com.belsalin.iot.iot_library.util.L;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TransferAdminActivity extends BaseActivity {
    /**
     * menuTV, titleTV and menberLV are assigned only by TransferAdminActivity_ViewBinding, so they
     * must be bound before initView runs.
     */
    TextView menuTV;
    TextView titleTV;
    ListView menberLV;
    private MemberCheckAdapter adapter;
    /**
     * Candidates shown in menberLV; the adapter and both click paths read this same list, so it
     * must only change on the UI thread.
     */
    private List<Member> memberList;
    private TextView tvNoMembers;
    private String houseId;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_transfer_admin);
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
        memberList = new ArrayList<>();
        // If the extra is absent, houseId is null and is sent as-is in both requests.
        houseId = getIntent().getStringExtra("houseId");
        initView();
    }

    private void initView() {
        titleTV.setText("转让管理员");
        tvNoMembers = findViewById(R.id.tv_no_members);
        menuTV.setVisibility(View.VISIBLE);
        menuTV.setText("完成");
        menuTV.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.color_FF998888));
        // The "done" button starts greyed and unclickable; updateMenuView enables it only once at
        // least one candidate has loaded.
        menuTV.setClickable(false);
        memberList.clear();
        Map<String, Object> params = new HashMap<>();
        params.put("houseId", houseId);
        // Only page 1 with 30 entries is requested, so members beyond the first 30 never appear.
        params.put("pageNo", 1);
        params.put("pageSize", 30);
        new APIModel("/homelink/member/list", params).send(new IoTCallbackImpl() {
            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                if(ioTResponse.getCode()==200){
                    // The response data is parsed as a JSON object whose "data" field holds the
                    // member array.
                    String dataJS = JSONObject.parseObject(ioTResponse.getData().toString()).getString("data");
                    List<Member> members = JSON.parseArray(dataJS, Member.class);
                    if (members != null) {
                        // Leave the current admin (role 1) out of the candidates
                        for (Member member : members) {
                            if (member.getRole() == 1) {
                                // The loop breaks right after remove, so the for-each iterator
                                // never advances over the changed list. Only the first role-1
                                // member is dropped.
                                members.remove(member);
                                break;
                            }
                        }
                        memberList.addAll(members);
                    }
                    // The views and adapter are touched via runOnUiThread, whatever thread the
                    // callback arrives on.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter = new MemberCheckAdapter(TransferAdminActivity.this, R.layout.member_check_item, memberList);
                            menberLV.setAdapter(adapter);
                            menberLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // Single choice: the tapped row is checked and every other row
                                    // is unchecked. For example, tapping position 2 of 4 leaves
                                    // only index 2 checked.
                                    for (int i = 0; i < memberList.size(); i++) {
                                        Member member = memberList.get(i);
                                        if (i == position) {
                                            member.setChecked(true);
                                        } else {
                                            member.setChecked(false);
                                        }
                                    }
                                    adapter.notifyDataSetChanged();
                                }
                            });
                            updateMenuView();
                        }
                    });
                }else{
                    // Non-200 replies show the server message and leave the list empty and the
                    // button disabled.
                    L.t(TransferAdminActivity.this,""+ioTResponse.getMessage());
                }
            }
        });

    }

    private void updateMenuView() {
        // An empty candidate list shows tvNoMembers instead of the list and leaves the button
        // unclickable.
        if (memberList!=null && memberList.size() > 0) {
            menuTV.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.white));
            menuTV.setClickable(true);
            menberLV.setVisibility(View.VISIBLE);
            tvNoMembers.setVisibility(View.GONE);

        } else {
            menberLV.setVisibility(View.GONE);
            tvNoMembers.setVisibility(View.VISIBLE);
        }
    }

    @OnClick(R2.id.menuTV)
    public void complete() {
        Member member = null;
        // Each iteration resets member to null unless it was checked, so after the loop it holds
        // the first checked member or null.
        for (int i = 0; i < memberList.size(); i++) {
            member = memberList.get(i);
            if (member.isChecked()) {
                break;
            }
            member = null;
        }
        if (member == null) {
            L.t(TransferAdminActivity.this, "请选择转让成员");
            return;
        }
        // A final copy is needed because the anonymous dialog listener captures it.
        final Member finalMember = member;
        AlertDialog simpleDialog = DialogUtil.getSimpleDialog(this, "确认转让管理员？", new DialogUtil.OnDialogClickListener() {
            @Override
            public void onOkClicked(AlertDialog dialog) {
                Map<String, Object> params = new HashMap<>();
                params.put("houseId", houseId);
                // The transfer is identified by the chosen member's identityId within houseId.
                params.put("newIdentityId", finalMember.getIdentityId());
                new APIModel("/homelink/member/transfer", params).send(new IoTCallbackImpl() {
                    @Override
                    public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                        if(ioTResponse.getCode()==200){
                            L.t(TransferAdminActivity.this, "转让成功");
                            // On success the house list is reloaded and code 10001 is broadcast;
                            // this activity itself only reacts to type 1.
                            HomeLinkSDKInit.getHouseList(getApplication());
                            EventBus.getDefault().post(new EventMessage(10001));
                        }else{
                            L.t(TransferAdminActivity.this,""+ioTResponse.getMessage());
                        }
                    }
                });
                // The dialog is dismissed right after the request is sent, before any reply
                // arrives.
                dialog.cancel();
            }

            @Override
            public void onCancelClicked(AlertDialog dialog) {
                dialog.cancel();
            }
        });
        simpleDialog.show();
        // Once shown, the dialog can only be closed with its own buttons, not by back or an
        // outside tap.
        simpleDialog.setCancelable(false);
    }

    @OnClick(R2.id.backIV)
    public void back() {
        onBackPressed();
    }

    /**
     * Runs on the main thread, so finish() is safe even if the event was posted from a background
     * thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void endActivity(EventMessage msg) {
        if (msg.type == 1) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in onCreate so the bus drops its reference to this activity.
        EventBus.getDefault().unregister(this);
    }
}
