/*
 * Binds each linkage source to a row: the source's device is looked up by device_id in the local
 * database, and its product type and attribute decide the row's shape. Alarm and door-lock sources
 * show a labelled name, IO inputs and lights add an on/off toggle, and air boxes show a sensor
 * reading plus a comparison condition. Edits go into the LinkageModelOrigin objects held by the
 * adapter: toggles rewrite the state key in device_status, and the condition dialog stores a code
 * from 1 to 5. Each edit calls notifyDataSetChanged so rows are rebound. Tapping the reading hands
 * the source to OriginChioceActivity.
 */
package com.peldelia.adapter.linkPageAdapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.peldelia.activity.LinkageInfoActivity;
import com.peldelia.activity.OriginChioceActivity;
import com.peldelia.adapter.AbstractAdapter;
import com.peldelia.bean.DeviceModel;
import com.peldelia.bean.LinkageModelOrigin;
import com.peldelia.service.ISceneService;
import com.peldelia.serviceImpl.SceneService;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 联动界面的listview的源选项适配器，主要显示源设备以及相应的条件选项及设置信息
 */
public class LinkOriginListAdapter extends AbstractAdapter<LinkageModelOrigin> {

    private LayoutInflater inflater;
    private DbManager db;
    private Context mContext;
    /**
     * Used on every bind to query device records from the database opened in the constructor.
     */
    private ISceneService sceneService = new SceneService();
    /**
     * Holds the most recent condition dialog so its list click can dismiss it.
     */
    private Dialog dialog;

    public LinkOriginListAdapter(Context context) {
        super(context);
        this.mContext = context;
        this.inflater = LayoutInflater.from(context);
        // The application object must be an AppContext, whose DaoConfig selects the database the
        // device lookups run against.
        AppContext app = (AppContext) mContext.getApplicationContext();
        DbManager.DaoConfig daoConfig = app.getDaoConfig();
        db = x.getDb(daoConfig);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final LinkageModelOrigin origin = getItem(position);
        // A non-null lookup result is used, at the cost of a second identical query; when the
        // lookup returns null, a new DeviceModel is used instead so binding can go on.
        final DeviceModel device = sceneService.getDeviceInfo(db,Integer.valueOf(origin.getDevice_id())) == null ?
                new DeviceModel() : sceneService.getDeviceInfo(db,Integer.valueOf(origin.getDevice_id()));

        final ViewHolder holder;
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.linkorigin_item,parent,false);
            holder = new ViewHolder();
            // 使用xutils注解方式取代findviewbyId
            x.view().inject(holder,convertView);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }

        // Condition codes 1 to 5 name the comparison operators; setOriginTxt treats any other
        // value as not set.
        int condition = origin.getCondition();

        if (!TextUtils.isEmpty(device.getProduct_type())) {
            // Product types are matched as exact strings; an unmatched type only sets the plain
            // name here, leaving toggle visibility to the Light and Air Box checks below or to the
            // reused row.
            switch (device.getProduct_type()){
                case "IAS Zone":
                    holder.deviceName.setText(device.getDevice_name() + "(" + context.getString(R.string.alarm) + ")");
                    // No toggle is shown for alarm and door-lock sources; the name gets a suffix
                    // naming the event instead.
                    holder.checked_onoff.setVisibility(View.GONE);
                    break;
                case "Door Lock":
                    holder.deviceName.setText(device.getDevice_name() + "(" + context.getString(R.string.open_the_door) + ")");
                    holder.checked_onoff.setVisibility(View.GONE);
                    break;
                case "Zigbee IO_I":
                    holder.deviceName.setText(device.getDevice_name());
                    holder.checked_onoff.setVisibility(View.VISIBLE);
                    // The toggle mirrors the state key of the stored JSON status: "on" checks it
                    // and any other value unchecks it. With no status, no state key or unparsable
                    // JSON, the check is left as it was.
                    if (!TextUtils.isEmpty(origin.getDevice_status())) {
                        try {
                            JSONObject jsonObject = new JSONObject(origin.getDevice_status());
                            if (!jsonObject.isNull("state")) {
                                if (jsonObject.getString("state").equals("on")) {
                                    holder.checked_onoff.setChecked(true);
                                } else {
                                    holder.checked_onoff.setChecked(false);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    holder.deviceName.setText(device.getDevice_name());
                    break;
            }
            // Runs after the switch, so a device whose attribute is Light gets the plain name and
            // a visible toggle whatever its product type.
            if (!TextUtils.isEmpty(device.getDevice_attr()) && "Light".equals(device.getDevice_attr())){
                holder.deviceName.setText(device.getDevice_name());
                holder.checked_onoff.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(origin.getDevice_status())) {
                    try {
                        JSONObject jsonObject = new JSONObject(origin.getDevice_status());
                        if (!jsonObject.isNull("state")) {
                            if (jsonObject.getString("state").equals("on")) {
                                holder.checked_onoff.setChecked(true);
                            } else {
                                holder.checked_onoff.setChecked(false);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // equals is called on the product type itself, which the enclosing isEmpty check
            // guarantees is non-null. Only air boxes show the reading and condition; every other
            // type hides both.
            if (device.getProduct_type().equals("Air Box")){
                holder.originInstruct.setVisibility(View.VISIBLE);
                holder.checked_onoff.setVisibility(View.GONE);
                holder.ll_condition.setVisibility(View.VISIBLE);
                try {
                    // A null status shows the red not-set text. An empty string instead goes to
                    // the JSON parser, which throws, and the exception is caught below.
                    if (origin.getDevice_status() == null){
                        holder.originInstruct.setText(R.string.no_setting_data);
                        holder.originInstruct.setTextColor(mContext.getResources().getColor(R.color.red));
                    }else {
                        holder.originInstruct.setTextColor(mContext.getResources().getColor(R.color.app_green));
                        JSONObject jsonObject = new JSONObject(origin.getDevice_status());
                        // 只显示第一个存在的读数
                        if (!jsonObject.isNull("pm25")) {
                            // Readings are stored as scaled integers: pm25 253 shows as about 25.3
                            // ug, while hcho, temp and hum are multiplied by 0.01, so temp 2530
                            // shows as about 25.3 °C.
                            int pm25 = jsonObject.getInt("pm25");
                            holder.originInstruct.setText("PM2.5 " + pm25 * 0.1 + "ug");
                        } else if (!jsonObject.isNull("hcho")) {
                            int hcho = jsonObject.getInt("hcho");
                            holder.originInstruct.setText(context.getString(R.string.formaldehyde) + " " + hcho * 0.01 + "mg");
                        } else if (!jsonObject.isNull("temp")) {
                            int temp = jsonObject.getInt("temp");
                            holder.originInstruct.setText(context.getString(R.string.temperature) + " " + temp * 0.01 + "°C");
                        } else if (!jsonObject.isNull("hum")) {
                            int hum = jsonObject.getInt("hum");
                            holder.originInstruct.setText(context.getString(R.string.humidity) + " " + hum * 0.01 + "%");
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // The condition is drawn only for air boxes, the one type whose condition row is
                // made visible.
                setOriginTxt(holder,condition);
            }else {
                holder.originInstruct.setVisibility(View.GONE);
                holder.ll_condition.setVisibility(View.GONE);
            }
        } else {
            // With no product type only the name is shown, and the toggle, reading and condition
            // are all hidden.
            holder.deviceName.setText(device.getDevice_name());
            holder.checked_onoff.setVisibility(View.GONE);
            holder.originInstruct.setVisibility(View.GONE);
            holder.ll_condition.setVisibility(View.GONE);
        }

        // Listeners are set again on every bind because a reused row must act on the source at its
        // current position, captured through the final locals.
        holder.checked_onoff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click flips the toggle whenever a status exists, but the JSON changes only
                // when it already has a state key. With no status the click does nothing, and
                // unparsable JSON throws before anything flips.
                if (!TextUtils.isEmpty(origin.getDevice_status())) {
                    try {
                        JSONObject jsonObject = new JSONObject(origin.getDevice_status());
                        if (holder.checked_onoff.isChecked()) {
                            holder.checked_onoff.setChecked(false);
                            if (!jsonObject.isNull("state")) {
                                jsonObject.put("state", "off");
                            }
                        } else {
                            holder.checked_onoff.setChecked(true);
                            if (!jsonObject.isNull("state")) {
                                jsonObject.put("state","on");
                            }
                        }
                        origin.setDevice_status(jsonObject.toString());
                        // Redrawing rebinds the row from the rewritten status, so the shown check
                        // follows the stored state.
                        notifyDataSetChanged();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });

        //跳转至空气盒子编辑界面
        holder.originInstruct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The source, its device and the row position go to OriginChioceActivity. context
                // must be a LinkageInfoActivity, which gets the result under request code 29.
                Intent intent = new Intent(context,OriginChioceActivity.class);
                intent.putExtra("originContent",origin);
                intent.putExtra("deviceModel",device);
                intent.putExtra("pos",position);
                ((LinkageInfoActivity)context).startActivityForResult(intent, 29);
            }
        });

        holder.condition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes this row's condition view so the chosen operator text appears at once,
                // before the redraw.
                showConditionDialog(origin, holder.condition);
            }
        });
        return convertView;
    }

    /**
     * Builds a list of five operators whose order must match setOriginTxt: picking index i stores
     * condition i + 1, so the third entry, 大于>, stores 3.
     */
    private void showConditionDialog(final LinkageModelOrigin origin, final TextView condition) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        View view = LayoutInflater.from(mContext).inflate(R.layout.condition_dialog_layout,null);
        final ListView listView = (ListView) view.findViewById(R.id.listView);
        String[] items = new String[5];
        items[0] = "等于=";
        items[1] = "小于<";
        items[2] = "大于>";
        items[3] = "小于等于<=";
        items[4] = "大于等于>=";
        final ArrayAdapter adapter = new ArrayAdapter<String>(mContext,android.R.layout.simple_list_item_1,items);
        listView.setAdapter(adapter);
        builder.setView(view);
        // show returns the dialog, which is kept in the field so the item listener can close it
        // after a choice.
        dialog = builder.show();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String txt = (String) adapter.getItem(position);
                // Storing the code on the origin keeps the choice after the dialog closes; the
                // redraw then lets setOriginTxt apply the green color as well as the text.
                origin.setCondition(position + 1);
                Log.d("LinkOriginListAdapter",txt + (position + 1));
                condition.setText(txt);
                notifyDataSetChanged();
                dialog.dismiss();
            }
        });
    }

    //设置条件
    private void setOriginTxt(ViewHolder holder, int condition) {
        // Codes 1 to 5 show the matching operator in green; 0 or any other code shows the red
        // not-set text.
        switch (condition){
            case 1:
                holder.condition.setTextColor(mContext.getResources().getColor(R.color.app_green));
                holder.condition.setText("等于=");
                break;
            case 2:
                holder.condition.setTextColor(mContext.getResources().getColor(R.color.app_green));
                holder.condition.setText("小于<");
                break;
            case 3:
                holder.condition.setTextColor(mContext.getResources().getColor(R.color.app_green));
                holder.condition.setText("大于>");
                break;
            case 4:
                holder.condition.setTextColor(mContext.getResources().getColor(R.color.app_green));
                holder.condition.setText("小于等于<=");
                break;
            case 5:
                holder.condition.setTextColor(mContext.getResources().getColor(R.color.app_green));
                holder.condition.setText("大于等于>=");
                break;
            default:
                holder.condition.setText(R.string.no_setting_data);
                holder.condition.setTextColor(mContext.getResources().getColor(R.color.red));
                break;
        }
    }

    /**
     * Fields are filled by xUtils injection from the row layout's ids, once per inflated row.
     */
    private class ViewHolder {

        @ViewInject(R.id.origin_name)
        private TextView deviceName = null;
        @ViewInject(R.id.checked_onoff)
        private CheckedTextView checked_onoff;
        @ViewInject(R.id.origin_instruct)
        private TextView originInstruct;  //显示源设备的读取状态信息
        @ViewInject(R.id.ll_condition)
        private LinearLayout ll_condition;
        @ViewInject(R.id.origin_condition)
        private TextView condition;  //显示源设备的操作

    }
}
