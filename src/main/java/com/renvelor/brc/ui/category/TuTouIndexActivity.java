/*
 * Shows a grid of buttons built from the HomeInfo list returned by getVo("0") and opens the screen
 * each button points to; the back button closes it.
 */
package com.renvelor.brc.ui.category;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.renvelor.brc.R;
import com.renvelor.brc.adapter.GridViewButtonAdapter;
import com.renvelor.brc.bean.HomeInfo;
import com.renvelor.brc.ui.BaseActivity;

import java.util.ArrayList;

public class TuTouIndexActivity extends BaseActivity {



	private View btnBack;
	private GridView homeGridview;
	private ArrayList<HomeInfo> subs;
	GridViewButtonAdapter gbadapter;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tutou_index_activity);
		// The cast expects an ArrayList here; any other type fails at once with
		// ClassCastException.
		subs = (ArrayList<HomeInfo>) getVo("0");
		initViews();
	}
	private void initViews() {
		btnBack = findViewById(R.id.return_btn);
		homeGridview = (GridView) findViewById(R.id.home_gridview);
		gbadapter = new GridViewButtonAdapter(this, subs, R.layout.homepage_button_item, 0, 0);
		homeGridview.setAdapter(gbadapter);
		homeGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				final HomeInfo vo = gbadapter.getItem(position);
				skipActivity(vo);
			}
		});
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
	/**
	 * module and types must be numeric strings, or parseInt throws. Only module 5 leads anywhere:
	 * types 0 opens TuTouActivity, 3 opens EmptyWebView with the button's name as title and its
	 * url, and 4 opens TutouChartSearchActivity; any other pair does nothing. Example: module "5"
	 * with types "3" opens the web page.
	 */
	private void skipActivity(HomeInfo vo) {
		int module = Integer.parseInt(vo.getModule());
		int types = Integer.parseInt(vo.getTypes());
		Intent intent = null;
		switch (module) {
		case 5:
			switch (types) {
			case 0:
				intent = new Intent(TuTouIndexActivity.this,TuTouActivity.class);
				startActivity(intent);
				break;
			case 3:
				intent = new Intent(TuTouIndexActivity.this,EmptyWebView.class);
				intent.putExtra("title", vo.getName());
				intent.putExtra("url", vo.getUrl());
				startActivity(intent);
				break;
			case 4:
				intent = new Intent(TuTouIndexActivity.this,TutouChartSearchActivity.class);
				startActivity(intent);
				break;
			}
			break;
		}
	}
}
