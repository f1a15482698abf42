/*
 * Shows one route plan: a title chosen from the plan type and a plain list of route lines.
 * onCreate sets the layout and binds the views in initViews. It then reads the plan type and the
 * line strings through getVo under keys "0" and "1", and hands the strings to an ArrayAdapter for
 * the list.
 */
package com.renvelor.brc.ui.realty;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.ui.BaseActivity;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.util.ArrayList;

public class LinesDetailActivity extends BaseActivity {
	public static ChangeQuickRedirect changeQuickRedirect;
	private TextView lineTitle;
	private View returnBtn;
	private ListView lineList;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		PatchProxyResult result = PatchProxy.proxy(
				new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6918,
				new Class[]{Bundle.class}, void.class);
		if (result.isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);

		setContentView(R.layout.realty_location_lines_detail);
		initViews();
		// Any failure in this block, such as a null plan type failing to unbox or a value of the
		// wrong type, is only printed. The screen then stays open with whatever was set before the
		// failure.
		try {
			detailPlanTitle((Integer) getVo("0"));
			ArrayList<String> listValue = (ArrayList<String>) getVo("1");
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(LinesDetailActivity.this
					, R.layout.realty_location_lines_item, listValue);
			lineList.setAdapter(adapter);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initViews() {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this,
				changeQuickRedirect, false, 6919, new Class[]{},
				void.class);
		if (result.isSupported) {
			return;
		}
		lineTitle = (TextView) findViewById(R.id.line_title);
		returnBtn = findViewById(R.id.return_btn);
		lineList = (ListView) findViewById(R.id.lines_list);
		// The back button just closes this screen.
		returnBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PatchProxyResult result = PatchProxy.proxy(new Object[]{v}, this,
						changeQuickRedirect, false, 6921,
						new Class[]{View.class}, void.class);
				if (result.isSupported) {
					return;
				}
				finish();
			}
		});
	}

	/**
	 * Types 0, 1 and 2 each select one string resource for the title; any other value leaves the
	 * title as laid out.
	 */
	private void detailPlanTitle(int planType) {
		PatchProxyResult result = PatchProxy.proxy(new Object[]{planType}, this,
				changeQuickRedirect, false, 6920, new Class[]{int.class}, void.class);
		if (result.isSupported) {
			return;
		}
		switch (planType) {
			case 0:
				lineTitle.setText(getString(R.string.str_jiachefangan));
				break;
			case 1:
				lineTitle.setText(getString(R.string.str_buxingfangan));
				break;
			case 2:
				lineTitle.setText(getString(R.string.str_gongjiaofangan));
				break;
		}
	}
}
