/*
 * RecyclerView adapter for BrcDevice rows showing the device name and a status label styled by
 * sceneStatus. Each bind fully restyles the label and stores the row position in its tag. The
 * adapter is the label's click listener and forwards that position to OnTextClickedListener.
 * getData exposes the backing list to callers.
 */
package com.belsalin.iot.iot_library.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.entity.BrcDevice;
import com.belsalin.iot.iot_library.util.DensityUtil;
import com.peldelia.widget.SwitchButton;

import java.util.List;

public class DefaultDeviceAdapter extends RecyclerView.Adapter<DefaultDeviceAdapter.DefaultDeviceHolder> implements View.OnClickListener {

    /**
     * Backing list shared with the caller; getData returns this same reference, not a copy.
     */
    List<BrcDevice> data;
    private Context context;
    /**
     * Layout inflated for every row; it must contain deviceNameTV and statusTV.
     */
    private int layoutRes;
    private OnTextClickedListener onTextClickedListener;

    public DefaultDeviceAdapter(Context context, int resId, List<BrcDevice> list) {
        this.data = list;
        this.context = context;
        this.layoutRes = resId;
    }

    public void setOnTextClickedListener(OnTextClickedListener onTextClickedListener) {
        this.onTextClickedListener = onTextClickedListener;
    }

    @Override
    public DefaultDeviceHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(layoutRes, parent, false);
        return new DefaultDeviceHolder(view);
    }

    @Override
    public void onBindViewHolder(DefaultDeviceHolder holder, int position) {
        BrcDevice device = data.get(position);
        String productName = device.getDeviceName();
        int sceneStatus = device.getSceneStatus();
        // A null device name is shown as the text "null".
        holder.nameTV.setText("" + productName);
        // The label is re-enabled on every bind because the status-1 branch disables it, and a
        // recycled holder would otherwise stay disabled.
        holder.statusTV.setEnabled(true);
        // Every branch sets text, color, background and padding, so no styling carries over from a
        // recycled row. Status 0 and any unknown value look the same; 3 and 4 show blank text.
        switch (sceneStatus) {
            case 0:
                holder.statusTV.setText("未绑定设备");
                holder.statusTV.setTextColor(context.getResources().getColor(R.color.color_2BB2C1));
                holder.statusTV.setBackgroundColor(Color.TRANSPARENT);
                holder.statusTV.setPadding(0, 0, 0, 0);
                break;
            case 1:
                holder.statusTV.setText("布防中");
                String productKey = device.getProductKey();
                // For these three product keys, status 1 gets grey text, no border and a disabled
                // label, so its taps are not forwarded.
                if ("a1aOvGfUzsA".equals(productKey) || "a126rmCljts".equals(productKey) || "a1wKiGZCb7u".equals(productKey)) {
                    holder.statusTV.setTextColor(context.getResources().getColor(R.color.gray6));
                    holder.statusTV.setBackgroundColor(Color.TRANSPARENT);
                    holder.statusTV.setEnabled(false);
                    holder.statusTV.setPadding(0, 0, 0, 0);
                } else {
                    holder.statusTV.setTextColor(context.getResources().getColor(R.color.color_11AE6C));
                    holder.statusTV.setBackgroundResource(R.drawable.bg_stroke_1dp_green);
                    // Padding is 19dp horizontally and 4dp vertically, converted to pixels for the
                    // current screen density.
                    holder.statusTV.setPadding(DensityUtil.dp2px(context, 19), DensityUtil.dp2px(context, 4), DensityUtil.dp2px(context, 19), DensityUtil.dp2px(context, 4));
                }
                break;
            case 2:
                holder.statusTV.setText("撤防中");
                holder.statusTV.setTextColor(context.getResources().getColor(R.color.white));
                // Status 2 gets a filled green background with white text, set apart from status
                // 1's outlined style.
                holder.statusTV.setBackgroundResource(R.drawable.bg_corner_12_green);
                holder.statusTV.setPadding(DensityUtil.dp2px(context, 19), DensityUtil.dp2px(context, 4), DensityUtil.dp2px(context, 19), DensityUtil.dp2px(context, 4));
                break;
            case 3:
                holder.statusTV.setText("");
                holder.statusTV.setTextColor(context.getResources().getColor(R.color.color_2BB2C1));
                holder.statusTV.setBackgroundColor(Color.TRANSPARENT);
                holder.statusTV.setPadding(0, 0, 0, 0);
                break;
            case 4:
                holder.statusTV.setText("");
                holder.statusTV.setTextColor(context.getResources().getColor(R.color.color_2BB2C1));
                holder.statusTV.setBackgroundColor(Color.TRANSPARENT);
                holder.statusTV.setPadding(0, 0, 0, 0);
                break;
            default:
                holder.statusTV.setText("未绑定设备");
                holder.statusTV.setTextColor(context.getResources().getColor(R.color.color_2BB2C1));
                holder.statusTV.setBackgroundColor(Color.TRANSPARENT);
                holder.statusTV.setPadding(0, 0, 0, 0);
        }
        // The position tag is rewritten on each bind because holders move between positions.
        holder.statusTV.setTag(position);
        holder.statusTV.setOnClickListener(this);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onClick(View view) {
        if (onTextClickedListener != null) {
            // Every bound label has an Integer tag from onBindViewHolder, so the unboxing cast
            // holds for clicks on bound rows.
            onTextClickedListener.onItemClicked((Integer) view.getTag());
        }
    }

    public List<BrcDevice> getData() {
        return data;
    }

    class DefaultDeviceHolder extends RecyclerView.ViewHolder {
        TextView nameTV;

        TextView statusTV;

        SwitchButton statusSB;

        public DefaultDeviceHolder(View itemView) {
            super(itemView);
            nameTV = (TextView) itemView.findViewById(R.id.deviceNameTV);
            statusTV = (TextView) itemView.findViewById(R.id.statusTV);
        }
    }

    /**
     * Receives the adapter position of the row whose status label was tapped.
     */
    public interface OnTextClickedListener {
        void onItemClicked(int position);
    }
}
