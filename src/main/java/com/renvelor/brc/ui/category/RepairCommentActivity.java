/*
 * Shows a repair request's details with its paged comment thread. It lets the user post a comment,
 * with a star rating while the repair is finished but not yet judged. onCreate injects the views,
 * reads the News (getVo("0")) and Repair (getVo("1")) passed in, fills in the repair text, and
 * starts loading the first comment page and the repair's attached images. Comment pages travel
 * from loadCommentList through ApiClient into dataCallBack. dataCallBack refills commentList on
 * page 1 and appends through the adapter on later pages, with lastPage and isMoreData carrying the
 * paging state between calls. commitComment posts a new comment and, on success, puts a local copy
 * at the top of the list without reloading it.
 */
package com.renvelor.brc.ui.category;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.belsalin.community.utils.PhotoLoadUtil;
import com.renvelor.brc.R;
import com.renvelor.brc.adapter.CommentsExpanAdapter;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.Comment;
import com.renvelor.brc.bean.News;
import com.renvelor.brc.bean.Repair;
import com.renvelor.brc.ui.ListViewRefreshActivity;
import com.renvelor.brc.util.ImageUtils;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.util.StringUtils;
import com.renvelor.brc.util.Utils;
import com.renvelor.brc.widget.SimpleCallback;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.rallanor.pulltorefresh.PullToRefreshBase;
import com.rallanor.pulltorefresh.PullToRefreshExpandableListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修理、物业
 */
public class RepairCommentActivity extends ListViewRefreshActivity {

	/**
	 * When non-null and PatchProxy supports a method's id, that method's body is replaced by the
	 * redirected call; every method and callback here checks it.
	 */
	public static ChangeQuickRedirect changeQuickRedirect;
	@ViewInject(R.id.comment_list)
	private PullToRefreshExpandableListView listView;
	@ViewInject(R.id.comment_tips)
	private TextView tips;
	/**
	 * Backing list shared with expanAdapter; page-1 results clear and refill it in place, and
	 * notifyDataSetChanged then shows the change.
	 */
	private ArrayList<Comment> commentList;

	private boolean isMoreData = false;
	/**
	 * Page of the most recent request: reset to 1 on a reload, and incremented before each
	 * load-more request even when that page later comes back empty.
	 */
	private int lastPage = 1;
	@ViewInject(R.id.layout_news_detail_input)
	private EditText input;
	@ViewInject(R.id.layout_news_detail_submit)
	private Button submit;
	@ViewInject(R.id.tutou_title)
	private TextView title;

	/**
	 * Content type id sent with every comment-list query.
	 */
	private static final int CONTENT_TYPE = 9;
	private News news;
	Repair repair;
	@ViewInject(R.id.item_name)
	private TextView itemName;
	@ViewInject(R.id.item_content)
	private TextView itemContent;
	@ViewInject(R.id.content)
	private TextView content;
	@ViewInject(R.id.project)
	private TextView project;
	@ViewInject(R.id.layout_images)
	private LinearLayout imagesLayout;
	@ViewInject(R.id.return_btn)
	private View back;

	private ExpandableListView commentListView;
	Comment curComment = null;
	CommentsExpanAdapter expanAdapter;
	@ViewInject(R.id.ratingBar)
	private RatingBar ratingBar;

	@ViewInject(R.id.image)
	private TextView image;
	@ViewInject(R.id.rating_container)
	private LinearLayout rating_container;
	/**
	 * Judgement flag and star value sent with a comment; both are set in commitComment, and star
	 * is also copied into the comment added locally.
	 */
	String isJudgement, star;

	/**
	 * Stored login name, shown as the author of comments added locally after a successful post.
	 */
	private String userName;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4027, new Class[]{Bundle.class}, Void.TYPE)) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.layout_repair_comment);
			ViewUtils.inject(this);

			title.setText(getString(R.string.str_baoxiuxiangqing));
			news = (News) getVo("0");
			repair = (Repair) getVo("1");
			if(repair != null) {
				itemName.setText(R.string.str_baoxiuxiangmu);
				itemContent.setText(R.string.str_baoxiuneirong);
				content.setText(repair.getContent());
				project.setText(repair.getProject());
				// The rating row is shown only when status is "2" and isJudged is not "1";
				// commitComment later checks its visibility to decide what star value to send.
				if ("2".equals(repair.getStatus()) && !"1".equals(repair.getIsJudged())) {
					rating_container.setVisibility(View.VISIBLE);
				} else {
					rating_container.setVisibility(View.GONE);
				}
			}

			//获取并记录当前用户名
			userName = new SpUtil(activity).getStringValue("loginName");

			commentListView = listView.getRefreshableView();
			commentListView.setGroupIndicator(null); // 取消箭头
			commentListView.addFooterView(lv_footer);

			initListener();

			// Only the request starts here; the list and adapter are created below, and
			// dataCallBack fills that same commentList.
			loadCommentList(0);
			if (repair != null) {
				getAnnexList(repair);
			}
			// commentList is still null on first creation, so an empty list is made for the
			// adapter to share with dataCallBack.
			if (commentList == null) {
				commentList = new ArrayList<Comment>();
			}
			expanAdapter = new CommentsExpanAdapter(this, commentList);
			commentListView.setAdapter(expanAdapter);
		}else{
			PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 4027, new Class[]{Bundle.class}, Void.TYPE);
		}
	}

	private void getAnnexList(Repair repair) {
		if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{repair}, this, changeQuickRedirect, false, 4028, new Class[]{Repair.class}, Void.TYPE)) {
			ApiClient.getInstance().loadPic(activity, repair.getId(), "appRepireService", new SimpleCallback() {

				@Override
				public void doExtra(final JSONObject jo) {
					if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{jo}, this, changeQuickRedirect, false, 4033, new Class[]{JSONObject.class}, Void.TYPE)) {
						// Each entry of "al" is an object whose "u" is an image URL; a missing
						// array adds no thumbnails.
						JSONArray array = jo.optJSONArray("al");
						if (array != null) {
							final float scale = getResources().getDisplayMetrics().density;
							// Thumbnails are 48dp squares: at a density of 3.0 the side is
							// (int)(48 * 3.0) = 144 pixels.
							final int width = (int) (48 * scale);
							final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, width);
							View view;
							JSONObject json;
							for (int i = 0; i < array.length(); i++) {
								try {
									json = (JSONObject) array.get(i);
									final String imageUrl = json.optString("u");
									// Only the ImageView inside the inflated layout is added to
									// imagesLayout, sized by the square params; an entry whose get
									// throws JSONException is printed and skipped.
									view = LayoutInflater.from(RepairCommentActivity.this).inflate(R.layout.image_view, null);
									final ImageView imageView = (ImageView) view.findViewById(R.id.image_item);
									imagesLayout.addView(imageView, params);
									PhotoLoadUtil.loadImageView(imageUrl, imageView);
									//点击查看大图
									imageView.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 4034, new Class[]{View.class}, Void.TYPE)) {
												ImageUtils.getBigPhoto(RepairCommentActivity.this, ((BitmapDrawable) imageView.getDrawable()).getBitmap());
											} else {
												PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 4034, new Class[]{View.class}, Void.TYPE);
											}
										}
									});
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					} else {
						PatchProxy.accessDispatch(new Object[]{jo}, this, changeQuickRedirect, false, 4033, new Class[]{JSONObject.class}, Void.TYPE);
					}
				}
			});
		} else {
			PatchProxy.accessDispatch(new Object[]{repair}, this, changeQuickRedirect, false, 4028, new Class[]{Repair.class}, Void.TYPE);
		}
	}

	private void initListener() {
		if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4029, new Class[0], Void.TYPE)) {
			// 滚动到顶部/底部监听
			listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {
				@Override
				public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
					if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{refreshView}, this, changeQuickRedirect, false, 4035, new Class[]{PullToRefreshBase.class}, Void.TYPE)) {
						// A pull-to-refresh stamps the current date and time as the last-updated
						// label, then reloads from page 1 (direction 0).
						String label = DateUtils.formatDateTime(RepairCommentActivity.this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
						refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
						loadCommentList(0);
					} else {
						PatchProxy.accessDispatch(new Object[]{refreshView}, this, changeQuickRedirect, false, 4035, new Class[]{PullToRefreshBase.class}, Void.TYPE);
					}
				}
			});
			listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
				@Override
				public void onLastItemVisible() {
					if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 4036, new Class[0], Void.TYPE)) {
						// Reaching the last item asks for the next page (direction 1);
						// loadCommentList ignores this once isMoreData is set.
						loadCommentList(1);
					} else {
						PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4036, new Class[0], Void.TYPE);
					}
				}
			});
			// 评论
			submit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 4037, new Class[]{View.class}, Void.TYPE)) {
						String content = input.getText().toString();
						// Empty input shows a prompt toast; with no News, nothing is sent.
						if (StringUtils.isEmpty(content)) {
							toast(getString(R.string.str_shurupinglun));
							return;
						} else if (news != null) {
							commitComment(news, content);
						}
					} else {
						PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 4037, new Class[]{View.class}, Void.TYPE);
					}
				}
			});

			back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 4038, new Class[]{View.class}, Void.TYPE)) {
						finish();
					} else {
						PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 4038, new Class[]{View.class}, Void.TYPE);
					}
				}
			});
		} else {
			PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 4029, new Class[0], Void.TYPE);
		}
	}

	/**
	 * Direction 0 reloads page 1 and clears the end-of-list flag; any other value requests
	 * lastPage + 1 and shows the loading footer. With no News, the refresh indicator is stopped
	 * and no request is made.
	 */
	public void loadCommentList(final int mDirection) {
		if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{new Integer(mDirection)}, this, changeQuickRedirect, false, 4030, new Class[]{Integer.TYPE}, Void.TYPE)) {
			if (news == null) {
				listView.onRefreshComplete();
				return;
			}
			if (mDirection == 0) {
				lastPage = 1;
				isMoreData = false;
			} else {
				// isMoreData becomes true once a later page comes back empty, and from then on no
				// further pages are requested until a reload from page 1.
				if (isMoreData)
					return;
				get_more_layout.setVisibility(View.VISIBLE);
				loadMore.setVisibility(View.VISIBLE);
				tv_foot_more.setText(getString(R.string.str_jiazaizhong));
				lastPage += 1;
			}
			// news.getId() must parse as a long. The reply goes to dataCallBack, which uses
			// lastPage to tell a first page from a later one.
			ApiClient.getInstance().queryCommentList(activity, CONTENT_TYPE, Long.parseLong(news.getId()), lastPage,
					news.getClassName(), dataCallBack);
		} else {
			PatchProxy.accessDispatch(new Object[]{new Integer(mDirection)}, this, changeQuickRedirect, false, 4030, new Class[]{Integer.TYPE}, Void.TYPE);
		}
	}

	/**
	 * Handles every comment-list reply; whether a reply is a first or a later page is decided only
	 * by the current lastPage.
	 */
	private AjaxCallback<JSONObject> dataCallBack = new SimpleCallback() {

		@Override
		public void doExtra(JSONObject jo) {
			if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{jo}, this, changeQuickRedirect, false, 4039, new Class[]{JSONObject.class}, Void.TYPE)) {
				listView.onRefreshComplete();
				loadMore.setVisibility(View.GONE);
				// The reply must hold a "data" object; its "list" array may be absent, which is
				// handled the same as an empty page.
				JSONArray array = jo.optJSONObject("data").optJSONArray("list");
				if (lastPage == 1) {
					// An empty first page leaves commentList untouched, so a refresh that returns
					// nothing keeps the old comments on screen.
					if (array != null && array.length() != 0) {
						commentList.clear();
						for (int i = 0; i < array.length(); i++) {
							commentList.add(Comment.parse(array.optJSONObject(i)));
						}
						if (expanAdapter == null) {
							expanAdapter = new CommentsExpanAdapter(RepairCommentActivity.this, commentList);
							commentListView.setAdapter(expanAdapter);
						} else {
							expanAdapter.notifyDataSetChanged();
						}
					}
				} else {
					// Later pages are added through addCommentItem. An empty page shows the
					// no-more-comments footer and sets isMoreData: with three pages of data,
					// lastPage goes 2, 3, 4, page 4 comes back empty, and loading stops.
					if (array != null && array.length() != 0) {
						for (int i = 0; i < array.length(); i++) {
							expanAdapter.addCommentItem(Comment.parse(array.optJSONObject(i)));
						}
						expanAdapter.notifyDataSetChanged();
						get_more_layout.setVisibility(View.GONE);
						isMoreData = false;
					} else {
						tv_foot_more.setText(getString(R.string.str_wugengduopinglun));
						get_more_layout.setVisibility(View.VISIBLE);
						isMoreData = true;
					}
				}
				// The list shows tips whenever it has no items.
				listView.setEmptyView(tips);
			} else {
				PatchProxy.accessDispatch(new Object[]{jo}, this, changeQuickRedirect, false, 4039, new Class[]{JSONObject.class}, Void.TYPE);
			}
		}
	};

	private void commitComment(final News news, final String content) {
		if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{news, content}, this, changeQuickRedirect, false, 4031, new Class[]{News.class, String.class}, Void.TYPE)) {
			// Same truncation as elsewhere: 4.0f becomes "4", and 0.5f becomes "0".
			star = ("" + ratingBar.getRating()).split("\\.")[0];

			// For a status other than "2", or a finished repair whose rating row is hidden, star
			// and isJudgement are both sent as "0". With the row shown, a non-zero star sets
			// isJudgement to "1", while a zero star leaves isJudgement at its previous value,
			// which is null before the first post.
			if (!"2".equals(repair.getStatus())) {
				star = "0";
				isJudgement = "0";
			} else {
				if (rating_container.isShown()) {
					//任务完成且评价框打开，则通过对打分的分值判断是否评价
					if(!"0".equals(star))
						isJudgement = "1";
				} else {
					//任务完成且评价框未打开，则表示已评价
					star = "0";
					isJudgement = "0";
				}
			}

			activity.showLoading();
			// submit stays unclickable until the callback runs, which enables it again whatever
			// the result.
			submit.setClickable(false);
			ApiClient.getInstance().submitComment(this, Integer.parseInt(news.getId()), null, null,
					news.getClassName(), content, isJudgement, star, new AjaxCallback() {

						@Override
						public void callback(String url, Object jo, AjaxStatus status) {
							// The untyped callback casts the result to JSONObject and forwards it
							// to the typed overload below.
							if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{url, jo, status}, this, changeQuickRedirect, false, 4041, new Class[]{String.class, Object.class, AjaxStatus.class}, Void.TYPE)) {
								callback(url, (JSONObject) jo, status);
							} else {
								PatchProxy.accessDispatch(new Object[]{url, jo, status}, this, changeQuickRedirect, false, 4041, new Class[]{String.class, Object.class, AjaxStatus.class}, Void.TYPE);
							}
						}

						public void callback(String url, JSONObject json, AjaxStatus status) {
							if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{url, json, status}, this, changeQuickRedirect, false, 4040, new Class[]{String.class, JSONObject.class, AjaxStatus.class}, Void.TYPE)) {
								hideLoading();
								submit.setClickable(true);
								// On HTTP 200 with r == 0, the input is cleared and a local
								// Comment is put first in the adapter instead of reloading the
								// list. That Comment is built from the sent text, the current
								// time, star and the stored userName. An r of 1 shows the server's
								// "m" text.
								if (200 == status.getCode()) {
									if (json.optInt("r") == 0) {
										input.setText("");
										input.setHint(getString(R.string.str_shurupinglun));
										toast(getString(R.string.str_pinglunchenggong));

										Comment newComment = new Comment();
										newComment.setComment(content);
										newComment.setTime(Utils.formatTime(System.currentTimeMillis()));
										newComment.setStar(star);
										newComment.setUser(userName);
										expanAdapter.addCommentItemToFirst(newComment);
										expanAdapter.notifyDataSetChanged();
									} else if (json.optInt("r") == 1) {
										toast(json.optString("m"));
									}
									// The rating bar goes back to 0 after any 200 response,
									// including an r == 1 rejection.
									ratingBar.setRating(0);
								} else {
									toast(getString(R.string.network_error));
								}
							} else {
								PatchProxy.accessDispatch(new Object[]{url, json, status}, this, changeQuickRedirect, false, 4040, new Class[]{String.class, JSONObject.class, AjaxStatus.class}, Void.TYPE);
							}
						}
					});
		} else {
			PatchProxy.accessDispatch(new Object[]{news, content}, this, changeQuickRedirect, false, 4031, new Class[]{News.class, String.class}, Void.TYPE);
		}
	}

}
