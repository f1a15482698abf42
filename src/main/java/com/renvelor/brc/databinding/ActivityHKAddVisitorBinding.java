/*
 * Gives typed access to the add-visitor screen's views and holds the AddVisitorMsg that the screen
 * displays. Each view is a final field, filled by the constructor from views the subclass has
 * already located. Every static inflate and bind overload ends in a DataBindingUtil call on
 * R.layout.activity_h_k_add_visitor. The overloads without a component fill in
 * DataBindingUtil.getDefaultComponent() and delegate to the ones that take it. Each public entry
 * point first asks PatchProxy; when that reports isSupported, its result is returned and the
 * normal path is skipped.
 */
package com.renvelor.brc.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsalin.community.view.CircleImageView;
import com.renvelor.brc.R;
import com.renvelor.brc.module.haikang.visitor.bean.AddVisitorMsg;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public abstract class ActivityHKAddVisitorBinding extends ViewDataBinding {
    /**
     * Shared redirect passed to every PatchProxy.proxy call in this class; each caller returns the
     * proxy's result only when isSupported is true.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public final RelativeLayout activityAddVisitor;
    public final TextView address;
    public final LinearLayout addressLl;
    public final TextView contactNumber;
    public final TextView contacts;
    public final TextView date;
    public final View grayLine;
    public final LinearLayout headLl;
    public final EditText name;
    public final CircleImageView personnelPhotosIv;
    public final RelativeLayout returnBtn;
    public final TextView sex;
    public final LinearLayout sexLl;
    public final LinearLayout submitLl;
    public final TextView title;
    public final RelativeLayout titleLayout;
    /**
     * The subclass assigns this in setAddVisitorMsg, which also registers it for change tracking
     * and schedules a rebind.
     */
    @Bindable
    protected AddVisitorMsg mAddVisitorMsg;

    /**
     * The subclass passes views it has already found in the inflated hierarchy. _localFieldCount
     * sizes the base class's table of observed objects; the add-visitor subclass passes 1, for the
     * message.
     */
    public ActivityHKAddVisitorBinding(Object _bindingComponent, View _root, int _localFieldCount, RelativeLayout activityAddVisitor, TextView address, LinearLayout addressLl, TextView contactNumber, TextView contacts, TextView date, View grayLine, LinearLayout headLl, EditText name, CircleImageView personnelPhotosIv, RelativeLayout returnBtn, TextView sex, LinearLayout sexLl, LinearLayout submitLl, TextView title, RelativeLayout titleLayout) {
        super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
        this.activityAddVisitor = activityAddVisitor;
        this.address = address;
        this.addressLl = addressLl;
        this.contactNumber = contactNumber;
        this.contacts = contacts;
        this.date = date;
        this.grayLine = grayLine;
        this.headLl = headLl;
        this.name = name;
        this.personnelPhotosIv = personnelPhotosIv;
        this.returnBtn = returnBtn;
        this.sex = sex;
        this.sexLl = sexLl;
        this.submitLl = submitLl;
        this.title = title;
        this.titleLayout = titleLayout;
    }

    /**
     * The implementation must store the message, start observing it and request a rebind, so that
     * the views pick up the new values.
     */
    public abstract void setAddVisitorMsg(AddVisitorMsg addVisitorMsg);

    /**
     * Returns whatever was last set, which is null until setAddVisitorMsg has been called.
     */
    public AddVisitorMsg getAddVisitorMsg() {
        return mAddVisitorMsg;
    }

    /**
     * Inflates with no parent and without attaching, by way of the overload that takes a
     * component, using the default one.
     */
    public static ActivityHKAddVisitorBinding inflate(LayoutInflater inflater) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 566, new Class[]{LayoutInflater.class}, ActivityHKAddVisitorBinding.class);
        if (proxy.isSupported) {
            return (ActivityHKAddVisitorBinding) proxy.result;
        }
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityHKAddVisitorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // attachToRoot is boxed as a Byte holding 1 or 0 only for the hook's argument array; the
        // declared parameter type stays Boolean.TYPE.
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 565, new Class[]{LayoutInflater.class, ViewGroup.class, Boolean.TYPE}, ActivityHKAddVisitorBinding.class);
        if (proxy.isSupported) {
            return (ActivityHKAddVisitorBinding) proxy.result;
        }
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityHKAddVisitorBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The component argument is cast to DataBindingComponent, so any other non-null type
        // throws ClassCastException.
        return (ActivityHKAddVisitorBinding) DataBindingUtil.inflate(inflater, R.layout.activity_h_k_add_visitor, root, attachToRoot, (DataBindingComponent) component);
    }

    @Deprecated
    public static ActivityHKAddVisitorBinding inflate(LayoutInflater inflater, Object component) {
        return (ActivityHKAddVisitorBinding) DataBindingUtil.inflate(inflater, R.layout.activity_h_k_add_visitor, null, false, (DataBindingComponent) component);
    }

    /**
     * Attaches a binding to a view that is already inflated from this layout, instead of inflating
     * a new one.
     */
    public static ActivityHKAddVisitorBinding bind(View view) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 567, new Class[]{View.class}, ActivityHKAddVisitorBinding.class);
        if (proxy.isSupported) {
            return (ActivityHKAddVisitorBinding) proxy.result;
        }
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityHKAddVisitorBinding bind(View view, Object component) {
        // Calls the inherited static ViewDataBinding.bind, checking the view against this layout
        // id.
        return (ActivityHKAddVisitorBinding) bind((DataBindingComponent) component, view, R.layout.activity_h_k_add_visitor);
    }
}
