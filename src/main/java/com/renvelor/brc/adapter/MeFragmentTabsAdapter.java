/*
 * RecyclerView adapter that shows tabs from a HomeInfo list: each tab's name, an unread-count
 * badge and an image loaded with Glide. The generic onCreateViewHolder and onBindViewHolder
 * overrides cast to and delegate to typed Holder versions. Each Holder fills its fields through
 * ButterKnife and registers the adapter for item clicks. mData refers to the same list given to
 * the base class.
 */
package com.renvelor.brc.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.renvelor.brc.R;
import com.renvelor.brc.bean.HomeInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.peldelia.recyclerViewComponent.BaseAdapter;
import com.peldelia.recyclerViewComponent.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class MeFragmentTabsAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    List<HomeInfo> mData;

    /**
     * A raw ArrayList is accepted and stored as List<HomeInfo>. Its elements must be HomeInfo, or
     * the cast fails when a row is bound.
     */
    public MeFragmentTabsAdapter(Context context, ArrayList data) {
        super(context, data);
        mData = data;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this,
                changeQuickRedirect, false, 156, new Class[]{ViewGroup.class, int.class},
                RecyclerView.ViewHolder.class);
        if (result.isSupported) {
            return (RecyclerView.ViewHolder) result.result;
        }
        // Delegates so that the typed creator has its own patch check.
        return onCreateHolder(parent, viewType);
    }

    public Holder onCreateHolder(ViewGroup parent, int viewType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this,
                changeQuickRedirect, false, 153, new Class[]{ViewGroup.class, int.class}, Holder.class);
        if (result.isSupported) {
            return (Holder) result.result;
        }
        // Uses the context field from the base class.
        View view = LayoutInflater.from(context).inflate(R.layout.item_me_tabs, null);

        return new Holder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 155,
                new Class[]{RecyclerView.ViewHolder.class, int.class}, void.class).isSupported) {
            return;
        }
        // The cast matches because onCreateHolder only builds Holder instances.
        onBindViewHolder((Holder) holder, position);
    }

    public void onBindViewHolder(Holder holder, int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 154,
                new Class[]{Holder.class, int.class}, void.class).isSupported) {
            return;
        }
        holder.tvTabs.setText(mData.get(position).getName());
        // A null or empty unread count hides the badge. Otherwise the text is shown as given, so
        // "3" shows "3". Both branches set visibility because holders are recycled.
        if (TextUtils.isEmpty(mData.get(position).getUnReadNum())){
            holder.tvUnreadNum.setVisibility(View.GONE);
        }else {
            holder.tvUnreadNum.setVisibility(View.VISIBLE);
            holder.tvUnreadNum.setText(mData.get(position).getUnReadNum());
        }


        // If the image fails to load, the error drawable is shown; the image is center-cropped.
        RequestOptions options = new RequestOptions()
                .error(R.drawable.default_error).centerCrop();
        Glide.with(context)
                .load(mData.get(position).getImg())
                .apply(options)
                .into(holder.ivTabs);
    }

    public class Holder extends BaseViewHolder {
        @BindView(R.id.iv_tabs)
        ImageView ivTabs;
        @BindView(R.id.tv_tabs)
        TextView tvTabs;
        @BindView(R.id.tv_tip_num)
        TextView tvUnreadNum;

        public Holder(View view) {
            super(view);
            // Fills the @BindView fields, then hands the row and this adapter to the base class's
            // item-click setup.
            ButterKnife.bind(this, view);
            setItemClickListen(view, MeFragmentTabsAdapter.this);
        }


    }
}
