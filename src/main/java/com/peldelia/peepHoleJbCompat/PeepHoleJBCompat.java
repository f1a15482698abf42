/*
 * Brings the app, on opening from a push, into a ready state for one gateway and peephole. It
 * connects to the remote server, gets a server token, logs into the gateway and checks the
 * gateway's configuration version; when the device module is out of date, it re-reads the
 * door-lock devices into the local database. The constructor starts this chain, and each step
 * continues from the previous step's response listener, so the steps always run in that order.
 * State is shared through the Config singleton, the userInfo preferences and the two token fields,
 * which toTargetActivity passes to the video-call screen.
 */
package com.peldelia.peepHoleJbCompat;

import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Log;

import com.renvelor.brc.AppContext;
import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.eques.VideoCallActivity;
import com.peldelia.bean.Config;
import com.peldelia.bean.DeviceModel;
import com.peldelia.bean.Version;
import com.peldelia.network.RemoteNettyClient;
import com.peldelia.network.ResponseHelper;
import com.peldelia.network.ResponseListener;
import com.peldelia.serviceImpl.GwService;
import com.peldelia.serviceImpl.JBService;
import com.peldelia.utils.JsonUtil;
import com.peldelia.utils.MsgTool;
import com.peldelia.utils.SharedPreferenceHelper;
import com.peldelia.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class PeepHoleJBCompat {
    private static final String TAG = "PeepHoleJBCompat";
    private final String user;
    protected String pwd;
    private final String gatewaySn;
    private GwService service;
    private final String peepholeSn;
    /**
     * Server token. It is set from Config in init or from the token reply, and stays null until
     * one of them runs.
     */
    private String remoteToken;
    /**
     * Gateway token. It comes from preferences when the same gateway was logged in before,
     * otherwise from the gateway login reply.
     */
    private String gateWayToken;
    /**
     * Intent extra keys for the video-call screen. GATEWAY_TOKEN also names the preference that
     * holds the saved gateway token.
     */
    public static final String GATEWAY_TOKEN = "gateway_token";
    public static final String TOKEN = "token_server";
    public static final String USER_TEL = "user_tel";
    public static final String COMPAT_JB_PUSH = "compat_jb_push";

    public PeepHoleJBCompat(String user, String pwd, String gatewaySn, String peepholeSn) {
        this.user = user;
        this.pwd = pwd;
        this.gatewaySn = gatewaySn;
        this.peepholeSn = peepholeSn;
        service = new GwService();
        // Every field the chain uses is assigned above, so init must stay last.
        init();
    }

    /**
     * Opens the video-call screen at any time, independent of how far the chain has progressed.
     */
    public void toTargetActivity() {
        relyToActivity();
    }

    private void relyToActivity() {
        Intent intent = new Intent(AppContext.getInstance(), VideoCallActivity.class);
        intent.putExtra("uid", "");
        intent.putExtra("callHasVideo", true);
        intent.putExtra("name", peepholeSn);
        intent.putExtra("fromPush", true);
        intent.putExtra("gatewaySn", gatewaySn);
        intent.putExtra(COMPAT_JB_PUSH, true);
        // The tokens are whatever the chain has stored at call time, and either may still be null.
        intent.putExtra(TOKEN, remoteToken);
        intent.putExtra(GATEWAY_TOKEN, gateWayToken);
        intent.putExtra(USER_TEL, user);
        // Required because the activity is started from the application context rather than from
        // an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppContext.getInstance().startActivity(intent);
    }

    private void init() {
        Config config = Config.getInstance();
        config.setCurrentNetType(1);
        config.setUserName(user);
        SharedPreferenceHelper spFile = SharedPreferenceHelper.getInstance(AppContext.getInstance(), "userInfo");
        spFile.putString("gateway_sn", gatewaySn);
        // 连接服务器
        if (RemoteNettyClient.CONNECTED != RemoteNettyClient.getInstance().getConnectState()) {
            // With no connection, the chain starts from connect, and the token and login steps
            // follow from its success callback.
            connect();
        } else {
            // Already connected: reuse the server token held in Config, or fetch one first if it
            // is empty.
            String token2 = Config.getInstance().getRemoteToken();
            if (TextUtils.isEmpty(token2)) {
                getToken();
            } else {
                remoteToken = token2;
                Config instance = Config.getInstance();
                String currentSn = instance.getCurrentSn();
                // An empty current serial means no gateway login is recorded; a failed or
                // timed-out gateway login resets it to "", which leads here.
                if (TextUtils.isEmpty(currentSn)) {
                    Log.d(TAG, "没有登录过网关 ");
                    // 没有登录过网关，直接登陆
                    loginGateWayByToken();
                } else {
                    // Same gateway as last time, so the saved gateway token is reused and the
                    // login step is skipped.
                    if (currentSn.equals(gatewaySn)) {
                        // 之前登陆过一样的，直接从sp获取token
                        gateWayToken = spFile.getString(GATEWAY_TOKEN);
                        gatewayCfgQuery();
                    } else {
                        Log.d(TAG, "与当前网关不同");
                        // A different gateway was active, so the current activity goes back to the
                        // gateway list and the state map is cleared before logging into the new
                        // one.
                        if (BaseActivity.mCurrentActivity != null) {
                            ((AppContext) BaseActivity.mCurrentActivity
                                    .getApplicationContext()).backToGwList();
                        }
                        BaseActivity.getStateMap().clear();
                        // The login runs 200 ms later on the Timer's own thread, not on the
                        // calling thread.
                        Timer timer = new Timer();
                        timer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                loginGateWayByToken();
                            }
                        }, 200);
                    }
                }
            }
        }
    }

    private void getToken() {
        // A token request is sent only when the login-server state is not 2; otherwise nothing is
        // sent and the chain stops here.
        int loginServerState = JBService.getLoginServerState();
        if (loginServerState != 2) {
            // 开始登陆
            GetTokenListen listen = new GetTokenListen(MsgTool.buildMsgId());
            JBService jbService = new JBService();
            // The listener goes straight to jb_app_gettoken together with its message id, whereas
            // the gateway commands register theirs with ResponseHelper.
            jbService
                    .jb_app_gettoken(listen.getMsgId(), user, user, pwd, "312", listen);
        }
    }

    /**
     * 向网关发送网关配置文件版本查询
     */
    private void gatewayCfgQuery() {
        // A JSONException while building the command is only printed, so the chain ends without a
        // toast.
        try {
            Log.d(TAG, "网关配置文件版本查询");
            // The listener is registered under a fresh message id before the command carrying that
            // id is sent.
            GateWayCfgQueListen listen = new GateWayCfgQueListen(MsgTool.buildMsgId());
            ResponseHelper.addListener(listen);
            service.cmd_gateway_cfg_ver_query(listen.getMsgId(), user, gatewaySn, gateWayToken);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles the configuration-version reply. On status 0 it takes the device module entry and
     * compares it with the versions stored locally.
     */
    private class GateWayCfgQueListen extends ResponseListener {

        GateWayCfgQueListen(String msgId) {
            super(msgId);
        }

        @Override
        public void timeout() {
            // A timeout only shows a toast, and the chain stops here.
            ToastUtils.showText(AppContext.getInstance(), "查询网关配置文件版本超时");
        }

        @Override
        public void onResponse(JSONObject response) {
            super.onResponse(response);
            Log.d(TAG, "网关配置文件版本查询ok");
            // The whole reply is mapped onto GatewayCfgVersionQueryRes, and its status chooses the
            // path.
            GatewayCfgVersionQueryRes gatewayCfgVersionQueryRes =
                    JsonUtil.toObject(response.toString(), GatewayCfgVersionQueryRes.class);
            int status = gatewayCfgVersionQueryRes.getStatus();
            if (status == 0) {
                DbManager db = x.getDb(AppContext.getInstance().getDaoConfig());
                List<Version> version_info = gatewayCfgVersionQueryRes.getVersion_info();
                List<Version> deviceVersion = new ArrayList<>();
                // Only the first entry whose module is device is kept, so deviceVersion holds zero
                // or one item. With none, the comparison triggers a query only when the local
                // table is empty.
                for (Version version : version_info) {
                    if ("device".equals(version.getModule())) {
                        deviceVersion.add(version);
                        break;
                    }
                }
                try {
                    // Reads every local Version row. A DbException or JSONException here is
                    // printed and ends the chain.
                    List<Version> all = db.selector(Version.class).findAll();
                    versionCompareUpdate(all, deviceVersion);
                } catch (DbException e) {
                    e.printStackTrace();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                ToastUtils.showText(AppContext.getInstance(), "查询网关配置文件版本失败 code：" + status);
            }
        }

    }

    private void connect() {
        // The connect call runs on AsyncTask's shared pool rather than on the caller's thread.
        AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                RemoteNettyClient.getInstance().connect(new ConnectedListen());
            }
        });
    }

    /**
     * Connection results: success moves on to the token request, and failure ends the chain with a
     * toast.
     */
    private class ConnectedListen implements ConnectListen {
        @Override
        public void connectSuccess() {
            Log.d(TAG, "连接服务器成功 ");
            getToken();
        }

        @Override
        public void connectFailed(Throwable cause) {
            ToastUtils.showText(AppContext.getInstance(), "连接服务器失败:" + cause.getMessage());
        }

    }

    /**
     * Server token reply. Success saves the token and credentials, then moves on to the gateway
     * login.
     */
    private class GetTokenListen extends ResponseListener {

        GetTokenListen(String msgId) {
            super(msgId);
        }

        @Override
        public void timeout() {
            ToastUtils.showText(AppContext.getInstance(), "登录服务器超时");
        }

        @Override
        public void onResponse(JSONObject response) {
            super.onResponse(response);
            // optInt returns 0 when status is missing, which the check below treats as success.
            int status = response.optInt("status");

            if (status == 0) {// 登陆成功
                JSONObject optJSONObject = response.optJSONObject("result");
                // With status 0 but no result object, nothing is stored and the gateway login
                // never starts.
                if (optJSONObject != null) {
                    remoteToken =
                            optJSONObject.optString("token");
                    SharedPreferenceHelper sp = SharedPreferenceHelper.getInstance(AppContext
                            .getInstance(), "userInfo");
                    sp.putString("userTel", user);
                    sp.putString("userPwd", pwd);
                    String contactId = optJSONObject.optString("contactId");
                    sp.putString("contactId", contactId);
                    sp.putString("remote_token", remoteToken);
                    Config config = Config.getInstance();
                    // The remote token in Config is what init reuses the next time a
                    // PeepHoleJBCompat is built while the connection is up.
                    config.setRemoteToken(remoteToken);
                    config.setUserName(user);
                    config.setPassWord(pwd);
                    // 登陆网关
                    loginGateWayByToken();
                }
            } else {// 登陆失败
                Log.d(TAG, "登录服务器失败 code:" + status);
                // One specific status gets its own message; any other non-zero status is shown
                // with its code.
                if (status == 1073751042) {
                    ToastUtils.showText(AppContext.getInstance(), "该账号已被异地登录");
                } else {
                    ToastUtils.showText(AppContext.getInstance(), "登录服务器失败 code：" + status);
                }
            }
        }
    }

    /**
     * Logs into gatewaySn with the server token. It is reached from init directly, after the 200
     * ms timer, or after a new server token arrives.
     */
    private void loginGateWayByToken() {
        Log.d(TAG, "登录网关....");
        try {
            Config config = Config.getInstance();
            // Set before the reply arrives. The listener resets it to "" on a failure status or a
            // timeout, so only a successful login leaves it set.
            config.setCurrentSn(gatewaySn);
            LoginGateWayListen listen = new LoginGateWayListen(MsgTool.buildMsgId());
            ResponseHelper.addListener(listen);
            service.cmd_gateway_login(listen.getMsgId(), user, gatewaySn, remoteToken, null);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Gateway login reply. Success stores the gateway token and moves on to the configuration
     * query.
     */
    private class LoginGateWayListen extends ResponseListener {

        LoginGateWayListen(String msgId) {
            super(msgId);
        }

        @Override
        public void timeout() {
            // Clearing the serial and the saved gateway token makes the next init take the
            // fresh-login branch instead of reusing the old token.
            Config.getInstance().setCurrentSn("");
            SharedPreferenceHelper instance = SharedPreferenceHelper
                    .getInstance(AppContext.getInstance(), "userInfo");
            instance.putString(GATEWAY_TOKEN, "");
            ToastUtils.showText(AppContext.getInstance(), "登陆网关超时");
        }

        @Override
        public void onResponse(JSONObject response) {
            super.onResponse(response);
            try {
                // getInt and getString throw when status or token is missing. The exception is
                // only printed, which leaves currentSn as loginGateWayByToken set it.
                int status = response.getInt("status");
                if (status == 0) {
                    Config.getInstance().setCurrentSn(gatewaySn);
                    String gateway_token = response.getString("token");
                    // Kept in the field for the following commands, and in preferences so that a
                    // later init for the same gateway can skip the login.
                    gateWayToken = gateway_token;
                    SharedPreferenceHelper.getInstance(AppContext.getInstance(), "userInfo")
                            .putString(GATEWAY_TOKEN, gateway_token);
                    Log.d(TAG, "网关登陆成功");
                    gatewayCfgQuery();
                } else {
                    Config.getInstance().setCurrentSn("");
                    ToastUtils.showText(AppContext.getInstance(), "网关登陆失败 code:" + status);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Decides whether the door-lock devices must be re-read. This always happens when no local
     * versions exist. Otherwise, for each network entry with a matching local module, it happens
     * when the versions differ or the local isUpdate flag is 0. For example, network version 3
     * against local version 3 with isUpdate 1 does nothing, while network version 4, or isUpdate
     * 0, calls updateDoorDevice. Only the device module leads to a query.
     */
    private void versionCompareUpdate(List<Version> versionLocal, List<Version> versionNet) throws JSONException {
        if (versionLocal == null || versionLocal.isEmpty()) {
            Log.d(TAG, "需要更新设备版本");
            updateDoorDevice();
        } else {
            for (Version versionNetBean : versionNet) {
                // 先判断有没有相同模块的
                for (Version versionLcoalBean : versionLocal) {
                    if (versionNetBean.getModule().equals(versionLcoalBean.getModule())) {
                        //版本相等
                        if (versionLcoalBean.getVersion() == versionNetBean.getVersion()
                                && versionLcoalBean.getIsUpdate() != 0) {
                            Log.d(TAG, "不需要更新：" + versionNetBean.getModule());
                        } else {
                            Log.d(TAG, "需要更新设备：" + versionNetBean.getModule());
                            if ("device".equals(versionNetBean.getModule())) {
                                updateDoorDevice();
                            }
                        }
                        // Stops at the first local entry with the same module, so any later
                        // duplicate rows are ignored.
                        break;
                    }
                }
            }
        }
    }

    /**
     * Asks the gateway for its device list. On status 0 it builds a DeviceModel for every device
     * whose product type is Door Lock and passes the list to the service, which updates the
     * database for that type.
     */
    private void updateDoorDevice() throws JSONException {
        Log.d(TAG, "门锁设备查询");
        String doorMsgID = MsgTool.buildMsgId();
        // The anonymous listener is registered under doorMsgID before the query carrying the same
        // id is sent at the end.
        ResponseHelper.addListener(new ResponseListener(doorMsgID) {
            @Override
            public void timeout() {
                Log.d(TAG, "门锁设备查询超时");
                ToastUtils.showText(AppContext.getInstance(), "门锁设备查询超时");
            }

            @Override
            public void onResponse(JSONObject response) {
                super.onResponse(response);
                Log.d(TAG, "门锁设备查询 ok");
                try {
                    int status = response.getInt("status");
                    if (status == 0) {
                        ArrayList<DeviceModel> devices = new ArrayList<>();
                        // getJSONArray, getString and getInt throw when a required field is
                        // missing, so one incomplete entry aborts the whole list and the database
                        // is not updated.
                        JSONArray type_list = response.getJSONArray("type_list");
                        for (int i = 0; i < type_list.length(); i++) {
                            JSONObject o = type_list.getJSONObject(i);
                            JSONArray deviceList = o.getJSONArray("device_list");
                            String product_type = o.getString("product_type");
                            //如果类型为door lock才去更新
                            if ("Door Lock".equals(product_type)) {
                                // 每一个设备的信息
                                for (int j = 0; j < deviceList.length(); j++) {
                                    DeviceModel deviceModel = new DeviceModel();
                                    JSONObject deviceInfo = deviceList.getJSONObject(j);
                                    String sn = deviceInfo.getString("sn");
                                    int com = deviceInfo.getInt("com");
                                    int network_type = deviceInfo.getInt("network_type");
                                    int product_id = deviceInfo.getInt("product_id");
                                    String product_name = deviceInfo.getString("product_name");
                                    // isNull is true for an absent key or a JSON null, so these
                                    // optional fields are set only when present and otherwise keep
                                    // DeviceModel's defaults.
                                    if (!deviceInfo.isNull("mac")) {
                                        String mac = deviceInfo.getString("mac");
                                        deviceModel.setMac(mac);
                                    }
                                    int device_id = deviceInfo.getInt("device_id");
                                    if (!deviceInfo.isNull("soft_ver")) {
                                        String soft_ver = deviceInfo.getString("soft_ver");
                                        deviceModel.setSoft_ver(soft_ver);
                                    }
                                    int node_type = deviceInfo.getInt("node_type");
                                    int endpoint = deviceInfo.getInt("endpoint");
                                    int node_id = deviceInfo.getInt("node_id");
                                    if (!deviceInfo.isNull("type_id")) {
                                        String type_id = deviceInfo.getString("type_id");
                                        deviceModel.setType_id(type_id);
                                    }
                                    // device_attr is always set, to "" when the key is absent or
                                    // null.
                                    String device_attr = "";
                                    if (!deviceInfo.isNull("device_attr")) {
                                        device_attr = deviceInfo.getString("device_attr");
                                        deviceModel.setDevice_attr(device_attr);
                                    } else {
                                        deviceModel.setDevice_attr(device_attr);
                                    }
                                    if (!deviceInfo.isNull("hard_ver")) {
                                        String hard_ver = deviceInfo.getString("hard_ver");
                                        deviceModel.setHard_ver(hard_ver);
                                    }
                                    String device_name = deviceInfo.getString("device_name");
                                    int address = deviceInfo.getInt("address");
                                    String create_time = deviceInfo.getString("create_time");
                                    int room_id = deviceInfo.getInt("room_id");

                                    // model stays null when absent and is then set as null.
                                    String model = null;
                                    if (!deviceInfo.isNull("model")) {
                                        model = deviceInfo.getString("model");
                                    }

                                    deviceModel.setSn(sn);
                                    deviceModel.setCom(com);
                                    deviceModel.setNetwork_type(network_type);
                                    deviceModel.setProduct_id(product_id);
                                    deviceModel.setProduct_name(product_name);
                                    deviceModel.setDevice_id(device_id);
                                    deviceModel.setNode_type(node_type);
                                    deviceModel.setEndpoint(endpoint);
                                    deviceModel.setNode_id(node_id);
                                    deviceModel.setDevice_name(device_name);
                                    deviceModel.setAddress(address);
                                    deviceModel.setCreate_time(create_time);
                                    deviceModel.setRoom_id(room_id);
                                    deviceModel.setProduct_type(product_type);
                                    deviceModel.setModel(model);
                                    // optString does not throw on a missing key, so an absent
                                    // bind_cateye cannot abort the parse.
                                    String bind_cateye = deviceInfo.optString("bind_cateye");
                                    deviceModel.setBind_cateye(bind_cateye);
                                    devices.add(deviceModel);
                                    Log.d(TAG, deviceModel.toString());
                                }
                            }
                        }
                        // Called even when no Door Lock entries were found, in which case it gets
                        // an empty list.
                        DbManager db = x.getDb(AppContext.getInstance().getDaoConfig());
                        service.updateDeviceInfoByProductType(db, devices, "Door Lock");
                    } else {
                        ToastUtils.showText(AppContext.getInstance(), "门锁设备查询失败 code：" + status);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
        // Uses gateWayToken, so this step relies on the gateway login or the saved-token branch
        // having set it.
        service.cmd_gateway_device_query(doorMsgID, user, gatewaySn, gateWayToken, "");
    }

}
