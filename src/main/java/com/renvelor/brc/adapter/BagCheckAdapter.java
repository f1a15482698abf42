/*
 * Supplies BagCheckTab entries to an AdapterView; each row shows an image loaded by Glide and a
 * caption from getFuncName. The list and the Activity come from the constructor and are held by
 * reference. The Activity serves both as the inflater context and as Glide's lifecycle owner.
 * getCount, getItem, getViewTypeCount and getView first consult PatchProxy and return its result
 * when a patch claims the call; getItemId does not.
 */
package com.renvelor.brc.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renvelor.brc.R;
import com.renvelor.brc.bean.BagCheckTab;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

// 包
public class BagCheckAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    Activity activity;

    @Override
    public int getCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 79, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return this.bagCheckTabList.size();
    }

    @Override
    public Object getItem(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 77, new Class[]{Integer.TYPE}, Object.class);
        if (proxyResult.isSupported) {
            return proxyResult.result;
        }
        return this.bagCheckTabList.get(position);
    }

    @Override
    public int getViewTypeCount() {
        // Without a patch this returns the BaseAdapter default of one, so all rows share a single
        // layout type.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 78, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result).intValue();
        }
        return super.getViewTypeCount();
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so ids are not stable across list changes.
        return (long) position;
    }

    public BagCheckAdapter(List<BagCheckTab> bagCheckTabList, Activity activity) {
        this.bagCheckTabList = bagCheckTabList;
        this.activity = activity;
    }

    /**
     * Caches the two child views of an inflated row so findViewById runs once per row view; the
     * field named ImageButton holds a plain ImageView.
     */
    static class Holder {
        public ImageView ImageButton;
        public TextView textView;

        Holder() {
        }
    }

    /**
     * Assigned in the constructor and read by getCount, getItem and getView, so it must be
     * non-null before the adapter is attached.
     */
    List<BagCheckTab> bagCheckTabList;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 80, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxyResult.isSupported) {
            return (View) proxyResult.result;
        }
        Holder holder;
        if (convertView == null) {
            holder = new Holder();
            // Inflated with no parent; the holder is then kept as the view's tag so a recycled row
            // can be rebound without lookups.
            convertView = LayoutInflater.from(this.activity).inflate(R.layout.bagcheck_homepage_item, null);
            holder.ImageButton = (ImageView) convertView.findViewById(R.id.home_btn);
            holder.textView = (TextView) convertView.findViewById(R.id.home_tv);
            convertView.setTag(holder);
        } else {
            holder = (Holder) convertView.getTag();
        }
        // Bind on every call so recycled views show the current item
        Glide.with(this.activity).load(this.bagCheckTabList.get(position).getRealName()).into(holder.ImageButton);
        holder.textView.setText(this.bagCheckTabList.get(position).getFuncName());
        return convertView;
    }
}
