/*
 * Binds curtain devices to list rows, each showing a name, two command labels and a curtain image
 * widget. getView inflates a row and caches its views in a ViewHolder kept as the row's tag, then
 * bindView casts the item to WindowCModel and picks the labels and the visible widget from its
 * attribute. Click listeners created on each bind capture the item's attribute and id, and they
 * call open or close on the matching widget.
 */
package com.peldelia.adapter.roomPageAdapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.renvelor.brc.R;
import com.peldelia.adapter.AbstractAdapter;
import com.peldelia.bean.DeviceModel;
import com.peldelia.bean.WindowCModel;
import com.peldelia.widget.LiftCurtainImageView;
import com.peldelia.widget.SwitchCurtainImageView;

import org.json.JSONException;

public class CurtainControlAdapter extends AbstractAdapter<DeviceModel> {

    private LayoutInflater inflater;
    private Context mContext;

    public CurtainControlAdapter(Context context) {
        super(context);
        this.mContext = context;
        inflater = LayoutInflater.from(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder viewHolder;
        if(convertView == null){
            convertView = inflater.inflate(R.layout.curtain_list_item, parent,false);
            viewHolder = new ViewHolder();
            viewHolder.switch_item_img = (SwitchCurtainImageView)convertView.findViewById(R.id.switch_item_img);
            viewHolder.turn_on = (TextView)convertView.findViewById(R.id.turn_on);
            viewHolder.turn_off = (TextView)convertView.findViewById(R.id.turn_off);
            // Captures the layout's original label colors so the label that does not mark the
            // current state can be set back to them after a recycled row had it highlighted.
            viewHolder.default_colors = viewHolder.turn_off.getTextColors();
            viewHolder.lift_item_img = (LiftCurtainImageView)convertView.findViewById(R.id.lift_item_img);
            viewHolder.hc_item_txt = (TextView)convertView.findViewById(R.id.hc_item_txt);
            convertView.setTag(viewHolder);
        }else {
            viewHolder = (ViewHolder)convertView.getTag();
        }
        // bindView declares JSONException; catching it here means a failing bind still returns the
        // row.
        try {
            bindView(viewHolder, position);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return convertView;
    }

    /**
     * 更新视图
     * @param viewHolder
     * @param position
     */
    private void bindView(ViewHolder viewHolder, int position) throws JSONException {

        // Every item must be a WindowCModel; any other DeviceModel subtype makes this cast throw a
        // ClassCastException.
        WindowCModel windowModel = (WindowCModel)getItem(position);

        if(windowModel != null){
            final String attr = windowModel.getDevice_attr();
            final String name = windowModel.getDevice_name();
            final int device_id = windowModel.getDevice_id();
            final int room_id = windowModel.getRoom_id();

            viewHolder.hc_item_txt.setText(name);

            String state = windowModel.getState();
            // A null or empty state leaves both labels in the colors the row already had; "on"
            // highlights turn_on, and any other non-empty value highlights turn_off.
            if(state != null && !state.equals("")){
                if(state.equals("on")){
                    viewHolder.turn_on.setTextColor(mContext.getResources().getColor(R.color.app_green));
                    viewHolder.turn_off.setTextColor(viewHolder.default_colors);
                }else {
                    viewHolder.turn_off.setTextColor(mContext.getResources().getColor(R.color.app_green));
                    viewHolder.turn_on.setTextColor(viewHolder.default_colors);
                }
            }

            // attr must be non-null. "SwitchC" sets the curtain_on and curtain_off labels and
            // hides the lift image, "LiftC" sets the up and down labels and hides the switch
            // image, and any other value changes neither.
            if(attr.equals("SwitchC")){
                viewHolder.turn_on.setText(R.string.curtain_on);
                viewHolder.turn_off.setText(R.string.curtain_off);
                viewHolder.lift_item_img.setVisibility(View.GONE);

            }else if(attr.equals("LiftC")){
                viewHolder.turn_on.setText(R.string.curtain_up);
                viewHolder.turn_off.setText(R.string.curtain_down);
                viewHolder.switch_item_img.setVisibility(View.GONE);
            }

            // A new listener replaces the old one on each bind, so a recycled label acts on the
            // attr and device_id captured for the current item.
            viewHolder.turn_on.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Shows the captured device id as a short toast before moving the widget.
                    Toast.makeText(mContext, "sort.getDeviceId():" + device_id, Toast.LENGTH_SHORT).show();
                    if(attr.equals("SwitchC")){
                        viewHolder.switch_item_img.open();
                    }else if(attr.equals("LiftC")){
                        viewHolder.lift_item_img.open();
                    }
                }
            });

            // Mirrors the turn_on handler but calls close instead of open on the same widget
            // choice.
            viewHolder.turn_off.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Toast.makeText(mContext, "sort.getDeviceId():" + device_id, Toast.LENGTH_SHORT).show();
                    if(attr.equals("SwitchC")){
                        viewHolder.switch_item_img.close();
                    }else if(attr.equals("LiftC")){
                        viewHolder.lift_item_img.close();
                    }
                }
            });

        }

    }

    /**
     * Plain holder filled by findViewById in getView; default_colors is read from turn_off when
     * the row is inflated.
     */
    public class ViewHolder {

        private SwitchCurtainImageView switch_item_img;
        private TextView hc_item_txt;
        private TextView turn_on;
        private TextView turn_off;
        private LiftCurtainImageView lift_item_img;
        private ColorStateList default_colors;
    }

}
