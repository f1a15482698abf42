/*
 * Shows a single-choice list built from Utils.getData(), with a title passed in through getVo("0")
 * and a back button that closes the screen.
 */
package com.renvelor.brc.ui.me;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.adapter.ResourceAdapter;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.util.Utils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 我的资源列表
 */
public class MyResourceActivity extends BaseActivity {

	@ViewInject(R.id.tv_fill_emptymsg)
	private TextView emptyMessage;
	@ViewInject(R.id.title)
	private TextView titleTv;
	@ViewInject(R.id.return_btn)
	private View back;
	@ViewInject(R.id.list)
	private ListView listview;
	private ResourceAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_resource);
		ViewUtils.inject(activity);
		listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		// The empty message is shown both when no adapter is set and when the adapter has no
		// items.
		listview.setEmptyView(emptyMessage);
		// The adapter is only created when Utils.getData() returns a list; otherwise the list has
		// no adapter and the empty message is shown.
		if (Utils.getData() != null) {
			adapter = new ResourceAdapter(Utils.getData(), activity, R.layout.item_resource);
			listview.setAdapter(adapter);
		}
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		String tl = (String) getVo("0");
		titleTv.setText(tl);
	}
}
