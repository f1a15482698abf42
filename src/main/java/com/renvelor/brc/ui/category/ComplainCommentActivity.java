/*
 * Shows one complaint's details, its attached images and a paged list of comments, and lets the
 * user post a new comment. onCreate fills the detail views from the passed Complaint, then starts
 * two requests: page 1 of comments through loadCommentList and the image list through
 * getAnnexList. Pull-to-refresh reloads page 1, and reaching the last item fetches the next page.
 * Both go through the shared dataCallBack, which uses lastPage and isMoreData to decide whether to
 * replace or append. A successful post is inserted at the top of the adapter locally, without
 * reloading the list.
 */
package com.renvelor.brc.ui.category;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.renvelor.brc.adapter.CommentsExpanAdapter;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.Comment;
import com.renvelor.brc.bean.Complaint;
import com.renvelor.brc.bean.News;
import com.renvelor.brc.ui.ListViewRefreshActivity;
import com.renvelor.brc.util.ImageUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.util.StringUtils;
import com.renvelor.brc.util.Utils;
import com.renvelor.brc.widget.FastBitmapDrawable;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lzy.okhttputils.OkHttpUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.rallanor.pulltorefresh.PullToRefreshBase;
import com.rallanor.pulltorefresh.PullToRefreshExpandableListView;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComplainCommentActivity extends ListViewRefreshActivity{
	public static ChangeQuickRedirect changeQuickRedirect;

	@ViewInject(R.id.layout_news_detail_input)
	private EditText input;

	@ViewInject(R.id.send)
	private TextView submit;

	@ViewInject(R.id.return_btn)
	private View back;

	@ViewInject(R.id.comment_list)
	private PullToRefreshExpandableListView listView;
	
	/**
	 * The ExpandableListView wrapped by listView. It is set in onCreate and gets the adapter and
	 * footer.
	 */
	private ExpandableListView commentListView;
	
	CommentsExpanAdapter expanAdapter;
	
	@ViewInject(R.id.comment_tips)
	private TextView tips;
	
	@ViewInject(R.id.rating_container)
	private LinearLayout rating_container;
	
	@ViewInject(R.id.ratingBar)
	private RatingBar ratingBar;
	
	@ViewInject(R.id.tutou_title)
	private TextView title;
	
	@ViewInject(R.id.type)
	private TextView type;
	
	@ViewInject(R.id.type_container)
	private LinearLayout type_container;
	
	@ViewInject(R.id.item_name)
	private TextView itemName;
	
	@ViewInject(R.id.item_content)
	private TextView itemContent;
	
	@ViewInject(R.id.content)
	private TextView content;
	
	@ViewInject(R.id.project)
	private TextView project;
	
	@ViewInject(R.id.image)
	private TextView image;
	
	@ViewInject(R.id.layout_images)
	private LinearLayout imagesLayout;
	
	@ViewInject(R.id.status_start)
	private TextView status_start;
	
	@ViewInject(R.id.status_handle)
	private TextView status_handle;
	
	@ViewInject(R.id.status_finish)
	private TextView status_finish;
	
	@ViewInject(R.id.status_appraise)
	private TextView status_appraise;
	

	/**
	 * True once a later page came back empty. While it is true, loadCommentList(1) returns without
	 * requesting; only loadCommentList(0) clears it.
	 */
	private boolean isMoreData = false;

	// 最新跟多请求页码
	private int lastPage = 1;

	// 所有评论内容
	private ArrayList<Comment> commentList;
	
	private String userName;
	private News news;
	Complaint comlaint;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_complaint_comment);
		
		ViewUtils.inject(this);
		
		title.setText(getString(R.string.str_tousuxiangqing));
		
		news=(News) getVo("0");
		comlaint = (Complaint)getVo("1");
		
		// The status picks how many progress icons switch to their _2 drawables. For example, "2"
		// swaps start, handle and finish while appraise keeps its layout drawable. Any status
		// other than "1", "2" or "3" leaves all four as the layout defines them.
		if(comlaint!=null){
			itemName.setText(R.string.str_tousuxiangmu);
			itemContent.setText(R.string.str_tousuneirong);
			type.setText(comlaint.getType());
			type_container.setVisibility(View.VISIBLE);
			content.setText(comlaint.getContent());
			project.setText(comlaint.getProject());
			if(comlaint.getStatus().equals("1")){
				Resources rs = getResources();
				Bitmap d1 = BitmapFactory.decodeResource(rs, R.drawable.ic_tousu_2);
				Bitmap d2 = BitmapFactory.decodeResource(rs, R.drawable.ic_jiedan_2);
				status_start.setCompoundDrawablesWithIntrinsicBounds(null, new FastBitmapDrawable(d1), null, null);
				status_handle.setCompoundDrawablesWithIntrinsicBounds(null, new FastBitmapDrawable(d2), null, null);
			}else if(comlaint.getStatus().equals("2")){
				Resources rs = getResources();
				Bitmap d1 = BitmapFactory.decodeResource(rs, R.drawable.ic_tousu_2);
				Bitmap d2 = BitmapFactory.decodeResource(rs, R.drawable.ic_jiedan_2);
				status_start.setCompoundDrawablesWithIntrinsicBounds(null, new FastBitmapDrawable(d1), null, null);
				status_handle.setCompoundDrawablesWithIntrinsicBounds(null, new FastBitmapDrawable(d2), null, null);
				
				Bitmap d3 = BitmapFactory.decodeResource(rs, R.drawable.ic_wancheng_2);
				status_finish.setCompoundDrawablesWithIntrinsicBounds(null, new FastBitmapDrawable(d3), null, null);
			}else if(comlaint.getStatus().equals("3")){
				Resources rs = getResources();
				Bitmap d1 = BitmapFactory.decodeResource(rs, R.drawable.ic_tousu_2);
				Bitmap d2 = BitmapFactory.decodeResource(rs, R.drawable.ic_jiedan_2);
				status_start.setCompoundDrawablesWithIntrinsicBounds(null, new FastBitmapDrawable(d1), null, null);
				status_handle.setCompoundDrawablesWithIntrinsicBounds(null, new FastBitmapDrawable(d2), null, null);
				
				Bitmap d3 = BitmapFactory.decodeResource(rs, R.drawable.ic_wancheng_2);
				status_finish.setCompoundDrawablesWithIntrinsicBounds(null, new FastBitmapDrawable(d3), null, null);
				
				Bitmap d4 = BitmapFactory.decodeResource(rs, R.drawable.ic_pingjia_2);
				status_appraise.setCompoundDrawablesWithIntrinsicBounds(null, new FastBitmapDrawable(d4), null, null);
			}
		}
		
		
		// This stored name is used only as the author of comments inserted locally after a
		// successful post.
		userName=new SpUtil(this.activity).getStringValue("loginName");
		
		
		commentListView = listView.getRefreshableView();
		// Setting the group indicator to null hides the expand arrow. The footer added next is the
		// one dataCallBack and loadCommentList show and hide while paging.
		commentListView.setGroupIndicator(null);
		commentListView.addFooterView(lv_footer);
		initListener();
		// Both requests read comlaint.getId(), so they need a Complaint passed under key "1".
		loadCommentList(0);
		getAnnexList(comlaint);
		
		// The adapter and dataCallBack's page-1 branch share this one list instance, so clearing
		// and refilling it there changes what the adapter shows.
		if (commentList == null) {
			commentList = new ArrayList<Comment>();
		}
		
		expanAdapter=new CommentsExpanAdapter(this, commentList);
		commentListView.setAdapter(expanAdapter);
		

	}

	String fileContent = null;
	Comment curComment = null;
	
	/**
	 * Requests the complaint's image URLs and adds one 48dp-square ImageView per URL to
	 * imagesLayout. Tapping an image opens the bitmap it currently shows through
	 * ImageUtils.getBigPhoto.
	 */
	private void getAnnexList(Complaint comM) {
		ApiClient.getInstance().loadComlaintPic(this.activity, comM.getId(),"appComplaintService",
				new OkHttpJsonCallback() {
					
					@Override
					public void onJsonResponse(final boolean isSuccess, final JSONObject response, final Request request, final Response rawResponse) {

						// Image views are added only when the HTTP code is 200 and a JSON body was
						// parsed. The URLs are read from data.result.
						if (rawResponse.code() == 200 && response != null) {
							JSONArray imageUrls =  response.optJSONObject("data").optJSONArray("result");
							if(imageUrls==null){
								return;
							}
							// The size converts dp to pixels: at density 2.0, 48 * 2.0 gives 96 by
							// 96 pixels.
							final float scale = getResources().getDisplayMetrics().density;
							
							ViewGroup.LayoutParams imageLayoutParams = new ViewGroup.LayoutParams((int)(48*scale), (int)(48*scale));
							
							for(int i = 0 ; i < imageUrls.length();i++){
								final int index =i;
								try {
									final String url = (String) imageUrls.get(index);
									// Only the image_item view from the inflated layout is added
									// to the container; the rest of the inflated layout is not
									// attached.
									View view = LayoutInflater.from(ComplainCommentActivity.this).inflate(R.layout.image_view, null);
									
									final ImageView imageView = (ImageView) view.findViewById(R.id.image_item);
									
									imagesLayout.addView(imageView, imageLayoutParams);
									
									AppContext.aq.id(imageView).image(url);
									// 设置图片事件
									imageView.setOnClickListener(new View.OnClickListener() {
										@Override
										public void onClick(View v) {
											ImageUtils.getBigPhoto(ComplainCommentActivity.this,
													((BitmapDrawable) imageView.getDrawable()) .getBitmap());
										}
									});
									
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						}
					}

					@Override
					public void onJsonError(boolean isDisplayMsg,final  Call call, final Response response, final Exception exception) {
						Toast.makeText(ComplainCommentActivity.this, "网络错误，稍后重试!", 1000).show();
					}
				});
	}
	
	/**
	 * Handles every comment-list response, whether from a refresh or from paging. lastPage tells
	 * it which case it is in.
	 */
	private OkHttpJsonCallback dataCallBack = new OkHttpJsonCallback() {

		@Override
		public void onJsonResponse(final boolean isSuccess, final JSONObject response, final Request request, final Response rawResponse) {

			// The refresh spinner and loading indicator are stopped first, whatever the response
			// holds.
			listView.onRefreshComplete();
			loadMore.setVisibility(View.GONE);

			// The optJSONObject and optJSONArray calls with null checks turn a missing body, data
			// or result into items == null instead of an exception.
			final JSONObject data = response == null ? null : response.optJSONObject("data");
			final JSONArray items = data == null ? null : data.optJSONArray("result");
			// On page 1, a non-empty result replaces the whole list. An empty or missing result
			// leaves the current list as it is.
			if (lastPage == 1) {
				if (items != null && items.length() != 0) {
					commentList.clear();
					for (int i = 0; i < items.length(); i++) {
						commentList.add(Comment.parse(items.optJSONObject(i)));
					}
					
					
					if (expanAdapter == null) {
						expanAdapter = new CommentsExpanAdapter(ComplainCommentActivity.this, commentList);
						commentListView.setAdapter(expanAdapter);
					} else {
						expanAdapter.notifyDataSetChanged();
					}
					
					
				}
			} else {
				// An empty later page sets isMoreData to true. That stops loadCommentList(1) from
				// requesting again until a pull refresh resets it.
				if (items == null || items.length() == 0) {
					tv_foot_more.setText(getString(R.string.str_wugengduoliuyan));
					get_more_layout.setVisibility(View.VISIBLE);
					isMoreData = true;
				} else {
					// Later pages are appended through the adapter, and the footer is hidden
					// again.
					for (int i = 0; i < items.length(); i++) {
						expanAdapter.addCommentItem(Comment.parse(items.optJSONObject(i)));
					}
					expanAdapter.notifyDataSetChanged();
					get_more_layout.setVisibility(View.GONE);
					isMoreData = false;
				}
			}
			// tips is shown by the list whenever the adapter has no rows.
			listView.setEmptyView(tips);
		}

		@Override
		public void onJsonError(final boolean isDisplayMsg,final  Call call,final  Response rawResponse,final  Exception exception) {
			// A failed page rolls lastPage back so the next scroll asks for the same page again.
			// For example, if page 3 fails, lastPage goes back to 2 and the next call requests 3.
			// Page 1 is never decremented.
			if (lastPage > 1) {
				lastPage--;
			}
			listView.onRefreshComplete();
			loadMore.setVisibility(View.GONE);
			Toast.makeText(ComplainCommentActivity.this, "网络错误，稍后重试!", 1000)
					.show();
		}
	};
	
	
	
	/**
	 * Wires pull-to-refresh, end-of-list paging, comment submit and the back button.
	 */
	private void initListener() {
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {

					@Override
					public void onRefresh(final PullToRefreshBase<ExpandableListView> refreshView) {
						// The refresh header label is set to the current date and time in
						// abbreviated form.
						String label = DateUtils.formatDateTime(ComplainCommentActivity.this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
										| DateUtils.FORMAT_SHOW_DATE| DateUtils.FORMAT_ABBREV_ALL);

						refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
						// A pull refresh goes back to page 1 and resets isMoreData.
						loadCommentList(0);
					}

				});

		listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener(){

					@Override
					public void onLastItemVisible() {
						loadCommentList(1);
					}
				});

		submit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(final View arg0) {
				String content = input.getText().toString();
				if (StringUtils.isEmpty(content)) {
					toast(getString(R.string.str_shuruliuyan));
					return;
				}
				// Text is submitted only when a News was passed under key "0". Otherwise the tap
				// does nothing after the empty check.
				if (news != null) {
					commitComment(news, content);
				}
			}
		});
		
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
			
		});
	}
	
	/**
	 * Mode 0 restarts at page 1 and clears isMoreData. Any other mode requests lastPage + 1 unless
	 * isMoreData is set, and shows the loading footer first.
	 */
	public void loadCommentList(final  int mode) {
		int curPage = 0;
		if (mode == 0) {
			curPage = lastPage = 1;
			isMoreData = false;
		} else {
			if (isMoreData) {
				return;
			}
			// The pre-increment stores the new page in lastPage before the request, which is why
			// onJsonError must roll it back on failure.
			curPage = ++lastPage;
			get_more_layout.setVisibility(View.VISIBLE);
			loadMore.setVisibility(View.VISIBLE);
			tv_foot_more.setText(getString(R.string.str_jiazaizhong));
		}
		ApiClient.getInstance().queryCommentList1(activity,String.valueOf(curPage),comlaint.getId(), dataCallBack);
	}
	
	/**
	 * Posts content against the news id with the fixed argument "1". The button stays unclickable
	 * until either callback runs, so repeated taps cannot send duplicates while a request is
	 * pending.
	 */
	private void commitComment(final News curNews,final  String content) {
		activity.showLoading();
		submit.setClickable(false);
		ApiClient.getInstance().submitComplainComment(this, curNews.getId(),
				content, "1",null,null,null,new OkHttpJsonCallback() {

					@Override
					public void onJsonError(final boolean isDisplayMsg,final  Call call, final Response response, final Exception exception) {
						ComplainCommentActivity.this.hideLoading();
						submit.setClickable(true);
						Toast.makeText(ComplainCommentActivity.this, "网络错误，稍后重试!", 1000).show();
					}

					@Override
					public void onJsonResponse(boolean isSuccess, JSONObject response, Request shttpRequest, Response rawResponse) {
						ComplainCommentActivity.this.hideLoading();
						submit.setClickable(true);
						if (rawResponse.code() == 200 && response != null) {
							// Status 1 clears the input and shows the new comment, and status 0
							// shows the server's message. Any other status gives no toast.
							if (response.optInt("status") == 1) {
								input.setText("");
								input.setHint(getString(R.string.str_shuruliuyan));
								toast(getString(R.string.str_liuyanchenggong));

								// The inserted comment is built from the submitted text, the
								// current time and the stored login name. It is not read back from
								// the server.
								Comment comment = new Comment();
								comment.setComment(content);
								
								comment.setTime(Utils.formatTime(System.currentTimeMillis()));
								comment.setUser(userName);
							
								expanAdapter.addCommentItemToFirst(comment);
								expanAdapter.notifyDataSetChanged();
							} else if (response.optInt("status") == 0) {
								toast(response.optString("message"));
							}
							// The rating bar is reset after any 200 response with a body, whether
							// or not the post succeeded.
							ratingBar.setRating(0.0f);
						} else {
							toast(getString(R.string.network_error));
						}
					}
				});
	}
	
	String star;
	String isJudgement;
	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels the pending OkHttpUtils requests registered under this activity's tag, so their
		// callbacks do not run against destroyed views.
		OkHttpUtils.getInstance().cancelTag(this);
	}

	
	
}
