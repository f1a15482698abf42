/*
 * Shows each recommended listing as one clickable row whose background image is loaded from the
 * item's url.
 */
package com.renvelor.brc.mvp.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.renvelor.brc.R;
import com.renvelor.brc.mvp.bean.house.HouseRecommendListBean;
import com.renvelor.brc.util.UiUtils;

/**
 * <pre>
 *     desc   : 推荐房源适配器
 * </pre>
 */
public class HouseRecommendAdapter extends BaseAdapter2<HouseRecommendListBean> {
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HouseRecommendListBean item = getData().get(position);

        ViewHolder holder = ViewHolder.get(convertView, parent, R.layout.item_house_recommend, position);

        holder.getConvertView().setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(holder, position);
            }
        });

        ImageView ivBg = (ImageView) holder.getView(R.id.iv_bg);

        // Glide loads the image straight into the row's ImageView, with no placeholder or error
        // drawable set.
        Glide.with(UiUtils.getContext())
                .load(item.url)
                .into(ivBg);

        return holder.getConvertView();
    }
}
