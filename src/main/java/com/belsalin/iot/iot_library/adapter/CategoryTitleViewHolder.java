/*
 * A SettableViewHolder whose setData ignores every argument, so rows keep their inflated layout
 * unchanged.
 */
package com.belsalin.iot.iot_library.adapter;

import android.view.View;

public class CategoryTitleViewHolder extends SettableViewHolder {

    public CategoryTitleViewHolder(View itemView) {
        super(itemView);
    }

    @Override
    public void setData(Object item, int position, int subPosition) {

    }
}
