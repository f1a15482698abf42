/*
 * Shows paged payment records in an expandable list, where each group is a payment and its
 * children are detail rows loaded only when needed. onCreate reads the query key, title and time
 * range from getVo, sets up the listeners and asks for the first page. Scrolling to the last row
 * asks for the next page, which is added to paymentRowList, but only while the reply's Total is at
 * least 20. Clicking a closed group opens it at once if its details are already there; otherwise
 * it fetches them and opens the group when they arrive. Opening one group closes every other, and
 * pageNum is shared across page requests.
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
import android.widget.TextView;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.PaymentDetailRow;
import com.renvelor.brc.bean.PaymentRow;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.util.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.analytics.MobclickAgent;

import java.net.HttpURLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class PaiedActivity extends BaseActivity{

	@ViewInject(R.id.return_btn)
	private View back;
	
	@ViewInject(R.id.detail_title)
	private TextView title;
	
	@ViewInject(R.id.paied_list)
	ExpandableListView paiedListView;
	
	@ViewInject(R.id.tv_fill_emptymsg)
	private TextView emptyMsg;
	
	/**
	 * Holds the Total field from the latest page reply, or 0 if the field is missing; the scroll
	 * listener uses it to decide whether to ask for more pages.
	 */
	private int total;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.management_paied_activity);
		ViewUtils.inject(this);
		MobclickAgent.onEvent(this, "paied");
		// Positions 0 to 3 of getVo hold the query key, the title text, and the start and end of
		// the time range, in that order.
		value = getVo("0").toString();
		resource = getVo("1").toString();
		lastStartTime = getVo("2").toString();
		lastEndTime = getVo("3").toString();
		title.setText(resource);
		back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		// 点击打开其中的一个 Group 关闭其他 Group
		paiedListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
			
			@Override
			public boolean onGroupClick(ExpandableListView parent, View v,
					int groupPosition, long id) {
				// Returning true for a closed group stops the list from opening it on its own, so
				// the group opens only through expandGroup, either now or after the detail reply
				// arrives. Returning false for an open group lets the list close it as usual.
				if (!parent.isGroupExpanded(groupPosition)) {
					PaymentRow paymentRow = (PaymentRow)paiedsAdapter.getGroup(groupPosition);
				    if (paymentRow != null) {
				    	// A payment whose detail list is empty is fetched again each time it is
				    	// clicked. It opens only if that reply has rows, so a payment without
				    	// details stays closed.
				    	if (paymentRow.getDetailRows() == null || paymentRow.getDetailRows().size() == 0) {
				    		queryPaiedDetail(value, paymentRow.getPaymentId(), groupPosition, paymentRow);
				    	} else {
				    		paiedListView.expandGroup(groupPosition);
				    	}
				    }
					return true;
				} else {
					return false;
				}
			}
		});
		
		paiedListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
			
			@Override
			public void onGroupExpand(int groupPosition) {
				// Calls collapseGroup on every index except the new one, so at most one payment is
				// open at any time.
				for (int i = 0; i < paiedsAdapter.getGroupCount(); i++) {
					if (groupPosition != i) {
						paiedListView.collapseGroup(i);
					}
				}
			}
		});
		
		paiedListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// 当不滚动时
		        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
		            // 判断是否滚动到底部
		            if (view.getLastVisiblePosition() == view.getCount() - 1) {
		                // Total 不足20条时，不请求下页数据
						if (total < 20) {
							return;
						} else {
							// Type 1 moves pageNum forward and adds the reply's rows to the
							// current list instead of replacing them.
							queryDeats(value, lastStartTime, lastEndTime, 1);
						}
		            }
		        }
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		
		// Type 0 sets pageNum back to 1 and builds a new list and adapter from the first reply.
		queryDeats(value, lastStartTime, lastEndTime, 0);
	}
	
	// 已交明细 页数  
    private int pageNum = 1;  
    PaiedsExpandableAdapter paiedsAdapter;
    
    private String value = "";
    
    private String resource;
    private String lastStartTime = "";
    private String lastEndTime = "";
    
    ArrayList<PaymentRow> paymentRowList = null;
	
	/**
	 * With type 0 pageNum becomes 1; with any other type it goes up by one before the request. If
	 * that later request fails, the callback lowers it again. Example: after the first page
	 * pageNum is 1, a scroll makes it 2, and an error reply sets it back to 1, so the next scroll
	 * asks for page 2 again.
	 */
	private void queryDeats(String value, String stime, String etime, final int type) {
		if( type == 0 ){
			pageNum = 1;
        } else {
        	++pageNum;
        }
		
		ApiClient.getInstance().queryPaied(this, value, stime, etime, pageNum, new AjaxCallback<JSONObject>() {
			
			@Override
			public void callback(String url, JSONObject object,
					AjaxStatus status) {
				if (HttpURLConnection.HTTP_OK == status.getCode()) {
					total = object.optInt("Total", 0);
					// opt returns the raw value, so this matches only when r is the string "0". A
					// number 0 in the JSON is an Integer and fails equals, unlike the optString
					// check in queryPaiedDetail.
					if("0".equals(object.opt("r"))){
						JSONArray rowsJson = object.optJSONArray("Rows");
						// A new list is made for the first page, or if no list exists yet; later
						// pages add to the same list.
						if (type == 0 || paymentRowList == null) {
							paymentRowList = new ArrayList<PaymentRow>();
						}
						// An empty page changes neither the list nor the adapter. After a first
						// request that returns nothing, no adapter is set and the empty view
						// shows.
						if (rowsJson == null || rowsJson.length() == 0) {
							
						} else {
							for (int i = 0; i < rowsJson.length(); i++) {
								paymentRowList.add(PaymentRow.parse(rowsJson.optJSONObject(i)));
							}
							
							// The adapter holds the same list object, so rows added on later pages
							// only need notifyDataSetChanged.
							if (type == 0 || paiedsAdapter == null) {
								paiedsAdapter = new PaiedsExpandableAdapter(PaiedActivity.this, paymentRowList);
								paiedListView.setAdapter(paiedsAdapter);
							} else {
								paiedsAdapter.notifyDataSetChanged();
							}
						}
					} else if (pageNum > 1) {
						pageNum--;
					}
				} else if (pageNum > 1) {
					pageNum--;
				}
				// Set after every reply, whether it succeeded or not, so the empty message can
				// appear only once the first answer is back.
				paiedListView.setEmptyView(emptyMsg);
			}
		});
	}
	
	/**
	 * Asks for page 1 of the details of one payment and adds each parsed row to that payment's own
	 * detail list, then opens its group by position. An empty reply shows a toast. An HTTP error
	 * or a non-"0" r does nothing, so the group stays closed.
	 */
	private void queryPaiedDetail(String value, String paymentId, final int position, final PaymentRow paymentRow) {
		ApiClient.getInstance().queryPaiedDetail(this, value, paymentId, 1, new AjaxCallback<JSONObject>() {			
			@Override
			public void callback(String url, JSONObject object,
					AjaxStatus status) {
				if (HttpURLConnection.HTTP_OK == status.getCode()) {
					if("0".equals(object.optString("r"))){
						JSONArray rowsJson = object.optJSONArray("Rows");
						if (rowsJson == null || rowsJson.length() == 0) {
							toast(getString(R.string.have_no_data));
						} else {
							for (int i = 0; i < rowsJson.length(); i++) {
								paymentRow.getDetailRows().add(PaymentDetailRow.parse(rowsJson.optJSONObject(i)));
							}
							paiedListView.expandGroup(position);
						}
					}
				}
			}
		});
	}
	
	/**
	 * Reads straight from the activity's payment list: each group is a PaymentRow and its children
	 * are that row's detail rows.
	 */
	class PaiedsExpandableAdapter extends BaseExpandableListAdapter {
		
	    private Context context;
	    
	    private ArrayList<PaymentRow> payList;

	    public PaiedsExpandableAdapter(Context context, ArrayList<PaymentRow> payList) {
	        this.context = context;
	        this.payList = payList;
	    }

	    /**
	     * Returns null when the payment has no detail list; getChildrenCount reports 0 in that
	     * case, so this index is not normally asked for.
	     */
	    public Object getChild(int groupPosition, int childPosition) {
	    	if (payList.get(groupPosition).getDetailRows() == null) {
	    		return null;
	    	} else {
	    		return payList.get(groupPosition).getDetailRows().get(childPosition);
	    	}
	    }

	    /**
	     * Ids are only positions, which matches hasStableIds returning false.
	     */
	    public long getChildId(int groupPosition, int childPosition) {
	        return childPosition;
	    }

	    public View getChildView(int groupPosition, int childPosition,
	            boolean isLastChild, View convertView, ViewGroup parent) {
	    	if (convertView == null) {
	    		convertView = LayoutInflater.from(context).inflate(R.layout.item_paied_child, null);
	    	}
	    	
	    	PaymentDetailRow paymentDetailRow = (PaymentDetailRow) this.getChild(groupPosition, childPosition);
	    	if (paymentDetailRow != null) {
	    		TextView tv_accountName = (TextView) convertView.findViewById(R.id.tv_accountName);
	    		TextView tv_accrualDate = (TextView) convertView.findViewById(R.id.tv_accrualDate);
	    		TextView tv_receivable = (TextView) convertView.findViewById(R.id.tv_receivable);
	    		TextView tv_penalty = (TextView) convertView.findViewById(R.id.tv_penalty);
	    		TextView tv_paidupFee = (TextView) convertView.findViewById(R.id.tv_paidupFee);
	    		
	    		tv_accountName.setText(paymentDetailRow.getAccountName());
	    		tv_accrualDate.setText(paymentDetailRow.getAccrualDate());
	    		tv_receivable.setText(paymentDetailRow.getReceivable());
	    		tv_penalty.setText(paymentDetailRow.getPenalty());
	    		tv_paidupFee.setText(paymentDetailRow.getPaidupFee());
	    	}

	        return convertView;
	    }

	    public int getChildrenCount(int groupPosition) {
	    	if (payList.get(groupPosition).getDetailRows() == null) {
	    		return 0;
	    	} else {
	    		return payList.get(groupPosition).getDetailRows().size();
	    	}
	    }

	    public Object getGroup(int groupPosition) {
	    	if (payList == null) {
	    		return null;
	    	} else {
	    		return payList.get(groupPosition);
	    	}
	    }

	    public int getGroupCount() {
	    	if (payList == null) {
	    		return 0;
	    	} else {
	    		return payList.size();
	    	}
	    }
	    
	    public long getGroupId(int groupPosition) {
	        return groupPosition;
	    }

	    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
	            ViewGroup parent) {
	    	
	    	ViewHolder holder;
	    	
	        if (convertView == null) {
	        	holder = new ViewHolder();
	            convertView = LayoutInflater.from(context).inflate(R.layout.item_paied_parent, null);
	            holder.money = (TextView) convertView.findViewById(R.id.paied_money);
	            holder.moneyType = (TextView) convertView.findViewById(R.id.paied_type);
	            holder.receiptType = (TextView) convertView.findViewById(R.id.tv_receiptType);
	            holder.paiedId = (TextView) convertView.findViewById(R.id.paied_id);
	            holder.time = (TextView) convertView.findViewById(R.id.paied_time);
	            convertView.setTag(holder);
	        } else {
	        	holder = (ViewHolder) convertView.getTag();
	        }
	        
	        PaymentRow paymentRow = (PaymentRow)this.getGroup(groupPosition);
	        if (paymentRow != null) {
	        	holder.money.setText(paymentRow.getTotalFee());
	        	holder.moneyType.setText(paymentRow.getPayModeName());
	        	// Visibility is set in both branches because row views are reused. Without that, a
	        	// payment with no receipt type could show the receipt block left over from an
	        	// earlier row.
	        	if (StringUtils.isEmpty(paymentRow.getReceiptType())) {
	        		convertView.findViewById(R.id.paied_layout).setVisibility(View.GONE);
	        	} else {
	        		convertView.findViewById(R.id.paied_layout).setVisibility(View.VISIBLE);
	        		holder.receiptType.setText(paymentRow.getReceiptType());
	        		// Adding "" turns the id into a String, so setText shows it as text. A plain
	        		// int would instead be read as a string resource id.
	        		holder.paiedId.setText(paymentRow.getPaiedId()+"");
	        	}
	            
	            holder.time.setText(paymentRow.getOperateDate());
	        }

	        return convertView;
	    }

	    public boolean hasStableIds() {
	        return false;
	    }

	    public boolean isChildSelectable(int arg0, int arg1) {
	        return false;
	    }
	    
	    /**
	     * Caches the group row's TextViews in the view's tag, so reused views skip findViewById.
	     * Child rows do not use a holder.
	     */
	    class ViewHolder {
	    	TextView money;
	    	TextView moneyType;
	    	TextView receiptType;
	    	TextView paiedId;
	    	TextView time;
	    }

	}
	
}
