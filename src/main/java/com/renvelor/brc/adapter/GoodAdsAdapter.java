/*
 * Shows ad images as fixed-size tiles in a two-column grid and opens the ad's target when a tile
 * is tapped. The constructor reads the screen width and derives the tile size once; convert
 * applies that size to each item view before Glide loads the image.
 */
package com.renvelor.brc.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.AdInfo;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.DesityUtils;

import java.util.List;

public class GoodAdsAdapter extends BaseQuickAdapter<AdInfo, BaseViewHolder> {
    private Context mContext;
    private int mWidth;
    private int mHeight;
    private int mScreenWidth;

    public GoodAdsAdapter(Context context, List<AdInfo> list, int layoutId) {
        super(layoutId, list);
        this.mContext = context;
        mScreenWidth = AppUtils.getWidth(context);
        initSize();
    }

    private void initSize() {
        // Each tile is half of the screen width minus 25dp of spacing, at half that height; for
        // example, if 25dp converts to 75px on a 1080px screen, a tile is (1080 - 75) / 2 = 502px
        // wide and 251px high.
        mWidth = (mScreenWidth - DesityUtils.dip2px(mContext, 25f)) / 2;
        mHeight = mWidth * 1 / 2;
    }

    @Override
    public void convert(BaseViewHolder holder, AdInfo info) {
        // Overwriting the item view's layout params forces every tile to the precomputed size,
        // whatever the layout file declares.
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        lp.width = mWidth;
        lp.height = mHeight;
        holder.itemView.setLayoutParams(lp);

        Glide.with(mContext).load(info.imgUrl).into((ImageView) holder.getView(R.id.iv_item));

        // The context is cast to Activity for openUrl, so the adapter must be built with an
        // Activity. A tap also submits a count with the same fixed codes that the other ad
        // adapters use.
        holder.itemView.setOnClickListener(v -> {
            // 广告点击
            AppUtils.openUrl((Activity) mContext, info.mainTitle, info.url, info.urlType,
                    true, "00030", "/00/00000/00030");
            ApiClient.getInstance().submitCountData("1", "20", null);
        });

    }
}
