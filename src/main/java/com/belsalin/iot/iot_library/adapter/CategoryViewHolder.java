/*
 * Binds one BRCCategory to a category row: its name, its image loaded through Glide, and a divider
 * hidden on the last row. Tapping the row opens AddEquipmentChildActivity when the category has
 * children, passing the children list. Otherwise it opens ProductListActivity. Both intents carry
 * the category name and id plus the groupId and roomId given to the constructor.
 */
package com.belsalin.iot.iot_library.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.activity.AddEquipmentActivity;
import com.belsalin.iot.iot_library.activity.AddEquipmentChildActivity;
import com.belsalin.iot.iot_library.activity.ProductListActivity;
import com.belsalin.iot.iot_library.entity.BRCCategory;
import com.belsalin.iot.iot_library.util.L;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.Serializable;

public class CategoryViewHolder extends SettableViewHolder{

    private ImageView logo;

    private TextView title;

    private View divideLine;

    private View action;

    /**
     * groupId and roomId are fixed per holder and forwarded unchanged to whichever screen a tap
     * opens.
     */
    private final String groupId;

    private final String roomId;

    public CategoryViewHolder(View itemView, String groupId, String roomId) {
        super(itemView);
        this.groupId = groupId;
        this.roomId = roomId;
        action = itemView;
        logo = (ImageView) itemView.findViewById(R.id.deviceadd_category_list_catogory_logo_iv);
        title = (TextView) itemView.findViewById(R.id.deviceadd_category_list_category_title_tv);
        divideLine = itemView.findViewById(R.id.deviceadd_category_list_divide_line);
    }

    @Override
    public void setData(Object item, int position , int size) {

        // Items of any other type are ignored, so a recycled row keeps whatever it last showed.
        if (!(item instanceof BRCCategory)) return;
        final BRCCategory category = (BRCCategory) item;
        title.setText(category.getName());
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.device_add_place_holder)
                .error(R.drawable.device_add_place_holder);
        L.d("category image : " + category.getImageUrl());
        // The view's context is cast to AddEquipmentActivity, so this holder only works inside
        // that activity; any other host throws ClassCastException.
        Glide.with((AddEquipmentActivity) logo.getContext()).load(category.getImageUrl()).apply(options).into(logo);
        // The listener is replaced on every bind so a recycled row opens the category it currently
        // shows, not an earlier one.
        action.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null or empty children list both lead to the product list branch.
                if (category.getChildren() != null && category.getChildren().size() > 0) {
                    Intent intent = new Intent((AddEquipmentActivity) view.getContext(), AddEquipmentChildActivity.class);
                    L.e("category key: " + category.getId() + "category name: " + category.getName());
                    intent.putExtra("args_key_category_name", category.getName());
                    intent.putExtra("args_key_category_key", category.getId());
                    intent.putExtra("groupId",groupId);
                    intent.putExtra("roomId",roomId);
                    // The list is cast to Serializable, so it must be a serializable
                    // implementation with serializable elements; otherwise the cast or the intent
                    // fails.
                    intent.putExtra("list", (Serializable) category.getChildren());
                    view.getContext().startActivity(intent);
                } else {
                    Intent intent = new Intent((AddEquipmentActivity) view.getContext(), ProductListActivity.class);
                    L.e("category key: " + category.getId() + "category name: " + category.getName());
                    intent.putExtra("args_key_category_name", category.getName());
                    intent.putExtra("args_key_category_key", category.getId());
                    intent.putExtra("groupId",groupId);
                    intent.putExtra("roomId",roomId);
                    view.getContext().startActivity(intent);
                }
            }
        });
        // Only the last row hides its divider. For example, with size 5, position 4 gets GONE and
        // positions 0 to 3 get VISIBLE.
        if (position == (size - 1)) {
            divideLine.setVisibility(View.GONE);
        } else {
            divideLine.setVisibility(View.VISIBLE);
        }
    }

}
