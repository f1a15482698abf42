/*
 * Shows the comments for one News item in a pull-to-refresh expandable list and lets the user post
 * new comments or replies through a popup. Top-level comments are the groups. Their replies are
 * the children, fetched from ApiClient only when the user asks for them. Group and child click
 * handlers record the target in curComment or child and set flag. The popup's submit button then
 * reads flag to choose between a new comment and a reply. pageNum and isMoreData are shared
 * between loadCommentList and dataCallBack so that each response replaces the list or appends to
 * it.
 */
package com.renvelor.brc.ui.category;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupClickListener;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.renvelor.brc.R;
import com.renvelor.brc.adapter.CommentsExpanAdapter;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.Comment;
import com.renvelor.brc.bean.News;
import com.renvelor.brc.ui.ListViewRefreshActivity;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.util.StringUtils;
import com.renvelor.brc.util.Utils;
import com.renvelor.brc.widget.CommentPopupWindow;
import com.renvelor.brc.widget.SimpleCallback;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.rallanor.pulltorefresh.PullToRefreshBase;
import com.rallanor.pulltorefresh.PullToRefreshExpandableListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class CommentActivity extends ListViewRefreshActivity
{
	/**
	 * Passed unchanged as the content type to both the comment-list and reply-list queries.
	 */
	private static final int CONTENT_TYPE=9;	
	@ViewInject(R.id.return_btn)
	private View back;
	@ViewInject(R.id.reply_btn)
	private Button replyBtn;
	@ViewInject(R.id.progressBar)
	private ProgressBar progressBar;
	@ViewInject(R.id.comment_list)
	private PullToRefreshExpandableListView listView;
	@ViewInject(R.id.comment_tips)
	private TextView tips;
	/**
	 * Built in onCreate with itemsOnClick as its button listener; it supplies the input field and
	 * rating bar read when submitting.
	 */
	private CommentPopupWindow popupWindow;
	private EditText input;
	private RatingBar ratingBar;
	private String userName;
	private ExpandableListView commentListView;
	CommentsExpanAdapter expanAdapter;
	private ArrayList<Comment> commentList;
	private News news;
	/**
	 * True once a load-more page came back empty; it blocks further next-page requests until a
	 * refresh resets it.
	 */
	private boolean isMoreData=false;
	/**
	 * The page last requested; dataCallBack reads it to decide between replacing the list (1) and
	 * appending.
	 */
	private int pageNum = 1;
	/**
	 * Reply mode: 0 posts a top-level comment, 1 replies to curComment, 2 replies to child; reset
	 * to 0 after a successful post or cancel.
	 */
	private int flag=0;
	/**
	 * Group chosen from a dialog; after a successful reply, the new reply is attached under this
	 * group.
	 */
	Comment curComment=null;
	Comment child=null;
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_new_comment);
		ViewUtils.inject(this);
		initViews();
		// news must be set before loadCommentList, which reads its id and class name.
		news = (News) getVo("0");		
		userName = new SpUtil(activity).getStringValue("loginName");	
		// The first page is requested here; its callback fills commentList, which is created just
		// below.
		loadCommentList(0);
		if(commentList==null){
			commentList = new ArrayList<Comment>();
		}		
		
		expanAdapter = new CommentsExpanAdapter(CommentActivity.this,commentList);
		commentListView.setAdapter(expanAdapter);
		popupWindow = new CommentPopupWindow(activity, itemsOnClick, news);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		input = popupWindow.getContentEdit();
		ratingBar = popupWindow.getRatingBar();
	}
	
	private void initViews(){

		// lv_footer and the load-more views come from ListViewRefreshActivity and show paging
		// status.
		commentListView = listView.getRefreshableView();
		commentListView.addFooterView(lv_footer);
		commentListView.setGroupIndicator(null);//此处的作用是隐藏小箭头
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ExpandableListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
				String label = DateUtils.formatDateTime(CommentActivity.this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);

				// 更新数据
				refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
				// Pull-to-refresh always restarts from page 1.
				loadCommentList(0);
			}
		});
		
		listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible()
            {
               // Asks for the next page each time the end is reached; loadCommentList ignores this
               // once isMoreData is true.
               loadCommentList(1);
            }
        });
		
		commentListView.setOnGroupClickListener(new OnGroupClickListener(){
			@Override
			public boolean onGroupClick(final ExpandableListView parent, View v,
					 final int groupPosition, long id) {
				// A collapsed group click is consumed (true) and opens a menu instead of
				// expanding; an expanded group returns false, so the list collapses it normally.
				if (!parent.isGroupExpanded(groupPosition)) { 
					curComment = (Comment) expanAdapter.getGroup(groupPosition);
					if(curComment!=null){
						String[] items ;
						// An empty or "0" child count offers only the reply item; otherwise a
						// second item for viewing replies is added, so which==1 only occurs then.
						if(StringUtils.isEmpty(curComment.getHasChildren())||"0".equals(curComment.getHasChildren())){
							items = new String[]{getString(R.string.text_huifu)+curComment.getUser()};
						}else{
							items = new String[]{getString(R.string.text_huifu)+curComment.getUser(),getString(R.string.str_chakanzipinglun)};
						}
						  new AlertDialog.Builder(CommentActivity.this)
				          .setItems(items, new DialogInterface.OnClickListener() {	  
				            public void onClick(DialogInterface dialog, int which) {
				            		if(which==0){//回复
				            			input.setHint(getString(R.string.text_huifu)+curComment.getUser());
				            			flag = 1;
				            			if(popupWindow!=null)
				            				popupWindow.showAtLocation((View) findViewById(R.id.layout_comment), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
				            		}else if(which==1){//查看子评论
				            			// Replies are fetched only when none are held locally;
				            			// otherwise the group is just expanded.
				            			ArrayList<Comment> childList = curComment.getChildList();
				            			if(childList==null||childList.size()==0){
				            				queryChildComent(curComment, news,groupPosition);
				            			}else{
				            				commentListView.expandGroup(groupPosition);	
				            			}				            				 
				            		}
				            	}
				       	  }
				        ).show();
					}
					return true;		
				}else{
					return false;
				}
			}});
		commentListView.setOnChildClickListener(new OnChildClickListener(){

			@Override
			public boolean onChildClick(ExpandableListView parent, View v,
					int groupPosition, int childPosition, long id) {
				// The reply target is the child, but curComment is set to its group so the posted
				// reply is counted and shown under that group.
				child = (Comment) expanAdapter.getChild(groupPosition, childPosition);
				if(child!=null){
					final Comment group = (Comment) expanAdapter.getGroup(groupPosition);
					String[]	items = new String[]{getString(R.string.text_huifu)+child.getUser()};
					
					  new AlertDialog.Builder(CommentActivity.this)
			          .setItems(items, new DialogInterface.OnClickListener() {	  
			            public void onClick(DialogInterface dialog, int which) {
			            		if(which==0){//回复
			            			input.setHint(getString(R.string.text_huifu)+child.getUser());
			            			curComment = group;
			            			flag = 2;
			            			if(popupWindow!=null)
			            				popupWindow.showAtLocation((View) findViewById(R.id.layout_comment), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			            		}
			            	}
			       	  }
			        ).show();
				}
				return false;
			}
		});
		//返回
		back.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v){
                finish();
            }
        });
		//回复评论
		replyBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the popup with whatever flag currently holds; after a cancel or a
				// successful post that is 0, a top-level comment.
				if(popupWindow!=null)
    				popupWindow.showAtLocation((View) findViewById(R.id.layout_comment), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
			}
		});
	}
	/**
	 * state 0 resets to page 1; any other value requests the following page and shows the footer
	 * loading text. For example, with pages 1 and 2 loaded, pageNum is 2 and the next call
	 * requests 3.
	 */
	public void loadCommentList(int state){
		if(state==0){
			pageNum = 1;
			isMoreData = false;
		}else{
			if(isMoreData){//没有更多数据不去访问网络
				return;
			}
			get_more_layout.setVisibility(View.VISIBLE);
	        loadMore.setVisibility(View.VISIBLE);
	        tv_foot_more.setText(getString(R.string.str_jiazaizhong));
			pageNum ++;
		}		
		// Long.parseLong throws NumberFormatException if the news id is not numeric.
		ApiClient.getInstance().queryCommentList(activity, CONTENT_TYPE, Long.parseLong(news.getId()), pageNum,news.getClassName(), dataCallBack);		
	}
	/**
	 * Shared by refresh and load-more; pageNum at response time selects the branch.
	 */
	private AjaxCallback<JSONObject> dataCallBack = new SimpleCallback()
    {
        @Override
        public void doExtra(JSONObject json)
        {
        	listView.onRefreshComplete();
        	loadMore.setVisibility(View.GONE);
        		JSONObject jNews = json.optJSONObject("data");
                JSONArray array = jNews.optJSONArray("list");
                // A missing list gives -1, so it is handled like an empty page in both branches.
                int size = array==null?-1:array.length();
                if(pageNum==1){
                	// An empty first page leaves the old items in place.
                	if(size > 0){
	    				commentList.clear();    				
	                   for(int i=0; i<size;i++){               	
		                    	Comment comment = Comment.parse(array.optJSONObject(i));	                   
		                    	commentList.add(comment);
	                   }        
	                   if(expanAdapter==null){
	   						expanAdapter = new CommentsExpanAdapter(CommentActivity.this,commentList);
	   						commentListView.setAdapter(expanAdapter);
	                   }else{
	                   		expanAdapter.notifyDataSetChanged();
	                   }
                	}
                }else{                	
                	
                	// An empty later page keeps pageNum at the requested value and shows the
                	// no-more text. For example, if page 3 is empty, pageNum stays 3 and no more
                	// next-page requests are sent until a refresh.
                	if(size<=0){
            			get_more_layout.setVisibility(View.VISIBLE);
            			tv_foot_more.setText(getString(R.string.str_wugengduoliuyan));
                		isMoreData = true;
                	}else{
                		for(int i=0; i<size;i++){               	
	                    	Comment comment = Comment.parse(array.optJSONObject(i));
	                    	expanAdapter.addCommentItem(comment);
	                    }
            			expanAdapter.notifyDataSetChanged();
            			get_more_layout.setVisibility(View.GONE);
                		isMoreData = false;
                	}

                }  
                // tips appears only while the adapter has no items.
                listView.setEmptyView(tips);
        }
    };
    /**
     * Handles the popup's buttons: submit dispatches on flag, and cancel clears the input and
     * returns to top-level mode.
     */
    private OnClickListener itemsOnClick = new OnClickListener(){
		@Override
		public void onClick(View v) {
			switch(v.getId()){				
				case R.id.layout_news_detail_submit://发表评论
					String content = input.getText().toString();
					if(StringUtils.isEmpty(content)){
						toast(getString(R.string.str_shuruliuyan));
						return;
					}
					// With flag 2 the child itself is passed, so commitComment takes the parent id
					// and contact id from it.
					switch(flag){
						case 0:
							commitComment(news, content,null);
							break;
						case 1:
							if(curComment!=null)
								commitComment(news, content, curComment);
							break;
						case 2:
							if(child!=null)
								commitComment(news, content, child);
							break;
					}										
					break;
					
				case R.id.btn_cancel:
					popupWindow.dismiss();
					input.setText(null);
					input.setHint(getString(R.string.str_shuruliuyan));
					flag = 0;
					break;
			}
		}
	};
	/**
	 * Fetches only page 1 of the replies and appends them to the group's own child list before
	 * expanding it.
	 */
	private void queryChildComent(Comment comment,News news,final int gruopPosition){
		showLoading();
		ApiClient.getInstance().queryChildCommentList(activity, CONTENT_TYPE, 
				Integer.parseInt(news.getId()), comment.getId(), 1,news.getClassName(),
				new SimpleCallback(){

					@Override
					public void doExtra(JSONObject root) {
						hideLoading();
						JSONObject jsonArray = root.optJSONObject("data");
		                JSONArray array = jsonArray.optJSONArray("list");
		                // With no replies, the group is left collapsed.
		                int len = array==null?0:array.length();
		                if(len<1){
		                	return;
		                }
		                for(int i=0;i<len;i++){
		                	JSONObject json = array.optJSONObject(i);
		                	if(json!=null){
		                		Comment bean = Comment.parse(json);
		                		comment.getChildList().add(bean);
		                	}
		                }
		                commentListView.expandGroup(gruopPosition);			
			}});
		
	}
	/**
	 * A field, not a local: once set to "1" it is not reset here, so later top-level posts also
	 * send "1".
	 */
	String isJudgement = "0";
	private void commitComment(final News news,String content,final Comment comment){	
		 // The rating's integer part is taken from its string form: 3.5 becomes "3.5", split at
		 // the dot, "3"; 0.0 gives "0".
		 float rating = ratingBar.getRating();	
		 String rat = (rating+"").split("\\.")[0];
		 final String star = rat;
		 int ratNum = Integer.parseInt(star);
		if(comment==null){
			// Only Goods or GroupBuying items rated at least one star are marked as a judgement.
			if(("Goods".equals(news.getClassName())||"GroupBuying".equals(news.getClassName()))&&ratNum>=1){
				isJudgement = "1";
			}
			showLoading();
			ApiClient.getInstance().submitComment(this, Integer.parseInt(news.getId()), null,null, news.getClassName(), content, isJudgement,star,new AjaxCallback<JSONObject>(){			
				@Override
			    public void callback(String url, JSONObject root, AjaxStatus status)
			    {
					hideLoading();
			      // HTTP 200 is required before reading r: 0 means posted, 1 carries a server
			      // message in "m".
			      if(200 == status.getCode())
			      {
			      	int r = root.optInt("r");
			        if(r == 0)
			        {
				        input.setText("");
				        input.setHint(getString(R.string.str_shuruliuyan));
						flag = 0;
						toast(getString(R.string.str_liuyanchenggong));
				        popupWindow.dismiss();
						// The new comment is built locally and put first in the list instead of
						// reloading from the server.
						Comment bean = new Comment();
						bean.setComment(content);
						bean.setTime(Utils.formatTime(System.currentTimeMillis()));
						bean.setStar(star);
						bean.setUser(userName);
						bean.setIsJudgement(isJudgement);
						
						expanAdapter.addCommentItemToFirst(bean);
						expanAdapter.notifyDataSetChanged();
			        }else if(r==1){
			        	toast(root.optString("m"));
			        	// On r 1 the rating is cleared so the next attempt starts unrated.
			        	ratingBar.setRating(0);
			        	return;
			        }
			      }else{
			        toast(getString(R.string.network_error));
			      }
			    }
			});
		}else{
			// Flag 1 uses the group's own id as the parent. Flag 2 uses the child's parent id and
			// sends its contact id as well.
			String parentId = "";
			String contactId = null;
			if(flag==1){
				parentId = String.valueOf(comment.getId());
			}else if(flag==2){
				parentId = String.valueOf(comment.getParentId());
				contactId = comment.getContactId();
			}
			// A reply sends the judgement value of the comment being replied to, not the
			// isJudgement field.
			ApiClient.getInstance().submitComment(this, Integer.parseInt(news.getId()), parentId,contactId, news.getClassName(), content, comment.getIsJudgement(),star,new AjaxCallback<JSONObject>(){			
				@Override
			    public void callback(String url, JSONObject root, AjaxStatus status)
			    {
					hideLoading();
			      if(200 == status.getCode())
			      {
			      	int r = root.optInt("r");
			        if(r == 0)
			        {
				        input.setText("");
				        input.setHint(getString(R.string.str_shuruliuyan));
						flag = 0;
						toast(getString(R.string.str_liuyanchenggong));
				        popupWindow.dismiss();
			        	Comment bean = new Comment();
			        	bean.setUser(userName);
			        	bean.setTime(Utils.formatTime(System.currentTimeMillis()));
			        	bean.setReplyUser(comment.getUser());
			        	bean.setComment(content);
			        	bean.setStar(star);			 
						// The reply is inserted locally only if the group's replies were already
						// loaded. Otherwise only the count grows, so viewing replies fetches it.
						// For example, hasChildren "2" becomes "3", and an empty value becomes
						// "1".
						if(curComment.getChildList()!=null&&curComment.getChildList().size()!=0)
							curComment.getChildList().add(0,bean);
						int count = StringUtils.isEmpty(curComment.getHasChildren())?0:Integer.parseInt(curComment.getHasChildren());
						count ++;
						curComment.setHasChildren(String.valueOf(count));
						expanAdapter.notifyDataSetChanged();
						//清楚评论框里的内容
						input.setText("");
						input.setHint(getString(R.string.str_shuruliuyan));
						flag = 0;
			        }else if(r==1){
			        	toast(root.optString("m"));
			        }
			      }else{
			        toast(getString(R.string.network_error));
			      }
			    }
			});
		
		}
	}
}
