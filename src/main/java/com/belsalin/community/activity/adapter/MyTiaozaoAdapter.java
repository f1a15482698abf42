/*
 * Binds goods entries into three card layouts: published, sold and followed goods. The constructor
 * maps each item type to its layout, and the base multi-item adapter picks the layout from each
 * entity's item type before calling convert. convert casts every entity to GoodsInfo and fills the
 * views shared by all three layouts. It then registers child click targets for that type, and
 * followed goods also get the owner's name and avatar.
 */
package com.belsalin.community.activity.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.belsalin.community.model.GoodsInfo;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.renvelor.brc.R;

import java.util.List;

/**
 * 个人中心-我的跳蚤的适配器
 */
public class MyTiaozaoAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    // 我发布的
    public static final int TYPE_MY_PUBLISH = 1;
    // 我卖掉的
    public static final int TYPE_MY_SOLD = 2;
    // 我关注的
    public static final int TYPE_MY_FOCUS = 3;


    /**
     * Context handed to Glide for every image load in convert; it is supplied by the constructor.
     */
    Context mContext;


    /**
     * The data list must hold GoodsInfo objects whose getItemType returns one of the three TYPE_
     * constants, because convert casts each entity and the base adapter looks the layout up by
     * that type.
     */
    public MyTiaozaoAdapter(List data, Context context) {
        super(data);
        this.mContext = context;
        addItemType(TYPE_MY_PUBLISH, R.layout.item_me_publish);
        addItemType(TYPE_MY_SOLD, R.layout.item_me_sold);
        addItemType(TYPE_MY_FOCUS, R.layout.item_me_focus);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, MultiItemEntity entity) {
        final GoodsInfo goodsInfo = (GoodsInfo) entity;
        // These views are set for every item type, so each of the three layouts must contain these
        // ids. The price gets a ￥ prefix, e.g. a price of 25 shows as ￥25.
        baseViewHolder.setText(R.id.tv_goods_describe, goodsInfo.getGoodsContent())
                .setText(R.id.tv_goods_price, "￥" + goodsInfo.getGoodsPrice())
                .setText(R.id.tv_creat_time, goodsInfo.getCreateTime())
                .setText(R.id.tv_state_name, goodsInfo.getGoodsState().getText());
        // Both branches set visibility explicitly because a recycled holder keeps the badge state
        // of the goods it showed before.
        if (goodsInfo.getGoodsNew()) {
            baseViewHolder.getView(R.id.tv_is_new).setVisibility(View.VISIBLE);
        } else {
            baseViewHolder.getView(R.id.tv_is_new).setVisibility(View.GONE);
        }
        // Only a state whose name is "trading" gets the trading icon; every other state name,
        // including unknown ones, gets the other drawable.
        if ("trading".equals(goodsInfo.getGoodsState().getName())) {
            Glide.with(mContext)
                    .load(R.drawable.trading)
                    .into((ImageView) baseViewHolder.getView(R.id.iv_state_icon));
        } else {
            Glide.with(mContext)
                    .load(R.drawable.sald)
                    .into((ImageView) baseViewHolder.getView(R.id.iv_state_icon));
        }
        // The placeholder shows while the goods image loads, and centerCrop fills the view.
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.img_loading_pre_small_r8)
                .centerCrop();
        Glide.with(mContext)
                .load(goodsInfo.getImgUrl())
                .apply(options)
                .into((ImageView) baseViewHolder.getView(R.id.iv_goods_icon));
        int itemType = goodsInfo.getItemType();
        switch (itemType) {
            //不写会收不到条目点击事件
            case TYPE_MY_PUBLISH:
                baseViewHolder
                        .addOnClickListener(R.id.tv_sure_sold)
                        .addOnClickListener(R.id.tv_edit);
                break;
            case TYPE_MY_SOLD:
                baseViewHolder
                        .addOnClickListener(R.id.tv_delect);
                break;
            // Followed goods also show the owner's name and avatar, using the default head
            // drawable both while loading and when the load fails.
            case TYPE_MY_FOCUS:
                baseViewHolder
                        .addOnClickListener(R.id.tv_cancle_focus);
                baseViewHolder.setText(R.id.tv_user_name, goodsInfo.getUserUsername());
                RequestOptions options2 = new RequestOptions()
                        .error(R.drawable.my_head)
                        .placeholder(R.drawable.my_head)
                        .centerCrop();
                Glide.with(mContext)
                        .load(goodsInfo.getUserImg())
                        .apply(options2)
                        .into((ImageView) baseViewHolder.getView(R.id.roundiv_user_head));
                break;
        }
    }
}
