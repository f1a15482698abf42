/*
 * Shows a paged, pull-to-refresh list of bills from the payment-info API, using the project and
 * resource ids passed in the launching intent, and lets the user open an invoice or receipt page
 * for an item. initData and refreshData reload page 1, loadDataList(1) asks for the next page, and
 * queryList replaces the adapter contents on page 1 and appends them on later pages. Tapping a
 * row, through the list or the adapter callback, opens a notice dialog. Confirming it either opens
 * the item's stored URL in BillWebViewActivity or asks the server for a URL through
 * getBillInvoice. A status of "100" from either request allows one login retry, counted in the
 * shared mRefreshTime.
 */
package com.renvelor.brc.ui.category;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.renvelor.brc.R;
import com.renvelor.brc.adapter.DrawBillAdapter;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.NotPayItems;
import com.renvelor.brc.mvp.presenter.base.IPresenter;
import com.renvelor.brc.mvp.ui.activity.base.BaseActivity2;
import com.renvelor.brc.ui.management.LoginCallBack;
import com.renvelor.brc.ui.me.BillWebViewActivity;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.widget.CommonDialog;
import com.lzy.okhttputils.OkHttpUtils;
import com.rallanor.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class DrawBillActivity extends BaseActivity2 implements DrawBillAdapter.OnItemClickListener{

	private DrawBillAdapter adapter;
	@BindView(R.id.prlv_bill_list) PullToRefreshListView prlv_bill_list;
	/**
	 * One-based page last requested: reset to 1 by loadDataList(0) and incremented before each
	 * load-more request.
	 */
	private int pageNum=1;
	/**
	 * Set to true when a later page comes back empty; while it is true, loadDataList(1) returns
	 * without sending a request.
	 */
	private boolean isMoreData=false;
	/**
	 * Counts login retries after status "100", shared by the list and invoice requests; any other
	 * outcome resets it to 0.
	 */
	private int mRefreshTime =0;

	private String mProjectId,mResourceId;
	private NotPayItems mNotPayCurrentItem;

	@Override
	public IPresenter createPresenter() {
		return null;
	}
	@Override
	public int getLayoutId() {
		return R.layout.activity_draw_bill;
	}
	@Override
	public int getCurrentTitle() {
		return R.string.title_draw_bill;
	}
	@Override
	public void initView() {
		mProjectId = getIntent().getStringExtra("projectId");
		mResourceId = getIntent().getStringExtra("resourceId");
		adapter = new DrawBillAdapter(new ArrayList<NotPayItems>(),activity, R.layout.item_draw_bill);
		initListView(adapter,prlv_bill_list,null);
		adapter.setOnItemClickListener(this);
		prlv_bill_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Only positions below the adapter's count are mapped to an item; any other row
				// position is ignored.
				if(position<adapter.getCount()){
					showDialog(adapter.getItem(position));
				}
			}
		});
	}



	@Override
	public void onItemClick(NotPayItems item) {
		showDialog(item);
	}

	@Override
	public void initData() {
		super.initData();
		loadDataList(0);
	}

	@Override
	public void refreshData() {
		loadDataList(0);
	}

	/**
	 * loadType 0 restarts at page 1; any other value shows the footer with the loading text and
	 * advances the page. For example, after pages 1 and 2 are loaded, a load-more requests page 3.
	 */
	public void loadDataList(int loadType){
		if(loadType==0){
			pageNum=1;
		}else{
			if(isMoreData)
				return;
			get_more_layout.setVisibility(View.VISIBLE);
			loadMore.setVisibility(View.VISIBLE);
			tv_foot_more.setText(getString(R.string.str_jiazaizhong));
			pageNum++;
		}
		queryList(pageNum);
	}

	@Override
	public void reLoading() {
		queryList(pageNum);
	}


	private void queryList(final int pageNum) {
		// The full-screen loading page appears only when the list is still empty.
		if(adapter.getCount()<=0) {
			showLoadingPage();
		}
		ApiClient.getInstance().queryAppPaymentInfo(activity, String.valueOf(pageNum),mResourceId,mProjectId,"2", new OkHttpJsonCallback() {

			@Override
			public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
				hideLoading();
				hideLoadingPage();
				prlv_bill_list.onRefreshComplete();
				loadMore.setVisibility(View.GONE);
				toast("网络错误，稍后重试!");
				// The error page replaces the list only when there is nothing to show; when rows
				// exist, only the toast appears.
				if(adapter.getCount()==0){
					showCodeErrorPage();
				}
			}

			@Override
			public void onJsonResponse(boolean isFromCache, JSONObject response, Request request, Response response1) {
				hideLoading();
				hideLoadingPage();
				prlv_bill_list.onRefreshComplete();
				loadMore.setVisibility(View.GONE);
				if(response.optString("status")
						.equals("0")){
					mRefreshTime =0;
					try {
						JSONObject dataObject = response.getJSONObject("data");
						JSONArray jsonArray = dataObject.optJSONArray("data");
						List<NotPayItems> items = new ArrayList<>();

						// Page 1 replaces the adapter contents, but an empty page 1 shows the
						// blank page and does not call removeAll.
						if (pageNum == 1) {
							if (null == jsonArray || jsonArray.length() == 0) {
								showBlankPagePage();
							}else{
								adapter.removeAll();
								for(int i=0;i<jsonArray.length();i++){
									NotPayItems notPayItem = NotPayItems.parse(jsonArray.getJSONObject(i));
									items.add(notPayItem);
								}
								adapter.addItems(items);
							}
						} else {
							// An empty later page keeps the footer visible with the no-more text
							// and blocks further load-more requests.
							if (null == jsonArray || jsonArray.length() == 0) {
								tv_foot_more.setText(getString(R.string.str_wugengduozhifudan));
								get_more_layout.setVisibility(View.VISIBLE);
								isMoreData=true;
							} else {
								for(int i=0;i<jsonArray.length();i++){
									items.add(NotPayItems.parse(jsonArray.getJSONObject(i)));
								}
								adapter.addItems(items);
								get_more_layout.setVisibility(View.GONE);
								isMoreData=false;
							}

						}
					} catch (Exception e) {
						// If parsing fails, nothing from this page is added, because addItems runs
						// only after the whole loop finishes.
						e.printStackTrace();
					}
				}else if(response.optString("status")
						.equals("100")){
					// The post-increment compares the old value: 0 lets one login-and-retry
					// through, and a second consecutive "100" resets the count and takes the error
					// path.
					if(mRefreshTime ++<1) {
						new LoginCallBack(new LoginCallBack.ILoginStatusListener() {
							@Override
							public void loginOk() {
								queryList(pageNum);
							}

							@Override
							public void loginFailed() {
								mRefreshTime =0;
								showCodeErrorPage();
							}
						}).login();
					}else{
						mRefreshTime =0;
						// On later pages no error page is shown, so the rows already loaded stay
						// visible.
						if(pageNum==1){
							showCodeErrorPage();
						}
					}
				}else{
					mRefreshTime =0;
					if(pageNum==1){
						showCodeErrorPage();
					}
				}
			}
		});
	}


	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels pending OkHttpUtils requests tagged with this activity.
		OkHttpUtils.getInstance().cancelTag(this);
	}


	/**
	 * 温馨提示框
	 */
	public void showDialog(final NotPayItems item ) {
		CommonDialog.noIconBuilder builder;
		builder = new CommonDialog.noIconBuilder(this);
		// The left button only closes the dialog. The right button stores the item in
		// mNotPayCurrentItem first, because getBillInvoice reads the item from that field.
		builder.setTitle("温馨提示")
				.setMessage("保证金、押金、代收款等缴费仅能开具收据，不能开具电子发票！")
				.setLeftButtonClickListener(new CommonDialog.OnDialogClickListener() {
					@Override
					public void onClick(CommonDialog dialog) {
						dialog.dismiss();
					}
				})
				.setRightButtonClickListener(new CommonDialog.OnDialogClickListener() {
					@Override
					public void onClick(CommonDialog dialog) {
						dialog.dismiss();
						mNotPayCurrentItem = item;
						// An empty URL, or the literal text "null", sends the user through
						// getBillInvoice; otherwise the stored URL is opened with the login phone
						// appended.
						if(TextUtils.isEmpty(mNotPayCurrentItem.getgUrl())||mNotPayCurrentItem.getgUrl().equals("null"))
							getBillInvoice();
						else{

							Intent intent = new Intent(DrawBillActivity.this,BillWebViewActivity.class);
							intent.putExtra("url",mNotPayCurrentItem.getgUrl()+"&phoneNum="+spUtil.getStringValue("loginPhone"));
							startActivity(intent);
						}
					}})
				.create();

	}

	private void getBillInvoice(){
		showLoading();
		// Uses the id of the item that showDialog stored just before this call.
		ApiClient.getInstance().getBillInvoice(activity, mNotPayCurrentItem.getId(), mProjectId, new OkHttpJsonCallback() {
			@Override
			public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
				hideLoading();
				toast("网络错误，稍后重试!");
			}

			@Override
			public void onJsonResponse(boolean isFromCache, JSONObject response, Request request, Response response1) {
				hideLoading();
				if (response.optString("status").equals("0")) {
					try {
						// The data string is passed unchanged as the URL for BillWebViewActivity.
						String data = response.optString("data");

						Intent intent = new Intent(DrawBillActivity.this, BillWebViewActivity.class);

						intent.putExtra("url", data.toString());
						startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else if (response.optString("status").equals("100")) {
					// Shares the retry counter with queryList; after a successful login it reloads
					// the current list page instead of repeating this invoice request.
					if (mRefreshTime++ < 1) {
						new LoginCallBack(new LoginCallBack.ILoginStatusListener() {
							@Override
							public void loginOk() {
								queryList(pageNum);
							}

							@Override
							public void loginFailed() {
								mRefreshTime = 0;
								showCodeErrorPage();
							}
						}).login();
					} else {
						mRefreshTime = 0;
						if (pageNum == 1) {
							showCodeErrorPage();
						}
					}
				} else {
					mRefreshTime = 0;
					if (pageNum == 1) {
						showCodeErrorPage();
					}

				}
			}
		});
	}



}
