/*
 * Gives typed access to the visitor-sharing screen's views: the title bar, the address and link
 * text views, the invalid view and two sharing entries. The screen has no bindable variables. The
 * constructor only stores views that the subclass found in the inflated hierarchy. Every static
 * inflate and bind overload ends in a DataBindingUtil call on R.layout.activity_h_k_share_visitor.
 * The overloads without a component fill in the default one and delegate. Each public entry point
 * first gives PatchProxy the chance to return its own result when isSupported is true.
 */
package com.renvelor.brc.databinding;

import android.databinding.DataBindingUtil;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class ActivityHKShareVisitorBinding extends ViewDataBinding {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final View grayLine;
    public final RelativeLayout invalid;
    public final LinearLayout qq;
    public final RelativeLayout returnBtn;
    public final TextView title;
    public final RelativeLayout titleLayout;
    public final TextView tvAddress;
    public final TextView tvLink;
    public final LinearLayout weixin;

    /**
     * Views arrive already cast by the subclass, and the field order here matches the parameter
     * order, not the layout order. The subclass passes 0 for _localFieldCount because it observes
     * nothing.
     */
    public ActivityHKShareVisitorBinding(Object _bindingComponent, View _root, int _localFieldCount, View grayLine, RelativeLayout invalid, LinearLayout qq, RelativeLayout returnBtn, TextView title, RelativeLayout titleLayout, TextView tvAddress, TextView tvLink, LinearLayout weixin) {
        super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
        this.grayLine = grayLine;
        this.invalid = invalid;
        this.qq = qq;
        this.returnBtn = returnBtn;
        this.title = title;
        this.titleLayout = titleLayout;
        this.tvAddress = tvAddress;
        this.tvLink = tvLink;
        this.weixin = weixin;
    }

    /**
     * Inflates with no parent and without attaching, using the default component.
     */
    public static ActivityHKShareVisitorBinding inflate(LayoutInflater inflater) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 576, new Class[]{LayoutInflater.class}, ActivityHKShareVisitorBinding.class);
        if (proxy.isSupported) {
            return (ActivityHKShareVisitorBinding) proxy.result;
        }
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityHKShareVisitorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // The boolean is boxed as a Byte, 1 or 0, only for the hook's argument array.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 575, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, ActivityHKShareVisitorBinding.class);
        if (proxy.isSupported) {
            return (ActivityHKShareVisitorBinding) proxy.result;
        }
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityHKShareVisitorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The component must be a DataBindingComponent or null, or the cast throws.
        return (ActivityHKShareVisitorBinding) DataBindingUtil.inflate(inflater, R.layout.activity_h_k_share_visitor, root, attachToRoot, (DataBindingComponent) component);
    }

    @Deprecated
    public static ActivityHKShareVisitorBinding inflate(LayoutInflater inflater, Object component) {
        return (ActivityHKShareVisitorBinding) DataBindingUtil.inflate(inflater, R.layout.activity_h_k_share_visitor, null, false, (DataBindingComponent) component);
    }

    /**
     * Wraps a view already inflated from this layout, using the default component.
     */
    public static ActivityHKShareVisitorBinding bind(View view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 577, new Class[]{View.class}, ActivityHKShareVisitorBinding.class);
        if (proxy.isSupported) {
            return (ActivityHKShareVisitorBinding) proxy.result;
        }
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityHKShareVisitorBinding bind(View view, Object component) {
        // Delegates to the inherited static ViewDataBinding.bind, which checks the view against
        // this layout id.
        return (ActivityHKShareVisitorBinding) bind((DataBindingComponent) component, view, R.layout.activity_h_k_share_visitor);
    }
}
