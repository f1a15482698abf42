/*
 * Lists devices in a RecyclerView for selection, each row showing an icon, a display name, the
 * room it belongs to and a check mark that follows the device's checked flag. The icon is loaded
 * in two steps: first the image that DeviceResMap gives for the product key, through a Picasso
 * Target kept on the holder, and on failure the device's category image or a default. A row tap
 * reports its position, read from the card's tag, to the listener. The check mark is hidden for
 * devices marked as own.
 */
package com.belsalin.iot.iot_library.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.entity.Device;
import com.belsalin.iot.iot_library.entity.RoomInfo;
import com.belsalin.iot.iot_library.util.DeviceResMap;
import com.belsalin.iot.iot_library.util.L;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;

public class SelectDeviceAdapter extends RecyclerView.Adapter<SelectDeviceAdapter.SelectDeviceViewHolder> implements View.OnClickListener {

    private OnItemClickListener onItemClickListener;
    private List<Device> data;
    private Context context;
    private int res;

    public SelectDeviceAdapter(Context context, int res, List<Device> data) {
        this.context = context;
        this.res = res;
        this.data = data;
    }

    /**
     * Replaces the backing list and rebinds every row; positions reported earlier refer to the old
     * list.
     */
    public void setData(List<Device> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    @Override
    public SelectDeviceAdapter.SelectDeviceViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(res, viewGroup, false);
        view.setOnClickListener(this);
        return new SelectDeviceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(SelectDeviceAdapter.SelectDeviceViewHolder viewHolder, int position) {
        final Device device = data.get(position);

        final ImageView deviceIconIV = viewHolder.deviceIconIV;
        ImageView checkIV = viewHolder.checkIV;
        TextView deviceNameTV = viewHolder.deviceNameTV;
        TextView belongRoomTV = viewHolder.belongRoomTV;


        String imgurl = DeviceResMap.getImgurl(device.getProductKey());
        // Both the previous Target and any request aimed directly at the ImageView, which the
        // failure fallback loads into, are cancelled, so a late result from an earlier bind cannot
        // overwrite this recycled row's icon.
        if (viewHolder.iconTarget != null)
            Picasso.get().cancelRequest(viewHolder.iconTarget);
        Picasso.get().cancelRequest(deviceIconIV);
        // A new Target is created for each bind so that its callbacks capture this bind's device
        // and ImageView.
        viewHolder.iconTarget = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                L.i("onBitmapLoaded thread==" + Thread.currentThread().getName());
                deviceIconIV.setImageBitmap(bitmap);
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                L.i("onBitmapFailed thread==" + Thread.currentThread().getName());

                // The fallback order is the category image with the default as placeholder, then
                // the default alone when no category image exists.
                if (!TextUtils.isEmpty(device.getCategoryImage()))
                    Picasso.get().load(device.getCategoryImage()).placeholder(R.mipmap.device_default_online).into(deviceIconIV);
                else
                    Picasso.get().load(R.mipmap.device_default_online).into(deviceIconIV);
            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {
            }
        };
        // Picasso holds Targets only weakly, so the reference kept on the holder is what keeps
        // this callback alive until the load finishes.
        Picasso.get().load(imgurl).placeholder(R.mipmap.device_default_online).into(viewHolder.iconTarget);
        // The nickname is preferred; an empty nickname falls back to the product name.
        deviceNameTV.setText(!TextUtils.isEmpty(device.getNickName())?device.getNickName():device.getProductName());
        RoomInfo roomInfo = device.getRoomInfo();
        if (roomInfo != null) {
            // The concatenation shows "null" when the space name is null. With no room info, the
            // text is cleared.
            belongRoomTV.setText("" + roomInfo.getSpaceName());
        } else {
            belongRoomTV.setText("");
        }
        // The check mark is drawn as a background, so its look comes only from these two
        // drawables.
        if (device.isChecked()) {
            checkIV.setBackgroundResource(R.drawable.ic_room_icon_radio_s);
        } else {
            checkIV.setBackgroundResource(R.drawable.room_icon_radio_n);
        }
        checkIV.setTag(position);
        viewHolder.itemView.setTag(position);
        if (device.isOwn()) {//这是我的设备，不能添加
            checkIV.setVisibility(View.GONE);
        } else {
            checkIV.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public void onClick(View view) {
        // Every row's item view has this listener, and its tag is set on each bind.
        int position = (int) view.getTag();
        if (onItemClickListener != null) {
            onItemClickListener.onItemClick(position);
        }
    }

    class SelectDeviceViewHolder extends RecyclerView.ViewHolder {
        ImageView deviceIconIV, checkIV;
        TextView deviceNameTV, belongRoomTV;
        /**
         * The holder keeps the Target of the current load so that the next bind can cancel it.
         */
        Target iconTarget;

        public SelectDeviceViewHolder(View itemView) {
            super(itemView);
            deviceIconIV = (ImageView) itemView.findViewById(R.id.deviceIconIV);
            checkIV = (ImageView) itemView.findViewById(R.id.checkIV);
            deviceNameTV = (TextView) itemView.findViewById(R.id.deviceNameTV);
            belongRoomTV = (TextView) itemView.findViewById(R.id.belongRoomTV);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
