/*
 * Lets the user view and change a device's motion-alarm settings (trigger time, sensitivity,
 * ringtone, volume, photo count and capture format) plus an on/off switch. On start it reads the
 * device and detail objects from the Intent extras, shows a loading dialog and asks icvss for the
 * current settings. mHandler fills six int fields and their labels from the reply, and picker
 * dialogs then overwrite those fields one at a time. The confirm button sends all six together,
 * and the screen closes only when the alarm_set_result reply arrives. The switch is sent on its
 * own and, once confirmed, its state is published on EventBus.
 */
package com.peldelia.activity.eques;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.renvelor.brc.R;
import com.peldelia.activity.BaseActivity;
import com.peldelia.bean.EventBusModel.SetBodySenseSwitch;
import com.peldelia.bean.eques.PeepHoleBean;
import com.peldelia.bean.eques.PeepHoleDetailResponse;
import com.peldelia.bean.eques.PirInfoResponse;
import com.peldelia.utils.LoadingDialog;
import com.peldelia.utils.SpinnerDialogUtil;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_body_sense_setting)
public class BodySenseSettingActivity extends BaseActivity {

    @ViewInject(R.id.press_back)
    private FrameLayout press_back;

    @ViewInject(R.id.theme)
    private TextView theme;

    @ViewInject(R.id.btn_confirm)
    private FrameLayout btn_confirm;

    @ViewInject(R.id.ll_alrm_ring_select)
    private LinearLayout ll_alrm_ring_select;

    @ViewInject(R.id.ll_alarm_time)
    private LinearLayout ll_alarm_time;

    @ViewInject(R.id.ll_sensitivity)
    private LinearLayout ll_sensitivity;

    @ViewInject(R.id.ll_alarm_mode)
    private LinearLayout ll_alarm_mode;

    @ViewInject(R.id.ll_photo_nums)
    private LinearLayout ll_photo_nums;

    @ViewInject(R.id.ll_voice_level)
    private LinearLayout ll_voice_level;

    @ViewInject(R.id.tv_alrm_ring_select)
    private TextView tv_alrm_ring_select;

    @ViewInject(R.id.tv_alarm_time)
    private TextView tv_alarm_time;

    @ViewInject(R.id.tv_sensitivity)
    private TextView tv_sensitivity;

    @ViewInject(R.id.tv_alarm_mode)
    private TextView tv_alarm_mode;

    @ViewInject(R.id.tv_photo_nums)
    private TextView tv_photo_nums;

    @ViewInject(R.id.tv_voice_level)
    private TextView tv_voice_level;

    @ViewInject(R.id.swithch_body_sense)
    private CheckedTextView swithch_body_sense;

    /**
     * Values sent by setDevicePirInfo, in device encoding: seconds for sense_time, 1 or 2 for
     * sensitivity, 1-based ringtone and volume, and 0 for photo or 1 for video in format. They
     * stay 0 until alarm_get_result or a picker sets them.
     */
    private int sense_time;
    private int sense_sensitivity;
    private int ringtone;
    private int volume;
    private int format;
    private int capture_num;

    private PirInfoResponse pirInfoResponse;

    /**
     * Shown while the current settings are fetched; mHandler dismisses it on every message,
     * whatever its what or method.
     */
    private LoadingDialog dialog;

    private PeepHoleDetailResponse peepHoleDetail;
    private PeepHoleBean bean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // Both extras are needed: bean supplies the uid for every icvss call, and peepHoleDetail
        // the initial switch state.
        bean = (PeepHoleBean) getIntent().getSerializableExtra("bean");
        peepHoleDetail = (PeepHoleDetailResponse) getIntent()
                .getSerializableExtra("peepHoleDetail");
        init();
        GetDevicePirInfo();

    }

    private void init() {
        theme.setText(R.string.human_detection);
        dialog = new LoadingDialog(this, R.layout.view_tips_loading, "登录中....");
        dialog.setCanceledOnTouchOutside(false);
        // The switch starts checked only when the detail's alarm enable value is exactly "1"; any
        // other value, null included, leaves it off.
        swithch_body_sense.setChecked("1".equals(peepHoleDetail
                .getAlarm_enable())
                ? true
                : false);
    }

    @Event(value = {
            R.id.press_back, R.id.ll_alrm_ring_select, R.id.ll_alarm_time,
            R.id.ll_sensitivity, R.id.ll_alarm_mode, R.id.ll_photo_nums,
            R.id.ll_voice_level, R.id.btn_confirm, R.id.swithch_body_sense
    })
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.press_back:
                finishActivity();
                break;
            case R.id.btn_confirm:
                setDevicePirInfo();
                break;
            case R.id.ll_alrm_ring_select:
                String[] data = {
                        getString(R.string.who_are_you), getString(R.string.dudu),
                        getString(R.string.alarm_voice), getString(R.string.scream),
                        getString(R.string.mute)
                };
                // Pickers return a 0-based index. Ringtone stores index + 1, so the first entry is
                // 1 and mute is 5, matching formatRingtone; the pre-increment and pre-decrement
                // put select back to the index for the label.
                SpinnerDialogUtil.spinner(this, false, data,
                        new SpinnerDialogUtil.selectLisener() {

                            @Override
                            public void select(int select) {
                                ringtone = ++select;
                                tv_alrm_ring_select.setText(data[--select]);
                            }
                        });
                break;
            case R.id.ll_alarm_time:
                String[] data2 = {
                        "1s", "3s", "5s", "10s", "15s", "20s"
                };
                SpinnerDialogUtil.spinner(this, false, data2,
                        new SpinnerDialogUtil.selectLisener() {

                            @Override
                            public void select(int select) {
                                // Strips the trailing unit, so "10s" becomes 10 seconds.
                                sense_time = Integer.parseInt(data2[select].substring(0,
                                        data2[select].length() - 1));
                                tv_alarm_time.setText(data2[select]);
                            }
                        });
                break;
            case R.id.ll_sensitivity:
                String[] sensitive = {
                        getString(R.string.high), getString(R.string.low)
                };
                SpinnerDialogUtil.spinner(this, false, sensitive,
                        new SpinnerDialogUtil.selectLisener() {

                            @Override
                            public void select(int select) {
                                // High is stored as 1 and low as 2, the same encoding mHandler
                                // reads back when it shows "1" as high.
                                sense_sensitivity = ++select;
                                tv_sensitivity.setText(sensitive[--select]);
                            }
                        });
                break;
            case R.id.ll_alarm_mode:
                String[] modes = {
                        getString(R.string.take_photo), getString(R.string.video)
                };
                SpinnerDialogUtil.spinner(this, false, modes,
                        new SpinnerDialogUtil.selectLisener() {
                            @Override
                            public void select(int select) {
                                // The index itself is stored, photo 0 and video 1, matching the
                                // reply where "1" is shown as video.
                                format = select;
                                tv_alarm_mode.setText(modes[select]);
                            }
                        });
                break;
            case R.id.ll_photo_nums:
                String[] photos = {
                        "1", "3", "5"
                };
                SpinnerDialogUtil.spinner(this, false, photos,
                        new SpinnerDialogUtil.selectLisener() {
                            @Override
                            public void select(int select) {
                                capture_num = Integer.parseInt(photos[select]);
                                tv_photo_nums.setText(photos[select]);
                            }
                        });
                break;
            case R.id.ll_voice_level:
                String[] volumes = {
                        "1", "2", "3", "4", "5", "6", "7"
                };
                SpinnerDialogUtil.spinner(this, false, volumes,
                        new SpinnerDialogUtil.selectLisener() {

                            @Override
                            public void select(int select) {
                                // Volume 1 to 7 is index + 1; the last entry, index 6, stores 7.
                                volume = ++select;
                                tv_voice_level.setText(volumes[--select]);
                            }
                        });
                break;
            case R.id.swithch_body_sense:
                // The switch flips on screen right away and the new state goes out as 0 or 1;
                // mHandler later reads isChecked when publishing, so the event reflects the switch
                // as it is when the reply arrives.
                if (swithch_body_sense.isChecked()) {
                    swithch_body_sense.setChecked(false);
                    icvss.equesSetPirEnable(bean.getUid(), 0);

                } else {
                    swithch_body_sense.setChecked(true);
                    icvss.equesSetPirEnable(bean.getUid(), 1);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sends all six settings in one call, in the order uid, time, sensitivity, ringtone, volume,
     * photo count, format; any value neither picked nor received goes out as 0. The screen stays
     * open until alarm_set_result arrives.
     */
    private void setDevicePirInfo() {
        icvss.equesSetDevicePirInfo(bean.getUid(), sense_time, sense_sensitivity, ringtone, volume, capture_num, format);
    }

    /**
     * Pairs with the alarm_get_result branch of mHandler, whose first step closes the dialog.
     */
    private void GetDevicePirInfo() {
        dialog.show();
        icvss.equesGetDevicePirInfo(bean.getUid());
    }

    /**
     * Only messages with what 0 are read, and their obj must be a JSONObject; the method field
     * selects one of three replies.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dialog.dismiss();
            if (msg.what == 0) {
                JSONObject json = (JSONObject) msg.obj;
                String method = json.optString("method");
                if ("alarm_get_result".equals(method)) {
                    // The reply is parsed with fastjson into PirInfoResponse, and each string
                    // value is then turned into an int with Integer.parseInt, so a missing or
                    // non-numeric value throws NumberFormatException here.
                    pirInfoResponse = JSON.parseObject(json
                            .toString(), PirInfoResponse.class);
                    sense_time = Integer.parseInt(pirInfoResponse.getSense_time());
                    tv_alarm_time.setText(pirInfoResponse.getSense_time() + "s");
                    sense_sensitivity = Integer.parseInt(pirInfoResponse
                            .getSense_sensitivity());
                    tv_sensitivity.setText("1".equals(pirInfoResponse
                            .getSense_sensitivity())
                            ? getString(R.string.high)
                            : getString(R.string.low));
                    format = Integer.parseInt(pirInfoResponse.getFormat());
                    tv_alarm_mode.setText("1".equals(pirInfoResponse.getFormat())
                            ? getString(R.string.video)
                            : getString(R.string.take_photo));
                    capture_num = Integer.parseInt(pirInfoResponse.getCapture_num());
                    tv_photo_nums.setText(pirInfoResponse.getCapture_num());
                    ringtone = Integer.parseInt(pirInfoResponse.getRingtone());
                    tv_alrm_ring_select.setText(formatRingtone(Integer
                            .parseInt(pirInfoResponse.getRingtone())));
                    volume = Integer.parseInt(pirInfoResponse.getVolume());
                    tv_voice_level.setText(pirInfoResponse.getVolume());
                } else if ("alarm_set_result".equals(method)) {
                    finishActivity();
                } else if ("alarm_enable_result".equals(method)) {
                    // Only result 1 publishes; SetBodySenseSwitch carries "1" or "0" taken from
                    // the switch's current state, for EventBus subscribers.
                    int result = json.optInt("result");
                    if (result == 1) {
                        SetBodySenseSwitch setBodySenseSwitch = new SetBodySenseSwitch();
                        setBodySenseSwitch.setEnable(swithch_body_sense.isChecked()
                                ? "1"
                                : "0");
                        EventBus.getDefault().post(setBodySenseSwitch);
                    }
                }
            }
        }
    };

    /**
     * Maps a 1-based ringtone number to its label: 1 to 5 follow the picker order and 6 is custom,
     * which the picker never offers; any other number gives an empty string.
     */
    private String formatRingtone(int num) {
        String formated = "";
        switch (num) {
            case 1:
                formated = getString(R.string.who_are_you);
                break;
            case 2:
                formated = getString(R.string.dudu);
                break;
            case 3:
                formated = getString(R.string.alarm_voice);
                break;
            case 4:
                formated = getString(R.string.scream);
                break;
            case 5:
                formated = getString(R.string.mute);
                break;
            case 6:
                formated = getString(R.string.custom);
                break;
        }
        return formated;
    }

}
