/*
 * Shows the devices of a DeviceResponse in a BaseQuickAdapter list, with each row showing a name
 * and an icon loaded by Glide. The Glide request builder is built once in the constructor with
 * shared options and reused for every row.
 */
package com.belsalin.iot.iot_library.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.entity.DeviceResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DeviceShareAdapter extends BaseQuickAdapter<DeviceResponse.Device, BaseViewHolder> {

    private final RequestBuilder<Drawable> builder;

    public DeviceShareAdapter(List<DeviceResponse.Device> data, Context context) {
        super(R.layout.list_item_device, data);
        // A failed load or a null image URL shows the device placeholder, and images are scaled to
        // fit inside the view.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.device_placeholder)
                .fallback(R.drawable.device_placeholder)
                .centerInside();
        builder = Glide.with(context).asDrawable().apply(options);
    }

    @Override
    protected void convert(BaseViewHolder helper, DeviceResponse.Device item) {
        // Only a null nick name falls back to the product name; an empty one is shown as it is.
        if (item.nickName != null) {
            helper.setText(R.id.name, item.nickName);
        } else {
            helper.setText(R.id.name, item.productName);
        }
        builder.load(item.categoryImage).into((ImageView) helper.getView(R.id.icon));
    }
}
