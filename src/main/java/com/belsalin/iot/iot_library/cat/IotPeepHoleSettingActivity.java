/*
 * Shows and changes the settings of one peephole device. onCreate binds the views, then init fills
 * them from the PeepHoleBean and PeepHoleDetailResponse passed in the intent. Click handlers send
 * commands through icvss, sometimes after a confirm or choice dialog. Replies come back later as
 * CatBus events on EventBus; getLists hands each one to mHandler, which checks the JSON "method"
 * field and shows a toast or updates the view. The bean, the detail and the pending nick are
 * shared between the click handlers and the reply handler.
 */
package com.belsalin.iot.iot_library.cat;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.cat.activity.BaseYxActivity;
import com.belsalin.iot.iot_library.cat.bean.bus.CatBus;
import com.peldelia.bean.EventBusModel.SetBodySenseSwitch;
import com.peldelia.bean.EventBusModel.UpdateNickSuccess;
import com.peldelia.bean.eques.PeepHoleBean;
import com.peldelia.bean.eques.PeepHoleDetailResponse;
import com.belsalin.iot.iot_library.cat.utils.FileUtils;
import com.belsalin.iot.iot_library.cat.utils.SpinnerDialogUtil;
import com.belsalin.iot.iot_library.entity.House;
import com.belsalin.iot.iot_library.util.JiaBaoUtils;
import com.belsalin.iot.iot_library.util.L;
import com.belsalin.iot.iot_library.util.RequestDatas;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class IotPeepHoleSettingActivity extends BaseYxActivity {

    ImageView backIV;

    Button btnRestart;
    Button btnDeleteDevice;
    CheckedTextView swithchLight;
    CheckedTextView swithchReceiveRing;
    TextView tvNick;
    TextView titleTV;
    TextView tvNet;
    TextView tvRing;
    TextView tvDeviceNo;
    TextView tvHardwareVersion;
    LinearLayout llNick;
    LinearLayout llRingSet;
    LinearLayout llBodySense;
    LinearLayout llClear;
    LinearLayout llHardwareUpdate;

    /**
     * Device identity: getUid is the target of the light, ring, restart and upgrade commands, and
     * getBid is the target of delete and nick changes.
     */
    private PeepHoleBean bean;

    /**
     * Holds the nick sent by showUpdateNickDialog until the "setnick" reply arrives, because the
     * reply JSON is not read for it.
     */
    private String updateNick;
    /**
     * Passed on to IotBodySenseSettingActivity, and kept current by bodySenseSwith so that screen
     * opens with the latest alarm setting.
     */
    private PeepHoleDetailResponse peepHoleDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, because the binding looks up every view
        // in the window's decor view.
        setContentView(R.layout.activity_iot_peep_hole_setting);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Both extras are read without null checks, so the caller must supply "bean" and
     * "peepHoleDetail" or this throws.
     */
    private void init() {
        // The isRegistered check stops a second register call from failing if init runs twice.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        bean = (PeepHoleBean) getIntent().getSerializableExtra("bean");
        L.i(bean.toString());
        peepHoleDetail = (PeepHoleDetailResponse) getIntent().getSerializableExtra("peepHoleDetail");
        titleTV.setText(R.string.setting);
        tvNick.setText(bean.getNick());
        tvNet.setText(peepHoleDetail.getWifi_config());
        swithchLight.setChecked("1".equals(peepHoleDetail.getDb_light_enable()));
        // Ring codes "0" to "2" map to the three built-in ring names, and "3" shows the device's
        // custom ring name. Any other value leaves tvRing as the layout set it.
        if ("0".equals(peepHoleDetail.getDoorbell_ring())) {
            tvRing.setText(R.string.ring_1);
        } else if ("1".equals(peepHoleDetail.getDoorbell_ring())) {
            tvRing.setText(R.string.ring_2);
        } else if ("2".equals(peepHoleDetail.getDoorbell_ring())) {
            tvRing.setText(R.string.ring_3);
        } else if ("3".equals(peepHoleDetail.getDoorbell_ring())) {
            tvRing.setText(peepHoleDetail.getDoorbell_ring_name());
        }
        tvDeviceNo.setText(bean.getName());
        // The switch is the inverse of the "receiveRing" preference, which defaults to true. With
        // no stored value it reads true, so the switch starts unchecked.
        swithchReceiveRing.setChecked(!(JiaBaoUtils.getUserSP().getBoolean("receiveRing", true)));
        // A remoteupg of 0 means no upgrade is offered. Any other value shows the new-version
        // label.
        if (bean.getRemoteupg() == 0) {
            tvHardwareVersion.setText(R.string.toast_is_new_version);
        } else {
            tvHardwareVersion.setText(R.string.find_new_version);
        }
        if (isAdmin()) {
            btnDeleteDevice.setVisibility(View.VISIBLE);
        } else {
            btnDeleteDevice.setVisibility(View.GONE);
        }
    }

    /**
     * Only role 0x01 in the current house counts as admin. With no current house the delete button
     * stays hidden.
     */
    private boolean isAdmin() {
        House currentHouse = RequestDatas.currentHouse;
        if (currentHouse == null) {
            return false;
        }
        return (currentHouse.getRole() == 0x01);
    }

    @OnClick(R.id.ll_nick)
    public void llNick() {
        showUpdateNickDialog();
    }

    @OnClick(R.id.swithch_light)
    public void swithch_light() {
        if (TextUtils.isEmpty(bean.getUid())) {
            showToast(R.string.toast_device_offline);
            return;
        }
        L.i("getUid" + bean.getUid() + "name=" + bean.getName());
        // The switch flips at once, before the device replies. If the command fails, the
        // "db_light_enable_result" reply only shows a failure toast and does not restore the old
        // state.
        if (swithchLight.isChecked()) {
            icvss.equesSetDoorbellLight(bean.getUid(), 0x00);
            swithchLight.setChecked(false);
        } else {
            icvss.equesSetDoorbellLight(bean.getUid(), 0x01);
            swithchLight.setChecked(true);
        }
    }


    @OnClick(R.id.ll_ring_set)
    public void ll_ring_set() {
        if (TextUtils.isEmpty(bean.getUid())) {
            showToast(R.string.toast_device_offline);
            return;
        }
        // The list position 0 to 2 is sent as the ringtone index, which matches codes "0" to "2"
        // in init. The custom ring "3" cannot be picked here.
        String[] rings = new String[]{getString(R.string.ring_1), getString(R.string.ring_2), getString(R.string.ring_3)};
        SpinnerDialogUtil.spinner(this, false, rings, new SpinnerDialogUtil.selectLisener() {
            @Override
            public void select(int pos) {
                icvss.equesSetDoorbellRingtone(bean.getUid(), pos);
                tvRing.setText(rings[pos]);
            }
        });
    }

    @OnClick(R.id.ll_body_sense)
    public void ll_body_sense() {
        if (TextUtils.isEmpty(bean.getUid())) {
            showToast(R.string.toast_device_offline);
            return;
        }
        Intent intent = new Intent(this, IotBodySenseSettingActivity.class);
        intent.putExtra("bean", bean);
        intent.putExtra("peepHoleDetail", peepHoleDetail);
        startActivity(intent);
    }

    @OnClick(R.id.btn_restart)
    public void btn_restart() {
        if (TextUtils.isEmpty(bean.getUid())) {
            showToast(R.string.toast_device_offline);
            return;
        }
        // The outcome arrives later as "restart_device_result" in mHandler.
        icvss.equesRestartDevice(bean.getUid());

    }

    @OnClick(R.id.back)
    public void back() {
        finish();
    }

    @OnClick(R.id.btn_delete_device)
    public void btn_delete_device() {
        showDeleteDialog();
    }

    @OnClick(R.id.swithch_receive_ring)
    public void swithch_receive_ring() {
        // Keeps the switch as the inverse of the preference. Example: if it was checked, it
        // becomes unchecked and true is stored.
        if (swithchReceiveRing.isChecked()) {
            swithchReceiveRing.setChecked(false);
            JiaBaoUtils.getUserSP().edit().putBoolean("receiveRing", true).apply();
            L.i("receiveRing", "" + JiaBaoUtils.getUserSP().getBoolean("receiveRing", false));
        } else {
            swithchReceiveRing.setChecked(true);
            JiaBaoUtils.getUserSP().edit().putBoolean("receiveRing", false).apply();
            L.i("receiveRing", "" + swithchReceiveRing.isChecked() + JiaBaoUtils.getUserSP().getBoolean("receiveRing", false));
        }

    }

    @OnClick(R.id.ll_clear)
    public void ll_clear() {
        showClearDialog();
    }

    @OnClick(R.id.ll_hardware_update)
    public void ll_hardware_update() {
        if (TextUtils.isEmpty(bean.getUid())) {
            showToast(R.string.toast_device_offline);
            return;
        }
        // The toast does not return early, so the upgrade confirm dialog still appears even when
        // no upgrade is offered.
        if (bean.getRemoteupg() == 0) {
            showToast(R.string.toast_is_new_version);
        }
        showUpdateHWDialog();
    }


    private void showUpdateHWDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.whether_update_peephole_hw);
        builder.setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                icvss.equesUpgradeDevice(bean.getUid());

            }
        });
        builder.setNegativeButton(R.string.str_cancel, null);
        builder.show();
    }

    private void showDeleteDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.whether_delete_device);
        builder.setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Deletion is keyed by bid and has no offline check. Success arrives as
                // "rmbdy_result" with code 4000.
                icvss.equesDelDevice(bean.getBid());
            }
        });
        builder.setNegativeButton(R.string.str_cancel, null);
        builder.show();
    }

    void showUpdateNickDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(" ");
        final EditText edittext = new EditText(this);
        // setPadding takes pixels, so this is 12 px on each side.
        edittext.setPadding(0x0c, 0x0c, 0x0c, 0x0c);
        edittext.setHint(R.string.prompt_enter_nick);
        edittext.setMaxLines(0x01);
        edittext.setHintTextColor(getResources().getColor(R.color.dark_gray));
        builder.setView(edittext);
        builder.setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                updateNick = edittext.getText().toString();
                // The nick must be 1 to 10 characters. Example: "FrontDoor" (9) is sent,
                // "FrontDoor12" (11) is rejected with a toast.
                if (TextUtils.isEmpty(updateNick)) {
                    showToast(R.string.toast_name_cannot_null);
                    return;
                }
                if (updateNick.length() > 10) {
                    showToast(R.string.toast_length_cannot_over_ten);
                    return;
                }
                icvss.equesSetDeviceNick(bean.getBid(), updateNick);
                dialog.dismiss();
            }
        }).setNegativeButton(R.string.str_cancel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                dialog.dismiss();
            }
        }).create().show();
    }

    /**
     * A no-arg Handler uses the looper of the thread that creates it. The activity is created on
     * the main thread, so the replies update views there.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(final Message msg) {
            super.handleMessage(msg);
            // Only what 0x00 is handled, and getLists always sets that value. The reply JSON is
            // matched on "method", and unknown methods are ignored.
            if (msg.what == 0x00) {
                JSONObject jobj = (JSONObject) msg.obj;
                String method = jobj.optString("method");
                if ("setnick".equals(method)) {
                    showToast(R.string.toast_successful_operation);
                    tvNick.setText(updateNick);
                    UpdateNickSuccess unS = new UpdateNickSuccess();
                    unS.setNick(updateNick);
                    EventBus.getDefault().post(unS);
                    return;
                }
                if ("db_light_enable_result".equals(method)) {
                    // optInt gives 0 when "result" is missing, so a reply without it is shown as a
                    // failure.
                    int result = jobj.optInt("result");
                    if (result == 1) {
                        showToast(R.string.toast_successful_operation);
                    } else {
                        showToast(R.string.toast_operation_failed);
                    }
                    return;
                }

                if ("set_doorbell_ring_result".equals(method)) {
                    int result = jobj.optInt("result");
                    if (result == 1) {
                        showToast(R.string.toast_successful_operation);
                    } else {
                        showToast(R.string.toast_operation_failed);
                    }
                    return;
                }

                if ("rmbdy_result".equals(method)) {
                    // Delete replies report "code" instead of "result". On 4000 a CatBus.finish
                    // event is posted to other listeners before this screen closes.
                    int result = jobj.optInt("code");
                    if (result == 4000) {
                        showToast(R.string.toast_successful_operation);
                        EventBus.getDefault().post(new CatBus.finish());
                        finish();
                    } else {
                        showToast(R.string.toast_operation_failed);
                    }
                    return;
                }
                if ("restart_device_result".equals(method)) {
                    int result = jobj.optInt("result");
                    if (result == 1) {
                        showToast(R.string.toast_successful_operation);
                    } else {
                        showToast(R.string.toast_operation_failed);
                    }
                } else if ("upgrade_result".equals(method)) {
                    // Upgrade codes 0 to 4 each map to a status toast. A missing "result" reads as
                    // 0 and shows the upgrade-failed toast, and any other value shows nothing.
                    int result = jobj.optInt("result");
                    if (result == 0) {
                        showToast(R.string.toast_upgrade_fail);
                    } else if (result == 1) {
                        showToast(R.string.toast_need_update);
                    } else if (result == 2) {
                        showToast(R.string.toast_updating);
                    } else if (result == 3) {
                        showToast(R.string.toast_low_battery);
                    } else if (result == 4) {
                        showToast(R.string.toast_not_enough_storage_available);
                    }
                }

            }
        }
    };

    private void showClearDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(R.string.prompt_delete_img_cache);
        builder.setPositiveButton(R.string.str_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The success toast is shown whatever delFolder does. The deleted folder is
                // "com.equessdk.app/" under FileUtils.getRootFilePath().
                FileUtils.delFolder(FileUtils.getRootFilePath() + "com.equessdk.app/");
                showToast(R.string.toast_clear_success);
            }
        });
        builder.setNegativeButton(R.string.str_cancel, null);
        builder.show();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void bodySenseSwith(SetBodySenseSwitch sbss) {
        // Only the cached detail changes here, so the next open of the body sense screen gets the
        // new alarm value.
        peepHoleDetail.setAlarm_enable(sbss.getEnable());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLists(CatBus bus) {
        Message msg = new Message();
        msg.obj = bus.getMsg();
        msg.what = 0x00;
        mHandler.sendMessage(msg);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the register call in init, so no events reach this activity after it is
        // destroyed.
        EventBus.getDefault().unregister(this);

    }
}
