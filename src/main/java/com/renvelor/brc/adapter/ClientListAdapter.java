/*
 * Renders customer entries in a row laid out like a news item: an optional photo, then name,
 * introduction and mobile number, each prefixed by a localized label from string resources.
 * Storage, getItem, makeView and the activity field come from SimpleAdapter. The constructor only
 * forwards the list, the Activity and the row layout id to it. getView consults PatchProxy first,
 * then inflates or reuses a row and binds every field on each call.
 */
package com.renvelor.brc.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsalin.community.utils.PhotoLoadUtil;
import com.renvelor.brc.R;
import com.renvelor.brc.bean.CustomerRep;
import com.renvelor.brc.util.StringUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

// 客户列表
public class ClientListAdapter extends SimpleAdapter<CustomerRep> {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 构造方法
     *
     * @param items  客户数据列表
     * @param ctx    上下文对象
     * @param resLid 子项布局Rid
     */
    public ClientListAdapter(List<CustomerRep> items, Activity ctx, int resLid) {
        super(items, ctx, resLid);
    }

    /**
     * Holds the five child views of one row and is stored as the row's tag, so recycled rows skip
     * findViewById.
     */
    static class ViewHolder {

        ImageView newsImg;

        TextView newsTitle;

        TextView newsIntro;

        TextView newsTime;

        ImageView newsFlag;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 82, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            view = makeView();
            holder.newsImg = (ImageView) view.findViewById(R.id.news_image);
            holder.newsTitle = (TextView) view.findViewById(R.id.news_title);
            holder.newsIntro = (TextView) view.findViewById(R.id.news_intro);
            holder.newsTime = (TextView) view.findViewById(R.id.news_time);
            holder.newsFlag = (ImageView) view.findViewById(R.id.news_image_flag);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        // When there is no photo the image is hidden.
        if (StringUtils.isEmpty(getItem(position).getPhoto())) {
            holder.newsImg.setVisibility(View.GONE);
        } else {
            // Visibility is set in both branches because a recycled row may still carry the
            // previous customer's state.
            holder.newsImg.setVisibility(View.VISIBLE);
            PhotoLoadUtil.loadImageView(getItem(position).getPhoto(), holder.newsImg);
        }

        // The flag image is hidden on every bind, so no row shows it.
        holder.newsFlag.setVisibility(View.GONE);
        // Each text is the label resource followed directly by the field value, with no separator
        // added here.
        holder.newsTitle.setText(this.activity.getString(R.string.str_xingming) + getItem(position).getName());
        holder.newsIntro.setText(this.activity.getString(R.string.str_jianjie) + getItem(position).getIntro());
        holder.newsTime.setText(this.activity.getString(R.string.str_shouji) + getItem(position).getMobileNo());
        return view;
    }
}
