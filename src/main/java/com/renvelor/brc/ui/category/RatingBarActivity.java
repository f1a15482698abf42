/*
 * Collects three star ratings and a free-text message for a repair item and posts them to the
 * server as a repair comment. onCreate wires up the views and picks the News record being rated:
 * from the push fields mIsPush/mId, from intent extras when opened from a notification, or from
 * getVo("0") otherwise. The finish button's ClickListener cuts each rating down to a whole number,
 * rejects the first one that is zero, and passes the rest to submitGrade. On success submitGrade
 * sets RESULT_OK, closes the screen and broadcasts a home-page update action. The return button
 * and the back key both close the screen, first starting MainTabActivity when AppManager has none
 * registered.
 */
package com.renvelor.brc.ui.category;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;

import com.renvelor.brc.AppContext;
import com.renvelor.brc.AppManager;
import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.News;
import com.renvelor.brc.jpush.JpushActivity;
import com.renvelor.brc.ui.MainTabActivity;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class RatingBarActivity extends JpushActivity {

	/**
	 * Shared by every method here: when it is non-null and PatchProxy reports support for a
	 * method's id, the redirected call runs and the method's own body is skipped.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;

	private View finish;

	private RatingBar speed_ratingBar, attitude_ratingBar, quality_ratingBar;
	private EditText message;

	/**
	 * The record being rated; its className decides whether submitGrade sends anything, and its id
	 * is the one sent.
	 */
	private News news;

	private View return_btn;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// When the redirect handles id 4019, all of the setup below is skipped, including
		// super.onCreate.
		if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4019, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
			return;
		}
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_comment);

		// 打分组件
		speed_ratingBar = (RatingBar) findViewById(R.id.speed_ratingBar);
		quality_ratingBar = (RatingBar) findViewById(R.id.quality_ratingBar);
		attitude_ratingBar = (RatingBar) findViewById(R.id.attitude_ratingBar);

		speed_ratingBar.setOnRatingBarChangeListener(new RatingBarChangeListener());
		quality_ratingBar.setOnRatingBarChangeListener(new RatingBarChangeListener());
		attitude_ratingBar.setOnRatingBarChangeListener(new RatingBarChangeListener());

		message = (EditText) findViewById(R.id.message);

		// 完成按钮
		finish = findViewById(R.id.finish);
		finish.setOnClickListener(new ClickListener());
		
		return_btn = findViewById(R.id.return_btn);
		return_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Same closing behavior as the back key in onKeyDown: when AppManager holds no
				// MainTabActivity, one is started through skip before this screen finishes.
				if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 4023, new Class[]{View.class}, Void.TYPE)) {
					if (AppManager.getAppManager().getActivity("MainTabActivity") == null) {
						skip(MainTabActivity.class);
					}
					finish();
				} else {
					PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 4023, new Class[]{View.class}, Void.TYPE);
				}
			}
		});

		// A push launch carries only the id, so a minimal News is built with className "Repire",
		// the only className submitGrade acts on.
		if(mIsPush){
			news = new News();
			news.setId(mId);
			news.setClassName("Repire");
		}else {
			// The "notification" extra marks a launch from a notification detail, which passes the
			// id in "msgId"; any other launch takes the whole News from getVo("0").
			boolean isDetailOpen = getIntent().getBooleanExtra("notification", false);
			if (isDetailOpen){
				news = new News();
				news.setId(getIntent().getStringExtra("msgId"));
				news.setClassName("Repire");
			}else {
				news = (News) getVo("0");
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (changeQuickRedirect != null) {
			// A supported redirect returns its own boolean in place of the handling below.
			PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 4020, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
			if (result.isSupported) {
				return ((Boolean) result.result).booleanValue();
			}
		}
		// The back key is handled like the return button and consumed, so the
		// default back handling does not also run.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (AppManager.getAppManager().getActivity("MainTabActivity") == null) {
				skip(MainTabActivity.class);
			}
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	// RatingBar变化时监听
	class RatingBarChangeListener implements RatingBar.OnRatingBarChangeListener {

		/**
		 * Attached to all three bars; ClickListener reads the ratings straight from the bars, so
		 * nothing is stored here.
		 */
		@Override
		public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
		}
	}

	// 完成按钮监听
	class ClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 4026, new Class[]{View.class}, Void.TYPE)) {
				// Keeps the integer part of the float rating: 3.5f becomes "3.5" and then "3",
				// while 0.0f and 0.5f both become "0" and count as not rated.
				String star_speed = ("" + speed_ratingBar.getRating()).split("\\.")[0];
				String star_quality = ("" + quality_ratingBar.getRating()).split("\\.")[0];
				String star_attitude = ("" + attitude_ratingBar.getRating()).split("\\.")[0];
				String commentMsgText = message.getText().toString();
				// Checked in the order speed, quality, attitude; only the first zero rating gets a
				// toast, and nothing is submitted.
				if (star_speed.equals("0")) {
					toast("速度评分为空");
				} else if (star_quality.equals("0")) {
					toast("质量评分为空");
				} else if (star_attitude.equals("0")) {
					toast("态度评分为空");
				} else {
					// submitGrade takes quality before speed, so the argument order differs from
					// the order of the variables above.
					submitGrade(commentMsgText, star_quality, star_speed, star_attitude);
				}
			} else {
				PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 4026, new Class[]{View.class}, Void.TYPE);
			}
		}
	}

	/**
	 * 提交评论
	 */
	private void submitGrade(String content, String qu, String sp, String att) {
		if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{content, qu, sp, att}, this, changeQuickRedirect, false, 4021, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE)) {
			// Only a News whose className is "Repire" is submitted; for any other className the
			// tap does nothing.
			if ("Repire".equals(news.getClassName())) {
				// The finish button stays disabled while the request is in flight, which blocks a
				// second submission; every failure path below enables it again, and success closes
				// the screen instead.
				finish.setClickable(false);
				showLoading();
				ApiClient.getInstance().submitRepairComment(this, news.getId(), content, qu, sp, att, new OkHttpJsonCallback() {

					@Override
					public void onJsonResponse(boolean paramBoolean, JSONObject jo,
							Request request, Response response) {
						if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{new Byte(paramBoolean ? (byte) 1 : (byte) 0), jo, request, response}, this, changeQuickRedirect, false, 4025, new Class[]{Boolean.TYPE, JSONObject.class, Request.class, Response.class}, Void.TYPE)) {
							hideLoading();

							// Success needs both HTTP 200 and r == 0. An r of 1 shows the server's
							// "m" text, and any other r only enables the button again.
							if (200 == response.code()) {
								if (jo.optInt("r") == 0) {
									toast("评分完成");
									setResult(RESULT_OK);
									finish();
									// Announces the new rating with the home-page update action,
									// sent through AppContext's instance after this screen has
									// finished.
									AppContext.getInstance().sendBroadcast(new Intent().setAction("com.renvelor.brc.updatehomepage.action"));
								} else {
									finish.setClickable(true);
									if (jo.optInt("r") == 1) {
										toast(jo.optString("m"));
									}
								}
							} else {
								finish.setClickable(true);
								toast(getString(R.string.network_error));
							}
						} else {
							PatchProxy.accessDispatch(new Object[]{new Byte(paramBoolean ? (byte) 1 : (byte) 0), jo, request, response}, this, changeQuickRedirect, false, 4025, new Class[]{Boolean.TYPE, JSONObject.class, Request.class, Response.class}, Void.TYPE);
						}
					}

					@Override
					public void onJsonError(boolean isLastError, Call call, Response response,
							Exception error) {
						if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{new Byte(isLastError ? (byte) 1 : (byte) 0), call, response, error}, this, changeQuickRedirect, false, 4024, new Class[]{Boolean.TYPE, Call.class, Response.class, Exception.class}, Void.TYPE)) {
							// A transport error ends like a non-200 response: loading is hidden,
							// the button is enabled again, and a network-error toast is shown.
							hideLoading();
							finish.setClickable(true);

							toast(getString(R.string.network_error));
						} else {
							PatchProxy.accessDispatch(new Object[]{new Byte(isLastError ? (byte) 1 : (byte) 0), call, response, error}, this, changeQuickRedirect, false, 4024, new Class[]{Boolean.TYPE, Call.class, Response.class, Exception.class}, Void.TYPE);
						}
					}
				});
			}
		} else {
			PatchProxy.accessDispatch(new Object[]{content, qu, sp, att}, this, changeQuickRedirect, false, 4021, new Class[]{String.class, String.class, String.class, String.class}, Void.TYPE);
		}
	}
}
