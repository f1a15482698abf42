/*
 * Renders each timer entry as a row with its target device or scene, a command label or on/off
 * toggle, and a delay. For each row, getView loads the device by id from the database. If the
 * device is found, it parses the JSON device_status into a label stored on the TimerModelContent
 * and decides once whether the row is a toggle. Taps on the label open a device-specific picker
 * that is started for result from TimerInfoActivity. If no device is found, the scene with
 * scene_id is shown instead. Every edit in a row is written straight back into its content object.
 */
package com.peldelia.adapter.timerPageAdapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.peldelia.activity.CodeLibAcCmdActivity;
import com.peldelia.activity.DimmableLightActivity;
import com.peldelia.activity.FloorHeatingStatusSelectActivity;
import com.peldelia.activity.InstructSelectedActivity;
import com.peldelia.activity.ThermostatStatusSelectActivity;
import com.peldelia.activity.TimerInfoActivity;
import com.peldelia.activity.WindLockStatusSelectActivity;
import com.peldelia.adapter.AbstractAdapter;
import com.peldelia.bean.DeviceModel;
import com.peldelia.bean.SceneModel;
import com.peldelia.bean.TimerModelContent;
import com.peldelia.service.ISceneService;
import com.peldelia.serviceImpl.SceneService;
import com.peldelia.utils.DialogUtil;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 定时控制器界面设备列表显示
 *
 */
public class TimerDeviceListAdapter extends AbstractAdapter<TimerModelContent> {
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Used for the device and scene lookups on every bind.
     */
    private ISceneService service = new SceneService();
    /**
     * Opened once from the application's dao config and shared by every getView lookup.
     */
    private DbManager db;

    public TimerDeviceListAdapter(Context context) {
        super(context);
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        db = x.getDb(((AppContext) mContext.getApplicationContext()).getDaoConfig());
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final TimerModelContent content = getItem(position);
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.instruct_list_item, parent, false);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // This lookup runs on every bind, scrolling included; a null result sends the row to the
        // scene branch at the bottom.
        DeviceModel controlDev = service.getDeviceInfo(db, content.getDevice_id());
        if (controlDev != null) {
            holder.deviceName.setText(controlDev.getDevice_name());

            String device_status = content.getDevice_status();
            // A null status gives the no-setting label, which is later drawn in red.
            if (device_status != null) {
                try {
                    JSONObject object = new JSONObject(device_status);
                    // A "name" key wins over "level" and "state", and its text is shown as is.
                    if (!object.isNull("name")) {
                        String instructName = object.getString("name");
                        content.setKeyName(instructName);
                    } else if (!object.isNull("level")) {
                        int level = object.getInt("level");
                        //如果是调光灯
                        if (controlDev.getDevice_attr().equals("DimmableL")) {
                            // The 0–255 level is scaled with integer math. For example, level 254
                            // gives 255*100/255 = 100%, and level 0 gives 100/255 = 0%.
                            content.setKeyName(context.getString(R.string.brightness) + ":" + (level + 1) * 100 / 255 + "%");
                        } else if ("Window Lock".equals(controlDev.getProduct_type())) {
                            content.setKeyName(context.getString(R.string.progress) + ":" + level + "%");
                        }
                    } else if (!object.isNull("state")) {
                        // For dimmable lights and window locks, a "level" present next to "state"
                        // is shown as a level and takes precedence over the on/off text.
                        String state = object.getString("state");
                        //如果是调光灯或窗锁
                        if (controlDev.getDevice_attr().equals("DimmableL") || "Window Lock".equals(controlDev.getProduct_type())) {
                            if (!object.isNull("level")) {
                                int level = object.getInt("level");
                                //如果是调光灯
                                if (controlDev.getDevice_attr().equals("DimmableL")) {
                                    content.setKeyName(context.getString(R.string.brightness) + ":" + (level + 1) * 100 / 255 + "%");
                                } else if ("Window Lock".equals(controlDev.getProduct_type())) {
                                    content.setKeyName(context.getString(R.string.progress) + ":" + level + "%");
                                }
                            } else if (state.equals("on")) {
                                content.setKeyName(context.getString(R.string.open));
                            } else if (state.equals("off")) {
                                content.setKeyName(context.getString(R.string.close));
                            }
                        } else {
                            // For other devices the state becomes the toggle value, not a label,
                            // and anything but "on" counts as off.
                            if (state.equals("on")) {
                                content.setOnOrOff(true);
                            } else {
                                content.setOnOrOff(false);
                            }
                        }
                    }
                    // Runs after the cases above and replaces their label. A sys_mode of "off"
                    // gives the off text, and any other value, or a missing one, gives the on text
                    // with an ellipsis.
                    if ("Thermostat".equals(controlDev.getProduct_type())) {
                        if (!object.isNull("sys_mode") && object.optString("sys_mode").equals("off")) {
                            content.setKeyName(context.getString(R.string.off));
                        } else {
                            content.setKeyName(context.getString(R.string.on) + "...");
                        }
                    }

                    // Three kinds of air conditioner qualify. The first is IR with CentralAC or
                    // UnitAC and a type_id. The second is Air Condition with a type_id. The third
                    // is Air Condition without a type_id but with an "inst" key. A type_id equal
                    // to the string "null" counts as unset. The label changes only when inst is
                    // exactly six characters long: a leading '1' gives on, anything else gives
                    // off.
                    if (("IR".equals(controlDev.getProduct_type())
                            && ("CentralAC".equals(controlDev.getDevice_attr()) || "UnitAC".equals(controlDev.getDevice_attr()))
                            && !TextUtils.isEmpty(controlDev.getType_id())
                            && !controlDev.getType_id().equals("null"))
                            || ("Air Condition".equals(controlDev.getProduct_type()) && !TextUtils.isEmpty(controlDev.getType_id()) && !controlDev.getType_id().equals("null"))
                            || ("Air Condition".equals(controlDev.getProduct_type()) && (TextUtils.isEmpty(controlDev.getType_id()) || controlDev.getType_id().equals("null")) && !object.isNull("inst"))) {
                        if (object.optString("inst").length() == 6) {
                            if (object.optString("inst").charAt(0) == '1') {
                                content.setKeyName(context.getString(R.string.on) + "...");
                            } else {
                                content.setKeyName(context.getString(R.string.off));
                            }
                        }
                    }
                } catch (JSONException e) {
                    // Malformed JSON keeps whatever key name was already set, and the row is still
                    // drawn.
                    e.printStackTrace();
                }
            } else {
                content.setKeyName(context.getString(R.string.no_setting_data));
            }

            // Rewrites device_status as a state JSON matching the toggle, so the next bind parses
            // back the same value.
            holder.mChkOnOff.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckedTextView checkedTextView = (CheckedTextView) v;
                    checkedTextView.toggle();
                    content.setOnOrOff(checkedTextView.isChecked());
                    if (checkedTextView.isChecked()) {
                        content.setDevice_status("{\"state\":\"on\"}");
                    } else {
                        content.setDevice_status("{\"state\":\"off\"}");
                    }
                }
            });

            // The toggle-or-label decision is cached on the content. A null value means it has not
            // been made yet, so it runs only on the first bind.
            Boolean isSwitch = content.getSwitch();
            if (isSwitch == null) {
                switch (controlDev.getProduct_type()) {
                    case "Data Transport":
                    case "IR":
                        content.setSwitch(false);
                        break;
                    case "Scene Selector":
                        content.setSwitch(false);
                        // Scene Selector rows are also set to type 1.
                        content.setType(1);
                        break;
                    default:
                        // Light, LiftC, SwitchC and Power rows become toggles. If no on/off has
                        // been recorded yet, they default to off and get a matching "off" status.
                        if (controlDev.getDevice_attr().equals("Light") || controlDev.getDevice_attr().equals("LiftC")
                                || controlDev.getDevice_attr().equals("SwitchC") || controlDev.getDevice_attr().equals("Power")) {
                            content.setSwitch(true);
                            if (content.getOnOrOff() == null) {
                                content.setDevice_status("{\"state\":\"off\"}");
                                content.setOnOrOff(false);
                            }
                        } else {
                            content.setSwitch(false);
                        }
                        break;
                }
                isSwitch = content.getSwitch();
            }
            // Toggle rows hide the label, and all other rows hide the toggle.
            if (isSwitch) {
                holder.mChkOnOff.setVisibility(View.VISIBLE);
                holder.mChkOnOff.setChecked(content.getOnOrOff());
                holder.mKeyName.setVisibility(View.GONE);
            } else {
                holder.mChkOnOff.setVisibility(View.GONE);
                holder.mKeyName.setVisibility(View.VISIBLE);
            }
            if (content.getKeyName() != null) {
                holder.mKeyName.setText(content.getKeyName());
                // The red colour is chosen by comparing the label's text with the no-setting
                // string; every other label is green.
                if (content.getKeyName().equals(context.getResources().getString(R.string.no_setting_data))) {
                    holder.mKeyName.setTextColor(context.getResources().getColor(R.color.red));
                } else {
                    holder.mKeyName.setTextColor(context.getResources().getColor(R.color.app_green));
                }
            } else {
                holder.mKeyName.setText("");
            }
            // Checks run in order. DimmableL comes first, whatever the product type. Then come
            // Thermostat with CentralAC, Thermostat with FloorHeating, and Window Lock. Next are
            // the air conditioners with a type_id, the same test as the labelling but without the
            // inst-only case. Everything else goes to the generic instruction picker. All branches
            // except the dimmable one also pass the row position with their request code. The
            // context must be a TimerInfoActivity for the cast to succeed.
            holder.mKeyName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (controlDev.getDevice_attr().equals("DimmableL")) {
                        Intent intent = new Intent(context, DimmableLightActivity.class);
                        intent.putExtra("timerContent", content);
                        intent.putExtra("deviceModel", controlDev);
                        ((TimerInfoActivity) context).startActivityForResult(intent, 22);
                    } else if ("Thermostat".equals(controlDev.getProduct_type()) && controlDev.getDevice_attr().equals("CentralAC")) {
                        Intent intent = new Intent(context, ThermostatStatusSelectActivity.class);
                        intent.putExtra("timerContent", content);
                        intent.putExtra("deviceModel", controlDev);
                        intent.putExtra("pos", position);
                        ((TimerInfoActivity) context).startActivityForResult(intent, 1060);
                    } else if ("Thermostat".equals(controlDev.getProduct_type()) && controlDev.getDevice_attr().equals("FloorHeating")) {
                        Intent intent = new Intent(context, FloorHeatingStatusSelectActivity.class);
                        intent.putExtra("timerContent", content);
                        intent.putExtra("deviceModel", controlDev);
                        intent.putExtra("pos", position);
                        ((TimerInfoActivity) context).startActivityForResult(intent, 1070);
                    } else if ("Window Lock".equals(controlDev.getProduct_type())) {
                        Intent intent = new Intent(context, WindLockStatusSelectActivity.class);
                        intent.putExtra("timerContent", content);
                        intent.putExtra("deviceModel", controlDev);
                        intent.putExtra("pos", position);
                        ((TimerInfoActivity) context).startActivityForResult(intent, WindLockStatusSelectActivity.REQUEST_CODE_STATUS_SELECT);
                    } else if (("IR".equals(controlDev.getProduct_type())
                            && ("CentralAC".equals(controlDev.getDevice_attr()) || "UnitAC".equals(controlDev.getDevice_attr()))
                            && !TextUtils.isEmpty(controlDev.getType_id())
                            && !controlDev.getType_id().equals("null"))
                            || ("Air Condition".equals(controlDev.getProduct_type()) && !TextUtils.isEmpty(controlDev.getType_id()) && !controlDev.getType_id().equals("null"))) {
                        Intent intent = new Intent(context, CodeLibAcCmdActivity.class);
                        intent.putExtra("timerContent", content);
                        intent.putExtra("deviceModel", controlDev);
                        intent.putExtra("pos", position);
                        ((TimerInfoActivity) context).startActivityForResult(intent, CodeLibAcCmdActivity.REQUEST_CODE_CMD_SELECT);
                    } else {
                        Intent intent = new Intent(context, InstructSelectedActivity.class);
                        intent.putExtra("timerContent", content);
                        intent.putExtra("deviceModel", controlDev);
                        intent.putExtra("pos", position);
                        ((TimerInfoActivity) context).startActivityForResult(intent, 72);
                    }
                }
            });
        } else {
            // Scene rows hide the toggle and clear the command label.
            SceneModel sceneInfo = service.getSceneInfo(db, content.getScene_id());
            if (sceneInfo != null) {
                holder.deviceName.setText(sceneInfo.getName());
                holder.mChkOnOff.setVisibility(View.GONE);
                holder.mKeyName.setText("");
            }
        }
        // Set for both device and scene rows, so every row's delay can be edited.
        holder.mDelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeDialog((TextView) v, content);
            }
        });

        // The delay is kept in milliseconds and shown divided by 1000 with integer division, so
        // 90000 shows 90 and 1500 shows 1.
        String strDelay = String.format(Locale.getDefault(), "%d", content.getDelay() / 1000);
        holder.mDelay.setText(strDelay + context.getString(R.string.ms));

        return convertView;
    }

    /**
     * Fields are filled by x.view().inject from the annotated ids when a row view is first
     * inflated.
     */
    private class ViewHolder {
        @ViewInject(R.id.txt_device_name)
        private TextView deviceName;
        @ViewInject(R.id.checked_onoff)
        private CheckedTextView mChkOnOff;
        @ViewInject(R.id.txt_delay)
        private TextView mDelay;
        @ViewInject(R.id.txt_instruct)
        private TextView mKeyName;
        @ViewInject(R.id.ll_scene)
        private LinearLayout lin;
    }

    /**
     * 显示时间选择
     */
    private void showTimeDialog(final TextView txtDelay, final TimerModelContent content) {
        // The picked values are combined as fenzhong*60+miaozhong, which is shown and stored times
        // 1000. For example, 1 and 30 show 90 and store 90000, matching the division in getView.
        DialogUtil.showDelayChoiceDialog(mContext, new DialogUtil.OnCallBackSelect() {
            @Override
            public void getSelect(Integer fenzhong, Integer miaozhong) {
                txtDelay.setText((fenzhong * 60 + miaozhong) + context.getString(R.string.ms));
                content.setDelay((fenzhong * 60 + miaozhong) * 1000);
            }
        });
    }
}
