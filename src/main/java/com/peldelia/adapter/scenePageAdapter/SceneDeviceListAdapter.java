/*
 * Shows each scene action as a list row with the target device's name, either an on/off toggle or
 * a text summary of the action, and a delay. On every bind the device is looked up by id through
 * SceneService in the app's xUtils database, and the stored JSON status is parsed into a readable
 * summary kept in the item's key name. Whether a row is a plain switch is decided once per item
 * and stored on it. Taps on the summary open a device-specific editor with startActivityForResult
 * on the host SceneInfoActivity, while toggle and delay changes are written straight into the item
 * objects rather than kept in the views.
 */
package com.peldelia.adapter.scenePageAdapter;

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
import com.peldelia.activity.SceneInfoActivity;
import com.peldelia.activity.ThermostatStatusSelectActivity;
import com.peldelia.activity.WindLockStatusSelectActivity;
import com.peldelia.adapter.AbstractAdapter;
import com.peldelia.bean.DeviceModel;
import com.belsalin.iot.iot_library.camera.dao.table.SceneModelContent;
import com.peldelia.service.ISceneService;
import com.peldelia.serviceImpl.SceneService;
import com.peldelia.utils.DialogUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 对应的View：instruct_list_item
 */

public class SceneDeviceListAdapter extends AbstractAdapter<SceneModelContent> {
    private Context mContext;
    private LayoutInflater inflater;
    private ISceneService service;
    /**
     * The database comes from the application's DAO config, so the application object must be an
     * AppContext.
     */
    private DbManager db;

    public SceneDeviceListAdapter(Context context) {
        super(context);
        service = new SceneService();
        this.mContext = context;
        inflater = LayoutInflater.from(context);
        db = x.getDb(((AppContext) mContext.getApplicationContext()).getDaoConfig());
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final SceneModelContent content = getItem(position);
        ViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new ViewHolder();
            view = inflater.inflate(R.layout.instruct_list_item, parent, false);
            x.view().inject(holder, view);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
            view = convertView;
        }
        // 绑定对象
        final DeviceModel controlDev = service.getDeviceInfo(db, content.getDevice_id());
        if (controlDev != null) {
            holder.deviceName.setText(controlDev.getDevice_name());
        } else {
            ((SceneInfoActivity) context).showToast(R.string.no_device);
        }

        holder.mChkOnOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle flips its check and mirrors it into both the boolean and the JSON
                // status; checking it stores {"state":"on"}.
                CheckedTextView ctv = (CheckedTextView) v;
                ctv.toggle();
                content.setOnOrOff(ctv.isChecked());
                if (ctv.isChecked()) {
                    content.setDevice_status("{\"state\":\"on\"}");
                } else {
                    content.setDevice_status("{\"state\":\"off\"}");
                }
            }
        });

        holder.mDelay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTimeDialog((TextView) v, content);
            }
        });
        // The summary is built in stages, and a later stage overwrites the key name set by an
        // earlier one; in the first stage a "name" field takes priority over "state".
        String devStuts = content.getDevice_status();
        if (devStuts != null) {
            try {
                JSONObject json = new JSONObject(devStuts);
                if (!json.isNull("name")) {
                    content.setKeyName(json.getString("name"));
                } else if (!json.isNull("state")) {
                    if (json.getString("state").equals("on")) {
                        content.setOnOrOff(true);
                    } else {
                        content.setOnOrOff(false);
                    }
                }
                if (controlDev != null && (controlDev.getDevice_attr().equals("DimmableL") || "Window Lock".equals(controlDev.getProduct_type()))) {
                    if (!json.isNull("level")) {
                        int level = json.getInt("level");
                        if (controlDev.getDevice_attr().equals("DimmableL")) {
                            // The level is scaled to a percent with integer division: level 254
                            // gives (255 * 100) / 255 = 100, level 127 gives 12800 / 255 = 50,
                            // level 0 gives 0.
                            content.setKeyName(context.getString(R.string.brightness) + ":" + ((level + 1) * 100 / 255) + "%");
                        } else if ("Window Lock".equals(controlDev.getProduct_type())) {
                            // For a window lock, the level is already a percent and is shown as
                            // stored.
                            content.setKeyName(context.getString(R.string.progress) + ":" + level + "%");
                        }
                    } else if (!json.isNull("state")) {
                        if (json.getString("state").equals("on")) {
                            content.setKeyName(context.getString(R.string.open));
                        } else {
                            content.setKeyName(context.getString(R.string.close));
                        }
                    }
                }
                if (controlDev != null && "Thermostat".equals(controlDev.getProduct_type())) {
                    // Only an explicit sys_mode of "off" shows off; a missing sys_mode or any
                    // other value shows the on text.
                    if (!json.isNull("sys_mode") && json.optString("sys_mode").equals("off")) {
                        content.setKeyName(context.getString(R.string.off));
                    } else {
                        content.setKeyName(context.getString(R.string.on) + "...");
                    }
                }

                // Because && binds tighter than ||, the inst null check belongs only to the third
                // alternative; the whole group must then also have a six-character inst. optString
                // returns "" for a missing key, which fails that length test. A type_id holding
                // the text "null" counts as empty.
                if (controlDev != null && (("IR".equals(controlDev.getProduct_type()) && ("CentralAC".equals(controlDev.getDevice_attr()) || "UnitAC".equals(controlDev.getDevice_attr())) && !TextUtils.isEmpty(controlDev.getType_id()) && !controlDev.getType_id().equals("null"))
                        || ("Air Condition".equals(controlDev.getProduct_type()) && !TextUtils.isEmpty(controlDev.getType_id()) && !controlDev.getType_id().equals("null"))
                        || ("Air Condition".equals(controlDev.getProduct_type()) && (TextUtils.isEmpty(controlDev.getType_id()) || controlDev.getType_id().equals("null")))
                        && !json.isNull("inst")) && json.optString("inst").length() == 6) {
                    String inst = json.optString("inst");
                    // A first character of '1' shows the on text; any other character shows off.
                    if (inst.charAt(0) == '1') {
                        content.setKeyName(context.getString(R.string.on) + "...");
                    } else {
                        content.setKeyName(context.getString(R.string.off));
                    }
                }

            } catch (JSONException e) {
                // On malformed JSON the key name keeps whatever an earlier stage or an earlier
                // bind left in it.
                e.printStackTrace();
            }
        } else {
            content.setKeyName(context.getString(R.string.no_setting_data));
        }
        // 绑定信息
        Boolean bl = content.getSwitch();

        // A null switch flag means the row type has not been decided yet. Once decided it is
        // stored on the item, so later binds skip this block. With no device found it stays null,
        // and the row shows the summary text instead of the toggle.
        if (bl == null) {
            if (controlDev != null) {
                switch (controlDev.getProduct_type()) {
                    case "Data Transport":
                        content.setSwitch(false);
                        break;
                    case "IR":
                        content.setSwitch(false);
                        break;
                    case "Scene Selector":
                        content.setSwitch(false);
                        // A scene selector also gets type 1.
                        content.setType(1);
                        break;
                    default:
                        if (controlDev.getDevice_attr().equals("Light")
                                || controlDev.getDevice_attr().equals("LiftC")
                                || controlDev.getDevice_attr().equals("SwitchC")
                                || controlDev.getDevice_attr().equals("Power")) {
                            // Switch-type devices get the toggle, and a missing state defaults to
                            // off, both in the JSON and in the boolean, so the toggle has a value
                            // to show.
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
            }
            bl = content.getSwitch();
        }
        if (Boolean.TRUE.equals(bl)) {
            holder.mChkOnOff.setVisibility(View.VISIBLE);
            holder.mChkOnOff.setChecked(content.getOnOrOff());
            holder.mKeyName.setVisibility(View.GONE);
        } else {
            holder.mChkOnOff.setVisibility(View.GONE);
            holder.mKeyName.setVisibility(View.VISIBLE);
        }
        if (content.getKeyName() != null) {
            holder.mKeyName.setText(content.getKeyName());
            // The "no setting data" placeholder is drawn in red; any real summary is drawn in
            // green.
            if (content.getKeyName().equals(context.getString(R.string.no_setting_data))) {
                holder.mKeyName.setTextColor(context.getResources().getColor(R.color.red));
            } else {
                holder.mKeyName.setTextColor(context.getResources().getColor(R.color.app_green));
            }
        } else {
            holder.mKeyName.setText("");
        }
        holder.mKeyName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Editors are chosen in this order: dimmable light, central AC thermostat (request
                // 1080), floor heating (1090), window lock, AC code library, and otherwise the
                // generic instruction picker (70). Each gets the item and the device. All except
                // the dimmable light also get the row position, and the request code tells the
                // host which editor replied.
                if (controlDev != null) {
                    if (controlDev.getDevice_attr().equals("DimmableL")) {
                        Intent intent = new Intent(context, DimmableLightActivity.class);
                        intent.putExtra("sceneContent", content);
                        intent.putExtra("deviceModel", controlDev);
                        ((SceneInfoActivity) context).startActivityForResult(intent,
                                20);
                    } else if ("Thermostat".equals(controlDev.getProduct_type()) && controlDev.getDevice_attr().equals("CentralAC")) {//中央空调
                        Intent intent = new Intent(context, ThermostatStatusSelectActivity.class);
                        intent.putExtra("sceneContent", content);
                        intent.putExtra("deviceModel", controlDev);
                        intent.putExtra("pos", position);
                        ((SceneInfoActivity) context).startActivityForResult(intent,
                                1080);
                    } else if ("Thermostat".equals(controlDev.getProduct_type()) && controlDev.getDevice_attr().equals("FloorHeating")) {//地热
                        Intent intent = new Intent(context, FloorHeatingStatusSelectActivity.class);
                        intent.putExtra("sceneContent", content);
                        intent.putExtra("deviceModel", controlDev);
                        intent.putExtra("pos", position);
                        ((SceneInfoActivity) context).startActivityForResult(intent,
                                1090);
                    } else if ("Window Lock".equals(controlDev.getProduct_type())) {//电动窗帘

                        Intent intent = new Intent(context, WindLockStatusSelectActivity.class);
                        intent.putExtra("sceneContent", content);
                        intent.putExtra("deviceModel", controlDev);
                        intent.putExtra("pos", position);
                        ((SceneInfoActivity) context).startActivityForResult(intent,
                                WindLockStatusSelectActivity.REQUEST_CODE_STATUS_SELECT);
                    } else if (
                            ("IR".equals(controlDev.getProduct_type()) && ("CentralAC".equals(controlDev.getDevice_attr()) || "UnitAC".equals(controlDev.getDevice_attr())) && !TextUtils.isEmpty(controlDev.getType_id()) && !controlDev.getType_id().equals("null"))
                                    || ("Air Condition".equals(controlDev.getProduct_type()) && !TextUtils.isEmpty(controlDev.getType_id()) && !controlDev.getType_id().equals("null"))
                            ) {
                        Intent intent = new Intent(context, CodeLibAcCmdActivity.class);//进入空调码库页面中单独添加
                        intent.putExtra("sceneContent", content);
                        intent.putExtra("deviceModel", controlDev);
                        intent.putExtra("pos", position);
                        ((SceneInfoActivity) context).startActivityForResult(intent,
                                CodeLibAcCmdActivity.REQUEST_CODE_CMD_SELECT);
                    } else {
                        Intent intent = new Intent(context, InstructSelectedActivity.class);
                        intent.putExtra("sceneContent", content);
                        intent.putExtra("deviceModel", controlDev);
                        intent.putExtra("pos", position);
                        ((SceneInfoActivity) context).startActivityForResult(intent,
                                70);
                    }
                }
            }
        });

        // The delay is stored in milliseconds and divided by 1000 for display, so 90000 shows as
        // 90.
        if (content.getDelay() == 0) {
            holder.mDelay.setText(content.getDelay() + context.getString(R.string.ms));
        } else {
            holder.mDelay.setText(content.getDelay() / 1000 + context.getString(R.string.ms));
        }
        return view;
    }

    private void showTimeDialog(final TextView txtDelay,
                                final SceneModelContent content) {
        DialogUtil.showDelayChoiceDialog(mContext, new DialogUtil.OnCallBackSelect() {

            @Override
            public void getSelect(Integer position, Integer position02) {
                // The first choice counts 60 units of the second: choices 1 and 30 display 90, and
                // 90000 is stored.
                txtDelay.setText(position * 60 + position02 + context.getString(R.string.ms));
                content.setDelay((position * 60 + position02) * 1000);
            }
        });
    }

    private class ViewHolder {
        /**
         * "设备"，"动作"，"延时"
         */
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
}
