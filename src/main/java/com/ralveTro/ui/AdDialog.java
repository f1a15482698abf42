/*
 * Pops up a transparent-background dialog with an ad image and a title. Tapping the image passes
 * the stored destination URL to an optional listener, and the close icon dismisses the dialog.
 * When built with a positive interval, the title shows a seconds countdown instead. The countdown
 * ticks once per second through mCountdown and dismisses the dialog when it reaches zero.
 */
package com.ralveTro.ui;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.belsalin.community.utils.PhotoLoadUtil;
import com.renvelor.brc.R;
import com.renvelor.brc.ui.BaseActivity;

public class AdDialog extends Dialog {

	private BaseActivity mActivity;
	private String mTitle;
	private String mDescription;
	private String mAdUrl;
	private String mDesUrl;
	/**
	 * Seconds left in the countdown; mCountdown decrements it in place, so it is 0 when the dialog
	 * closes itself.
	 */
	private int mInterval;
	private OnAdClickListener mOnAdClickListener;
	private ImageView iv_close;
	private TextView tv_title;
	private ImageView iv_ad_img;

	public AdDialog(Activity activity, String title, String description, String adUrl, String desUrl, int interval) {
		super(activity);
		this.mActivity = (BaseActivity) activity;
		this.mTitle = title;
		this.mDescription = description;
		this.mAdUrl = adUrl;
		this.mDesUrl = desUrl;
		this.mInterval = interval;
	}

	public AdDialog setOnAdClickListener(OnAdClickListener l) {
		mOnAdClickListener = l;
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		getWindow().setWindowAnimations(R.style.dialog_hongbao_style);
		setContentView(R.layout.ad_detail);
		setCancelable(true);
		setCanceledOnTouchOutside(true);
		initView();
		initData();
	}

	private void initView() {
		tv_title = (TextView) findViewById(R.id.tv_title);
		iv_close = (ImageView) findViewById(R.id.iv_close);
		iv_ad_img = (ImageView) findViewById(R.id.iv_ad_img);
		// A zero or negative interval shows the plain title and starts no countdown; otherwise the
		// first tick is posted one second later.
		if (mInterval > 0) {
			tv_title.setText("本轮活动结束，" + mInterval + "秒后再来");
			tv_title.postDelayed(mCountdown , 1000);
		} else {
			tv_title.setText(mTitle);
		}
		PhotoLoadUtil.loadImageView(mAdUrl, iv_ad_img);

		iv_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dismiss();
			}
		});

		iv_ad_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Without a listener, a tap on the image does nothing.
				if (mOnAdClickListener != null) {
					mOnAdClickListener.adClicked(mDesUrl);
				}
			}
		});
	}

	// 每秒刷新倒计时，结束后关闭对话框
	private Runnable mCountdown = new Runnable() {

		@Override
		public void run() {
			// Once the dialog is no longer showing, the tick neither decrements nor reposts, so
			// the chain ends. With interval 3, for example, the title reads 3, 2, 1 at one-second
			// steps, and the third tick dismisses.
			if (isShowing()) {
				mInterval--;
				if (mInterval > 0) {
					tv_title.setText("本轮活动结束，" + mInterval + "秒后再来");
					tv_title.postDelayed(mCountdown , 1000);
				} else {
					dismiss();
				}
			}
		}
	};

	private void initData() {

	}

	public interface OnAdClickListener {
		void adClicked(String url);
	}
}
