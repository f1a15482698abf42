/*
 * Shows a score summary and a list of score rows, filled from fixed sample values. onCreate calls
 * initView, which hides the scroll view, and then initData, which shows a loading dialog and goes
 * through queryList to showScoreDetail. That method shows the content again, closes the dialog and
 * fills the total, rank, percentage and rows. onInfoClick opens the score description screen, and
 * toastWrongMsg closes the dialog, shows a failure toast and finishes the activity.
 */
package com.renvelor.brc.ui.me;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvelor.brc.R;
import com.renvelor.brc.ui.BaseActivity;
import com.lidroid.xutils.ViewUtils;

/**
 * 我的分数
 */
public class MyScoreActivity extends BaseActivity {

	private LinearLayout dynamicScoreLL;
	private TextView totalScoreTV, rankTV, percentTV;
	private static final int CONTENT_TYPE = 14;

	private ScrollView rootSV;
	private ImageView dashLineUpIV, dashLineMidIV, dashLineBottomIV;

	private void initData() {
		showDialog(null, getString(R.string.str_jiazaizhong));
		queryList();
	}

	/**
	 * The scroll view starts hidden and only becomes visible in showScoreDetail.
	 */
	private void initView() {
		rootSV = (ScrollView) findViewById(R.id.sv_root);
		rootSV.setVisibility(View.GONE);
		dynamicScoreLL = (LinearLayout) findViewById(R.id.ll_dynamic_data);
		totalScoreTV = (TextView) findViewById(R.id.tv_total_score);
		rankTV = (TextView) findViewById(R.id.tv_rank);
		percentTV = (TextView) findViewById(R.id.tv_percent);

		dashLineUpIV = (ImageView) findViewById(R.id.iv_dash_line_up);
		dashLineMidIV = (ImageView) findViewById(R.id.iv_dash_line_middle);
		dashLineBottomIV = (ImageView) findViewById(R.id.iv_dash_line_bottom);

		int sdkVersion = Build.VERSION.SDK_INT;
	}

	/**
	 * Takes a View, the signature a layout android:onClick handler needs.
	 */
	public void onBackClick(View v) {
		finish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_score);
		ViewUtils.inject(activity);
		initView();
		initData();
	}

	public void onInfoClick(View v) {
		Intent intent = new Intent(this, ScoreDescriptionActivity.class);
		startActivity(intent);
	}

	private void queryList() {
		showScoreDetail();
	}

	/**
	 * 显示积分详情（固定示例数据）
	 */
	public void showScoreDetail() {
		// Showing the content and closing the dialog reverse the two steps taken in initView and
		// initData.
		rootSV.setVisibility(View.VISIBLE);
		dismissDialog();

		totalScoreTV.setText("1500分");
		rankTV.setText("10");
		percentTV.setText("90" + getResources().getString(R.string.percent));

		LayoutInflater inflater = LayoutInflater.from(this);
		// Adds 50 rows on each call, so calling the method again adds to the rows already there.
		for (int i = 0; i < 50; i++) {
			View view = inflater.inflate(R.layout.score_item, null);
			TextView actionTV = (TextView) view.findViewById(R.id.tv_action);
			TextView scoreTV = (TextView) view.findViewById(R.id.tv_score);
			TextView timesTV = (TextView) view.findViewById(R.id.tv_times);
			TextView totalScoreTV = (TextView) view
					.findViewById(R.id.tv_total_score);

			actionTV.setText("註冊成功積分");
			scoreTV.setText("8分");
			timesTV.setText("2");
			totalScoreTV.setText("16分");

			// These calls overwrite the score and count set just above, so every row shows 24分, 3
			// and 16分.
			actionTV.setText("註冊成功積分");
			scoreTV.setText("24分");
			timesTV.setText("3");

			dynamicScoreLL.addView(view);
		}
	}

	/**
	 * Closes the loading dialog, shows the failure message and ends the activity.
	 */
	public void toastWrongMsg() {
		dismissDialog();
		Toast.makeText(this, R.string.query_score_failed, Toast.LENGTH_SHORT)
				.show();
		finish();
	}

}
