/*
 * MainActivity opens one gateway's main screen and brings its local copy of the gateway's data up
 * to date before starting firmware update checks. onCreate shows a blocking loading dialog and
 * starts a 30-second timeout. initData then loads the stored module versions and, on a background
 * thread, sends the version, zone and unread-count queries. The static MyHandler receives result
 * messages keyed by `what`. For the version list, it marks each stale module in moduleUpdatedMap
 * and requests its data. Paged module replies are buffered in the list fields until a final reply,
 * then written to the database and removed from the map. When the map is empty, updateDataFinished
 * asks for a gateway update, and a reply saying there is no new firmware leads on to a hub update
 * request. One-shot Timers post timeout codes to the same handler, and onDestroy cancels them all
 * and detaches the handler.
 */
package com.peldelia.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.renvelor.brc.ui.MainTabActivity;
import com.renvelor.brc.util.BrcLog;
import com.renvelor.brc.util.SpUtil;
import com.peldelia.activity.eques.VideoCallActivity;
import com.peldelia.activity.ipc.Constant;
import com.peldelia.bean.AlarmRecord;
import com.peldelia.bean.Config;
import com.peldelia.bean.DeviceModel;
import com.peldelia.bean.DoorRecord;
import com.peldelia.bean.EventRecord;
import com.peldelia.bean.GatewayInfo;
import com.peldelia.bean.LinckageTimeSettingModel;
import com.peldelia.bean.LinkageModel;
import com.peldelia.bean.LinkageModelLink;
import com.peldelia.bean.LinkageModelOrigin;
import com.peldelia.bean.Room;
import com.peldelia.bean.SceneModel;
import com.belsalin.iot.iot_library.camera.dao.table.SceneModelContent;
import com.peldelia.bean.TimerModel;
import com.peldelia.bean.TimerModelContent;
import com.peldelia.bean.Version;
import com.peldelia.bean.ZoneModel;
import com.peldelia.bean.ZoneModelSensorList;
import com.peldelia.event.UpdateGatewayList;
import com.peldelia.event.UpdateMessageNum;
import com.peldelia.fragment.HomePageFragment;
import com.peldelia.network.GatewayNettyClient;
import com.peldelia.network.RemoteNettyClient;
import com.peldelia.service.IGwService;
import com.peldelia.service.IMessageService;
import com.peldelia.service.IVersionService;
import com.peldelia.serviceImpl.GwService;
import com.peldelia.serviceImpl.MessageService;
import com.peldelia.serviceImpl.VersionService;
import com.peldelia.utils.AdPreference;
import com.peldelia.utils.Conver;
import com.peldelia.utils.LoadingDialog;
import com.peldelia.utils.MsgTool;
import com.peldelia.utils.SharedPreferenceHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.common.Callback;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.x;

/**
 * The layout named here is applied when onCreate calls x.view().inject(this), so it is set before
 * initView and initFragment run.
 */
@ContentView(value = R.layout.activity_main_bw)
public class MainActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Opened in onCreate from the application's DaoConfig; the handler cases write downloaded
     * rooms, scenes, timers, linkages, devices, zones and version flags into it.
     */
    public  DbManager db;
    private IMessageService msgService = new MessageService();
    private IVersionService versionService = new VersionService();

    private int currentIndex = 0;

    /**
     * Tab fragments by index; changeTab looks up the entry at the given index, so a tab index must
     * be below this list's size (currently one entry).
     */
    private ArrayList<Fragment> fragmentArrayList;

    /**
     * The fragment shown now; changeTab hides it before showing the next one.
     */
    private Fragment mCurrentFragment;

    /**
     * Blocking progress dialog shown in onCreate; it closes only through handler cases such as the
     * 30-second timeout (10), the 8-second timer (15) or an update result.
     */
    public LoadingDialog dialog;

    /**
     * Read from the "userInfo" preferences in onCreate; together with gwToken and the config's
     * current serial it is passed to every gateway command this class sends.
     */
    public String userTel;

    public String remoteToken;

    public String gwToken;
    /**
     * Gateway list passed in the launching intent and replaced by each UpdateGatewayList event.
     */
    private List<GatewayInfo> mCurrentList;
    public IGwService service;

    /**
     * Singleton set in initData; every command reads the current gateway serial from it, so
     * initData must run before any command is built.
     */
    public Config config;
    /**
     * Version rows stored in the database, loaded in initData and compared with the gateway's list
     * in handler case 0.
     */
    private List<Version> mVersionList = new ArrayList<>();

    /**
     * Buffers that collect one module's records across several replies until the reply that ends
     * the download; each is cleared after its contents are inserted.
     */
    private List<DeviceModel> device = new ArrayList<>();
    private List<SceneModel> model = new ArrayList<>();
    private List<SceneModelContent> content = new ArrayList<>();
    private List<Room> room = new ArrayList<>();
    private List<TimerModel> timer = new ArrayList<>();
    private List<TimerModelContent> time_content = new ArrayList<>();
    private List<ZoneModel> zone = new ArrayList<>();
    private List<ZoneModelSensorList> sensor = new ArrayList<>();
    private List<LinkageModel> linkModel = new ArrayList<>();
    private List<LinkageModelOrigin> origins = new ArrayList<>();
    private List<LinkageModelLink> links = new ArrayList<>();
    private List<LinckageTimeSettingModel> timeModels = new ArrayList<>();
    private List<DeviceModel> modelList = new ArrayList<>();

    /**
     * Created with the no-argument constructor during construction, so it uses the main thread's
     * looper; Timer threads post here so their work runs on the UI thread. onDestroy sets it to
     * null, and the timer tasks skip posting once it is null.
     */
    public Handler handler = new MyHandler(this);

    private SharedPreferenceHelper sp;
    /**
     * Running sum of arg2 from device-state replies (case 100); it is reset to zero when it
     * reaches exactly 8 or when the 30-second timeout fires.
     */
    private int count = 0;
    //记录哪些模块的数据没有下载完成，如果为空则表示数据已更新
    private HashMap<String,Boolean> moduleUpdatedMap = new HashMap<>();
    /**
     * Gateway this screen was opened for, taken from the intent; ishasThisWateway matches its
     * serial against an updated list.
     */
    private GatewayInfo mCurrentGateway;
    /**
     * Handler registered through setHandler; case 555 sends it an empty message 0 when unread
     * counts change.
     */
    private Handler mHandler;

    /**
     * One-shot timeout timers: data download (30 s, what 10), gateway update (90 s, what 13), hub
     * update (180 s, what 14) and the short dialog timer (8 s, what 15).
     */
    private Timer mCallTimer;
    private Timer gwUpdateTimer;
    private Timer hubUpdateTimer;
    private Timer mTimer;
    private boolean linkageNeedUpdate;//是否需要更新联动
    private int type;
    private String mProjectName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is injected before initFragment, so the fragment container it adds into
        // exists.
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        EventBus.getDefault().register(this);
        initView();
        initFragment();
        // The shared device-state map is cleared so states of a previously opened gateway are not
        // shown for this one.
        getStateMap().clear();
        sp = SharedPreferenceHelper.getInstance(this, "userInfo");

        // The database must be open before initData, which reads Version rows from it.
        db = x.getDb(((AppContext) getApplicationContext()).getDaoConfig());
        linkageNeedUpdate = ((AppContext) getApplicationContext()).isLinkageNeedUpdate();
        userTel = sp.getString("userTel");
        remoteToken = sp.getString("remote_token");
        gwToken = sp.getString("gateway_token");
        // Not cancelable by touch or back, so the user waits until a handler case dismisses it.
        dialog = new LoadingDialog(this, R.layout.view_tips_loading, "", true);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
        try {
            // initData sets config and service before its database query, so they are available
            // even if the query throws; the three record tables are then emptied on every start,
            // and a DbException from initData skips those deletes.
            initData();
            db.delete(AlarmRecord.class);
            db.delete(DoorRecord.class);
            db.delete(EventRecord.class);
        } catch (JSONException | DbException | InterruptedException e) {
            e.printStackTrace();
        }
        // A value of 1 asks to push the phone's current time to the gateway; any other value,
        // including the default 0, skips it.
        int need_sync_time = getIntent().getIntExtra("need_sync_time",0);
        mCurrentList = (List<GatewayInfo>) getIntent().getSerializableExtra("list");
        mProjectName = getIntent().getStringExtra("project_name");
        mCurrentGateway  = (GatewayInfo) getIntent().getSerializableExtra("GatewayInfo");

        if(need_sync_time==1){
            String date = Conver.AuthTimeDateToString(new Date(System.currentTimeMillis()));
            try {
                // Relies on service and config from initData; if initData never ran far enough
                // this call would fail on null.
                service.cmd_gateway_need_sync_time(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), gwToken, date);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // When a push restart bundle is present, the video call screen is opened immediately with
        // the caller's uid and the peephole serial as the display name.
        Bundle restartBundle = getIntent().getBundleExtra("restartBundle");
        if(restartBundle != null){
            Intent intent = new Intent(this, VideoCallActivity.class);
            intent.putExtra("uid", restartBundle.getString("uid"));
            intent.putExtra("callHasVideo", true);
            intent.putExtra("name", restartBundle.getString("peepholeSn"));
            intent.putExtra("fromPush",true);
            startActivity(intent);
        }
    }

    private void  initView(){
    }

    /**
     * Returns the list held now, which may be the intent's list or the latest UpdateGatewayList
     * event's list.
     */
    public List<GatewayInfo> getlists(){
        return mCurrentList;
    }
    public String getProjectName(){
        return mProjectName;
    }

    /*
     * 查看版本更新启动页广告
     */
    private void checkUpdataStartupAd() {
        // The fetched JSON is compared with the ad version stored by AdPreference.
        String url = "http://203.0.113.10:2234/g/peldelia/ads/boot/android/ad.json";
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<JSONObject>() {

            @Override
            public void onCancelled(Callback.CancelledException cancelledException) {
            }

            @Override
            public void onError(Throwable throwable, boolean isOnCallback) {
            }

            @Override
            public void onFinished() {
            }

            @Override
            public void onSuccess(JSONObject result) {
                // Version of the startup ad already stored locally, used as the threshold for a
                // newer one.
                int currentVersion = AdPreference.getInstance().getStartupAdPage().getVersion();
                try {
                    // The value is discarded, but getInt throws JSONException when "type" is
                    // missing or not numeric, which skips the version check.
                    result.getInt("type");
                    int version = result.getInt("version");
                    // Only a strictly larger remote version triggers the download; for example a
                    // local 3 and a remote 3 do nothing, while a remote 4 calls downlodStartupAd.
                    if(version>currentVersion){
                        downlodStartupAd();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }
    private void downlodStartupAd(){
    }

    private void initFragment() {
        // Capacity is three, but only the home page fragment is added, so index 0 is the only
        // valid tab.
        fragmentArrayList = new ArrayList<Fragment>(3);
        fragmentArrayList.add(new HomePageFragment());
        changeTab(0);
    }

    @Override
    public void onClick(View v) {
        // The view's tag must be an Integer tab index; any other tag makes the cast fail, and an
        // index past the list's end fails in changeTab.
        int selectTab = (int) v.getTag();
        changeTab(selectTab);
    }

    /**
     * Hides the current fragment and then adds or shows the target in one transaction, so at most
     * one tab fragment is visible after the commit.
     */
    private void changeTab(int index) {
        currentIndex = index;
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (mCurrentFragment != null) {
            fragmentTransaction.hide(mCurrentFragment);
        }
        // Searches by class-name tag first so a fragment the manager already holds is reused
        // instead of adding a second copy of the list instance.
        Fragment fragment = getSupportFragmentManager().findFragmentByTag(
                fragmentArrayList.get(currentIndex).getClass().getName());
        if (fragment == null) {
            fragment = fragmentArrayList.get(index);
        }
        mCurrentFragment = fragment;
        // A fragment is added once under its class-name tag; on later switches it is only shown
        // again.
        if (!fragment.isAdded()) {
            fragmentTransaction.add(R.id.fragment, fragment, fragment.getClass().getName());
        } else {
            fragmentTransaction.show(fragment);
        }
        fragmentTransaction.commit();
    }

    /**
     * Linear scan comparing serials with mCurrentGateway; requires mCurrentGateway to be non-null,
     * and returns false for an empty list.
     */
    private boolean ishasThisWateway(List<GatewayInfo> list){
        boolean needback=false;
        for(int i=0;i<list.size();i++){
            if(mCurrentGateway.getSn().equals(list.get(i).getSn())){
                needback=true;
                break;
            }
        }
        return needback;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateGatewayList event) {
        mCurrentList = event.getList();
        // If the gateway list is now empty or no longer contains this gateway, the screen logs out
        // through onBackPressed and then opens the gateway list screen with the saved login phone
        // and token.
        if(mCurrentList.size()<=0 || !ishasThisWateway(mCurrentList)){
            onBackPressed();
            SpUtil spUtil = new SpUtil(this);
            String loginName = spUtil.getStringValue("loginPhone");
            String token = spUtil.getStringValue("token");
            Intent intent = new Intent(MainActivity.this, GatewayActivity.class);
            intent.putExtra("loginName",loginName);
            intent.putExtra("token",token);
            startActivity(intent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

    }
    /**
     * Receives plain String events; only the exact text "finishMainActivity" restarts this screen,
     * and any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void finishMainActivity(String getMessage){
        if("finishMainActivity".equals(getMessage)){
            // finishActivity comes from the base class; a new MainActivity started without extras
            // reads null for the list, project name and gateway, and 0 for need_sync_time.
            finishActivity();
            Intent i = new Intent(MainActivity.this,MainActivity.class);
            startActivity(i);
        }
    }

    /**
     * Does not call super, so the framework's saving of view and fragment state is skipped for
     * this activity.
     */
    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onDestroy() {
        BrcLog.e("MainActivity","MainActivity------destroy");
        // The four timers are cancelled and the handler cleared before it is set to null, so no
        // queued or late timeout message reaches a destroyed activity.
        icvss.equesUserLogOut();
        removeCallTimer();
        removeHubUpdateTimer();
        removeGwUpdateTimer();
        removeTimer();
        handler.removeCallbacksAndMessages(null);
        handler = null;
        // Swaps in an empty layout before teardown, releasing the main layout's views.
        setContentView(R.layout.view_null);
        EventBus.getDefault().unregister(this);//解除Eventbus订阅
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        BrcLog.e("MainActivity","MainActivity------pause");
        super.onPause();

    }

    public void initData() throws JSONException, DbException, InterruptedException {
        //30秒没有数据更新完成则上报提示消息
        addCallTimer();
        config = Config.getInstance();
        service = new GwService();
        // Local version rows are read before the query is sent so case 0 has them for comparison.
        mVersionList = db.selector(Version.class).findAll();
        cfg_ver_query();
    }
    /*
    * 查询所有模块版本信息
    * */
    private void cfg_ver_query() {
        // Runs on its own thread because it sleeps 200 ms between sends, spacing the version
        // query, the zone query (page 0) and the three unread-count queries for alarm, door and
        // event records.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(200);
                    service.cmd_gateway_cfg_ver_query(MsgTool.buildMsgId(),userTel,config.getCurrentSn(),
                            gwToken);
                    Thread.sleep(200);
                    service.cmd_gateway_zone_query(MsgTool.buildMsgId(), userTel, config.getCurrentSn(),
                            gwToken,0);
                    Thread.sleep(200);
                    msgService.cmd_unread_num_get(MsgTool.buildMsgId(), userTel, config.getCurrentSn(),
                            gwToken,"alarm_record");
                    Thread.sleep(200);
                    msgService.cmd_unread_num_get(MsgTool.buildMsgId(), userTel, config.getCurrentSn(),
                            gwToken,"door_record");
                    Thread.sleep(200);
                    msgService.cmd_unread_num_get(MsgTool.buildMsgId(), userTel, config.getCurrentSn(),
                            gwToken,"event_record");
                } catch (JSONException | InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    private void showUpdatingDialog(){
        // Non-cancelable dialog; its only button logs the user out completely, closing both
        // network clients and clearing the stored password and both tokens.
        AlertDialog.Builder builder = new AlertDialog.Builder(mCurrentActivity);
        builder.setTitle(R.string.hint);
        builder.setMessage(R.string.msg_gateway_updating);
        builder.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                GatewayNettyClient.getInstance().uninit();
                RemoteNettyClient.getInstance().uninit();
                sp.putString("userPwd", "");
                sp.putString("gateway_token","");
                sp.putString("remote_token","");
                config.setNetChange(false);
                ((AppContext)mCurrentActivity.getApplicationContext()).logout();
            }
        });
        builder.setCancelable(false);
        builder.create().show();
    }
    /**
     * Lets another component receive an empty message 0 whenever case 555 reports a change in
     * unread counts.
     */
    public void setHandler(Handler handler){
        mHandler = handler;
    }
    @Override
    public void onBackPressed() {
        // Logout needs the current serial, so the command is sent before setCurrentSn clears it.
        super.onBackPressed();
        GatewayNettyClient.getInstance().uninit();
        try {
            service.cmd_gateway_user_logout(MsgTool.buildMsgId(), userTel, config.getCurrentSn());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        config.setCurrentSn("");
        getStateMap().clear();
        Intent intent = new Intent();
        // Broadcasts the "ip.camera.finish" action so any receivers registered for it can close.
        intent.setAction("ip.camera.finish");
        sendBroadcast(intent);
        ((AppContext) getApplicationContext()).backToGwList();
        config.setRemoteToken("");
        RemoteNettyClient.getInstance().uninit();
        // back starts MainTabActivity and sets Constant.isFirstOpenGateway for the next gateway
        // opened.
        back();
    }

    protected void addCallTimer(){
        // The field keeps only the newest Timer, so removeCallTimer can cancel only the one stored
        // last.
        mCallTimer = new Timer();
        mCallTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 10;
                // The task runs on the Timer's thread; the null check skips the post after
                // onDestroy has cleared handler.
                if(handler != null){
                    handler.sendMessage(msg);
                }
            }
        }, 30000);
    }

    public void removeCallTimer(){
        if(mCallTimer != null){
            mCallTimer.cancel();
            mCallTimer = null;
        }
    }
    /**
     * Gateway update timeout: if no final gateway update result cancels this within 90 seconds,
     * case 13 shows a failure toast.
     */
    protected void addGwUpdateTimer(){
        gwUpdateTimer = new Timer();
        gwUpdateTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 13;
                if(handler != null){
                    handler.sendMessage(msg);
                }
            }
        }, 90000);
    }
    public void removeGwUpdateTimer(){
        if(gwUpdateTimer != null){
            gwUpdateTimer.cancel();
            gwUpdateTimer = null;
        }
    }
    /**
     * Hub update timeout of 180 seconds, reported by case 14 unless a final hub result cancels it
     * first.
     */
    protected void addHubUpdateTimer(){
        hubUpdateTimer = new Timer();
        hubUpdateTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 14;
                if(handler != null){
                    handler.sendMessage(msg);
                }
            }
        }, 180000);
    }
    public void removeHubUpdateTimer(){
        if(hubUpdateTimer != null){
            hubUpdateTimer.cancel();
            hubUpdateTimer = null;
        }
    }

    /**
     * Short 8-second timer whose case 15 only dismisses the loading dialog; update result cases
     * cancel it when they take over the dialog.
     */
    private void addTimer(){
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message msg = new Message();
                msg.what = 15;
                if(handler != null){
                    handler.sendMessage(msg);
                }
            }
        }, 8000);
    }

    public void removeTimer(){
        if(mTimer != null){
            mTimer.cancel();
            mTimer = null;
        }
    }

    /**
     * Queries state for eight device types, 100 ms apart, on a background thread; the eight types
     * match the total of 8 that case 100 waits for.
     */
    private void getDeviceState() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(100);
                    service.cmd_gateway_device_state_get_type(MsgTool.buildMsgId(), userTel, config.getCurrentSn(),
                            gwToken, "On/Off Light");
                    Thread.sleep(100);
                    service.cmd_gateway_device_state_get_type(MsgTool.buildMsgId(), userTel, config.getCurrentSn(),
                            gwToken, "Dimmable Light");
                    Thread.sleep(100);
                    service.cmd_gateway_device_state_get_type(MsgTool.buildMsgId(), userTel, config.getCurrentSn(),
                            gwToken, "Window Covering Device");
                    Thread.sleep(100);

                    service.cmd_gateway_device_state_get_type(MsgTool.buildMsgId(), userTel, config.getCurrentSn(),
                            gwToken, "Mains Power Outlet");
                    Thread.sleep(100);
                    service.cmd_gateway_device_state_get_type(MsgTool.buildMsgId(), userTel, config.getCurrentSn(),
                            gwToken, "Door Lock");
                    Thread.sleep(100);
                    service.cmd_gateway_device_state_get_type(MsgTool.buildMsgId(), userTel, config.getCurrentSn(),
                            gwToken, "IAS Zone");
                    Thread.sleep(100);
                    service.cmd_gateway_device_state_get_type(MsgTool.buildMsgId(), userTel, config.getCurrentSn(),
                            gwToken, "On/Off Output");
                    Thread.sleep(100);
                    service.cmd_gateway_device_state_get_type(MsgTool.buildMsgId(), userTel, config.getCurrentSn(),
                            gwToken, "Zigbee IO_O");

                } catch (JSONException | InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /**
     * Maps a module name from moduleUpdatedMap to its query; scene, linkage and timer start at
     * page 0, and any other name, such as a zone or record module, sends nothing.
     */
    public void getData(String module) throws JSONException {
        switch (module){

            case "device":
                service.cmd_gateway_device_query(MsgTool.buildMsgId(), userTel, config.getCurrentSn(),
                        gwToken, "");
                break;
            case "scene":
                service.cmd_gateway_scene_query(MsgTool.buildMsgId(), userTel, config.getCurrentSn(),
                        gwToken, 0);
                break;
            case "room":
                service.cmd_gateway_room_query(MsgTool.buildMsgId(), userTel, config.getCurrentSn(),
                        gwToken);
                break;
            case "linkage":
                service.cmd_gateway_linkage_query(MsgTool.buildMsgId(), userTel, config.getCurrentSn(),
                        gwToken, 0);
                break;
            case "timer":
                service.cmd_gateway_timer_query(MsgTool.buildMsgId(), userTel, config.getCurrentSn(),
                        gwToken, 0);
                break;
        }
    }

    /**
     * Returns to the main tab screen and marks that the next gateway opened is a first opening.
     */
    private void back(){
        startActivity(new Intent(this, MainTabActivity.class));
        Constant.isFirstOpenGateway = true;
    }

    /**
     * Static and holding the activity through a WeakReference, so a queued message does not keep a
     * destroyed activity reachable; each case reads the activity through mPage.get().
     */
    public static class MyHandler extends Handler {

        private final WeakReference<MainActivity> mPage;
        public MyHandler(MainActivity activity){
            mPage = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch(msg.what){
                // arg1 of 0 means success; the module name in obj becomes a preferences key and
                // arg2 its stored version number.
                case 110: {
                    int res2=msg.arg1;
                    String module = (String)msg.obj;
                    int newVersion=msg.arg2;
                    if (res2==0){
                        mPage.get().sp.putInt(module,newVersion);
                    }
                    break;
                }
                // Notifies EventBus subscribers of new unread counts and also pings the handler
                // registered through setHandler, if there is one.
                case 555:
                    EventBus.getDefault().post(new UpdateMessageNum());
                    if(mPage.get().mHandler != null){
                        mPage.get().mHandler.sendEmptyMessage(0);
                    }
                    break;
                case 2: {
                    // Room reply: arg1 0 means success and arg2 1 marks the reply that ends the
                    // download. For example, replies adding 5 rooms then 3 rooms (with arg2 1)
                    // insert all 8 in one call.
                    int resRoom = msg.arg1;
                    int newVersionRoom = msg.arg2;
                    if (resRoom == 0){
                        List<Room> rooms = (List<Room>) msg.obj;
                        if(rooms != null && !rooms.isEmpty()){
                            for(Room r : rooms){
                                mPage.get().room.add(r);
                            }
                        }
                        // Only after the final reply are rows inserted, the room Version row
                        // marked up to date and the module removed from the pending map; the
                        // buffer is cleared so a later download starts empty.
                        if (newVersionRoom == 1){
                            mPage.get().service.insertRoomInfo(mPage.get().db,mPage.get().room);
                            try{
                                WhereBuilder whereBuilder = WhereBuilder.b();
                                whereBuilder.and("module","=","room");
                                mPage.get().db.update(Version.class,whereBuilder,new KeyValue("isUpdate", 1));
                            }catch (DbException e){
                                e.printStackTrace();
                            }
                            mPage.get().room.clear();
                            mPage.get().moduleUpdatedMap.remove("room");
                            updateDataFinished();
                        }
                    }
                    break;
                }
                case 100: {
                    // Adds arg2 to the running count; with eight device types queried, eight
                    // replies carrying 1 each bring it to exactly 8, which ends the device-state
                    // refresh.
                    int ret3 = msg.arg2;
                    mPage.get().count += ret3;
                    List stateInfos = (List) msg.obj;
                    // State entries from each reply go into the shared state map the base class
                    // exposes.
                    mPage.get().addStateInfoToMap(BaseActivity.getStateMap(), stateInfos);
                    if (mPage.get().count == 8){
                        mPage.get().count = 0;
                        mPage.get().config.setNeedUpdateData(false);
                        EventBus.getDefault().post(new UpdateMessageNum());
                    }
                    break;
                }
                case 4: {
                    // Timer reply: obj holds two lists, timer models at index 0 and their contents
                    // at index 1; both are buffered until arg2 is 1.
                    int res4=msg.arg1;
                    int newVersion4=msg.arg2;
                    if (res4==0){
                        List<List> models = (List<List>) msg.obj;
                        if(models != null && !models.isEmpty()){
                            List<TimerModel> modelList = (List<TimerModel>) models.get(0);
                            List<TimerModelContent> contents = (List<TimerModelContent>) models.get(1);
                            if (modelList != null && !modelList.isEmpty()) {
                                for(TimerModel m : modelList){
                                    mPage.get().timer.add(m);
                                }
                            }
                            if (contents != null && !contents.isEmpty()) {
                                for(TimerModelContent c : contents){
                                    mPage.get().time_content.add(c);
                                }
                            }
                        }
                        if(newVersion4 == 1){
                            mPage.get().service.insertTimerModelInfo(mPage.get().db, mPage.get().timer);
                            // Contents are inserted only when there are any, while the model
                            // insert runs even for an empty list.
                            if (mPage.get().time_content != null && !mPage.get().time_content.isEmpty()){
                                mPage.get().service.insertTimerModelContentInfo(mPage.get().db, mPage.get().time_content);
                            }
                            try {
                                WhereBuilder whereBuilder = WhereBuilder.b();
                                whereBuilder.and("module","=","timer");
                                mPage.get().db.update(Version.class,whereBuilder,new KeyValue("isUpdate", 1));
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                            mPage.get().timer.clear();
                            mPage.get().time_content.clear();
                            mPage.get().moduleUpdatedMap.remove("timer");
                            updateDataFinished();
                        }
                    }
                    break;
                }
                case 5: {
                    // Linkage reply: obj holds four lists in fixed order, models, origins, links
                    // and time settings, each buffered until arg2 is 1.
                    int res5 = msg.arg1;
                    int newVersion5 = msg.arg2;
                    if(res5 == 0){
                        List<List> models = (List<List>) msg.obj;
                        if(models != null && !models.isEmpty()){
                            List<LinkageModel> modelList = (List<LinkageModel>) models.get(0);
                            List<LinkageModelOrigin> origins = (List<LinkageModelOrigin>) models.get(1);
                            List<LinkageModelLink> links = (List<LinkageModelLink>) models.get(2);
                            List<LinckageTimeSettingModel> timeModels = (List<LinckageTimeSettingModel>) models.get(3);
                            if (modelList != null && !modelList.isEmpty()) {
                                for(LinkageModel m : modelList){
                                    mPage.get().linkModel.add(m);
                                }
                            }
                            if (origins != null && !origins.isEmpty()) {
                                for(LinkageModelOrigin o : origins){
                                    mPage.get().origins.add(o);
                                }
                            }
                            if (links != null && !links.isEmpty()) {
                                for(LinkageModelLink l : links){
                                    mPage.get().links.add(l);
                                }
                            }
                            if (timeModels != null && !timeModels.isEmpty()) {
                                for(LinckageTimeSettingModel l : timeModels){
                                    mPage.get().timeModels.add(l);
                                }
                            }
                        }
                        if(newVersion5 == 1){
                            // All four linkage buffers are inserted before the Version row is
                            // marked up to date; all are then cleared so repeated downloads do not
                            // duplicate rows.
                            mPage.get().service.insertLinkageModelInfo(mPage.get().db,mPage.get().linkModel);
                            mPage.get().service.insertLinkageModelLinkInfo(mPage.get().db,mPage.get().links);
                            mPage.get().service.insertLinkageModelOriginInfo(mPage.get().db,mPage.get().origins);
                            mPage.get().service.insertLinckageTimeSettingModelInfo(mPage.get().db,mPage.get().timeModels);
                            try {
                                WhereBuilder whereBuilder = WhereBuilder.b();
                                whereBuilder.and("module","=","linkage");
                                mPage.get().db.update(Version.class,whereBuilder,new KeyValue("isUpdate", 1));
                            } catch (DbException e) {
                                e.printStackTrace();
                            }
                            mPage.get().linkModel.clear();
                            mPage.get().links.clear();
                            mPage.get().origins.clear();
                            mPage.get().timeModels.clear();
                            mPage.get().moduleUpdatedMap.remove("linkage");
                            updateDataFinished();
                        }
                    }
                    break;
                }
                case 6:
                    break;
                case 101: {
                    // Device reply buffered like the others; after the final reply the devices are
                    // stored and a device-state refresh is started.
                    int res101 = msg.arg1;
                    int newVersion101 = msg.arg2;
                    if (res101 == 0){
                        List<DeviceModel> dModels = (List<DeviceModel>) msg.obj;
                        if(dModels != null && !dModels.isEmpty()){
                            for(DeviceModel d : dModels){
                                mPage.get().device.add(d);
                            }
                        }
                        if (newVersion101 == 1){
                            mPage.get().service.insertDeviceInfo(mPage.get().db,mPage.get().device);
                            try{
                                WhereBuilder whereBuilder = WhereBuilder.b();
                                whereBuilder.and("module","=","device");
                                mPage.get().db.update(Version.class,whereBuilder,new KeyValue("isUpdate", 1));
                            }catch (DbException e){
                                e.printStackTrace();
                            }
                            mPage.get().device.clear();
                            // State queries run only after the device list is stored, so their
                            // results refer to known devices.
                            mPage.get().getDeviceState();
                            mPage.get().moduleUpdatedMap.remove("device");
                            updateDataFinished();
                        }
                    }
                    break;
                }
                case 3: {
                    // Scene reply: obj holds scene models at index 0 and scene contents at index
                    // 1, inserted together by insertSceneInfo once arg2 is 1.
                    int res3 = msg.arg1;
                    int newVersion3 = msg.arg2;
                    if(res3 == 0){
                        List<List> sceneModels = (List<List>) msg.obj;
                        if(sceneModels != null && !sceneModels.isEmpty()){
                            List<SceneModel> modelList = (List<SceneModel>) sceneModels.get(0);
                            List<SceneModelContent> contents = (List<SceneModelContent>) sceneModels.get(1);
                            if(modelList != null && !modelList.isEmpty()){
                                for (SceneModel s : modelList){
                                    mPage.get().model.add(s);
                                }
                            }
                            if(contents != null && !contents.isEmpty()){
                                for(SceneModelContent c : contents){
                                    mPage.get().content.add(c);
                                }
                            }
                        }
                        if(newVersion3 == 1){
                            mPage.get().service.insertSceneInfo(mPage.get().db,mPage.get().model,mPage.get().content);
                            try{
                                WhereBuilder whereBuilder = WhereBuilder.b();
                                whereBuilder.and("module","=","scene");
                                mPage.get().db.update(Version.class,whereBuilder,new KeyValue("isUpdate", 1));
                            }catch (DbException e){
                                e.printStackTrace();
                            }
                            mPage.get().model.clear();
                            mPage.get().content.clear();
                            mPage.get().moduleUpdatedMap.remove("scene");
                            updateDataFinished();
                        }
                    }

                    break;
                }
                case 9: {
                    // Zone reply: obj holds zone models and their sensor lists; after the final
                    // reply they are stored and the buffers cleared. Unlike the other modules,
                    // this case does not mark a Version row or touch moduleUpdatedMap.
                    int newVersion9 = msg.arg2;
                    int res = msg.arg1;
                    if(res == 0){
                        List<List> zoneLists = (List<List>) msg.obj;
                        if(zoneLists != null && !zoneLists.isEmpty()){
                            List<ZoneModel> zoneModels = zoneLists.get(0);
                            List<ZoneModelSensorList> sensorLists = zoneLists.get(1);
                            if(zoneModels != null && !zoneModels.isEmpty()){
                                for(ZoneModel z : zoneModels){
                                    mPage.get().zone.add(z);
                                }
                            }
                            if(sensorLists != null && !sensorLists.isEmpty()){
                                for(ZoneModelSensorList sensorList : sensorLists){
                                    mPage.get().sensor.add(sensorList);
                                }
                            }
                        }
                        if (newVersion9 == 1){
                            mPage.get().service.insertZoneInfo(mPage.get().db,mPage.get().zone,mPage.get().sensor);
                            mPage.get().zone.clear();
                            mPage.get().sensor.clear();
                        }
                    }
                    break;
                }
                // Fired by the 30-second timer started in initData when the download has not
                // finished; the dialog closes and the device-state count restarts from zero.
                case 10:
                    mPage.get().dialog.dismiss();
                    mPage.get().count = 0;
                    mPage.get().showToast(mPage.get().getResources().getString(R.string.toast_device_update_fail));
                    break;
                case 11: {//网关升级
                    // Gateway update result codes: 0 no new firmware, 1 downloading, 2 updating,
                    // -1 download failed, -2 checksum check failed.
                    int gwcode = msg.arg1;
                    if(gwcode == 0){//没有新版本固件
                        mPage.get().removeTimer();
                        mPage.get().removeGwUpdateTimer();
                        try {
                            // With no gateway firmware to install, the check moves on to the hub:
                            // the 8-second dialog timer and the 180-second hub timeout are armed
                            // before the hub update request is sent.
                            mPage.get().addTimer();
                            mPage.get().addHubUpdateTimer();
                            mPage.get().versionService.cmd_request_hun_update(MsgTool.buildMsgId(),
                                    mPage.get().userTel, mPage.get().config.getCurrentSn(), mPage.get().token);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else if(gwcode == 1){
                        mPage.get().removeTimer();
                        // Downloading keeps the dialog open with a new message and the 90-second
                        // gateway timeout still running.
                        mPage.get().dialog.setMessageAfterShow(mPage.get().getResources().getString(R.string.msg_gateway_downloading));
                        Toast.makeText(mCurrentActivity, mPage.get().getResources().getString(R.string.toast_find_new_gateway), Toast.LENGTH_SHORT).show();

                    }
                    else if(gwcode == 2){
                        mPage.get().dialog.dismiss();
                        mPage.get().removeTimer();
                        mPage.get().removeGwUpdateTimer();
                        // When the gateway is installing firmware, the user can only confirm and
                        // be logged out through showUpdatingDialog.
                        mPage.get().showUpdatingDialog();
                    }else if(gwcode == -1){
                        mPage.get().dialog.dismiss();
                        mPage.get().removeTimer();
                        mPage.get().removeGwUpdateTimer();
                        Toast.makeText(mCurrentActivity, mPage.get().getResources().getString(R.string.toast_download_gateway_fail), Toast.LENGTH_SHORT).show();
                    }else if(gwcode == -2){
                        mPage.get().dialog.dismiss();
                        mPage.get().removeTimer();
                        mPage.get().removeGwUpdateTimer();
                        Toast.makeText(mCurrentActivity, mPage.get().getResources().getString(R.string.toast_check_gateway_md5_fail), Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
                case 12: {//hub升级
                    // Hub update result codes: 1 downloading, 2 updating, 201 success, 202 update
                    // failed, -1 download failed, -2 checksum check failed, 0 no update. Codes 1
                    // and 2 keep the dialog open with a new message; the others close it and
                    // cancel both hub timers.
                    int hubcode = msg.arg1;
                    if(hubcode == 1){//正在下载hub固件
                        mPage.get().removeTimer();
                        mPage.get().dialog.setMessageAfterShow(mPage.get().getResources().getString(R.string.msg_hub_downloading));
                        mPage.get().showToast(mPage.get().getResources().getString(R.string.toast_find_new_hub));
                    }else if(hubcode == 2){//hub正在升级
                        mPage.get().removeTimer();
                        mPage.get().dialog.setMessageAfterShow(mPage.get().getResources().getString(R.string.msg_hub_updating));
                        mPage.get().showToast(mPage.get().getResources().getString(R.string.toast_hub_start_update));
                    }
                    else if(hubcode == 201){
                        mPage.get().dialog.dismiss();
                        mPage.get().removeTimer();
                        mPage.get().removeHubUpdateTimer();
                        mPage.get().showToast(mPage.get().getResources().getString(R.string.toast_hub_update_success));
                    }else if(hubcode == -1){
                        mPage.get().dialog.dismiss();
                        mPage.get().removeTimer();
                        mPage.get().removeHubUpdateTimer();
                        mPage.get().showToast(mPage.get().getResources().getString(R.string.toast_download_new_hub_failed));
                    }else if(hubcode == -2){
                        mPage.get().dialog.dismiss();
                        mPage.get().removeTimer();
                        mPage.get().removeHubUpdateTimer();
                        mPage.get().showToast(mPage.get().getResources().getString(R.string.toast_check_hub_md5_fail));
                    }else if(hubcode == 202){
                        mPage.get().dialog.dismiss();
                        mPage.get().removeTimer();
                        mPage.get().removeHubUpdateTimer();
                        mPage.get().showToast(mPage.get().getResources().getString(R.string.toast_hub_update_failed));
                    }else if(hubcode == 0){
                        mPage.get().dialog.dismiss();
                        mPage.get().removeTimer();
                        mPage.get().removeHubUpdateTimer();
                        boolean isMainActivity = mCurrentActivity instanceof MainActivity;
                    }
                    break;
                }
                // Gateway update timeout: no final gateway result arrived within 90 seconds.
                case 13:
                    mPage.get().dialog.dismiss();
                    mPage.get().showToast(mPage.get().getResources().getString(R.string.toast_gateway_update_failed));
                    mPage.get().removeGwUpdateTimer();
                    break;
                // Hub update timeout: no final hub result arrived within 180 seconds.
                case 14:
                    mPage.get().dialog.dismiss();
                    mPage.get().showToast(mPage.get().getResources().getString(R.string.toast_hub_update_failed));
                    mPage.get().removeHubUpdateTimer();
                    break;
                // The 8-second timer only closes the loading dialog; the update timeouts keep
                // running.
                case 15:
                    mPage.get().dialog.dismiss();
                    break;
                case 0: {
                    // Version list reply. Each module whose stored version differs, or whose
                    // stored isUpdate flag is 0, is put into moduleUpdatedMap; the alarm_record,
                    // door_record, event_record and user modules are never queued.
                    int ret = msg.arg1;
                    if(ret == 0){
                        List<Version> versionList = (List<Version>) msg.obj;
                        if (versionList != null && !versionList.isEmpty()){
                            // With stored versions, each stored row is compared with the entry of
                            // the same module name; modules only in the gateway's list are not
                            // inserted or queued here.
                            if(mPage.get().mVersionList != null && !mPage.get().mVersionList.isEmpty()){
                                for(Version local : mPage.get().mVersionList){
                                    for(Version newVersion : versionList){
                                        if(local.getModule().equals(newVersion.getModule())){
                                            // A version change rewrites the stored row with the
                                            // new version and isUpdate flag and queues the module.
                                            // For example, stored device version 3 against
                                            // received version 4 updates the row to 4 and queues
                                            // "device", which later triggers getData("device").
                                            if(local.getVersion() != newVersion.getVersion()){
                                                try {
                                                    WhereBuilder whereBuilder = WhereBuilder.b();
                                                    whereBuilder.and("module","=",local.getModule());
                                                    mPage.get().db.update(Version.class, whereBuilder, new KeyValue("isUpdate", newVersion.getIsUpdate()),
                                                            new KeyValue("version", newVersion.getVersion()));
                                                    if(!local.getModule().equals("alarm_record") && !local.getModule().equals("door_record") && !local.getModule().equals("event_record") && !local.getModule().equals("user")){
                                                        mPage.get().moduleUpdatedMap.put(local.getModule(),false);
                                                    }
                                                } catch (DbException e) {
                                                    e.printStackTrace();
                                                }
                                            }else{
                                                // Same version: a row still flagged 0 is queued
                                                // again. An up-to-date device module only refreshes
                                                // device states, and an up-to-date linkage module is
                                                // queued again when the application asks for a
                                                // linkage refresh.
                                                if(local.getIsUpdate() == 0){
                                                    if(!local.getModule().equals("alarm_record") && !local.getModule().equals("door_record") && !local.getModule().equals("event_record") && !local.getModule().equals("user")){
                                                        mPage.get().moduleUpdatedMap.put(local.getModule(),false);
                                                    }
                                                }else if(local.getIsUpdate() == 1 && local.getModule().equals("device")){
                                                    mPage.get().getDeviceState();
                                                }else if(local.getIsUpdate() == 1 && local.getModule().equals("linkage")){
                                                    if (mPage.get().linkageNeedUpdate){
                                                        Log.d("linkageNeedUpdate",""+mPage.get().linkageNeedUpdate);
                                                        if(!local.getModule().equals("alarm_record") && !local.getModule().equals("door_record") && !local.getModule().equals("event_record") && !local.getModule().equals("user")) {
                                                            mPage.get().moduleUpdatedMap.put(local.getModule(), false);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }else{
                                // With no stored versions, as on a first run, the whole received
                                // list is inserted and every module except the four record/user
                                // ones is queued.
                                mPage.get().service.insertVersionInfo(mPage.get().db,versionList);
                                for(Version v : versionList){
                                    if(!v.getModule().equals("alarm_record") && !v.getModule().equals("door_record") && !v.getModule().equals("event_record") && !v.getModule().equals("user")){
                                        mPage.get().moduleUpdatedMap.put(v.getModule(),false);
                                    }
                                }
                            }
                        }
                        // An empty map means nothing needs downloading, so the gateway update
                        // check starts at once.
                        if(mPage.get().moduleUpdatedMap.isEmpty()){//数据已是最新
                            updateDataFinished();
                        }else{//开始下载数据
                            // Keys are copied to an array first; the replies that remove keys from
                            // the map arrive later as separate messages.
                            String[] array = mPage.get().moduleUpdatedMap.keySet()
                                    .toArray(new String[mPage.get().moduleUpdatedMap.size()]);
                            for(String s : array){
                                try {
                                    mPage.get().getData(s);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }

                            }
                        }

                    }
                    break;
                }
                default:
                    break;
            }
            super.handleMessage(msg);
        }

        /**
         * Each module's final reply calls this, but it acts only when the map is empty, so only
         * the last module to finish cancels the 30-second timeout and starts the gateway update
         * request with its 8-second and 90-second timers.
         */
        private void updateDataFinished() {
            if(mPage.get().moduleUpdatedMap.isEmpty()){
                try {
                    mPage.get().removeCallTimer();
                    //发送网关升级广播
                    mPage.get().addTimer();
                    mPage.get().addGwUpdateTimer();
                    mPage.get().versionService.cmd_request_gw_update(MsgTool.buildMsgId(),
                            mPage.get().userTel, mPage.get().config.getCurrentSn(), mPage.get().token);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
