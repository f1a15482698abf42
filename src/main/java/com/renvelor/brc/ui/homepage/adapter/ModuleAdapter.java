/*
 * Binds HomeInfo items to grid cells that show a name and an icon loaded with Glide from the
 * item's image URL. The constructor computes one cell height, one fifth of the screen width less
 * 20 dp, and every bind applies it to the cell's root layout. For example, a 1080 px screen at
 * density 3 loses 60 px, giving (1080 − 60) / 5 = 204 px, with integer division dropping any
 * remainder.
 */
package com.renvelor.brc.ui.homepage.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvelor.brc.R;
import com.renvelor.brc.bean.HomeInfo;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.DesityUtils;

import java.util.List;

public class ModuleAdapter extends BaseQuickAdapter<HomeInfo, BaseViewHolder> {

    private Context mContext;
    private int mItemHeight;
    
    public ModuleAdapter(Context context, int layoutResId, List<HomeInfo> data) {
        super(layoutResId, data);
        mContext = context;
        
        int width = AppUtils.getWidth(context) - DesityUtils.dip2px(mContext, 20);
        mItemHeight = width / 5;
    }

    @Override
    public void convert(BaseViewHolder helper, HomeInfo item) {
        // The cell root is taken as the parent of tv_name; the casts need it to be a LinearLayout
        // holding GridLayoutManager layout params.
        LinearLayout parent = (LinearLayout) helper.getView(R.id.tv_name).getParent();        
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams) parent.getLayoutParams();
        layoutParams.height = mItemHeight;
        // The height is set on every bind because recycled views may have been measured with other
        // params.
        parent.requestLayout();

        ((TextView) helper.getView(R.id.tv_name)).setText(item.getName());
        // With an empty image URL the icon view is left untouched, keeping the layout default or
        // whatever image the recycled holder last showed.
        if (!TextUtils.isEmpty(item.getImg())) {
            Glide.with(mContext).load(item.getImg()).into((ImageView)helper.getView(R.id.iv_module_icon));
        }
    }
}
