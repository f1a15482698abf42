/*
 * ButterKnife view binding: the constructors look up the four views by id and assign them to the
 * activity's fields, and unbind sets those fields back to null. unbind may run only once.
 */
package com.renvelor.brc.ui.category;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelor.brc.R;

public class FeeOrderDetailsActivity_ViewBinding implements Unbinder {
    private FeeOrderDetailsActivity target;

    public FeeOrderDetailsActivity_ViewBinding(FeeOrderDetailsActivity target) {
        // Without an explicit root, views are looked up in the window's decor view, so the content
        // view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public FeeOrderDetailsActivity_ViewBinding(FeeOrderDetailsActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field when the id is missing or
        // the view has another type.
        target.lvDetails = Utils.findRequiredViewAsType(source, R.id.lv_details, "field 'lvDetails'", ListView.class);
        target.tvProject = Utils.findRequiredViewAsType(source, R.id.tv_project, "field 'tvProject'", TextView.class);
        target.tvResource = Utils.findRequiredViewAsType(source, R.id.tv_resource, "field 'tvResource'", TextView.class);
        target.tvBlank = Utils.findRequiredViewAsType(source, R.id.tv_blank, "field 'tvBlank'", TextView.class);
    }

    @Override
    public void unbind() {
        FeeOrderDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Nulling target first makes a second unbind hit the check above and throw.
        this.target = null;

        target.lvDetails = null;
        target.tvProject = null;
        target.tvResource = null;
        target.tvBlank = null;
    }
}
