/*
 * Shows a red-packet dialog whose central button spins while a confirm request is posted to the
 * server. A reply with status "0" plays an opening animation, dismisses the dialog and calls the
 * listener's open(true). Another status shows the server message and closes the dialog. A request
 * error stops the spin at its next turn and re-enables the button. Whenever the dialog is
 * dismissed without a recorded success, a decline report is posted. mOpenStatus is the state
 * shared by the button, the network callbacks, the spin animator and the dismiss listener.
 */
package com.ralveTro.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.widget.CommonDialog;
import com.lzy.okhttputils.OkHttpUtils;
import com.ralveTro.internal.Owners;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class HongbaoDialog extends Dialog {
	/**
	 * Open states: OPEN_NO means not yet confirmed or reset for a retry, OPEN_OK follows a server
	 * success, and OPEN_FAILED follows a request error.
	 */
	private final static int OPEN_NO = 0;
	private final static int OPEN_OK = 1;
	private final static int OPEN_FAILED = 2;
	private static final int DURATION = 300;
	private BaseActivity mActivity;
	private String mId;
	private String mHongbaoNum;
	private String mTitle;
	private String mDescription;
	private String mNickname;
	private View rl_hongbao;
	private ImageView iv_close;
	private View iv_open;// 中央的开关
	private TextView tv_owner;// 恭喜您：
	private TextView tv_info;
	private View iv_bg_top;
	private View animator_bottom_gone;
	private ObjectAnimator mObjectAnimatorOpenHongbao;
	private IHongbaoOpenedStatusListener mIHongbaoOpenedStatusListener;
	private int mOpenStatus = OPEN_NO;
	private Owners mCurrentDoor;

	public HongbaoDialog(Activity activity, String hongbao_id, String jd_jifen, String brc_temp_title, String brc_temp_content, Owners door) {
		super(activity);
		mActivity = (BaseActivity) activity;
		this.mId = hongbao_id;
		this.mHongbaoNum = jd_jifen;
		this.mTitle = brc_temp_title;
		this.mDescription = brc_temp_content;
		this.mCurrentDoor = door;
	}

	public HongbaoDialog setIHongbaoOpenedListener(IHongbaoOpenedStatusListener l) {
		mIHongbaoOpenedStatusListener = l;
		return this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
		getWindow().setWindowAnimations(R.style.dialog_hongbao_style);
		setContentView(R.layout.dialog_hongbao);
		// Touching outside does not close the dialog, but back still does (see onBackPressed).
		setCanceledOnTouchOutside(false);
		initView();
		initData();
	}

	private void initView() {
		rl_hongbao = findViewById(R.id.rl_hongbao);
		iv_close = (ImageView) findViewById(R.id.iv_close);
		iv_open = findViewById(R.id.iv_open);
		tv_owner = (TextView) findViewById(R.id.tv_owner);
		tv_info = (TextView) findViewById(R.id.tv_info);
		iv_bg_top = findViewById(R.id.iv_bg_top);
		animator_bottom_gone = findViewById(R.id.animator_bottom_gone);

		mNickname = new SpUtil(mActivity).getStringValue("nichen");
		tv_owner.setText("恭喜您\n获得开门红包");
		tv_info.setText(mDescription);
		iv_close.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The listener is told of the cancel first; the dismiss listener then sends the
				// decline report.
				cancelByUser();
				dismiss();
			}
		});
		iv_open.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Disabling the button blocks duplicate confirms while a request is in flight.
				// Resetting the status clears an earlier OPEN_FAILED, so the new spin is not
				// stopped at its first turn.
				iv_open.setEnabled(false);
				mOpenStatus = OPEN_NO;
				feedBackHongbaoNum(OPEN_OK);
			}
		});
		setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				// Pending requests tagged with this dialog are cancelled first. Unless a success
				// was recorded, a confirmStatus "0" report is then sent; it is created after the
				// cancel, so the cancel does not reach it.
				OkHttpUtils.getInstance().cancelTag(HongbaoDialog.this);
				stopOpenAnimator();
				if (mOpenStatus != OPEN_OK) {
					feedBackHongbaoNum(OPEN_NO);
					stopOpenAnimator();
				}
			}
		});
	}

	private void feedBackHongbaoNum(final int feedBackStatus) {
		// Spins the button around its Y axis, one turn per 600 ms, until stopOpenAnimator cancels
		// it. A failure is acted on at the next turn boundary, where openEnd stops the spin and
		// re-enables the button.
		iv_open.setLayerType(View.LAYER_TYPE_HARDWARE, null);
		mObjectAnimatorOpenHongbao = ObjectAnimator.ofFloat(iv_open, "rotationY", 0f, 360f);
		mObjectAnimatorOpenHongbao.setRepeatMode(ObjectAnimator.RESTART);
		mObjectAnimatorOpenHongbao.setRepeatCount(ObjectAnimator.INFINITE);
		mObjectAnimatorOpenHongbao.setDuration(600);
		mObjectAnimatorOpenHongbao.setInterpolator(new LinearInterpolator());
		mObjectAnimatorOpenHongbao.start();
		mObjectAnimatorOpenHongbao.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationRepeat(Animator animation) {
				if (mOpenStatus == OPEN_FAILED) {
					openEnd();
				}
			}
		});
		try {
			SpUtil mSpUtils = new SpUtil(mActivity);
			JSONObject params = new JSONObject();
			// The user fields come from SpUtil's stored values, and any exception while building
			// or posting is only printed.
			params.putOpt("redPacketFrozenId", mId);
			params.putOpt("userId", mSpUtils.getStringValue("contactId"));
			params.putOpt("nickName", mSpUtils.getStringValue("loginName"));
			params.putOpt("projectId", mSpUtils.getStringValue("projectId"));
			// OPEN_NO maps to "0", and OPEN_OK maps to "1".
			params.putOpt("confirmStatus", feedBackStatus == OPEN_NO ? "0" : "1");
			params.putOpt("resourceName", mCurrentDoor.getName());
			params.putOpt("mobile", mSpUtils.getStringValue("loginPhone"));

			OkHttpUtils.post("https://openapis.example/red/v1/packet/confirm").tag(this).postJson(params.toString())
			.execute(new OkHttpJsonCallback() {

				@Override
				public void onJsonError(boolean saveToCache, Call call, Response response, Exception error) {
					// Errors on a decline report are ignored; only a failed open sets OPEN_FAILED
					// and shows a toast.
					if (feedBackStatus == OPEN_OK) {
						mOpenStatus = OPEN_FAILED;
						mActivity.toast("打开红包失败！");
					}
				}

				@Override
				public void onJsonResponse(boolean saveToCache, JSONObject obj, Request request, Response response) {
					try {
						// Replies are handled only for an open request while the dialog is still
						// showing, and status "0" means success. Any other status shows the
						// server's msg and closes the dialog. That close runs the dismiss
						// listener, which sends a decline report because the status is not
						// OPEN_OK.
						if (feedBackStatus == OPEN_OK && isShowing()) {
							if ("0".equals(obj.optString("status"))) {
								mOpenStatus = OPEN_OK;
								openHongbaoPage();
							} else {
								mActivity.toast(obj.getString("msg"));
								close();
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			});
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Hides the text and close icon. Then, over 300 ms, it grows the top background while fading
	 * it and moving it upward, moves the bottom strip downward while fading it, and fades the
	 * button.
	 */
	private void openHongbaoPage() {
		iv_close.setVisibility(View.GONE);
		tv_owner.setVisibility(View.GONE);
		tv_info.setVisibility(View.GONE);
		AnimatorSet set = new AnimatorSet();
		set.playTogether(ObjectAnimator.ofFloat(iv_bg_top, "scaleX", 1f, 1.5f), ObjectAnimator.ofFloat(iv_bg_top, "alpha", 1f, 0.1f), ObjectAnimator.ofFloat(iv_bg_top, "translationY", 0f, -2500f), ObjectAnimator.ofFloat(animator_bottom_gone, "alpha", 1f, 0.1f),// 底部黑条
				ObjectAnimator.ofFloat(animator_bottom_gone, "translationY", 0f, 2500f), ObjectAnimator.ofFloat(iv_open, "alpha", 1f, 0.1f));
		set.addListener(new AnimatorListenerAdapter() {

			@Override
			public void onAnimationEnd(Animator animation) {
				// mOpenStatus is already OPEN_OK here, so the dismiss triggered by close sends no
				// decline report; the listener gets open(true) afterwards.
				close();
				if (mIHongbaoOpenedStatusListener != null) {
					mIHongbaoOpenedStatusListener.open(true);
				}
			}
		});
		set.setDuration(DURATION).start();
	}

	private void openEnd() {
		stopOpenAnimator();
		iv_open.setEnabled(true);
	}

	private void close() {
		stopOpenAnimator();
		dismiss();
	}

	private void stopOpenAnimator() {
		// Does nothing when no spin is running; clearing the field keeps later calls from
		// cancelling it again.
		if (mObjectAnimatorOpenHongbao != null) {
			mObjectAnimatorOpenHongbao.cancel();
			mObjectAnimatorOpenHongbao = null;
		}
	}

	@Override
	public void onBackPressed() {
		// The base call cancels the dialog, and, as with the close icon, userCancel is then
		// reported to the listener.
		super.onBackPressed();
		cancelByUser();
	}

	private void cancelByUser() {
		if (mIHongbaoOpenedStatusListener != null) {
			mIHongbaoOpenedStatusListener.userCancel();
		}
	}

	// 询问用户是否放弃红包
	private void notification() {
		new CommonDialog.noIconBuilder(mActivity).setMessage("要放弃该红包？").setLeftButtonText("狠心放弃").setLeftButtonClickListener(new CommonDialog.OnDialogClickListener() {

			@Override
			public void onClick(CommonDialog dialog) {
				dialog.dismiss();
				close();
			}
		}).setRightButtonText("回心领取").setRightButtonClickListener(new CommonDialog.OnDialogClickListener() {

			@Override
			public void onClick(CommonDialog dialog) {
				dialog.dismiss();

			}
		}).create();
	}

	private void initData() {
	}

	public interface IHongbaoOpenedStatusListener {

		/**
		 * 打开红包，即成功领取
		 */
		void open(boolean resourceSupported);

		/**
		 * 抛弃红包
		 */
		void userCancel();

	}

}
