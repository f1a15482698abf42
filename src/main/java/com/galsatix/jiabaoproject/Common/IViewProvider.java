/*
 * Builds or recycles the view for one list row from its bean of type D and a holder object, and
 * wires a callback that reports clicks as values of type T.
 */
package com.galsatix.jiabaoproject.Common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * <p>
 * Description:提供ListView中单个item的view
 */
public interface IViewProvider<T, D> {
	public View getItemView(Context context, int position, View convertView, ViewGroup parent, LayoutInflater inflater, Object holder, D itemBean, final CallbackBundle<T> onClickItemCallback);
}
