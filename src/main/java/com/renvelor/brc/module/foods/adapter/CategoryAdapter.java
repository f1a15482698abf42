/*
 * Adapter that binds each RestaurantCategory to a square cover image loaded by Glide and to a
 * framed, shortened title. The cell size is computed once per adapter from the width
 * AppUtils.getWidth returns, and every convert call reuses it.
 */
package com.renvelor.brc.module.foods.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.renvelor.brc.module.foods.data.RestaurantCategory;
import com.renvelor.brc.util.AppUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * 美食分类的适配器
 */
public class CategoryAdapter extends BaseQuickAdapter<RestaurantCategory,
        BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Side length of each square cover: the width minus four 10dp gaps, split into three columns.
     * For example, with a width of 1080px and 10dp converting to 30px, (1080 - 120) / 3 = 320px.
     */
    private final int itemHeight;

    public CategoryAdapter(int layoutResId) {
        super(layoutResId);
        itemHeight = (AppUtils.getWidth(AppContext.getInstance()) - AppUtils.dip2px(AppContext.getInstance(), 10.0F) * 4) / 3;
    }

    public CategoryAdapter(int layoutResId, List<RestaurantCategory> data) {
        super(layoutResId, data);
        itemHeight = (AppUtils.getWidth(AppContext.getInstance()) - AppUtils.dip2px(AppContext.getInstance(), 10.0F) * 4) / 3;
    }

    @Override
    public void convert(BaseViewHolder helper, RestaurantCategory item) {
        if (PatchProxy.proxy(new Object[]{helper, item}, this, changeQuickRedirect, false, 774, new Class[]{BaseViewHolder.class, RestaurantCategory.class}, void.class).isSupported) {
            return;
        }
        ImageView ivCover = helper.getView(R.id.iv_cover);
        ViewGroup.LayoutParams layoutParams = ivCover.getLayoutParams();
        layoutParams.width = itemHeight;
        layoutParams.height = itemHeight;

        ivCover.setLayoutParams(layoutParams);
        // The image already in the reused view serves as the placeholder, so the cell keeps
        // showing it until the new image arrives.
        Glide.with(mContext)
                .load(item.getImgUrl())
                .apply(new RequestOptions().placeholder(ivCover.getDrawable()))
                .into(ivCover);

        String title = item.getName();
        // Names longer than four characters are cut to four characters plus an ellipsis; for
        // example, "Seafood" becomes "Seaf..." and is shown as "- Seaf... -".
        title = title.length() > 4 ? title.substring(0, 4) + "..." : title;
        helper.setText(R.id.tv_title, "- " + title + " -");
    }
}
