/*
 * Shows a set of photos in a swipeable pager with a circle indicator and a title. onCreate reads
 * the source URL and title through getVo("0") and getVo("1"), then starts an AQuery request.
 * picsCallBack turns the response into Photo objects and attaches the adapter and indicator.
 * pagerPosition is restored from saved state and applied only when the response arrives.
 */
package com.renvelor.brc.ui;

import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.renvelor.brc.adapter.WebViewPagerAdapter;
import com.renvelor.brc.bean.Photo;
import com.rallanor.viewpagerindicator.CirclePageIndicator;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class SnapshootActivity extends BaseActivity {
	private ArrayList<Photo> photoes;
	private WebViewPagerAdapter pagerAdapter;
	private ViewPager viewPager;
	private CirclePageIndicator mIndicator;
	private View returnBtn;
	private Button quesBtn;
	private TextView newsTitle;

	/**
	 * Page to show once photos load. It defaults to 0 and is restored from STATE_POSITION when the
	 * activity is recreated.
	 */
	private int pagerPosition;

	private static final String STATE_POSITION = "STATE_POSITION";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.spnapsot_images_pager);

		initViews();
		String uri = (String) getVo("0");
		String title = (String) getVo("1");
		newsTitle.setText(title);
		// The request is started before pagerPosition is restored. This works because the callback
		// reads pagerPosition only later, when it fires.
		AppContext.aq.ajax(uri, JSONObject.class, picsCallBack);

		if (savedInstanceState != null) {
			pagerPosition = savedInstanceState.getInt(STATE_POSITION);
		}
	}

	private void initViews() {

		viewPager = (ViewPager) findViewById(R.id.newsImgPager);
		mIndicator = (CirclePageIndicator) findViewById(R.id.indicator);
		returnBtn = findViewById(R.id.return_btn);
		quesBtn = (Button) findViewById(R.id.questionary_btn);
		newsTitle = (TextView) findViewById(R.id.news_title_name);

		returnBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

	}

	private AjaxCallback<JSONObject> picsCallBack = new AjaxCallback<JSONObject>() {
		@Override
		public void callback(String url, JSONObject result, AjaxStatus status) {
			// Anything but HTTP 200 shows a network error toast. Parse failures on a 200 response
			// are only printed, leaving the pager empty.
			if (200 == status.getCode()) {
				try {
					JSONObject _obj = result.optJSONObject("data");
					JSONArray _arr = _obj.getJSONArray("list");
					// An empty or missing "list" returns before any adapter is set, so the pager
					// stays blank with no message.
					if (_arr == null || _arr.length() == 0)
						return;
					// The list is created only once and later results are appended. A second
					// callback would add its photos after the existing ones.
					if (photoes == null)
						photoes = new ArrayList<Photo>();
					for (int i = 0; i < _arr.length(); i++) {
						photoes.add(Photo.parse(_arr.getJSONObject(i)));
					}
					pagerAdapter = new WebViewPagerAdapter(
							SnapshootActivity.this, photoes);
					viewPager.setAdapter(pagerAdapter);
					// The pager and indicator are both moved to the same saved page, so the dot
					// matches the visible photo.
					viewPager.setCurrentItem(pagerPosition);
					mIndicator.setViewPager(viewPager);
					mIndicator.setCurrentItem(pagerPosition);

				} catch (Exception e) {
					e.printStackTrace();
				}
			} else {
				toast(getString(R.string.network_error));
			}
		};
	};
	MediaScannerConnection msc;

}
