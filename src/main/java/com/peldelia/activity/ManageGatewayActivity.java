/*
 * Shows the user's gateways in a swipeable, pull-to-refresh list and lets the user add one (LAN
 * search or QR scan), unbind or leave one, or log in to one. onCreate reads saved credentials from
 * the "userInfo" preferences, then getList obtains a server token through JBService if needed and
 * getGWList fills mCurrentList and the adapter. Replies come back three ways: ResponseListener
 * callbacks, EventBus subscribers (String events, UserQuit, UnBindGw), and result codes in the
 * public handler (MyHandler). Eight-second timers post timeouts to CallHandler, which falls back
 * to the cached gateway table. A successful login reply (what 3) opens MainActivity; mCurrentList,
 * the loading dialog and the timers are shared by all these paths.
 */
package com.peldelia.activity;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.peldelia.adapter.gatewayPageAdapter.GatewayAdapter;
import com.peldelia.bean.Config;
import com.peldelia.bean.EventBusModel.UnBindGw;
import com.peldelia.bean.EventBusModel.UserQuit;
import com.peldelia.bean.GatewayInfo;
import com.peldelia.bean.SzUser;
import com.peldelia.bean.Version;
import com.peldelia.event.UpdateGatewayList;
import com.peldelia.fragment.HomePageFragment;
import com.peldelia.network.GatewayNettyClient;
import com.peldelia.network.RemoteNettyClient;
import com.peldelia.network.ResponseListener;
import com.peldelia.network.SearchGateway;
import com.peldelia.service.IGwService;
import com.peldelia.service.IJBService;
import com.peldelia.service.IUserService;
import com.peldelia.serviceImpl.GwService;
import com.peldelia.serviceImpl.JBService;
import com.peldelia.serviceImpl.UserService;
import com.peldelia.utils.CheckInput;
import com.belsalin.iot.iot_library.camera.util.CommonUtils;
import com.peldelia.utils.LoadingDialog;
import com.peldelia.utils.MsgTool;
import com.peldelia.utils.NetworkDetect;
import com.peldelia.utils.SharedPreferenceHelper;
import com.peldelia.widget.XListView;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.io.IOException;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * function: 连接网关交互类
 */

@ContentView(R.layout.activity_gateway)
public class ManageGatewayActivity extends BaseActivity {
    /**
     * Set by loginGateway and cleared only after a successful login reply in MyHandler case 3.
     * Case 3 returns at once while it is false, so a gateway login reply is acted on only after
     * loginGateway ran. Being static, it is shared by every instance of this activity.
     */
    private static Boolean hasClick = false;
    /**
     * Pull-to-refresh list of gateways; it is also a SwipeMenuListView, since
     * initSwipeMenuListview accepts it, which gives each row the red unbind or quit button.
     */
    @ViewInject(R.id.hardware_listview)
    private XListView listView;
    @ViewInject(R.id.btn_add)
    private FrameLayout btnAdd;
    @ViewInject(R.id.press_back)
    private FrameLayout press_back;
    @ViewInject(R.id.theme)
    private TextView theme;
    /**
     * Visible when the shown gateway list is empty and hidden otherwise; getGWList and handler
     * cases 0 and 1 keep it in step with mCurrentList.
     */
    @ViewInject(R.id.add_notice)
    private TextView add_notice;
    /**
     * One-shot timer started by addLocalTimer; after 8 s it posts what 0 to mhandler (login
     * timeout toast).
     */
    private Timer mTimer;
    /**
     * One-shot timer started by addCallTimer; after 8 s it posts what 1 to mhandler, which shows
     * the cached gateways marked offline. Replies that arrive in time cancel it through
     * removeCallTimer.
     */
    private Timer mCallTimer;
    /**
     * Repeating 12-second list query started by addGateWayTimer and cancelled in onPause and
     * onDestroy.
     */
    private Timer getGateWayTimer;
    /**
     * Sends the remote gateway commands (login, bind, unbind, quit, list queries) and reads and
     * writes the local gateway table.
     */
    private IGwService service = new GwService();
    private GatewayAdapter adapter;
    /**
     * xUtils database built from the application's DaoConfig; holds the gateway table, Version
     * rows and SzUser rows used here.
     */
    private DbManager db;
    /**
     * Account phone number; read from preferences in onCreate and replaced by loginName when
     * getList obtains a fresh token.
     */
    private String userTel;
    /**
     * Remote server token; an empty value makes init and addGateWayTimer query the list with pwd
     * instead.
     */
    private String token;
    private String netState;
    private String pwd;
    /**
     * Last saved gateway key (userTel followed by the serial); loginGateway compares it with the
     * new key to decide whether to delete the Version rows.
     */
    private String mgateway;
    private String gwToken;
    private SharedPreferenceHelper sp;
    private LoadingDialog dialog;
    /**
     * Both come from the starting intent; note that password is read from the extra named "token".
     * getList does nothing unless both are non-empty.
     */
    private String loginName;
    private String password;
    /**
     * Set true after a successful list reply (what 1) or a successful unbind or quit event.
     */
    private boolean isLoginOk;
    /**
     * Gateways found by LAN search, kept free of duplicate serials by isExist and handed to the
     * handler as what 2.
     */
    public List<GatewayInfo> initSearchList = new ArrayList<>();
    /**
     * The list on screen; each source (server JSON, handler messages, cached table) replaces it as
     * a whole, and onDestroy sets it to null.
     */
    public List<GatewayInfo> mCurrentList = new ArrayList<>();
    /**
     * Gateway being bound from a scanned QR code; handler case 10 saves it and appends it to the
     * adapter when the bind succeeds.
     */
    private GatewayInfo currentInfo;
    private IUserService reservice = new UserService();
    private SzUser szUser;
    /**
     * Set by loginGatewy4push. While true, handler case 1 logs in to the gateway named in
     * restartBundle, and case 3 forwards restartBundle to MainActivity and then clears the flag.
     */
    public boolean isFromNotification = false;
    /**
     * When true, init sends a token login before querying the list.
     */
    private boolean isNeedTokenLogin = false;
    private Config config;
    private GatewayNettyClient nettyClient;
    private SearchGateway search;
    private IJBService jbService = new JBService();
    private AlertDialog tDialog;
    /**
     * Receives only the timer timeouts (what 0 and what 1) from addLocalTimer and addCallTimer.
     */
    private Handler mhandler = new CallHandler(this);

    /**
     * EventBus delivers every posted String to this method and to bindSuccess alike, so each one
     * filters on its own value; only "remoteConnected" starts getList here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void remoteConnected(String msg) {
        if ("remoteConnected".equals(msg)) {
            getList();
        }
    }

    /**
     * Needs both loginName and password; otherwise it returns without showing the dialog. When
     * JBService already reports SERVER_LOGINED it fetches the list at once. Otherwise it asks for
     * a token, stores the credentials and token in preferences and Config, and only then calls
     * getGWList, so the list request always carries a current token.
     */
    private void getList() {
        if (!TextUtils.isEmpty(loginName) && !TextUtils.isEmpty(password)) {
            dialog.show();
            if (JBService.getLoginServerState() == JBService.SERVER_LOGINED) {
                getGWList();
            } else {
                String msgId = MsgTool.buildMsgId();
                // The same msgId goes to the request and to the listener built for its reply;
                // loginName is passed for two parameters.
                jbService.jb_app_gettoken(msgId, loginName, loginName, password, "312", new ResponseListener(msgId) {
                    @Override
                    public void timeout() {
                        dialog.dismiss();
                    }

                    @Override
                    public void onResponse(JSONObject response) {
                        super.onResponse(response);
                        // Dismissing before checking status closes the spinner on every reply; on
                        // success getGWList shows it again for the list request.
                        dialog.dismiss();
                        int status = response.optInt("status");
                        // A status of 0 without a "result" object does nothing further, and the
                        // list is left as it was.
                        if (status == 0) {
                            JSONObject result = response.optJSONObject("result");
                            if (result != null) {
                                userTel = loginName;
                                pwd = password;
                                token = result.optString("token");
                                // Writes the same keys that onCreate reads, so the next launch
                                // starts with these credentials and this token.
                                sp.putString("userTel", loginName);
                                sp.putString("userPwd", password);
                                sp.putString("contactId", result.optString("contactId"));
                                sp.putString("remote_token", token);
                                config.setRemoteToken(token);
                                config.setUserName(loginName);
                                config.setPassWord(password);
                                getGWList();
                            }
                        } else if (status == 1073751042) {
                            showToast("该账号已被异地登录");
                        } else {
                            showToast("登录服务器失败");
                        }
                    }
                });
            }
        }
    }

    /**
     * Runs on the main thread, so the list refresh may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bindSuccess(String msg) {
        if ("bindSuccess".equals(msg)) {
            getGWList();
        }
    }

    /**
     * Requests the gateway list with userTel and token and rebuilds mCurrentList from the reply's
     * "result" array. Missing "online", "sn" or "alias" makes getInt or getString throw, which the
     * catch swallows, so the old list stays. The other fields use optString and become "" when
     * absent. For example, a result of two entries yields two GatewayInfo objects, hides
     * add_notice and fills the adapter with both.
     */
    private void getGWList() {
        String msgId = MsgTool.buildMsgId();
        // A fresh list per request, so a reply never adds to the previous one.
        final List<GatewayInfo> gwList = new ArrayList<>();
        dialog.show();
        jbService.jb_gw_list(msgId, userTel, token, new ResponseListener(msgId) {
            @Override
            public void timeout() {
                // On timeout the spinner closes, a toast tells the user, and any pull-to-refresh
                // indicator is stopped.
                dialog.dismiss();
                showToast("响应超时");
                stopRefresh();
            }

            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                dialog.dismiss();
                // Stopping the refresh before parsing ends the indicator even when parsing fails
                // later.
                stopRefresh();
                try {
                    int status = response.getInt("status");
                    if (status == 0) {
                        JSONArray routes = response.getJSONArray("result");
                        for (int i = 0; i < routes.length(); i++) {
                            JSONObject gw = routes.getJSONObject(i);
                            GatewayInfo gatewayInfo = new GatewayInfo();
                            gatewayInfo.setOnline(gw.getInt("online"));
                            gatewayInfo.setSn(gw.getString("sn"));
                            gatewayInfo.setAlias(gw.getString("alias"));
                            gatewayInfo.setType(gw.optString("type"));
                            gatewayInfo.setRes_id(gw.optString("res_id"));
                            gatewayInfo.setRes_name(gw.optString("res_name"));
                            gatewayInfo.setProj_id(gw.optString("proj_id"));
                            gatewayInfo.setProj_name(gw.optString("proj_name"));

                            gwList.add(gatewayInfo);
                        }
                    } else {
                        // A non-zero status leaves mCurrentList and the adapter unchanged.
                        return;
                    }
                    // The new list replaces mCurrentList before the notice, adapter and EventBus
                    // post all read it.
                    mCurrentList = gwList;
                    if (CommonUtils.isListNotEmpty(mCurrentList)) {
                        add_notice.setVisibility(View.GONE);
                    } else {
                        add_notice.setVisibility(View.VISIBLE);
                    }
                    adapter.clearAndAddAll(mCurrentList);
                    adapter.notifyDataSetChanged();
                    // Other subscribers receive the same list instance that is now on screen.
                    EventBus.getDefault().post(new UpdateGatewayList(mCurrentList));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Guards against a list view that was never injected.
     */
    private void stopRefresh() {
        if (listView != null) {
            listView.stopRefresh();
        }
    }

    /**
     * Asks whether to leave (privilege 1) or unbind (privilege 0) the gateway; any other privilege
     * gets a dialog with no message. Confirm calls sendCmd; the dialog cannot be cancelled by back
     * or an outside touch.
     */
    private void showUnBindDialog(final GatewayInfo info) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(getResources().getString(R.string.hint));
        if (info.getPrivilege() == 1) {
            builder.setMessage(getResources().getString(R.string.whether_out_gateway));
        } else if (info.getPrivilege() == 0) {
            builder.setMessage(getResources().getString(R.string.whether_unbind_gateway));
        }
        builder.setPositiveButton(getResources().getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int which) {
                // Writing true to mShowing leaves the button's normal dismiss in place; writing
                // false would keep the dialog open.
                canCloseDialog(di, true);
                try {
                    sendCmd(info);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int which) {
                canCloseDialog(di, true);
                // Dismisses a newly created dialog from the builder rather than the one on screen;
                // the shown one closes through the button's own dismiss.
                builder.create().dismiss();
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }

    /**
     * Shows the spinner, starts the 8-s call timer and records the serial in Config before sending
     * quit or unbind. The reply comes back as a UserQuit or UnBindGw event, which cancels the
     * timer; if the timer fires first, CallHandler what 1 shows the cached list instead.
     */
    private void sendCmd(GatewayInfo info) throws JSONException {
        final int privilege = info.getPrivilege();
        dialog.show();
        addCallTimer();
        config.setCurrentSn(info.getSn());
        if (privilege == 1) {
            service.cmd_remote_gw_user_quit(MsgTool.buildMsgId(), userTel, token, info.getSn());
        } else if (privilege == 0) {
            service.cmd_remote_unbind_gw(MsgTool.buildMsgId(), userTel, token, info.getSn());
        }
    }

    /**
     * Handles the quit reply: status 0 refreshes the list from the server and shows a success
     * toast; any other status goes to checkStatus.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UserQuitEvent(UserQuit event) {
        if (event != null) {
            dialog.dismiss();
            removeCallTimer();
            if (event.getStatus() == 0) {
                isLoginOk = true;
                getGWList();
                showToast(getResources().getString(R.string.toast_quit_success));
            } else {
                checkStatus(event.getStatus());
            }
        }
    }

    /**
     * Same handling as UserQuitEvent, for the unbind reply.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UnBindGw(UnBindGw event) {
        if (event != null) {
            dialog.dismiss();
            removeCallTimer();
            if (event.getStatus() == 0) {
                isLoginOk = true;
                getGWList();
                showToast(getResources().getString(R.string.toast_unbind_success));
            } else {
                checkStatus(event.getStatus());
            }
        }
    }

    /**
     * Uses reflection on the parent class of the dialog's runtime class (Dialog for an
     * AlertDialog) to set its private mShowing flag. If the field lookup or the write fails, the
     * error is printed and nothing else happens.
     */
    private void canCloseDialog(DialogInterface di, boolean isClose) {
        Field field;
        try {
            field = di.getClass().getSuperclass().getDeclaredField("mShowing");
            field.setAccessible(true);
            field.set(di, isClose);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The order matters: views must be injected before theme and listView are used, EventBus
     * registered before any request can answer, and the dialog, database and intent extras set up
     * before getList, which needs all three.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // Registering here means the String, UserQuit and UnBindGw subscribers receive events
        // until onDestroy unregisters them.
        EventBus.getDefault().register(this);
        theme.setText(getResources().getString(R.string.title_add_gateway));
        // Captured once; init switches on this value, so a network change after creation is not
        // reflected there.
        netState = NetworkDetect.checkNetworkInfo(this);
        config = Config.getInstance();
        sp = SharedPreferenceHelper.getInstance(this, "userInfo");
        userTel = sp.getString("userTel");
        token = sp.getString("remote_token");
        // Config receives the saved token and user name so later commands use them.
        config.setRemoteToken(token);
        config.setUserName(userTel);
        pwd = sp.getString("userPwd");
        mgateway = sp.getString("gateway");
        gwToken = sp.getString("gateway_token");
        // One loading dialog shared by every request on this screen; it is created non-dismissable
        // by outside touches.
        dialog = new LoadingDialog(this, R.layout.view_tips_loading, "登录中....");
        dialog.setCanceledOnTouchOutside(false);
        db = x.getDb(((AppContext) getApplicationContext()).getDaoConfig());
        adapter = new GatewayAdapter(this);
        initSwipeMenuListview(listView);
        // Only pull-to-refresh is used; loading more is turned off and onLoadMore is empty.
        listView.setPullLoadEnable(false);
        listView.setAdapter(adapter);
        // Resets the force-logout flag in Config each time this screen is created.
        config.setForceLogout(false);
        // password is taken from the "token" extra; both values gate getList.
        if (getIntent() != null) {
            loginName = getIntent().getStringExtra("loginName");
            password = getIntent().getStringExtra("token");
        }

        getList();

        Message message = new Message();
        // Sends what 404 to the handler of mCurrentActivity; handler case 22 sends the same code
        // after storing a new token.
        message.what = 404;
        mCurrentActivity.handler.sendMessage(message);

        // A refresh re-queries the server unless NetworkDetect reports "NO NETWORK", in which case
        // it shows a toast and ends the refresh at once.
        listView.setXListViewListener(new XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                String netInfo = NetworkDetect.checkNetworkInfo(ManageGatewayActivity.this);
                if (!netInfo.equals("NO NETWORK")) {
                    getGWList();
                } else {
                    showToast(getResources().getString(R.string.toast_net_connect_fail));
                    stopRefresh();
                }
            }

            @Override
            public void onLoadMore() {
            }
        });
        // A swipe button works only while the remote client is connected; the dialog then picks
        // quit or unbind from the gateway's privilege. Returning false lets the list close the
        // menu as usual.
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                GatewayInfo info = adapter.getItem(position);
                if (RemoteNettyClient.getInstance().getConnectState() == RemoteNettyClient.CONNECTED) {
                    showUnBindDialog(info);
                } else {
                    showToast(getResources().getString(R.string.toast_not_connet_remote));
                }

                return false;
            }
        });
        // Reads the adapter item at the reported position minus one.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GatewayInfo info = adapter.getItem(position - 1);
                // Offline gateways (online 0) cannot be opened; this includes every entry in the
                // cached fallback list, since CallHandler marks those offline.
                if (info.getOnline() == 0) {
                    showToast(getString(R.string.gw_out_line));
                } else if (getCallingActivity() == null) {
                    // Opened from the smart-home tab or a push: log in to the gateway; the login
                    // reply (handler what 3) opens its home screen.
                    loginGateway(info);
                } else {
                    // Started for a result: hands back the chosen gateway under "setting_back"
                    // with result code 100 instead of logging in.
                    Intent intent = new Intent();
                    intent.putExtra("setting_back", info);
                    setResult(100, intent);
                    finishActivity();
                }
            }
        });
    }

    /**
     * Logs in to the chosen gateway through the server; the reply reaches the handler as what 3,
     * which opens MainActivity.
     */
    private void loginGateway(GatewayInfo info) {
        // Makes MyHandler case 3 accept the next login reply.
        hasClick = true;
        String sn = info.getSn();
        config.setCurrentSn(sn);
        // Key of user and serial, e.g. userTel "u1" and serial "sn9" give "u1sn9". When it differs
        // from the saved key, every Version row is deleted so data kept for another gateway is not
        // reused.
        String gwSn = userTel + sn;
        if (!mgateway.equals(gwSn)) {
            try {
                db.delete(Version.class);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        // Saves the new key and alias for later launches; mgateway itself keeps the value read in
        // onCreate.
        sp.putString("gateway", gwSn);
        sp.putString("gatewayName", info.getAlias());
        // As the home screen's gateway choice does: the peephole and intercom logins under the
        // gateway serial, before the remote login.
        icvss.equesUserLogOut();
        HomePageFragment.loginPeepholeAndIntercom(this, sn, null);
        try {
            dialog.show();
            // Both 8-s timers run: the call timer shows the cached list on what 1, the local timer
            // shows a login timeout on what 0. Case 3 cancels both once a reply arrives.
            addCallTimer();
            addLocalTimer();
            config.setUserName(userTel);
            config.setCurrentNetType(1);
            // Logs in with the saved remote token and pwd; a status 103 reply makes case 3 retry
            // once with an empty token.
            service.cmd_gateway_login(MsgTool.buildMsgId(), userTel, sn, sp.getString("remote_token"), pwd);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 初始化滑动菜单listview
     *
     * @param lv ListView
     */
    private void initSwipeMenuListview(SwipeMenuListView lv) {
        // Picks the menu from the row's view type, which comes from the adapter: type 0 gets the
        // unbind label, type 1 the quit label. Other types get no menu. The listener ignores which
        // item was pressed, because each menu has exactly one.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                switch (menu.getViewType()) {
                    case 0:
                        createMenu1(menu);
                        break;
                    case 1:
                        createMenu2(menu);
                        break;
                }
            }

            private void createMenu1(SwipeMenu menu) {
                SwipeMenuItem item1 = new SwipeMenuItem(getApplicationContext());
                item1.setBackground(new ColorDrawable(Color.RED));
                // 90 dp converted to pixels, e.g. 180 px at a density of 2.0.
                item1.setWidth(dp2px(90));
                item1.setTitle(getResources().getString(R.string.unbind_gateway));
                item1.setTitleSize(18);
                item1.setTitleColor(Color.WHITE);
                menu.addMenuItem(item1);
            }

            private void createMenu2(SwipeMenu menu) {
                SwipeMenuItem item1 = new SwipeMenuItem(getApplicationContext());
                item1.setBackground(new ColorDrawable(Color.RED));
                item1.setWidth(dp2px(90));
                item1.setTitle(getResources().getString(R.string.quit_gateway));
                item1.setTitleSize(18);
                item1.setTitleColor(Color.WHITE);
                menu.addMenuItem(item1);
            }
        };
        lv.setMenuCreator(creator);
        // Only a swipe to the left opens the menu.
        lv.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
    }

    /**
     * applyDimension scales by display density and the cast truncates, e.g. 90 dp at density 2.625
     * is 236.25, which becomes 236.
     */
    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    protected void onResume() {
        // Each time the screen comes back, the gateway client singleton is uninitialised, so no
        // direct gateway connection stays open while this list is shown.
        GatewayNettyClient.getInstance().uninit();
        // Clears the "isBindGw" flag whenever it was set.
        if (sp.getBoolean("isBindGw")) {
            sp.putBoolean("isBindGw", false);
        }
        super.onResume();
    }

    /**
     * Gets the gateway client singleton and connects it.
     */
    private void connectGw() {
        nettyClient = GatewayNettyClient.getInstance();
        nettyClient.connect();
    }

    @Event({R.id.press_back, R.id.btn_add})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.press_back:
                // Clearing search drops this activity's reference to the running LAN search.
                search = null;
                onBackPressed();
                break;
            case R.id.btn_add:
                // 停止搜索
                search = null;
                showSearchGatewayDialog();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // finish after super makes sure the activity ends even if the default handling did not
        // finish it.
        super.onBackPressed();
        finish();
    }

    /**
     * show runs before the window's content view is set, so the custom layout replaces the
     * standard dialog content; the zero-colour drawable makes the window background transparent.
     * The search option needs Wi-Fi and uses request code 210; the scan option uses 203. Both are
     * handled in onActivityResult.
     */
    private void showSearchGatewayDialog() {
        final AlertDialog tDialog = new AlertDialog.Builder(this).create();

        tDialog.show();
        View view = LayoutInflater.from(this).inflate(R.layout.add_gateway_dialog, null);
        Window window = tDialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.setContentView(view);
        //获取布局中几个组件的实例
        LinearLayout ll_sou = (LinearLayout) view.findViewById(R.id.ll_sou);
        LinearLayout ll_shao = (LinearLayout) view.findViewById(R.id.ll_shao);
        ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tDialog.dismiss();
            }
        });
        //搜索添加设备
        ll_sou.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tDialog.dismiss();
                String netInfo = NetworkDetect.checkNetworkInfo(mCurrentActivity);
                // Compares with the exact string NetworkDetect returns for Wi-Fi, which
                // searchGateway and handler cases 0 and 1 also test.
                if (netInfo.equals("WIFI: CONNECTED")) {
                    Intent intent = new Intent(ManageGatewayActivity.this, SearchGwActivity.class);
                    startActivityForResult(intent, 210);
                } else {
                    // The toast appears only while mCurrentActivity is this screen.
                    if (mCurrentActivity instanceof ManageGatewayActivity) {
                        Toast.makeText(ManageGatewayActivity.this, getResources().getString(R.string.toast_search_in_wifi), Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        //扫描二维码
        ll_shao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tDialog.dismiss();
                Intent intent = new Intent(mCurrentActivity, CaptureActivity.class);
                startActivityForResult(intent, 203);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Result 211 means the search found a gateway that may already be listed: every entry with
        // the same serial takes its IP, port and alias, and the adapter is refilled.
        if (requestCode == 210 && resultCode == 211) {
            GatewayInfo info = (GatewayInfo) intent.getSerializableExtra("search_back");
            if (info != null) {
                for (GatewayInfo info2 : mCurrentList) {
                    if (info2.getSn().equals(info.getSn())) {
                        info2.setIp(info.getIp());
                        info2.setPort(info.getPort());
                        info2.setAlias(info.getAlias());
                    }
                }
                adapter.clearAndAddAll(mCurrentList);
                adapter.notifyDataSetInvalidated();
            }
        }
        // Result 212 appends the found gateway to the adapter and hides the empty notice.
        if (requestCode == 210 && resultCode == 212) {
            GatewayInfo info = (GatewayInfo) intent.getSerializableExtra("search_back");
            adapter.add(info);
            adapter.notifyDataSetInvalidated();
            add_notice.setVisibility(View.GONE);
        }
        // QR result: result_type 1 carries the scanned text, which must pass CheckInput.validCode
        // before the bind dialog appears; result_type 2 means the scan failed. A missing extras
        // bundle returns before super is called.
        if (requestCode == 203 && intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle == null) {
                return;
            }
            if (bundle.getInt("result_type") == 1) {
                final String result = bundle.getString("result_string");
                if (CheckInput.validCode(result)) {
                    showResultDialog(result);
                } else {
                    showToast(getResources().getString(R.string.toast_qrcode_inlegal));
                }
            } else if (bundle.getInt("result_type") == 2) {
                if (mCurrentActivity instanceof ManageGatewayActivity) {
                    showToast(getResources().getString(R.string.toast_qrcode_scan_fail));
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Titled with the scanned code. Bind builds currentInfo with that serial, a fixed alias and
     * userTel, then sends the bind with the credentials in preferences; handler case 10 completes
     * it. "Scan again" restarts the scanner with request code 203.
     */
    private void showResultDialog(final String result) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(result);
        builder.setMessage(getResources().getString(R.string.whether_bind_gateway));
        builder.setPositiveButton(getResources().getString(R.string.bind), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int which) {
                try {
                    currentInfo = new GatewayInfo();
                    currentInfo.setSn(result);
                    currentInfo.setAlias("示例家庭网关");
                    currentInfo.setUserTel(userTel);
                    service.cmd_remote_bind_gw(MsgTool.buildMsgId(), sp.getString("userTel"), sp.getString("remote_token"), result);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.scan_again), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface di, int which) {
                Intent intent = new Intent(mCurrentActivity, CaptureActivity.class);
                startActivityForResult(intent, 203);
            }
        });
        builder.create().show();
    }

    /**
     * Entry point for a login from a notification: stores the bundle whose "gatewaySn" handler
     * case 1 later matches, sets the flag, and runs init; exceptions are printed and dropped.
     */
    public void loginGatewy4push(Bundle restartBundle) {
        this.restartBundle = restartBundle;
        isFromNotification = true;
        try {
            init();
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (DbException e) {
            e.printStackTrace();
        }

    }

    private Bundle restartBundle;

    /**
     * With the "isOutTime" extra true it shows the cached gateways for userTel, all marked
     * offline, and starts a LAN search to fill their addresses. Otherwise it picks the login path
     * from netState: no network shows a toast; Wi-Fi and mobile send the same requests and start
     * the 8-s call timer. Any other netState matches no case, so the spinner shown here is left
     * open.
     */
    private void init() throws JSONException, DbException {
        Intent intent = getIntent();
        boolean isOutTime = intent.getBooleanExtra("isOutTime", false);
        if (isOutTime) {
            List<GatewayInfo> list = service.queryAllGwTable(db, userTel);
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    // Cached gateways start as offline, so they cannot be opened until fresher
                    // data arrives.
                    list.get(i).setOnline(0);
                }
                mCurrentList = list;
                searchGateway();
                adapter.clearAndAddAll(mCurrentList);
                adapter.notifyDataSetInvalidated();

                add_notice.setVisibility(View.GONE);
            }
        } else {
            dialog.show();
            add_notice.setVisibility(View.GONE);
            switch (netState) {
                case "NO NETWORK":
                    dialog.dismiss();
                    if (mCurrentActivity instanceof ManageGatewayActivity) {
                        Toast.makeText(this, getString(R.string.no_network), Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "WIFI: CONNECTED":
                    // A stored token and phone number, both non-null and non-empty, take
                    // precedence: only the token login is sent and the list query is skipped.
                    if (config.getSzToken() != null && config.getMoblePhone() != null && !config.getSzToken().equals("") && !config.getMoblePhone().equals("")) {
                        reservice.cmd_remote_sz_token_login(MsgTool.buildMsgId(), config.getMoblePhone(), config.getSzToken());
                    } else {
                        if (isNeedTokenLogin) {
                            reservice.cmd_remote_user_login_token(MsgTool.buildMsgId(), sp.getString("userTel"), sp.getString("remote_token"));
                        }
                        // An empty token means the list is queried with the saved password
                        // instead.
                        if (!token.equals("")) {
                            service.cmd_remote_query_gw_list_token(MsgTool.buildMsgId(), userTel, token);
                        } else {
                            service.cmd_remote_query_gw_list(MsgTool.buildMsgId(), userTel, pwd);
                        }
                    }
                    addCallTimer();
                    break;
                case "3G: CONNECTED":
                    if (config.getSzToken() != null && config.getMoblePhone() != null && !config.getSzToken().equals("") && !config.getMoblePhone().equals("")) {
                        reservice.cmd_remote_sz_token_login(MsgTool.buildMsgId(), config.getMoblePhone(), config.getSzToken());
                    } else {
                        if (isNeedTokenLogin) {
                            reservice.cmd_remote_user_login_token(MsgTool.buildMsgId(), sp.getString("userTel"), sp.getString("remote_token"));
                        }
                        if (!token.equals("")) {
                            service.cmd_remote_query_gw_list_token(MsgTool.buildMsgId(), userTel, token);
                        } else {
                            service.cmd_remote_query_gw_list(MsgTool.buildMsgId(), userTel, pwd);
                        }
                    }
                    addCallTimer();
                    break;
            }
        }
    }

    /**
     * Runs only on Wi-Fi. Each callback adds found gateways that have a serial and are not yet in
     * initSearchList, then posts the whole list as what 2, where matching entries in mCurrentList
     * take the IP and port. An empty or null result posts nothing.
     */
    private void searchGateway() {
        String netInfo = NetworkDetect.checkNetworkInfo(this);
        if (netInfo.equals("WIFI: CONNECTED")) {
            if (search != null)
                search = null;
            // The new search replaces any earlier reference before its callback is registered and
            // it starts.
            search = new SearchGateway(false);
            search.registerNetworkCallback(new SearchGateway.NetworkInfoCallback() {
                @Override
                public void receiveData(String msg) {
                    Log.d("GatewayActivity***", msg);
                }

                @Override
                public void addressInfoCallback(List<GatewayInfo> _list) {
                    if (_list != null && !_list.isEmpty()) {
                        for (GatewayInfo info : _list) {
                            if (info != null && !TextUtils.isEmpty(info.getSn())) {
                                if (!isExist(initSearchList, info)) {
                                    initSearchList.add(info);
                                }
                            }
                            System.out.print("GatewayActivity" + info.getIp());
                        }

                        Message msg = new Message();
                        msg.obj = initSearchList;
                        msg.what = 2;
                        handler.sendMessage(msg);
                    }
                }

                @Override
                public void findIpAndPortSocketTimeOut(IOException e) {

                }
            });
            search.start();
        }
    }

    /**
     * Copies the first SzUser row whose phoneNum equals userTel into Config; init and handler case
     * 3 then prefer this token. No row leaves Config as it was.
     */
    private void setSzInfoToConfig() {
        try {
            szUser = db.selector(SzUser.class).where("phoneNum", "=", userTel).findFirst();
            if (szUser != null) {
                config.setSzToken(szUser.getToken());
                config.setMoblePhone(szUser.getPhoneNum());
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Confirming clears both saved tokens and leaves the screen, so the next start cannot reuse
     * the rejected token.
     */
    private void showTokenOutTimeDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mCurrentActivity);
        builder.setTitle(getResources().getString(R.string.hint));
        builder.setMessage(getResources().getString(R.string.token_expired));
        builder.setPositiveButton(getString(R.string.I_know), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sp.putString("remote_token", "");
                sp.putString("gateway_token", "");
                ManageGatewayActivity.this.onBackPressed();
            }
        });
        builder.create().show();
    }

    /**
     * Same clean-up as showTokenOutTimeDialog, with the message for a login from another place.
     */
    private void showTokenNoUserDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(mCurrentActivity);
        builder.setTitle(getResources().getString(R.string.hint));
        builder.setMessage(getResources().getString(R.string.account_other_place_login));
        builder.setPositiveButton(getString(R.string.I_know), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                sp.putString("remote_token", "");
                sp.putString("gateway_token", "");
                ManageGatewayActivity.this.onBackPressed();
            }
        });
        builder.create().show();
    }

    /**
     * Cancelling all three timers here keeps timeouts and periodic queries from firing while the
     * screen is not in front.
     */
    @Override
    protected void onPause() {
        // 停止搜索
        if (search != null) {
            search = null;
        }
        removeCallTimer();
        removeLocalTimer();
        removeGateWayTimer();
        super.onPause();
    }

    /**
     * Besides stopping the search and timers, it unregisters from EventBus and drops pending
     * MyHandler messages, so no late reply touches this destroyed activity's views.
     */
    @Override
    protected void onDestroy() {
        if (search != null) {
            search.uninit();
        }
        EventBus.getDefault().unregister(this);
        removeCallTimer();
        removeLocalTimer();
        removeGateWayTimer();
        handler.removeCallbacksAndMessages(null);
        mCurrentList = null;
        // Swaps in an empty layout before the activity is torn down.
        setContentView(R.layout.view_null);
        super.onDestroy();
    }

    /**
     * Linear scan by serial; entries or a probe with a null or empty serial never match. For
     * example, a list [null, {sn "A"}] and a probe {sn "A"} returns true at index 1.
     */
    public boolean isExist(List<GatewayInfo> list, GatewayInfo info) {
        for (int i = 0; i < list.size(); i++) {
            GatewayInfo temp = list.get(i);
            if (temp == null || TextUtils.isEmpty(temp.getSn()))
                continue;
            if (info == null || TextUtils.isEmpty(info.getSn()))
                continue;
            if (temp.getSn().equals(info.getSn())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 更新UI的handler
     */
    public final Handler handler = new MyHandler(this);
    /**
     * 响应超时时间
     */
    protected void addLocalTimer() {
        // One-shot: after 8000 ms it posts what 0 to mhandler from the timer thread unless
        // removeLocalTimer ran first.
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 0;
                if (mhandler != null)
                    mhandler.sendMessage(msg);
            }
        }, 8000L);
    }

    /**
     * Cancels and forgets the timer; safe to call when none is running.
     */
    protected void removeLocalTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * One-shot: after 8000 ms it posts what 1 to mhandler; a reply arriving first cancels it
     * through removeCallTimer.
     */
    protected void addCallTimer() {
        mCallTimer = new Timer();
        mCallTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 1;
                if (mhandler != null)
                    mhandler.sendMessage(msg);
            }
        }, 8000L);
    }

    protected void removeCallTimer() {
        if (mCallTimer != null) {
            mCallTimer.cancel();
            mCallTimer = null;
        }
    }

    /**
     * First run after 12000 ms, then every 12000 ms, on the timer's thread rather than the main
     * thread. A query goes out only when a network exists, by token when one is saved, otherwise
     * by password.
     */
    protected void addGateWayTimer() {
        getGateWayTimer = new Timer();
        getGateWayTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                try {
                    String netInfo = NetworkDetect.checkNetworkInfo(mCurrentActivity);
                    if (!netInfo.equals("NO NETWORK")) {
                        if (!token.equals("")) {
                            service.cmd_remote_query_gw_list_token(MsgTool.buildMsgId(), userTel, token);
                        } else {
                            service.cmd_remote_query_gw_list(MsgTool.buildMsgId(), userTel, pwd);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, 12000, 12000);
    }

    protected void removeGateWayTimer() {
        if (getGateWayTimer != null) {
            getGateWayTimer.cancel();
            getGateWayTimer = null;
        }
    }

    /**
     * Holds the activity weakly so pending messages do not keep it alive. Every case calls
     * mActivity.get(), and the whole switch sits in a try/catch on Exception, so a cleared
     * reference or a wrong payload is printed and the message dropped.
     */
    public static class MyHandler extends Handler {
        private final WeakReference<ManageGatewayActivity> mActivity;
        public MyHandler(ManageGatewayActivity activity) {
            mActivity = new WeakReference<ManageGatewayActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            try {
                switch (msg.what) {
                    // Connection failure: cancels the login timer, closes the spinner and shows a
                    // toast if this screen is in front.
                    case -10:
                        mActivity.get().removeLocalTimer();
                        mActivity.get().dialog.dismiss();
                        if (mCurrentActivity instanceof ManageGatewayActivity) {
                            Toast.makeText(mCurrentActivity, mActivity.get().getResources().getString(R.string.pppp_status_connect_failed), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // Carries a status in arg1 plus "responseText" and "token" in the data. A
                    // non-empty token is saved and the list re-queried with it. A non-empty text
                    // with a non-zero status logs the user out: it shows the text, deletes this
                    // user's SzUser rows, clears the stored tokens and password, broadcasts the
                    // text and calls exitBW.
                    case 22:
                        //收到返回message
                        final int status = msg.arg1;
                        Bundle bundle = msg.getData();
                        String remoteResponse = bundle.getString("responseText");
                        String token = bundle.getString("token");
                        if (token != null && !token.equals("")) {
                            mActivity.get().sp.putString("remote_token", token);
                            if (!token.equals("")) {
                                Message msg3 = new Message();
                                msg3.what = 404;
                                mCurrentActivity.handler.sendMessage(msg3);
                                try {
                                    mActivity.get().service.cmd_remote_query_gw_list_token(MsgTool.buildMsgId(), mActivity.get().userTel, token);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        if (remoteResponse != null && !remoteResponse.equals("")) {
                            if (status != 0) {
                                mActivity.get().showToast(remoteResponse);
                                try {
                                    mActivity.get().db.delete(SzUser.class, WhereBuilder.b().and("phoneNum", "=", mActivity.get().userTel));
                                } catch (DbException e) {
                                    e.printStackTrace();
                                }
                                Intent intent = new Intent("tc.baiwei.receiver.interprocess");
                                intent.putExtra("responseText", remoteResponse);
                                mActivity.get().config.setMoblePhone("");
                                mActivity.get().config.setSzToken("");
                                mActivity.get().sp.putString("userPwd", "");
                                mActivity.get().sp.putString("gateway_token", "");
                                mActivity.get().sp.putString("remote_token", "");
                                mActivity.get().sendBroadcast(intent);
                                ((AppContext) mActivity.get().getApplicationContext()).exitBW();
                            }
                        }
                        break;
                    // List reply with a token: stores the token, cancels the call timer, stamps
                    // userTel on each gateway and writes the list to the table. An empty list
                    // shows the notice; otherwise, on Wi-Fi, a LAN search starts to fill addresses
                    // before the adapter is refilled.
                    case 0:
                        mActivity.get().mCurrentList = (List<GatewayInfo>) msg.obj;
                        Bundle bundle1 = msg.getData();
                        String token1 = bundle1.getString("token");
                        mActivity.get().sp.putString("remote_token", token1);

                        mActivity.get().removeCallTimer();
                        if (mActivity.get().mCurrentList != null && mActivity.get().mCurrentList.size() > 0) {
                            for (int i = 0; i < mActivity.get().mCurrentList.size(); i++) {
                                mActivity.get().mCurrentList.get(i).setUserTel(mActivity.get().userTel);
                            }
                        }
                        // Writes the table before the empty check, so the table is written even
                        // when the list is empty.
                        mActivity.get().service.insertGwTable(mActivity.get().db, mActivity.get().mCurrentList);
                        if (mActivity.get().mCurrentList.isEmpty()) {
                            mActivity.get().add_notice.setVisibility(View.VISIBLE);
                            mActivity.get().dialog.dismiss();
                        } else {
                            String netInfo = NetworkDetect.checkNetworkInfo(mCurrentActivity);
                            if ("WIFI: CONNECTED".equals(netInfo)) {
                                mActivity.get().searchGateway();
                            }

                            mActivity.get().adapter.clearAndAddAll(mActivity.get().mCurrentList);
                            mActivity.get().adapter.notifyDataSetInvalidated();

                            mActivity.get().dialog.dismiss();
                        }
                        mActivity.get().stopRefresh();
                        mActivity.get().setSzInfoToConfig();
                        break;
                    // List reply without a token: same as case 0, but the table is written only
                    // when the list has entries. After a notification start it then looks for the
                    // gateway whose serial equals "gatewaySn" and logs in to it, which leads to
                    // case 3.
                    case 1:
                        mActivity.get().isLoginOk = true;
                        mActivity.get().mCurrentList = (List<GatewayInfo>) msg.obj;
                        mActivity.get().removeCallTimer();
                        if (mActivity.get().mCurrentList != null && mActivity.get().mCurrentList.size() > 0) {
                            for (int i = 0; i < mActivity.get().mCurrentList.size(); i++) {
                                mActivity.get().mCurrentList.get(i).setUserTel(mActivity.get().userTel);
                            }
                            mActivity.get().service.insertGwTable(mActivity.get().db, mActivity.get().mCurrentList);
                        }
                        if (mActivity.get().mCurrentList.isEmpty()) {
                            mActivity.get().add_notice.setVisibility(View.VISIBLE);
                            mActivity.get().dialog.dismiss();
                        } else {
                            String netInfo = NetworkDetect.checkNetworkInfo(mCurrentActivity);
                            if ("WIFI: CONNECTED".equals(netInfo)) {
                                mActivity.get().searchGateway();
                            }

                            mActivity.get().adapter.clearAndAddAll(mActivity.get().mCurrentList);
                            mActivity.get().adapter.notifyDataSetInvalidated();

                            mActivity.get().dialog.dismiss();
                        }
                        mActivity.get().stopRefresh();
                        mActivity.get().setSzInfoToConfig();

                        if (mActivity.get().isFromNotification && mActivity.get().mCurrentList != null && mActivity.get().mCurrentList.size() > 0) {
                            for (int i = 0; i < mActivity.get().mCurrentList.size(); i++) {
                                GatewayInfo info = mActivity.get().mCurrentList.get(i);
                                String sn = info.getSn();
                                if (sn.equals(mActivity.get().restartBundle.getString("gatewaySn"))) {
                                    mActivity.get().loginGateway(info);
                                    break;
                                }
                            }
                        }
                        break;
                    // Acts only while this screen is in front. Copies IP and port from each
                    // searched gateway onto every listed gateway with the same serial; null
                    // entries on either side are skipped. E.g. a search hit for sn "A" at a new IP
                    // updates entry "A" and leaves the rest as they were.
                    case 2:
                        if (mCurrentActivity instanceof ManageGatewayActivity) {
                            mActivity.get().initSearchList = (List<GatewayInfo>) msg.obj;
                            if (mActivity.get().initSearchList != null && !mActivity.get().initSearchList.isEmpty()) {
                                if (mActivity.get().mCurrentList != null && !mActivity.get().mCurrentList.isEmpty()) {
                                    for (GatewayInfo info : mActivity.get().initSearchList) {
                                        for (GatewayInfo info2 : mActivity.get().mCurrentList) {
                                            if (info2 == null || info == null)
                                                continue;
                                            if (info2.getSn().equals(info.getSn())) {
                                                info2.setIp(info.getIp());
                                                info2.setPort(info.getPort());
                                            }
                                        }
                                    }
                                }
                            }
                            mActivity.get().adapter.clearAndAddAll(mActivity.get().mCurrentList);
                            mActivity.get().adapter.notifyDataSetChanged();
                            mActivity.get().dialog.dismiss();
                        }
                        break;
                    // Gateway login reply. Cancels both timers and saves the account type as
                    // "isAdmin"; a Config token replaces the reply's gwToken. Status 0 opens
                    // MainActivity with the full list, the matching gateway and its project name.
                    // Status 103 retries the login with an empty token; another specific status
                    // shows the offline toast; the rest go to checkStatus.
                    case 3:
                        if (!hasClick) {
                            return;
                        }
                        mActivity.get().search = null;
                        mActivity.get().removeLocalTimer();
                        mActivity.get().removeCallTimer();
                        Bundle bundle2 = msg.getData();
                        int status2 = bundle2.getInt("status");
                        int type = bundle2.getInt("type");
                        int need_sync_time = bundle2.getInt("need_sync_time");
                        String gwToken = bundle2.getString("gwToken");
                        if (mActivity.get().config.getSzToken() != null && !mActivity.get().config.getSzToken().equals("")) {
                            gwToken = mActivity.get().config.getSzToken();
                        }

                        mActivity.get().sp.putInt("isAdmin", type);
                        // Keeps the earlier saved gateway token when neither the reply nor Config
                        // supplies one.
                        if (gwToken != null) {
                            mActivity.get().sp.putString("gateway_token", gwToken);
                        }
                        mActivity.get().dialog.dismiss();
                        if (status2 == 0) {
                            if (mActivity.get().search != null) {
                                mActivity.get().search.stopProcess();
                            }

                            Intent intent = new Intent();
                            intent.setComponent(new ComponentName(mActivity.get(), MainActivity.class));
                            intent.putExtra("need_sync_time", need_sync_time);
                            // The list is passed as Serializable, so MainActivity gets it through
                            // the intent extras.
                            intent.putExtra("list", (Serializable) mActivity.get().mCurrentList);
                            // The home screen's title and its check that the gateway is still listed.
                            for (GatewayInfo info : mActivity.get().mCurrentList) {
                                if (info.getSn().equals(mActivity.get().config.getCurrentSn())) {
                                    intent.putExtra("GatewayInfo", info);
                                    intent.putExtra("project_name", info.getProj_name());
                                }
                            }
                            if (mActivity.get().isFromNotification) {
                                intent.putExtra("restartBundle", mActivity.get().restartBundle);
                                mActivity.get().isFromNotification = false;
                            }
                            mActivity.get().startActivity(intent);
                            // Cleared only on success, so failed or retried logins keep accepting
                            // replies.
                            hasClick = false;
                            // commit writes the cleared "stateCache" preferences at once, before
                            // the new screen reads them.
                            mActivity.get().getSharedPreferences("stateCache", Context.MODE_PRIVATE).edit().clear().commit();
                        } else if (status2 == 103) {
                            try {
                                // No timers are restarted for the retry; hasClick is still true,
                                // so its reply comes back through this case.
                                mActivity.get().service.cmd_gateway_login(MsgTool.buildMsgId(), mActivity.get().userTel, mActivity.get().config.getCurrentSn(), "", mActivity.get().pwd);
                            } catch (JSONException e1) {
                                e1.printStackTrace();
                            }
                        } else if (status2 == 1073750277) {
                            mActivity.get().dialog.dismiss();
                            if (mCurrentActivity instanceof ManageGatewayActivity) {
                                Toast.makeText(mCurrentActivity, mActivity.get().getResources().getString(R.string.toast_gateway_offline), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            mActivity.get().checkStatus(status2);
                            mActivity.get().dialog.dismiss();
                        }
                        break;
                    case 4:
                        break;
                    // This code and the next one each open a dialog that clears the saved tokens
                    // and leaves the screen.
                    case 1073750022:
                        mActivity.get().showTokenOutTimeDialog();
                        break;
                    case 1073750023:
                        mActivity.get().showTokenNoUserDialog();
                        break;
                    // Bind reply with an Integer status in obj. Status 0 shows a toast, saves
                    // currentInfo and appends it to the adapter; one specific status shows the
                    // bind-failed toast and closes the spinner; other statuses go to checkStatus.
                    case 10:
                        int status3 = (Integer) msg.obj;
                        if (status3 == 0) {
                            mActivity.get().dialog.dismiss();
                            if (mCurrentActivity instanceof ManageGatewayActivity) {
                                mActivity.get().showToast(mActivity.get().getResources().getString(R.string.toast_bind_success));
                            }
                            try {
                                mActivity.get().db.saveBindingId(mActivity.get().currentInfo);
                            } catch (DbException e1) {
                                e1.printStackTrace();
                            }
                            mActivity.get().adapter.add(mActivity.get().currentInfo);
                            mActivity.get().adapter.notifyDataSetInvalidated();
                        } else if (status3 == 1073750273) {
                            if (mCurrentActivity instanceof ManageGatewayActivity) {
                                mActivity.get().showToast(mActivity.get().getResources().getString(R.string.toast_bind_fail));
                            }
                            mActivity.get().dialog.dismiss();
                        } else {
                            mActivity.get().checkStatus(status3);
                        }
                        break;
                    case 20:
                        break;
                    // Any code not listed is treated as a status and passed to checkStatus; codes
                    // 4 and 20 are ignored on purpose.
                    default:
                        mActivity.get().checkStatus(msg.what);
                        break;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Runs after every case except case 3's early return.
            super.handleMessage(msg);

        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key drops the search reference before the default handling, which calls
        // onBackPressed.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (search != null)
                search = null;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Handles the two timer timeouts. Unlike MyHandler it has no try/catch.
     */
    private static class CallHandler extends Handler {
        private final WeakReference<ManageGatewayActivity> mActivity;

        public CallHandler(ManageGatewayActivity activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Login timeout from addLocalTimer: closes the spinner and, if this screen is in
                // front, shows a centred toast.
                case 0:
                    mActivity.get().dialog.dismiss();
                    if (mCurrentActivity instanceof ManageGatewayActivity) {
                        Toast toast = Toast.makeText(mCurrentActivity, mActivity.get().getResources().getString(R.string.toast_login_overtime), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }
                    break;
                // Response timeout from addCallTimer: closes the spinner and cancels the login
                // timer. If this screen is in front, it falls back to the cached gateways for
                // userTel, all marked offline, starts a LAN search and shows them. For example,
                // three cached rows appear as three offline entries that refuse taps until a fresh
                // list arrives.
                case 1:
                    mActivity.get().dialog.dismiss();
                    mActivity.get().removeLocalTimer();
                    if (mCurrentActivity instanceof ManageGatewayActivity) {
                        Toast toast = Toast.makeText(mCurrentActivity, mActivity.get().getResources().getString(R.string.toast_response_overtime), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        mActivity.get().stopRefresh();

                        List<GatewayInfo> list = mActivity.get().service.queryAllGwTable(mActivity.get().db, mActivity.get().userTel);
                        if (list != null) {
                            for (int i = 0; i < list.size(); i++) {
                                list.get(i).setOnline(0);
                            }
                            mActivity.get().mCurrentList = list;
                            mActivity.get().searchGateway();
                            mActivity.get().adapter.clearAndAddAll(mActivity.get().mCurrentList);
                            mActivity.get().adapter.notifyDataSetInvalidated();
                            mActivity.get().add_notice.setVisibility(View.GONE);
                        }
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    }
}
