/*
 * Shows paid records as an expandable list in which each group is a PaymentRow and its children
 * are that payment's detail rows. onCreate injects the views and wires the click, expand, collapse
 * and scroll listeners, then loads page 1 through queryDeats. Scrolling to the bottom while idle
 * requests the next page, which is appended to the same list the adapter holds. The first click on
 * a group with no detail rows fetches them through queryPaiedDetail and expands the group once
 * they arrive. Only one group stays open at a time, and each row's state flag picks its arrow
 * icon.
 */
package com.renvelor.brc.ui.management;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.PaymentDetailRow;
import com.renvelor.brc.bean.PaymentRow;
import com.renvelor.brc.ui.ListViewRefreshActivity;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PaiedRecordActivity extends ListViewRefreshActivity {

	@ViewInject(R.id.return_btn)
	private View back;

	@ViewInject(R.id.detail_title)
	private TextView title;

	@ViewInject(R.id.tv_fill_emptymsg)
	private TextView emptyMsg;

	@ViewInject(R.id.paied_list)
	ExpandableListView paiedListView;

	PaiedsExpandableAdapter paiedsAdapter;

	@ViewInject(R.id.project_name)
	private TextView project_name;

	/**
	 * Key sent as the first argument of both the list request and the detail request; it is read
	 * from getVo("0") in onCreate.
	 */
	private String value = "";
	private String houseName;
	/**
	 * Start and end times passed to every list request; nothing in this class changes them from
	 * the empty string.
	 */
	private String lastStartTime = "";
	private String lastEndTime = "";

	/**
	 * Owned by the activity but shared by reference with the adapter, so clearing or adding here
	 * changes what the adapter shows.
	 */
	ArrayList<PaymentRow> paymentRowList = null;

	/**
	 * Page that was last requested; queryDeats changes it before the request is sent and steps it
	 * back when a later page fails.
	 */
	private int pageNum = 1;

	private int total;

	private String resource;

	/**
	 * Set to true once a later page comes back with no rows, and then further bottom scrolls do
	 * nothing; only a later page that returns rows sets it back to false.
	 */
	private boolean isLoadMore = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.paied_record_activity);
		ViewUtils.inject(this);
		MobclickAgent.onEvent(this, "paied");
		value = getVo("0").toString();
		houseName = getVo("1").toString();
		project_name.setText(houseName);

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// The footer counts as a list position, so the scroll check for the last position fires
		// when the footer is in view.
		paiedListView.addFooterView(lv_footer);

		paiedListView.setGroupIndicator(null); // 去掉默认带的箭头
		// 设置选项的单击事件
		paiedListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

			@Override
			public boolean onGroupClick(ExpandableListView parent, View paramView, int groupPosition,
					long paramLong) {
				// Returning true consumes the click, so the list does not expand on its own;
				// expansion happens only through expandGroup, either at once or after the details
				// arrive. When the group is already open, false lets the default collapse run.
				if (!parent.isGroupExpanded(groupPosition)) {
					PaymentRow paymentRow = (PaymentRow) paiedsAdapter.getGroup(groupPosition);

					if (paymentRow != null) {
						// Details are fetched once per row; after that, later clicks reuse the
						// cached rows.
						if (paymentRow.getDetailRows() == null || paymentRow.getDetailRows().size() == 0) {
							queryPaiedDetail(value, paymentRow.getPaymentId(), groupPosition, paymentRow);
						} else {
							paiedListView.expandGroup(groupPosition); // 直接展开
						}
					}
				} else {
					return false;
				}
				return true; // 默认返回true.
			}
		});

		paiedListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {

			@Override
			public void onGroupExpand(int groupPosition) {
				// The state flag read by getGroupView is set before the redraw, so the open group
				// shows the clicked arrow.
				PaymentRow paymentRow = (PaymentRow) paiedsAdapter.getGroup(groupPosition);
				paymentRow.setState(true);

				// Collapsing every other group fires the collapse listener for each one, which
				// clears its state flag; the result is that at most one group is open.
				for (int i = 0; i < paiedsAdapter.getGroupCount(); i++) {
					if (groupPosition != i) {
						paiedListView.collapseGroup(i);
					}
				}
				paiedsAdapter.notifyDataSetChanged();
			}
		});

		paiedListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {

			@Override
			public void onGroupCollapse(int groupPosition) {
				PaymentRow paymentRow = (PaymentRow) paiedsAdapter.getGroup(groupPosition);
				paymentRow.setState(false);
				paiedsAdapter.notifyDataSetChanged();
			}
		});
		paiedListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// The check needs both an idle scroll and the final position in view; for example,
				// with 10 rows plus the footer, getCount is 11 and the last visible position must
				// be 10.
				if (scrollState == SCROLL_STATE_IDLE && view.getLastVisiblePosition() == view.getCount() - 1) {// 当拖动停止，并且在底部的情况下
					if (isLoadMore) {
						return;
					} else {
						get_more_layout.setVisibility(View.VISIBLE);
						tv_foot_more.setText(getString(R.string.str_jiazaizhong));
						// 加载数据
						queryDeats(value, lastStartTime, lastEndTime, 1);
					}
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
		});
		// 请求数据
		queryDeats(value, lastStartTime, lastEndTime, 0);
	}

	/**
	 * 请求已缴记录数据
	 * 
	 * @param type 0 reloads from the first page, anything else loads the next page
	 */
	private void queryDeats(String value, String startTime, String endTime, int type) {
		// Type 0 resets to page 1 and anything else advances, for example 1 to 2, before the
		// request is built.
		if (type == 0) {
			pageNum = 1;
		} else {
			pageNum++;
		}
		ApiClient.getInstance().paymentListNew(this, value, startTime, endTime, pageNum, new AjaxCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject json, AjaxStatus status) {
				if (200 == status.getCode()) {
					total = json.optInt("Total", 0);
					// opt returns the raw value, so this test passes only when r is the string
					// "0".
					if ("0".equals(json.opt("r"))) {

						JSONArray jsonRows = json.optJSONArray("Rows");
						// Page 1 refills the same list in place. The adapter holds this list
						// reference, so clear and add are seen through notifyDataSetChanged. The
						// adapter is created by the first page that has rows.
						if (pageNum == 1) {
							if (paymentRowList == null) {
								paymentRowList = new ArrayList<PaymentRow>();

							} else {
								paymentRowList.clear();
							}

							if (jsonRows != null && jsonRows.length() != 0) {
								for (int i = 0; i < jsonRows.length(); i++) {
									JSONObject jsonItem = jsonRows.optJSONObject(i);

									paymentRowList.add(PaymentRow.parse(jsonItem));
								}
								if (paiedsAdapter == null) {
									paiedsAdapter = new PaiedsExpandableAdapter(PaiedRecordActivity.this, paymentRowList);
									paiedListView.setAdapter(paiedsAdapter);
								} else {
									paiedsAdapter.notifyDataSetChanged();
								}
							}

						} else {
							// This branch also covers the case where page 1 came back empty: no
							// adapter exists yet, so it is built here over the shared list before
							// the rows are added.
							if (jsonRows != null && jsonRows.length() != 0) {
								if (paiedsAdapter == null) {
									if (paymentRowList == null) {
										paymentRowList = new ArrayList<PaymentRow>();
									}
									paiedsAdapter = new PaiedsExpandableAdapter(PaiedRecordActivity.this, paymentRowList);
									paiedListView.setAdapter(paiedsAdapter);
								}
								for (int i = 0; i < jsonRows.length(); i++) {
									JSONObject jsonItem = jsonRows.optJSONObject(i);
									paiedsAdapter.addItem(PaymentRow.parse(jsonItem));
								}
								paiedsAdapter.notifyDataSetChanged();
								get_more_layout.setVisibility(View.GONE);
								isLoadMore = false;
							} else {
								// An empty later page leaves pageNum advanced and shows the
								// no-more-data footer.
								get_more_layout.setVisibility(View.VISIBLE);
								tv_foot_more.setText(getString(R.string.have_no_more_data));
								isLoadMore = true;
							}
						}
					} else if (pageNum > 1) {
						// Undoes the increment made in queryDeats so the next scroll asks for the
						// same page again; for example, if page 3 fails, pageNum returns to 2 and
						// the retry requests 3.
						pageNum--;
						get_more_layout.setVisibility(View.GONE);
					}
				} else if (pageNum > 1) {
					pageNum--;
					get_more_layout.setVisibility(View.GONE);
				}

				// Set after every response, whether it succeeded or failed, so emptyMsg appears
				// whenever the adapter has no groups.
				paiedListView.setEmptyView(emptyMsg);
			}
		});
	}

	/**
	 * Appends the fetched details to paymentRow's own detail list, so getChildrenCount sees them
	 * when the group expands. If there are no details, a toast is shown and the group stays
	 * closed.
	 */
	private void queryPaiedDetail(String value, String paymentId, final int groupPosition, final PaymentRow paymentRow) {
		ApiClient.getInstance().paymentDetailListNew(this, value, paymentId, new AjaxCallback<JSONObject>() {

			@Override
			public void callback(String url, JSONObject json, AjaxStatus status) {
				if (200 == status.getCode()) {
					if ("0".equals(json.optString("r"))) {

						JSONArray jsonRows = json.optJSONArray("Rows");

						if (jsonRows != null && jsonRows.length() != 0) {
							for (int i = 0; i < jsonRows.length(); i++) {
								JSONObject jsonItem = jsonRows.optJSONObject(i);
								paymentRow.getDetailRows().add(PaymentDetailRow.parse(jsonItem));
							}

							paiedListView.expandGroup(groupPosition); // 直接展开
						} else {
							toast(getString(R.string.have_no_data));
						}
					}

				}
			}
		});
	}

	/**
	 * Reads groups from the list it was given and never copies it, so notifyDataSetChanged is
	 * enough to show changes made through paymentRowList or addItem.
	 */
	class PaiedsExpandableAdapter extends BaseExpandableListAdapter {

		private Context context;

		private ArrayList<PaymentRow> payList;

		public PaiedsExpandableAdapter(Context context, ArrayList<PaymentRow> payList) {
			this.context = context;
			this.payList = payList;
		}

		class ViewHolder {
			TextView money;
			TextView moneyType;
			ImageView paied_arrow;
			TextView time;
			TextView receiptType;
			TextView paiedId;
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			// Returns null when a row has no detail list; getChildView then leaves the recycled
			// view unchanged.
			if (payList.get(groupPosition).getDetailRows() == null) {
				return null;
			} else {
				return payList.get(groupPosition).getDetailRows().get(childPosition);
			}
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			// Ids are positions only, which matches hasStableIds returning false.
			return childPosition;
		}

		@Override
		public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(context).inflate(R.layout.item_paied_record_child, null);
			}
			// Child views keep no holder, so the five text views are looked up again on every
			// bind.
			PaymentDetailRow child = (PaymentDetailRow) getChild(groupPosition, childPosition);

			if (child != null) {
				TextView accountName = (TextView) convertView.findViewById(R.id.tv_accountName);
				TextView tv_accrualDate = (TextView) convertView.findViewById(R.id.tv_accrualDate);
				TextView tv_receivable = (TextView) convertView.findViewById(R.id.tv_receivable);
				TextView tv_penalty = (TextView) convertView.findViewById(R.id.tv_penalty);
				TextView tv_paidupFee = (TextView) convertView.findViewById(R.id.tv_paidupFee);

				accountName.setText(child.getAccountName());
				tv_accrualDate.setText(child.getTimeZone());
				tv_receivable.setText("￥" + child.getReceivable());
				tv_penalty.setText("￥" + child.getPenalty());
				tv_paidupFee.setText("￥" + child.getPaidupFee());
			}
			return convertView;
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			// A null detail list counts as zero children, so an unfetched row expands to nothing.
			if (payList.get(groupPosition).getDetailRows() == null) {
				return 0;
			} else {
				return payList.get(groupPosition).getDetailRows().size();
			}
		}

		@Override
		public Object getGroup(int groupPosition) {
			if (payList == null) {
				return null;
			} else {
				return payList.get(groupPosition);
			}
		}

		@Override
		public int getGroupCount() {
			if (payList == null) {
				return 0;
			} else {
				return payList.size();
			}
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Only money, time and paied_arrow are looked up and cached in the holder, which is
			// stored as the tag for reuse when the view is recycled.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_paied_record_parent, null);
				holder.money = (TextView) convertView.findViewById(R.id.paied_money);

				holder.time = (TextView) convertView.findViewById(R.id.paied_time);
				holder.paied_arrow = (ImageView) convertView.findViewById(R.id.paied_arrow);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			PaymentRow group = (PaymentRow) getGroup(groupPosition);
			// A null group comes only from a null payList; in that case the recycled view is
			// returned as it is.
			if (group == null) {
				return convertView;

			}
			holder.money.setText("￥" + group.getTotalFee());

			// The state flag is kept in step with expand and collapse by the listeners in
			// onCreate, so the icon follows the group's open state.
			if (group.getState()) {
				holder.paied_arrow.setBackgroundResource(R.drawable.ic_ls_click);
			} else {
				holder.paied_arrow.setBackgroundResource(R.drawable.ic_ls_normal);
			}
			holder.time.setText(group.getOperateDate());
			return convertView;
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return false;
		}

		/**
		 * Appends to the shared list; the caller must call notifyDataSetChanged afterwards for the
		 * row to appear.
		 */
		public void addItem(PaymentRow paymentRow) {
			payList.add(paymentRow);
		}

	}
}
