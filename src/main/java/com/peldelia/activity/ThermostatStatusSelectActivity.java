/*
 * Edits a thermostat command that is stored as a JSON device_status string on a scene, timer or
 * linkage entry passed in the launching Intent, and returns the edited entry as the activity
 * result. initData reads the extras. initView restores the radio buttons, seek bar and temperature
 * label from the existing JSON, then wires listeners that show or hide the work-mode, system-mode,
 * fan and temperature sections. onClick validates the selection, rebuilds the JSON and returns it.
 * The chosen temperature is held both in hasSelectedTemp and in the tag of tv_temp, as degrees
 * times 100, and getStatusComment turns the same JSON into a short display label.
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
public class ThermostatStatusSelectActivity extends BaseActivity {

    @ViewInject(R.id.press_back)
    private FrameLayout press_back;
    @ViewInject(R.id.theme)
    private TextView theme;

    @ViewInject(R.id.switch_thermostat_status)
    private CheckedTextView switchButton;
    @ViewInject(R.id.ll_thermostat_status_content)
    private LinearLayout content;
    @ViewInject(R.id.ll_thermostat_status_temp)
    private LinearLayout ll_temp;
    @ViewInject(R.id.rg_screen)
    private RadioGroup rg_screen;
    @ViewInject(R.id.rb_constanst)
    private RadioButton rb_constanst;
    @ViewInject(R.id.rb_leave_home)
    private RadioButton rb_leave_home;
    @ViewInject(R.id.rb_normal)
    private RadioButton rb_normal;


    @ViewInject(R.id.ll_sys_model)
    private LinearLayout ll_sys_model;
    @ViewInject(R.id.rg_sys_model)
    private RadioGroup rg_sys_model;
    @ViewInject(R.id.rb_cool)
    private RadioButton rb_cool;
    @ViewInject(R.id.rb_heat)
    private RadioButton rb_heat;
    @ViewInject(R.id.rb_fan_only)
    private RadioButton rb_fan_only;


    @ViewInject(R.id.ll_fan_model)
    private LinearLayout ll_fan_model;
    @ViewInject(R.id.rg_fan_model)
    private RadioGroup rg_fan_model;
    @ViewInject(R.id.rb_fan_high)
    private RadioButton rb_fan_high;
    @ViewInject(R.id.rb_fan_medium)
    private RadioButton rb_fan_medium;
    @ViewInject(R.id.rb_fan_low)
    private RadioButton rb_fan_low;

    @ViewInject(R.id.thermostat_status_seek_bar)
    private SeekBar seekBar;
    @ViewInject(R.id.tv_thermostat_status_temp)
    private TextView tv_temp;


    @ViewInject(R.id.btn_confirm)
    private FrameLayout confirm;

    /**
     * Index of the edited entry in the caller's list, sent back unchanged in the result; -1 when
     * the caller sent none.
     */
    private int pos;
    private int temp;
    /**
     * True only once a concrete temperature sits in tv_temp's tag, either restored from the JSON
     * or dragged by the user; every mode change resets it so a stale value is not sent.
     */
    private boolean hasSelectedTemp;
    /**
     * These flags record which content extra was non-null; when several are set, both initView and
     * onClick give the scene entry priority, then the timer, then the linkage.
     */
    private boolean isScene = false;
    private boolean isLink = false;
    private boolean isTimer = false;
    private SceneModelContent sceneContent;
    private LinkageModelLink linkContent;
    private TimerModelContent timerContent;
    private DeviceModel device;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection has to come before initView, which touches the annotated view fields.
        x.view().inject(this);
        initData();
        initView();
    }

    /**
     * Each content extra is optional, and the matching flag records whether it arrived.
     */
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

    /**
     * Restores the UI from the stored JSON and then registers the listeners. The restore must run
     * first: checking rb_cool or rb_heat after the system-mode listener is attached would fire it,
     * replacing the restored temperature with the placeholder text and resetting the seek bar to
     * 0.
     */
    private void initView() {
        theme.setText(R.string.title_thermostat_control_cmd);
        try {
            JSONObject jsonObject = null;
            // Later blocks overwrite earlier ones, so a scene status wins over a timer status,
            // which wins over a linkage status; an empty status leaves the layout's defaults.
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
                if (!jsonObject.isNull("sys_mode")) {
                    // An off command hides every option behind the unchecked switch.
                    if (jsonObject.getString("sys_mode").equals("off")) {
                        switchButton.setChecked(false);
                        content.setVisibility(View.GONE);
                    } else {
                        if (jsonObject.getString("sys_mode").equals("cool")) {
                            ll_temp.setVisibility(View.VISIBLE);
                            rb_cool.setChecked(true);
                            if (!jsonObject.isNull("coolpoint")) {
                                // The stored point is in hundredths of a degree; it is floored to
                                // whole degrees and clamped to 16..30. Example: coolpoint 2550
                                // gives 25, tag 2500, seek progress 9; coolpoint 1000 gives 10,
                                // raised to 16, progress 0.
                                int unCool = jsonObject.getInt("coolpoint") / 100;
                                int uuCool = unCool < 16 ? 16 : unCool;
                                int cool = uuCool > 30 ? 30 : uuCool;
                                tv_temp.setText(cool + "℃");
                                tv_temp.setTag(cool * 100);
                                tv_temp.setTextColor(getResources().getColor(R.color.green));
                                // Seek-bar progress 0 stands for 16 degrees, matching the +16
                                // offset in onProgressChanged.
                                seekBar.setProgress(cool - 16);
                                hasSelectedTemp = true;
                            }
                        } else if (jsonObject.getString("sys_mode").equals("heat")) {
                            // A heat mode with neither work_mode nor fan_mode is read as a plain
                            // power-on command. Only the switch is turned on and no heat radio is
                            // checked, matching the on label that getStatusComment gives for the
                            // same JSON.
                            if (!jsonObject.isNull("work_mode") || !jsonObject.isNull("fan_mode")) {
                                ll_temp.setVisibility(View.VISIBLE);
                                rb_heat.setChecked(true);
                                if (!jsonObject.isNull("heatpoint")) {
                                    // Same hundredths, floor and 16..30 clamp as the cool point,
                                    // e.g. heatpoint 3500 becomes 30 with progress 14.
                                    int unHeat = jsonObject.getInt("heatpoint") / 100;
                                    int uuHeat = unHeat < 16 ? 16 : unHeat;
                                    int heat = uuHeat > 30 ? 30 : uuHeat;
                                    tv_temp.setText(heat + "℃");
                                    tv_temp.setTag(heat * 100);
                                    tv_temp.setTextColor(getResources().getColor(R.color.green));
                                    seekBar.setProgress(heat - 16);
                                    hasSelectedTemp = true;
                                }
                            } else {
                                switchButton.setChecked(true);
                                content.setVisibility(View.VISIBLE);
                            }
                        } else if (jsonObject.getString("sys_mode").equals("fan_only")) {
                            ll_temp.setVisibility(View.GONE);
                            rb_fan_only.setChecked(true);
                        }
                    }
                }


                // Any work mode means the thermostat is on. Only normal reveals the system-mode
                // and fan sections; leave_home and constant leave their visibility untouched.
                if (!jsonObject.isNull("work_mode")) {
                    switchButton.setChecked(true);
                    content.setVisibility(View.VISIBLE);
                    if (jsonObject.getString("work_mode").equals("leave_home")) {
                        rb_leave_home.setChecked(true);
                    } else if (jsonObject.getString("work_mode").equals("constant")) {
                        rb_constanst.setChecked(true);
                    } else if (jsonObject.getString("work_mode").equals("normal")) {
                        rb_normal.setChecked(true);
                        ll_sys_model.setVisibility(View.VISIBLE);
                        ll_fan_model.setVisibility(View.VISIBLE);
                    }
                }
                // The fan radio is checked even when its section stays hidden.
                if (!jsonObject.isNull("fan_mode")) {
                    if (jsonObject.getString("fan_mode").equals("low")) {
                        rb_fan_low.setChecked(true);
                    } else if (jsonObject.getString("fan_mode").equals("medium")) {
                        rb_fan_medium.setChecked(true);
                    } else if (jsonObject.getString("fan_mode").equals("high")) {
                        rb_fan_high.setChecked(true);
                    }
                }
            }
        } catch (JSONException e) {
            // Malformed JSON keeps whatever part was already applied, and setup continues with the
            // listeners.
            e.printStackTrace();
        }

        switchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CheckedTextView does not toggle itself on click, so the handler flips the check.
                // Turning off clears all three radio groups so no hidden selection reaches the
                // next confirm; turning on hides the subsections until a work mode is picked.
                if (switchButton.isChecked()) {
                    rg_screen.clearCheck();
                    rg_sys_model.clearCheck();
                    rg_fan_model.clearCheck();
                    switchButton.setChecked(false);
                    content.setVisibility(View.GONE);
                } else {
                    switchButton.setChecked(true);
                    content.setVisibility(View.VISIBLE);
                    ll_fan_model.setVisibility(View.GONE);
                    ll_temp.setVisibility(View.GONE);
                    ll_sys_model.setVisibility(View.GONE);
                    hasSelectedTemp = false;
                }
            }
        });

        // constant and leave_home carry no system mode or fan level, so those groups are cleared
        // and hidden. normal shows them but keeps the temperature row hidden until cool or heat is
        // chosen. clearCheck on this group reports -1, which matches no case.
        rg_screen.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_constanst:
                        rg_sys_model.clearCheck();
                        rg_fan_model.clearCheck();
                        ll_fan_model.setVisibility(View.GONE);
                        ll_sys_model.setVisibility(View.GONE);
                        ll_temp.setVisibility(View.GONE);
                        hasSelectedTemp = false;
                        break;
                    case R.id.rb_leave_home:
                        rg_sys_model.clearCheck();
                        rg_fan_model.clearCheck();
                        ll_fan_model.setVisibility(View.GONE);
                        ll_sys_model.setVisibility(View.GONE);
                        ll_temp.setVisibility(View.GONE);
                        hasSelectedTemp = false;
                        break;
                    case R.id.rb_normal:
                        ll_fan_model.setVisibility(View.VISIBLE);
                        ll_temp.setVisibility(View.GONE);
                        ll_sys_model.setVisibility(View.VISIBLE);
                        hasSelectedTemp = false;
                        break;
                }
            }
        });

        // Choosing cool or heat shows the temperature row with a red placeholder and the seek bar
        // at 0, so the user must drag it before confirm accepts the choice. fan_only needs no
        // temperature, and the -1 from clearCheck is ignored.
        rg_sys_model.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_cool:
                        ll_temp.setVisibility(View.VISIBLE);
                        tv_temp.setText(R.string.no_setting_data);
                        tv_temp.setTextColor(getResources().getColor(R.color.red));
                        seekBar.setProgress(0);
                        hasSelectedTemp = false;
                        break;
                    case R.id.rb_heat:
                        ll_temp.setVisibility(View.VISIBLE);
                        tv_temp.setText(R.string.no_setting_data);
                        tv_temp.setTextColor(getResources().getColor(R.color.red));
                        seekBar.setProgress(0);
                        hasSelectedTemp = false;
                        break;
                    case R.id.rb_fan_only:
                        ll_temp.setVisibility(View.GONE);
                        hasSelectedTemp = false;
                        break;
                }
            }
        });

        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags count; the setProgress calls elsewhere arrive with fromUser
                // false and must not mark a temperature as chosen. Example: progress 9 shows 25℃
                // and stores tag 2500.
                if (fromUser) {
                    hasSelectedTemp = true;
                    progress += 16;
                    tv_temp.setTextColor(getResources().getColor(R.color.green));
                    tv_temp.setText(progress + "℃");
                    tv_temp.setTag(progress * 100);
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
     * Back closes without a result. Confirm builds the JSON from the checked radios, validates it,
     * stores it in the edited entry and returns result code 1041 with the entry under instruct and
     * the same pos.
     */
    @Event({R.id.btn_confirm, R.id.press_back})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.press_back:
                finishActivity();
                break;
            case R.id.btn_confirm:
                JSONObject jsonObject = new JSONObject();
                try {
                    // With the switch off, the command is only sys_mode off, whatever radios may
                    // still be checked.
                    if (!switchButton.isChecked()) {
                        jsonObject.put("sys_mode", "off");
                    } else {
                        // A radio group allows one checked button at a time, so each key is put at
                        // most once.
                        if (rb_leave_home.isChecked()) {
                            jsonObject.put("work_mode", "leave_home");
                        }
                        if (rb_constanst.isChecked()) {
                            jsonObject.put("work_mode", "constant");
                        }
                        if (rb_normal.isChecked()) {
                            jsonObject.put("work_mode", "normal");
                        }
                        if (rb_cool.isChecked()) {
                            jsonObject.put("sys_mode", "cool");
                        }
                        if (rb_heat.isChecked()) {
                            jsonObject.put("sys_mode", "heat");
                        }
                        if (rb_fan_only.isChecked()) {
                            jsonObject.put("sys_mode", "fan_only");
                        }
                        if (rb_fan_low.isChecked()) {
                            jsonObject.put("fan_mode", "low");
                        }
                        if (rb_fan_medium.isChecked()) {
                            jsonObject.put("fan_mode", "medium");
                        }
                        if (rb_fan_high.isChecked()) {
                            jsonObject.put("fan_mode", "high");
                        }

                        // Validation runs after the keys are put. On failure a toast is shown, the
                        // half-built object is dropped and the activity stays open. A work mode is
                        // required, and with normal also a system mode and a fan level, plus a
                        // dragged temperature for cool or heat.
                        if (!rb_leave_home.isChecked() && !rb_constanst.isChecked() && !rb_normal.isChecked()) {
                            showToast(R.string.toast_select_scene);
                            return;
                        }
                        if (rb_normal.isChecked()) {
                            if (!rb_cool.isChecked() && !rb_heat.isChecked() && !rb_fan_only.isChecked()) {
                                showToast(R.string.toast_select_mode);
                                return;
                            }
                            if (!rb_fan_low.isChecked() && !rb_fan_medium.isChecked() && !rb_fan_high.isChecked()) {
                                showToast(R.string.toast_select_wind_level);
                                return;
                            }
                            if (rb_cool.isChecked() || rb_heat.isChecked()) {
                                if (!hasSelectedTemp) {
                                    showToast(R.string.toast_select_temp);
                                    return;
                                }
                            }
                        }

                        // The tag holds degrees times 100 from the restore or the seek bar, so the
                        // point goes back in the stored hundredths format. A hidden row (fan_only,
                        // constant, leave_home) adds no point.
                        if (ll_temp.getVisibility() == View.VISIBLE) {
                            if (hasSelectedTemp) {
                                if (rb_cool.isChecked()) {
                                    jsonObject.put("coolpoint", (int) tv_temp.getTag());
                                } else if (rb_heat.isChecked()) {
                                    jsonObject.put("heatpoint", (int) tv_temp.getTag());
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A JSON error still returns whatever keys were put before it.
                    e.printStackTrace();
                }
                Intent intent = new Intent();
                // Same precedence as initView; if no content extra came in, the result carries
                // only pos.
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
                this.setResult(1041, intent);
                finishActivity();
                break;
        }
    }

    /**
     * Builds a short label for a device_status JSON: the system-mode label, with the temperature
     * when present, then the work-mode and fan labels, each ending in a space. Unlike initView, no
     * 16..30 clamp is applied, so heatpoint 3500 shows 35 here. A parse error returns whatever was
     * built, possibly an empty string.
     */
    public static String getStatusComment(String service_param) {
        StringBuffer sb = new StringBuffer();
        try {
            JSONObject jsonObject = new JSONObject(service_param);
            if (!jsonObject.isNull("sys_mode")) {
                if (jsonObject.getString("sys_mode").equals("off")) {
                    sb.append("关");
                } else if (jsonObject.getString("sys_mode").equals("cool")) {
                    sb.append("制冷 ");
                    if (!jsonObject.isNull("coolpoint")) {
                        sb.append("温度：" + jsonObject.getInt("coolpoint") / 100 + "℃");
                    }
                } else if (jsonObject.getString("sys_mode").equals("heat")) {
                    // Plain heat with no fan or work mode is the power-on command that initView
                    // restores as just the switch on. Its one-character label is returned at once,
                    // so truncation is skipped.
                    if (jsonObject.isNull("fan_mode") && jsonObject.isNull("work_mode")) {
                        sb = sb.append("开");
                        return sb.toString();
                    }
                    sb.append("制热 ");
                    if (!jsonObject.isNull("heatpoint")) {
                        sb.append("温度：" + jsonObject.getInt("heatpoint") / 100 + "℃");
                    }
                } else if (jsonObject.getString("sys_mode").equals("fan_only")) {
                    sb.append("送风 ");
                }
            }

            if (!jsonObject.isNull("work_mode")) {
                if (jsonObject.getString("work_mode").equals("leave_home")) {
                    sb.append("离家 ");
                } else if (jsonObject.getString("work_mode").equals("constant")) {
                    sb.append("恒温 ");
                } else if (jsonObject.getString("work_mode").equals("normal")) {
                    sb.append("节能 ");
                }
            }
            if (!jsonObject.isNull("fan_mode")) {
                if (jsonObject.getString("fan_mode").equals("low")) {
                    sb.append("低风速 ");
                } else if (jsonObject.getString("fan_mode").equals("medium")) {
                    sb.append("中风速 ");
                } else if (jsonObject.getString("fan_mode").equals("high")) {
                    sb.append("高风速 ");
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String comment = sb.toString();
        // Labels longer than 8 UTF-16 characters are cut to 8 and end with "...". Example: for
        // cool with coolpoint 2600, the two-character label, a space, the three-character prefix
        // and 26 already fill 8 characters, so the ℃ sign and any later labels are cut.
        if (comment.toCharArray().length > 8) {
            comment = comment.substring(0, 8) + "...";
        }
        return comment;
    }
}
