/*
 * Shows a list of Resource items, each with a checkbox, and a click leaves at most one of them
 * checked. Selection lives in the static isSelected map, keyed by list position. The constructor
 * seeds that map from the resource id saved in SpUtil under "resourceId". A checkbox click
 * rewrites the map, redraws the list, saves the clicked item's value and asks ApiClient to switch
 * to it.
 */
package com.renvelor.brc.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.Resource;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.util.UIHelper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@SuppressLint("UseSparseArrays")
public class ResourceAdapter extends SimpleAdapter<Resource> {
	/**
	 * Static, so every new adapter replaces the map for all users of the class.
	 */
	public static Map<Integer, Boolean> isSelected;
	SpUtil sp = null;
	public ResourceAdapter(List<Resource> data, Activity activity,
			int resLayoutId) {
		super(data, activity, resLayoutId);
		isSelected = new HashMap<Integer, Boolean>();
		sp = new SpUtil(activity); 
		// 初始化数据
		String resId = sp.getStringValue("resourceId");
		// Fills one entry per position, which getView later unboxes.
		for (int i = 0; i < data.size(); i++) {
			if (resId.equals(data.get(i).getValue())) {
				isSelected.put(i, true);
			} else {
				isSelected.put(i, false);
			}
		}
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		final Holder h;
		// Holder pattern: child views are looked up once per inflated row and reused through the
		// tag.
		if (convertView == null) {
			h = new Holder();
			convertView = makeView();
			h.content = (TextView) convertView.findViewById(R.id.content);
			h.cBox = (CheckBox) convertView.findViewById(R.id.cb);
			convertView.setTag(h);
		} else {
			h = (Holder) convertView.getTag();
		}

		final Resource vo = getItem(position);

		if (vo != null) {
			h.content.setText(vo.getContent());
			h.cBox.setChecked(isSelected.get(position));
			h.cBox.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					boolean is = isSelected.get(position);
					if (is) {
						is = false;
					} else {
						is = true;
					}
					// 每次只允许保留一个
					for (Integer key : isSelected.keySet()) {
						// Clears every entry first, so the clicked position is the only one that
						// can end up true.
						isSelected.put(key, false);
					}
					// Clicking an already checked box clears it; the value below is still saved
					// and sent.
					isSelected.put(position, is);
					notifyDataSetChanged();
					UIHelper.ToastMessage(activity,
							activity.getString(R.string.str_bangding)
									+ vo.getContent());
					// Saved so the next adapter construction pre-checks this item.
					sp.setValue("resourceId", vo.getValue());
					ApiClient.getInstance().switchResource(activity, vo.getValue(),
							new AjaxCallback<JSONObject>() {

								@Override
								public void callback(String url,
										JSONObject object, AjaxStatus status) {
									status.getCode();
								}

							});
				}
			});
		}

		return convertView;
	}

	static class Holder {
		public CheckBox cBox;
		private TextView content;
	}

}
