/*
 * Binds each Device to a QuickAdapter row showing its display name, an icon and a divider. The
 * icon load goes through a Picasso Target stored as a keyed tag on the ImageView, so the next bind
 * of the same view can cancel it. The product-key URL is tried first, then the category image,
 * then a default icon.
 */
package com.belsalin.iot.iot_library.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.entity.Device;
import com.belsalin.iot.iot_library.util.DeviceResMap;
import com.belsalin.iot.iot_library.util.L;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.util.List;

public class DeviceExchangeAdapter extends QuickAdapter<Device> {

    public DeviceExchangeAdapter(Context context, int layoutRes, List<Device> data) {
        super(context, layoutRes, data);
    }

    @Override
    public View getItemView(int position, View convertView, ViewHolder holder) {
        ImageView deviceIV = (ImageView) holder.getView(R.id.deviceIV);
        TextView nameTV = (TextView) holder.getView(R.id.deviceNameTV);
        View dividerView = holder.getView(R.id.dividerView);

        Device device = data.get(position);
        // A null or empty nick name falls back to the product name.
        if (!TextUtils.isEmpty(device.getNickName())) {
            nameTV.setText(device.getNickName());
        } else {
            nameTV.setText(device.getProductName());
        }
        int holderRes = R.mipmap.device_default_online;
        String imgurl = DeviceResMap.getImgurl(device.getProductKey());
        // Cancels any load left by the device this recycled view showed before, whether it went to
        // the stored Target or straight to the ImageView, so a late result cannot overwrite this
        // row.
        if (deviceIV.getTag(R.id.deviceIV) != null)
            Picasso.get().cancelRequest((Target) deviceIV.getTag(R.id.deviceIV));
        Picasso.get().cancelRequest(deviceIV);
        Target target = new Target() {
            @Override
            public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                L.i("onBitmapLoaded thread==" + Thread.currentThread().getName());
                deviceIV.setImageBitmap(bitmap);
            }

            @Override
            public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                L.i("onBitmapFailed thread==" + Thread.currentThread().getName());
                if (!TextUtils.isEmpty(device.getCategoryImage())) {
                    Picasso.get().load(device.getCategoryImage()).placeholder(holderRes).into(deviceIV);
                } else {
                    Picasso.get().load(holderRes).into(deviceIV);
                }

            }

            @Override
            public void onPrepareLoad(Drawable placeHolderDrawable) {

            }
        };
        // Picasso holds a Target only weakly, so the row's ImageView keeps it alive.
        deviceIV.setTag(R.id.deviceIV, target);
        Picasso.get().load(imgurl).placeholder(holderRes).into(target);
        // The check uses the current list size, so the row that is last at bind time hides its
        // divider.
        if (position == (data.size() - 1)) {
            dividerView.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

}
