/*
 * Grid adapter that shows device type codes as tiles, each with a localized label and an icon.
 * Tiles are sized to a third of the screen width, so the context must be an Activity. The
 * showCustom flag changes only the CustomDev label, choosing between the custom and IR-learn
 * strings. It is read at bind time, so set it before the grid renders or follow the change with
 * notifyDataSetChanged.
 */
package com.peldelia.adapter.SettingPageAdapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.peldelia.adapter.AbstractAdapter;
import com.peldelia.utils.SharedPreferenceHelper;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class DeviceTypeListAdapter extends AbstractAdapter<String> {

    private LayoutInflater inflater;
    private Context mContext;
    /**
     * Read in setViewData. It is false by default, so CustomDev shows the IR-learn label.
     */
    private boolean showCustom = false;

    public boolean isShowCustom() {
        return showCustom;
    }

    public void setShowCustom(boolean showCustom) {
        this.showCustom = showCustom;
    }

    public DeviceTypeListAdapter(Context context) {
        super(context);
        mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The window width is measured on every call, though it only affects freshly inflated
        // tiles.
        int windowWidth = getWindowWidth((Activity) mContext);
        // For example, a 1080-pixel-wide screen gives 360-pixel tiles.
        int itemWidth = windowWidth / 3;
        ViewHolder holder;
        if (convertView == null) {

            convertView = inflater.inflate(R.layout.device_type_item, parent, false);
            // Because a parent is passed, the inflater sets layout params on the root, so the else
            // branch is the usual path. The null branch builds square params.
            AbsListView.LayoutParams lp = (AbsListView.LayoutParams) convertView.getLayoutParams();
            if (lp == null) {
                lp = new AbsListView.LayoutParams(itemWidth, itemWidth);
                convertView.setLayoutParams(lp);
            } else {
                SharedPreferenceHelper instance = SharedPreferenceHelper.getInstance(context, "userInfo");
                int language = instance.getInt("language");
                // A value of 2 for "language" in the "userInfo" preferences adds 20 pixels of
                // height, giving 360 wide by 380 high in the example above. Any other value keeps
                // the tile square. Recycled tiles keep the size they were given when inflated.
                lp.height = language ==2 ? itemWidth+20: itemWidth;
                lp.width = itemWidth;
            }
            holder = new ViewHolder();
            x.view().inject(holder, convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        bindView(holder, position);
        return convertView;
    }

    private void bindView(ViewHolder holder, int position) {
        final String item = getItem(position);
        // Null or empty type codes are not bound.
        if (item != null && !item.equals("")) {
            setViewData(holder, item);
        }
    }

    private void setViewData(ViewHolder holder, String item) {
        // Codes not listed here change neither the label nor the icon. CentralAC and UnitAC share
        // an icon, and Thermostat uses the custom icon.
        switch (item) {
            case "Television":
                holder.typeName.setText(R.string.tv);
                holder.icon.setBackgroundResource(R.mipmap.type_tv);
                break;
            case "CentralAC":
                holder.typeName.setText(R.string.central_air_condition);
                holder.icon.setBackgroundResource(R.mipmap.type_televison);
                break;
            case "UnitAC":
                holder.typeName.setText(R.string.monomer_air_conditioning);
                holder.icon.setBackgroundResource(R.mipmap.type_televison);
                break;
            case "DVD":
                holder.typeName.setText(R.string.dvd);
                holder.icon.setBackgroundResource(R.mipmap.type_dvd);
                break;
            case "BMusic":
                holder.typeName.setText(R.string.bg_music);
                holder.icon.setBackgroundResource(R.mipmap.transp_music);
                break;
            case "Thermostat":
                holder.typeName.setText(R.string.thermostat);
                holder.icon.setBackgroundResource(R.mipmap.type_custom);
                break;
            case "pj":
                holder.typeName.setText(R.string.projector);
                holder.icon.setBackgroundResource(R.mipmap.type_pj);
                break;
            case "TVBox":
                holder.typeName.setText(R.string.tv_box);
                holder.icon.setBackgroundResource(R.mipmap.type_box);
                break;
            case "CustomDev":
                if (isShowCustom()) {
                    holder.typeName.setText(R.string.custom);
                } else {
                    holder.typeName.setText(R.string.ir_learn);
                }
                holder.icon.setBackgroundResource(R.mipmap.type_custom);
                break;
        }
    }

    /**
     * The width comes from the default display's metrics, not from the parent view's width.
     */
    public int getWindowWidth(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm.widthPixels;
    }

    private class ViewHolder {
        @ViewInject(R.id.iv_item)
        private ImageView icon;

        @ViewInject(R.id.option_item)
        private TextView typeName;
    }
}
