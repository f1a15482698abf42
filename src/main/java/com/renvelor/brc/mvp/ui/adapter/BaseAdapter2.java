/*
 * Base for list adapters whose rows live in a single List held in mData. getCount and getItem read
 * that list with null guards, and addAll and clearAll change it and call notifyDataSetChanged.
 * Subclasses supply getView and reach item clicks through the protected OnItemClickListener field.
 */
package com.renvelor.brc.mvp.ui.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter2<T> extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    protected OnItemClickListener mOnItemClickListener;

    /**
     * Starts empty rather than null; setData may replace it with null, which every reader below
     * treats as empty.
     */
    private List<T> mData = new ArrayList<>();

    public interface OnItemClickListener {
        void onItemClick(ViewHolder viewHolder, int i);
    }

    public List<T> getData() {
        return this.mData;
    }

    /**
     * Keeps the caller's list itself, so later changes to it show up here and addAll or clearAll
     * will change it; that list must support add and clear. Observers are not notified.
     */
    public void setData(List<T> data) {
        this.mData = data;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mOnItemClickListener = onItemClickListener;
    }

    @Override
    public int getCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1993, new Class[0], Integer.TYPE);
        if (proxy.isSupported) {
            return ((Integer) proxy.result).intValue();
        }
        List<T> list = this.mData;
        return (list == null || list.size() == 0) ? 0 : this.mData.size();
    }

    @Override
    public T getItem(int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 1994, new Class[]{Integer.TYPE}, Object.class);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }
        List<T> list = this.mData;
        // A null list, or any position at or past the end, yields null instead of throwing.
        if (list == null || position >= list.size()) {
            return null;
        }
        return this.mData.get(position);
    }

    /**
     * The id is the position, so ids shift when items are inserted or removed.
     */
    @Override
    public long getItemId(int position) {
        return (long) position;
    }

    @Override
    public abstract View getView(int i, View view, ViewGroup viewGroup);

    public void addAll(List<T> list) {
        if (!PatchProxy.proxy(new Object[]{list}, this, changeQuickRedirect, false, 1995, new Class[]{List.class}, Void.TYPE).isSupported) {
            List<T> data = this.mData;
            // A null argument or a null backing list makes this a no-op with no notification.
            if (data != null && list != null) {
                data.addAll(list);
                notifyDataSetChanged();
            }
        }
    }

    public void clearAll() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1996, new Class[0], Void.TYPE).isSupported) {
            List<T> list = this.mData;
            if (list != null) {
                list.clear();
                notifyDataSetChanged();
            }
        }
    }
}
