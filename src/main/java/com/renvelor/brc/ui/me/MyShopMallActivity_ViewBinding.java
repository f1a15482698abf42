/*
 * Finds MyShopMallActivity's two shop rows, stores them in its fields, and gives both one
 * debounced listener that calls onViewClicked. unbind clears fields and listeners exactly once.
 */
package com.renvelor.brc.ui.me;

import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renvelor.brc.R;

/** Binds MyShopMallActivity's two shop rows; both go to onViewClicked. */
public class MyShopMallActivity_ViewBinding implements Unbinder {
    private MyShopMallActivity target;
    /**
     * Raw views kept so unbind can remove their listeners.
     */
    private View jiabaoView;
    private View neigouView;

    public MyShopMallActivity_ViewBinding(MyShopMallActivity target) {
        // Uses the decor view, so the activity's content must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public MyShopMallActivity_ViewBinding(final MyShopMallActivity target, View source) {
        this.target = target;
        // Shared by both rows. The debounce drops a second tap that arrives before the first is
        // handled.
        DebouncingOnClickListener click = new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        };
        // Throws with this description if the layout lacks rl_jiabao_shop.
        jiabaoView = Utils.findRequiredView(source, R.id.rl_jiabao_shop, "field 'rlJiabaoShop' and method 'onViewClicked'");
        target.rlJiabaoShop = Utils.castView(jiabaoView, R.id.rl_jiabao_shop, "field 'rlJiabaoShop'", RelativeLayout.class);
        jiabaoView.setOnClickListener(click);
        neigouView = Utils.findRequiredView(source, R.id.rl_neigou_shop, "field 'rlNeigouShop' and method 'onViewClicked'");
        target.rlNeigouShop = Utils.castView(neigouView, R.id.rl_neigou_shop, "field 'rlNeigouShop'", RelativeLayout.class);
        neigouView.setOnClickListener(click);
    }

    @Override
    public void unbind() {
        MyShopMallActivity target = this.target;
        // Calling unbind twice throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.rlJiabaoShop = null;
        target.rlNeigouShop = null;
        // Removing the listener releases the captured activity reference.
        jiabaoView.setOnClickListener(null);
        jiabaoView = null;
        neigouView.setOnClickListener(null);
        neigouView = null;
    }
}
