/*
 * Supplies the view that a Gloading holder shows for a load status. It reuses convertView when
 * that is already a LoadingPageView, and otherwise builds one from the holder's context and retry
 * task. It then applies the status.
 */
package com.rallanor.gloading.adapter;

import android.view.View;

import com.rallanor.gloading.Gloading;
import com.rallanor.gloading.view.LoadingPageView;

public class LoadingPageAdapter implements Gloading.Adapter {

	@Override
	public View getView(Gloading.Holder holder, View convertView, int status) {
		LoadingPageView loadingPageView = null;

		if (convertView != null && convertView instanceof LoadingPageView) {
			loadingPageView = (LoadingPageView) convertView;
		}

		if (loadingPageView == null) {
			loadingPageView = new LoadingPageView(holder.getContext(), holder.getRetryTask());
		}

		loadingPageView.setStatus(status);

		return loadingPageView;
	}

}
