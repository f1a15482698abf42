/*
 * Fills a list with HouseBean listings, or with a single blank placeholder row when there is no
 * data. getCount sets mType, and getView and getItemViewType read it, so the list must call
 * getCount before it asks for views. Each row is filled by one of three branches chosen by
 * category: 5 for shops, 4 for parking spaces, and anything else for residential, apartment and
 * office listings. Each branch picks sale or rent labels, formats prices and turns 1-based codes
 * into text from string arrays loaded when the adapter is built. Last, the first image's thumbnail
 * is loaded with Glide and shown with rounded corners.
 */
package com.renvelor.brc.mvp.ui.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.renvelor.brc.mvp.bean.house.HouseBean;
import com.renvelor.brc.util.UiUtils;

import java.text.DecimalFormat;

/**
 * desc:【房源列表点适配器】
 */
public class HouseListAdapter extends BaseAdapter2<HouseBean> {

    /**
     * Layout names indexed by houseDoor - 1, so code 1 reads element 0.
     */
    private String[] mHouseLayoutList = UiUtils.getStringArray(R.array.house_layout);

    /**
     * 商铺楼层
     */
    private String[] mShopsFloorList = UiUtils.getStringArray(R.array.shops_floor);

    /**
     * 车位楼层
     */
    private String[] mFloorList = UiUtils.getStringArray(R.array.parking_space_floor);

    /**
     * 车位类型
     */
    private String[] mParkSpaceTypeList = UiUtils.getStringArray(R.array.parking_space_type);

    private String[] mCategoryList = UiUtils.getStringArray(R.array.category_type);

    /**
     * Always gives two decimals, so a total of 150 shows as "150.00" and a unit price of 15000 as
     * "15000.00".
     */
    private DecimalFormat mdFormat = new DecimalFormat("0.00");

    private Activity mActivity;

    private int mHouseType;

    public HouseListAdapter(int houseType) {
        this.mHouseType = houseType;
    }

    private int mType = 0;

    /**
     * Returns 1 when the data is empty, so the list still shows one row, the blank placeholder. It
     * also records in mType which kind of row getView must build.
     */
    @Override
    public int getCount() {
        if (getData().size() > 0) {
            mType = 1;
            return getData().size();
        } else {
            mType = 0;
            return 1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // mType was set by the last getCount call and applies to every position alike.
        if (mType == 0) { // 没有数据 数据为零
            return ViewHolder.get(convertView, parent, R.layout.common_data_blank, position).getConvertView();
        }else {
            // 有数据
            HouseBean item = getData().get(position);
            ViewHolder holder = ViewHolder.get(convertView, parent, R.layout.item_house, position);

            // The listener captures this call's position and holder, and it is set again each time
            // a recycled view is rebound.
            holder.getConvertView().setOnClickListener(v -> {
                if (mOnItemClickListener != null) {
                    mOnItemClickListener.onItemClick(holder, position);
                }
            });

            // Shop rows replace the layout text with a floor name and hide the tv3 and house-type
            // views.
            if (5 == item.category){ // 商铺

                holder.setViewVisible(R.id.tv3, false);

                // Floor codes are 1-based and valid from 1 to the array length. Any other value
                // leaves the text as it was, which may be a recycled row's text.
                if (mShopsFloorList.length >= item.shopsFloor && item.shopsFloor > 0) {
                    holder.setText(R.id.tv_house_layout, mShopsFloorList[item.shopsFloor - 1]);
                }

                // sign 0 means for sale and gets a blue tag; any other value means for rent and
                // gets a green tag.
                holder.setTextRes(R.id.tv_tag, item.sign == 0 ? R.string.string_sell : R.string.string_rent);
                holder.setBackgroundRes(R.id.tv_tag, item.sign == 0 ?
                        R.color.house_type_bg_blue : R.color.house_type_bg_green);
                // 隐藏房屋种类
                holder.setViewVisible(R.id.tv_house_type, false);
                if (item.renovationType == 1) {
                    holder.setText(R.id.tv_decoration, "有装修");
                } else {
                    holder.setText(R.id.tv_decoration, "无装修");
                }
                holder.setText(R.id.tv_title, item.title);
                holder.setText(R.id.tv_house_cover, item.acreage);

                // Sale prices are shown in units of ten thousand, and rents per month.
                holder.setText(R.id.tv_unit, item.sign == 0 ? "万" : "元/月");

                holder.setText(R.id.tv_location, item.cityName + "·" + item.areaName);

                if (item.sign == 0) {
                    try {
                        // Example: a price of 1500000 with acreage "100" gives a total of "150.00"
                        // and a unit price of round(1500000 / 100.0) = 15000, shown as
                        // "(¥15000.00元/m²)".
                        double p = ((double) item.price) / 10000;

                        String s = "" + mdFormat.format(Math.round(item.price / Float.parseFloat(item.acreage)));

                        holder.setText(R.id.tv_price_unit, "(\u00a5" + s + "元/m\u00b2)");
                        holder.setText(R.id.tv_price, mdFormat.format(p));

                    } catch (Exception e) {
                        // If acreage does not parse as a float, the exception is thrown before
                        // either setText call, so both price views keep their earlier text.
                        e.printStackTrace();
                    }
                } else {
                    holder.setText(R.id.tv_price, "" + item.price);
                    holder.setText(R.id.tv_price_unit, "");
                }
            } else if (4 == item.category) { // 车位

                // Parking rows have no decoration or area, so those views and their labels are
                // hidden.
                holder.setViewVisible(R.id.tv1, false);
                holder.setViewVisible(R.id.tv_decoration, false);
                holder.setViewVisible(R.id.tv_house_cover, false);
                holder.setViewVisible(R.id.tv_cover_unit, false);
                holder.setViewVisible(R.id.tv2, false);

                holder.setText(R.id.tv_location, item.cityName + "·" + item.areaName);

                holder.setTextRes(R.id.tv_tag, item.sign == 0 ? R.string.string_sell : R.string.string_rent);
                holder.setBackgroundRes(R.id.tv_tag, item.sign == 0 ?
                        R.color.house_type_bg_blue : R.color.house_type_bg_green);

                // Both parking lookups use 1-based codes with the same bounds check as the shop
                // floor.
                if (mFloorList.length >= item.parkingFloor && item.parkingFloor > 0) {
                    holder.setText(R.id.tv_house_type, mFloorList[item.parkingFloor - 1]);
                }

                if (mParkSpaceTypeList.length >= item.parkingType && item.parkingType > 0) {
                    holder.setText(R.id.tv_house_layout, mParkSpaceTypeList[item.parkingType - 1]);
                }

                holder.setText(R.id.tv_title, item.title);

                holder.setText(R.id.tv_unit, item.sign == 0 ? "万" : "元/月");
                // Parking rows never show a per-m² price, whether for sale or for rent.
                holder.setText(R.id.tv_price_unit, "");

                if (item.sign == 0) {
                    try {
                        double p = ((double) item.price) / 10000;
                        holder.setText(R.id.tv_price, mdFormat.format(p));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    holder.setText(R.id.tv_price, "" + item.price);
                }

            } else { // 住宅、公寓、写字楼

                // The item layout is shared by all categories and rows are recycled, so views
                // hidden by the shop or parking branch must be shown again here.
                holder.setViewVisible(R.id.tv1, true);
                holder.setViewVisible(R.id.tv_decoration, true);
                holder.setViewVisible(R.id.tv_house_cover, true);
                holder.setViewVisible(R.id.tv_cover_unit, true);
                holder.setViewVisible(R.id.tv2, true);
                holder.setViewVisible(R.id.tv3, true);
                holder.setViewVisible(R.id.tv_house_type, true);

                // This branch reads houseSign, sellPrice, sellTitle and houseArea instead of the
                // sign, price, title and acreage fields used for shops and parking.
                holder.setTextRes(R.id.tv_tag, item.houseSign == 0 ? R.string.string_sell : R.string.string_rent);
                holder.setBackgroundRes(R.id.tv_tag, item.houseSign == 0 ?
                        R.color.house_type_bg_blue : R.color.house_type_bg_green);

                if (1 == item.category) {
                    holder.setText(R.id.tv_house_type, "住宅");
                } else if (2 == item.category) {
                    holder.setText(R.id.tv_house_type, "公寓");
                } else if (3 == item.category) {
                    holder.setText(R.id.tv_house_type, "写字楼");
                }

                // 如果为出售，则显示总价及单价
                if (item.houseSign == 0) {
                    try {
                        // The unit price is set first, so a houseArea that does not parse leaves
                        // both the unit price and the total unchanged.
                        holder.setText(R.id.tv_price_unit, "(\u00a5" +
                                mdFormat.format(Math.round(item.sellPrice / Float.parseFloat(item.houseArea))) + "元/m\u00b2)");
                        double p = ((double) item.sellPrice) / 10000;
                        holder.setText(R.id.tv_price, mdFormat.format(p));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else { // 如果为出租的房源，则显示月租金
                    holder.setText(R.id.tv_tag, UiUtils.getString(R.string.string_rent));
                    holder.setBackgroundRes(R.id.tv_tag, R.color.house_type_bg_green);
                    holder.setText(R.id.tv_price, "" + item.sellPrice);
                    holder.setText(R.id.tv_price_unit, "");
                }
                holder.setText(R.id.tv_unit, item.houseSign == 0 ? "万" : "/月");

                holder.setText(R.id.tv_title, item.sellTitle);

                holder.setText(R.id.tv_location, item.cityName + "·" + item.areaName);

                int renovation = item.houseRenovation;

                // renovation 0 gives house_renovation1, 1 gives house_renovation3, and any other
                // value gives house_renovation2.
                holder.setText(R.id.tv_decoration, renovation == 0 ? UiUtils.getString(R.string.house_renovation1)
                        : (renovation == 1 ? UiUtils.getString(R.string.house_renovation3) : UiUtils.getString(R.string.house_renovation2)));

                holder.setText(R.id.tv_house_cover, item.houseArea);

                if (mHouseLayoutList.length >= item.houseDoor && item.houseDoor > 0) {
                    holder.setText(R.id.tv_house_layout, mHouseLayoutList[item.houseDoor - 1]);
                }
            }
            //装载图片
            String url = item.imgs != null && item.imgs.size() > 0 ? item.imgs.get(0).miniImage :
                    "";

            // The url is the first image's miniImage, or an empty string when the item has no
            // images.
            final ImageView imageView = (ImageView) holder.getView(R.id.iv_house_picture);

            RequestOptions options = new RequestOptions()
                    .placeholder(R.drawable.img_loading_pre_small_r8)
                    .error(R.drawable.img_loading_failed_small_r8);

            // The placeholder shows while the image loads, and the error drawable replaces it if
            // the load fails.
            Glide.with(UiUtils.getContext())
                    .asBitmap()
                    .load(url)
                    .apply(options)
                    .into(new BitmapImageViewTarget(imageView) {
                        @Override
                        public void setResource(Bitmap resource) {
                            // The plain bitmap is set first and is then replaced by a drawable
                            // with corner radius 8.
                            super.setResource(resource);
                            RoundedBitmapDrawable circularBitmapDrawable =
                                    RoundedBitmapDrawableFactory.create(AppContext.getInstance().getResources(), resource);
                            circularBitmapDrawable.setCornerRadius(8);
                            imageView.setImageDrawable(circularBitmapDrawable);
                        }
                    });
            return holder.getConvertView();
        }
    }

    /**
     * Returns the same type for every position, 0 for the blank row and 1 for listing rows, so the
     * list recycles views only within the matching type.
     */
    @Override
    public int getItemViewType(int position) {
        return mType;
    }

    /**
     * Two view types, so the blank layout and the listing layout are never recycled into each
     * other.
     */
    @Override
    public int getViewTypeCount() {
        return 2;
    }
}
