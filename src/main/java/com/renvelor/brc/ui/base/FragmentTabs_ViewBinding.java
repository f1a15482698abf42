/*
 * Binds FragmentTabs' two views: the constructor looks up stl_layout and vp_content in the source
 * view and stores them on the target, and unbind clears both fields again.
 */
package com.renvelor.brc.ui.base;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renvelor.brc.R;
import com.renvelor.brc.widget.SlidingTabLayout2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class FragmentTabs_ViewBinding implements Unbinder {
	public static ChangeQuickRedirect changeQuickRedirect;
	private FragmentTabs target;

	public FragmentTabs_ViewBinding(FragmentTabs target, View source) {
		this.target = target;

		// findRequiredViewAsType throws when the id is absent or the view has another type, naming
		// the field in the message.
		target.stlLayout = Utils.findRequiredViewAsType(source, R.id.stl_layout, "field 'stlLayout'", SlidingTabLayout2.class);
		target.vpContent = Utils.findRequiredViewAsType(source, R.id.vp_content, "field 'vpContent'", ViewPager.class);
	}

	@Override
	public void unbind() {
		if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 2787, new Class[0], Void.TYPE)) {
			PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 2787, new Class[0], Void.TYPE);
			return;
		}
		FragmentTabs target = this.target;
		// A second unbind throws, because the first one set target to null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.stlLayout = null;
		target.vpContent = null;
	}
}
