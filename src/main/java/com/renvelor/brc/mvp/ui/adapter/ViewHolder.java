/*
 * Caches a row view and its child views for adapter getView implementations. get() either inflates
 * a new row tagged with a fresh holder, or recovers the holder from a recycled row's tag and
 * updates its position. getView(id) looks each child up once and keeps it in a SparseArray. The
 * setter methods build on it and return this so calls can be chained. Every method first lets
 * Robust's PatchProxy handle the call if a patch supports it.
 */
package com.renvelor.brc.mvp.ui.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.renvelor.brc.AppContext;
import com.renvelor.brc.util.UiUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ViewHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The inflated row root, whose tag points back at this holder.
     */
    private View mConvertView;
    /**
     * Row position as last passed to get(), updated on every reuse.
     */
    private int mPosition;
    /**
     * Child views keyed by id, filled lazily by getView.
     */
    private SparseArray<View> mViews;

    public int getPosition() {
        return this.mPosition;
    }

    /**
     * Changes the stored position without a get() call.
     */
    public void setmPosition(int mPosition) {
        this.mPosition = mPosition;
    }

    /**
     * Inflating against parent gives the row that parent's layout params, but with attachToRoot
     * false it is not added to parent here. Tagging the root lets get() find this holder again
     * when the row is recycled.
     */
    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.mPosition = position;
        this.mViews = new SparseArray<>();
        this.mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        this.mConvertView.setTag(this);
    }

    /**
     * A recycled convertView must have been made here, because its tag is cast to ViewHolder. On
     * reuse layoutId is ignored, so an adapter with several layouts must not pass a row of one
     * layout to a call for another.
     */
    public static ViewHolder get(View convertView, ViewGroup parent, int layoutId, int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{convertView, parent, new Integer(layoutId), new Integer(position)}, null, changeQuickRedirect, true, 2017, new Class[]{View.class, ViewGroup.class, Integer.TYPE, Integer.TYPE}, ViewHolder.class);
        if (proxy.isSupported) {
            return (ViewHolder) proxy.result;
        }
        if (convertView == null) {
            // New rows are inflated with the application context from getContext(), not with
            // parent's context.
            return new ViewHolder(getContext(), parent, layoutId, position);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        holder.mPosition = position;
        return holder;
    }

    /**
     * Returns AppContext.getInstance() as an application-wide context.
     */
    public static Context getContext() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 2018, new Class[0], Context.class);
        if (proxy.isSupported) {
            return (Context) proxy.result;
        }
        return AppContext.getInstance();
    }

    public View getConvertView() {
        return this.mConvertView;
    }

    /**
     * The first call for an id searches the row and caches the result, so two calls with the same
     * id run findViewById once. A null result is stored too, but SparseArray.get returns null for
     * it, so a missing id is searched again on every call.
     */
    public <T extends View> T getView(int viewId) {
        View view;
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(viewId)}, this, changeQuickRedirect, false, 2019, new Class[]{Integer.TYPE}, View.class);
        if (proxy.isSupported) {
            return (T) ((View) proxy.result);
        }
        View cachedView = this.mViews.get(viewId);
        if (cachedView == null) {
            view = this.mConvertView.findViewById(viewId);
            this.mViews.put(viewId, view);
        } else {
            view = cachedView;
        }
        // The cast is unchecked, so a mismatch with the caller's expected type shows up as a
        // ClassCastException where the caller uses the result.
        return (T) view;
    }

    /**
     * textColor is a color value; setTextColorRes takes a resource id and resolves it with
     * UiUtils.getColor first.
     */
    public ViewHolder setTextColor(int viewId, int textColor) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(viewId), new Integer(textColor)}, this, changeQuickRedirect, false, 2020, new Class[]{Integer.TYPE, Integer.TYPE}, ViewHolder.class);
        if (proxy.isSupported) {
            return (ViewHolder) proxy.result;
        }
        ((TextView) getView(viewId)).setTextColor(textColor);
        return this;
    }

    public ViewHolder setTextColorRes(int viewId, int textColorResId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(viewId), new Integer(textColorResId)}, this, changeQuickRedirect, false, 2021, new Class[]{Integer.TYPE, Integer.TYPE}, ViewHolder.class);
        if (proxy.isSupported) {
            return (ViewHolder) proxy.result;
        }
        ((TextView) getView(viewId)).setTextColor(UiUtils.getColor(textColorResId));
        return this;
    }

    /**
     * Like the other text and image setters, this casts the found view directly, so an id of
     * another view type throws ClassCastException and an id missing from the row throws
     * NullPointerException.
     */
    public ViewHolder setText(int viewId, String value) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(viewId), value}, this, changeQuickRedirect, false, 2022, new Class[]{Integer.TYPE, String.class}, ViewHolder.class);
        if (proxy.isSupported) {
            return (ViewHolder) proxy.result;
        }
        ((TextView) getView(viewId)).setText(value);
        return this;
    }

    public ViewHolder setTextRes(int viewId, int strResId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(viewId), new Integer(strResId)}, this, changeQuickRedirect, false, 2023, new Class[]{Integer.TYPE, Integer.TYPE}, ViewHolder.class);
        if (proxy.isSupported) {
            return (ViewHolder) proxy.result;
        }
        ((TextView) getView(viewId)).setText(UiUtils.getString(strResId));
        return this;
    }

    public ViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(viewId), new Integer(backgroundRes)}, this, changeQuickRedirect, false, 2024, new Class[]{Integer.TYPE, Integer.TYPE}, ViewHolder.class);
        if (proxy.isSupported) {
            return (ViewHolder) proxy.result;
        }
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    /**
     * Sets the left drawable at its intrinsic size and clears any top, right and bottom drawables;
     * padding is the gap between drawable and text.
     */
    public ViewHolder setDrawableLeft(int viewId, Drawable drawable, int padding) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(viewId), drawable, new Integer(padding)}, this, changeQuickRedirect, false, 2025, new Class[]{Integer.TYPE, Drawable.class, Integer.TYPE}, ViewHolder.class);
        if (proxy.isSupported) {
            return (ViewHolder) proxy.result;
        }
        TextView textView = (TextView) getView(viewId);
        textView.setCompoundDrawablesWithIntrinsicBounds(drawable, (Drawable) null, (Drawable) null, (Drawable) null);
        textView.setCompoundDrawablePadding(padding);
        return this;
    }

    public ViewHolder setImageResource(int viewId, int imageResId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(viewId), new Integer(imageResId)}, this, changeQuickRedirect, false, 2026, new Class[]{Integer.TYPE, Integer.TYPE}, ViewHolder.class);
        if (proxy.isSupported) {
            return (ViewHolder) proxy.result;
        }
        ((ImageView) getView(viewId)).setImageResource(imageResId);
        return this;
    }

    public ViewHolder setImageBitmap(int viewId, Bitmap bm) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(viewId), bm}, this, changeQuickRedirect, false, 2027, new Class[]{Integer.TYPE, Bitmap.class}, ViewHolder.class);
        if (proxy.isSupported) {
            return (ViewHolder) proxy.result;
        }
        ((ImageView) getView(viewId)).setImageBitmap(bm);
        return this;
    }

    /**
     * Sets the listener on the child view, not the row; calling it again on a reused row replaces
     * the earlier listener.
     */
    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(viewId), listener}, this, changeQuickRedirect, false, 2028, new Class[]{Integer.TYPE, View.OnClickListener.class}, ViewHolder.class);
        if (proxy.isSupported) {
            return (ViewHolder) proxy.result;
        }
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    /**
     * The RadioGroup and CheckBox setters check the view's type and do nothing for any other view,
     * unlike the text and image setters.
     */
    public ViewHolder setOnCheckChangedListener(int viewId, RadioGroup.OnCheckedChangeListener listener) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(viewId), listener}, this, changeQuickRedirect, false, 2029, new Class[]{Integer.TYPE, RadioGroup.OnCheckedChangeListener.class}, ViewHolder.class);
        if (proxy.isSupported) {
            return (ViewHolder) proxy.result;
        }
        View view = getView(viewId);
        if (view instanceof RadioGroup) {
            ((RadioGroup) view).setOnCheckedChangeListener(listener);
        }
        return this;
    }

    public ViewHolder setRadioGroupCheck(int viewId, int checkId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(viewId), new Integer(checkId)}, this, changeQuickRedirect, false, 2030, new Class[]{Integer.TYPE, Integer.TYPE}, ViewHolder.class);
        if (proxy.isSupported) {
            return (ViewHolder) proxy.result;
        }
        View view = getView(viewId);
        if (view instanceof RadioGroup) {
            ((RadioGroup) view).check(checkId);
        }
        return this;
    }

    /**
     * clearCheck leaves no button in the group selected.
     */
    public ViewHolder setRadioGroupClear(int viewId) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(viewId)}, this, changeQuickRedirect, false, 2031, new Class[]{Integer.TYPE}, ViewHolder.class);
        if (proxy.isSupported) {
            return (ViewHolder) proxy.result;
        }
        View view = getView(viewId);
        if (view instanceof RadioGroup) {
            ((RadioGroup) view).clearCheck();
        }
        return this;
    }

    public ViewHolder setCheckBoxCheck(int viewId, boolean check) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(viewId), new Byte(check ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 2032, new Class[]{Integer.TYPE, Boolean.TYPE}, ViewHolder.class);
        if (proxy.isSupported) {
            return (ViewHolder) proxy.result;
        }
        View view = getView(viewId);
        if (view instanceof CheckBox) {
            ((CheckBox) view).setChecked(check);
        }
        return this;
    }

    public ViewHolder setViewVisible(int viewId, boolean isVisible) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(viewId), new Byte(isVisible ? (byte) 1 : 0)}, this, changeQuickRedirect, false, 2033, new Class[]{Integer.TYPE, Boolean.TYPE}, ViewHolder.class);
        if (proxy.isSupported) {
            return (ViewHolder) proxy.result;
        }
        // Hidden views are GONE, so they take no space.
        getView(viewId).setVisibility(isVisible ? View.VISIBLE : View.GONE);
        return this;
    }

    /**
     * Exposes the live cache, so a caller's changes to it affect later getView lookups.
     */
    public SparseArray<View> getmViews() {
        return this.mViews;
    }
}
