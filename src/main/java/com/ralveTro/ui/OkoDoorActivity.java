/*
 * Runs a door-opening screen as a state machine over the int constants declared below. onCreate
 * picks the first state from the stored userType. changeState then checks that the needed radio is
 * on, and processState redraws the layout and starts the matching action. Scanning and opening go
 * through the BleDoorsScanner singleton, while a high-priority receiver registered in onCreate
 * handles three broadcast actions and moves the page to the list, opening, success, failure or
 * no-device state. After an open attempt, a hongbao query may show an ad dialog or a hongbao
 * dialog; the cached reply and its timing live in static fields shared across instances.
 */
package com.ralveTro.ui;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.location.LocationManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.Settings;
import android.support.v4.content.pm.ShortcutInfoCompat;
import android.support.v4.content.pm.ShortcutManagerCompat;
import android.support.v4.graphics.drawable.IconCompat;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.HongBao;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.ui.LoginActivity;
import com.renvelor.brc.ui.boundhouse.BoundHouseActivity;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.widget.CommonDialog;
import com.renvelor.brc.widget.RippleLayout;
import com.lzy.okhttputils.OkHttpUtils;
import com.ralveTro.internal.BleDoorsScanner;
import com.ralveTro.internal.Config;
import com.ralveTro.internal.Owners;
import com.umeng.analytics.MobclickAgent;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 开门主页面
 */
public class OkoDoorActivity extends BaseActivity {

    /**
     * Request codes for startActivityForResult; onActivityResult tells the login and bound-house
     * returns apart by these values.
     */
    public static final int LOGIN_CODE = 1;
    public static final int BOUND_CODE = 2;

    /**
     * Log tag built from the runtime class name, used by the receiver and the hongbao callbacks.
     */
    private final String TAG = getClass().getName();

    private TextView title, stateinfo;
    private View refresh, returnBtn;

    private ListView list_door;

    /**
     * Buttons bound in initView; bt_close doubles as the countdown label on the success screen.
     */
    private Button bt_bound, bt_login, bt_shake_open_door, bt_nor_open_door, bt_refresh_bt, bt_refresh_wifi, bt_door_an, bt_close;
    private LinearLayout ll_bound, ll_login, ll_door, ll_info, ll_list_door,ll_WiFi,ll_bt;
    private RippleLayout rl_door;
    private ImageView iv_step;

    private TextView tv_state_info, tv_warning_info, tv_shake, tv_short_cut, tv_extra;

    /**
     * Page states. changeState runs the Bluetooth/Wi-Fi check only for values above NOBOUND, so
     * IDLE, NOLOGIN and NOBOUND never need a radio, and every state from 3 to 10 does. A new state
     * must be numbered on the correct side of NOBOUND.
     */
    private final int IDLE = 0, NOLOGIN = 1, NOBOUND = 2, SEARCH_AND_OPEN_DOOR = 3, MULT_RESULT_SEARCH = 4, NO_RESULT_SEARCH = 5, OPENSUCCESS = 6, OPENFAIL = 7, OPENNING = 8, NO_OPEN_BT = 9, NO_OPEN_WIFi = 10;

    private int mState = IDLE;

    private static final int REQUEST_CODE_ASK_PERMISSIONS = 1;
    private static final int REQUEST_CODE_BLUETOOTH_ON = 1313;
    private static final int REQUEST_CODE_WIFI_ON = 1414;

    /**
     * 与 Context.RECEIVER_NOT_EXPORTED 取值相同，广播接收者只接收本应用发出的广播
     */
    private static final int RECEIVER_NOT_EXPORTED_FLAG = 0x4;

    private int DoorType = IDLE;
    /**
     * mState表示当前的页面状态
     */
    private int curState = SEARCH_AND_OPEN_DOOR;

    /**
     * 1表示蓝牙开门，2表示wifi开门
     */
    private int openDoorType = 1;

    /**
     * Kept after openDoor so that hongbao can send the door with its query; while it is null no
     * hongbao query is made.
     */
    private Owners mCurrentDoor; // 当前开门选中的door

    /**
     * Shared by reference with the adapter built in initListView. It must only be cleared and
     * refilled, never reassigned, or the list would stop reflecting new scan results.
     */
    private ArrayList<Owners> alOwers = new ArrayList<Owners>();

    OwnersItemAdapter adapter;

    /**
     * Read from SpUtil. An empty value means not logged in, "3" leads straight to searching, and
     * any other value shows the bound-house prompt.
     */
    private String userType;

    /**
     * Message code that mHandler turns into finish(); the countdown sends it when it reaches zero.
     */
    public static final int FINISH = 1;

    /**
     * Created with the no-argument constructor while the activity is being built, so it runs on
     * the main thread, where mCountdown may touch views.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            if (msg.what == FINISH) {
                finish();
            }
        }
    };

    /**
     * Static, so it outlives this instance and can be read from other classes; searchAndOpenDoor
     * stamps it each time a scan starts.
     */
    public static String openStartTime = "";
    /**
     * Static cache of the last hongbao reply and of the time, in epoch seconds, when a hongbao was
     * opened. These survive leaving and reopening the page, so betweenInterval can span visits
     * until queryAgainReset clears them.
     */
    private static long mLastHongbaoTime;
    private static HongBao mLastHongbao;
    /**
     * Static counter that rotates through the ad list and also supplies the index passed to
     * HongbaoDetailActivity.
     */
    private static int mLastAdTimes;
    private AdDialog mAdDialog;
    private HongbaoDialog mHongbaoDialog;

    /**
     * Seconds left before the success page closes; processState resets it to 5 each time it enters
     * OPENSUCCESS.
     */
    private int mSecond = 5;
    /**
     * Ticks once a second. From 5 it shows 4, 3, 2, 1 at the first four ticks, and at the fifth
     * tick mSecond reaches 0 and FINISH is sent. The page therefore closes about five seconds
     * after the success screen appears, unless changeState, bt_close or openInfo removes the
     * callback.
     */
    private Runnable mCountdown = new Runnable() {
        @Override
        public void run() {
            mSecond--;
            if (mSecond > 0) {
                bt_close.setText(mSecond + "秒后自动关闭页面，点击停留当前页面");
                mHandler.postDelayed(mCountdown, 1000);
            } else {
                mHandler.sendEmptyMessage(FINISH);
            }
        }
    };
    private boolean mIsTest = false;

    /**
     * Returns false when the device has no Bluetooth adapter as well as when the adapter is off.
     */
    public static boolean isBtEnabled() {
        boolean enabled = false;
        final BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        if (btAdapter != null) {
            if (btAdapter.isEnabled()) {
                enabled = true;
            }

        }
        return enabled;
    }

    /**
     * Formats the current local time as 14 digits, year through second with no separators.
     */
    public static String getNowDateString() {
        Date nowTime = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        String time = format.format(nowTime);
        return time;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oko_door);

        // The stored user type decides the first page state before any view exists; changeState
        // applies it later, after initView.
        this.userType = new SpUtil(activity).getStringValue("userType");
        if (this.userType.equals(""))
            this.curState = NOLOGIN;
        else if (this.userType.equals("3"))
            this.curState = SEARCH_AND_OPEN_DOOR;
        else
            this.curState = NOBOUND;

        // Handles the three actions in the filter below on the main thread. Users who are not
        // logged in are ignored, and any open ad or hongbao dialog is closed before the action is
        // handled.
        SearchDeviceReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Log.i(TAG, "receive BroadcastReceiver" + android.os.Build.MODEL);
                Log.i(TAG, intent.getAction());

                if (TextUtils.isEmpty(userType)) {
                    abortBroadcast();// 此处表示 当没有登录的时候，不接收广播
                    return;
                }

                // 收到广播时先关闭正在显示的弹窗
                if (dialogShowing()) {
                    dialogDismissWhenShake();
                }

                if ("com.renvelor.brc.openDoor.SearchDeviceReceiver".equals(intent.getAction())) {

                    // While an open is in progress, fresh scan results are dropped so that a
                    // second door is not opened over the first.
                    if (curState == OPENNING) {
                        abortBroadcast();// 此处表示正在开门的时候，不接收SearchDevice广播
                        return;
                    }

                    // A single result opens that door at once. Any other count, including an empty
                    // list, fills alOwers and shows the pick list, whose rows come from the shared
                    // adapter.
                    if (alOwers != null)
                        alOwers.clear();

                    ArrayList<Owners> tmpOwners = (ArrayList<Owners>) intent.getSerializableExtra("listobj");
                    if (tmpOwners != null) {
                        if (tmpOwners.size() == 1) {
                            changeState(OPENNING);
                            openDoor(tmpOwners.get(0));
                        } else {
                            for (int i = 0; i < tmpOwners.size(); i++) {
                                Owners tmpOwner = tmpOwners.get(i);
                                alOwers.add(tmpOwner);
                            }
                            changeState(MULT_RESULT_SEARCH);
                        }
                    }
                } else if ("com.renvelor.brc.openDoor.result".equals(intent.getAction())) {
                    // The "result" extra picks the outcome: 10001 shows success and may query a
                    // hongbao, 10000 shows failure, reports retCode and still queries, and 10002
                    // shows the no-device state.
                    if (intent.getIntExtra("result", 0) == 10001) {
                        changeState(OPENSUCCESS);

                        MobclickAgent.onEvent(OkoDoorActivity.this, "doors_success");

                        hongbao(1);
                    } else if (intent.getIntExtra("result", 0) == 10000) {
                        int retCode = intent.getIntExtra("retCode", 0);

                        changeState(OPENFAIL);

                        MobclickAgent.onEvent(OkoDoorActivity.this, "doors_fail", String.valueOf(retCode));

                        hongbao(0);
                    } else if (intent.getIntExtra("result", 0) == 10002) {
                        changeState(NO_RESULT_SEARCH);
                    }
                } else if ("com.renvelor.brc.openDoor.shakeDevice".equals(intent.getAction())) {
                    //不在开门，且停留在未搜到设备、开门失败或开门成功界面时再次搜索，重置搜索布局
                    if (curState != OPENNING && (curState == NO_RESULT_SEARCH || curState == OPENFAIL || curState == OPENSUCCESS)) {
                        // Redraws the searching layout directly instead of through changeState. No
                        // radio check is made and searchAndOpenDoor is not called, so no new scan
                        // is started from here.
                        curState = SEARCH_AND_OPEN_DOOR;
                        ll_bound.setVisibility(View.GONE);
                        ll_login.setVisibility(View.GONE);
                        bt_close.setVisibility(View.INVISIBLE);
                        ll_list_door.setVisibility(View.GONE);
                        rl_door.setVisibility(View.VISIBLE);
                        tv_state_info.setVisibility(View.VISIBLE);
                        tv_extra.setVisibility(View.INVISIBLE);
                        ll_bt.setVisibility(View.GONE);
                        ll_WiFi.setVisibility(View.GONE);
                        tv_state_info.setText("正在搜索，请稍后...");
                        tv_state_info.setTextColor(Color.parseColor("#2BB2C1"));
                        rl_door.startRippleAnimation();
                    }
                }
                // 中断广播，不再传给优先级更低的接收者
                abortBroadcast();

            }
        };

        // One filter serves all three actions handled above; on SDK 33 and later the receiver is
        // registered with the not-exported flag defined at the top of the class.
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.renvelor.brc.openDoor.SearchDeviceReceiver");
        filter.addAction("com.renvelor.brc.openDoor.result");
        filter.addAction("com.renvelor.brc.openDoor.shakeDevice");
        // 配置优先权，用于配置响应顺序(值越大,响应优先级越高)
        filter.setPriority(9999);
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(SearchDeviceReceiver, filter, RECEIVER_NOT_EXPORTED_FLAG);
        } else {
            registerReceiver(SearchDeviceReceiver, filter);
        }

        // Chosen once per page: Bluetooth when Config reports BLE support, otherwise Wi-Fi.
        // getWifiOrBtState and changeState rely on it.
        if (Config.isSupporBle())
            openDoorType = 1;
        else
            openDoorType = 2;
        // Views must exist before getShakeSwitchState and changeState run, because both write to
        // them.
        initView();

        getShakeSwitchState();

        changeState(curState);

        // Binds or unbinds the shake service only after the login state is known.
        checkSensor();

        // Records whether the page came from the home-screen shortcut; getFullPathCode reads the
        // flag later.
        if ((mIsFromShortCut = getIntent().getBooleanExtra("shortCut", false))) {
            Log.d(TAG, "from shortCut");
            MobclickAgent.onEvent(this,"open_doors_shortCut");
            ApiClient.getInstance().submitCountData("1","31",null);
        }
    }

    private void initView() {

        // Caches every section that processState switches between; each state sets the visibility
        // of all of them.
        ll_bound = findViewById(R.id.ll_bound);
        ll_login = findViewById(R.id.ll_login);
        ll_door = findViewById(R.id.ll_door);
        ll_info = findViewById(R.id.ll_info);
        ll_list_door = findViewById(R.id.ll_list_door);
        ll_WiFi = findViewById(R.id.ll_WiFi);
        ll_bt = findViewById(R.id.ll_bt);
        rl_door = findViewById(R.id.rl_door);
        iv_step = findViewById(R.id.iv_step);

        bt_close = findViewById(R.id.bt_close);
        bt_bound = findViewById(R.id.bt_bound);
        bt_login = (Button) findViewById(R.id.bt_login);
        bt_shake_open_door = findViewById(R.id.bt_shake_open_door);
        bt_nor_open_door = findViewById(R.id.bt_nor_open_door);
        bt_door_an = findViewById(R.id.bt_door_an);
        bt_refresh_wifi = findViewById(R.id.bt_refresh_wifi);
        bt_refresh_bt = findViewById(R.id.bt_refresh_bt);

        tv_state_info = findViewById(R.id.tv_state_info);
        tv_extra = findViewById(R.id.tv_extra);
        tv_warning_info = findViewById(R.id.tv_warning_info);
        tv_shake = findViewById(R.id.tv_shake);
        tv_short_cut = findViewById(R.id.tv_short_cut);

        ll_bound = findViewById(R.id.ll_bound);
        ll_login = findViewById(R.id.ll_login);
        ll_door = findViewById(R.id.ll_door);
        ll_info = findViewById(R.id.ll_info);
        ll_list_door = findViewById(R.id.ll_list_door);

        refresh = findViewById(R.id.refresh);

        // Toggles the stored shake switch. getShakeSwitchState returns the current value (1 means
        // on), the opposite value is stored, and the AppContext service is bound or unbound to
        // match.
        refresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (getShakeSwitchState() == 1) {
                    toast("摇一摇开门功能已关闭");
                    setShakeSwitchState(0);
                    AppContext.getInstance().unBind();

                    MobclickAgent.onEvent(OkoDoorActivity.this, "close_shake");
                } else {
                    toast("摇一摇开门功能已开启");
                    setShakeSwitchState(1);
                    AppContext.getInstance().bindService();

                    MobclickAgent.onEvent(OkoDoorActivity.this, "open_shake");
                }
            }
        });

        returnBtn = findViewById(R.id.return_btn);
        returnBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Searches again once Wi-Fi is on; otherwise offers the Wi-Fi settings dialog.
        bt_refresh_wifi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isWifiEnabled()) {
                    changeState(SEARCH_AND_OPEN_DOOR);
                } else {
                    showSetWifiDialog();
                }
            }
        });

        // Searches again once Bluetooth is on; otherwise asks the system to enable it.
        bt_refresh_bt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isBtEnabled()){
                    changeState(SEARCH_AND_OPEN_DOOR);
                }else {
                    turnOnBluetooth();
                }
            }
        });

        // Stops the auto-close countdown and hides the button, so the success page stays open.
        bt_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mHandler.removeCallbacks(mCountdown);
                bt_close.setVisibility(View.INVISIBLE);
            }
        });

        // Opens house binding. A RESULT_OK return under BOUND_CODE starts a search in
        // onActivityResult.
        bt_bound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OkoDoorActivity.this, BoundHouseActivity.class);
                intent.putExtra("isToMain", false);
                startActivityForResult(intent, BOUND_CODE);

                MobclickAgent.onEvent(OkoDoorActivity.this, "doors_boundhouse");
            }
        });

        // Opens login. The LOGIN_CODE branch of onActivityResult reloads userType and picks the
        // next state.
        bt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OkoDoorActivity.this, LoginActivity.class);
                intent.putExtra("isToMain", false);
                startActivityForResult(intent, LOGIN_CODE);

                MobclickAgent.onEvent(OkoDoorActivity.this, "doors_log");
            }

        });

        // Taps are ignored while an open or a search is already running; from any other state they
        // start a fresh search.
        bt_door_an.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (OPENNING == curState || curState == SEARCH_AND_OPEN_DOOR) {
                    return;
                }
                curState = SEARCH_AND_OPEN_DOOR;
                changeState(curState);
            }
        });

        tv_short_cut.setOnClickListener(v -> {
            createShortCut();
        });

        // Only on API 23 and later, and only when both the GPS and network location providers are
        // off, does this open the location settings screen; otherwise the tap does nothing.
        tv_extra.setOnClickListener(view -> {
            if (Build.VERSION.SDK_INT >= 23){
                LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

                boolean isGps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                boolean isNetwork = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                if(isGps || isNetwork)
                {
                }
                else
                {
                    Intent myIntent = new Intent();
                    myIntent.setAction(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(myIntent,1);
                }
            }

        });

        initListView();

    }

    /**
     * 根据摇一摇开关状态绑定或解绑服务
     */
    private void checkSensor() {

        // Reads the same preference key as getShakeSwitchState; 1 means shake opening is on, and
        // the default is 0.
        SharedPreferences sp = getSharedPreferences("IsSensorOpenDoor", Context.MODE_PRIVATE);
        int tag = sp.getInt("IsSensorOpenDoor", 0);

        // With no logged-in user the service is unbound whatever the switch says.
        if (TextUtils.isEmpty(userType)){
            AppContext.getInstance().unBind();
            return;
        }

        // With a user and the switch on, the service is bound; a switch value of 0 leaves the
        // binding unchanged.
        if (tag == 1) {
            AppContext.getInstance().bindService();
        }
    }

    /**
     * Looks for a launcher favourite whose title equals this app's label. A failed label lookup is
     * swallowed and the query then runs with a null title.
     */
    private boolean hasShortcut() {

        boolean isInstallShortcut = false;

        final ContentResolver cr = getContentResolver();
        String applicationName = null;

        try {
            PackageManager pm = getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            applicationName = pm.getApplicationLabel(ai).toString();
        } catch (Exception e) {
        }

        // Chooses the launcher settings authority by SDK level: the older one below SDK 8, the
        // launcher3 one otherwise.
        final String AUTHORITY = Build.VERSION.SDK_INT < 8 ? "content://com.android.launcher.settings/favorites?notify=true" : "content://com.android.launcher3.settings/favorites?notify=true";
        final Uri CONTENT_URI = Uri.parse(AUTHORITY);
        Cursor c = cr.query(CONTENT_URI, null, "title=?", new String[]{applicationName}, null);
        if (c != null && c.getCount() > 0) {
            isInstallShortcut = true;
        }
        return isInstallShortcut;
    }

    /**
     * 创建快捷方式的方法
     */
    public void createShortCut() {
        // Both paths create a shortcut to TmpActivity. Any exception is printed and swallowed, so
        // a failure shows nothing to the user.
        try {
            // On Android O and later a pin request is sent only if the launcher supports pinning;
            // otherwise nothing happens.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                if (ShortcutManagerCompat.isRequestPinShortcutSupported(this)) {
                    Intent intent = new Intent(this, TmpActivity.class);
                    intent.setAction(Intent.ACTION_VIEW);
                    ShortcutInfoCompat info = new ShortcutInfoCompat.Builder(this, TmpActivity.class.getName())
                            .setIcon(IconCompat.createWithResource(this, R.mipmap.door_shortcut))
                            .setShortLabel(getResources().getString(R.string.text_person_open_door))
                            .setIntent(intent)
                            .build();
                    ShortcutManagerCompat.requestPinShortcut(this, info, null);
                }
            } else {
                // Before O, a legacy install broadcast is sent instead. Its "duplicate" extra is
                // false, and its launch intent starts a new, cleared task.
                Intent shortcut = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
                shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.text_person_open_door));
                shortcut.putExtra("duplicate", false);
                Intent shortcutIntent = new Intent(Intent.ACTION_MAIN);
                shortcutIntent.putExtra("open", 1);
                shortcutIntent.setClassName(getPackageName(), TmpActivity.class.getName());
                shortcutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, shortcutIntent);
                Parcelable iconResource = android.content.Intent.ShortcutIconResource.fromContext(this, R.mipmap.door_shortcut);
                shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE, iconResource);
                sendBroadcast(shortcut);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The adapter wraps alOwers itself, so a notifyDataSetChanged after the list is refilled is
     * enough to show new rows.
     */
    private void initListView() {
        list_door = (ListView) findViewById(R.id.list_door);
        adapter = new OwnersItemAdapter(this, alOwers);
        list_door.setAdapter(adapter);
        list_door.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Switches to the opening layout before the open call, so results that arrive
                // meanwhile are dropped by the receiver.
                changeState(OPENNING);

                openDoor(alOwers.get(position));
            }
        });
    }

    /**
     * Returns the stored switch value and, as a side effect, relabels tv_shake; it therefore needs
     * initView to have run.
     */
    private int getShakeSwitchState() {
        SharedPreferences sp = getSharedPreferences("IsSensorOpenDoor", Context.MODE_PRIVATE);
        int tag = sp.getInt("IsSensorOpenDoor", 0);

        if (tag == 1) {
            tv_shake.setTextColor(Color.parseColor("#666666"));
            tv_shake.setText("关闭摇一摇");

        } else {
            tv_shake.setTextColor(Color.parseColor("#2BB2C1"));
            tv_shake.setText("开启摇一摇");
        }
        return tag;
    }

    /**
     * Stores the switch with commit, which writes at once, so a later read in getShakeSwitchState
     * sees the new value; then updates tv_shake to match.
     */
    private void setShakeSwitchState(int isSensorOpenDoor) {
        SharedPreferences sp = getSharedPreferences("IsSensorOpenDoor", Context.MODE_PRIVATE);
        SharedPreferences.Editor spEditor = sp.edit();
        spEditor.putInt("IsSensorOpenDoor", isSensorOpenDoor);
        spEditor.commit();

        if (isSensorOpenDoor == 1) {
            tv_shake.setTextColor(Color.parseColor("#666666"));
            tv_shake.setText("关闭摇一摇");
        } else {
            tv_shake.setTextColor(Color.parseColor("#2BB2C1"));
            tv_shake.setText("开启摇一摇");
        }
    }

    /**
     * Enables Wi-Fi directly through WifiManager when it is off; nothing happens when the service
     * is missing.
     */
    private void openWifi() {
        // 获得WifiManager对象
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        // 若wifi没打开，则打开wifi
        if (wifiManager != null && !wifiManager.isWifiEnabled()) {
            wifiManager.setWifiEnabled(true);
        }
    }

    /**
     * Returns false when WifiManager is unavailable.
     */
    private boolean isWifiEnabled() {
        // 获得WifiManager对象
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);

        // 返回wifi是否已打开
        if (wifiManager != null) {
            return wifiManager.isWifiEnabled();
        }

        return false;
    }

    /**
     * 检测wifi蓝牙状态，在不支持蓝牙的手机上，默认使用wifi，在支持蓝牙的手机上默认使用蓝牙
     */
    private boolean getWifiOrBtState() {

        // openDoorType 1 means Bluetooth, any other value means Wi-Fi.
        if (openDoorType == 1) {
            return isBtEnabled();
        } else {
            return isWifiEnabled();
        }
    }

    /**
     * Asks the system to enable Bluetooth; the answer comes back in onActivityResult under
     * REQUEST_CODE_BLUETOOTH_ON.
     */
    private void turnOnBluetooth() {
        if (isBtEnabled()){
            return;
        }
        Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        startActivityForResult(intent, REQUEST_CODE_BLUETOOTH_ON);
    }

    /**
     * 状态的改变包括两部分，状态标志的设定和页面布局的改变
     *
     * @param state
     */
    private void changeState(int state) {

        /***
         * 首先根据手机的状态来选择页面的状态，然后再根据页面的状态来设定页面的布局
         */
        if (state > NOBOUND) { // 只有当登录了并且绑定了房子才去检测wifi蓝牙
            // Example: a search is requested while Bluetooth is off. The first call sets
            // NO_OPEN_BT and triggers the enable request; a second call while still in NO_OPEN_BT
            // returns early, so the request is not launched again. The Wi-Fi branch has no such
            // guard.
            if (getWifiOrBtState()) {
                curState = state;

            } else {
                if (openDoorType == 1) {
                    if (curState == NO_OPEN_BT) {
                        return;
                    } else
                        curState = NO_OPEN_BT;
                } else {
                    curState = NO_OPEN_WIFi;
                }
            }
        } else {
            curState = state;
        }

        // Leaving any state cancels a pending auto-close and the ripple; the states that need them
        // start them again in processState.
        mHandler.removeCallbacks(mCountdown);
        rl_door.stopRippleAnimation();
        processState(curState);
    }

    /**
     * Applies the layout of one state. SEARCH_AND_OPEN_DOOR also starts a scan, OPENSUCCESS starts
     * the countdown, and NO_OPEN_BT asks to enable Bluetooth.
     */
    private void processState(int state) {

        switch (state) {
            case IDLE:
                ll_login.setVisibility(View.GONE);
                ll_bound.setVisibility(View.GONE);
                bt_close.setVisibility(View.INVISIBLE);
                ll_list_door.setVisibility(View.GONE);
                tv_state_info.setVisibility(View.GONE);
                tv_extra.setVisibility(View.INVISIBLE);
                rl_door.setVisibility(View.GONE);
                ll_bt.setVisibility(View.GONE);
                ll_WiFi.setVisibility(View.GONE);

                break;

            case NOLOGIN:
                ll_login.setVisibility(View.VISIBLE);
                ll_bound.setVisibility(View.GONE);
                bt_close.setVisibility(View.INVISIBLE);
                ll_list_door.setVisibility(View.GONE);
                tv_state_info.setVisibility(View.GONE);
                tv_extra.setVisibility(View.INVISIBLE);
                rl_door.setVisibility(View.GONE);
                ll_bt.setVisibility(View.GONE);
                ll_WiFi.setVisibility(View.GONE);

                break;

            case NOBOUND:

                ll_bound.setVisibility(View.VISIBLE);
                ll_login.setVisibility(View.GONE);
                bt_close.setVisibility(View.INVISIBLE);
                ll_list_door.setVisibility(View.GONE);
                tv_state_info.setVisibility(View.GONE);
                tv_extra.setVisibility(View.INVISIBLE);
                rl_door.setVisibility(View.GONE);
                ll_bt.setVisibility(View.GONE);
                ll_WiFi.setVisibility(View.GONE);

                break;

            case SEARCH_AND_OPEN_DOOR:

                ll_bound.setVisibility(View.GONE);
                ll_login.setVisibility(View.GONE);
                bt_close.setVisibility(View.INVISIBLE);
                ll_list_door.setVisibility(View.GONE);

                rl_door.setVisibility(View.VISIBLE);
                tv_state_info.setVisibility(View.VISIBLE);
                tv_extra.setVisibility(View.INVISIBLE);
                ll_bt.setVisibility(View.GONE);
                ll_WiFi.setVisibility(View.GONE);

                tv_state_info.setText("正在搜索，请稍后...");
                tv_state_info.setTextColor(Color.parseColor("#2BB2C1"));

                // The scan starts before the ripple animation; results come back through the
                // receiver registered in onCreate.
                searchAndOpenDoor();
                rl_door.startRippleAnimation();

                break;

            case OPENSUCCESS:

                ll_bound.setVisibility(View.GONE);
                ll_login.setVisibility(View.GONE);
                rl_door.setVisibility(View.VISIBLE);
                ll_list_door.setVisibility(View.GONE);
                tv_state_info.setVisibility(View.VISIBLE);
                tv_extra.setVisibility(View.INVISIBLE);
                bt_close.setVisibility(View.VISIBLE);
                ll_bt.setVisibility(View.GONE);
                ll_WiFi.setVisibility(View.GONE);

                tv_state_info.setText("开门成功，主人欢迎回家！");
                tv_state_info.setTextColor(Color.parseColor("#2BB2C1"));

                // Restarts the countdown from 5, so re-entering success (for example from
                // backFromDialogByUser) gives a full five seconds again.
                mSecond = 5;
                bt_close.setText(mSecond + "秒后自动关闭页面，点击停留当前页面");
                mHandler.postDelayed(mCountdown, 1000);
                break;

            case OPENFAIL:

                ll_bound.setVisibility(View.GONE);
                ll_login.setVisibility(View.GONE);
                bt_close.setVisibility(View.INVISIBLE);
                ll_list_door.setVisibility(View.GONE);
                rl_door.setVisibility(View.VISIBLE);
                tv_state_info.setVisibility(View.VISIBLE);
                tv_extra.setVisibility(View.INVISIBLE);
                ll_bt.setVisibility(View.GONE);
                ll_WiFi.setVisibility(View.GONE);

                tv_state_info.setText("开门超时，请重试 ");
                tv_state_info.setTextColor(Color.parseColor("#FF9515"));

                break;

            case MULT_RESULT_SEARCH:

                ll_bound.setVisibility(View.GONE);
                ll_login.setVisibility(View.GONE);
                bt_close.setVisibility(View.INVISIBLE);
                ll_list_door.setVisibility(View.VISIBLE);
                tv_state_info.setVisibility(View.GONE);
                tv_extra.setVisibility(View.INVISIBLE);
                rl_door.setVisibility(View.GONE);
                ll_bt.setVisibility(View.GONE);
                ll_WiFi.setVisibility(View.GONE);

                // alOwers was refilled by the receiver just before this state was chosen.
                adapter.notifyDataSetChanged();
                break;

            case NO_RESULT_SEARCH:
                ll_bound.setVisibility(View.GONE);
                ll_login.setVisibility(View.GONE);
                bt_close.setVisibility(View.INVISIBLE);
                ll_list_door.setVisibility(View.GONE);
                rl_door.setVisibility(View.VISIBLE);
                tv_state_info.setVisibility(View.VISIBLE);
                tv_extra.setVisibility(View.INVISIBLE);
                ll_bt.setVisibility(View.GONE);
                ll_WiFi.setVisibility(View.GONE);

                tv_state_info.setText("没有检测到设备，请靠近门禁");
                tv_state_info.setTextColor(Color.parseColor("#FF9515"));

                // On API 23 and later, tv_extra shows an underlined tip when both the GPS and
                // network location providers are off; its click handler in initView opens location
                // settings.
                if (Build.VERSION.SDK_INT >= 23){
                    LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

                    boolean isGps = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
                    boolean isNetwork = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
                    if(isGps || isNetwork)
                    {
                    }
                    else
                    {
                        tv_extra.setVisibility(View.VISIBLE);
                        String content = getString(R.string.door_no_location_provider_tip);
                        SpannableString spanText = new SpannableString(content);
                        spanText.setSpan(new UnderlineSpan(),0,content.length(),0);
                        tv_extra.setText(spanText);
                    }
                }

                break;

            case OPENNING:

                ll_bound.setVisibility(View.GONE);
                ll_login.setVisibility(View.GONE);
                bt_close.setVisibility(View.INVISIBLE);
                ll_list_door.setVisibility(View.GONE);
                rl_door.setVisibility(View.VISIBLE);
                tv_state_info.setVisibility(View.VISIBLE);
                tv_extra.setVisibility(View.INVISIBLE);
                ll_bt.setVisibility(View.GONE);
                ll_WiFi.setVisibility(View.GONE);

                tv_state_info.setText("正在开门，请稍后...");
                tv_state_info.setTextColor(Color.parseColor("#2BB2C1"));

                rl_door.startRippleAnimation();

                break;

            case NO_OPEN_BT:
                ll_login.setVisibility(View.GONE);
                ll_bound.setVisibility(View.GONE);
                bt_close.setVisibility(View.INVISIBLE);
                ll_list_door.setVisibility(View.GONE);
                tv_state_info.setVisibility(View.GONE);
                tv_extra.setVisibility(View.INVISIBLE);
                rl_door.setVisibility(View.GONE);
                ll_WiFi.setVisibility(View.GONE);
                ll_bt.setVisibility(View.VISIBLE);

                // Entering this state immediately asks the system to enable Bluetooth; ll_bt's
                // refresh button retries afterwards.
                turnOnBluetooth();
                break;
            case NO_OPEN_WIFi:
                ll_login.setVisibility(View.GONE);
                ll_bound.setVisibility(View.GONE);
                bt_close.setVisibility(View.INVISIBLE);
                ll_list_door.setVisibility(View.GONE);
                tv_state_info.setVisibility(View.GONE);
                tv_extra.setVisibility(View.INVISIBLE);
                rl_door.setVisibility(View.GONE);
                ll_WiFi.setVisibility(View.VISIBLE);
                ll_bt.setVisibility(View.GONE);

                // Keeps the retry and shake buttons usable on the Wi-Fi prompt.
                bt_refresh_wifi.setEnabled(true);
                refresh.setEnabled(true);

                break;
        }
    }

    /**
     * The right button cancels the dialog and opens Wi-Fi settings; on return, onActivityResult
     * checks the radio again.
     */
    private void showSetWifiDialog() {
        new CommonDialog.noIconBuilder(OkoDoorActivity.this).setMessage("打开WIFI允许“生活家”连接到配件 ").setLeftButtonText("取消").setLeftButtonClickListener(new CommonDialog.OnDialogClickListener() {
            @Override
            public void onClick(CommonDialog dialog) {
                dialog.cancel();
            }
        }).setRightButtonText("设置").setRightButtonClickListener(new CommonDialog.OnDialogClickListener() {
            @Override
            public void onClick(CommonDialog dialog) {
                dialog.cancel();
                gotoWifiSetting();
            }
        }).create();
    }

    private void showSetBtDialog() {
        new CommonDialog.noIconBuilder(OkoDoorActivity.this).setMessage("打开蓝牙允许“生活家”连接到配件").setLeftButtonText("取消").setLeftButtonClickListener(new CommonDialog.OnDialogClickListener() {
            @Override
            public void onClick(CommonDialog dialog) {
                dialog.cancel();
            }
        }).setRightButtonText("设置").setRightButtonClickListener(new CommonDialog.OnDialogClickListener() {
            @Override
            public void onClick(CommonDialog dialog) {
                dialog.cancel();
                gotoBtSetting();
            }
        }).create();
    }

    private void gotoWifiSetting() {
        // Uses the Wi-Fi settings screen above SDK 10 and the wireless settings screen otherwise.
        // Both use REQUEST_CODE_WIFI_ON, whose handler checks isWifiEnabled rather than
        // resultCode.
        if (android.os.Build.VERSION.SDK_INT > 10) {
            Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
            startActivityForResult(intent, REQUEST_CODE_WIFI_ON);
        } else {
            Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
            startActivityForResult(intent, REQUEST_CODE_WIFI_ON);
        }
    }

    /**
     * Started without a request code, so returning from Bluetooth settings does not trigger a new
     * search through onActivityResult.
     */
    private void gotoBtSetting() {
        startActivity(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
    }

    private void searchAndOpenDoor() {
        Log.i("OkoDoorActivity", "SearchAndOpenDoor");

        // Stamps the scan start time before the scan begins.
        openStartTime = getNowDateString();

        BleDoorsScanner.getInstance().startBleScan();
    }

    private void stopScan() {
        BleDoorsScanner.getInstance().stopBleScan();
    }

    private void openDoor(Owners doors) {
        // Stored even when null, so hongbao sees the door chosen last; a null door is never passed
        // to the scanner.
        mCurrentDoor = doors;
        if (null != doors) {
            BleDoorsScanner.getInstance().openDoor(doors);
        }
    }

    /**
     * 返回键点击时直接结束页面
     */
    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Coming back to the page in any search or result state starts a new search, unless an ad or
     * hongbao dialog is still up and would be covered.
     */
    @Override
    public void onStart() {
        super.onStart();

        if (!dialogShowing() && (curState == NO_RESULT_SEARCH || curState == SEARCH_AND_OPEN_DOOR || curState == MULT_RESULT_SEARCH || curState == OPENFAIL || curState == OPENSUCCESS)) {
            curState = SEARCH_AND_OPEN_DOOR;
            changeState(curState);
        }
    }

    @Override
    public void onStop() {
        // The scan always stops when the page leaves the screen. If an ad link was opened, the
        // page also finishes here instead of waiting for the user.
        super.onStop();
        //点击广告离开后结束本页
        stopScan();
        if (mIsfinish) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters the receiver and drops the countdown, so neither can reach views after
        // destruction; OkHttpUtils requests tagged with this activity are cancelled.
        rl_door.stopRippleAnimation();
        unregisterReceiver(SearchDeviceReceiver);
        mHandler.removeCallbacks(mCountdown);
        OkHttpUtils.getInstance().cancelTag(this);
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case LOGIN_CODE:
                // userType is reloaded whatever the result code, so a login that saved a type but
                // was cancelled still updates the field.
                userType = new SpUtil(activity).getStringValue("userType");
                if (resultCode == Activity.RESULT_OK) {
                    // "3" goes straight to searching, another non-empty type shows the bound-house
                    // prompt, and an empty type leaves the page as it was.
                    if (userType.equals("3")) {
                        changeState(SEARCH_AND_OPEN_DOOR);
                    } else if (!userType.equals("")) {
                        changeState(NOBOUND);
                    }
                }
                break;
            case BOUND_CODE:
                if (resultCode == Activity.RESULT_OK) {
                    changeState(SEARCH_AND_OPEN_DOOR);
                }
                break;
            case REQUEST_CODE_BLUETOOTH_ON:
                if (resultCode == Activity.RESULT_OK) {
                    changeState(SEARCH_AND_OPEN_DOOR);
                }
                break;
            case REQUEST_CODE_WIFI_ON:
                // Decided by the radio's actual state, since the settings screen's result code is
                // not used.
                if (isWifiEnabled()) {
                    changeState(SEARCH_AND_OPEN_DOOR);
                }
                break;

            default:
                break;
        }
    }

    private static final int BLUETOOTH_DISCOVERABLE_DURATION = 250;

    /**
     * Set while a hongbao query is in flight, so overlapping calls from repeated results send only
     * one request; every callback path clears it.
     */
    private boolean mHongbaoQuerying;
    private BroadcastReceiver SearchDeviceReceiver;
    /**
     * Set when an ad link is opened; onStop then finishes the page.
     */
    private boolean mIsfinish = false;
    /**
     * Set in onCreate from the "shortCut" extra; it changes the path code reported by
     * getFullPathCode.
     */
    private boolean mIsFromShortCut;

    /**
     * Called with 1 after success and 0 after failure. Within the cached interval it reuses
     * mLastHongbao to show an ad, with no network call; otherwise it queries the server, if the
     * network is up and no query is running.
     */
    private void hongbao(int success) {

        if (mIsTest && mCurrentDoor == null) {
            mCurrentDoor = new Owners();
            mCurrentDoor.setName("Just test it");
            mCurrentDoor.setId(666666);
        }

        if (mCurrentDoor == null) {
            return;
        }

        if (betweenInterval()) {
            openInfo(false);
            return;
        }

        if (!AppUtils.checkNet(this)) {
            return;
        }

        if (!isFinishing() && !mHongbaoQuerying) {
            mHongbaoQuerying = true;

            // The door and the outcome flag go to the server; the reply decides between the
            // hongbao dialog and an ad dialog.
            ApiClient.getInstance().queryHongbaoStatus(this, mCurrentDoor, success, new OkHttpJsonCallback() {
                @Override
                public void onJsonError(boolean relogin, Call call, Response response, Exception e) {
                    Log.e(TAG, " onJsonError " + e);
                    // On a transport or parse error the cache is cleared, so the next attempt asks
                    // the server again.
                    mHongbaoQuerying = false;
                    queryAgainReset();
                }

                @Override
                public void onJsonResponse(boolean relogin, JSONObject json, Request request, Response response) {
                    try {
                        // Status "0" carries a data object parsed into HongBao. A positive jdNum
                        // shows the hongbao dialog; otherwise a non-empty ad list shows an ad.
                        String status = json.optString("status");
                        if ("0".equals(status)) {
                            JSONObject data = json.getJSONObject("data");
                            Log.e(TAG, data.toString());
                            mLastHongbao = JSON.parseObject(data.toString(), HongBao.class);
                            String ifPacketOut = mLastHongbao.getIfPacketOut();
                            if (mLastHongbao.getJdNum() > 0) {
                                openInfo(true);
                            } else {
                                if (mLastHongbao.getAdList().size() > 0) {
                                    openInfo(false, "1".equals(ifPacketOut));
                                }
                                // Must come after openInfo, because openInfo returns at once when
                                // mLastHongbao is null; clearing afterwards means the next open
                                // queries again.
                                queryAgainReset();
                            }

                        } else {
                            // Any other status shows the server's msg text; the cache is left as
                            // it was.
                            toast(json.getString("msg"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mHongbaoQuerying = false;
                }
            });
        }
    }

    /**
     * True while either the ad or the hongbao dialog is visible; the receiver and onStart use it
     * to avoid restarting searches behind a dialog.
     */
    private boolean dialogShowing() {
        if ((mAdDialog != null && mAdDialog.isShowing()) || (mHongbaoDialog != null && mHongbaoDialog.isShowing())) {
            return true;
        }
        return false;
    }

    /**
     * Dismisses at most one dialog per call, the ad dialog first. Closing the hongbao dialog also
     * clears the cache, so the next result queries afresh.
     */
    private void dialogDismissWhenShake() {

        if (mAdDialog != null && mAdDialog.isShowing()) {
            mAdDialog.dismiss();
            return;
        }

        if (mHongbaoDialog != null && mHongbaoDialog.isShowing()) {
            mHongbaoDialog.dismiss();
            queryAgainReset();
            return;
        }

    }

    private void openInfo(boolean hasHongbao) {
        openInfo(hasHongbao, false);
    }

    private void openInfo(boolean hasHongbao, boolean hongbaoOut) {
        // Needs the cached reply, and does nothing once the page is finishing.
        if (mLastHongbao == null || isFinishing()) {
            return;
        }
        mHongbaoQuerying = false;
        // Cancels the auto-close so the page does not finish under the dialog;
        // backFromDialogByUser restarts it for a success.
        mHandler.removeCallbacks(mCountdown);
        bt_close.setVisibility(View.INVISIBLE);
        if (!hasHongbao) {
            if (mLastHongbao.getAdList().size() > 0) {
                // Rotates ads across calls: with 3 ads and a counter of 4, position 4 % 3 = 1 is
                // shown and the counter becomes 5.
                int adPostion = mLastAdTimes++ % mLastHongbao.getAdList().size();
                String activityId = mLastHongbao.getActivityId();
                HongBao.AdList ad = mLastHongbao.getAdList().get(adPostion);
                String title = "";
                int interval = 0;
                // Inside the interval the dialog gets the seconds remaining instead of a
                // description. Example: interval 60, last hongbao opened 20 seconds ago, so 60 -
                // 20 = 40 is passed.
                if (betweenInterval()) {
                    interval = (int) (mLastHongbao.getInterval() - (System.currentTimeMillis() / 1000 - mLastHongbaoTime));
                } else {
                    title = mLastHongbao.getDescription();
                }
                // An empty description, or any call inside the interval, falls back to the
                // built-in recommendation title.
                if (TextUtils.isEmpty(title)) {
                    title = "特为您推荐";
                }
                mAdDialog = new AdDialog(this, title, ad.getMainTitle(), ad.getImgUrl(), ad.getLinkAdd(), interval);
                mAdDialog.setOnAdClickListener(new AdDialog.OnAdClickListener() {
                    @Override
                    public void adClicked(String url) {
                        // Dismissing first runs the dismiss listener below; mIsfinish then makes
                        // onStop close this page once the link has opened.
                        mAdDialog.dismiss();
                        if (!TextUtils.isEmpty(url)) {
                            mIsfinish = true;
                            AppUtils.openUrl(OkoDoorActivity.this, "", url, "1", false);
                        }
                    }
                });

                mAdDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface arg0) {
                        // When the user closes the ad, the page returns to searching after a
                        // failure or to the success countdown after a success.
                        if (!isFinishing()) {
                            backFromDialogByUser();
                        }
                    }
                });
                mAdDialog.show();
                // A positive interval means this ad is shown during the interval, and that is
                // reported through adClicked2 with the stored projectId.
                if (interval > 0) {
                    String projectId = new SpUtil(activity).getStringValue("projectId");
                    ApiClient.getInstance().adClicked2(activity, activityId, projectId);
                }
            }
        } else {
            mHongbaoDialog = new HongbaoDialog(this, mLastHongbao.getRedPacketFrozenId(), mLastHongbao.getJdNum() + "", mLastHongbao.getActivityTitle(), mLastHongbao.getActivitySpecification(), mCurrentDoor);
            mHongbaoDialog.setIHongbaoOpenedListener(new HongbaoDialog.IHongbaoOpenedStatusListener() {
                @Override
                public void open(boolean open) {
                    // Opening records the time in epoch seconds, which starts the interval checked
                    // by betweenInterval, then hands the reply and the next ad index to
                    // HongbaoDetailActivity and closes this page.
                    if (open) {
                        mLastHongbaoTime = System.currentTimeMillis() / 1000;
                        Intent intent = new Intent(OkoDoorActivity.this, HongbaoDetailActivity.class);
                        intent.putExtra("hongbao", mLastHongbao);
                        intent.putExtra("index", mLastAdTimes++);
                        startActivity(intent);
                        finish();
                    }
                }

                @Override
                public void userCancel() {
                    backFromDialogByUser();
                    queryAgainReset();
                }
            });
            mHongbaoDialog.show();
        }
    }

    /**
     * Public and static, so the cached reply and its interval can be cleared from outside this
     * page as well; afterwards betweenInterval is false and the next hongbao call queries the
     * server.
     */
    public static void queryAgainReset() {
        mLastHongbaoTime = 0;
        mLastHongbao = null;
    }

    /**
     * 开门失败或者开门成功后用户关闭弹窗时恢复页面状态
     */
    private void backFromDialogByUser() {
        // Only the two result states react: failure starts a new search, success restarts its
        // five-second countdown, and other states stay as they are.
        if (curState == OPENFAIL) {
            changeState(SEARCH_AND_OPEN_DOOR);
        } else if (curState == OPENSUCCESS) {
            changeState(OPENSUCCESS);
        }
    }

    /**
     * Both sides are epoch seconds. With mLastHongbaoTime 0 the difference is the whole current
     * epoch time, so the check is false for any ordinary interval, and it is always false with no
     * cached reply.
     */
    private boolean betweenInterval() {
        return mLastHongbao != null && System.currentTimeMillis() / 1000 - mLastHongbaoTime < mLastHongbao.getInterval();
    }

    /**
     * Adapter over the shared alOwers list; each row shows the name of one Owners entry.
     */
    public class OwnersItemAdapter extends BaseAdapter {

        private ArrayList<Owners> owners = null;

        private Context context = null;

        public OwnersItemAdapter(Context context, ArrayList<Owners> list) {
            this.context = context;
            this.owners = list;
        }

        /**
         * Returns the number of items in the data set held by the adapter.
         *
         * @return The number of items in the data set held by the adapter
         */
        @Override
        public int getCount() {
            // A null list counts as empty.
            return owners == null ? 0 : owners.size();
        }

        /**
         * Get the data item associated with the specified position in the data set.
         *
         * @param position Position of the item whose data we want within the adapter's
         *                 data set.
         * @return The data at the specified position.
         */
        @Override
        public Owners getItem(int position) {
            return owners.get(position);
        }

        /**
         * Get the row id associated with the specified position in the list.
         *
         * @param position The position of the item within the adapter's data set whose row id we want.
         * @return The id of the item at the specified position.
         */
        @Override
        public long getItemId(int position) {
            // Row ids are just positions, since Owners entries carry no id used here.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                // The inflated root view itself is cast to TextView, so data_item_owers must have
                // a TextView as its root.
                convertView = LayoutInflater.from(context).inflate(R.layout.data_item_owers, null);
                viewHolder = new ViewHolder();
                viewHolder.doorName = (TextView) convertView;
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            viewHolder.doorName.setText(getItem(position).getName());
            return convertView;
        }

        class ViewHolder {
            // 门禁名称
            TextView doorName;
        }

    }

    /**
     * A launch from the shortcut reports "/00/" followed by this page's code; other launches use
     * the base class path.
     */
    @Override
    public String getFullPathCode() {
        if (mIsFromShortCut){
            return "/00/" + getPageCode();
        }else {
            return super.getFullPathCode();
        }
    }

    /**
     * Fixed code for this page, used by getFullPathCode.
     */
    @Override
    public String getPageCode() {
        return "00008";
    }

}
