/*
 * Shows a paged list of feedback records (complaints, repairs and praise) fetched by a JSON POST,
 * with pull-to-refresh and a footer that loads the next page. The refresh listener and the
 * footer's load-more listener set page and one of two flags, isPullRefresh or isUpRefresh, then
 * call loadList; the shared callback reads those flags to decide which loading indicator to stop
 * and which error view to show. Both flags are cleared after every response. Parsed rows go into
 * list, which the adapter renders and the item click listener reads. The callback relies on
 * footerView and complaint_list, which initContentView creates.
 */
package com.renvelor.brc.ui.category.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.bean.ComplaintsPraiseBean;
import com.renvelor.brc.ui.boundhouse.fragment.BaseFragment;
import com.renvelor.brc.ui.category.ComplaintsAndPraiseActivity;
import com.renvelor.brc.ui.category.ComplaintsPraiseEvaluateActivity;
import com.renvelor.brc.ui.category.ComplaintsPraiseProcessActivity;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.widget.CommonFooterView;
import com.lzy.okhttputils.OkHttpUtils;
import com.rallanor.pulltorefresh.PullToRefreshBase;
import com.rallanor.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ComplaintsAndPraiseFragment extends BaseFragment{

	private PullToRefreshListView complaint_list;

	/**
	 * Backing data shared by the adapter and the click listener; it is cleared when a page-1
	 * response arrives and appended to for later pages.
	 */
	private ArrayList<ComplaintsPraiseBean> list = new ArrayList<ComplaintsPraiseBean>();

	/**
	 * Set only when the host is ComplaintsAndPraiseActivity; it is used for toasts, intents and
	 * startActivityForResult.
	 */
	private ComplaintsAndPraiseActivity activity;
	private ComplaintsAndPraiseAdapter adapter;

	private int status = 1;
	private int serviceType = 1;


	/**
	 * 1-based page index sent to the server. It is raised before a load-more request and lowered
	 * again on failure, so a failed request for page 3 leaves it at 2 and the next attempt asks
	 * for page 3 again.
	 */
	private int page = 1;
	/**
	 * Mutually exclusive markers for the request in flight: isUpRefresh for a footer load-more,
	 * isPullRefresh for a pull-to-refresh; when both are false the request is a full-page load.
	 */
	private boolean isUpRefresh;
	private boolean isPullRefresh;
	private CommonFooterView footerView;
	private boolean firstLoadSuccess;

	@Override
	public void onAttach(Activity activity) {

		super.onAttach(activity);
		if (activity instanceof ComplaintsAndPraiseActivity) {
			this.activity = (ComplaintsAndPraiseActivity) activity;
		}

	}

	@Override
	public void initContentView(View contentView) {

		complaint_list = (PullToRefreshListView) contentView.findViewById(R.id.order_list);
		complaint_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The first data row arrives at position 1 here, so one is subtracted to index
				// into list.
				ComplaintsPraiseBean item =list.get(position-1);
				//1、待处理、2、已完成、3、已评价
				if ("1".equals(item.status)) {//处理详情
					Intent intent = new Intent(activity, ComplaintsPraiseProcessActivity.class);
					intent.putExtra("item", item);
					startActivity(intent);
				}else {//评价详情
					Intent intent = new Intent(activity, ComplaintsPraiseEvaluateActivity.class);
					intent.putExtra("item",item);
					activity.startActivityForResult(intent,2);
				}
			}

		});
		complaint_list.setOnScrollListener(new AbsListView.OnScrollListener() {

			private int mLastVisibleItemCount;
			private int mTotalItemCount;

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// mLastVisibleItemCount equals the total once the last row is on screen; for
				// example, first 10 plus visible 5 against a total of 15 shows the footer when
				// scrolling stops.
				if (mLastVisibleItemCount == mTotalItemCount
						&& scrollState == SCROLL_STATE_IDLE) {
					footerView.setVisibility(View.VISIBLE);
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
								 int visibleItemCount, int totalItemCount) {
				mLastVisibleItemCount = firstVisibleItem + visibleItemCount;
				mTotalItemCount = totalItemCount;
			}
		});
		complaint_list.setEmptyView(showBlankPagePage());
		complaint_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
			@Override
			public void onRefresh(PullToRefreshBase<ListView> refreshView) {
				// When offline, only the spinner is stopped. Otherwise the list restarts at page 1
				// and the footer is reset and hidden until the user scrolls to the end again.
				if (!AppUtils.networkFilter(activity)) {
					complaint_list.onRefreshComplete();
					return;
				} else {
					page = 1;
					isPullRefresh = true;
					footerView.loadingComplete();
					footerView.setVisibility(View.GONE);
					loadList();
				}
			}
		});
		footerView = new CommonFooterView(activity);
		complaint_list.getRefreshableView().addFooterView(footerView);
		footerView.setOnLoadMoreListener(new CommonFooterView.LoadMoreListener() {
			@Override
			public void loading() {
				// Load-more requests the following page; the callback undoes the increment if the
				// request fails.
				if (!AppUtils.networkFilter(activity)) {
					complaint_list.onRefreshComplete();
					return;
				} else {
					page += 1;
					isUpRefresh = true;
					loadList();
				}

			}
		});
	}

	@Override
	public int getContentView() {

		return R.layout.fragment_complaints_and_praise;
	}

	@Override
	public void initData() {
		super.initData();
		// Both values fall back to 1 when the argument is absent; serviceType becomes the listType
		// sent with each request.
		Bundle bundle=getArguments();
		status=bundle.getInt("status",1);
		serviceType=bundle.getInt("serviceType",1);
		showLoadingPage();
		loadList();
	}

	@Override
	public void reLoading() {
		super.reLoading();
		page = 1;
		showLoadingPage();
		loadList();
	}

	/**
	 * 网络加载数据
	 */
	private void loadList() {
		// When offline, the error page replaces the content only if nothing is shown yet; existing
		// rows are kept.
		if (!AppUtils.checkNet(getActivity())) {
			if (list.size() == 0) {
				showNetErrorPage();
			}
			return;
		}
		try {
			SpUtil spUtil = new SpUtil(activity);
			JSONObject param = new JSONObject();
			JSONObject params = new JSONObject();
			param.put("params", params);
			// The body is {"params":{contactId, listType, pageSize, page}, "token": ...}, with
			// every param sent as a string. The page size of 20 must match the less-than-20
			// end-of-data check in the callback.
			params.putOpt("contactId",spUtil.getStringValue("contactId"));
			params.putOpt("listType",serviceType+"");
			params.putOpt("pageSize","20");
			params.putOpt("page",page+"");
			param.put("token",spUtil.getStringValue("token"));
			// Tagging with the fragment lets OkHttpUtils cancel this fragment's requests by tag.
			OkHttpUtils.post("https://service.example/api/requirement/app/query/requirements").tag(this).postJson(param.toString()).execute(listCallback);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private OkHttpJsonCallback listCallback=new OkHttpJsonCallback() {
		@Override
		public void onJsonError(boolean isFromCacheError, Call call, Response response, Exception e) {
			// Transport failure: a pull refresh only toasts, a load-more marks the footer as
			// failed and rolls back page, and a first load shows the error page.
			if (isPullRefresh) {
				complaint_list.onRefreshComplete();
				activity.toast("加载失败！请检查网络在重试！");
				isPullRefresh = false;
			} else if (isUpRefresh) {
				footerView.loadingError();
				page--;
			} else {
				showCodeErrorPage();
			}
			isUpRefresh = false;
			isPullRefresh = false;
		}

		@Override
		public void onJsonResponse(boolean isFromCache, JSONObject jsonObject, Request request, Response response) {
			try {
				// Whichever indicator started this request is stopped first, before the body is
				// checked.
				if (isPullRefresh) {
					complaint_list.onRefreshComplete();
				} else if (isUpRefresh) {
					footerView.loadingComplete();
				} else {
					hideLoadingPage();
				}
				if ("1".equals(jsonObject.getString("status"))) {
					JSONArray datas = jsonObject.getJSONObject("data").getJSONArray("result");
					// A page-1 result replaces the old rows, so the list is emptied and the
					// adapter told before the new rows are added.
					if (page == 1) {
						list.clear();
						if (adapter != null) {
							adapter.notifyDataSetChanged();
						}
					}
					if (datas.length() > 0) {
						for (int i = 0; i < datas.length(); i++) {
							list.add(ComplaintsPraiseBean.parse(datas.getJSONObject(i)));
						}
						// A short page ends paging; for example, 13 rows against a page size of 20
						// sets the footer to no-more-data.
						if (datas.length()<20) {
							footerView.noMoreData();
						}
						if (page==1) {
							// The adapter is created lazily on the first non-empty page-1 result;
							// later pages only notify it.
							if (adapter == null) {
								adapter=new ComplaintsAndPraiseAdapter();
								complaint_list.setAdapter(adapter);;
							} else {
								adapter.notifyDataSetChanged();
							}
						}else {
							adapter.notifyDataSetChanged();
						}
					} else {
						// An empty page after load-more just ends paging; in any other case the
						// blank page is shown.
						if (isUpRefresh) {
							footerView.noMoreData();
						} else {
							showBlankPagePage();
						}
					}
				} else {
					// The server reported a failure. Its message is toasted, and unless this was a
					// pull refresh the footer or the error page reflects it, with page rolled back
					// for a load-more.
					activity.toast(jsonObject.getString("message"));
					if (!isPullRefresh) {
						if (isUpRefresh) {
							footerView.loadingError();
							page--;
						} else {
							showCodeErrorPage();
						}
					}
				}
				isUpRefresh = false;
				isPullRefresh = false;
			} catch (JSONException e) {
				e.printStackTrace();
				// The body could not be parsed; failure is handled as in onJsonError, and by this
				// point the pull-refresh spinner has already been stopped above.
				if (isPullRefresh) {
					activity.toast("加载失败！请检查网络在重试！");
				} else if (isUpRefresh) {
					footerView.loadingError();
					page--;
				} else {
					showCodeErrorPage();
				}
				isUpRefresh = false;
				isPullRefresh = false;
			}
		}
	};

	/**
	 * Caches one row's child views so a recycled row skips the findViewById lookups.
	 */
	public static class ViewHolder {

		public ImageView current_state;
		public ImageView iv_type;
		public TextView task_type;// 类型（投诉、报修、表扬）
		public TextView task_no;//单据号
		public TextView context;

		public LinearLayout reply_ll;
		public TextView reply_context;

		public Button service_evaluation;//服务评价
		public TextView already_evaluated;//已评价

	}

	class ComplaintsAndPraiseAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return list.size();
		}

		@Override
		public ComplaintsPraiseBean getItem(int position) {
			return list.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// A new row is inflated only when there is no recycled view; otherwise the holder
			// stored in its tag is reused.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(getActivity()).inflate(
						R.layout.item_complaints_praise, null);

				holder.current_state=(ImageView)convertView.findViewById(R.id.current_state);

				holder.iv_type=(ImageView)convertView.findViewById(R.id.iv_type);
				holder.task_type = (TextView) convertView.findViewById(R.id.task_type);
				holder.task_no = (TextView) convertView.findViewById(R.id.task_no);
				holder.context = (TextView) convertView.findViewById(R.id.context);

				holder.reply_ll = (LinearLayout) convertView.findViewById(R.id.reply_ll);
				holder.reply_context = (TextView) convertView.findViewById(R.id.reply_context);

				holder.service_evaluation=(Button) convertView.findViewById(R.id.service_evaluation);
				holder.already_evaluated=(TextView) convertView.findViewById(R.id.already_evaluated);


				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			final ComplaintsPraiseBean item = getItem(position);
			// Default reply shown for complaints and repairs when lastComment is empty; praise has
			// its own default text.
			String reply="您的反馈我们已经收到，会尽快为您处理，感谢您的支持！";
			if ("1".equals(item.dataType)){//1代表投诉，2代表报修，3代表表扬
				holder.iv_type.setImageResource(R.drawable.byts_ico_ts);
				holder.task_type.setText("投诉");
				holder.reply_context.setText("".equals(item.lastComment)?reply:item.lastComment);
			}else if ("2".equals(item.dataType)){
				holder.iv_type.setImageResource(R.drawable.byts_ico_bx);
				holder.task_type.setText("报修");
				holder.reply_context.setText("".equals(item.lastComment)?reply:item.lastComment);
			}else if ("3".equals(item.dataType)){
				holder.iv_type.setImageResource(R.drawable.byts_ico_by);
				holder.task_type.setText("表扬");
				holder.reply_context.setText("".equals(item.lastComment)?"您的信息已经接收，感谢对我们工作的支持。":item.lastComment);
			}

			// Each status sets its tag image and shows at most one of the evaluate button and the
			// already-evaluated label.
			if ("1".equals(item.status)){//1、待处理、2、已完成、3、已评价
				holder.current_state.setImageResource(R.drawable.byts_tag_a);
				holder.service_evaluation.setVisibility(View.GONE);
				holder.already_evaluated.setVisibility(View.GONE);
			}else if ("2".equals(item.status)){
				holder.current_state.setImageResource(R.drawable.byts_tag_b);
				holder.service_evaluation.setVisibility(View.VISIBLE);
				holder.already_evaluated.setVisibility(View.GONE);
			}else if ("3".equals(item.status)){
				holder.current_state.setImageResource(R.drawable.byts_tag_c);
				holder.service_evaluation.setVisibility(View.GONE);
				holder.already_evaluated.setVisibility(View.VISIBLE);
			}

			holder.task_no.setText("（" + item.requirementId + "）");
			holder.context.setText(item.content);
			// The listener is set again on every bind so that a recycled row opens the evaluate
			// screen for its current item.
			holder.service_evaluation.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					Intent intent = new Intent(activity, ComplaintsPraiseEvaluateActivity.class);
					intent.putExtra("item",item);
					activity.startActivityForResult(intent,2);
				}
			});

			return convertView;
		}

	}

}
