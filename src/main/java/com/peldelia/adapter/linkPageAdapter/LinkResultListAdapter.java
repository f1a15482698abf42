/*
 * Renders each linkage result row in a list; a result either drives a device (type 0) or runs a
 * scene (any other type). For a device row, getView looks up the device and scene through
 * SceneService in the app's xUtils database. It then picks a display mode from the device's
 * attribute or product type, and shows the stored JSON status string either as a checked toggle or
 * as a text line. Tapping the text opens a status-picker activity, chosen by the same device
 * traits and started for result from the hosting LinkageInfoActivity. Tapping the toggle flips it
 * and writes a new state JSON back into the row's item.
 */
package com.peldelia.adapter.linkPageAdapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.peldelia.activity.CodeLibAcCmdActivity;
import com.peldelia.activity.DimmableLightActivity;
import com.peldelia.activity.FloorHeatingStatusSelectActivity;
import com.peldelia.activity.InstructSelectedActivity;
import com.peldelia.activity.LinkageInfoActivity;
import com.peldelia.activity.ThermostatStatusSelectActivity;
import com.peldelia.activity.WindLockStatusSelectActivity;
import com.peldelia.adapter.AbstractAdapter;
import com.peldelia.bean.DeviceModel;
import com.peldelia.bean.LinkageModelLink;
import com.peldelia.bean.SceneModel;
import com.peldelia.service.ISceneService;
import com.peldelia.serviceImpl.SceneService;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Items are LinkageModelLink rows; the base AbstractAdapter supplies getItem and the context field
 * that the click handlers use.
 */
public class LinkResultListAdapter extends AbstractAdapter<LinkageModelLink> {
    private LayoutInflater inflater;
    private ISceneService sceneService = new SceneService();
    /**
     * Database handle built from the application's DAO config; every getView call queries it for
     * the row's device and scene.
     */
    private DbManager db;
    private Context mContext;

    public LinkResultListAdapter(Context context) {
        super(context);
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
        // The application context must be an AppContext, or this cast throws ClassCastException
        // when the adapter is built.
        db = x.getDb(((AppContext) this.mContext.getApplicationContext()).getDaoConfig());
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final LinkageModelLink link = getItem(position);
        ViewHolder holder;
        // When no device matches, an empty DeviceModel is used instead, so the getter calls below
        // always have an object to work on.
        DeviceModel device = sceneService.getDeviceInfo(db, Integer.valueOf(link.getDevice_id()));
        if (device == null) {
            device = new DeviceModel();
        } else {
            device = sceneService.getDeviceInfo(db, Integer.valueOf(link.getDevice_id()));
        }
        // An effectively final copy that the click listener can capture, since device is
        // reassigned above.
        final DeviceModel finalDevice = device;
        // Fetched for every row, but used only by the scene branch, when type is not 0.
        SceneModel scene = sceneService.getSceneInfo(db, link.getScene_id());
        // View recycling: the view is inflated and the holder injected once, then the holder is
        // reused from the tag. Because holders are reused, the branches below set visibility
        // explicitly.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.link_result_list_item, parent, false);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Type 0 means the result acts on a device; any other value is treated as a scene.
        if (link.getType() == 0) {
            holder.deviceName.setText(device.getDevice_name());
            // Parsed once here for the thermostat and air-conditioner checks; it stays null when
            // the status is empty or not valid JSON, and the exception is only logged.
            JSONObject object = null;
            try {
                if (!TextUtils.isEmpty(link.getDevice_status())) {
                    object = new JSONObject(link.getDevice_status());
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // With no device attribute, as with the empty DeviceModel used for a device that was
            // not found, none of the branches run and only the device name is set.
            if (!TextUtils.isEmpty(device.getDevice_attr())) {
                // Simple on/off devices show the check toggle, which is checked only when "state"
                // equals "on" in the stored JSON. A missing "state" key or an empty status throws
                // JSONException, which is logged, and the checked state is not set.
                if (device.getDevice_attr().equals("Light")
                        || device.getDevice_attr().equals("LiftC")
                        || device.getDevice_attr().equals("SwitchC")
                        || device.getDevice_attr().equals("Power")) {
                    holder.switchOnOff.setVisibility(View.VISIBLE);
                    holder.instructInfo.setVisibility(View.INVISIBLE);
                    try {
                        JSONObject json = new JSONObject(link.getDevice_status());
                        if (json.getString("state").equals("on")) {
                            holder.switchOnOff.setChecked(true);
                        } else {
                            holder.switchOnOff.setChecked(false);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if ("Thermostat".equals(device.getProduct_type())) {
                    holder.switchOnOff.setVisibility(View.INVISIBLE);
                    holder.instructInfo.setVisibility(View.VISIBLE);
                    if (link.getDevice_status() == null
                            || link.getDevice_status().equals("")) {
                        holder.instructInfo.setText(R.string.no_setting_data);
                        holder.instructInfo.setTextColor(mContext.getResources().getColor(R.color.red));
                    } else {

                        if (object != null && !object.isNull("sys_mode") && object.optString("sys_mode").equals("off")) {
                            holder.instructInfo.setText(context.getString(R.string.off));
                        } else {
                            holder.instructInfo.setText(context.getString(R.string.on) + "...");
                        }
                        holder.instructInfo.setTextColor(mContext
                                .getResources().getColor(R.color.app_green));
                    }
                } else if ((("IR".equals(device.getProduct_type())) && (("CentralAC".equals(device.getDevice_attr())
                        || "UnitAC".equals(device.getDevice_attr())) && !TextUtils.isEmpty(device.getType_id()) && !device.getType_id().equals("null")))
                        || ("Air Condition".equals(device.getProduct_type()) && !TextUtils.isEmpty(device.getType_id()) && !device.getType_id().equals("null"))
                        || "Air Condition".equals(device.getProduct_type())
                        && (TextUtils.isEmpty(device.getType_id()) || device.getType_id().equals("null")) && object != null && !object.isNull("inst")) {


                    holder.switchOnOff.setVisibility(View.INVISIBLE);
                    holder.instructInfo.setVisibility(View.VISIBLE);
                    if (link.getDevice_status() == null
                            || link.getDevice_status().equals("")) {
                        holder.instructInfo.setText(R.string.no_setting_data);
                        holder.instructInfo.setTextColor(mContext.getResources().getColor(R.color.red));
                    } else {
                        try {
                            JSONObject json = new JSONObject(link.getDevice_status());
                            // A status with a "name" but no "inst" shows that name. Otherwise an
                            // "inst" string of exactly six characters is read by its first
                            // character: '1' gives the on label followed by "...", anything else
                            // the off label. Other lengths set no text but still turn it green.
                            if (json.isNull("inst") && !json.isNull("name")) {
                                holder.instructInfo.setText(json.getString("name"));
                            } else if (json.optString("inst").length() == 6) {
                                if (json.optString("inst").charAt(0) == '1') {
                                    holder.instructInfo.setText(context
                                            .getString(R.string.on)
                                            + "...");
                                } else {
                                    holder.instructInfo.setText(context
                                            .getString(R.string.off));
                                }
                            }
                            holder.instructInfo.setTextColor(mContext
                                    .getResources().getColor(R.color.app_green));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // Every other device shows the text line; an empty status gives the red
                    // no-setting message.
                    holder.switchOnOff.setVisibility(View.INVISIBLE);
                    holder.instructInfo.setVisibility(View.VISIBLE);
                    try {
                        if (link.getDevice_status() == null
                                || link.getDevice_status().equals("")) {
                            holder.instructInfo.setText(R.string.no_setting_data);
                            holder.instructInfo.setTextColor(mContext.getResources().getColor(R.color.red));
                        } else {
                            JSONObject json = new JSONObject(link.getDevice_status());
                            // A "level" key takes precedence over "state". Dimmable lights convert
                            // the level to a percentage as 100 * (level + 1) / 255 with integer
                            // division, so 254 shows 100% and 127 shows 50% (12800 / 255); a level
                            // of 0 or less sets no text. Window locks show the level itself as a
                            // percentage, and other devices with a level set no text.
                            if (!json.isNull("level")) {
                                int level = json.getInt("level");
                                // The attribute is known to be non-empty here from the outer
                                // check, so this equals call has a receiver.
                                if (device.getDevice_attr().equals(
                                        "DimmableL")) {
                                    if (level > 0) {
                                        holder.instructInfo.setText(context.getString(R.string.brightness) + ":" + (100 * (level + 1) / 255) + "%");
                                    }
                                } else if ("Window Lock".equals(device.getProduct_type())) {
                                    holder.instructInfo.setText(context.getString(R.string.progress) + ":" + level + "%");
                                }
                            } else if (!json.isNull("state") && json.isNull("level")) {
                                if (json.getString("state")
                                        .equals("on"))
                                    holder.instructInfo.setText(R.string.open);
                                else
                                    holder.instructInfo.setText(R.string.close);
                            } else {
                                String actionName = json.getString("name");
                                holder.instructInfo.setText(actionName);
                            }
                            holder.instructInfo.setTextColor(mContext.getResources().getColor(R.color.app_green));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // Scene rows show only the scene name, or an empty string when the scene id matches no
            // stored scene; both status widgets are hidden.
            holder.deviceName.setText(scene == null ? "" : scene.getName());
            holder.instructInfo.setVisibility(View.INVISIBLE);
            holder.switchOnOff.setVisibility(View.INVISIBLE);
        }

        // A new listener is attached on every bind, so the captured link and device always belong
        // to the current position. The context must be a LinkageInfoActivity, since each branch
        // casts it to start the picker for result, and the request code tells that activity which
        // picker answered.
        holder.instructInfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Branches are tested in order, so a DimmableL device opens the dimmer screen
                // whatever its product type.
                if ("DimmableL".equals(finalDevice.getDevice_attr())) {
                    Intent intent = new Intent(context, DimmableLightActivity.class);
                    intent.putExtra("linkContent", link);
                    intent.putExtra("deviceModel", finalDevice);
                    ((LinkageInfoActivity) context).startActivityForResult(intent, 27);
                } else if ("Thermostat".equals(finalDevice.getProduct_type())
                        && finalDevice.getDevice_attr().equals("CentralAC")) {
                    // Thermostats split by attribute: CentralAC opens the thermostat picker with
                    // request code 1040 and FloorHeating the floor-heating picker with 1050. A
                    // thermostat with another attribute falls through to the later checks.
                    Intent intent = new Intent(context,
                            ThermostatStatusSelectActivity.class);
                    intent.putExtra("linkContent", link);
                    intent.putExtra("deviceModel", finalDevice);
                    intent.putExtra("pos", position);
                    ((LinkageInfoActivity) context).startActivityForResult(
                            intent, 1040);
                } else if ("Thermostat".equals(finalDevice.getProduct_type())
                        && finalDevice.getDevice_attr().equals("FloorHeating")) {
                    Intent intent = new Intent(context,
                            FloorHeatingStatusSelectActivity.class);
                    intent.putExtra("linkContent", link);
                    intent.putExtra("deviceModel", finalDevice);
                    intent.putExtra("pos", position);
                    ((LinkageInfoActivity) context).startActivityForResult(
                            intent, 1050);
                } else if ("Window Lock".equals(finalDevice.getProduct_type())) {
                    Intent intent = new Intent(context,
                            WindLockStatusSelectActivity.class);
                    intent.putExtra("linkContent", link);
                    intent.putExtra("deviceModel", finalDevice);
                    intent.putExtra("pos", position);
                    ((LinkageInfoActivity) context)
                            .startActivityForResult(intent,
                                    WindLockStatusSelectActivity.REQUEST_CODE_STATUS_SELECT);
                } else if ((("IR".equals(finalDevice.getProduct_type())) && (("CentralAC".equals(finalDevice.getDevice_attr())
                        || "UnitAC".equals(finalDevice.getDevice_attr())) && !TextUtils.isEmpty(finalDevice.getType_id()) && !finalDevice.getType_id().equals("null")))
                        || ("Air Condition".equals(finalDevice.getProduct_type()) && !TextUtils.isEmpty(finalDevice.getType_id()) && !finalDevice.getType_id().equals("null"))) {
                    // This test repeats the first two clauses of the display check but not the
                    // third, so an "Air Condition" device without a type id goes to the generic
                    // instruction picker.
                    Intent intent = new Intent(context,
                            CodeLibAcCmdActivity.class);
                    intent.putExtra("linkContent", link);
                    intent.putExtra("deviceModel", finalDevice);
                    intent.putExtra("pos", position);
                    ((LinkageInfoActivity) context)
                            .startActivityForResult(intent, CodeLibAcCmdActivity.REQUEST_CODE_CMD_SELECT);
                } else {
                    // Every other device opens the generic instruction picker with request code
                    // 77, including the empty model used when the device was not found.
                    Intent intent = new Intent(context,
                            InstructSelectedActivity.class);
                    intent.putExtra("linkContent", link);
                    intent.putExtra("deviceModel", finalDevice);
                    intent.putExtra("pos", position);
                    ((LinkageInfoActivity) context).startActivityForResult(
                            intent, 77);
                }
            }
        });

        // holder is not final, so a final alias is needed for the anonymous listener to read it.
        final ViewHolder clickHolder = holder;
        holder.switchOnOff.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Flips the toggle and replaces the item's status with a bare {"state":"on"} or
                // {"state":"off"} JSON, dropping any other keys it held. The change is made on the
                // item object; this adapter writes nothing to the database.
                if (clickHolder.switchOnOff.isChecked()) {
                    clickHolder.switchOnOff.setChecked(false);
                    link.setDevice_status("{\"state\":\"off\"}");
                } else {
                    clickHolder.switchOnOff.setChecked(true);
                    link.setDevice_status("{\"state\":\"on\"}");
                }
                Log.d("LinkResultListAdapter", link.getDevice_status());
            }
        });
        return convertView;
    }

    /**
     * Filled by xUtils view injection in getView; the fields map to the device name text, the
     * instruction summary text and the on/off check toggle.
     */
    private class ViewHolder {
        @ViewInject(R.id.txt_device_name)
        private TextView deviceName;
        @ViewInject(R.id.txt_instruct)
        private TextView instructInfo;
        @ViewInject(R.id.checked_onoff)
        private CheckedTextView switchOnOff;
    }
}
