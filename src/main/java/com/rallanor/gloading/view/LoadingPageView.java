/*
 * Shows one of four load states in a single inflated layout. setStatus picks a private method that
 * sets the icon, message text and child visibility, and the success state hides the whole view.
 * The loading state starts the icon's frame animation. The success, failure and empty states, and
 * detaching from the window, stop that animation and clear the field. The retry button runs the
 * Runnable given at construction, but it is wired as a click listener only once a failure is
 * shown.
 */
package com.rallanor.gloading.view;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.util.AppUtils;

public class LoadingPageView extends LinearLayout implements View.OnClickListener {

	private final ImageView mIcon;
	private final TextView mMsg;
	private final TextView mTip;
	private final TextView mNetError;
	private final Button mTryAgain;
	private final Runnable mRetryTask;
	public AnimationDrawable animationDrawable;

	public LoadingPageView(Context context, Runnable mRetryTask) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.layout_loading, this, true);
		mIcon = (ImageView) findViewById(R.id.iv_icon);
		mMsg = (TextView) findViewById(R.id.tv_msg);
		mTip = (TextView) findViewById(R.id.tv_tip);
		mNetError = (TextView) findViewById(R.id.tv_net_error);
		mTryAgain = (Button) findViewById(R.id.btn_try_again);
		this.mRetryTask = mRetryTask;
	}

	// 1 = loading, 2 = succeeded, 3 = failed, 4 = empty data
	public void setStatus(int status) {
		switch (status) {
			case 1:
				loading();
				break;
			case 2:
				loadSucceed();
				break;
			case 3:
				loadFailed();
				break;
			case 4:
				loadEmpty();
				break;
		}
	}

	private void loading() {
		this.setVisibility(View.VISIBLE);
		mMsg.setVisibility(View.VISIBLE);
		mNetError.setVisibility(View.GONE);
		mTip.setVisibility(View.INVISIBLE);
		mTryAgain.setVisibility(View.INVISIBLE);
		mIcon.setImageResource(R.drawable.common_loading_anim);
		mMsg.setText(R.string.load_running);
		loadingStart();
	}

	private void loadSucceed() {
		loadingStop();
		this.setVisibility(View.GONE);
	}

	private void loadFailed() {
		int msg;
		int icon;
		loadingStop();
		this.setVisibility(View.VISIBLE);
		// Without a network, the tip and network-error texts are shown and the message is hidden;
		// with a network, only the message text and the failure icon change.
		if (!AppUtils.checkNet(getContext())) {
			msg = R.string.load_no_network;
			icon = R.drawable.tag_nonetwork;
			mTip.setVisibility(View.VISIBLE);
			mNetError.setVisibility(View.VISIBLE);
			mMsg.setVisibility(View.GONE);
		} else {
			msg = R.string.load_fail_try_again;
			icon = R.drawable.tag_fail;
		}

		mMsg.setText(msg);
		mIcon.setImageResource(icon);
		// The retry button is shown in both failure branches, and registering this view as its
		// listener is what makes a click reach onClick.
		mTryAgain.setVisibility(View.VISIBLE);
		mTryAgain.setOnClickListener(this);
	}

	private void loadEmpty() {
		loadingStop();
		this.setVisibility(View.VISIBLE);
		mMsg.setVisibility(View.VISIBLE);
		mNetError.setVisibility(View.GONE);
		mTip.setVisibility(View.INVISIBLE);
		mTryAgain.setVisibility(View.INVISIBLE);
		mIcon.setImageResource(R.drawable.empty_tips);
		mMsg.setText(R.string.load_no_data);
	}

	private void loadingStart() {
		// Reads back the drawable that loading() set just before; if it is null, nothing starts
		// and the field is left null.
		animationDrawable = (AnimationDrawable) mIcon.getDrawable();
		if (animationDrawable != null) {
			animationDrawable.start();
		}
	}

	private void loadingStop() {
		if (animationDrawable != null) {
			animationDrawable.stop();
			// Clearing the field makes later stop calls do nothing until loading() starts the
			// animation again.
			animationDrawable = null;
		}
	}

	@Override
	public void onClick(View v) {
		if (mRetryTask != null) {
			mRetryTask.run();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		loadingStop();
	}
}
