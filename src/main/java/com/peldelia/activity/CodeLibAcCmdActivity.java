/*
 * Edits one air-conditioner instruction for a scene, timer or linkage entry and returns it to the
 * calling screen. The entry arrives as a serialized extra. initView parses the entry's
 * device_status JSON, decodes its six-character inst string into onOff, mode, temp, fan_only and
 * fan_direction, and checks the matching controls. Listeners on the switch, the three radio groups
 * and the seek bar keep those fields in step with the user. onClick validates the choices,
 * rebuilds inst in the same order, writes it back into the entry and returns it with the original
 * pos; initData must run before initView, which reads the flags and entries it sets.
 */
package com.peldelia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.peldelia.bean.DeviceModel;
import com.peldelia.bean.LinkageModelLink;
import com.belsalin.iot.iot_library.camera.dao.table.SceneModelContent;
import com.peldelia.bean.TimerModelContent;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 空调指令屏
 */
@ContentView(R.layout.activity_codel_lib_ac_cmd_select)
public class CodeLibAcCmdActivity extends BaseActivity {
    /**
     * Request code declared next to the result code; nothing in this class reads it.
     */
    public static final int REQUEST_CODE_CMD_SELECT = 2020;
    /**
     * Result code set by the confirm button; the Intent carries the edited entry under "instruct"
     * and the caller's index under "pos".
     */
    public static final int RESULT_CODE_CMD_SELECT = 2021;
    @ViewInject(R.id.press_back)
    private FrameLayout press_back;
    @ViewInject(R.id.btn_confirm)
    private FrameLayout confirm;
    @ViewInject(R.id.theme)
    private TextView theme;
    @ViewInject(R.id.thermostat_status_seek_bar)
    private SeekBar seekBar;
    @ViewInject(R.id.tv_thermostat_status_temp)
    private TextView tv_temp;
    @ViewInject(R.id.switch_thermostat_status)
    private CheckedTextView switchButton;
    @ViewInject(R.id.rg_wind_level)
    private RadioGroup rg_wind_level;
    @ViewInject(R.id.rb_wind_level_auto)
    private RadioButton rb_wind_level_auto;
    @ViewInject(R.id.rb_wind_level_l)
    private RadioButton rb_wind_level_l;
    @ViewInject(R.id.rb_wind_level_m)
    private RadioButton rb_wind_level_m;
    @ViewInject(R.id.rb_wind_level_h)
    private RadioButton rb_wind_level_h;
    @ViewInject(R.id.rb_wind_mode_auto)
    private RadioButton rb_wind_mode_auto;
    @ViewInject(R.id.rb_wind_mode_cool)
    private RadioButton rb_wind_mode_cool;
    @ViewInject(R.id.rb_wind_mode_heat)
    private RadioButton rb_wind_mode_heat;
    @ViewInject(R.id.rg_wind_level_mode)
    private RadioGroup rg_wind_level_mode;

    @ViewInject(R.id.rb_wind_mode_chushi)
    private RadioButton rb_wind_mode_chushi; //除湿
    @ViewInject(R.id.rb_wind_level_songfeng)
    private RadioButton rb_wind_level_songfeng;//送风

    @ViewInject(R.id.ll_thermostat_status_content)
    private LinearLayout content;
    /**
     * Set in initData from which entry extras are non-null. When several are present, the scene
     * entry wins both on loading in initView, where it is parsed last, and on returning in
     * onClick, where it is checked first.
     */
    private boolean isScene = false;
    private boolean isLink = false;
    private boolean isTimer = false;
    private SceneModelContent sceneContent;
    private TimerModelContent timerContent;
    private LinkageModelLink linkContent;
    private DeviceModel device;
    private String onOff = "1";// 开1 关0
    private String mode = "0";// 模式: 0x00. 自动, 0x01. 制冷, 0x02. 制热, 0x03. 除湿, 0x04. 送风
    private String fan_only = "0";// 自动0x00 低0x01 中0x02 高0x03
    private String fan_direction = "0";// 自动0x00 风向1 0x01 风向2 0x02 风向3 0x03 风向4 0x04 风向5 0x05
    /**
     * Two-character temperature code copied into inst positions 2 and 3; the default "00" matches
     * the first entry of temps.
     */
    private String temp = "00";
    /**
     * Temperature codes indexed by seek bar progress; index i is shown as i + 16 ℃, so "00" is 16
     * ℃ and "0E" is 30 ℃.
     */
    private String[] temps = {"00", "01", "02", "03", "04", "05", "06", "07", "08", "09", "0A", "0B", "0C", "0D",
            "0E"};
    @ViewInject(R.id.rg_fan_direction)
    private RadioGroup rg_fan_direction;
    @ViewInject(R.id.rb_fan_direction_auto)
    private RadioButton rb_fan_direction_auto;
    @ViewInject(R.id.rb_fan_directon_1)
    private RadioButton rb_fan_directon_1;
    @ViewInject(R.id.rb_fan_directon_2)
    private RadioButton rb_fan_directon_2;
    @ViewInject(R.id.rb_fan_directon_3)
    private RadioButton rb_fan_directon_3;
    @ViewInject(R.id.rb_fan_directon_4)
    private RadioButton rb_fan_directon_4;
    @ViewInject(R.id.rb_fan_directon_5)
    private RadioButton rb_fan_directon_5;
    /**
     * Stays -1 when the extra is absent and is echoed back unchanged on confirm.
     */
    private int pos; // intent所携带的下标

    /**
     * Gates confirm. It is set only when a stored temp matches temps or the user drags the seek
     * bar, and cleared whenever the switch is turned back on, so the user must pick a temperature
     * again.
     */
    private boolean hasSelectedTemp;//已经选择了温度

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @ViewInject fields and the @Event handler; it must come before initView, which
        // uses those views.
        x.view().inject(this);
        initData();
        initView();
    }

    private void initData() {
        pos = getIntent().getIntExtra("pos", -1);
        sceneContent = (SceneModelContent) getIntent().getSerializableExtra("sceneContent");
        if (sceneContent != null) {
            isScene = true;
        }
        timerContent = (TimerModelContent) getIntent().getSerializableExtra("timerContent");
        if (timerContent != null) {
            isTimer = true;
        }
        linkContent = (LinkageModelLink) getIntent().getSerializableExtra("linkContent");
        if (linkContent != null) {
            isLink = true;
        }
        // Only type_id is read from this model, in onClick.
        device = (DeviceModel) getIntent().getSerializableExtra("deviceModel");
    }

    private void initView() {
        theme.setText(R.string.code_lib_ac_cmd);
        try {
            // Precedence comes from order: a later non-empty device_status replaces the object
            // parsed before it, so scene beats timer and timer beats link.
            JSONObject obj = null;
            if (isLink && !TextUtils.isEmpty(linkContent.getDevice_status()))
                obj = new JSONObject(linkContent.getDevice_status());
            if (isTimer && !TextUtils.isEmpty(timerContent.getDevice_status()))
                obj = new JSONObject(timerContent.getDevice_status());
            if (isScene && !TextUtils.isEmpty(sceneContent.getDevice_status()))
                obj = new JSONObject(sceneContent.getDevice_status());
            if (obj != null) {
                // inst layout is char 0 on/off, char 1 mode, chars 2-3 temp code, char 4 fan level
                // and char 5 fan direction. For example "110721" restores on, cool, "07" (23 ℃),
                // medium fan and direction 1. Any other length leaves every field and control at
                // its default.
                String inst = obj.optString("inst");
                if (inst.length() == 6) {
                    // Any first character other than '1' is treated as off and hides the detail
                    // controls.
                    if (inst.charAt(0) == '1') {
                        onOff = "1";
                        switchButton.setChecked(true);
                        content.setVisibility(View.VISIBLE);
                        // An unrecognized digit leaves mode at "0" with no mode button checked
                        // here, so confirm will ask the user to choose a mode.
                        if (inst.charAt(1) == '0') {
                            mode = "0";
                            rb_wind_mode_auto.setChecked(true);
                        } else if (inst.charAt(1) == '1') {
                            mode = "1";
                            rb_wind_mode_cool.setChecked(true);
                        } else if (inst.charAt(1) == '2') {
                            mode = "2";
                            rb_wind_mode_heat.setChecked(true);
                        } else if (inst.charAt(1) == '3') {
                            mode = "3";
                            rb_wind_mode_chushi.setChecked(true);
                        } else if (inst.charAt(1) == '4') {
                            mode = "4";
                            rb_wind_level_songfeng.setChecked(true);
                        }
                        // If the code is not in temps, the loop finds no match and hasSelectedTemp
                        // stays false.
                        temp = inst.substring(2, 4);
                        for (int i = 0; i < temps.length; i++) {
                            if (temp.equals(temps[i])) {
                                tv_temp.setTextColor(getResources().getColor(R.color.green));
                                // Index plus 16 gives degrees Celsius; for example "0A" at index
                                // 10 shows 26 ℃.
                                tv_temp.setText((i + 16) + "\u2103");
                                seekBar.setProgress(i);
                                hasSelectedTemp = true;
                                break;
                            }
                        }
                        // As with mode, an unrecognized fan-level or direction digit checks no
                        // button and leaves the field at "0".
                        if (inst.charAt(4) == '0') {
                            fan_only = "0";
                            rb_wind_level_auto.setChecked(true);
                        } else if (inst.charAt(4) == '1') {
                            fan_only = "1";
                            rb_wind_level_l.setChecked(true);
                        } else if (inst.charAt(4) == '2') {
                            fan_only = "2";
                            rb_wind_level_m.setChecked(true);
                        } else if (inst.charAt(4) == '3') {
                            fan_only = "3";
                            rb_wind_level_h.setChecked(true);
                        }
                        if (inst.charAt(5) == '0') {
                            fan_direction = "0";
                            rb_fan_direction_auto.setChecked(true);
                        } else if (inst.charAt(5) == '1') {
                            fan_direction = "1";
                            rb_fan_directon_1.setChecked(true);
                        } else if (inst.charAt(5) == '2') {
                            fan_direction = "2";
                            rb_fan_directon_2.setChecked(true);
                        } else if (inst.charAt(5) == '3') {
                            fan_direction = "3";
                            rb_fan_directon_3.setChecked(true);
                        } else if (inst.charAt(5) == '4') {
                            fan_direction = "4";
                            rb_fan_directon_4.setChecked(true);
                        } else if (inst.charAt(5) == '5') {
                            fan_direction = "5";
                            rb_fan_directon_5.setChecked(true);
                        }
                    } else {
                        onOff = "0";
                        switchButton.setChecked(false);
                        content.setVisibility(View.GONE);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The listener flips the checked state itself. Turning off first clears all three radio
        // groups; their listeners then receive -1, which matches no case. The fields are then
        // reset to their defaults. Turning on shows the controls but leaves the groups empty and
        // requires a fresh temperature choice.
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (switchButton.isChecked()) {
                    rg_wind_level.clearCheck();
                    rg_wind_level_mode.clearCheck();
                    rg_fan_direction.clearCheck();
                    switchButton.setChecked(false);
                    content.setVisibility(View.GONE);
                    tv_temp.setText(R.string.no_setting_data);
                    tv_temp.setTextColor(getResources().getColor(R.color.red));
                    onOff = "0";
                    mode = "0";
                    fan_only = "0";
                    fan_direction = "0";
                    temp = "00";
                } else {
                    switchButton.setChecked(true);
                    content.setVisibility(View.VISIBLE);
                    hasSelectedTemp = false;
                    onOff = "1";
                }
            }
        });
        // Keeps fan_only in step with the checked fan-level button; a cleared group passes -1 and
        // leaves the field unchanged.
        rg_wind_level.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_wind_level_auto:
                        fan_only = "0";
                        break;
                    case R.id.rb_wind_level_l:
                        fan_only = "1";
                        break;
                    case R.id.rb_wind_level_m:
                        fan_only = "2";
                        break;
                    case R.id.rb_wind_level_h:
                        fan_only = "3";
                        break;
                }
            }
        });
        // rb_wind_level_songfeng belongs to this mode group and sets mode 4.
        rg_wind_level_mode.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_wind_mode_auto:
                        mode = "0";
                        break;
                    case R.id.rb_wind_mode_cool:
                        mode = "1";
                        break;
                    case R.id.rb_wind_mode_heat:
                        mode = "2";
                        break;
                    case R.id.rb_wind_mode_chushi:
                        mode = "3";
                        break;
                    case R.id.rb_wind_level_songfeng:
                        mode = "4";
                        break;
                }
            }
        });
        // Keeps fan_direction in step with the checked direction button; -1 from clearCheck
        // changes nothing.
        rg_fan_direction.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_fan_direction_auto:
                        fan_direction = "0";
                        break;
                    case R.id.rb_fan_directon_1:
                        fan_direction = "1";
                        break;
                    case R.id.rb_fan_directon_2:
                        fan_direction = "2";
                        break;
                    case R.id.rb_fan_directon_3:
                        fan_direction = "3";
                        break;
                    case R.id.rb_fan_directon_4:
                        fan_direction = "4";
                        break;
                    case R.id.rb_fan_directon_5:
                        fan_direction = "5";
                        break;
                }
            }
        });
        // Only user drags update temp. Progress is used directly as an index into temps, so the
        // seek bar's range has to match its 15 entries.
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser) {
                    hasSelectedTemp = true;
                    tv_temp.setTextColor(getResources().getColor(R.color.green));
                    tv_temp.setText((progress + 16) + "\u2103");
                    temp = temps[progress];
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }

    /**
     * Back leaves without setting a result; confirm builds a JSON object with type_id and inst and
     * returns it.
     */
    @Event({R.id.press_back, R.id.btn_confirm})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.press_back:
                this.finishActivity();
                break;
            case R.id.btn_confirm:
                JSONObject o = new JSONObject();
                try {
                    o.put("type_id", device.getType_id());
                    // Off always stores "000000", whatever the radio groups still hold.
                    if (!switchButton.isChecked()) { // 设备状态off
                        o.put("inst", "000000");
                    } else {
                        // Checks run in the order fan level, mode, direction, temperature. The
                        // first missing choice shows its toast and returns without setting a
                        // result or closing.
                        if (!rb_wind_level_auto.isChecked() && !rb_wind_level_l.isChecked()
                                && !rb_wind_level_m.isChecked() && !rb_wind_level_h.isChecked()) {// 风量
                            showToast(R.string.toast_choose_wind_level);
                            return;
                        }

                        if (!rb_wind_mode_auto.isChecked() && !rb_wind_mode_cool.isChecked()
                                && !rb_wind_mode_heat.isChecked() && !rb_wind_mode_chushi.isChecked()
                                && !rb_wind_level_songfeng.isChecked()) { // 模式
                            showToast(R.string.toast_select_mode);
                            return;
                        }

                        if (!rb_fan_direction_auto.isChecked() && !rb_fan_directon_1.isChecked()
                                && !rb_fan_directon_2.isChecked() && !rb_fan_directon_3.isChecked()
                                && !rb_fan_directon_4.isChecked() && !rb_fan_directon_5.isChecked()) { // 没有选择风向
                            showToast(R.string.toast_choose_wind_direction);
                            return;
                        }
                        if (!hasSelectedTemp) {
                            showToast(R.string.toast_select_temp);
                            return;
                        }
                        // Concatenates in the order initView decodes: onOff, mode, two-character
                        // temp, fan_only, fan_direction. For example "1", "2", "0A", "3", "0"
                        // gives "120A30".
                        o.put("inst", new StringBuffer().append(onOff).append(mode).append(temp).append(fan_only).append(fan_direction).toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The passed-in entry object is updated in place and sent back under "instruct";
                // if no entry extra was supplied, only pos is returned.
                Intent i = new Intent();
                if (isScene) {
                    sceneContent.setDevice_status(o.toString());
                    i.putExtra("instruct", sceneContent);
                } else if (isTimer) {
                    timerContent.setDevice_status(o.toString());
                    i.putExtra("instruct", timerContent);
                } else if (isLink) {
                    linkContent.setDevice_status(o.toString());
                    i.putExtra("instruct", linkContent);
                }
                // pos lets the caller put the edited entry back at the same index.
                i.putExtra("pos", pos);
                setResult(RESULT_CODE_CMD_SELECT, i);
                finishActivity();
                break;
        }
    }
}
