/*
 * Binds each AdInfo item of a BaseQuickAdapter list to one image cell. convert first sizes the
 * cell from the width given to the constructor, then loads the item's imgUrl into it with Glide.
 * The width field has no setter, so cell sizes follow the width passed when the adapter was built.
 */
package com.renvelor.brc.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.belsalin.community.utils.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvelor.brc.R;
import com.renvelor.brc.bean.AdInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class HomeShopsAdapter extends BaseQuickAdapter<AdInfo, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    Context context;
    private int width;

    /**
     * width must be in pixels, because convert subtracts dip2px results from it and uses it
     * directly as a layout size.
     */
    public HomeShopsAdapter(int layoutResId, List data, Context context, int width) {
        super(layoutResId, data);
        this.context = context;
        this.width = width;
    }

    @Override
    public void convert(BaseViewHolder helper, AdInfo item) {
        // If the patch redirect reports this call as handled, the normal binding below is skipped.
        if (PatchProxy.proxy(new Object[]{helper, item}, this, changeQuickRedirect, false, 135,
                new Class[]{BaseViewHolder.class, AdInfo.class}, void.class).isSupported) {
            return;
        }
        // The cell is two sevenths of the width left after removing 45dp, and half the full width
        // tall. For example, at 1080px where 45dp is 135px, it is (945*2)/7 = 270px wide and 540px
        // high, and integer division drops any remainder.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams((width - Utils.dip2px(context, 45))* 2 / 7, width / 2);
        // The 10dp margins on top, right and bottom, with none on the left, space each cell from
        // the next one.
        linearParams.setMargins(0, Utils.dip2px(context, 10), Utils.dip2px(context, 10), Utils.dip2px(context, 10));
        helper.getView(R.id.item_home_shops).setLayoutParams(linearParams);

        RequestOptions requestOptions = new RequestOptions()
                .dontAnimate();
        // dontAnimate turns off Glide's transition, so a recycled cell shows its new image without
        // a fade.
        Glide.with(context).load(item.imgUrl).apply(requestOptions).into((ImageView) helper.getView(R.id.item_home_shops));
    }
}
