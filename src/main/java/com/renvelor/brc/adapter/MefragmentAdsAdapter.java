/*
 * Fills each ad row for a BaseQuickAdapter list. convert sizes the row's image to two fifths of
 * the given width, adds dp-based margins, and loads the ad's imgUrl with Glide using rounded
 * corners. The untyped convert override casts each item to AdInfo and calls the typed one.
 */
package com.renvelor.brc.adapter;

import android.content.Context;
import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvelor.brc.R;
import com.renvelor.brc.bean.AdInfo;
import com.renvelor.brc.util.DesityUtils;
import com.renvelor.brc.widget.GlideRoundTransform;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class MefragmentAdsAdapter extends BaseQuickAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    Context mContext;
    private int width;
    /**
     * width is in pixels and sets the image height. The layout given by layoutResId must contain
     * iv_itme.
     */
    public MefragmentAdsAdapter(int layoutResId, @Nullable List<AdInfo> data,Context context,int width) {
        super(layoutResId, data);
        this.mContext=context;
        this.width=width;
    }

    @Override
    public void convert(BaseViewHolder helper, Object item) {
        if (PatchProxy.proxy(new Object[]{helper, item}, this, changeQuickRedirect, false, 159,
                new Class[]{BaseViewHolder.class, Object.class}, void.class).isSupported) {
            return;
        }
        // Items must be AdInfo, or this cast throws.
        convert(helper, (AdInfo) item);
    }

    public void convert(BaseViewHolder helper, AdInfo item) {
        if (PatchProxy.proxy(new Object[]{helper, item}, this, changeQuickRedirect, false, 158,
                new Class[]{BaseViewHolder.class, AdInfo.class}, void.class).isSupported) {
            return;
        }
        // The height uses integer math, width*2/5. For example, width 1080 gives 432 px, and width
        // 1001 gives 400.
        LinearLayout.LayoutParams params=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,width*2/5);
        // 10dp at the bottom and 5dp on each side with no top margin, so stacked ads have one gap
        // between them.
        int margin= DesityUtils.dip2px(mContext,10);
        params.setMargins(DesityUtils.dip2px(mContext,5),0,DesityUtils.dip2px(mContext,5),margin);
        helper.getView(R.id.iv_itme).setLayoutParams(params);
        // Round corners use radius 8 through GlideRoundTransform, after a center crop, with the
        // error drawable on failure.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.default_error).centerCrop()
                .transform(new GlideRoundTransform(mContext, 8));
        Glide.with(mContext)
                .load(item.imgUrl)
                .apply(options)
                .into((ImageView) helper.getView(R.id.iv_itme));
    }
}
