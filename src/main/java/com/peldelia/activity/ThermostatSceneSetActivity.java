/*
 * Shows a device's two scene entries (constant temperature and leave home) and lets the user set
 * each scene's mode and temperature. Tapping an entry sends a work-mode read for that scene, then
 * opens a settings dialog from the reply. Confirming the dialog sends a work-mode config command.
 * Replies come back as EventBus events on the main thread. Each request also starts an 8-second
 * Timer whose task posts a failure event, so the loading dialog is always closed. The heat, cool
 * and fan flags are activity fields shared by the dialog's listeners, updateModel and sendSetCmd.
 */
package com.peldelia.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.peldelia.adapter.ThermostatSceneSetAdapter;
import com.peldelia.bean.DeviceModel;
import com.peldelia.bean.WorkModel;
import com.peldelia.service.IThermostatService;
import com.peldelia.serviceImpl.ThermostatService;
import com.peldelia.utils.LoadingDialog;
import com.peldelia.utils.MsgTool;
import com.xw.repo.BubbleSeekBar;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 场景设置界面
 */
@ContentView(R.layout.activity_thermostat_scene_set)
public class ThermostatSceneSetActivity extends BaseActivity {

    @ViewInject(R.id.press_back)
    private FrameLayout press_back;

    @ViewInject(R.id.theme)
    private TextView theme;

    @ViewInject(R.id.listView)
    private ListView listView;
    /**
     * Device read from the "device" intent extra; when it is null the list gets no entries, so no
     * request can be started.
     */
    private DeviceModel model;
    private ThermostatSceneSetAdapter adapter;
    /**
     * Localized scene labels; the click handler compares adapter items against these same strings
     * to pick the scene key.
     */
    private String[] data;
    /**
     * Loading dialog shown while a read or config request is pending; every reply and timeout
     * handler dismisses it.
     */
    private LoadingDialog dialog;
    /**
     * Scene key ("constant" or "leave_home") of the last tapped entry. It is kept as a field
     * because the read-reply handler needs it to title the dialog and to tag the config command.
     */
    private String name;
    /**
     * Current mode selection; the code paths set these flags together so that no more than one is
     * true.
     */
    private boolean isHeat = false;
    private boolean isCool = false;
    private boolean isWind = false;
    /**
     * mTimer times out the work-mode read; mCallTimer times out the work-mode config.
     */
    private Timer mTimer, mCallTimer;
    private IThermostatService service = new ThermostatService();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);
        // Labels must be resolved before initView, which adds them to the adapter.
        data = new String[]{getString(R.string.constant_temperature), getString(R.string.leave_home)};
        // Registered before any request can be sent so replies are not missed; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        initView();
        //列表项点击事件
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                // Scene entries are identified by their displayed label text, not by position.
                String item = adapter.getItem(position);
                if (item != null) {
                    if (item.equals(getString(R.string.constant_temperature))) {
                        name = "constant";
                    } else if (item.equals(getString(R.string.leave_home))) {
                        name = "leave_home";
                    }
                    WorkModel wm = new WorkModel();
                    wm.setDeviceId(model.getDevice_id());
                    wm.setName(name);

                    try {
                        // The timer is started before sending so that a lost reply still reaches
                        // workModeGetBackEvent as a status -1 event.
                        addLocalTimer();
                        dialog.show();
                        service.cmd_gateway_workmode_get(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), gwToken, wm);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }


        });
    }

    /**
     * Builds the scene dialog for the device type and pre-selects mode and temperature from wm.
     * When wm is null, the type's minimum temperature and no mode are shown. The OK button hands
     * the choice to sendSetCmd.
     */
    private void showSceneSetDialog(WorkModel wm, final String name) {
        // This local dialog shadows the loading-dialog field, so the OK handler's dismiss closes
        // this dialog only.
        final Dialog dialog = new Dialog(this, R.style.MyDialog);
        dialog.show();
        dialog.setContentView(R.layout.thermostat_scene_set_dialog);
        final LinearLayout ll_model = (LinearLayout) dialog.findViewById(R.id.ll_model);
        final TextView tv_title = (TextView) dialog.findViewById(R.id.textView);
        final LinearLayout ll_temp = (LinearLayout) dialog.findViewById(R.id.ll_temp);
        final BubbleSeekBar seek_bar = (BubbleSeekBar) dialog.findViewById(R.id.seek_bar);
        final TextView min_temp = (TextView) dialog.findViewById(R.id.min_temp);
        final TextView max_temp = (TextView) dialog.findViewById(R.id.max_temp);
        final TextView heat = (TextView) dialog.findViewById(R.id.heat_model);
        final TextView cool = (TextView) dialog.findViewById(R.id.cool_model);
        final TextView wind = (TextView) dialog.findViewById(R.id.wind_model);
        Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
        // FloorHeating gets a 5–35 range with no mode row, and CentralAC gets 16–30 with modes.
        // Any other type keeps the layout's defaults.
        if (model.getDevice_attr().equals("FloorHeating")) {
            ll_model.setVisibility(View.GONE);
            seek_bar.setMin(5);
            seek_bar.setMax(35);
            seek_bar.setProgress(5);
            min_temp.setText(R.string.temp_5);
            max_temp.setText(R.string.temp_35);
        } else if (model.getDevice_attr().equals("CentralAC")) {
            seek_bar.setMin(16);
            seek_bar.setMax(30);
            seek_bar.setProgress(16);
            min_temp.setText(R.string._16_c);
            max_temp.setText(R.string._30_c);
            ll_model.setVisibility(View.VISIBLE);
            if (wm != null) {
                // Fan-only has no setpoint, so the temperature row is hidden.
                if (wm.getSysModel().equals("fan_only")) {
                    ll_temp.setVisibility(View.GONE);
                }
            }
        }
        if (name.equals("constant")) {
            tv_title.setText(R.string.constant_setting);
        } else if (name.equals("leave_home")) {
            tv_title.setText(R.string.levehome_setting);
        }
        // The mode flags are activity fields, so they are cleared here and with no reply data no
        // mode is selected.
        isHeat = false;
        isCool = false;
        isWind = false;
        if (wm != null) {
            switch (wm.getSysModel()) {
                case "cool":
                    isCool = true;
                    isHeat = false;
                    isWind = false;
                    // Setpoints arrive in hundredths of a degree. For example, 2650 * 0.01 is cast
                    // to 26, and for CentralAC, 3200 gives 32, which is clamped to 30.
                    int coolProgress = (int) (wm.getCoolPoint() * 0.01);
                    if (model.getDevice_attr().equals("CentralAC")) {
                        if (coolProgress > 30) {
                            coolProgress = 30;
                        } else if (coolProgress < 16) {
                            coolProgress = 16;
                        }
                    }
                    seek_bar.setProgress(coolProgress);
                    updateModel(heat, cool, wind);
                    break;
                case "heat":
                    isHeat = true;
                    isCool = false;
                    isWind = false;
                    int heatProgress = (int) (wm.getHeatPoint() * 0.01);
                    if (model.getDevice_attr().equals("CentralAC")) {
                        if (heatProgress > 30) {
                            heatProgress = 30;
                        } else if (heatProgress < 16) {
                            heatProgress = 16;
                        }
                    }
                    seek_bar.setProgress(heatProgress);
                    updateModel(heat, cool, wind);
                    break;
                // Any mode other than cool or heat, fan_only included, is shown as fan.
                default:
                    isWind = true;
                    isHeat = false;
                    isCool = false;
                    updateModel(heat, cool, wind);
                    break;
            }
        }

        heat.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isHeat = true;
                isCool = false;
                isWind = false;
                // Heat and cool need a setpoint, so the temperature row is shown again in case fan
                // had hidden it.
                ll_temp.setVisibility(View.VISIBLE);
                updateModel(heat, cool, wind);
            }
        });
        cool.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isCool = true;
                isHeat = false;
                isWind = false;
                ll_temp.setVisibility(View.VISIBLE);
                updateModel(heat, cool, wind);
            }
        });
        wind.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                isWind = true;
                isHeat = false;
                isCool = false;
                ll_temp.setVisibility(View.GONE);
                updateModel(heat, cool, wind);
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The slider value goes back to hundredths, so 26 becomes 2600.
                sendSetCmd(seek_bar.getProgress() * 100, name);
                dialog.dismiss();
            }
        });
    }

    /**
     * Maps the mode flags to a system mode. Only cool and heat carry the point, and fan_only sends
     * none.
     */
    private void sendSetCmd(int point, String name) {
        WorkModel wm = new WorkModel();
        wm.setDeviceId(model.getDevice_id());
        if (isCool) {
            wm.setSysModel("cool");
            wm.setCoolPoint(point);
        } else if (isHeat) {
            wm.setHeatPoint(point);
            wm.setSysModel("heat");
        } else if (isWind) {
            wm.setSysModel("fan_only");
        } else {
            wm.setHeatPoint(point);
            wm.setSysModel("heat");
        }
        // FloorHeating has no mode row, so heat is forced whatever the flags say.
        if (model.getDevice_attr().equals("FloorHeating")) {
            wm.setHeatPoint(point);
            wm.setSysModel("heat");
        }
        wm.setName(name);

        try {
            // The call timer starts before the send so a missing reply still ends in
            // workModeConfigTimerOutEvent.
            addCallTimer();
            dialog.show();
            service.cmd_gateway_workmode_config(MsgTool.buildMsgId(), userTel, config.getCurrentSn(), gwToken, wm);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取模式数据
     *
     * @param wm
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void workModeGetBackEvent(WorkModel wm) {
        // Receives both real read replies and the status -1 model from the local timer. Cancelling
        // the timer first stops a second event after a reply.
        removeLocalTimer();
        dialog.dismiss();
        if (wm != null) {
            if (wm.getStatus() == 0) {
                showSceneSetDialog(wm, name);
            } else {
                showToast(R.string.toast_configuration_information_access_failed);
                showSceneSetDialog(null, name);
            }
        }
    }

    /**
     * 配置模式结果
     *
     * @param status
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void workModeConfigBackEvent(Integer status) {
        // Integer events carry the config result, and 0 means success.
        removeCallTimer();
        dialog.dismiss();
        if (status == 0) {
            showToast(R.string.toast_mode_configuration_successful);
        } else {
            checkStatus(status);
        }
    }

    /**
     * 配置模式超时
     *
     * @param timerOut
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void workModeConfigTimerOutEvent(String timerOut) {
        // Every String posted on the bus lands here and closes the loading dialog, but only the
        // call timer's marker string shows the failure toast.
        removeCallTimer();
        dialog.dismiss();
        if (timerOut.equals("***")) {
            showToast(R.string.toast_mode_configuration_failed);
        }
    }


    /**
     * The selected mode is drawn white on model_bg1 and the others green on model_bg. If no flag
     * is set, the views keep their current look.
     */
    private void updateModel(TextView heat, TextView cool, TextView wind) {
        if (isHeat) {
            heat.setTextColor(getResources().getColor(R.color.white));
            heat.setBackgroundResource(R.drawable.model_bg1);
            cool.setTextColor(getResources().getColor(R.color.app_green));
            cool.setBackgroundResource(R.drawable.model_bg);
            wind.setTextColor(getResources().getColor(R.color.app_green));
            wind.setBackgroundResource(R.drawable.model_bg);
        }
        if (isCool) {
            heat.setTextColor(getResources().getColor(R.color.app_green));
            heat.setBackgroundResource(R.drawable.model_bg);
            cool.setTextColor(getResources().getColor(R.color.white));
            cool.setBackgroundResource(R.drawable.model_bg1);
            wind.setTextColor(getResources().getColor(R.color.app_green));
            wind.setBackgroundResource(R.drawable.model_bg);
        }
        if (isWind) {
            heat.setTextColor(getResources().getColor(R.color.app_green));
            heat.setBackgroundResource(R.drawable.model_bg);
            cool.setTextColor(getResources().getColor(R.color.app_green));
            cool.setBackgroundResource(R.drawable.model_bg);
            wind.setTextColor(getResources().getColor(R.color.white));
            wind.setBackgroundResource(R.drawable.model_bg1);
        }

    }


    private void initView() {
        model = (DeviceModel) getIntent().getSerializableExtra("device");
        adapter = new ThermostatSceneSetAdapter(this);
        listView.setAdapter(adapter);
        // Touching outside cannot close the loading dialog, so it stays up until a reply or
        // timeout.
        dialog = new LoadingDialog(this, R.layout.view_tips_loading);
        dialog.setCanceledOnTouchOutside(false);
        if (model != null) {
            theme.setText(model.getDevice_name() + getString(R.string.scene_setting));
            adapter.addAll(data);
            adapter.notifyDataSetChanged();
        }
        press_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finishActivity();

            }
        });

    }

    @Override
    protected void onDestroy() {
        // Unregistering stops events from reaching a destroyed activity. Timers that are still
        // pending can still post.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * 增加呼叫超时
     */
    protected void addCallTimer() {
        //开启线程定时器
        mCallTimer = new Timer();
        // Runs on the Timer's own thread after 8 s; EventBus delivers the String to the
        // main-thread subscriber.
        mCallTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                EventBus.getDefault().post("***");
            }
        }, 8000L);
    }

    /**
     * 结束呼叫超时
     */
    protected void removeCallTimer() {
        if (mCallTimer != null) {
            // Cancelling and nulling the timer makes repeated calls harmless and stops a late
            // timeout after a reply.
            mCallTimer.cancel();
            mCallTimer = null;
        }
    }


    /**
     * 增加本地请求超时
     */
    protected void addLocalTimer() {
        mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // A status -1 model is handled by workModeGetBackEvent like a failed read.
                WorkModel wm = new WorkModel();
                wm.setStatus(-1);
                EventBus.getDefault().post(wm);
            }
        }, 8000L);
    }

    protected void removeLocalTimer() {
        if (mTimer != null) {
            mTimer.cancel();
            mTimer = null;
        }
    }


}
