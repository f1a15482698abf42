/*
 * Base class for list adapters backed by a List of E that subclasses render in getView. It holds
 * the list by reference, reports count and items with an empty list handled through Utils.isEmpty,
 * and offers add, insert, reload and remove methods that change the list and then call
 * notifyDataSetChanged so an attached list redraws. The makeView variants inflate either the
 * constructor's layoutId or another layout with the activity's inflater. Every method except the
 * constructor, getItemId, getDataSource and the abstract getView first lets PatchProxy answer
 * through changeQuickRedirect and returns that result when isSupported is set.
 */
package com.renvelor.brc.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.renvelor.brc.util.Utils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.List;

public abstract class SimpleAdapter<E> extends BaseAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared with the caller, not copied; the mutators call it directly, so it must be non-null
     * and modifiable.
     */
    protected List<E> data;
    protected Activity activity;
    protected int layoutId;

    public SimpleAdapter(List<E> data, Activity activity, int layoutId) {
        this.data = data;
        this.activity = activity;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 207, new Class[]{}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (Integer) patchProxyResult.result;
        }
        // Returns 0 whenever Utils.isEmpty reports the list empty, so an empty list shows no rows.
        return !Utils.isEmpty(data) ? data.size() : 0;
    }

    @Override
    public E getItem(int position) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 208, new Class[]{Integer.TYPE}, Object.class);
        if (patchProxyResult.isSupported) {
            return (E) patchProxyResult.result;
        }
        // Gives null when the list is empty; subclasses check for that before binding.
        return !Utils.isEmpty(data) ? data.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public void addItems(List<E> datas) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{datas}, this, changeQuickRedirect, false, 209, new Class[]{List.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // getCount() equals data.size() for a non-empty list, so this appends. Example: 3 items
        // plus 2 new ones puts them at positions 3 and 4.
        data.addAll(getCount(), datas);
        notifyDataSetChanged();
    }

    public void addItems(List<E> datas, int position) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{datas, new Integer(position)}, this, changeQuickRedirect, false, 210, new Class[]{List.class, Integer.TYPE}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // position must lie between 0 and the list size, or addAll throws
        // IndexOutOfBoundsException.
        data.addAll(position, datas);
        notifyDataSetChanged();
    }

    public void addItem(E e, int position) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{e, new Integer(position)}, this, changeQuickRedirect, false, 211, new Class[]{Object.class, Integer.TYPE}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // Inserts before the element now at position, shifting later items up by one.
        data.add(position, e);
        notifyDataSetChanged();
    }

    public void reload(List<E> datas) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{datas}, this, changeQuickRedirect, false, 212, new Class[]{List.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // Clearing does not notify; addItems then notifies once. datas must not be the same list
        // object as data, since clearing first would empty both.
        data.clear();
        addItems(datas);
    }

    public void refresh() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 213, new Class[]{}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // Also notifies when data has been emptied, so the list drops its old rows.
        notifyDataSetChanged();
    }

    public void removeByPos(int position) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 214, new Class[]{Integer.TYPE}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // Removes the first element equal to the item at position. Example: for [a, b, a],
        // removeByPos(2) removes index 0, leaving [b, a].
        remove(getItem(position));
    }

    public void remove(E e) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 215, new Class[]{Object.class}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        // List.remove(Object) removes the first equal element and leaves the list unchanged if
        // none matches; the adapter notifies either way.
        data.remove(e);
        notifyDataSetChanged();
    }

    public void removeAll() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 216, new Class[]{}, Void.TYPE);
        if (patchProxyResult.isSupported) {
            return;
        }
        data.clear();
        notifyDataSetChanged();
    }

    /**
     * Returns the live list, so changes made through it need refresh() to show.
     */
    public List<E> getDataSource() {
        return data;
    }

    public int getPosition(E e) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 217, new Class[]{Object.class}, Integer.TYPE);
        if (patchProxyResult.isSupported) {
            return (Integer) patchProxyResult.result;
        }
        // indexOf gives -1 when e is absent from a non-empty list.
        return !Utils.isEmpty(data) ? data.indexOf(e) : 0;
    }

    public List<E> getNearbyList(int count) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(count)}, this, changeQuickRedirect, false, 218, new Class[]{Integer.TYPE}, List.class);
        if (patchProxyResult.isSupported) {
            return (List) patchProxyResult.result;
        }
        // Returns a subList view backed by data, not a copy. Example: with 5 items, count 3 yields
        // items 0 to 2 and count 8 yields all 5. A negative count throws; an empty list yields
        // null.
        if (!Utils.isEmpty(data)) {
            if (count > data.size()) {
                return data.subList(0, data.size());
            } else {
                return data.subList(0, count);
            }
        }
        return null;
    }

    @Override
    public abstract View getView(int position, View convertView, ViewGroup parent);

    public View makeView() {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 219, new Class[]{}, View.class);
        if (patchProxyResult.isSupported) {
            return (View) patchProxyResult.result;
        }
        // Inflated without a parent, so the root element's layout params are dropped.
        return LayoutInflater.from(activity).inflate(layoutId, null);
    }

    public View makeView(ViewGroup parent) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{parent}, this, changeQuickRedirect, false, 220, new Class[]{ViewGroup.class}, View.class);
        if (patchProxyResult.isSupported) {
            return (View) patchProxyResult.result;
        }
        // Uses parent only to build layout params; the view is not attached, leaving that to the
        // list.
        return LayoutInflater.from(activity).inflate(layoutId, parent, false);
    }

    public View makeView(int layout) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{new Integer(layout)}, this, changeQuickRedirect, false, 221, new Class[]{Integer.TYPE}, View.class);
        if (patchProxyResult.isSupported) {
            return (View) patchProxyResult.result;
        }
        // Inflates a layout other than layoutId, again without a parent.
        return LayoutInflater.from(activity).inflate(layout, null);
    }

}
