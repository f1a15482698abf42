/*
 * Abstract base for spinner drop-down adapters that holds a list of T and renders each element as
 * its toString() text in a single TextView row. refreshData swaps in a new list and clamps the
 * selected position. getView reuses recycled rows through ViewHolder, so each row view is inflated
 * and searched once.
 */
package com.renvelor.brc.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractSpinerAdapter<T> extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    private LayoutInflater mInflater;
    private List<T> mObjects = new ArrayList<>();
    /**
     * Selected position, kept inside the list bounds by refreshData.
     */
    private int mSelectItem = 0;

    public static class ViewHolder {
        public TextView mTextView;
    }

    public interface IOnItemSelectListener {
        void onItemClick(int i);
    }

    public AbstractSpinerAdapter(Context context) {
        init(context);
    }

    public void refreshData(List<T> list, int i) {
        if (PatchProxy.proxy(new Object[]{list, new Integer(i)}, this, changeQuickRedirect, false, 69, new Class[]{List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The caller's list is stored by reference, so later changes the caller makes to it show
        // up in getCount and getItem.
        this.mObjects = list;
        // Clamps into [0, size-1]: with three items, -2 becomes 0 and 5 becomes 2. An empty list
        // leaves -1, because the upper clamp runs after the lower one.
        if (i < 0) {
            i = 0;
        }
        this.mSelectItem = i;
        if (this.mSelectItem >= this.mObjects.size()) {
            this.mSelectItem = this.mObjects.size() - 1;
        }
    }

    private void init(Context context) {
        if (PatchProxy.proxy(new Object[]{context}, this, changeQuickRedirect, false, 70, new Class[]{Context.class}, Void.TYPE).isSupported) {
            return;
        }
        this.mContext = context;
        // The literal equals Context.LAYOUT_INFLATER_SERVICE.
        this.mInflater = (LayoutInflater) this.mContext.getSystemService("layout_inflater");
    }

    @Override
    public int getCount() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 71, new Class[0], Integer.TYPE);
        return proxy.isSupported ? ((Integer) proxy.result).intValue() : this.mObjects.size();
    }

    @Override
    public Object getItem(int i) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i)}, this, changeQuickRedirect, false, 72, new Class[]{Integer.TYPE}, Object.class);
        // Returns the element's text rather than the element itself; getView depends on this when
        // it casts getItem to String.
        return proxy.isSupported ? proxy.result : this.mObjects.get(i).toString();
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(i), view, viewGroup}, this, changeQuickRedirect, false, 73, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
        if (proxy.isSupported) {
            return (View) proxy.result;
        }
        if (view == null) {
            // A fresh row is inflated and gets its holder stored in the view tag, so findViewById
            // runs only once per row view.
            view = this.mInflater.inflate(R.layout.spiner_item_layout, (ViewGroup) null);
            viewHolder = new ViewHolder();
            viewHolder.mTextView = (TextView) view.findViewById(R.id.textView);
            view.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) view.getTag();
        }
        viewHolder.mTextView.setText((String) getItem(i));
        return view;
    }
}
