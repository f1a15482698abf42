/*
 * Lists the users stored on one door lock, which comes from the "device" extra, and lets the user
 * open a user for editing or swipe it left to delete it. Each request goes through
 * DoorLockService, and its reply comes back as an EventBus event: a List for the query, a
 * DoorLockID for a deletion, an Integer status, or the string that addCallTimer posts on timeout.
 * A request shows the loading dialog and arms an 8-second timer, and whichever comes first, the
 * reply or the timeout, dismisses the dialog and cancels the timer. Edits come back through
 * onActivityResult with request code 523 and result code 524.
 */
package com.peldelia.activity.doorlock;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.TypedValue;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.renvelor.brc.R;
import com.peldelia.activity.BaseActivity;
import com.peldelia.adapter.doorLockAdapter.DoorLockIDAdapter;
import com.peldelia.bean.DeviceModel;
import com.peldelia.bean.DoorLockID;
import com.peldelia.service.IDoorLockService;
import com.peldelia.serviceImpl.DoorLockService;
import com.peldelia.utils.LoadingDialog;
import com.peldelia.utils.MsgTool;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 门锁用户管理界面
 *
 */
@ContentView(R.layout.activity_door_lock_id)
public class DoorLockIDActivity extends BaseActivity {

    @ViewInject(R.id.listView)
    private SwipeMenuListView listView;
    /**
     * Holds the lock's user rows. It is created in intiView only when the device extra is present.
     */
    private DoorLockIDAdapter adapter;
    private IDoorLockService service = new DoorLockService();
    @ViewInject(R.id.btn_confirm)
    private FrameLayout btn_confirm;
    /**
     * The lock whose users are listed; its device id goes into every query. It is null when the
     * starting intent has no "device" extra, and then no query is sent.
     */
    private DeviceModel device;
    @ViewInject(R.id.press_back)
    private FrameLayout press_back;
    @ViewInject(R.id.iv_title_right)
    private ImageView iv_add;
    @ViewInject(R.id.theme)
    private TextView theme;

    private LoadingDialog dialog;
    /**
     * Timeout timer of the request now waiting for a reply; null when nothing is pending.
     */
    private Timer mCallTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // Registration comes before intiView sends its query, so the reply can be delivered.
        // onDestroy undoes it.
        EventBus.getDefault().register(this);
        intiView();
        press_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finishActivity();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the first start sends this query as well as
        // the one in intiView. Later runs refresh the list when the user returns from the edit or
        // add screen.
        if (device != null) {
            service.cmd_gateway_dl_id_query(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), gwToken, device.getDevice_id());
        }
    }

    /**
     * 初始化UI
     */
    private void intiView() {
        btn_confirm.setVisibility(View.GONE);
        device = (DeviceModel) getIntent().getSerializableExtra("device");
        // One loading dialog serves every request on this screen. Touching outside cannot close
        // it, so only a reply handler or the timeout hides it.
        dialog = new LoadingDialog(this, R.layout.view_tips_loading, "编辑中....");
        dialog.setCanceledOnTouchOutside(false);

        if (device != null) {
            theme.setText(R.string.title_doorlock_user_manager_list);
            adapter = new DoorLockIDAdapter(this);
            initListView();
            listView.setAdapter(adapter);
            dialog.show();
            addCallTimer();
            service.cmd_gateway_dl_id_query(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), gwToken, device.getDevice_id());
        }
        // initListView builds just one swipe item (delete), so the menu index is not checked.
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                DoorLockID id = adapter.getItem(position);
                if (id != null) {
                    showDelDialog(id);
                }
                return true;
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                DoorLockID unlock = adapter.getItem(i);
                if (unlock != null) {
                    Intent intent = new Intent(mCurrentActivity, DoorLockIDEditActivity.class);
                    intent.putExtra("unlock", unlock);
                    // onActivityResult checks 523 together with result code 524, which the edit
                    // screen sets after a successful edit.
                    startActivityForResult(intent, 523);
                }
            }
        });
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(DoorLockIDActivity.this, AddDoorLockUserActivity.class);
                startActivity(intent);
            }
        });
    }

    /**
     * 是否删除某成员dialog
     *
     * @param id
     */
    private void showDelDialog(final DoorLockID id) {
        if (id != null) {
            final AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setCancelable(false);
            builder.setTitle(R.string.hint);
            builder.setMessage(R.string.msg_whether_delete_doorlock_id);
            builder.setPositiveButton(R.string.yes,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int whichButton) { // 删除选中的用户
                            builder.create().dismiss();
                            // The click parameter named dialog hides the field, so the field is
                            // reached through DoorLockIDActivity.this. The loading dialog then
                            // stays up until DoorLockDelBack or the timeout.
                            DoorLockIDActivity.this.dialog.show();
                            addCallTimer();
                            service.cmd_gateway_dl_id_del(MsgTool.buildMsgId(), userTel, config.getCurrentSn(),
                                    gwToken, id);
                        }
                    });
            builder.setNegativeButton(R.string.no,
                    new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog,
                                            int whichButton) {
                            builder.create().dismiss();
                        }
                    });
            builder.create().show();
        }
    }

    /**
     * 修改锁ID界面返回
     *
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Both codes are checked before data is read, so a cancelled edit that returns no intent
        // never reaches getSerializableExtra.
        if (requestCode == 523 && resultCode == 524) {
            DoorLockID unlock = (DoorLockID) data.getSerializableExtra("unlock");
            if (unlock != null) {
                // The returned record replaces its row in the adapter. onResume also runs on
                // return and sends a fresh query.
                adapter.updateItem(unlock);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 侧滑删除列表项
     */
    private void initListView() {
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem build = new SwipeMenuItem(getApplicationContext());
                build.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
                // The width is 90 dp turned into pixels, so the delete button keeps the same
                // physical width at every screen density.
                build.setWidth(dp2px(90));
                build.setIcon(R.mipmap.ic_delete);
                menu.addMenuItem(build);
            }
        };
        listView.setMenuCreator(creator);
        listView.setSwipeDirection(SwipeMenuListView.DIRECTION_LEFT);
    }

    /**
     * 手机像素z转化
     *
     * @param dp
     * @return
     */
    private int dp2px(int dp) {
        // applyDimension multiplies by the display density, and the cast drops the fraction. For
        // example, 90 dp at density 1.5 gives 135 px, and at 2.625 gives 236.25, which becomes
        // 236.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }


    /**
     * 查询锁ID返回
     *
     * @param ids
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void DoorLockIDQueryBack(List<DoorLockID> ids) {
        // EventBus matches on the raw List type, so any List posted on the bus arrives here.
        removeCallTimer();
        if (dialog != null) {
            dialog.dismiss();
        }
        if (ids != null && ids.size() > 0) {
            // Rows are sorted ascending by DL id, so ids 7, 2, 5 become 2, 5, 7.
            Collections.sort(ids, new Comparator<DoorLockID>() {
                @Override
                public int compare(DoorLockID doorLockID, DoorLockID t1) {
                    return Integer.valueOf(doorLockID.getDL_id()).compareTo(t1.getDL_id());
                }
            });
            adapter.clearAndAddAll(ids);
            adapter.notifyDataSetChanged();
        } else {
            adapter.clearAndAddAll(ids);
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * 查询锁ID状态返回
     *
     * @param status
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void DoorLockIDQueryStatus(Integer status) {
        removeCallTimer();
        dialog.dismiss();
        // A zero status ends the wait with nothing more to do. Any other code goes to checkStatus,
        // inherited from BaseActivity.
        if (status != 0) {
            checkStatus(status);
        }
    }

    /**
     * 删除锁ID返回
     *
     * @param doorLockID
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void DoorLockDelBack(DoorLockID doorLockID) {
        dialog.dismiss();
        removeCallTimer();
        // A non-null record means the deletion was confirmed. The list is then reloaded from the
        // lock instead of the row being removed locally, and this reload arms no timer.
        if (doorLockID != null) {
            service.cmd_gateway_dl_id_query(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), gwToken, device.getDevice_id());
            showToast(R.string.toast_delete_success);
        }
    }

    /**
     * 响应超时返回
     *
     * @param msg
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void TimerOutBack(String msg) {
        // Only the string posted by addCallTimer counts; other String events are ignored. EventBus
        // delivers it to every registered String subscriber, including other screens still
        // registered.
        if (msg.equals("***")) {
            dialog.dismiss();
            removeCallTimer();
            showToast(R.string.toast_response_overtime);
        }
    }

    /**
     * 注销
     */
    @Override
    protected void onDestroy() {
        // Unregistering stops replies and timeouts that arrive after the screen is gone.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 增加响应超时功能
     */
    protected void addCallTimer() {
        // The Timer task runs on a background thread. Posting through EventBus lets TimerOutBack
        // handle it on the main thread, because of ThreadMode.MAIN. The 8000 ms delay gives the
        // lock 8 seconds to answer.
        mCallTimer = new Timer();
        mCallTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                EventBus.getDefault().post("***");
            }
        }, 8000);
    }

    /**
     * 移除响应超时功能
     */
    protected void removeCallTimer() {
        if (mCallTimer != null) {
            // cancel stops a task that has not fired yet. Setting the field to null makes a
            // repeated call do nothing, which matters because every reply handler and the timeout
            // call this.
            mCallTimer.cancel();
            mCallTimer = null;
        }
    }

}
