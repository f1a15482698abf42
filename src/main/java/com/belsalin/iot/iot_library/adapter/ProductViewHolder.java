/*
 * Binds one product row: it shows the product name, and a tap routes to the connect-config page
 * with the product key and group id, then posts an EventMessage on the default EventBus.
 * setProduct replaces the click listener on every bind, so a tap always uses the product last
 * bound to the row.
 */
package com.belsalin.iot.iot_library.adapter;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.aliyun.iot.aep.component.router.Router;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.entity.BRCProduct;
import com.belsalin.iot.iot_library.entity.EventMessage;

import org.greenrobot.eventbus.EventBus;

public class ProductViewHolder extends RecyclerView.ViewHolder {
    private View action;
    private TextView title;
    private View divideLine;
    private final String groupId;
    public ProductViewHolder(View itemView, String groupId) {
        super(itemView);
        this.groupId = groupId;
        action = itemView;
        title = (TextView) itemView.findViewById(R.id.deviceadd_product_list_product_title_tv);
        divideLine = itemView.findViewById(R.id.deviceadd_product_list_divide_line);
    }

    public void setProduct(BRCProduct p, int index, int size) {
        title.setText(p.getProductName());
        String pk = p.getProductKey();
        Log.e("","pk:"+ pk+"---- groupId"+groupId);
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转wifi
                Bundle bundle = new Bundle();
                bundle.putString("productKey", pk);
                bundle.putString("groupId", groupId);
                // The cast requires the row to have been inflated with an Activity context; with
                // any other context it throws ClassCastException.
                Activity activity = (Activity)v.getContext();
                Router.getInstance().toUrlForResult(activity, "link://router/connectConfig", 1092, bundle);
                EventBus.getDefault().post(new EventMessage(1010));
            }
        });

        // size counts the header too, so the last product sits at size - 1: with 3 products size
        // is 4, and only position 3 hides its divider.
        if(index == size - 1) {
            divideLine.setVisibility(View.GONE);
        } else {
            divideLine.setVisibility(View.VISIBLE);
        }
    }
}
