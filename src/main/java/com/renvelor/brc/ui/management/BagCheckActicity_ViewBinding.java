/*
 * Binds BagCheckActicity's layout views to its fields and attaches click handlers, then undoes
 * both in unbind. The constructor finds each view under the given root and throws an
 * IllegalStateException when an id is missing or the view is not of the expected type. This covers
 * the custom pager, scroll view, pull-to-refresh frame and list types. The four shop-entry images
 * forward debounced clicks to the activity's single onViewClicked(View). They are also held in
 * fields here, so unbind can remove their listeners after the activity's fields are nulled. unbind
 * works once, and a repeated call throws.
 */
package com.renvelor.brc.ui.management;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belsalin.community.view.ListViewForScrollView;
import com.renvelor.brc.R;
import com.renvelor.brc.widget.AutoLoopViewPager;
import com.renvelor.brc.widget.ObservableScrollView;
import com.renvelor.brc.widget.mainptr.PtrFrameLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class BagCheckActicity_ViewBinding implements Unbinder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The bound activity; set to null by unbind, which marks the binding as cleared.
     */
    private BagCheckActicity target;

    /**
     * One field per clickable image, kept so unbind can still reach each view after the activity's
     * own field is cleared.
     */
    private View ivShopEntry0View;
    private View ivShopEntry1View;
    private View ivShopEntry2View;
    private View ivShopEntry3View;

    /**
     * Roots the lookups at the window's decor view, covering the whole window.
     */
    public BagCheckActicity_ViewBinding(BagCheckActicity target) {
        this(target, target.getWindow().getDecorView());
    }

    public BagCheckActicity_ViewBinding(final BagCheckActicity target, View source) {
        this.target = target;
        View view;
        // The view must be an AutoLoopViewPager, not just any View, or the typed lookup throws.
        target.adsAutoViewPager = Utils.findRequiredViewAsType(source, R.id.ads_auto_ViewPager, "field 'adsAutoViewPager'", AutoLoopViewPager.class);
        view = Utils.findRequiredView(source, R.id.iv_shop_entry0, "field 'ivShopEntry0' and method 'onViewClicked'");
        target.ivShopEntry0 = Utils.castView(view, R.id.iv_shop_entry0, "field 'ivShopEntry0'", ImageView.class);
        ivShopEntry0View = view;
        // While one debounced click is handled, further clicks are ignored until the main thread
        // re-enables them, so a double tap on an entry is handled once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5016, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // All four entries call the same handler with the clicked view, so the activity
                // distinguishes them by v.
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_shop_entry1, "field 'ivShopEntry1' and method 'onViewClicked'");
        target.ivShopEntry1 = Utils.castView(view, R.id.iv_shop_entry1, "field 'ivShopEntry1'", ImageView.class);
        ivShopEntry1View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5017, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_shop_entry2, "field 'ivShopEntry2' and method 'onViewClicked'");
        target.ivShopEntry2 = Utils.castView(view, R.id.iv_shop_entry2, "field 'ivShopEntry2'", ImageView.class);
        ivShopEntry2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5018, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_shop_entry3, "field 'ivShopEntry3' and method 'onViewClicked'");
        target.ivShopEntry3 = Utils.castView(view, R.id.iv_shop_entry3, "field 'ivShopEntry3'", ImageView.class);
        ivShopEntry3View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;
            @Override
            public void doClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5019, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                target.onViewClicked(v);
            }
        });
        // The remaining views have no click handler and are each bound with one typed lookup.
        target.groupBuyLayout = Utils.findRequiredViewAsType(source, R.id.group_buy_layout, "field 'groupBuyLayout'", LinearLayout.class);
        target.homePageScroll = Utils.findRequiredViewAsType(source, R.id.home_page_scroll, "field 'homePageScroll'", ObservableScrollView.class);
        target.mainPtrFrame = Utils.findRequiredViewAsType(source, R.id.main_ptr_frame, "field 'mainPtrFrame'", PtrFrameLayout.class);
        target.shopAdLv = Utils.findRequiredViewAsType(source, R.id.shop_ad_lv, "field 'shopAdLv'", ListViewForScrollView.class);
        target.gvTab = Utils.findRequiredViewAsType(source, R.id.gv_tab, "field 'gvTab'", GridView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    }

    @Override
    public void unbind() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5015, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        BagCheckActicity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every bound field is nulled so the activity no longer references views of its layout.
        target.adsAutoViewPager = null;
        target.ivShopEntry0 = null;
        target.ivShopEntry1 = null;
        target.ivShopEntry2 = null;
        target.ivShopEntry3 = null;
        target.groupBuyLayout = null;
        target.homePageScroll = null;
        target.mainPtrFrame = null;
        target.shopAdLv = null;
        target.gvTab = null;
        target.tvTitle = null;

        // The listeners capture the activity, so removing them stops the four images from keeping
        // it reachable.
        ivShopEntry0View.setOnClickListener(null);
        ivShopEntry0View = null;
        ivShopEntry1View.setOnClickListener(null);
        ivShopEntry1View = null;
        ivShopEntry2View.setOnClickListener(null);
        ivShopEntry2View = null;
        ivShopEntry3View.setOnClickListener(null);
        ivShopEntry3View = null;
    }
}
