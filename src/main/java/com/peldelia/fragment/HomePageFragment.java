/*
 * Hosts the home screen of the gateway app: a grid of feature tiles, a title that opens a popup
 * list of gateways, and mail and settings buttons whose visibility follows the stored admin flag.
 * Choosing a gateway in the popup, or getting one back from the gateway-management screen, runs
 * loginGateway, which logs in to the peephole and intercom services and falls back to a remote SDK
 * login when the gateway has no IP. The fragment also starts the camera bridge and forwards camera
 * status and snapshot callbacks to EventBus and the local database. Two 8-second timers post to
 * CallHandler to show timeout toasts, and the handler shares the dialog, adapter and gateway list
 * with the rest of the fragment.
 */
package com.peldelia.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.cynonex.weiju.WeijuManage;
import com.cynonex.weiju.callback.CommandCallback;
import com.cynonex.weiju.command.token.AccessTokenCommand;
import com.cynonex.weiju.info.CommandError;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.renvelor.brc.ui.boundhouse.fragment.BaseFragment;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.BrcLog;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.util.UiUtils;
import com.peldelia.activity.AllSceneControlActivity;
import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.ControlHomeActivity;
import com.peldelia.activity.EnvironmentHomeActivity;
import com.peldelia.activity.LinkageControlActivity;
import com.peldelia.activity.MainActivity;
import com.peldelia.activity.ManageGatewayActivity;
import com.peldelia.activity.MessageActivity;
import com.peldelia.activity.SettingActivity;
import com.peldelia.activity.TimerControlActivity;
import com.peldelia.activity.ZoneManagerActivity;
import com.peldelia.activity.doorlock.DoorLockHomeActivity;
import com.peldelia.activity.eques.EquesPeepHoleListActivity;
import com.peldelia.activity.ipc.BridgeService;
import com.peldelia.activity.ipc.CameraListFragment;
import com.belsalin.iot.iot_library.camera.dao.table.IPCamera;
import com.peldelia.adapter.GatewayInfoAdapter;
import com.peldelia.adapter.homePageAdapter.HomePageGridAdapter;
import com.peldelia.bean.AlarmRecord;
import com.peldelia.bean.Config;
import com.peldelia.bean.DoorRecord;
import com.peldelia.bean.EventRecord;
import com.peldelia.bean.GatewayInfo;
import com.peldelia.bean.Version;
import com.peldelia.event.UpdateMessageNum;
import com.peldelia.network.GatewayNettyClient;
import com.peldelia.network.RemoteNettyClient;
import com.peldelia.network.SearchGateway;
import com.peldelia.sdk.CallBack;
import com.peldelia.sdk.JBSdkCompat;
import com.peldelia.sdk.bean.response.LoginGatewayResponse;
import com.peldelia.service.IGwService;
import com.peldelia.serviceImpl.ControlMgmtService;
import com.peldelia.serviceImpl.GwService;
import com.peldelia.serviceImpl.IPCameraService;
import com.peldelia.utils.LoadingDialog;
import com.peldelia.utils.MsgTool;
import com.peldelia.utils.SharedPreferenceHelper;
import com.peldelia.widget.HomePageGridView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * The layout is inflated by xUtils from this annotation in onCreateView. The two BridgeService
 * interfaces let the camera bridge call back into this fragment once vstcInit has registered it.
 */
@ContentView(R.layout.fragment_home_page)
public class HomePageFragment extends BaseFragment implements BridgeService.IpcamClientInterface,
        BridgeService.AddCameraInterface {
    private static final String TAG = "HomePageFragment";
    private static Boolean hasClick = false;
    @ViewInject(R.id.btn_add)
    private FrameLayout btn_add;
    @ViewInject(R.id.ic_top)
    private RelativeLayout ic_top;
    @ViewInject(R.id.press_back)
    private FrameLayout press_back;
    @ViewInject(R.id.rl_mail)
    private RelativeLayout rl_mail;
    @ViewInject(R.id.homePageGridView)
    private HomePageGridView gridView;
    @ViewInject(R.id.theme)
    private TextView title;
    @ViewInject(R.id.iv_setting)
    private ImageView tv_setting;
    @ViewInject(R.id.tv_mail)
    private TextView tv_mail;
    @ViewInject(R.id.tv_mail_num)
    private TextView tv_mail_num;
    @ViewInject(R.id.iv_title_right)
    private ImageView iv_title_right;
    /**
     * Assigned only in showPop, together with adapter, so code that checks adapter != null can
     * rely on this list view existing.
     */
    private ListView lv_list;
    /**
     * Timer whose task posts what=1 (response timeout) to mhandler after 8 seconds; addCallTimer
     * starts it and removeCallTimer cancels it.
     */
    private Timer mCallTimer;
    /**
     * Timer whose task posts what=0 (login timeout) to mhandler after 8 seconds; case 1 of
     * CallHandler cancels it.
     */
    private Timer mTimer;
    private String gatewaySn;
    private IGwService service = new GwService();
    private LoadingDialog dialog;
    //异常情况处理
    private Handler mhandler;

    /**
     * Screen width, set in initView; 15/36 of it gives the popup width and the width used to
     * measure list rows.
     */
    private int width;
    /**
     * 网关列表
     */
    private List<GatewayInfo> gatewayInfoList;
    public List<GatewayInfo> mCurrentList = new ArrayList<GatewayInfo>();
    private PopupWindow popupWindow;
    /**
     * Assigned in initView, not onAttach, so every method that dereferences it needs onCreateView
     * to have run first.
     */
    private MainActivity activity;
    /**
     * Preferences named "userInfo", opened in onAttach; loginGateway reads and writes the
     * "gateway" key through it.
     */
    private SharedPreferenceHelper sp;
    private String mProjectName;
    private GatewayInfoAdapter adapter;
    private String userTel;
    private String pwd;
    /**
     * Holds the stored userTel+sn key of the last gateway logged in to; loginGateway compares it
     * with the newly chosen gateway.
     */
    private String mgateway;
    private String token;
    private DbManager db;
    private Config config;
    private IPCameraService ipcServer;
    private Bundle restartBundle;
    private SearchGateway search;

    @Override
    public void callBackUserParams(String s, String s1, String s2, String s3, String s4, String s5, String s6) {

    }

    public HomePageFragment() {
    }
    public boolean isFromNotification = false;

    /**
     * Runs before onCreateView, so the gateway list, project name, preferences and database are
     * ready when initView sets the title and showPop builds the adapter. The cast makes this
     * fragment usable only inside MainActivity.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        MainActivity mainActivity = (MainActivity) activity;
        gatewayInfoList = mainActivity.getlists();
        mProjectName = mainActivity.getProjectName();
        BrcLog.e("gatewayInfoList",gatewayInfoList.toString());
        config= Config.getInstance();
// 更新远程登陆的token
        sp = SharedPreferenceHelper.getInstance(activity, "userInfo");
        userTel = sp.getString("userTel");
        token = sp.getString("remote_token");
        // Copies the saved remote token and user phone into the shared Config, where the remote
        // loginGateway() reads the token back.
        config.setRemoteToken(token);
        config.setUserName(userTel);

        pwd = sp.getString("userPwd");
        mgateway = sp.getString("gateway");
        // The database handle comes from the application's DAO config, so the application context
        // must be an AppContext.
        db = x.getDb(((AppContext) activity.getApplicationContext()).getDaoConfig());
        config.setForceLogout(false);

    }

    private GatewayNettyClient nettyClient;

    /**
     * initView must run before initDate because vstcInit reads the activity field that initView
     * assigns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = x.view().inject(this, inflater, container);
        initView();
        initDate();
        return view;

    }
    /**
     * Creates the camera service and starts the camera bridge; called once per view creation.
     */
    private void initDate() {
        ipcServer = new IPCameraService();
        vstcInit();
    }
    /**
     * Refreshes the unread-message badge each time the fragment becomes visible again, since
     * messages may have arrived while another screen was in front.
     */
    @Override
    public void onResume() {

        super.onResume();

        activity.setMsgNum(tv_mail_num);
    }

    /**
     * Delivered on the main thread, so the badge view can be changed directly; the badge is made
     * visible before the activity fills in the count.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UpdateMessageNum event) {

        tv_mail_num.setVisibility(View.VISIBLE);
        activity.setMsgNum(tv_mail_num);
    }

    /**
     * Wires up the header buttons, the feature grid and the loading dialog. Settings is shown only
     * when the stored isAdmin value is 0; any other value, including a missing key read as a
     * non-zero value, hides it.
     */
    private void initView() {
        width = AppUtils.getWidth(activity = (MainActivity) getActivity());
        // The handler is created here on the main thread, so timer tasks that run on Timer threads
        // deliver their messages to the UI thread.
        mhandler = new CallHandler(activity);

        dialog = new LoadingDialog(getActivity(), R.layout.view_tips_loading, "操作中....");
        dialog.setCanceledOnTouchOutside(false);
        title.setText(mProjectName);
        SharedPreferenceHelper sp = SharedPreferenceHelper.getInstance(getActivity(), "userInfo");
        int isAdmin = sp.getInt("isAdmin");
        btn_add.setVisibility(View.GONE);
          if(isAdmin == 0){
            tv_setting.setVisibility(View.VISIBLE);
        }else {
            tv_setting.setVisibility(View.GONE);
        }
        // A transparent selector removes the default highlight when a grid tile is pressed.
        gridView.setAdapter(new HomePageGridAdapter(getActivity()));
        gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
        tv_mail.setOnClickListener(new View.OnClickListener() {
            //消息
            @Override
            public void onClick(View v) {
                Intent jumpIntent = new Intent(activity, MessageActivity.class);
                startActivity(jumpIntent);

            }
        });
        tv_setting.setOnClickListener(new View.OnClickListener() {
            //设置
            @Override
            public void onClick(View v) {

                Intent jumpIntent = new Intent(getActivity(), SettingActivity.class);
                startActivity(jumpIntent);
            }
        });
        title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPop();
            }
        });
        //返回
        press_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.onBackPressed();
            }
        });

        // Tiles are matched by index, so reordering the items in the grid adapter changes which
        // screen each tile opens. Position 4 passes isControl=true to the zone screen, and any
        // position above 8 does nothing.
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                switch (position) {
                    case 0:    //点击第一项网关控制
                        Intent jumpIntent = new Intent(getActivity(), ControlHomeActivity.class);
                        startActivity(jumpIntent);
                        break;
                    case 1:    //点击第二项全屋场景
                        Intent intent1 = new Intent(getActivity().getBaseContext(), AllSceneControlActivity.class);
                        startActivity(intent1);
                        break;
                    case 2:    //点击第三项联动控制
                        Intent jumpIntentLinkage = new Intent(getActivity(), LinkageControlActivity.class);
                        startActivity(jumpIntentLinkage);
                        break;
                    case 3:    //点击第四项定时控制
                        Intent intent3 = new Intent(getActivity().getBaseContext(), TimerControlActivity.class);
                        startActivity(intent3);
                        break;
                    case 4://分区管理
                        Intent intent4 = new Intent(getActivity().getBaseContext(), ZoneManagerActivity.class);
                        intent4.putExtra("isControl",true);
                        startActivity(intent4);
                        break;
                    case 5: //门锁管理
                        Intent intent6 = new Intent(getActivity().getBaseContext(), DoorLockHomeActivity.class);
                        startActivity(intent6);
                        break;
                    // The video intercom list opens only while the remote client reports
                    // CONNECTED; otherwise a toast is shown and no screen starts.
                    case 8: //可视对讲
                        if(RemoteNettyClient.getInstance().getConnectState() != RemoteNettyClient.CONNECTED){
                            activity.showToast(R.string.toast_not_connected_to_the_network);
                            return;
                        }
                        Intent intent11 = new Intent(getActivity().getBaseContext(), EquesPeepHoleListActivity.class);
                        startActivity(intent11);

                        break;
                    case 7:
                        Intent intent7 = new Intent(getActivity().getBaseContext(), CameraListFragment.class);
                        startActivity(intent7);
                        break;
                    case 6://环境监测
                        Intent intent5 = new Intent(getActivity().getBaseContext(), EnvironmentHomeActivity.class);
                        startActivity(intent5);
                        break;
                default:
                    break;
                }
            }
        });

    }

    /**
     * Inner (non-static) handler, so it reads the fragment's dialog, adapter, list view and
     * gateway list directly. what=0 marks a login timeout and what=1 a response timeout; other
     * values are passed to the superclass unchanged.
     */
    private class CallHandler extends Handler {

        /**
         * Weak reference to the activity, used for string resources and for the activity's gateway
         * service, database and user phone.
         */
        private final WeakReference<MainActivity> mActivity;

        public CallHandler(MainActivity activity) {
            mActivity = new WeakReference<MainActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Login timeout: closes the loading dialog, and shows a centred toast only when
                // MainActivity is the current foreground activity.
                case 0:


                    dialog.dismiss();

                    if (BaseActivity.mCurrentActivity instanceof MainActivity) {
                        Toast toast = Toast.makeText(BaseActivity.mCurrentActivity, mActivity.get().getResources()
                                .getString(R.string.toast_login_overtime), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                    }


                    break;
                // Response timeout: besides the dialog and toast, it cancels the pending login
                // timer so a second timeout toast cannot follow.
                case 1:
                    dialog.dismiss();

                    removeLocalTimer();
                    if (BaseActivity.mCurrentActivity instanceof MainActivity) {
                        Toast toast = Toast.makeText(BaseActivity.mCurrentActivity, mActivity.get().getResources()
                                .getString(R.string.toast_response_overtime), Toast.LENGTH_SHORT);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();

                        // Reloads the user's gateways from the database and marks every one
                        // offline (online=0), so a tap in the popup is refused until fresh status
                        // arrives.
                        List<GatewayInfo> list = mActivity.get().service.queryAllGwTable(mActivity.get().db, mActivity.get().userTel);
                        if (list != null) {
                            for (int i = 0; i < list.size(); i++) {
                                list.get(i).setOnline(0);
                            }
                            gatewayInfoList = list;
                            // The adapter is rebuilt only if the popup was opened at least once;
                            // otherwise the new list is used the next time showPop builds its
                            // adapter.
                            if (adapter != null) {
                                adapter = new GatewayInfoAdapter(activity, gatewayInfoList);
                                lv_list.setAdapter(adapter);
                            }
                        }
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    }

    /**
     * Builds a new popup on every call and places it just under the top bar. The list height is
     * capped at about three rows.
     */
    private void showPop() {
        popupWindow = getPopupWindow(R.layout.pop_gatway_list);
        lv_list = (ListView) popupWindow.getContentView().findViewById(R.id.lv_gateway_list);
        TextView seting_Gateway = (TextView) popupWindow.getContentView().findViewById(R.id.seting_Gateway);
        seting_Gateway.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //管理对讲网关

                if (AppUtils.checkLogin(getActivity())){
                        if (popupWindow.isShowing()) {
                            popupWindow.dismiss();
                        }
                    // The manage screen gets the login phone and token from SpUtil, a separate
                    // store from the "userInfo" preferences used elsewhere here.
                    SpUtil sp=new SpUtil(activity);
                    String loginName = sp.getStringValue("loginPhone");
                    String token=sp.getStringValue("token");
                    Intent intent = new Intent(getActivity(), ManageGatewayActivity.class);
                    intent.putExtra("loginName", loginName);
                    intent.putExtra("token", token);
                    // Request code 100 is matched in onActivityResult, which logs in to the
                    // gateway returned by that screen.
                    startActivityForResult(intent, 100);
                }
            }
        });
        // The popup top is the top bar's bottom edge plus the status bar, raised by 6dp so it
        // overlaps the bar. For example, bar 150 px, status bar 72 px and 6dp = 18 px give y =
        // 204.
        int statusBarHeight = UiUtils.getStatusBarHeight(activity); //状态栏的高度
        int popHeight = ic_top.getMeasuredHeight() + statusBarHeight;
        int b = AppUtils.dip2px(activity, 6f);

        popupWindow.showAtLocation(ic_top,
                Gravity.CENTER_HORIZONTAL | Gravity.TOP, 0, popHeight - b);

        // The adapter must be set before the height helpers run, because they measure rows through
        // lv_list.getAdapter() and return 0 without one.
        adapter = new GatewayInfoAdapter(activity, gatewayInfoList);
        lv_list.setAdapter(adapter);
        // Height needed for all rows plus 15dp of padding, compared with the height of three rows,
        // three dividers and 30dp.
        int msgListViewHeight = getMsgListViewHeight(lv_list) + AppUtils.dip2px(activity, 15f);
        int defaultHeight = getItemHeight(lv_list) * 3 + lv_list.getDividerHeight() * 3 + AppUtils.dip2px(activity, 30f);
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) lv_list.getLayoutParams();
        // The smaller height wins. For example, with 120 px rows, 2 px dividers and a density of
        // 3, five gateways need 600+8+45 = 653 while the cap is 360+6+90 = 456, so the list is 456
        // px tall and scrolls.
        params.height = msgListViewHeight > defaultHeight ? defaultHeight : msgListViewHeight;
        lv_list.setLayoutParams(params);

        lv_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                GatewayInfo gatewayInfo = (GatewayInfo) adapter.getItem(i);
                int onLine = gatewayInfo.getOnline();
                // Gateways with online=0 are refused with a toast, and the popup is already
                // dismissed by then.
                if (onLine == 0) {
                    Toast.makeText(activity, "此网关不在线", Toast.LENGTH_LONG).show();
                    return;
                }
                //网关通信管理
                loginGateway(gatewayInfo);
            }
        });
    }

    /**
     * Sums the measured height of every row plus one divider between each pair of rows. For
     * example, 4 rows of 100 px with 2 px dividers give 400 + 3*2 = 406.
     */
    private int getMsgListViewHeight(ListView vgList) {
        ListAdapter listAdapter = vgList.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return 0;
        }
        // Rows are measured at most as wide as the popup (width*15/36), so text wraps as it will
        // on screen.
        int ws = View.MeasureSpec.makeMeasureSpec(width * 15 / 36, View.MeasureSpec.AT_MOST);
        int h = 0;
        int len = listAdapter.getCount();
        for (int i = 0; i < len; i++) {
            View listItem = listAdapter.getView(i, null, vgList);
            // An unspecified height lets each row report its natural height.
            listItem.measure(ws, View.MeasureSpec.UNSPECIFIED);
            listItem.getMeasuredHeight();
            h += listItem.getMeasuredHeight();
        }
        int deHei = vgList.getDividerHeight() * (listAdapter.getCount() - 1); //每个条目分割线的高度
        h += deHei;
        return h;
    }

    /**
     * Measures only the first row and uses it as the typical row height for the three-row cap.
     */
    private int getItemHeight(ListView vgList) {
        ListAdapter listAdapter = vgList.getAdapter();
        if (listAdapter == null) {
            // pre-condition
            return 0;
        }
        int ws = View.MeasureSpec.makeMeasureSpec(width * 15 / 36, View.MeasureSpec.AT_MOST);
        View listItem = listAdapter.getView(0, null, vgList);
        // A height spec of 0 equals MeasureSpec.UNSPECIFIED, so the row reports its natural
        // height.
        listItem.measure(ws, 0);
        int itemHeight = listItem.getMeasuredHeight();
        return itemHeight;
    }

    /**
     * Inflates the given layout into a focusable popup whose width is 15/36 of the screen and
     * whose height wraps its content; the width set in the constructor is replaced right after.
     */
    private PopupWindow getPopupWindow(int resId) {
        LayoutInflater mLayoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = mLayoutInflater.inflate(resId, null);
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setContentView(view);
        popupWindow.setWidth(width * 15 / 36);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return popupWindow;
    }

    /**
     * Bound by xUtils injection to clicks on iv_title_back; the view argument is not used.
     */
    @Event(R.id.iv_title_back)
    private void titleBack(View view) {
        getActivity().onBackPressed();
    }

    /**
     * Handles two results: request 1 with RESULT_OK carries a voice-recognition result, and
     * request 100 with result code 100 carries a gateway chosen on the manage screen.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The first recognised phrase is shown as a toast, and origin_result is parsed as JSON to
        // read result.err_no.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            ArrayList<String> results = data.getExtras().getStringArrayList("results_recognition");
            String originResult = data.getExtras().getString("origin_result");

            String info = results.get(0);
            activity.showToast(results.get(0));
            try {
                JSONObject jsonObject = new JSONObject(originResult);
                int err_no = jsonObject.getJSONObject("result").getInt("err_no");
                // A voice command goes to the current gateway only when err_no is 0 and the phrase
                // is not empty; otherwise a failure toast is shown. A JSON parse error is only
                // printed.
                if (err_no == 0 && !TextUtils.isEmpty(info)) {
                    ControlMgmtService mgmtservice = new ControlMgmtService();
                    mgmtservice.cmd_voice_control(MsgTool.buildMsgId(), activity.userTel, activity.config.getCurrentSn(), info);
                } else {
                    activity.showToast("语音识别失败");

                }

            } catch (JSONException e) {
                e.printStackTrace();

            }
        }

        // The returned gateway goes through the same loginGateway path as a tap in the popup list,
        // but without the online check.
        if (requestCode == 100 && resultCode == 100) {
            GatewayInfo gatewayInfo = (GatewayInfo) data.getSerializableExtra("setting_back");
            loginGateway(gatewayInfo);

        }
    }

    //    摄像机连接
    private void vstcInit() {
        //启动BridgeService
        ipcServer.startBridgeService(getActivity());
        ipcServer.initOther();
        // Registers this fragment as the bridge's receiver for client and add-camera callbacks
        // before init and connect run.
        BridgeService.setIpcamClientInterface(this);
        BridgeService.setAddCameraInterface(this);
        ipcServer.init();

        //连接摄像机
        List<IPCamera> list = ipcServer.getAllIPCamera(activity.db, activity.userTel, activity.config.getCurrentSn());
        // Connects every stored camera that belongs to the current user and the current gateway
        // serial.
        ipcServer.connect(list);
    }

    /**
     * Only type 0 is acted on: the camera UID and its parameter, stored as status, are posted on
     * EventBus and saved to the database; other types are only logged.
     */
    @Override
    public void BSMsgNotifyData(String s, int i, int i1) {
        Log.i(TAG, "DID:" + s + " type:" + i + " param:" + i1);
        if (i == 0) {
            IPCamera ipc = new IPCamera();
            ipc.setUID(s);
            ipc.setStatus(i1);

            EventBus.getDefault().post(ipc);
            ipcServer.updateStatus(activity.db, ipc);
        }
    }

    /**
     * Builds an IPCamera tagged with the current user and gateway serial, with status 2 and the
     * snapshot bytes, posts it to subscribers and saves the bytes to the database.
     */
    @Override
    public void BSSnapshotNotify(String s, byte[] bytes, int i) {
        Log.d("Snapshot", " len:" + bytes.length);

        IPCamera ipc = new IPCamera();

        ipc.setLoginUserName(activity.userTel);
        ipc.setUID(s);
        ipc.setSn(activity.config.getCurrentSn());
        ipc.setStatus(2);
        ipc.setSnapshot(bytes);

        EventBus.getDefault().post(ipc);
        ipcServer.updateSnapshot(activity.db, ipc, bytes);
    }

    @Override
    public void callBackSearchResultData(int i, String s, String s1, String s2, String s3, int i1) {
        Log.d("=====homePageFragment", "搜索 ipcCamer");
    }

    /**
     * Switches to the given gateway. It first logs out of the peephole service and stops this
     * fragment's call timer and the activity's update timers, so no stale polling runs against the
     * old gateway.
     */
    private void loginGateway(GatewayInfo gatewayInfo) {

        BaseActivity.icvss.equesUserLogOut();
        removeCallTimer();
        activity.removeHubUpdateTimer();
        activity.removeGwUpdateTimer();
        activity.removeTimer();
        String ip = gatewayInfo.getIp();
        String sn = gatewayInfo.getSn();
        // gatewaySn is kept in a field because the remote loginGateway() reads it rather than
        // taking a parameter.
        gatewaySn = gatewayInfo.getSn();

        //记录将要登录的网关
        config.setCurrentSn(sn);

        gatewayInfo.getPort();

        mgateway = sp.getString("gateway");

        // The key combines the user phone and the serial, so for user "u1" and gateway "SN01" it
        // is "u1SN01". When a different key is stored, cached Version rows are deleted before the
        // new key is saved.
        if (!mgateway.equals(userTel + sn)) {
            //            数据库执行删除事件
            try {
                db.delete(Version.class);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }
        sp.putString("gateway", userTel + sn);
        sp.putString("gatewayName", gatewayInfo.getAlias());


        // The peephole and intercom login runs for every gateway; on success the unread badge is
        // refreshed, and on failure only the status and message are logged.
        loginPeepholeAndIntercom(activity, sn, new CommandCallback() {
            @Override public void onSuccess() {
                BrcLog.e("AccessTokenCommand","登录楼宇对讲服务器成功");
                activity.setMsgNum(tv_mail_num);
            }
            @Override public void onFailure(CommandError error) {
                //处理失败的逻辑
                //错误码: error.getStatus()
                //错误描述: error.getMessage()
                BrcLog.e("AccessTokenCommand","登录楼宇对讲服务器失败 "+"错误码 "+error.getStatus()+" 错误描述 "+error.getMessage());

            }
        });
        // The remote SDK login runs only when the gateway has no IP; with a non-empty IP no
        // gateway login starts here.
        if (ip == null || ip.equals("")) {
            loginGateway();
        }

    }


    /**
     * Logs in to the peephole service and the building intercom under the gateway serial; the
     * gateway list's tap (ManageGatewayActivity) logs in through here too.
     */
    public static void loginPeepholeAndIntercom(Context context, String sn, CommandCallback callback) {
        BaseActivity.icvss.equesLogin(context, "thirdparty.ecamzone.cc:8443", sn, "YOUR_EQUES_APP_KEY");
        // Any exception while building or running the token command is printed and swallowed, so
        // the callback may never be called in that case.
        try {
            AccessTokenCommand command = new AccessTokenCommand(context.getApplicationContext(), "YOUR_WEIJU_APP_ID",
                    "YOUR_WEIJU_APP_KEY",sn, 0);

            command.setCallback(callback);
            //Sdk执行该命令
            WeijuManage.execute(command);

        } catch (Exception e) {
            e.printStackTrace();

        }
    }

    /**
     * 远程登录网关
     */
    public void loginGateway() {
        // Remote login to the gateway in gatewaySn, using the stored user phone and the remote
        // token in Config. The loading dialog stays up until onResponse or onFailed runs.
        dialog.show();
        JBSdkCompat compat = new JBSdkCompat();
        compat.loginGateway(userTel, Config.getInstance().getRemoteToken(), gatewaySn, new CallBack<LoginGatewayResponse>() {
            @Override
            public void onResponse(LoginGatewayResponse loginGatewayResponse) {
                dialog.dismiss();
                BrcLog.e("登录网关成功", loginGatewayResponse.toString());
                SharedPreferenceHelper sp = SharedPreferenceHelper.getInstance(AppContext.getInstance(), "userInfo");
                // Stores the gateway token and the user type as isAdmin, so the next initView
                // applies the same settings-button rule used a few lines below.
                sp.putString("gateway_token", loginGatewayResponse.getToken());
                sp.putInt("isAdmin", loginGatewayResponse.getUser().getType());

                // The title changes only when the response's source serial matches a gateway in
                // gatewayInfoList; otherwise the old title stays.
                String projectName = findProjectName( loginGatewayResponse.getFrom() );
                if( !TextUtils.isEmpty( projectName ) ) {
                    title.setText( projectName );
                }
                if(loginGatewayResponse.getUser().getType()==0){
                    tv_setting.setVisibility(View.VISIBLE);
                }else {
                    tv_setting.setVisibility(View.GONE);

                }
                Config.getInstance().setCurrentSn(gatewaySn);

                // Reloads the activity's data for the new gateway, then clears the alarm, door and
                // event records left from the previous one. An exception from any step skips the
                // steps after it and is only printed.
                try {
                    //刷新页面数据
                    activity.initData();
//                    没有网关重新登录重置数据库
                    db.delete(AlarmRecord.class);
                    db.delete(DoorRecord.class);
                    db.delete(EventRecord.class);

                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (DbException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }


            @Override
            public void onFailed(int i, String s) {
                dialog.dismiss();
                BrcLog.e("登录网关失败", s + "_" + i);
            }
        });
    }



    /**
     * Linear search that returns the project name of the first gateway whose serial equals sn, or
     * null when none match.
     */
    public String findProjectName(String sn){
        for(int a = 0; a<gatewayInfoList.size() ; a ++){
            if(sn.equals(gatewayInfoList.get(a).getSn())){
                return gatewayInfoList.get(a).getProj_name();
            }
        }
        return null;
    }

    /**
     * Starts a one-shot 8000 ms timer that posts what=1; calling it again replaces the field, and
     * only the newest timer can be cancelled through removeCallTimer.
     */
    protected void addCallTimer() {
        mCallTimer = new Timer();
        mCallTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                Message msg = new Message();
                msg.what = 1;
                if (mhandler != null) {
                    mhandler.sendMessage(msg);
                }
            }
        }, 8000);
    }

    /**
     * Cancels and forgets the call timer; safe to call when no timer is pending.
     */
    protected void removeCallTimer() {
        if (mCallTimer != null) {
            mCallTimer.cancel();
            mCallTimer = null;
        }
    }


    /**
     * Same as addCallTimer but posts what=0, which CallHandler treats as a login timeout.
     */
    protected void addLocalTimer() {
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {

                Message msg = new Message();
                msg.what = 0;
                if (mhandler != null) {
                    mhandler.sendMessage(msg);
                }
            }
        }, 8000);
    }

    /**
     * Public so the handler's response-timeout branch can stop a pending login timeout.
     */
    public void removeLocalTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }

    @Override
    public void CameraStatus(String s, int i) {

    }

    @Override
    public int getContentView() {
        return R.layout.fragment_home_page;
    }

    @Override
    public void initContentView(View rootView) {

    }
}
