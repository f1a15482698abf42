/*
 * Fills each row of a zone's sensor list with the sensor's name, icon and arm state, plus a
 * forward arrow. getView combines three sources for each row: the list item, which gives the
 * device id and zone state; the live device map held by BaseActivity; and the device record read
 * from the local database through the scene service. The control mode is read once from the
 * hosting ZoneManagerActivity. It decides whether a sensor's online/offline state overrides the
 * arm label and whether the arrow shows. setProtectionState and setSensorIcon render the label and
 * the icon.
 */
package com.peldelia.adapter.zonePageAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.ZoneManagerActivity;
import com.peldelia.adapter.AbstractAdapter;
import com.peldelia.bean.DeviceModel;
import com.peldelia.bean.ZoneModelSensorList;
import com.peldelia.bean.ZoneSensorModel;
import com.peldelia.service.ISceneService;
import com.peldelia.serviceImpl.SceneService;

import org.xutils.DbManager;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ZoneSensorListAdapter extends AbstractAdapter<ZoneModelSensorList> {
    private DbManager db;
    private Context mContext;
    private LayoutInflater inflater;
    /**
     * Copied once from the activity at construction, so later changes on the activity are not seen
     * by this adapter.
     */
    private boolean isControl;
    private ISceneService sceneService = new SceneService();

    /**
     * The context must be a ZoneManagerActivity, because it is cast to read isControl. Its
     * application must be AppContext, whose DAO configuration opens the database.
     */
    public ZoneSensorListAdapter(Context context) {
        super(context);
        mContext = context;
        inflater = LayoutInflater.from(context);
        // 获取传递过来的布防状态(isControl)
        isControl = ((ZoneManagerActivity) mContext).isControl;
        db = x.getDb(((AppContext) mContext.getApplicationContext())
                .getDaoConfig());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        ZoneModelSensorList info = getItem(position);
        // Rows are inflated only when no recycled view is given. xUtils injection then fills the
        // ViewHolder fields, and the holder is kept in the view's tag for reuse.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.zone_sensor_list_item,
                    parent, false);
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        if (info != null) {
            int device_id = info.getId();
            String zone_state = info.getState();
            // The live map entry and the stored database record are both looked up by the same id.
            // Either may be null, and the row is filled only when at least one exists.
            DeviceModel sensorInfo = BaseActivity.getStateMap().get(device_id);
            DeviceModel sensorModel = sceneService.getDeviceInfo(db, device_id);
            if (sensorModel != null || sensorInfo != null) {
                // When the live entry is a ZoneSensorModel, its name is shown. In control mode its
                // state decides the label: "online" shows the zone's arm state, "offline" shows
                // the grey offline text, and any other state leaves the label unchanged.
                if (sensorInfo != null && sensorInfo instanceof ZoneSensorModel) {
                    ZoneSensorModel deviceModel = (ZoneSensorModel) sensorInfo;
                    if (isControl) {
                        if (deviceModel.getState().equals("online")) {
                            // 判断布防撤防状态
                            setProtectionState(holder, zone_state);
                        }else if (deviceModel.getState().equals("offline")){
                            holder.sensorState.setText(R.string.offline);
                            holder.sensorState.setTextColor(mContext.getResources().getColor(R.color.divider));
                        }
                    } else {
                        setProtectionState(holder, zone_state);
                    }
                    holder.sensorName.setText(sensorInfo.getDevice_name().concat(""));
                } else {
                    // Without a sensor-typed live entry, the stored name is set first and then
                    // replaced by the live name if there is one, so the live name wins.
                    if (sensorModel != null) {
                        holder.sensorName.setText(sensorModel
                                .getDevice_name());
                    }
                    if (sensorInfo != null) {
                        holder.sensorName.setText(sensorInfo
                                .getDevice_name());
                    }
                    setProtectionState(holder, zone_state);
                }
                // The icon prefers the stored record and falls back to the live entry, which the
                // earlier check guarantees is non-null here.
                if (sensorModel != null) {
                    setSensorIcon(holder.sensorIcon, sensorModel);
                } else {
                    setSensorIcon(holder.sensorIcon, sensorInfo);
                }
                if (isControl) {
                    // INVISIBLE rather than GONE keeps the arrow's space in the row layout.
                    holder.go.setVisibility(View.INVISIBLE);
                } else {
                    holder.go.setVisibility(View.VISIBLE);
                }
            }

        }
        return convertView;
    }

    private void setProtectionState(ViewHolder holder, String zone_state) {
        String protectionState = zone_state;
        // Only the exact string "on" counts as armed and is shown in green; every other value
        // shows the paused text in the divider colour.
        if (protectionState.equals("on")) {
            holder.sensorState.setText(R.string.in_protection);
            holder.sensorState.setTextColor(mContext.getResources().getColor(
                    R.color.app_green));
        } else {
            holder.sensorState.setText(R.string.pause_protection);
            holder.sensorState.setTextColor(mContext.getResources().getColor(
                    R.color.divider));
        }
    }

    private void setSensorIcon(ImageView sensor_icon, DeviceModel sensorModel) {
        String deviceType = sensorModel.getDevice_attr();
        // The attribute string is mapped first to an index and then to a drawable. An unknown
        // attribute leaves -1, which falls to the default and shows the same icon as "CurtainS"
        // (index 0).
        int parseInt = -1;
        switch (deviceType) {
            case "SmokeS":
                // 烟雾
                parseInt = 2;
                break;
            case "GasS":
                // 燃气
                parseInt = 1;
                break;
            case "DangerBtn":
                // 加急
                parseInt = 5;
                break;
            case "ImmersionS":
                // 水浸
                parseInt = 3;
                break;
            case "ContactS":
                // 干接点（风机）
                parseInt = 4;
                break;
            case "CurtainS":
                // 幕帘
                parseInt = 0;
                break;
        }
        switch (parseInt) {
            case 0:
                sensor_icon.setBackgroundResource(R.mipmap.ir_sensor);
                break;
            case 1:
                sensor_icon.setBackgroundResource(R.mipmap.ran_sensor);
                break;
            case 2:
                sensor_icon.setBackgroundResource(R.mipmap.yan_sensor);
                break;
            case 3:
                sensor_icon.setBackgroundResource(R.mipmap.im_sensor);
                break;
            case 4:
                sensor_icon.setBackgroundResource(R.mipmap.wind_sensor);
                break;
            case 5:
                sensor_icon.setBackgroundResource(R.mipmap.urgentbtn);
                break;
            default:
                sensor_icon.setBackgroundResource(R.mipmap.ir_sensor);
                break;
        }
    }

    private class ViewHolder {
        @ViewInject(R.id.sensor_icon)
        private ImageView sensorIcon;
        @ViewInject(R.id.sensor_name)
        private TextView sensorName;
        @ViewInject(R.id.sensor_state)
        private TextView sensorState;
        @ViewInject(R.id.mt_go)
        private ImageView go;
    }
}
