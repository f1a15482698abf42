/*
 * Lets the user choose a floor-heating command for one scene, timer or linkage entry and returns
 * it as a JSON device_status string. The command is on or off, one of three work modes, and for
 * the normal mode a target temperature. initData finds out which content object came in the
 * intent. initView parses that object's saved JSON to preset the switch, radio buttons and seek
 * bar. The confirm handler builds new JSON from the widget state and writes it back into the same
 * object. The listeners and confirm share hasSelectedTemp and the tag of tv_temp, which holds the
 * chosen temperature times 100.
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

@ContentView(R.layout.activity_thermostat_status_select)
public class FloorHeatingStatusSelectActivity extends BaseActivity {

    @ViewInject(R.id.btn_confirm)
    private FrameLayout confirm;
    @ViewInject(R.id.press_back)
    private FrameLayout press_back;
    @ViewInject(R.id.theme)
    private TextView theme;
    @ViewInject(R.id.switch_thermostat_status)
    private CheckedTextView switchButton;
    @ViewInject(R.id.ll_thermostat_status_content)
    private LinearLayout content;
    @ViewInject(R.id.rg_screen)
    private RadioGroup rg_screen;
    @ViewInject(R.id.rb_leave_home)
    private RadioButton rb_leave_home;
    @ViewInject(R.id.rb_constanst)
    private RadioButton rb_constanst;
    @ViewInject(R.id.rb_normal)
    private RadioButton rb_normal;
    @ViewInject(R.id.ll_thermostat_status_temp)
    private LinearLayout ll_temp;
    @ViewInject(R.id.thermostat_status_seek_bar)
    private SeekBar seekBar;
    @ViewInject(R.id.tv_thermostat_status_temp)
    private TextView tv_temp;

    /**
     * initData sets each of these flags from whether its extra is non-null. When loading, a scene
     * overrides a timer, which overrides a link, and confirm checks them in the same order.
     */
    private boolean isScene = false; //是否是场景进入
    private boolean isLink = false; //是否是联动进入
    private boolean isTimer = false; //是否是定时进入

    /**
     * Index of the edited entry in the caller's list, or -1 when the extra is missing. It is
     * passed back unchanged with the result.
     */
    private int pos;
    private SceneModelContent sceneContent;
    private LinkageModelLink linkContent;
    private TimerModelContent timerContent;
    private DeviceModel device; //需要进入详细状态的设备
    private int temp; //地暖温度

    /**
     * Becomes true only after a saved heatpoint is loaded or the user drags the seek bar. Changing
     * the mode or switching on clears it, and confirm rejects the normal mode while it is false.
     */
    private boolean hasSelectedTemp; //是否选择温度

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        x.view().inject(this);

        // initData must run first because initView reads the flags and content objects it sets.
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

        device = (DeviceModel) getIntent().getSerializableExtra("deviceModel");
    }

    private void initView() {
        theme.setText(R.string.title_thermostat_control_cmd);//标题
        // Progress 0..30 maps to 5..35 ℃ through the +5 offset used when loading and in
        // onProgressChanged.
        seekBar.setMax(30);

        JSONObject jsonObject = null;
        try {

            // The three ifs are not exclusive, so a later non-empty status replaces an earlier
            // one.
            if (isLink && !TextUtils.isEmpty(linkContent.getDevice_status())) {
                jsonObject = new JSONObject(linkContent.getDevice_status());
            }
            if (isTimer && !TextUtils.isEmpty(timerContent.getDevice_status())) {
                jsonObject = new JSONObject(timerContent.getDevice_status());
            }
            if (isScene && !TextUtils.isEmpty(sceneContent.getDevice_status())) {
                jsonObject = new JSONObject(sceneContent.getDevice_status());
            }
            if (jsonObject != null) {
                // "off" hides the mode panel. "heat" without work_mode shows the panel with the
                // switch on. "heat" with work_mode shows the temperature row and restores
                // heatpoint.
                if (!jsonObject.isNull("sys_mode")) {
                    if (jsonObject.getString("sys_mode").equals("off")) {
                        switchButton.setChecked(false);
                        content.setVisibility(View.GONE);
                    } else if (jsonObject.getString("sys_mode").equals("heat")) {
                        if (jsonObject.isNull("work_mode")) {
                            switchButton.setChecked(true);
                            content.setVisibility(View.VISIBLE);
                        } else {
                            ll_temp.setVisibility(View.VISIBLE);
                            if (!jsonObject.isNull("heatpoint")) {
                                // heatpoint is stored in hundredths of a degree, and integer
                                // division drops the rest. For example, 2550 gives 25, tag 2500
                                // and progress 20.
                                int temp = jsonObject.getInt("heatpoint") / 100;
                                tv_temp.setText(temp + "℃");
                                tv_temp.setTag(temp * 100);
                                tv_temp.setTextColor(getResources().getColor(R.color.green));
                                seekBar.setProgress(temp - 5);
                                hasSelectedTemp = true;
                            }
                        }
                    }
                }
                // A work_mode turns the switch on whatever sys_mode says. The radio listener is
                // attached only later, so checking a button here does not reset the temperature
                // row.
                if (!jsonObject.isNull("work_mode")) {
                    switchButton.setChecked(true);
                    content.setVisibility(View.VISIBLE);
                    if (jsonObject.getString("work_mode").equals("leave_home")) {
                        rb_leave_home.setChecked(true);
                    } else if (jsonObject.getString("work_mode").equals("constant")) {
                        rb_constanst.setChecked(true);
                    } else if (jsonObject.getString("work_mode").equals("normal")) {
                        rb_normal.setChecked(true);
                        ll_temp.setVisibility(View.VISIBLE);
                    }
                }
            }
        } catch (JSONException e) {
            // On a parse error, whatever was applied before the error stays and the rest keeps the
            // layout defaults.
            e.printStackTrace();
        }
        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener flips the checked state itself. Turning off clears the mode choice.
                // Turning on hides the temperature row and clears hasSelectedTemp, so a mode and
                // temperature must be picked again.
                if (switchButton.isChecked()) {//设置开关状态
                    rg_screen.clearCheck();
                    switchButton.setChecked(false);
                    content.setVisibility(View.GONE);
                } else {
                    switchButton.setChecked(true);
                    content.setVisibility(View.VISIBLE);
                    ll_temp.setVisibility(View.GONE);
                    hasSelectedTemp = false;
                }
            }
        });

        //模式
        rg_screen.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // After clearCheck the id is -1, which matches no case.
                switch (i) {
                    case R.id.rb_leave_home:
                        ll_temp.setVisibility(View.GONE);
                        hasSelectedTemp = false;
                        break;
                    case R.id.rb_constanst:
                        ll_temp.setVisibility(View.GONE);
                        hasSelectedTemp = false;
                        break;
                    // Picking normal shows the red "not set" text and progress 0, so a temperature
                    // counts only once the user drags the bar.
                    case R.id.rb_normal:
                        ll_temp.setVisibility(View.VISIBLE);
                        tv_temp.setText(R.string.no_setting_data);
                        tv_temp.setTextColor(getResources().getColor(R.color.red));
                        seekBar.setProgress(0);
                        hasSelectedTemp = false;
                        break;
                }
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // b is true only for user changes, so the setProgress calls in initView and the
                // radio listener leave the label alone. For example, progress 20 shows 25℃ and
                // stores tag 2500.
                if (b) {
                    hasSelectedTemp = true;
                    int temp = i + 5;
                    tv_temp.setTextColor(getResources().getColor(R.color.green));
                    tv_temp.setText(temp + "℃");
                    tv_temp.setTag(temp * 100);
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

    @Event({R.id.press_back, R.id.btn_confirm})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.press_back:
                finishActivity();
                break;
            case R.id.btn_confirm:
                // With the switch off the result is just {"sys_mode":"off"}.
                JSONObject jsonObject = new JSONObject();
                try {
                    if (!switchButton.isChecked()) {
                        jsonObject.put("sys_mode", "off");
                    } else {
                        // The buttons share one RadioGroup, so at most one of these puts runs.
                        if (rb_leave_home.isChecked()) {
                            jsonObject.put("work_mode", "leave_home");
                        }
                        if (rb_constanst.isChecked()) {
                            jsonObject.put("work_mode", "constant");
                        }
                        if (rb_normal.isChecked()) {
                            jsonObject.put("work_mode", "normal");
                        }
                        // sys_mode and heatpoint are added only when a temperature was chosen in
                        // the visible row. For example, normal at progress 20 gives
                        // {"work_mode":"normal","sys_mode":"heat","heatpoint":2500}.
                        if (ll_temp.getVisibility() == View.VISIBLE && hasSelectedTemp) {
                            jsonObject.put("sys_mode", "heat");
                            // hasSelectedTemp becomes true only right after the tag is set, so the
                            // tag is present here.
                            jsonObject.put("heatpoint", (int) tv_temp.getTag());
                        }
                        // These checks run after the JSON is built. Returning keeps the screen
                        // open and sets no result.
                        if (!rb_leave_home.isChecked() && !rb_constanst.isChecked() && !rb_normal.isChecked()) {
                            showToast(R.string.toast_select_scene);
                            return;
                        }
                        if (rb_normal.isChecked() && !hasSelectedTemp) {
                            showToast(R.string.toast_select_temp);
                            return;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Intent intent = new Intent();
                // The JSON goes back into the object it was loaded from, and that object is
                // returned under "instruct".
                if (isScene) {
                    sceneContent.setDevice_status(jsonObject.toString());
                    intent.putExtra("instruct", sceneContent);
                } else if (isTimer) {
                    timerContent.setDevice_status(jsonObject.toString());
                    intent.putExtra("instruct", timerContent);
                } else if (isLink) {
                    linkContent.setDevice_status(jsonObject.toString());
                    intent.putExtra("instruct", linkContent);
                }
                intent.putExtra("pos", pos);
                // The result code and pos let the caller put the edited content back at its place.
                setResult(1051, intent);
                finishActivity();
                break;
        }
    }

    /**
     * Turns a device_status JSON into a short label: an off or on part, then the mode, then the
     * temperature in whole degrees. Anything over 8 characters is cut to 8 plus "...". If parsing
     * fails, the label holds only the parts appended before the error.
     */
    public static String getStatusComment(String status) {
        JSONObject jsonObject;
        StringBuffer buffer = new StringBuffer();
        try {
            jsonObject = new JSONObject(status);
            if (!jsonObject.isNull("sys_mode")) {
                if (jsonObject.getString("sys_mode").equals("off")) {
                    buffer.append("关" + " ");
                }
                // The "on" part appears only for heat without work_mode, the same case initView
                // treats as plain on.
                if (jsonObject.getString("sys_mode").equals("heat") && jsonObject.isNull("work_mode"))
                    buffer.append("开" + " ");
            }
            if (!jsonObject.isNull("work_mode")) {
                if (jsonObject.getString("work_mode").equals("leave_home")) {
                    buffer.append("离家" + " ");
                } else if (jsonObject.getString("work_mode").equals("constant")) {
                    buffer.append("恒温" + " ");
                } else if (jsonObject.getString("work_mode").equals("normal")) {
                    buffer.append("节能" + " ");
                }
            }
            if (!jsonObject.isNull("heatpoint")) {
                buffer.append("温度：" + jsonObject.getInt("heatpoint") / 100 + "℃");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String temp = buffer.toString();
        // The character-array length equals length(), so the cut counts UTF-16 units. Each label
        // part here is short, so the temperature is often cut off.
        if (temp.toCharArray().length > 8) {
            temp = temp.substring(0, 8) + "...";
        }
        return temp;
    }

}
