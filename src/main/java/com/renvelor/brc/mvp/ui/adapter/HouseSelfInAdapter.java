/*
 * Lists a user's buy and rent requests. Each row shows a buy or rent tag, a price range, a status
 * with its own colour and icon, and the requested city and area. The price range text comes from
 * one of six string arrays, chosen by category and by sign, where sign 1 means buying and any
 * other value means renting.
 */
package com.renvelor.brc.mvp.ui.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import com.renvelor.brc.R;
import com.renvelor.brc.mvp.bean.house.HouseRentSellIn;
import com.renvelor.brc.util.UiUtils;

import java.text.SimpleDateFormat;

/**
 * 我的需求适配器
 */
public class HouseSelfInAdapter extends BaseAdapter2<HouseRentSellIn> {

    /**
     * Sale price range labels for residential, apartment and office requests.
     */
    private final String[] PRICE_SELL_RANGE = UiUtils.getStringArray(R.array.price_sell_range); // 价格范围

    private final String[] PRICE_RENT_RANGE = UiUtils.getStringArray(R.array.price_rent_range); // 价格范围


    // 车位出售价
    private final String[] PAKING_PRICE_SELL_RANGE = UiUtils.getStringArray(R.array.parking_space_sell_price);
    // 车位租金价格
    private final String[] PAKING_PRICE_RENT_RANGE = UiUtils.getStringArray(R.array.parking_space_rent_price);

    // 商铺出售价
    private final String[] SHOPS_PRICE_SELL_RANGE = UiUtils.getStringArray(R.array.shops_sell_price);
    // 商铺租金
    private final String[] SHOPS_PRICE_RENT_RANGE = UiUtils.getStringArray(R.array.price_rent_range);

    private SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        HouseRentSellIn  item = getData().get(position);

        ViewHolder holder = ViewHolder.get(convertView, parent, R.layout.item_self_in_house,
                position);

        holder.getConvertView().setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(holder, position);
            }
        });

        // 求购/求租
        holder.setText(R.id.tv_tag, item.sign == 1 ? UiUtils.getString(R.string.string_sell_qiu) : UiUtils.getString(R.string.string_rent_qiu));

        // Starts empty so that an unknown category fails the bounds check below and sets no price
        // text.
        String[] prices = {};

        if (item.category == 1 || item.category == 2 || item.category == 3) { // 住宅、公寓、写字楼
            if (item.sign == 1) {
                prices = PRICE_SELL_RANGE;
            } else {
                prices = PRICE_RENT_RANGE;
            }
        } else if (item.category == 4) { // 车位
            if (item.sign == 1) {
                prices = PAKING_PRICE_SELL_RANGE;
            } else {
                prices = PAKING_PRICE_RENT_RANGE;
            }
        } else if (item.category == 5) { // 商铺
            if (item.sign == 1) {
                prices = SHOPS_PRICE_SELL_RANGE;
            } else {
                prices = SHOPS_PRICE_RENT_RANGE;
            }
        }

        // 价格范围
        if (prices.length >= item.priceRange && item.priceRange > 0) {
            // priceRange 9 reads prices[8], while any other valid value n from 1 to 8 reads
            // prices[n], so priceRange 3 shows prices[3].
            if (item.priceRange == 9) {
                holder.setText(R.id.tv_price, "价格范围：" + prices[item.priceRange - 1]);
            } else {
                holder.setText(R.id.tv_price, "价格范围：" + prices[item.priceRange]);
            }

        }
        holder.setBackgroundRes(R.id.tv_tag, item.sign == 1 ?
                R.color.house_type_bg_blue : R.color.house_type_bg_green);

        // customersStatus 0 means in progress (green, waiting icon) and 1 means dealt (blue,
        // finish icon); any other value is treated as invalid (dark, unable icon).
        int statusTxtColor = 0;
        Drawable drawable = null;

        int customersStatus = item.customersStatus;

        int statusRes = 0;

        if (customersStatus == 0) {
            statusRes = R.string.process_ing;
            drawable = parent.getResources().getDrawable(R.drawable.waiting_icon);

            statusTxtColor = R.color.house_type_bg_green;
        } else if (customersStatus == 1) {
            statusRes = R.string.process_deal;
            statusTxtColor = R.color.common_color_blue;

            drawable = parent.getResources().getDrawable(R.drawable.finsh_icon);
        } else {
            statusRes = R.string.process_invalid;
            statusTxtColor = R.color.common_color_dark;

            drawable = parent.getResources().getDrawable(R.drawable.unable_icon);
        }

        holder.setTextColorRes(R.id.tv_status, statusTxtColor);
        holder.setTextRes(R.id.tv_status, statusRes);

        holder.setText(R.id.tv_title, item.title);

        // The status icon is drawn to the left of the status text.
        holder.setDrawableLeft(R.id.tv_status, drawable, 8);

        holder.setText(R.id.tv_location, "要求区域：" + item.cityName + "·" + item.areaName);

        return holder.getConvertView();
    }
}
