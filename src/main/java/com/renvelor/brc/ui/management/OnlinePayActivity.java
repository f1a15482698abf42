/*
 * Shows a grid of module buttons built from the HomeInfo list passed in under key "0", and opens a
 * debts screen when a button is tapped. When that list is empty, onCreate returns early, so
 * neither the back button nor the grid tap handler is attached.
 */
package com.renvelor.brc.ui.management;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.renvelor.brc.R;
import com.renvelor.brc.adapter.GridViewButtonAdapter;
import com.renvelor.brc.bean.HomeInfo;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.util.Utils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;

public class OnlinePayActivity extends BaseActivity {

	@ViewInject(R.id.return_btn)
	private View back;
	@ViewInject(R.id.home_gridview)
	private GridView gridView;
	private GridViewButtonAdapter adapter;

	@Override
	public void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.management_activity);
		ViewUtils.inject(this);
		// The adapter starts empty and is filled from the passed list below.
		adapter = new GridViewButtonAdapter(activity,new ArrayList<HomeInfo>() , R.layout.homepage_button_item, 0, 0);
		gridView.setAdapter(adapter);
		ArrayList<HomeInfo> homeInfos = (ArrayList<HomeInfo>) getVo("0");
		if (Utils.isEmpty(homeInfos)) return;
		adapter.addItems(homeInfos);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				HomeInfo info = adapter.getItem(i);
				// Module "7" opens DebtsActivity and "8" opens DebtsParamActivity; taps on any
				// other module do nothing.
				if("7".equals(info.getModule())){
					skip(DebtsActivity.class);
				}else if("8".equals(info.getModule())){
					skip(DebtsParamActivity.class);
				}
			}
		});
	}
}
