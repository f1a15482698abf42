/*
 * Binds AdInfo items into a BaseQuickAdapter list and loads each image with Glide. Each row is
 * sized from the screen width, measured once in the constructor. convert runs for each bound item
 * and sets only the size, title and picture.
 */
package com.renvelor.brc.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvelor.brc.R;
import com.renvelor.brc.bean.AdInfo;
import com.renvelor.brc.util.AppUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class XfjAdsAdapter extends BaseQuickAdapter<AdInfo, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    private int mScreenWidth;
    private Context mContext;

    public XfjAdsAdapter(Context context, List<AdInfo> data, int layoutResId) {
        super(layoutResId, data);
        this.mContext = context;
        mScreenWidth = AppUtils.getWidth(context);
    }

    @Override
    public void convert(BaseViewHolder helper, AdInfo item) {
        if (PatchProxy.proxy(new Object[]{helper, item}, this, changeQuickRedirect, false, 242,
                new Class[]{BaseViewHolder.class, AdInfo.class}, void.class).isSupported) {
            return;
        }
        // Each item is sized to three quarters of the screen width with a 2:1 aspect; with integer
        // math a 1080-pixel screen gives 810 by 405. The existing layout params are changed in
        // place, so they must be non-null by the time convert runs.
        ViewGroup.LayoutParams params = helper.itemView.getLayoutParams();
        params.width = mScreenWidth * 3 / 4;
        params.height = params.width * 1 / 2;
        helper.itemView.setLayoutParams(params);
        helper.<TextView>getView(R.id.tv_title).setText(item.mainTitle);
        Glide.with(mContext).load(item.imgUrl).into(helper.<ImageView>getView(R.id.iv_item));
    }
}
