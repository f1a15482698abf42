/*
 * Shows a red-packet detail screen where a cover slides up from below, then the title bar, card,
 * lower cover, ad image and button fade in. Its data comes from the launching Intent: a HongBao
 * and an index that picks which ad to show. Card taps pass that ad's link to AppUtils.openUrl.
 * mShow keeps the fade-in to one run, and mIsfinish makes the screen finish itself once it stops
 * after the link was opened.
 */
package com.ralveTro.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsalin.community.utils.PhotoLoadUtil;
import com.renvelor.brc.R;
import com.renvelor.brc.bean.HongBao;
import com.renvelor.brc.ui.BaseEventBusActivity;
import com.renvelor.brc.ui.MainTabActivity;
import com.renvelor.brc.util.AppUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class HongbaoDetailActivity extends BaseEventBusActivity {

	private final String TAG = getClass().getName();
	@ViewInject(R.id.form_title)
	private View form_title;
	@ViewInject(R.id.return_btn)
	private View return_btn;
	@ViewInject(R.id.iv_cover_center1)
	private View iv_cover_center1;// 幕布㊤
	@ViewInject(R.id.iv_cover_center2)
	private View iv_cover_center2;// 幕布㊦
	@ViewInject(R.id.iv_hongbao_img)
	private ImageView iv_hongbao_img;
	@ViewInject(R.id.rl_card)
	private View rl_card;
	@ViewInject(R.id.tv_use_jiadou)
	private View tv_use_jiadou;
	@ViewInject(R.id.tv_point)
	private TextView tv_point;// 卡片中的积分

	/**
	 * Ad chosen in initData; it stays null when there is no HongBao or its ad list is empty, and
	 * then card taps do nothing.
	 */
	private HongBao.AdList mAd;
	private int mIndex;
	/**
	 * Set when the ad link is opened, so that onStop closes this screen.
	 */
	private boolean mIsfinish;
	private boolean mShow;// 动画是否运行了

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// On API 21 and above, content is laid out under a transparent status bar; initView then
		// pushes the title bar down to compensate.
		if (Build.VERSION.SDK_INT >= 21) {
			Window window = this.getWindow();
			window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
			window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(0);
		}
		setContentView(R.layout.activity_hongbao_detail);
		ViewUtils.inject(this);
		initView();
		initData();
	}

	@Override
	public void setStatusBar() {

	}

	private void initView() {
		if (Build.VERSION.SDK_INT >= 21) {
			try {
				// The status bar height is looked up as a platform dimen. If the identifier is
				// missing the margin is left unchanged, and any failure is only printed.
				if (getResources().getIdentifier("status_bar_height", "dimen", "android") > 0) {
					int id = getResources().getDimensionPixelSize(getResources().getIdentifier("status_bar_height", "dimen", "android"));
					RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) form_title.getLayoutParams();
					rl.topMargin = id;
					form_title.setLayoutParams(rl);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// These views stay hidden until alphaViews makes them visible at the start of the fade-in.
		viewVisible(View.INVISIBLE);
		int width = AppUtils.getWidth(activity);
		RelativeLayout.LayoutParams rl = (RelativeLayout.LayoutParams) iv_cover_center2.getLayoutParams();
		// Keeps the lower cover at a 1080:869 width-to-height ratio; for example, a 720 px wide
		// screen gives 720 * 869 / 1080 = 579 px after integer division.
		rl.height = width * 869 / 1080;
		iv_cover_center2.setLayoutParams(rl);
	}

	private void initData() {
		if (getIntent() != null) {
			mLastHongbao = (HongBao) getIntent().getSerializableExtra("hongbao");
			mIndex = getIntent().getIntExtra("index", 0);
		}
		String imgUrl = "";
		if (mLastHongbao != null) {
			tv_point.setText(mLastHongbao.getJdNum() + "");
		}
		if (mLastHongbao != null && mLastHongbao.getAdList().size() != 0) {
			// The index wraps around the ad list, so index 5 with 3 ads selects ad 2. With no ad,
			// the image URL stays empty.
			int index = mIndex % mLastHongbao.getAdList().size();
			mAd = mLastHongbao.getAdList().get(index);
			imgUrl = mAd.getImgUrl();
		}
		PhotoLoadUtil.loadImageView(imgUrl, iv_hongbao_img);
	}

	/**
	 * Filled from the "hongbao" Intent extra in initData; null when the Intent lacks it.
	 */
	private HongBao mLastHongbao;

	@OnClick(R.id.return_btn)
	public void back(View view) {
		finish();
	}

	@OnClick(R.id.tv_use_jiadou)
	public void useJiadou(View view) {
		finish();
		Intent intent = new Intent(this, MainTabActivity.class);
		intent.putExtra("tab", 2);
		skip(intent);
	}

	@OnClick(R.id.rl_card)
	public void openUrl(View view) {
		if (mAd == null || TextUtils.isEmpty(mAd.getLinkAdd())) {
			return;
		}
		mIsfinish = true;
		AppUtils.openUrl(activity, "", mAd.getLinkAdd(), "1", false);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Later resumes, such as returning from the ad link, skip the entrance animation once it
		// has reached its fade-in stage.
		if (mShow) {
			return;
		}
		ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
		animator.setDuration(500);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (float) animation.getAnimatedValue();
				Log.d(TAG, "cuurent value is " + value);
				// Slides the upper cover from 2500 px below up to its place; value 0.5 gives 1250
				// px. Past 0.9 the remaining views start fading in, once only.
				iv_cover_center1.setTranslationY((1 - value) * 2500);
				if (value > 0.9 && !mShow) {
					mShow = true;
					alphaViews();
				}
			}
		});
		animator.start();
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Stopping finishes this screen only after openUrl has run, so returning from the link
		// does not come back here.
		if (mIsfinish) {
			finish();
		}
	}

	private void viewVisible(int visibility) {
		form_title.setVisibility(visibility);
		iv_cover_center2.setVisibility(visibility);
		rl_card.setVisibility(visibility);
		tv_use_jiadou.setVisibility(visibility);
	}

	private void alphaViews() {
		AnimatorSet set = new AnimatorSet();
		// All parts run together for 300 ms, and the card also rises from one card height below
		// its place.
		set.playTogether(ObjectAnimator.ofFloat(form_title, "alpha", 0.1f, 1f), ObjectAnimator.ofFloat(tv_use_jiadou, "alpha", 0.1f, 1f),

		ObjectAnimator.ofFloat(rl_card, "alpha", 0.1f, 0.2f, 0.3f, 0.4f, 1), // 卡片显示Y轴移动
		ObjectAnimator.ofFloat(rl_card, "translationY", rl_card.getHeight(), 0f),

		ObjectAnimator.ofFloat(iv_cover_center2, "alpha", 0.5f, 1f),

		ObjectAnimator.ofFloat(iv_hongbao_img, "alpha", 0.1f, 1f));
		set.setDuration(300).start();
		// Visibility is switched on right after the animators start from their low starting alpha
		// values.
		viewVisible(View.VISIBLE);
	}
}
