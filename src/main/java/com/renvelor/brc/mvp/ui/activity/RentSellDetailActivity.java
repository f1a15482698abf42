/*
 * Shows one rent-or-sell request taken from the launching intent and lets the user dial the phone
 * number attached to it. initView reads the HouseRentSellIn extra and fills the bound views from
 * it. Category sets the title, sign sets the tag, and isRob sets the broker block. The price text
 * comes from a range array chosen by category and sign, and customersStatus sets the status text,
 * colour and icon. The call icon and the call button both open the dialer with the same number,
 * and both depend on the request that initView stored.
 */
package com.renvelor.brc.mvp.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.renvelor.brc.R;
import com.renvelor.brc.mvp.bean.house.HouseRentSellIn;
import com.renvelor.brc.mvp.presenter.base.IPresenter;
import com.renvelor.brc.mvp.ui.activity.base.BaseActivity2;
import com.renvelor.brc.util.UiUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.text.SimpleDateFormat;
import java.util.Date;

public class RentSellDetailActivity extends BaseActivity2 {
    /**
     * Passed to PatchProxy.proxy by initView and both click handlers to decide whether each call
     * is taken over.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_tag)
    TextView tvTag;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_detail_title)
    TextView tvDetailTitle;
    @BindView(R.id.tv_location)
    TextView tvLocation;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.rl_content)
    LinearLayout rlContent;
    @BindView(R.id.tv_publish_explain)
    TextView tvPublishExplain;
    @BindView(R.id.tv_public_time)
    TextView tvPublicTime;
    @BindView(R.id.tv_quick_time2)
    TextView tvQuickTime2;
    @BindView(R.id.ll_time2)
    LinearLayout llTime2;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_renter_tel)
    TextView tvRenterTel;
    @BindView(R.id.ll_top)
    LinearLayout llTop;
    @BindView(R.id.iv_call)
    ImageView ivCall;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.ll_broker_info)
    LinearLayout llBrokerInfo;
    @BindView(R.id.btn_call)
    Button btnCall;
    /**
     * Request read from the "id" extra in initView, then used by each later step and by both click
     * handlers.
     */
    private HouseRentSellIn mHouseRentSellIn;

    /**
     * Formats millisecond timestamps as year.month.day, with zero-padded month and day.
     */
    private final SimpleDateFormat mSimpleDateFormat3 = new SimpleDateFormat("yyyy.MM.dd");


    /**
     * Price label tables indexed by priceRange. initView picks one by category and sign.
     */
    private final String[] PRICE_SELL_RANGE = UiUtils.getStringArray(R.array.price_sell_range);

    private final String[] PRICE_RENT_RANGE = UiUtils.getStringArray(R.array.price_rent_range);

    private final String[] PAKING_PRICE_SELL_RANGE = UiUtils.getStringArray(R.array.parking_space_sell_price);

    private final String[] PAKING_PRICE_RENT_RANGE = UiUtils.getStringArray(R.array.parking_space_rent_price);
    private final String[] SHOPS_PRICE_SELL_RANGE = UiUtils.getStringArray(R.array.shops_sell_price);
    private final String[] SHOPS_PRICE_RENT_RANGE = UiUtils.getStringArray(R.array.price_rent_range);

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1964, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        Intent intent = getIntent();
        if (intent != null) {
            mHouseRentSellIn = (HouseRentSellIn) intent.getSerializableExtra("id");
            // Category 1 to 3 share one title, 4 has its own, and any other value gets a third.
            if (mHouseRentSellIn.category == 1 || mHouseRentSellIn.category == 2 || mHouseRentSellIn.category == 3) {
                tvTitle.setText("我的房源");
            } else if (mHouseRentSellIn.category == 4) {
                tvTitle.setText("我的车位");
            } else {
                tvTitle.setText("我的商铺");
            }
        }

        // A sign of 1 picks the blue background and string_sell_qiu. Any other value picks green
        // and string_rent_qiu.
        tvTag.setBackgroundResource(mHouseRentSellIn.sign == 1 ? R.color.house_type_bg_blue : R.color.house_type_bg_green);
        tvTag.setText(mHouseRentSellIn.sign == 1 ? R.string.string_sell_qiu : R.string.string_rent_qiu);
        tvPublicTime.setText(mSimpleDateFormat3.format(new Date(mHouseRentSellIn.creationTime)));
        // When isRob is 1, the top block and call button appear, with the name and number.
        // Otherwise those views, the name, the icon, tv1 and the deal time are hidden.
        if (mHouseRentSellIn.isRob == 1) {//接单了
            llTop.setVisibility(View.VISIBLE);
            btnCall.setVisibility(View.VISIBLE);
            tvName.setText("经纪人：" + mHouseRentSellIn.name);
            tvRenterTel.setText(mHouseRentSellIn.phone);
            tvRenterTel.setTextColor(getResources().getColor(R.color.common_color_blue));
            // The deal time appears only when the request was taken and customersStatus is 1.
            // dealTime is read as milliseconds.
            if (mHouseRentSellIn.customersStatus == 1) {
                tvQuickTime2.setVisibility(View.VISIBLE);
                tvQuickTime2.setText("成交时间：" + mSimpleDateFormat3.format(new Date(mHouseRentSellIn.dealTime)));
            }
        } else {
            llTop.setVisibility(View.GONE);
            tvName.setVisibility(View.GONE);
            ivCall.setVisibility(View.GONE);
            tv1.setVisibility(View.GONE);
            btnCall.setVisibility(View.GONE);
            tvQuickTime2.setVisibility(View.GONE);
        }
        // Starts empty, so a category outside 1 to 5 fails the length check below and leaves
        // tvPrice unchanged.
        String[] array = new String[]{};
        if (mHouseRentSellIn.category == 1 || mHouseRentSellIn.category == 2 || mHouseRentSellIn.category == 3) {
            if (mHouseRentSellIn.sign == 1) {
                array = PRICE_SELL_RANGE;
            } else array = PRICE_RENT_RANGE;
        } else if (mHouseRentSellIn.category == 4) {
            if (mHouseRentSellIn.sign == 1) {
                array = PAKING_PRICE_SELL_RANGE;
            } else array = PAKING_PRICE_RENT_RANGE;
        } else if (mHouseRentSellIn.category == 5) {
            if (mHouseRentSellIn.sign == 1) {
                array = SHOPS_PRICE_SELL_RANGE;
            } else array = SHOPS_PRICE_RENT_RANGE;
        }
        // Accepted values run from 1 to the array length. The value 9 reads the entry before it,
        // while other values read their own index: 3 shows array[3] and 9 shows array[8]. Zero,
        // negative or larger values leave the price text as it was.
        if (array.length >= mHouseRentSellIn.priceRange && mHouseRentSellIn.priceRange > 0) {
            if (mHouseRentSellIn.priceRange == 9) {
                tvPrice.setText("价格范围：" + array[mHouseRentSellIn.priceRange - 1]);
            } else tvPrice.setText("价格范围：" + array[mHouseRentSellIn.priceRange]);
        }
        // Every branch below overwrites these starting values, except that colorChild keeps green
        // when the status is 0.
        int textChild = R.string.process_ing;
        int colorChild = R.color.house_type_bg_green;
        Drawable drawChild;
        // customersStatus 0, 1 and any other value each pick their own string, colour and icon;
        // the icon is drawn to the left of the status text.
        if (mHouseRentSellIn.customersStatus == 0) {
            textChild = R.string.process_ing;
            drawChild = getResources().getDrawable(R.drawable.waiting_icon);
        } else if (mHouseRentSellIn.customersStatus == 1) {
            textChild = R.string.process_deal;
            colorChild = R.color.common_color_blue;
            drawChild = getResources().getDrawable(R.drawable.finsh_icon);
        } else {
            textChild = R.string.process_invalid;
            colorChild = R.color.common_color_dark;
            drawChild = getResources().getDrawable(R.drawable.unable_icon);
        }
        tvStatus.setTextColor(UiUtils.getColor(colorChild));
        tvStatus.setText(UiUtils.getString(textChild));
        tvDetailTitle.setText(mHouseRentSellIn.title);
        tvStatus.setCompoundDrawablesWithIntrinsicBounds(drawChild, null, null, null);
        // The gap between the icon and the text is 8 pixels.
        tvStatus.setCompoundDrawablePadding(8);
        tvLocation.setText("要求区域：" + mHouseRentSellIn.cityName + "•" + mHouseRentSellIn.areaName);
        // A null or empty explain shows a placeholder after a single line break. Otherwise the
        // text follows a blank line.
        if (TextUtils.isEmpty(mHouseRentSellIn.explain))
            tvPublishExplain.setText("需求说明：\n" + "无");
        else tvPublishExplain.setText("需求说明：" + "\n\n" + mHouseRentSellIn.explain);
    }
    
    /**
     * Opens the dialer with the request's number already filled in; ACTION_DIAL does not place the
     * call itself. Nothing happens when the number is null or empty.
     */
    @OnClick(R.id.iv_call)
    public void call() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1965, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(mHouseRentSellIn.phone)) {
            Uri uri = Uri.parse("tel:" + mHouseRentSellIn.phone);
            Intent it = new Intent(Intent.ACTION_DIAL, uri);
            startActivity(it);
        }
    }
    
    @Override
    public int getLayoutId() {
        // Layout whose ids the @BindView fields above refer to.
        return R.layout.activity_rent_sell_detail;
    }

    @Override
    public IPresenter createPresenter() {
        // No presenter is supplied, since all content comes from the intent extra.
        return null;
    }
    
    /**
     * Dials the same way as call(), but for the button that is visible only when isRob is 1.
     */
    @OnClick(R.id.btn_call)
    public void onViewClicked() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1966, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        if (!TextUtils.isEmpty(mHouseRentSellIn.phone)) {
            Uri uri = Uri.parse("tel:" + mHouseRentSellIn.phone);
            Intent it = new Intent(Intent.ACTION_DIAL, uri);
            startActivity(it);
        }
    }
}
