/*
 * Wires a FindHouseResourceActivity to its layout. The constructor looks up every required view
 * under a root view and stores each one in the activity's fields. It also attaches debounced click
 * listeners that forward to the activity's areaClick, projectClick and onViewClicked handlers. The
 * five clickable views are kept in this object's own fields as well, because unbind needs them to
 * detach the listeners after it has cleared the activity's references. Construction needs the
 * activity's content already in place, and unbind may run only once per binding.
 */
package com.renvelor.brc.mvp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.brc.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FindHouseResourceActivity_ViewBinding implements Unbinder {
    /**
     * Hot-patch hook read by the guarded methods below. When a patch installs a redirect here that
     * claims a method, PatchProxy reports it as supported and the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Activity whose fields receive the views. Setting it to null in unbind is how a repeated
     * unbind is detected.
     */
    private FindHouseResourceActivity target;
    /**
     * Kept only so unbind can remove the click listener. The activity's own tvProvince field is
     * cleared separately.
     */
    private View tvProvinceView;
    private View tvPriceIntervalView;
    private View tvProjectView;
    private View tvHouseLayoutView;
    private View tvHouseAreaView;

    public FindHouseResourceActivity_ViewBinding(FindHouseResourceActivity target) {
        // Uses the window's decor view as the search root, so the layout must already be attached
        // via setContentView or the required lookups below fail.
        this(target, target.getWindow().getDecorView());
    }

    public FindHouseResourceActivity_ViewBinding(final FindHouseResourceActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup throws if the id is absent or the view is not of the given type.
        // The quoted text names the field in that error message.
        target.actionBtn = Utils.findRequiredViewAsType(source, R.id.action_btn, "field 'actionBtn'", RelativeLayout.class);
        target.etOwnerName = Utils.findRequiredViewAsType(source, R.id.et_owner_name, "field 'etOwnerName'", EditText.class);
        target.etOwnerTel = Utils.findRequiredViewAsType(source, R.id.et_owner_tel, "field 'etOwnerTel'", EditText.class);
        // Clickable views are fetched once as a plain View and then cast for the field, so the
        // same instance receives both the field assignment and the listener.
        view = Utils.findRequiredView(source, R.id.tv_province, "field 'tvProvince' and method 'areaClick'");
        target.tvProvince = Utils.castView(view, R.id.tv_province, "field 'tvProvince'", TextView.class);
        tvProvinceView = view;
        // The debouncing base class drops a click that arrives while a previous debounced click is
        // still pending, so a fast double tap calls areaClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                // If a patch redirect claims this click, the patched code handles it and the
                // activity method is not called.
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1670, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.areaClick();
            }
        });
        // Price interval, house layout and house area all route to the same onViewClicked(v). The
        // activity must tell them apart by the clicked view, which is why v is passed through.
        view = Utils.findRequiredView(source, R.id.tv_price_interval, "field 'tvPriceInterval' and method 'onViewClicked'");
        target.tvPriceInterval = Utils.castView(view, R.id.tv_price_interval, "field 'tvPriceInterval'", TextView.class);
        tvPriceIntervalView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1671, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onViewClicked(v);
            }
        });
        target.etAdditionalInfo = Utils.findRequiredViewAsType(source, R.id.et_additional_info, "field 'etAdditionalInfo'", EditText.class);
        target.tvRentTitle = Utils.findRequiredViewAsType(source, R.id.tv_rent_title, "field 'tvRentTitle'", TextView.class);
        target.etRentTitle = Utils.findRequiredViewAsType(source, R.id.et_rent_title, "field 'etRentTitle'", EditText.class);
        target.tvPriceIntervalTitle = Utils.findRequiredViewAsType(source, R.id.tv_price_interval_title, "field 'tvPriceIntervalTitle'", TextView.class);
        target.tvProvinceTitle = Utils.findRequiredViewAsType(source, R.id.tv_province_title, "field 'tvProvinceTitle'", TextView.class);
        target.tvProjectTitle = Utils.findRequiredViewAsType(source, R.id.tv_project_title, "field 'tvProjectTitle'", TextView.class);
        // Project selection gets its own no-argument handler, like the province view.
        view = Utils.findRequiredView(source, R.id.tv_project, "field 'tvProject' and method 'projectClick'");
        target.tvProject = Utils.castView(view, R.id.tv_project, "field 'tvProject'", TextView.class);
        tvProjectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1672, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.projectClick();
            }
        });
        target.rlInVillage = Utils.findRequiredViewAsType(source, R.id.rl_in_village, "field 'rlInVillage'", RelativeLayout.class);
        target.ivDecoration = Utils.findRequiredViewAsType(source, R.id.iv_decoration, "field 'ivDecoration'", TextView.class);
        target.rbNoDecoration = Utils.findRequiredViewAsType(source, R.id.rb_no_decoration, "field 'rbNoDecoration'", RadioButton.class);
        target.rbFullDecoration = Utils.findRequiredViewAsType(source, R.id.rb_full_decoration, "field 'rbFullDecoration'", RadioButton.class);
        target.rbNormalDecoration = Utils.findRequiredViewAsType(source, R.id.rb_normal_decoration, "field 'rbNormalDecoration'", RadioButton.class);
        target.rlDecorationStation = Utils.findRequiredViewAsType(source, R.id.rl_decoration_station, "field 'rlDecorationStation'", RelativeLayout.class);
        target.ivDecoration1 = Utils.findRequiredViewAsType(source, R.id.iv_decoration1, "field 'ivDecoration1'", TextView.class);
        target.rbHaveDecorationShops = Utils.findRequiredViewAsType(source, R.id.rb_have_decoration_shops, "field 'rbHaveDecorationShops'", RadioButton.class);
        target.rbNoDecorationShops = Utils.findRequiredViewAsType(source, R.id.rb_no_decoration_shops, "field 'rbNoDecorationShops'", RadioButton.class);
        target.rlDecorationStationShops = Utils.findRequiredViewAsType(source, R.id.rl_decoration_station_shops, "field 'rlDecorationStationShops'", RelativeLayout.class);
        target.tvHouseLayoutTitle = Utils.findRequiredViewAsType(source, R.id.tv_house_layout_title, "field 'tvHouseLayoutTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_house_layout, "field 'tvHouseLayout' and method 'onViewClicked'");
        target.tvHouseLayout = Utils.castView(view, R.id.tv_house_layout, "field 'tvHouseLayout'", TextView.class);
        tvHouseLayoutView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1673, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onViewClicked(v);
            }
        });
        target.rlHouseType = Utils.findRequiredViewAsType(source, R.id.rl_house_type, "field 'rlHouseType'", RelativeLayout.class);
        target.tvHouseAreaName = Utils.findRequiredViewAsType(source, R.id.tv_house_area_name, "field 'tvHouseAreaName'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_house_area, "field 'tvHouseArea' and method 'onViewClicked'");
        target.tvHouseArea = Utils.castView(view, R.id.tv_house_area, "field 'tvHouseArea'", TextView.class);
        tvHouseAreaView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 1674, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onViewClicked(v);
            }
        });
        target.rlArea = Utils.findRequiredViewAsType(source, R.id.rl_area, "field 'rlArea'", RelativeLayout.class);
        target.tvAdditionalInfo = Utils.findRequiredViewAsType(source, R.id.tv_additional_info, "field 'tvAdditionalInfo'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        // A patch that claims unbind replaces the whole teardown, including the already-cleared
        // check.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1669, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FindHouseResourceActivity target = this.target;
        // Guards against a second unbind. The first call sets target to null just below, so a
        // second call, for example from a later lifecycle callback, throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the field resets, so any later unbind fails fast even if a step below
        // throws.
        this.target = null;

        // Dropping the activity's view references lets the view tree be collected while the
        // activity object may still be reachable.
        target.actionBtn = null;
        target.etOwnerName = null;
        target.etOwnerTel = null;
        target.tvProvince = null;
        target.tvPriceInterval = null;
        target.etAdditionalInfo = null;
        target.tvRentTitle = null;
        target.etRentTitle = null;
        target.tvPriceIntervalTitle = null;
        target.tvProvinceTitle = null;
        target.tvProjectTitle = null;
        target.tvProject = null;
        target.rlInVillage = null;
        target.ivDecoration = null;
        target.rbNoDecoration = null;
        target.rbFullDecoration = null;
        target.rbNormalDecoration = null;
        target.rlDecorationStation = null;
        target.ivDecoration1 = null;
        target.rbHaveDecorationShops = null;
        target.rbNoDecorationShops = null;
        target.rlDecorationStationShops = null;
        target.tvHouseLayoutTitle = null;
        target.tvHouseLayout = null;
        target.rlHouseType = null;
        target.tvHouseAreaName = null;
        target.tvHouseArea = null;
        target.rlArea = null;
        target.tvAdditionalInfo = null;
        target.tvTitle = null;

        // Listeners are detached through the stored views because the activity fields are already
        // null at this point. The anonymous listeners capture target, so leaving them attached
        // would keep the activity reachable from the views.
        tvProvinceView.setOnClickListener(null);
        tvProvinceView = null;
        tvPriceIntervalView.setOnClickListener(null);
        tvPriceIntervalView = null;
        tvProjectView.setOnClickListener(null);
        tvProjectView = null;
        tvHouseLayoutView.setOnClickListener(null);
        tvHouseLayoutView = null;
        tvHouseAreaView.setOnClickListener(null);
        tvHouseAreaView = null;
    }
}
