/*
 * Shows one repair order with its progress icons, attached pictures and a paged comment thread,
 * and lets the user comment, confirm or reject completion, or pay. onCreate takes a News from
 * getVo slot "0" and a NewRepair from slot "1", fills the text fields, adds picture thumbnails,
 * requests the first comment page and then calls updateUI. Comment replies arrive in dataCallBack,
 * which fills commentList, the list handed to the expandable adapter. The repair's finishStatus
 * decides whether the comment box, the confirm bar or the pay bar is visible. Comment and
 * confirmation requests send news.getId(), while payment sends repair.getId().
 */
package com.renvelor.brc.ui.category;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.belsalin.community.utils.PhotoLoadUtil;
import com.renvelor.brc.R;
import com.renvelor.brc.adapter.RepairsCommentsExpanAdapter;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.CommentInfo;
import com.renvelor.brc.bean.NewRepair;
import com.renvelor.brc.bean.News;
import com.renvelor.brc.pay.PayFeature;
import com.renvelor.brc.ui.ListViewRefreshActivity;
import com.renvelor.brc.ui.management.CftWebpayActivity;
import com.renvelor.brc.util.ImageUtils;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.util.StringUtils;
import com.renvelor.brc.util.Utils;
import com.renvelor.brc.widget.FastBitmapDrawable;
import com.renvelor.brc.widget.SimpleCallback;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rallanor.pulltorefresh.PullToRefreshBase;
import com.rallanor.pulltorefresh.PullToRefreshExpandableListView;
import com.unionpay.UPPayAssistEx;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 描述：报修信息界面
 */
public class NewRepairCommentActivity extends ListViewRefreshActivity {
	@ViewInject(R.id.comment_list)
	private PullToRefreshExpandableListView listView;
	@ViewInject(R.id.return_btn)
	private View back;
	@ViewInject(R.id.send)
	private TextView submit;
	@ViewInject(R.id.comment_tips)
	private TextView tips;
	@ViewInject(R.id.tutou_title)
	private TextView title;
	@ViewInject(R.id.layout_news_detail_input)
	private EditText input;
	@ViewInject(R.id.layout_news)
	private LinearLayout layout_news;
	@ViewInject(R.id.item_name)
	private TextView itemName;
	@ViewInject(R.id.item_content)
	private TextView itemContent;
	@ViewInject(R.id.project)
	private TextView project;
	@ViewInject(R.id.total_money)
	private TextView total_money;
	@ViewInject(R.id.content)
	private TextView content;
	@ViewInject(R.id.layout_submit)
	private LinearLayout layout_submit;
	@ViewInject(R.id.pay_layout)
	private RelativeLayout pay_layout;
	@ViewInject(R.id.pay)
	private Button pay;
	@ViewInject(R.id.button_submit)
	private Button button_submit;
	@ViewInject(R.id.image)
	private TextView image;
	@ViewInject(R.id.layout_images)
	private LinearLayout imagesLayout;
	@ViewInject(R.id.status_start)
	private TextView status_start;
	@ViewInject(R.id.status_receive)
	private TextView status_receive;
	@ViewInject(R.id.status_handle)
	private TextView status_handle;
	@ViewInject(R.id.status_finish)
	private TextView status_finish;
	@ViewInject(R.id.status_appraise)
	private TextView status_appraise;
	@ViewInject(R.id.complaint_area)
	private View complaint_area;

	@ViewInject(R.id.rating_container)
	private LinearLayout rating_container;
	@ViewInject(R.id.ratingBar)
	private RatingBar ratingBar;

	/**
	 * The inner ExpandableListView taken from the pull-to-refresh wrapper in onCreate; the footer
	 * and adapter are attached to it.
	 */
	private ExpandableListView commentListView;
	/**
	 * Created in onCreate only when still null and passed to the adapter; dataCallBack clears and
	 * refills this same list on a first-page reply instead of assigning a new one.
	 */
	private ArrayList<CommentInfo> commentList;
	RepairsCommentsExpanAdapter expanAdapter;
	private News news;
	NewRepair repair; 		// 当前报修单
	String isJudgement;
	String star;
	private String userName;
	/**
	 * Set true when a later page comes back empty; while true, loadCommentList with a nonzero id
	 * returns at once, and only an id-0 call clears it.
	 */
	private boolean isMoreData = false;
	/**
	 * 1 means the next reply replaces the shown rows; higher values mean it is appended.
	 * loadCommentList resets it to 1 or increments it.
	 */
	private int lastPage = 1;
	private static final int CONTENT_TYPE = 9;
	/**
	 * Chooses the branch commitData takes on the pay reply; the popup's Alipay row sets it to 3
	 * before commitData runs.
	 */
	private int paymentMethod; //支付方式

	/**
	 * 初始化列表，加载数据
	 */
	@Override
	public void onCreate(Bundle bundle) {
		// ViewUtils.inject must follow setContentView, because it looks up the annotated views in
		// the layout just set; every injected field is null before it.
		super.onCreate(bundle);
		setContentView(R.layout.new_layout_repair_comment);
		ViewUtils.inject(this);
		title.setText(getString(R.string.str_baoxiuxiangqing));

		// The caller puts the News in slot "0" and the NewRepair in slot "1"; the News id is what
		// the comment and confirmation requests use.
		news = (News) this.getVo("0");
		repair = (NewRepair) this.getVo("1");

		// Texts are filled only when a repair was passed in.
		if (repair != null) {
			itemName.setText(R.string.str_baoxiuxiangmu);
			itemContent.setText(R.string.str_baoxiuneirong);
			content.setText(repair.getContent());
			project.setText(repair.getProject());
			total_money.setText(repair.getPayTotal());
		}
		// Saved login name, used as the author of a comment added locally after a successful post.
		userName = new SpUtil(activity).getStringValue("loginName");
		commentListView = listView.getRefreshableView();
		commentListView.setGroupIndicator(null);
		// The footer, inherited from the parent activity, is added before setAdapter below, which
		// older Android versions require for footer views.
		commentListView.addFooterView(lv_footer);
		initListener();
		// An id of 0 resets paging to page 1; the reply is handled by dataCallBack.
		loadCommentList(0);
		getAnnexList(repair);
		if (commentList == null) {
			commentList = new ArrayList<CommentInfo>();
		}
		expanAdapter = new RepairsCommentsExpanAdapter(NewRepairCommentActivity.this, commentList);
		commentListView.setAdapter(expanAdapter);
		// initListener already ran, which matters for finishStatus "3": setOnClickListener makes a
		// view clickable again, so setClickable(false) there holds only because the listener was
		// attached first.
		updateUI(repair);
	}

	/**
	 * Maps finishStatus to the bottom bars: "0" shows the comment box; "1" shows the confirm bar,
	 * unless dstatus is "12", where the comment box shows instead; "2" hides both and shows the
	 * pay bar only when isFee is "1"; "3" shows the confirm bar with a finished, unclickable
	 * button. Any other value leaves the layout's own visibility.
	 */
	public void setLayoutVisibility(NewRepair repair) {
		String finishStatus = repair.getFinishStatus();
		String isFee = repair.getIsFee();
		if (finishStatus.equals("0")) {
			layout_news.setVisibility(View.VISIBLE);
			layout_submit.setVisibility(View.GONE);
			pay_layout.setVisibility(View.GONE);
		} else if (finishStatus.equals("1")) {
			if (!"12".equals(repair.getDstatus())){
				layout_submit.setVisibility(View.VISIBLE);
				layout_news.setVisibility(View.GONE);
			}else {
				layout_submit.setVisibility(View.GONE);
				layout_news.setVisibility(View.VISIBLE);
			}

			pay_layout.setVisibility(View.GONE);
		} else if (finishStatus.equals("2")) {
			layout_news.setVisibility(View.GONE);
			layout_submit.setVisibility(View.GONE);
			if ("1".equals(isFee)) {
				pay_layout.setVisibility(View.VISIBLE);
			} else {
				pay_layout.setVisibility(View.GONE);
			}

		} else if (finishStatus.equals("3")) {
			button_submit.setText("报修已完成");
			button_submit.setClickable(false);
			button_submit.setSelected(false);
			layout_news.setVisibility(View.GONE);
			layout_submit.setVisibility(View.VISIBLE);
			pay_layout.setVisibility(View.GONE);
		}
	}

	public void updateUI(NewRepair repair) {
		setLayoutVisibility(repair);

		// Statuses "1" to "5" light the stage icons cumulatively: status k uses the _2 drawables
		// for the first k stages. For example "3" gives _2 for start, receive and handle, and
		// plain ic_wc for finish. The appraise icon changes only for "5"; unmatched values change
		// nothing.
		String status = repair.getStatus();
		if (status.equals("1")) {
			Resources res = getResources();
			Bitmap bitmap_start = BitmapFactory.decodeResource(res, R.drawable.ic_sq_2);   // 已申请
			Bitmap bitmap_receive = BitmapFactory.decodeResource(res, R.drawable.ic_jd);     // 未接单
			Bitmap bitmap_handle = BitmapFactory.decodeResource(res, R.drawable.ic_wx);	 // 未维修
			Bitmap bitmap_finish = BitmapFactory.decodeResource(res, R.drawable.ic_wc);       // 未完成
			status_start.setBackgroundDrawable(new FastBitmapDrawable(bitmap_start));
			status_receive.setBackgroundDrawable(new FastBitmapDrawable(bitmap_receive));
			status_handle.setBackgroundDrawable(new FastBitmapDrawable(bitmap_handle));
			status_finish.setBackgroundDrawable(new FastBitmapDrawable(bitmap_finish));
		} else if (status.equals("2")) {  // 已接单
			Resources res = getResources();
			Bitmap bitmap_start = BitmapFactory.decodeResource(res, R.drawable.ic_sq_2);
			Bitmap bitmap_image = BitmapFactory.decodeResource(res, R.drawable.ic_jd_2);
			Bitmap bitmap_handle = BitmapFactory.decodeResource(res, R.drawable.ic_wx);
			Bitmap bitmap_finish = BitmapFactory.decodeResource(res, R.drawable.ic_wc);
			status_start.setBackgroundDrawable(new FastBitmapDrawable(bitmap_start));
			status_receive.setBackgroundDrawable(new FastBitmapDrawable(bitmap_image));
			status_handle.setBackgroundDrawable(new FastBitmapDrawable(bitmap_handle));
			status_finish.setBackgroundDrawable(new FastBitmapDrawable(bitmap_finish));
		} else if (status.equals("3")) {   // 已维修
			Resources res = getResources();
			Bitmap bitmap_start = BitmapFactory.decodeResource(res, R.drawable.ic_sq_2);
			Bitmap bitmap_image = BitmapFactory.decodeResource(res, R.drawable.ic_jd_2);
			Bitmap bitmap_handle = BitmapFactory.decodeResource(res, R.drawable.ic_wx_2);
			Bitmap bitmap_finish = BitmapFactory.decodeResource(res, R.drawable.ic_wc);
			status_start.setBackgroundDrawable(new FastBitmapDrawable(bitmap_start));
			status_receive.setBackgroundDrawable(new FastBitmapDrawable(bitmap_image));
			status_handle.setBackgroundDrawable(new FastBitmapDrawable(bitmap_handle));
			status_finish.setBackgroundDrawable(new FastBitmapDrawable(bitmap_finish));
		} else if (status.equals("4")) {  // 已完成
			Resources res = getResources();
			Bitmap bitmap_start = BitmapFactory.decodeResource(res, R.drawable.ic_sq_2);
			Bitmap bitmap_image = BitmapFactory.decodeResource(res, R.drawable.ic_jd_2);
			Bitmap bitmap_handle = BitmapFactory.decodeResource(res, R.drawable.ic_wx_2);
			Bitmap bitmap_finish = BitmapFactory.decodeResource(res, R.drawable.ic_wc_2);
			status_start.setBackgroundDrawable(new FastBitmapDrawable(bitmap_start));
			status_receive.setBackgroundDrawable(new FastBitmapDrawable(bitmap_image));
			status_handle.setBackgroundDrawable(new FastBitmapDrawable(bitmap_handle));
			status_finish.setBackgroundDrawable(new FastBitmapDrawable(bitmap_finish));
		} else if (status.equals("5")) {	// 已评价
			Resources res = getResources();
			Bitmap bitmap_start = BitmapFactory.decodeResource(res, R.drawable.ic_sq_2);
			Bitmap bitmap_image = BitmapFactory.decodeResource(res, R.drawable.ic_jd_2);
			Bitmap bitmap_handle = BitmapFactory.decodeResource(res, R.drawable.ic_wx_2);
			Bitmap bitmap_finish = BitmapFactory.decodeResource(res, R.drawable.ic_wc_2);
			Bitmap bitmap_appraise = BitmapFactory.decodeResource(res, R.drawable.ic_pj_2);
			status_start.setBackgroundDrawable(new FastBitmapDrawable(bitmap_start));
			status_receive.setBackgroundDrawable(new FastBitmapDrawable(bitmap_image));
			status_handle.setBackgroundDrawable(new FastBitmapDrawable(bitmap_handle));
			status_finish.setBackgroundDrawable(new FastBitmapDrawable(bitmap_finish));
			status_appraise.setBackgroundDrawable(new FastBitmapDrawable(bitmap_appraise));
		}
	}

	/**
	 * 获取附件列表
	 */
	private void getAnnexList(NewRepair obj) {
		// Converts 48 dp to pixels for square thumbnails; at density 2.0 that is 96 by 96 px.
		final float scale = getResources().getDisplayMetrics().density;
		int size = (int) (scale * 48.0F);
		ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(size, size);
		// A null URL array adds no thumbnails; each URL gets one view in imagesLayout.
		String[] fileUrls = obj.getPicUrls();
		if (fileUrls != null) {
			for (int i = 0; i < fileUrls.length; i++) {

				View view = LayoutInflater.from(this).inflate(R.layout.image_view, null);
				final ImageView imageView = (ImageView) view.findViewById(R.id.image_item);
				imagesLayout.addView(imageView, params);

				// Hands the URL and the view to PhotoLoadUtil, which fills the image.
				PhotoLoadUtil.loadImageView(fileUrls[i], imageView);
				imageView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// Before a picture has loaded, or if the drawable is not a BitmapDrawable,
						// the cast or getBitmap throws; the exception is swallowed so the tap does
						// nothing.
						try {
							ImageUtils.getBigPhoto(NewRepairCommentActivity.this, ((BitmapDrawable) imageView.getDrawable()).getBitmap());
						} catch (Exception e) {
						}
					}
				});
			}
		}

	}

	private void initListener() {
		// Pull-down stamps the current date and time on the header and reloads from page 1.
		this.listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
				String label = DateUtils.formatDateTime(NewRepairCommentActivity.this,
						System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
								| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
				// Update the LastUpdatedLabel
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				loadCommentList(0);
			}
		});
		// Reaching the last row also passes id 0, so it resets to page 1 and reloads the first
		// page rather than appending a next one.
		this.listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
			@Override
			public void onLastItemVisible() {
				loadCommentList(0);
			}
		});
		this.submit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String content = input.getText().toString();
				// Empty input only shows a prompt; a comment is posted only when a News was passed
				// in.
				if (StringUtils.isEmpty(content)) {
					toast(getString(R.string.str_shuruliuyan));
					return;
				}
				if (news != null) {
					commitComment(news, content);
				}
			}
		});

		complaint_area.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Opens the track-record screen with the current repair.
				skip(NewRepairsTrackRecordActivity.class, repair);
			}
		});

		this.back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		this.pay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// An empty amount stops here with a notice; otherwise the pay popup slides up at
				// the bottom centre of the window.
				if (repair.getPayTotal().equals("")) {
					toast("维修金额为空");
					return;
				}
				PopupWindow popupWindow = createAreaPopupWindow(NewRepairCommentActivity.this);
				popupWindow.showAtLocation(view,
						Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});

		this.button_submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Opens the dialog with complete, reject and cancel choices.
				showAffirmAlert(NewRepairCommentActivity.this);
			}
		});

	}

	/**
	 * validate is "1" to confirm completion with an empty opinion, or "0" to reject with the typed
	 * reason. On r == 0 it returns RESULT_OK to the caller and closes this screen; r == 1 shows
	 * the server's "m" text; other r values show nothing.
	 */
	public void affirmRepairsFinish(String validate, String opinion) {
		ApiClient.getInstance().affirmRepairsFinish(activity, news.getId(), validate, opinion, new AjaxCallback() {
			@Override
			public void callback(String url, Object object, AjaxStatus status) {
				// The callback receives the reply as an Object; this override casts it and
				// forwards to the JSONObject overload below, which holds the handling.
				callback(url, (JSONObject) object, status);
			}

			public void callback(String url, JSONObject json, AjaxStatus status) {
				hideLoading();
				submit.setClickable(true);
				if (200 == status.getCode()) {
					if (json.optInt("r") == 0) {
						if (validate.equals("1")) {
							toast("确认成功");
						} else {
							toast("拒绝成功");
						}
						setResult(RESULT_OK);
						finish();
					} else if (json.optInt("r") == 1) {
						toast(json.optString("m"));
					}
				} else {
					toast(getString(R.string.network_error));
				}
			}

		});
	}

	/**
	 * 回复列表
	 *
	 * @param id
	 */
	public void loadCommentList(int id) {
		// id 0 starts over at page 1 and clears isMoreData. A nonzero id returns at once if
		// isMoreData is set, otherwise shows the loading footer and advances lastPage. For
		// example, after page 1, a call with 1 makes lastPage 2; if that reply is empty, the next
		// call with 1 returns immediately until a call with 0.
		if (id == 0) {
			this.lastPage = 1;
			isMoreData = false;
		} else if (isMoreData) {
			return;
		} else {
			get_more_layout.setVisibility(View.VISIBLE);
			loadMore.setVisibility(View.VISIBLE);
			tv_foot_more.setText(getString(R.string.str_jiazaizhong));
			this.lastPage++;
		}
		// The request carries only the News id; dataCallBack reads lastPage to choose between
		// replacing and appending.
		ApiClient.getInstance().queryRepairsCommentList(activity, news.getId(), this.dataCallBack);
	}

	/**
	 * A first-page response replaces the list only when it has rows, so an empty reply keeps the
	 * rows already shown. A later page appends its rows. An empty later page shows the no-more
	 * footer and sets isMoreData, which makes further nonzero loads return early until an id-0
	 * reload.
	 */
	private AjaxCallback<JSONObject> dataCallBack = new SimpleCallback() {
		@Override
		public void doExtra(JSONObject json) {
			// Stops the refresh spinner and hides the loading indicator on every reply, whatever
			// it holds.
			listView.onRefreshComplete();
			loadMore.setVisibility(View.GONE);
			// A missing "Rows" key gives null, which each branch below treats like an empty page.
			JSONArray CommentLs = json.optJSONArray("Rows");

			if (lastPage == 1) {      // load data from Sever
				if (CommentLs != null && CommentLs.length() != 0) {
					commentList.clear();
					for (int i = 0; i < CommentLs.length(); i++) {
						commentList.add(CommentInfo.parse(CommentLs.optJSONObject(i)));
					}
					// Builds the adapter here if none exists yet; otherwise a change notice is
					// enough, because the list was refilled in place.
					if (expanAdapter == null) {
						expanAdapter = new RepairsCommentsExpanAdapter(NewRepairCommentActivity.this, commentList);
						commentListView.setAdapter(expanAdapter);
					} else {
						expanAdapter.notifyDataSetChanged();
					}
				}
			} else {
				if (CommentLs != null && CommentLs.length() != 0) {
					for (int i = 0; i < CommentLs.length(); i++) {
						// Later pages are appended through the adapter's addCommentItem, not
						// through commentList directly.
						expanAdapter.addCommentItem(CommentInfo.parse(CommentLs.optJSONObject(i)));
					}
					expanAdapter.notifyDataSetChanged();
					get_more_layout.setVisibility(View.GONE);
					isMoreData = false;
				} else {
					tv_foot_more.setText(getString(R.string.str_wugengduoliuyan));
					get_more_layout.setVisibility(View.VISIBLE);
					isMoreData = true;   // No more data
				}
			}
			// Set after each reply so the tips view shows when the list has no rows.
			listView.setEmptyView(tips);
		}
	};

	CommentInfo curComment = null;

	/**
	 * 提交评论内容
	 */
	private void commitComment(final News news, final String content) {
		// Shows loading and disables submit to block a second post while this one is pending; the
		// callback undoes both whatever the outcome.
		activity.showLoading();
		submit.setClickable(false);
		ApiClient.getInstance().commitMessage(this, news.getId(), content, new AjaxCallback() {
			@Override
			public void callback(String url, Object object, AjaxStatus status) {
				callback(url, (JSONObject) object, status);
			}

			public void callback(String url, JSONObject json, AjaxStatus status) {
				hideLoading();
				submit.setClickable(true);
				if (200 == status.getCode()) {
					if (json.optInt("r") == 0) {
						input.setText("");
						input.setHint(getString(R.string.str_shuruliuyan));
						toast(getString(R.string.str_liuyanchenggong));
						// On success the new comment is built locally from the sent text, the
						// current time and the saved login name, and put first, with no reload
						// from the server.
						CommentInfo info = new CommentInfo();
						info.setContent(content);
						info.setCreateDate(Utils.formatTime(System.currentTimeMillis()));
						info.setUserName(userName);
						expanAdapter.addCommentItemToFirst(info);
						expanAdapter.notifyDataSetChanged();
					} else if (json.optInt("r") == 1) {
						toast(json.optString("m"));
					}
				} else {
					toast(getString(R.string.network_error));
				}
			}
		});
	}

	/**
	 * 支付窗口
	 */
	private PopupWindow createAreaPopupWindow(Context context) {
		// Builds the bottom pay sheet. Its amount is copied from the total_money text, the same
		// text commitData later sends.
		View contentView = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.weixiu_pay_popup_window, null);
		WindowManager mWindowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		// Focusable, so the popup takes key events while shown; the width is then widened to the
		// full screen.
		final PopupWindow mPopupWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		mPopupWindow.setContentView(contentView);
		mPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		mPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
		mPopupWindow.setFocusable(true);

		mPopupWindow.setAnimationStyle(R.style.AnimBottom);
		// A background drawable, here fully transparent (colour 0), is what lets a PopupWindow
		// close on an outside touch or the back key on older Android.
		mPopupWindow.setBackgroundDrawable(new ColorDrawable(0));

		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
			}
		});

		TextView tvMoney = (TextView) contentView.findViewById(R.id.tv_money);
		tvMoney.setText(total_money.getText().toString());
		ImageView imageClose = (ImageView) contentView.findViewById(R.id.image_close);
		LinearLayout yinlianPay = (LinearLayout) contentView.findViewById(R.id.yinlian_pay);
		LinearLayout zhifubaoPay = (LinearLayout) contentView.findViewById(R.id.zhifubao_pay);

		imageClose.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});

		// This row only closes the popup and shows a notice; no request is made.
		yinlianPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				mPopupWindow.dismiss();
				toast("接口后续开放，请等待...");

			}
		});

		zhifubaoPay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// paymentMethod must be set before commitData, which sends it in the request and
				// reads it again when the reply arrives.
				paymentMethod = 3;
				commitData();
				mPopupWindow.dismiss();
			}
		});
		return mPopupWindow;
	}

	/**
	 * 支付接口(和接口吻合)
	 */
	private void commitData() {
		// The amount is the displayed total text; the order id comes from the repair, not the
		// News.
		String total = total_money.getText().toString();
		String id = repair.getId();

		ApiClient.getInstance().createRepairsPayInfo(activity, paymentMethod, id, total, new SimpleCallback() {
			@Override
			public void doExtra(JSONObject json) {
				// status is the AjaxStatus held by SimpleCallback for this reply.
				if (200 == status.getCode()) {
					// optInt defaults to 1, so a missing "r" counts as failure; "p" must be
					// present too.
					if (json.optInt("r", 1) == 0 && json.opt("p") != null) {
						JSONObject mAlipay = null;
						String payResult = null;
						// For methods 1 and 2 "p" is read as a string token; for method 3 it is
						// read as an object of order fields.
						if (paymentMethod != 3) {   // 其他支付方式
							payResult = (String) json.opt("p");
						} else {
							mAlipay = json.optJSONObject("p");
						}
						if (paymentMethod == 1)   // 银联
						{
							if (!"".equals(payResult)) {
								// A -1 result from startPay leads to installUPPayPlugin.
								if (UPPayAssistEx.startPay(activity, null, null, payResult, "00") == -1)
									UPPayAssistEx.installUPPayPlugin(activity);
							} else {
								Toast.makeText(activity, "支付失败", Toast.LENGTH_SHORT).show();
							}
						} else if (paymentMethod == 2)
						{
							if (payResult != null) {
								// Opens the web-pay screen with the token as "token_id", using
								// request code 0.
								Intent intent = new Intent(
										NewRepairCommentActivity.this.activity,
										CftWebpayActivity.class);
								intent.putExtra("token_id", payResult);
								startActivityForResult(intent, 0);
							}
						} else if (paymentMethod == 3)  // 支付宝
						{
							if (mAlipay != null) {
								// optString gives an empty string for any missing key, so the
								// values passed on are never null.
								String mPartner = mAlipay.optString("partner");
								String mSeller_id = mAlipay.optString("seller_id");
								String mOut_trade_no = mAlipay.optString("out_trade_no");
								String mSubject = mAlipay.optString("subject");
								String mBody = mAlipay.optString("body");
								String mTotal_fee = mAlipay.optString("total_fee");
								String mNotify_url = mAlipay.optString("notify_url");
								String mSign = mAlipay.optString("sign");
								String mSign_type = mAlipay.optString("sign_type");
								String mService = mAlipay.optString("service");
								String mIt_b_pay = mAlipay.optString("it_b_pay");
								String ml_input_charset = mAlipay.optString("_input_charset");
								String mPayment_type = mAlipay.optString("payment_type");
								String mShow_url = mAlipay.optString("show_url");

								if (!mPartner.equals(JSONObject.NULL)
										&& !mSeller_id.equals(JSONObject.NULL)
										&& !mOut_trade_no.equals(JSONObject.NULL)
										&& !mSign.equals(JSONObject.NULL)
										) {
									// Hands every order field to PayFeature, which starts the
									// Alipay payment.
									new PayFeature(activity).pay(mPartner, mSeller_id, mOut_trade_no, mSubject, mBody, mTotal_fee
											, mNotify_url, mSign, mSign_type, mService, mIt_b_pay, ml_input_charset, mPayment_type, mShow_url);
								} else {
									toast(getString(R.string.str_zhifushibai));
								}

							}
						}
					}
				} else {
					// Any non-200 status shows its code followed by its message.
					toast(status.getCode() + status.getMessage());
				}
			}
		});

	}

	/**
	 * 输入内容界面
	 */
	public void showRejectAlert() {
		// A local EditText that shadows the input field; its text is sent as the rejection reason
		// with validate "0", and an empty reason is still sent.
		final EditText input = new EditText(this);
		AlertDialog.Builder alert = new AlertDialog.Builder(this);
		alert.setTitle("请输入拒绝理由").setIcon(android.R.drawable.ic_dialog_info).setView(input).setNegativeButton(R.string.dialog_cancel, null);
		alert.setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int whichButton) {
				String value = input.getText().toString();
				affirmRepairsFinish("0", value);
			}
		});
		alert.show();
	}

	public void showAffirmAlert(Context context) {
		View layout = ((LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.new_repairs_affirm, null);
		android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(
				activity);
		builder.setView(layout);
		final android.app.AlertDialog dialog = builder.create();
		// Re-sets the view with zero spacing so the custom layout fills the dialog without the
		// default inner padding.
		dialog.setView(layout, 0, 0, 0, 0);
		dialog.show();
		layout.findViewById(R.id.btn_cancel).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
		Button btn_complete = (Button) layout.findViewById(R.id.btn_complete);
		btn_complete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirms completion with validate "1" and no opinion, then closes this dialog.
				affirmRepairsFinish("1", "");
				dialog.dismiss();
			}
		});
		Button btn_reject = (Button) layout.findViewById(R.id.btn_reject);
		btn_reject.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the reason dialog first, then closes this one.
				showRejectAlert();
				dialog.dismiss();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen; any other key returns false without calling the superclass, so
		// it is not handled here.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
			return true;
		}
		return false;
	}
}
