/*
 * Shows the motion-detection alarm settings of one device and sends the user's changes back to it.
 * On start it reads the device identity and current detail from the launching intent, asks for the
 * alarm settings and shows a loading dialog. Replies come in as CatBus events on the main thread,
 * go through mHandler, and are routed by their "method" field. Picker rows change only local
 * fields until the confirm icon sends them all in one call. The switch sends its own request, and
 * a successful reply is re-posted as a SetBodySenseSwitch event.
 */
package com.belsalin.iot.iot_library.cat;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.cat.activity.BaseYxActivity;
import com.belsalin.iot.iot_library.cat.bean.bus.CatBus;
import com.peldelia.bean.EventBusModel.SetBodySenseSwitch;
import com.peldelia.bean.eques.PeepHoleBean;
import com.peldelia.bean.eques.PeepHoleDetailResponse;
import com.peldelia.bean.eques.PirInfoResponse;
import com.belsalin.iot.iot_library.cat.utils.SpinnerDialogUtil;
import com.belsalin.iot.iot_library.cat.view.LoadingDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

public class IotBodySenseSettingActivity extends BaseYxActivity implements View.OnClickListener{

    @BindView(R.id.backIV)
    ImageView backIV;
    @BindView(R.id.titleTV)
    TextView titleTV;
    @BindView(R.id.menuIV)
    ImageView menuIV;
    @BindView(R.id.tv_alarm_time)
    TextView tvAlarmTime;
    @BindView(R.id.ll_alarm_time)
    LinearLayout llAlarmTime;
    @BindView(R.id.tv_sensitivity)
    TextView tvSensitivity;
    @BindView(R.id.ll_sensitivity)
    LinearLayout llSensitivity;
    @BindView(R.id.tv_alarm_mode)
    TextView tvAlarmMode;
    @BindView(R.id.ll_alarm_mode)
    LinearLayout llAlarmMode;
    @BindView(R.id.tv_photo_nums)
    TextView tvPhotoNums;
    @BindView(R.id.ll_photo_nums)
    LinearLayout llPhotoNums;
    @BindView(R.id.tv_alrm_ring_select)
    TextView tvAlrmRingSelect;
    @BindView(R.id.ll_alrm_ring_select)
    LinearLayout llAlrmRingSelect;
    @BindView(R.id.tv_voice_level)
    TextView tvVoiceLevel;
    @BindView(R.id.ll_voice_level)
    LinearLayout llVoiceLevel;
    @BindView(R.id.swithch_body_sense)
    CheckedTextView swithchBodySense;

    /**
     * These six fields are filled from the device's reply and then changed by the pickers; the
     * confirm action sends them exactly as they stand, so a field keeps its default of 0 if no
     * reply has arrived.
     */
    private int sense_sensitivity;
    private int sense_time;
    private int format;
    private int  capture_num;
    private int ringtone;
    private int volume;
    private PeepHoleBean bean;
    private PirInfoResponse pirInfoResponse;
    private PeepHoleDetailResponse peepHoleDetail;
    private LoadingDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iot_body_sense_setting);
        ButterKnife.bind(this);
        init();
    }

    /**
     * Registration comes before GetDevicePirInfo so the reply event cannot arrive while nothing is
     * subscribed; the intent must carry both "bean" and "peepHoleDetail", because both are
     * dereferenced without a null check.
     */
    private void init() {
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        dialog = new LoadingDialog(this, R.layout.view_tips_loading,"登录中....");
        dialog.setCanceledOnTouchOutside(false);
        bean= (PeepHoleBean) getIntent().getSerializableExtra("bean");
        peepHoleDetail= (PeepHoleDetailResponse) getIntent().getSerializableExtra("peepHoleDetail");
        titleTV.setText(R.string.human_detection);
        // The switch starts from the cached detail's alarm_enable, where "1" means on and any
        // other value, including null, means off.
        swithchBodySense.setChecked("1".equals(peepHoleDetail.getAlarm_enable()));
        GetDevicePirInfo();
        llAlarmTime.setOnClickListener(this);
        llSensitivity.setOnClickListener(this);
        llAlarmMode.setOnClickListener(this);
        llPhotoNums.setOnClickListener(this);
        llAlrmRingSelect.setOnClickListener(this);
        llVoiceLevel.setOnClickListener(this);
        menuIV.setOnClickListener(this);
        swithchBodySense.setOnClickListener(this);
        backIV.setOnClickListener(this);
        menuIV.setImageResource(R.drawable.slc_btn_confirm);
        menuIV.setVisibility(View.VISIBLE);
    }

    /**
     * The dialog is shown before the request, and mHandler dismisses it when any bus message
     * arrives, whatever its method.
     */
    private void GetDevicePirInfo() {
        dialog.show();
        icvss.equesGetDevicePirInfo(bean.getUid());
    }

    /**
     * Every message, whether a read result, a set result or an enable result, passes through here
     * on the main thread, because getLists always posts what=0 with the JSON body as obj.
     */
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            dialog.dismiss();
            if(msg.what==0){
                JSONObject jBody = (JSONObject)msg.obj;
                String method = jBody.optString("method");
                if("alarm_get_result".equals(method)){
                    pirInfoResponse =  JSON.parseObject(jBody.toString(),PirInfoResponse.class);
                    // Each numeric field goes through Integer.parseInt, so a missing or
                    // non-numeric value in the reply throws NumberFormatException and stops
                    // filling the remaining rows.
                    sense_time = Integer.parseInt(pirInfoResponse.getSense_time());
                    tvAlarmTime. setText(  pirInfoResponse.getSense_time()+"s");
                    sense_sensitivity= Integer.parseInt(pirInfoResponse.getSense_sensitivity());;
                    // Sensitivity "1" shows as high and anything else as low, which matches the
                    // picker, where position 0 (high) is stored as 1.
                    tvSensitivity.setText(  "1".equals(pirInfoResponse.getSense_sensitivity())?getString(R.string.high):getString(R.string.low));
                    format = Integer.parseInt(  pirInfoResponse.getFormat()) ;
                    // Format "1" shows as video and anything else as photo, which matches the
                    // picker, where position 1 is video.
                    tvAlarmMode. setText(  "1".equals(pirInfoResponse.getFormat())?getString(R.string.video):getString(R.string.take_photo));
                    capture_num = Integer.parseInt( pirInfoResponse.getCapture_num())  ;
                    tvPhotoNums.setText( pirInfoResponse.getCapture_num() );
                    ringtone =  Integer.parseInt( pirInfoResponse.getRingtone());
                    tvAlrmRingSelect.setText(formatRingtone(Integer.parseInt( pirInfoResponse.getRingtone())));
                    volume = Integer.parseInt(pirInfoResponse.getVolume());
                    tvVoiceLevel.setText( pirInfoResponse.getVolume());
                }else if("alarm_set_result".equals(method)){
                    // A set reply closes the screen without checking its result field.
                    finish();
                }else if("alarm_enable_result".equals(method)){
                    // The outgoing event reads the switch's current checked state, which onClick
                    // has already flipped before sending the request.
                    if(jBody.optInt("result")==1){
                        SetBodySenseSwitch sbss = new SetBodySenseSwitch();
                        sbss.setEnable( swithchBodySense.isChecked()?"1":"0");
                        EventBus.getDefault().post(sbss);
                    }
                }
            }
        }
    };

    /**
     * Maps ringtone codes 1 to 6 to display strings; any other code returns an empty string, so
     * the row shows blank.
     */
    private String formatRingtone(int result) {
        String data = "";
        switch (result){
            case 1:
                data= getString(R.string.who_are_you);
                break;
            case 2:
                data= getString(R.string.dudu);
                break;
            case 3:
                data= getString(R.string.alarm_voice);
                break;
            case 4:
                data= getString(R.string.scream);
                break;
            case 5:
                data= getString(R.string.mute);
                break;
            case 6:
                data= getString(R.string.custom);
                break;
        }
        return data;
    }

    @Override
    public void onClick(View view) {
        // Library module: R.id values are not constants, so no switch here
        int id = view.getId();
        if (id == R.id.backIV) {
            finish();
        } else if (id == R.id.ll_alarm_time) {
                final String []data ={"1s","3s","5s","10s","15s","20s"};
                SpinnerDialogUtil.spinner(this,false,data, new SpinnerDialogUtil.selectLisener() {
                    @Override
                    public void select(int position) {
                        // Strips the trailing "s" and parses the rest, so picking "10s" at
                        // position 3 gives substring "10" and sense_time 10.
                        sense_time = Integer.parseInt( data[position].substring(0, data[position].length()-1));
                        tvAlarmTime. setText( data[position]);
                    }
                });
        } else if (id == R.id.ll_sensitivity) {
                final String []data1 ={getString(R.string.high),getString(R.string.low)};
                SpinnerDialogUtil.spinner(this,false,data1, new SpinnerDialogUtil.selectLisener() {
                    @Override
                    public void select(int position) {
                        // Stored values are 1-based: position 0 (high) gives 1 and position 1
                        // (low) gives 2.
                        sense_sensitivity = position+1;
                        tvSensitivity.setText( data1[position]);
                    }
                });
        } else if (id == R.id.ll_alarm_mode) {
                final String []data2 ={getString(R.string.take_photo),getString(R.string.video)};
                SpinnerDialogUtil.spinner(this,false,data2, new SpinnerDialogUtil.selectLisener() {
                    @Override
                    public void select(int position) {
                        // Format is stored as the raw position: 0 for photo, 1 for video.
                        format = position ;
                        tvAlarmMode. setText( data2[position]);
                    }
                });
        } else if (id == R.id.ll_photo_nums) {
                final String[] data3= {"1","3","5"};
                SpinnerDialogUtil.spinner(this,false,data3, new SpinnerDialogUtil.selectLisener() {
                    @Override
                    public void select(int position) {
                        capture_num = Integer.parseInt(data3[position]);
                        tvPhotoNums.setText(  data3[position]);
                    }
                });
        } else if (id == R.id.ll_alrm_ring_select) {
                // Only five entries are offered, so this picker yields ringtone values 1 to 5; a
                // device value of 6 can be displayed but not chosen here.
                final String[] data5= {getString(R.string.who_are_you),getString(R.string.dudu),getString(R.string.alarm_voice),getString(R.string.scream),getString(R.string.mute)};
                SpinnerDialogUtil.spinner(this,false,data5, new SpinnerDialogUtil.selectLisener() {
                    @Override
                    public void select(int position) {
                        ringtone = position+1;
                        tvAlrmRingSelect.setText(  data5[position]);
                    }
                });
        } else if (id == R.id.ll_voice_level) {
            final String[] data6= {"1","2","3","4","5","6","7"};
            SpinnerDialogUtil.spinner(this,false,data6, new SpinnerDialogUtil.selectLisener() {
                @Override
                public void select(int position) {
                    // Volume is 1-based, so position 6 gives level 7.
                    volume = position+1;
                    tvVoiceLevel.setText( data6[position]);
                }
            });
        } else if (id == R.id.menuIV) {
                // Sends every current field in one request; the alarm_set_result reply then
                // finishes the activity.
                icvss.equesSetDevicePirInfo(bean.getUid(),sense_time,sense_sensitivity,ringtone,volume
                ,capture_num,format);
        } else if (id == R.id.swithch_body_sense) {
                // The checked state is flipped by hand first, so the value sent (0 or 1) and the
                // state later read in the enable reply both match the new position.
                if (swithchBodySense.isChecked()) {
                    swithchBodySense.setChecked(false);
                    icvss.equesSetPirEnable(bean.getUid(), 0);
                } else {
                    swithchBodySense.setChecked(true);
                    icvss.equesSetPirEnable(bean.getUid(), 1);
                }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters so the bus stops delivering CatBus events to a destroyed activity and its
        // handler.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Bridges bus events into mHandler; since the subscriber already runs on MAIN, this only
     * defers handling to a later turn of the main looper.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void getLists(CatBus bus) {
        Message msg = new Message();
        msg.obj = bus.getMsg();
        msg.what=0;
        mHandler.sendMessage(msg);
    }
}
