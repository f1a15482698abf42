/*
 * Maps each row to a provider class index and lazily creates one provider instance per class by
 * reflection. It then hands row drawing to that provider, along with the shared value and
 * callback. The view type reported to ListView is that provider index, so a recycled row only
 * returns to the provider that made it.
 */
package com.galsatix.jiabaoproject.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.galsatix.jiabaoproject.Common.CallbackBundle;
import com.galsatix.jiabaoproject.Common.IItemBean;
import com.galsatix.jiabaoproject.Common.IViewProvider;

import java.util.List;

/**
 * List adapter whose rows are drawn by view providers. An IItemBean row names its provider by
 * simple class name through getViewProviderClass(which); a row naming no registered provider is
 * drawn by the first one. value is handed to every provider, callback receives row actions.
 */
public class MiltilViewListAdapter<T, D> extends BaseAdapter {
    private final Context context;
    private final LayoutInflater inflater;
    private List<?> list;
    private final List<? extends Class<? extends IViewProvider>> providers;
    /**
     * One cached provider per class index, shared by every row of that type; each slot stays null
     * until it is first needed.
     */
    private final IViewProvider[] providerInstances;
    private final CallbackBundle<T> callback;
    /**
     * Passed to getViewProviderClass, so one bean can choose different providers in different
     * lists.
     */
    private final int which;
    private D value;

    public MiltilViewListAdapter(Context context, List<?> list, List<? extends Class<? extends IViewProvider>> providers, int which) {
        this(context, list, providers, null, which);
    }

    public MiltilViewListAdapter(Context context, List<?> list, List<? extends Class<? extends IViewProvider>> providers, CallbackBundle<T> callback) {
        this(context, list, providers, callback, 0);
    }

    public MiltilViewListAdapter(Context context, List<?> list, List<? extends Class<? extends IViewProvider>> providers, CallbackBundle<T> callback, int which) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.list = list;
        this.providers = providers;
        this.providerInstances = new IViewProvider[providers.size()];
        this.callback = callback;
        this.which = which;
    }

    public void setValue(D value) {
        this.value = value;
    }

    public void setList(List<?> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list shows as empty rather than failing.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // At least 1, because ListView rejects a view type count below one, even when no providers
        // are registered.
        return Math.max(1, providers.size());
    }

    @Override
    public int getItemViewType(int position) {
        Object item = getItem(position);
        if (item instanceof IItemBean) {
            // Matching is by simple name: a GuestInfo row returns "GuestListViewProvider" and
            // takes the index of the registered class with that simple name. An unmatched name or
            // a row that is not an IItemBean falls to index 0.
            String name = ((IItemBean) item).getViewProviderClass(which);
            for (int i = 0; i < providers.size(); i++) {
                if (providers.get(i).getSimpleName().equals(name)) {
                    return i;
                }
            }
        }
        return 0;
    }

    @Override
    @SuppressWarnings("unchecked")
    public View getView(int position, View convertView, ViewGroup parent) {
        int type = getItemViewType(position);
        if (providerInstances[type] == null) {
            try {
                // Needs a public no-argument constructor; any failure is rethrown as
                // IllegalStateException.
                providerInstances[type] = providers.get(type).newInstance();
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return providerInstances[type].getItemView(context, position, convertView, parent, inflater, getItem(position), value, callback);
    }
}
