/*
 * Feeds AdInfo items to BaseQuickAdapter with the given row layout. convert sets nothing from the
 * AdInfo, so every row keeps its layout as inflated.
 */
package com.renvelor.brc.mvp.ui.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.renvelor.brc.bean.AdInfo;

import java.util.List;

public class ActivitiesAdapter extends BaseQuickAdapter<AdInfo, BaseViewHolder> {
	Context context;

	public ActivitiesAdapter(int layoutResId, List<AdInfo> data,
							 Context context) {
		super(layoutResId, data);
		this.context = context;
	}

	@Override public void convert(BaseViewHolder holder, AdInfo adInfo) {
	}
}
