/*
 * Fills each row of a list of HouseBean listings, and mHouseType picks one of three layouts: 4
 * reads the parking fields, 5 the shop fields, and any other value the house fields. getView first
 * picks the status field for that mode and styles the status label. It then fills that mode's tag,
 * spec texts and price, and ends with the shared location text and the first image thumbnail. The
 * lookup arrays and the number format are set once in the constructor and are only read after
 * that.
 */
package com.renvelor.brc.mvp.ui.adapter;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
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

public class HouseSelfOutAdapter extends BaseAdapter2<HouseBean> {
    /**
     * Each lookup array is indexed by a 1-based code from the bean, so code n maps to entry n-1.
     */
    private String[] mFloorList;
    private String[] mHouseLayoutList;
    private String[] mShopsFloorList;
    private String[] mParkSpaceTypeList;
    private String[] mCategoryList;
    /**
     * Always prints two decimals, so 125 becomes "125.00" and 3.5 becomes "3.50".
     */
    private DecimalFormat mdFormat;
    /**
     * Fixed for the adapter's lifetime: 4 and 5 select the parking and shop branches in getView,
     * and every other value selects the house branch.
     */
    private int mHouseType;

    /**
     * The string arrays are read from resources here, so getView does not load them again for each
     * row.
     */
    public HouseSelfOutAdapter(int type) {
        mHouseLayoutList = UiUtils.getStringArray(R.array.house_layout);
        mShopsFloorList = UiUtils.getStringArray(R.array.shops_floor);
        mFloorList = UiUtils.getStringArray(R.array.parking_space_floor);
        mParkSpaceTypeList = UiUtils.getStringArray(R.array.parking_space_type);
        mCategoryList = UiUtils.getStringArray(R.array.category_type);
        mdFormat = new DecimalFormat("0.00");
        mHouseType = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final HouseBean bean = getData().get(position);

        final ViewHolder holder = ViewHolder.get(convertView, parent,
                R.layout.item_self_out_house, position);

        // Clicks go to the listener only when one is set, and they pass this row's holder and
        // position.
        holder.getConvertView().setOnClickListener(v -> {
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onItemClick(holder, position);
            }
        });

        // Each mode keeps its status in a different bean field, so the same three-way styling
        // below works for all of them.
        int status;
        if (mHouseType == 4) {
            status = bean.parkingStatus;
        } else if (mHouseType == 5) {
            status = bean.shopsStatus;
        } else {
            status = bean.houseStatus;
        }
        //设置状态信息
        int statusStr;
        Drawable drawableLeft;
        int processColor;
        // Only 0 and 1 are recognised; any other code, including a negative one, gets the invalid
        // text, colour and icon.
        if (status == 0) { //进行中
            statusStr = R.string.process_ing;
            drawableLeft = parent.getResources().getDrawable(R.drawable.waiting_icon);
            processColor = R.color.house_type_bg_green;
        } else if (status == 1) { //通过
            statusStr = R.string.process_deal;
            processColor = R.color.tab_text;
            drawableLeft = parent.getResources().getDrawable(R.drawable.finsh_icon);
        } else { //无效
            statusStr = R.string.process_invalid;
            processColor = R.color.text_unedit;
            drawableLeft = parent.getResources().getDrawable(R.drawable.unable_icon);
        }
        holder.setTextColorRes(R.id.tv_status, processColor);
        holder.setTextRes(R.id.tv_status, statusStr);
        holder.setDrawableLeft(R.id.tv_status, drawableLeft, 7);

        // Parking rows hide the decoration, area and related label views; the tag is blue with the
        // sell text when sign is 0, and green with the rent text otherwise.
        if (mHouseType == 4) {
            int sign =
                    bean.sign;//标记（车位求购/租赁）， 0：买/求购，1：卖/出租
            holder.setBackgroundRes(R.id.tv_tag,
                    sign == 0 ? R.color.house_type_bg_blue : R.color.house_type_bg_green);//租或卖的颜色
            holder.setViewVisible(R.id.tv1, false);
            holder.setViewVisible(R.id.tv_decoration, false);
            holder.setViewVisible(R.id.tv_house_cover, false);
            holder.setViewVisible(R.id.tv_cover_unit, false);
            holder.setViewVisible(R.id.tv2, false);
            holder.setTextRes(R.id.tv_tag,
                    sign == 0 ? R.string.string_sell : R.string.string_rent);
            // The guard keeps the 1-based code inside the array: with three entries, parkingFloor
            // 3 reads index 2, while 0 or 4 leaves the text unset.
            if (mFloorList.length >= bean.parkingFloor && bean.parkingFloor > 0) {
                holder.setText(R.id.tv_house_type, mFloorList[bean.parkingFloor - 1]);
            }
            if (mParkSpaceTypeList.length >= bean.parkingType && bean.parkingType > 0) {
                holder.setText(R.id.tv_house_layout, mParkSpaceTypeList[bean.parkingType - 1]);
            }
            holder.setText(R.id.tv_title, bean.title);
            holder.setText(R.id.tv_unit, sign == 0 ? "万" : "元/月");
            // Sale prices are divided by 10000 to match the 万 unit, so price 1250000 shows
            // "125.00"; rent prices are shown unconverted beside 元/月.
            if (sign == 0) { //买
                try {
                    double b = bean.price;
                    b /= 10000;
                    holder.setText(R.id.tv_price, mdFormat.format(b));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else { //租
                holder.setText(R.id.tv_price, bean.price + "");
            }
        } else if (mHouseType == 5) {
            int sign =
                    bean.sign;//标记（商铺求购/租赁）， 0：买/求购，1：卖/出租
            holder.setBackgroundRes(R.id.tv_tag,
                    sign == 0 ? R.color.house_type_bg_blue : R.color.house_type_bg_green);//租或卖的颜色
            // Shop rows hide tv3 and the type text, and take the floor label from the shop floor
            // array with the same 1-based guard.
            holder.setViewVisible(R.id.tv3, false);
            if (mShopsFloorList.length >= bean.shopsFloor && bean.shopsFloor >
                    0) {//商铺的楼层=shops_floor
                holder.setText(R.id.tv_house_layout, mShopsFloorList[bean.shopsFloor - 1]);
            }
            holder.setTextRes(R.id.tv_tag,
                    sign == 0 ? R.string.string_sell : R.string.string_rent);
            holder.setViewVisible(R.id.tv_house_type, false);
            if (bean.renovationType == 1) {//1有 其他显示无
                holder.setText(R.id.tv_decoration, "有装修");
            } else {
                holder.setText(R.id.tv_decoration, "无装修");
            }
            holder.setText(R.id.tv_title, bean.title);
            holder.setText(R.id.tv_house_cover, bean.acreage);
            holder.setText(R.id.tv_unit, sign == 0 ? "万" : "元/月");

            if (sign == 0) { //买
                try {
                    // The per-square-metre price is rounded to a whole number before formatting,
                    // so it always ends in .00: price 1000000 over acreage "80" gives
                    // "(¥12500.00元/m²)". If acreage is not numeric, parseFloat throws before
                    // tv_price is set, so the sale price text is skipped as well.
                    holder.setText(R.id.tv_price_unit,
                            "(¥" + mdFormat.format(Math.round((float) bean.price /
                                    Float.parseFloat(bean.acreage))) + "元/m²)");
                    double b = bean.price;
                    b /= 10000;
                    holder.setText(R.id.tv_price, mdFormat.format(b) + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else { //租
                holder.setText(R.id.tv_price_unit, "");
                holder.setText(R.id.tv_price, bean.price + "");
            }
        } else {
            int sign =
                    bean.houseSign;//标记（房屋求购/租赁）， 0：买/求购，1：卖/出租
            holder.setBackgroundRes(R.id.tv_tag,
                    sign == 0 ? R.color.house_type_bg_blue : R.color.house_type_bg_green);//租或卖的颜色
            // The category code first sets a fixed label, but when parkingType is within the
            // category array that label is overwritten by the array entry.
            if (1 == bean.category) {
                holder.setText(R.id.tv_house_type, "住宅");
            } else if (2 == bean.category) {
                holder.setText(R.id.tv_house_type, "公寓");
            } else if (3 == bean.category) {
                holder.setText(R.id.tv_house_type, "写字楼");
            }
            holder.setTextRes(R.id.tv_tag,
                    sign == 0 ? R.string.string_sell : R.string.string_rent);
            if (mCategoryList.length >= bean.parkingType && bean.parkingType > 0) {
                holder.setText(R.id.tv_house_type, mCategoryList[bean.parkingType - 1]);
            }
            if (mHouseLayoutList.length >= bean.houseDoor && bean.houseDoor > 0) {
                holder.setText(R.id.tv_house_layout, mHouseLayoutList[bean.houseDoor - 1]);
            }

            // A value of 0 maps to house_renovation1, 1 maps to house_renovation3, and any other
            // value maps to house_renovation2.
            int stype = bean.houseRenovation;
            holder.setTextRes(R.id.tv_decoration,
                    stype == 0 ? R.string.house_renovation1 : (stype == 1 ? R.string
                            .house_renovation3 : R.string.house_renovation2));

            holder.setText(R.id.tv_title, bean.sellTitle);
            holder.setText(R.id.tv_unit, sign == 0 ? "万" : "元/月");
            holder.setText(R.id.tv_house_cover, bean.houseArea);

            if (sign == 0) { //买
                try {
                    // Unlike the shop branch, this unit price is not rounded: sellPrice 1000000
                    // over houseArea "30" shows "(¥33333.33元/m²)".
                    holder.setText(R.id.tv_price_unit,
                            "(¥" + mdFormat.format((float) bean.sellPrice /
                                    Float.parseFloat(bean.houseArea)) + "元/m²)");
                    double b = bean.sellPrice;
                    b /= 10000;
                    holder.setText(R.id.tv_price, mdFormat.format(b) + "");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else { //租
                holder.setText(R.id.tv_price_unit, "");
                holder.setText(R.id.tv_price, bean.sellPrice + "");
            }
        }
        holder.setText(R.id.tv_location, bean.cityName + "·" +
                bean.areaName);
        // Stays empty when the bean has no images; otherwise it takes the first image's miniImage.
        String url = "";
        if (bean.imgs != null && bean.imgs.size() > 0) {
            url = bean.imgs.get(0).miniImage;
        }
        final ImageView icon = (ImageView) holder.getView(R.id.iv_house_picture);
        final RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.img_loading_pre_small_r8) //设置占位图
                .error(R.drawable.img_loading_failed_small_r8);
        // Loads the image as a Bitmap so the custom target's setResource receives a Bitmap it can
        // wrap.
        Glide.with(UiUtils.getContext())
                .asBitmap()
                .load(url)
                .into(new BitmapImageViewTarget(icon) {
                    @Override
                    public void setResource(Bitmap resource) {
                        // The default target sets the plain bitmap first, and then a
                        // RoundedBitmapDrawable wrapping the same bitmap, with a corner radius of
                        // 8 pixels, replaces it.
                        super.setResource(resource);
                        RoundedBitmapDrawable circularBitmapDrawable =
                                RoundedBitmapDrawableFactory.create(AppContext.getInstance()
                                        .getResources(),
                                        resource);
                        circularBitmapDrawable.setCornerRadius(8);
                        icon.setImageDrawable(circularBitmapDrawable);
                    }

                });
        return holder.getConvertView();

    }

}
