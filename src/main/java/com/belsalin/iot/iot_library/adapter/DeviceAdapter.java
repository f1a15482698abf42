/*
 * Lists devices in a RecyclerView, showing each device's status label, display name and an icon
 * loaded with Picasso. The icon load goes through a Target kept in the row's holder. It first
 * tries a URL looked up by product key; on failure it uses the device's category image or a
 * built-in icon chosen by status. Row clicks are reported by position through an optional
 * listener, which reads the position that the bind step stored in the row's tag.
 */
package com.belsalin.iot.iot_library.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.entity.Device;
import com.belsalin.iot.iot_library.util.DeviceResMap;
import com.belsalin.iot.iot_library.util.L;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;

public class DeviceAdapter extends RecyclerView.Adapter<DeviceAdapter.DeviceHolder> implements View.OnClickListener {

    private List<Device> devices;

    private int res;
    private Context context;
    private OnItemClickListener onItemClickListener;
    public DeviceAdapter(Context context,int res, List<Device> devices) {
        this.devices = devices;
        this.res = res;
        this.context = context;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public DeviceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(res, parent, false);
        view.setOnClickListener(this);
        return new DeviceHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull DeviceHolder holder, int position) {
        TextView deviceNameTV = holder.deviceNameTV;
        TextView stateTV = holder.stateTV;
        ImageView deviceIV = holder.deviceIV;
        Device device = devices.get(position);
        int status = device.getStatus();
        // Status 1 is shown as online in one color. Every other code gets a second color: codes 0,
        // 3 and 8 each have their own label, and any other code shares the label of 3.
        if (status == 1) {
            stateTV.setTextColor(0xff2bb2c1);
            stateTV.setText("在线");
        } else {
            stateTV.setTextColor(0xfffe7070);
            String state;
            switch (status) {
                case 0:
                    state = "未激活";
                    break;
                case 3:
                    state = "离线";
                    break;
                case 8:
                    state = "不可用";
                    break;
                default:
                    state = "离线";
                    break;
            }
            stateTV.setText(state);
        }

        // A null or empty nick name falls back to the product name.
        if (!TextUtils.isEmpty(device.getNickName())) {
            deviceNameTV.setText(device.getNickName());
        } else {
            deviceNameTV.setText(device.getProductName());
        }
        // This local variable shadows the layout-id field. The Target below captures it as the
        // placeholder and fallback icon, chosen by online status.
        int res = status == 1 ? R.mipmap.device_default_online : R.mipmap.device_default_offline;

        String imgurl = DeviceResMap.getImgurl(device.getProductKey());
        // A recycled holder may still have a load for its previous device in progress. Both the
        // old Target and any request bound directly to the ImageView are cancelled, so a late
        // result cannot overwrite this row.
        if (holder.target != null)
            Picasso.get().cancelRequest(holder.target);
        Picasso.get().cancelRequest(deviceIV);
        // The holder field keeps this Target reachable while the load runs and lets the next bind
        // cancel it.
        holder.target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                L.i("onBitmapLoaded thread==" + Thread.currentThread().getName());
                deviceIV.setImageBitmap(bitmap);
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                L.i("onBitmapFailed thread==" + Thread.currentThread().getName());
                if (!TextUtils.isEmpty(device.getCategoryImage())) {
                    Picasso.get().load(device.getCategoryImage()).placeholder(res).into(deviceIV);
                } else {
                    Picasso.get().load(res).into(deviceIV);
                }

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };
        Picasso.get().load(imgurl).placeholder(res).into(holder.target);
        // onClick reads this back and unboxes it to report the position.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return devices.size();
    }

    @Override
    public void onClick(View v) {
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick((int) v.getTag());
        }
    }

    class DeviceHolder extends RecyclerView.ViewHolder {
        TextView stateTV;
        TextView deviceNameTV;
        ImageView deviceIV;
        Target target;

        public DeviceHolder(@NonNull View itemView) {
            super(itemView);
            stateTV = itemView.findViewById(R.id.stateTV);
            deviceNameTV = itemView.findViewById(R.id.deviceNameTV);
            deviceIV = itemView.findViewById(R.id.deviceIconIV);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
