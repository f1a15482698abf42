/*
 * Shows the user's peephole cameras and lets them open, pick or delete one. On each resume it
 * shows a loading dialog, arms a 16-second timeout and asks the SDK for the device list, logging
 * in first if needed. SDK replies arrive in onMeaasgeResponse and are posted to mHandler, which
 * runs them on the main thread. There it rebuilds the list, chains a list fetch after login, or
 * reports an unbind to the server. When opened with "fromDeviceEdite", tapping a row or the
 * remove-bind footer posts a BindPeepHoleBack event and closes the screen instead of opening the
 * device page.
 */
package com.peldelia.activity.eques;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.belsalin.community.preference.PreferencesUtils;
import com.belsalin.iot.iot_library.entity.House;
import com.belsalin.iot.iot_library.util.DeviceUtil;
import com.belsalin.iot.iot_library.util.HomeLinkSDKInit;
import com.belsalin.iot.iot_library.util.L;
import com.belsalin.iot.iot_library.util.RequestDatas;
import com.eques.icvss.api.ICVSSListener;
import com.renvelor.brc.R;
import com.peldelia.activity.BaseActivity;
import com.peldelia.adapter.eques.EquesHomeListAdapter;
import com.peldelia.bean.Config;
import com.peldelia.bean.EventBusModel.BindPeepHoleBack;
import com.peldelia.bean.eques.PeepHoleBean;
import com.peldelia.bean.eques.PeepHoleListResponse;
import com.belsalin.iot.iot_library.camera.util.CommonUtils;
import com.peldelia.utils.LoadingDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_eques_peephole_list)
public class EquesPeepHoleListActivity extends BaseActivity implements ICVSSListener {
    public static final String DISTRIBUTE_URL = "thirdparty.ecamzone.cc:8443";
    public static final String KEYID = "YOUR_KEY_ID";
    public static final String APPKEY = "YOUR_APP_KEY";
    /**
     * Read once when the class is loaded, so a later change of the current serial is not reflected
     * here.
     */
    public static final String USERNAME = Config.getInstance().getCurrentSn();
    /**
     * The what code for SDK replies; the timeout message uses 10 instead, so mHandler can tell the
     * two apart.
     */
    public static final int HANDLER_WAHT_MSGRESP = 0;

    private LoadingDialog dialog;
    private EquesHomeListAdapter adapter;
    private Timer mCallTimer;
    /**
     * True when another screen opened this one to pick a device; it switches the footer shown and
     * what a row tap does.
     */
    private boolean fromDeviceEdite = false;

    @ViewInject(R.id.no_peephole)
    private LinearLayout no_peephole;

    @ViewInject(R.id.add_notice)
    private TextView add_notice;

    @ViewInject(R.id.eques_home_listview)
    private SwipeMenuListView listView;
    @ViewInject(R.id.theme)
    private TextView theme;
    @ViewInject(R.id.btn_add)
    private FrameLayout btnAdd;
    @ViewInject(R.id.press_back)
    private FrameLayout press_back;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        fromDeviceEdite = getIntent().getBooleanExtra("fromDeviceEdite", false);
        init();
    }

    @Override
    public void onPingPong(int interval) { }

    @Override
    public void onDisconnect(int errorcode) { }

    /**
     * Every branch touches views and the dialog, so both SDK replies and the timer thread's
     * message are routed through this main-thread handler.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case HANDLER_WAHT_MSGRESP:
                    JSONObject obj = (JSONObject) msg.obj;
                    // Only the "method" field selects a branch; replies with any other method are
                    // ignored.
                    String method = obj.optString("method");// 获得返回的命令
                    if ("login".equals(method)) {
                        int code = obj.optInt("code");
                        // Completes the chain started by loginCateEye in checkOnline: login reply,
                        // then list request, then the "bdylist" branch below.
                        if (code == 4000) icvss.equesGetDeviceList();// 登录成功,获取设备列表
                    } else if ("bdylist".equals(method)) {
                        // A list reply ends the wait, so the pending timeout is cancelled here;
                        // otherwise the timer would later replace a good list with the
                        // login-failed view.
                        dialog.dismiss();
                        removeCallTimer();
                        List<PeepHoleBean> dataList = new ArrayList<>();
                        dataList.clear();
                        PeepHoleListResponse response = JSON.parseObject(obj.toString(), PeepHoleListResponse.class);
                        List<PeepHoleListResponse.bdylistBean> bdylist = response.getBdylist();
                        List<PeepHoleListResponse.OnlinesBean> onlines = response.getOnlines();
                        // A null or empty bdylist falls through to the empty-state view rather
                        // than showing an empty list.
                        if (CommonUtils.isListNotEmpty(bdylist)) {
                            for (PeepHoleListResponse.bdylistBean bean : bdylist) {
                                PeepHoleBean data = new PeepHoleBean();
                                data.setBid(bean.getBid());
                                data.setName(bean.getName());
                                data.setNick(TextUtils.isEmpty(bean.getNick()) ? getString(R.string.unnamed) : bean.getNick());
                                data.setRole(bean.getRole());
                                // Status and ids are joined by bid. If no online entry matches,
                                // those fields stay unset; if several match, the last one wins.
                                if (CommonUtils.isListNotEmpty(onlines)) {
                                    for (PeepHoleListResponse.OnlinesBean online : onlines) {
                                        if (bean.getBid().equals(online.getBid())) {
                                            data.setStatus(online.getStatus());// 是否在线的状态
                                            data.setNid(online.getNid());
                                            data.setUid(online.getUid());
                                            data.setLocalupg(online.getLocalupg());
                                            data.setRemoteupg(online.getRemoteupg());
                                        }
                                    }
                                }
                                dataList.add(data);
                            }
                            if (no_peephole != null) no_peephole.setVisibility(View.GONE);
                            if (listView != null) listView.setVisibility(View.VISIBLE);
                            // The adapter gets a freshly built list on every reply, so removed
                            // devices disappear after the refresh.
                            if (adapter != null) adapter.refresh(dataList);
                        } else {
                            if (listView != null) listView.setVisibility(View.GONE);
                            if (no_peephole != null) no_peephole.setVisibility(View.VISIBLE);
                            if (add_notice != null) add_notice.setText(R.string.no_peephole);
                        }
                    } else if ("rmbdy_result".equals(method)) {
                        int code = obj.optInt("code");
                        // After a successful delete, the list is requested again so the row goes
                        // away, and the removed bid is reported to the BRC server under the
                        // current house.
                        if (code == 4000) {
                            icvss.equesGetDeviceList();
                            House houseInfo = new House();
                            houseInfo.setHouseId(RequestDatas.getCurrentHouseId());
                            String currentBrcHouseId = HomeLinkSDKInit.getCurrentBrcHouseId(houseInfo);
                            try {
                                // A reply without "bid" throws here; it is caught and logged, but
                                // the list refresh above has already been requested.
                                DeviceUtil.addUnBindDataToBrcServer(currentBrcHouseId, obj.getString("bid"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    break;

                // Posted by the timer in addCallTimer when no list reply arrived in time; it swaps
                // the list for the empty view with a failure message.
                case 10:// 登录超时
                    removeCallTimer();
                    dialog.dismiss();
                    listView.setVisibility(View.GONE);
                    no_peephole.setVisibility(View.VISIBLE);
                    add_notice.setText(R.string.peephole_login_failed);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * With the default of 1001 (for example, when the preference was never written), the user
     * counts as admin. With any other value, admin needs a current house whose role is 1; a null
     * house means not admin.
     */
    private boolean isAdmin() {
        PreferencesUtils preferencesUtils = new PreferencesUtils(this, "security_mode_state");
        int state = preferencesUtils.getInt("security_mode_state", 1001);
        if (state == 1001) return true;

        House houseInfo = RequestDatas.currentHouse;
        if (houseInfo == null) return false;
        return houseInfo.getRole() == 1;
    }

    private void init() {
        theme.setText(R.string.peephole_list);

        // 生成加载框
        dialog = new LoadingDialog(EquesPeepHoleListActivity.this, R.layout.view_tips_loading, "登录中....");
        // Touching outside the dialog does not dismiss it, so it stays until a list reply or the
        // timeout closes it.
        dialog.setCanceledOnTouchOutside(false);
        adapter = new EquesHomeListAdapter(EquesPeepHoleListActivity.this);
        // Only admins get the swipe-to-delete menu; other users can still open devices but cannot
        // delete them from here.
        if (isAdmin()) initListView();

        TextView footerTextView = new TextView(this);
        footerTextView.setGravity(Gravity.CENTER);
        footerTextView.setText(R.string.delete_peephole_prompt);
        footerTextView.setTextColor(getResources().getColor(R.color.dark_gray));
        footerTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The two footers are exclusive: the prompt text for normal browsing, the remove-bind row
        // in picking mode. Both are added before setAdapter, as older ListView versions require.
        if (!fromDeviceEdite) listView.addFooterView(footerTextView);

        View view = LayoutInflater.from(this).inflate(R.layout.footer_remove_bind, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Picking "remove bind" sends an empty name with the remove-bind label as nick,
                // for the listener to handle.
                BindPeepHoleBack back = new BindPeepHoleBack();
                back.setName("");
                back.setNick(getString(R.string.remove_bind));
                EventBus.getDefault().post(back);
                finishActivity();
            }
        });
        if (fromDeviceEdite) listView.addFooterView(view);
        listView.setAdapter(adapter);
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                final PeepHoleBean bean = (PeepHoleBean) adapter.getItem(position);
                if (bean != null) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mCurrentActivity);
                    builder.setMessage(R.string.whether_delete_device);
                    builder.setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Only sends the request; the outcome comes back later as an
                            // "rmbdy_result" reply handled in mHandler.
                            icvss.equesDelDevice(bean.getBid());
                        }
                    });
                    builder.setNegativeButton(R.string.str_cancel, null);
                    builder.show();
                }
                return true;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                PeepHoleBean data = (PeepHoleBean) parent.getAdapter().getItem(position);
                // In picking mode, the chosen device's name and nick (or the unnamed label) go
                // back by EventBus; otherwise the bean is passed to PeepHoleHomeActivity.
                if (fromDeviceEdite) {
                    BindPeepHoleBack back = new BindPeepHoleBack();
                    back.setName(data.getName());
                    back.setNick(TextUtils.isEmpty(data.getNick()) ? getString(R.string.unnamed) : data.getNick());
                    EventBus.getDefault().post(back);
                    finishActivity();
                } else {
                    Intent intent = new Intent(EquesPeepHoleListActivity.this, PeepHoleHomeActivity.class);
                    intent.putExtra("bean", data);
                    startActivity(intent);
                }
            }
        });
    }

    private void initListView() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                deleteItem.setWidth(CommonUtils.dip2px(mCurrentActivity, 90));
                deleteItem.setIcon(R.mipmap.ic_delete);
                menu.addMenuItem(deleteItem);
            }
        };
        // set creator
        listView.setMenuCreator(creator);
        // Rows open their delete button only when swiped left.
        listView.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, so the list is reloaded after adding or deleting a
        // device elsewhere.
        checkOnline();
    }

    private void checkOnline() {
        dialog.show();
        // The timer is armed before the request, so a reply that arrives at once can still cancel
        // it in the "bdylist" branch.
        addCallTimer();
        boolean equesIsLogin = icvss.equesIsLogin();
        if (equesIsLogin) {
            icvss.equesGetDeviceList();
        } else {
            HomeLinkSDKInit.loginCateEye();
        }
    }

    @Override
    public void onMeaasgeResponse(final JSONObject msgbody) {
        Message msg = new Message();
        msg.obj = msgbody;
        msg.what = HANDLER_WAHT_MSGRESP;
        if (mCurrentActivity instanceof PeepHoleHomeActivity) {
            ((PeepHoleHomeActivity) mCurrentActivity).mHandler.sendMessage(msg);
        } else {
            mHandler.sendMessage(msg);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer and clearing queued messages keeps a late timeout or reply from
        // touching views after the screen is gone.
        removeCallTimer();
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * xUtils binds this method as the click handler of both views by id.
     */
    @Event(value = {R.id.press_back, R.id.btn_add})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.press_back:
                finishActivity();
                break;
            case R.id.btn_add:
                // Adding a device uses the same admin check as the swipe menu; non-admins get a
                // toast instead.
                if (isAdmin()) {
                    startActivity(new Intent(EquesPeepHoleListActivity.this, AddPeepHoleActivity.class));
                } else {
                    L.t(EquesPeepHoleListActivity.this, getString(R.string.message_add_device_need_manager_role));
                }
                break;
            default:
                break;
        }
    }

    private void addCallTimer() {
        // Cancelling first keeps at most one timeout pending, so repeated resumes do not stack
        // timers.
        removeCallTimer();
        mCallTimer = new Timer();
        mCallTimer.schedule(new TimerTask() {

            @Override
            public void run() {
                // 延时16秒，登录超时
                Message meg = new Message();
                meg.what = 10;
                // TimerTask runs on the timer's own thread, so it only posts what 10 and leaves
                // all view work to mHandler.
                if (mHandler != null) mHandler.sendMessage(meg);
            }
        }, 8 * 2 * 1000);
    }

    private void removeCallTimer() {
        // Safe to call when no timer is armed; it also nulls the field so a later call does
        // nothing.
        if (mCallTimer != null) {
            mCallTimer.cancel();
            mCallTimer = null;
        }
    }
}
