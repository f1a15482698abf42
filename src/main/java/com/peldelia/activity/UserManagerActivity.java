/*
 * Shows and manages the gateway's user list for an admin account. onCreate reads stored
 * credentials and calls initData, which, when the saved admin flag is 0, shows a loading dialog,
 * arms an 8-second timer and sends a remote user-list request. The Handler then takes either
 * message 0, whose arg1 is a result code and whose obj is a user list, or the timer's message 101,
 * and fills the adapter. Item taps and the add button open child screens by request code, and
 * onActivityResult applies their add, delete or edit results to the list field and the adapter.
 */
package com.peldelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.peldelia.adapter.userPageAdapter.UserManagerSettingAdapter;
import com.peldelia.bean.BwUser;
import com.peldelia.bean.Config;
import com.peldelia.service.IUserService;
import com.peldelia.serviceImpl.UserService;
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

@ContentView(R.layout.activity_user_manager)
public class UserManagerActivity extends BaseActivity {

    @ViewInject(R.id.press_back)
    private FrameLayout press_back;

    @ViewInject(R.id.btn_add)
    private FrameLayout btn_add;
    @ViewInject(R.id.user_listview)
    private ListView listView;

    @ViewInject(R.id.theme)
    private TextView theme;

    private LoadingDialog dialog;
    private UserManagerSettingAdapter adapter;

    private Timer mCallTimer;
    /**
     * Mirrors what the adapter shows, so each result path in onActivityResult changes it along
     * with the adapter.
     */
    private List<BwUser> list = new ArrayList<>();
    private IUserService service = new UserService();
    private SharedPreferenceHelper sp;
    private String userTel;
    private String token;
    private boolean userIsOk;

    private DbManager db;
    private String gwToken;

    /**
     * Read in initData; 0 allows loading and adding users, and any other value gets a not-admin
     * toast.
     */
    private int isAdmin;
    private int netType;
    private Config config;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        theme.setText(R.string.user_man);

        adapter = new UserManagerSettingAdapter(this);
        listView.setAdapter(adapter);

        config = Config.getInstance();
        sp = SharedPreferenceHelper.getInstance(this, "userInfo");
        userTel = sp.getString("userTel");
        token = sp.getString("remote_token");
        gwToken = sp.getString("gateway_token");
        db = x.getDb(((AppContext) getApplicationContext()).getDaoConfig());
        userIsOk = false;
        netType = config.getCurrentNetType();
        dialog = new LoadingDialog(this, R.layout.view_tips_loading, "加载中....");
        dialog.setCanceledOnTouchOutside(false);

        try {
            initData();
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        // Reloads from the local database only when userIsOk is set; a null or empty result leaves
        // the adapter as it was.
        if (userIsOk) {
            List<BwUser> list = service.getAllGwUser(db);
            if (list != null && !list.isEmpty()) {
                adapter.clearAndAddAll(list);
                adapter.notifyDataSetInvalidated();
            }
        }
        super.onResume();
    }

    private void initData() throws JSONException {
        isAdmin = sp.getInt("isAdmin");
        // Only a value of 0 reaches the remote request; any other value closes the screen right
        // after the toast.
        if (isAdmin == 0) {
            if (!userIsOk) {
                dialog.show();
                // The timer is armed before the request is sent, so a reply handled in message 0
                // always has a timer to cancel.
                addCallTimer();
                service.cmd_remote_gw_userlist(MsgTool.buildMsgId(), userTel, "", token, config.getCurrentSn());
            }
        } else {
            showToast(R.string.toast_not_admin);
            finishActivity();
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BwUser user = adapter.getItem(position);
                Intent intent = new Intent(UserManagerActivity.this, EditUserInfoActivity.class);
                intent.putExtra("userInfo", user);
                // Request code 202 ties this launch to the delete (203) and edit (204) branches of
                // onActivityResult.
                startActivityForResult(intent, 202);
            }
        });
    }

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Any arg1 other than 0 only closes the dialog and stops the timer, leaving
                    // the list unchanged.
                    int resCode = msg.arg1;
                    dialog.dismiss();
                    removeCallTimer();
                    if (resCode == 0) {
                        list = (List<BwUser>) msg.obj;
                        if (list != null && !list.isEmpty()) {
                            // Stores the received users and then rereads the whole table, so the
                            // adapter shows the database contents rather than only the reply.
                            service.addGwUserList(db, list);
                            list = service.getAllGwUser(db);
                            adapter.clearAndAddAll(list);
                            adapter.notifyDataSetInvalidated();
                            sp.putBoolean("userInfoIsOk", true);
                        }
                    }
                    break;
                case 101:
                    // request timed out: fall back to the locally stored users
                    dialog.dismiss();
                    showToast(R.string.toast_response_overtime);
                    // If the database is empty, the list field and the adapter keep whatever they
                    // held before.
                    List<BwUser> allGwUser = service.getAllGwUser(db);
                    if (allGwUser != null && !allGwUser.isEmpty()) {
                        list = allGwUser;
                        adapter.clearAndAddAll(allGwUser);
                        adapter.notifyDataSetInvalidated();
                    }
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    protected void addCallTimer() {
        mCallTimer = new Timer();
        // Fires once after 8000 ms from the timer's own thread; handler is checked because
        // onDestroy sets it to null.
        mCallTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 101;
                if (handler != null) {
                    handler.sendMessage(msg);
                }
            }
        }, 8000L);
    }

    /**
     * 删除CallTimer内容
     */
    protected void removeCallTimer() {
        if (mCallTimer != null) {
            // Clearing the field makes a second call do nothing, and the next addCallTimer starts
            // with a fresh Timer.
            mCallTimer.cancel();
            mCallTimer = null;
        }
    }

    @Event({R.id.press_back, R.id.btn_add})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.press_back:
                finishActivity();
                break;
            case R.id.btn_add:
                // Uses the flag read in initData, so non-admins get a toast instead of the add
                // screen.
                if (isAdmin == 0) {
                    Intent intent = new Intent();
                    intent.setClass(mCurrentActivity, AddUserActivity.class);
                    startActivityForResult(intent, 300);
                } else {
                    showToast(R.string.toast_not_admin_only);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A new user from the add screen is appended to both the adapter and the list field; this
        // branch writes nothing to the database.
        if (requestCode == 300 && resultCode == 305) {
            BwUser user = (BwUser) data.getSerializableExtra("user");
            if (user != null) {
                adapter.add(user);
                if (list != null) {
                    list.add(user);
                }
                adapter.notifyDataSetInvalidated();
            }
        }
        if (requestCode == 202 && resultCode == 203) {
            String userInfo = data.getStringExtra("userInfo");
            if (userInfo != null) {
                // The result carries a phone number, which is removed from the database before the
                // in-memory list.
                service.deleteUserInfo(db, userInfo);
                if (list != null && !list.isEmpty()) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getPhoneNum().equals(userInfo)) {
                            list.remove(i);
                            // After a removal the next element shifts into index i, so i steps
                            // back to check it too: with [A, B, B] and B's number, i=1 removes one
                            // B, returns to 1 and removes the other, leaving [A].
                            i -= 1;
                        }
                    }
                    adapter.clearAndAddAll(list);
                    adapter.notifyDataSetInvalidated();
                }
            }
        }
        if (requestCode == 202 && resultCode == 204) {
            BwUser user = (BwUser) data.getSerializableExtra("user");
            if (user != null) {
                service.updateUserInfo(db, user);
                // After an edit the whole list is reloaded from the database instead of replacing
                // the one entry in place.
                list = service.getAllGwUser(db);
                adapter.clearAndAddAll(list);
                adapter.notifyDataSetInvalidated();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Pending messages, such as a queued timeout, are dropped before the handler is set to
        // null so none is handled after destruction.
        handler.removeCallbacksAndMessages(null);
        handler = null;
        removeCallTimer();
        setContentView(R.layout.view_null);
        super.onDestroy();
    }

}
