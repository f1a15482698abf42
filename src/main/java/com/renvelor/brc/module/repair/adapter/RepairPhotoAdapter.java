/*
 * Shows a grid of photo cells, each loaded with Glide from an arbitrary model object and resized
 * to a square side computed once in the constructor from the screen width. Items that are Strings
 * get a visible delete button, while any other item hides it. Clicks on the icon and on the delete
 * button are registered as child clicks, so the host receives them through the BaseQuickAdapter
 * child-click mechanism.
 */
package com.renvelor.brc.module.repair.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvelor.brc.R;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.DesityUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class RepairPhotoAdapter extends BaseQuickAdapter<Object, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RepairPhotoAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<Object> data) {
        super(layoutResId, data);
        this.mContext = context;

        // Same square-side rule as the other repair adapters. For example, a width of 1080 with
        // 60dp converting to 180 gives (1080 - 180) / 4 = 225 pixels.
        mItemHeight = (AppUtils.getWidth(mContext) - DesityUtils.dip2px(mContext, 60))/4;
    }

    private Context mContext;

    private int mItemHeight;

    @Override
    public void convert(BaseViewHolder holder, Object item) {
        // If the patch proxy reports the call as supported, the binding below is skipped.
        if (PatchProxy.proxy(new Object[]{holder, item}, this, changeQuickRedirect, false, 1260,
                new Class[]{BaseViewHolder.class, Object.class}, void.class).isSupported) {
            return;
        }
        ViewGroup parent = (ViewGroup) holder.getView(R.id.iv_delete).getParent();
        // The parent of iv_delete must carry GridLayoutManager.LayoutParams; otherwise this cast
        // throws ClassCastException.
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) parent.getLayoutParams();
        layoutParams.height = mItemHeight;
        layoutParams.width = mItemHeight;
        parent.requestLayout();
        // The item is passed to Glide unchanged, so its runtime type decides how it is loaded.
        Glide.with(mContext)
                .load(item)
                .into((ImageView) holder.getView(R.id.iv_icon));
        holder.addOnClickListener(R.id.iv_icon);
        holder.addOnClickListener(R.id.iv_delete);
        // Only String items show the delete button. Any non-String item, such as a placeholder
        // model, hides it.
        holder.getView(R.id.iv_delete).setVisibility(item instanceof String ? View.VISIBLE : View.GONE);
    }
}
