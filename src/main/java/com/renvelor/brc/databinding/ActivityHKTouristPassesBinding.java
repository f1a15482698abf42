/*
 * Declares the binding for the tourist pass screen layout: typed references to its views, the
 * bindable AddVisitorMsg variable, and static factories that inflate or bind that layout. Each
 * public factory first offers the call to PatchProxy. Unless that call reports a replacement
 * result, the factory forwards to its deprecated overload with the default DataBindingComponent,
 * and that overload hands the layout resource to the data binding library. The concrete subclass
 * supplies setVisitorMsg and the rebinding logic.
 */
package com.renvelor.brc.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.module.haikang.visitor.bean.AddVisitorMsg;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

/**
 * Abstract so callers can work through this type while ActivityHKTouristPassesBindingImpl supplies
 * setVisitorMsg and the code that writes values into the views.
 */
public abstract class ActivityHKTouristPassesBinding extends ViewDataBinding {
    /**
     * Static hook passed to every PatchProxy.proxy call in this class; whenever such a call
     * reports isSupported, its result replaces the method's own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Each view field is final and assigned once in the constructor from the subclass's mapped
     * view array, so the references stay fixed for the life of the binding.
     */
    public final RelativeLayout activityTouristPasses;

    public final TextView address;

    public final View grayLine;

    public final RelativeLayout invalid;

    public final LinearLayout ll;

    public final TextView name;

    public final TextView phone;

    public final RelativeLayout returnBtn;

    public final ImageView rqCode;

    public final ImageView rqCodeState;

    public final TextView sex;

    public final LinearLayout shareLl;

    public final ScrollView sv;

    public final TextView time;

    public final TextView title;

    public final RelativeLayout titleLayout;

    public final TextView tvRight;

    /**
     * Current visitor data, written only by the subclass's setVisitorMsg; that method also
     * registers the message for change callbacks, so assigning the field directly would skip both
     * observation and rebinding.
     */
    @Bindable
    protected AddVisitorMsg mVisitorMsg;

    /**
     * _localFieldCount tells the base class how many observable slots to track; the Impl passes 1,
     * for the visitor message.
     */
    public ActivityHKTouristPassesBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                             RelativeLayout activityTouristPasses, TextView address, View grayLine, RelativeLayout invalid, LinearLayout ll,
                                             TextView name, TextView phone, RelativeLayout returnBtn, ImageView rqCode, ImageView rqCodeState, TextView sex,
                                             LinearLayout shareLl, ScrollView sv, TextView time, TextView title, RelativeLayout titleLayout, TextView tvRight
    ) {
        // _bindingComponent arrives as Object and is cast here, so a value of any other type fails
        // with ClassCastException, while null passes through the cast.
        super((DataBindingComponent) _bindingComponent, _root, _localFieldCount);
        this.activityTouristPasses = activityTouristPasses;
        this.address = address;
        this.grayLine = grayLine;
        this.invalid = invalid;
        this.ll = ll;
        this.name = name;
        this.phone = phone;
        this.returnBtn = returnBtn;
        this.rqCode = rqCode;
        this.rqCodeState = rqCodeState;
        this.sex = sex;
        this.shareLl = shareLl;
        this.sv = sv;
        this.time = time;
        this.title = title;
        this.titleLayout = titleLayout;
        this.tvRight = tvRight;
    }

    /**
     * The subclass stores the new message, registers for its property changes and schedules a
     * rebind.
     */
    public abstract void setVisitorMsg(AddVisitorMsg visitorMsg);

    public AddVisitorMsg getVisitorMsg() {
        return mVisitorMsg;
    }

    /**
     * attachToRoot is boxed as a Byte, 1 for true and 0 for false, because the proxy receives its
     * arguments as an Object array.
     */
    public static ActivityHKTouristPassesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater, root, new Byte(attachToRoot ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 579, new Class[]{LayoutInflater.class, ViewGroup.class, boolean.class}, ActivityHKTouristPassesBinding.class);
        if (proxyResult.isSupported) {
            return (ActivityHKTouristPassesBinding) proxyResult.result;
        }
        // Falls back to the default component held by DataBindingUtil.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityHKTouristPassesBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot, Object component) {
        // The library picks the concrete binding class for this layout resource; the result is
        // only cast to this type here.
        return (ActivityHKTouristPassesBinding) DataBindingUtil.inflate(inflater, R.layout.activity_h_k_tourist_passes, root, attachToRoot, (DataBindingComponent) component);
    }

    public static ActivityHKTouristPassesBinding inflate(LayoutInflater inflater) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{inflater}, null, changeQuickRedirect, true, 580, new Class[]{LayoutInflater.class}, ActivityHKTouristPassesBinding.class);
        if (proxyResult.isSupported) {
            return (ActivityHKTouristPassesBinding) proxyResult.result;
        }
        // Same fallback as the three-argument inflate, without a parent view.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityHKTouristPassesBinding inflate(LayoutInflater inflater, Object component) {
        // Inflates with no parent and no attachment, so the caller must add the returned root to a
        // view hierarchy itself.
        return (ActivityHKTouristPassesBinding) DataBindingUtil.inflate(inflater, R.layout.activity_h_k_tourist_passes, null, false, (DataBindingComponent) component);
    }

    public static ActivityHKTouristPassesBinding bind(View view) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 581, new Class[]{View.class}, ActivityHKTouristPassesBinding.class);
        if (proxyResult.isSupported) {
            return (ActivityHKTouristPassesBinding) proxyResult.result;
        }
        // Binds an existing view instead of inflating a new one, again through the default
        // component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ActivityHKTouristPassesBinding bind(View view, Object component) {
        // Resolves to the static bind inherited from ViewDataBinding, which wraps a view already
        // inflated from this layout.
        return (ActivityHKTouristPassesBinding) bind((DataBindingComponent) component, view, R.layout.activity_h_k_tourist_passes);
    }
}
