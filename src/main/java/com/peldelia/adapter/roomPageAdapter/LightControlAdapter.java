/*
 * Shows each device as a square grid cell with an icon, a name and a status line. getView sizes
 * new cells to a third of the window width, injects a ViewHolder with xUtils and keeps it in the
 * tag. bindView then picks the icon and status text from the device's concrete type and state. The
 * context must be an Activity, because getView casts it to read the display width.
 */
package com.peldelia.adapter.roomPageAdapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.peldelia.adapter.AbstractAdapter;
import com.peldelia.bean.DeviceModel;
import com.peldelia.bean.DimmableLightModel;
import com.peldelia.bean.LightModel;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

public class LightControlAdapter extends AbstractAdapter<DeviceModel> {

    private Context mContext;

    public LightControlAdapter(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        // three square items per row
        int value = getWindowWidth((Activity) mContext) / 3;
        ViewHolder viewHolder;
        // Size is applied only when a cell is first inflated, and recycled cells keep it; for
        // example, a 1080-pixel-wide window gives 360 by 360 cells.
        if(convertView == null){
            convertView = LayoutInflater.from(mContext).inflate(R.layout.control_item, parent, false);
            AbsListView.LayoutParams params = (AbsListView.LayoutParams) convertView.getLayoutParams();
            // When the inflated view has no layout params, new square ones are set; otherwise the
            // existing params are resized in place.
            if (params == null) {
                params = new AbsListView.LayoutParams(value, value);
                convertView.setLayoutParams(params);
            } else {
                params.height = value;
                params.width = value;
            }
            viewHolder = new ViewHolder();
            x.view().inject(viewHolder, convertView);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }
        bindView(viewHolder, position);
        return convertView;
    }

    private void bindView(ViewHolder viewHolder, int position) {

        // Items must be non-null. The name is set before the type checks, so a device that is
        // neither light type updates only its name and keeps the icon and status from the cell's
        // earlier use.
        DeviceModel device = getItem(position);
        viewHolder.item.setText(device.getDevice_name());

        // For a plain light the state must be non-null; "on" shows the on icon, any other value
        // shows the off icon, and the status text is always cleared.
        if(device instanceof LightModel){
            if(((LightModel) device).getState().equals("on")){
                viewHolder.icon.setBackgroundResource(R.mipmap.light_on);
            }else {
                viewHolder.icon.setBackgroundResource(R.mipmap.light_off);
            }
            viewHolder.present.setText("");
        }else if(device instanceof DimmableLightModel){
            DimmableLightModel sort = (DimmableLightModel)device;
            String state = sort.getState();
            sort.getLevel();
            // A null state throws here. "on" and "off" show the matching icon with empty text, and
            // any other state is shown as offline.
            switch (state){
                case "on":
                    viewHolder.icon.setBackgroundResource(R.mipmap.light_on);
                    viewHolder.present.setText("");
                    break;
                case "off":
                    viewHolder.icon.setBackgroundResource(R.mipmap.light_off);
                    viewHolder.present.setText("");
                    break;
                default:
                    viewHolder.icon.setBackgroundResource(R.mipmap.light_off);
                    viewHolder.present.setText(R.string.offline);
                    break;
            }
        }
    }


    /**
     * xUtils fills these fields from the ids in the control_item layout.
     */
    private class ViewHolder {

        @ViewInject(R.id.rel_control_item)
        private RelativeLayout control;

        @ViewInject(R.id.iv_item)
        private ImageView icon;

        @ViewInject(R.id.option_item)
        private TextView item;

        @ViewInject(R.id.light_present)
        private TextView present;

    }

    /**
     * Reads the current display width in pixels through the Activity's window manager; getView
     * calls this for every row, recycled ones included.
     */
    public int getWindowWidth(Activity context) {

        DisplayMetrics metric = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metric);
        int windowWidth = metric.widthPixels;
        return windowWidth;
    }

}
