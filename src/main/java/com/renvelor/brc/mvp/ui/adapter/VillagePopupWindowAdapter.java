/*
 * Binds a caller-supplied list of ProjectBean items to rows of the given layout, and each row
 * shows only the item's projectName in the view R.id.text.
 */
package com.renvelor.brc.mvp.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvelor.brc.R;
import com.renvelor.brc.mvp.bean.house.ProjectBean;

import java.util.List;

public class VillagePopupWindowAdapter extends BaseQuickAdapter<ProjectBean, BaseViewHolder> {

	Context mContext;
	public VillagePopupWindowAdapter(int layoutResId, List<ProjectBean> data, Context
			context) {
		// The layout resource and the data list go straight to BaseQuickAdapter, which creates the
		// rows and calls convert for each one.
		super(layoutResId, data);
		this.mContext = context;
	}

	@Override
	public void convert(BaseViewHolder helper, ProjectBean item) {
		helper.setText(R.id.text, item.projectName);
	}
}
