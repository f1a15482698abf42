/*
 * Renders repair subclasses as square grid tiles showing a title, an optional image and a
 * selection state. Each tile's side is computed once in the constructor from the screen width, and
 * every bind reapplies it to the parent of the check view. The item's isSelect() flag drives three
 * visuals together: the parent's selected state, the title's background colour and the check
 * mark's visibility.
 */
package com.renvelor.brc.module.repair.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvelor.brc.R;
import com.renvelor.brc.module.repair.data.RepairSubClass;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.DesityUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class RepairSubClassesAdapter extends BaseQuickAdapter<RepairSubClass, BaseViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public RepairSubClassesAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<RepairSubClass> data) {
        super(layoutResId, data);
        this.mContext = context;

        // Square side is (width - 60dp) / 4. For example, a width of 1080 with 60dp converting to
        // 180 gives (1080 - 180) / 4 = 225 pixels.
        mItemHeight = (AppUtils.getWidth(mContext) - DesityUtils.dip2px(mContext, 60))/4;
    }

    private Context mContext;

    private int mItemHeight;

    @Override
    public void convert(BaseViewHolder holder, RepairSubClass item) {
        // If the patch proxy reports the call as supported, the binding below is skipped.
        if (PatchProxy.proxy(new Object[]{holder, item}, this, changeQuickRedirect, false, 1261,
                new Class[]{BaseViewHolder.class, RepairSubClass.class}, void.class).isSupported) {
            return;
        }
        ViewGroup parent = (ViewGroup) holder.getView(R.id.cb_check).getParent();
        // The parent of cb_check must carry GridLayoutManager.LayoutParams; otherwise this cast
        // throws ClassCastException.
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) parent.getLayoutParams();
        layoutParams.height = mItemHeight;
        layoutParams.width = mItemHeight;
        parent.requestLayout();
        ((TextView)holder.getView(R.id.tv_title)).setText(item.getServiceTypeName());
        // Glide is called only when the URL is non-null and non-empty.
        if (!TextUtils.isEmpty(item.getPictureUrl())) {
            Glide.with(mContext)
                    .load(item.getPictureUrl())
                    .into((ImageView) holder.getView(R.id.iv_icon));
        }
        // The selected flag on the parent lets state-based drawables on that view react. The two
        // lines after it set the other selection visuals directly.
        parent.setSelected(item.isSelect());
        // Selected titles get an opaque teal background, and unselected ones get black with alpha
        // 0x8c, about 55% opacity.
        holder.getView(R.id.tv_title).setBackgroundColor(item.isSelect() ? Color.parseColor("#2bb2c1") : Color.parseColor("#8c000000"));
        // INVISIBLE rather than GONE keeps the check mark's space, so the tile layout does not
        // shift when selection changes.
        holder.getView(R.id.cb_check).setVisibility(item.isSelect() ? View.VISIBLE : View.INVISIBLE);
    }

}
