/*
 * Lists child devices, each with a type icon and a label that puts the room's name before the
 * device name when a room is found. The database handle is taken once in the constructor from the
 * application's DAO config, which requires the application object to be an AppContext. Each row's
 * edit icon opens ChildDeviceEditActivity with the device model as the "device" extra. Type icons
 * come from getPicId, which maps the device attribute string to a drawable.
 */
package com.peldelia.adapter.SettingPageAdapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.peldelia.activity.ChildDeviceEditActivity;
import com.peldelia.adapter.AbstractAdapter;
import com.peldelia.bean.DeviceModel;
import com.peldelia.bean.Room;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class ChildDeviceListAdapter extends AbstractAdapter<DeviceModel> {


    private LayoutInflater inflater;
    private Context mContext;
    private DbManager db;

    public ChildDeviceListAdapter(Context context) {
        super(context);
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        AppContext appContext = (AppContext) mContext.getApplicationContext();
        db = x.getDb(appContext.getDaoConfig());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row is inflated and injected. Recycled rows reuse the holder kept in the
        // tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.child_device_list_item, parent, false);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindView(holder, position);
        return convertView;
    }

    private void bindView(ViewHolder holder, int position) {
        final DeviceModel model = getItem(position);
        // A null item binds nothing.
        if (model != null) {

            Room room = null;
            // Room ids below 0 mean no room, so no query is made. A DbException is printed and
            // then treated like a missing room.
            if (model.getRoom_id() > -1) {
                try {
                    room = db.selector(Room.class).where("id", "=", model.getRoom_id()).findFirst();
                } catch (DbException e) {
                    e.printStackTrace();
                }
            }
            if (room != null) {
                // For example, room "Kitchen" and device "TV" give "Kitchen-TV". Without a room,
                // only "TV" is shown.
                holder.deviceName.setText(room.getName() + "-" + model.getDevice_name());
            } else {
                holder.deviceName.setText( model.getDevice_name());
            }

            holder.icon.setBackgroundResource(getPicId(model));

            // The listener is set on every bind so that a recycled row edits its current device,
            // which is captured by the final model.
            holder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(mContext, ChildDeviceEditActivity.class);

                    intent.putExtra("device", model);
                    mContext.startActivity(intent);
                }
            });
        }
    }

    public int getPicId(DeviceModel deviceModel) {

        // A null model gets hc_other from the drawable folder, while every other branch returns a
        // mipmap icon.
        if (deviceModel == null)
            return R.drawable.hc_other;

        String productType = deviceModel.getDevice_attr();
        // Each comparison puts the literal first, so a null attribute falls through to the final
        // else. CentralAC and UnitAC share the air-condition icon, and unknown types get
        // hc_custom, the same as CustomDev.
        if ("Television".equals(productType))
            return R.mipmap.hc_tv;
        else if ("CentralAC".equals(productType))
            return R.mipmap.air_condition;
        else if ("UnitAC".equals(productType))
            return R.mipmap.air_condition;
        else if ("BMusic".equals(productType))
            return R.mipmap.bg_music;
        else if ("CustomDev".equals(productType))
            return R.mipmap.hc_custom;
        else if ("TVBox".equals(productType))
            return R.mipmap.tv_box;
        else if ("pj".equals(productType))
            return R.mipmap.pj;
        else if ("DVD".equals(productType))
            return R.mipmap.hc_dvd;
        else
            return R.mipmap.hc_custom;
    }

    private class ViewHolder {
        @ViewInject(R.id.iv_icon)
        private ImageView icon;

        @ViewInject(R.id.txt_name)
        private TextView deviceName;

        @ViewInject(R.id.iv_edit)
        private ImageView edit;
    }
}
