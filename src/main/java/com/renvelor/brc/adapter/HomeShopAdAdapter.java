/*
 * Shows a list of shop ad banners, with each image's height derived from a given width and titles
 * shown optionally. getView recycles rows through ShopHolder, shows or hides the titles according
 * to isFromHomepage, sizes the image and loads its first URL, then wires a click that logs an
 * analytics event, opens the ad and submits a count.
 */
package com.renvelor.brc.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belsalin.community.utils.PhotoLoadUtil;
import com.belsalin.community.utils.Utils;
import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.AdInfo;
import com.renvelor.brc.util.AppUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 适配器
 */
public class HomeShopAdAdapter extends BaseAdapter {

    /**
     * Used to inflate rows and also as the Activity that openUrl and the analytics event need.
     */
    public Activity context;
    /**
     * Reference width in pixels from which each banner's height is derived.
     */
    public int width;

    public ArrayList<AdInfo> adInfoList;
    /**
     * When true, the title and subtitle are hidden so that only the image shows.
     */
    private boolean isFromHomepage;

    public HomeShopAdAdapter(Activity context, ArrayList<AdInfo> adInfoList, int width, boolean isFromHomepage) {
        super();
        this.context = context;
        this.adInfoList = adInfoList;
        this.width = width;
        this.isFromHomepage = isFromHomepage;
    }

    @Override
    public int getCount() {
        return adInfoList.size();
    }

    @Override
    public AdInfo getItem(int position) {
        return adInfoList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A row and its holder are built only when no view is supplied for reuse; later binds read
        // the cached views from the tag.
        if (convertView == null) {
            ShopHolder holder = new ShopHolder();
            View view = LayoutInflater.from(context).inflate(R.layout.home_shop_ads_item, null);
            holder.ad_title = (TextView) view.findViewById(R.id.ad_title);
            holder.ad_content = (TextView) view.findViewById(R.id.ad_content);
            holder.ad_image = (ImageView) view.findViewById(R.id.ad_image);
            view.setTag(holder);
            convertView = view;
        }

        ShopHolder holder = (ShopHolder) convertView.getTag();

        // Visibility is set in both branches on every bind, so a reused row always matches the
        // adapter's mode.
        if (isFromHomepage) {
            holder.ad_title.setVisibility(View.GONE);
            holder.ad_content.setVisibility(View.GONE);
        } else {
            holder.ad_title.setVisibility(View.VISIBLE);
            holder.ad_content.setVisibility(View.VISIBLE);
            holder.ad_title.setText(getItem(position).mainTitle);
            holder.ad_content.setText(getItem(position).subTitle);
        }

        // The cast requires ad_image to sit inside a LinearLayout; any other parent would throw
        // ClassCastException.
        android.widget.LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) holder.ad_image
                .getLayoutParams();
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        // Integer arithmetic: a width of 1080 gives 1080 * 8 / 15 = 576px of height, and FIT_XY
        // then stretches the image to fill that box.
        lp.height = width * 8 / 15;// 使用比例8:15
        holder.ad_image.setLayoutParams(lp);
        holder.ad_image.setScaleType(ImageView.ScaleType.FIT_XY);
        holder.ad_image.setBackgroundColor(0xFFFFFFFF);
        // A new listener is attached on every bind and captures the current position, so a reused
        // row opens the ad it now shows.
        holder.ad_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The analytics event is sent first, then the ad opens, then the count is
                // submitted with the same codes the other ad adapters use.
                MobclickAgent.onEvent(context, "banner_5");//发送事件
                AppUtils.openUrl(context, getItem(position).mainTitle, getItem(position).url, getItem(position).urlType, true, "00030", "/00/00000/00030"
                );
                ApiClient.getInstance().submitCountData("1", "20", null);

            }
        });

        // Only the single URL that Utils.getFirstUrl returns from imgUrl is loaded, with
        // common_white_bg passed as the drawable argument.
        PhotoLoadUtil.loadImageView(Utils.getFirstUrl(getItem(position).imgUrl),
                holder.ad_image, R.drawable.common_white_bg);

        return convertView;
    }

    /**
     * Being a static class, the holder keeps no reference to the adapter.
     */
    public static class ShopHolder {
        public TextView ad_title;
        public TextView ad_content;
        public ImageView ad_image;
    }
}
