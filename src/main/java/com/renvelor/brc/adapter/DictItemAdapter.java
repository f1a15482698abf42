/*
 * Feeds a list of Model objects to a list view, with one fixed-height text row per model showing
 * getModelName(). getCount treats a null list as empty, getItem goes through getModel, and getView
 * recycles rows using a holder kept in the view tag.
 */
package com.renvelor.brc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.bean.Model;
import com.renvelor.brc.util.DesityUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class DictItemAdapter extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context context;
    /**
     * Kept by reference exactly as passed to the constructor; getCount reports 0 while it is null.
     */
    private ArrayList<Model> models;

    @Override
    public Model getItem(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 111, new Class[]{Integer.TYPE}, Object.class);
        // Both getItem and getView read rows through getModel, so one index lookup serves both.
        return proxy.isSupported ? (Model) proxy.result : getModel(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public DictItemAdapter(Context context, ArrayList<Model> arrayList) {
        this.context = context;
        this.models = arrayList;
    }

    @Override
    public int getCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 108, new Class[0], Integer.TYPE);
        // A null list counts as zero rows, so no positions are requested from getModel in that
        // case.
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.models != null ? this.models.size() : 0;
    }

    public Model getModel(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 109, new Class[]{Integer.TYPE}, Model.class);
        return proxy.isSupported ? (Model) proxy.result : this.models.get(i);
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), view, viewGroup}, this, changeQuickRedirect, false, 110, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        if (view == null) {
            view = LayoutInflater.from(this.context).inflate(R.layout.simple_data_item, (ViewGroup) null);
            // Inflating with a null parent drops the XML root's layout params, so they are set
            // here: MATCH_PARENT width and a height of 40dp converted to pixels.
            view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DesityUtils.dip2px(this.context, 40.0f)));
            viewHolder = new ViewHolder();
            // The inflated root itself is cast to TextView, so simple_data_item's root element has
            // to be a TextView; no findViewById lookup is done.
            viewHolder.tv = (TextView) view;
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        // The model is read on every call, so a recycled row shows the name for its current
        // position.
        viewHolder.tv.setText(getModel(i).getModelName());
        return view;
    }

    class ViewHolder {
        TextView tv;

        ViewHolder() {
        }
    }
}
