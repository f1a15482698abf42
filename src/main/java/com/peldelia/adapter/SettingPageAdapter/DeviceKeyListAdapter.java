/*
 * Shows each command key of a device as a button whose style shows whether the key is usable. For
 * every row it looks up the owning device through SceneService using the key's device id. It then
 * picks the style by the device's product type: for "Data Transport" by whether a control string
 * is set, and for "IR" by the learned flag. In both types the "+" key is always styled as active.
 */
package com.peldelia.adapter.SettingPageAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.peldelia.adapter.AbstractAdapter;
import com.peldelia.bean.DeviceModel;
import com.belsalin.iot.iot_library.camera.entity.DeviceModelCMDList;
import com.peldelia.service.ISceneService;
import com.peldelia.serviceImpl.SceneService;

import org.xutils.DbManager;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class DeviceKeyListAdapter extends AbstractAdapter<DeviceModelCMDList> {

    private LayoutInflater inflater;
    private Context mContext;
    private DbManager db;
    private ISceneService service = new SceneService();

    public DeviceKeyListAdapter(Context context) {
        super(context);
        mContext = context;
        inflater = LayoutInflater.from(mContext);
        AppContext appContext = (AppContext) mContext.getApplicationContext();
        // The DbManager is obtained once here and reused for the device lookup done on each row.
        db = x.getDb(appContext.getDaoConfig());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.device_key_item, parent, false);
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindView(holder, position);
        return convertView;
    }

    private void bindView(ViewHolder holder, int position) {
        DeviceModelCMDList model = getItem(position);
        // There is one database lookup per bind. If no device matches, the row's text and style
        // are not touched.
        DeviceModel deviceInfo = service.getDeviceInfo(db, model.getDeviceId());
        if (deviceInfo != null) {
            holder.btnKey.setText(model.getName());
            // Divider text colour is the default here. The branches below switch active keys to
            // app_green, while other product types keep this colour and get no background change.
            holder.btnKey.setTextColor(mContext.getResources().getColor(R.color.divider));
            if (deviceInfo.getProduct_type().equals("Data Transport")) {
                // A null or empty control counts as unassigned and gets the plain background with
                // divider text. Any non-empty control gets the selector background with green
                // text.
                if (model.getControl() == null || model.getControl().equals("")) {
                    holder.btnKey.setBackgroundResource(R.drawable.add_key_no_selector);
                    holder.btnKey.setTextColor(mContext.getResources().getColor(R.color.divider));
                } else {
                    holder.btnKey.setBackgroundResource(R.drawable.add_key_selector);
                    holder.btnKey.setTextColor(mContext.getResources().getColor(R.color.app_green));
                }
                // This check comes after the control test, so the "+" key ends up green with the
                // selector even when it has no control.
                if (model.getName().equals("+")) {
                    holder.btnKey.setBackgroundResource(R.drawable.add_key_selector);
                    holder.btnKey.setTextColor(mContext.getResources().getColor(R.color.app_green));
                }
            }else if(deviceInfo.getProduct_type().equals("IR")){
                // isstudy 0 marks an unlearned key and 1 a learned one. A null or any other value
                // leaves the background as it was.
                if (model.getIsstudy() != null && model.getIsstudy() == 0) {
                    holder.btnKey.setBackgroundResource(R.drawable.add_key_no_selector);
                    holder.btnKey.setTextColor(mContext.getResources().getColor(R.color.divider));
                } else if (model.getIsstudy() != null && model.getIsstudy() == 1) {
                    holder.btnKey.setBackgroundResource(R.drawable.add_key_selector);
                    holder.btnKey.setTextColor(mContext.getResources().getColor(R.color.app_green));
                }
                if (model.getName().equals("+")) {
                    holder.btnKey.setBackgroundResource(R.drawable.add_key_selector);
                    holder.btnKey.setTextColor(mContext.getResources().getColor(R.color.app_green));
                }
            }

        }

    }

    private class ViewHolder {
        @ViewInject(R.id.btn_key)
        private TextView btnKey;
    }
}
