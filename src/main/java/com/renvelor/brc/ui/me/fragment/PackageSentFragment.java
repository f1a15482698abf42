/*
 * Shows the user's sent packages in a paged pull-to-refresh list, grouping server rows into
 * pending ones (status 2, 3 or 4) and picked-up ones (status 5), with a synthetic title row
 * (status -1 or -2) placed before each group. Pull-down refresh, the footer's load-more and
 * reLoading all call loadList, and one shared callback uses mIsPullRefresh and mIsUpRefresh to
 * choose which progress indicator to stop and how to report a failure. Pending rows offer cancel,
 * edit and pay. Cancel posts to a cancel endpoint and then updateList drops the row, and its title
 * if that group is now empty. Pay opens a reusable popup, posts to a pay endpoint and passes the
 * returned fields to PayFeature, whose result arrives through mHandler.
 */
package com.renvelor.brc.ui.me.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.belsalin.community.utils.PhotoLoadUtil;
import com.renvelor.brc.R;
import com.renvelor.brc.bean.SendPackage;
import com.renvelor.brc.pay.PayFeature;
import com.renvelor.brc.pay.WXPayFeature;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.ui.boundhouse.fragment.BaseFragment;
import com.renvelor.brc.ui.me.LogisticsActivity;
import com.renvelor.brc.ui.me.NewPackageActivity;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.PayResult;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.util.UtilJSONHelper;
import com.renvelor.brc.widget.CommonDialog;
import com.renvelor.brc.widget.CommonFooterView;
import com.lzy.okhttputils.OkHttpUtils;
import com.rallanor.pulltorefresh.PullToRefreshBase;
import com.rallanor.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 宝贝已寄出
 */
public class PackageSentFragment extends BaseFragment {


    /**
     * Row view types returned by getItemViewType; ListView recycles views per type, so these
     * values must stay in the range 0 to getViewTypeCount() - 1, which is 0..2.
     */
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_PACKAGE_PENDING = 1;
    private static final int TYPE_PACKAGE_DONE = 2;

    /**
     * Sent as pay_type in the pay request and compared again in payFee's callback to decide how
     * the response data is read.
     */
    private static final int PAY_TYPE_ZHIFUBAO = 1;
    private static final int PAY_TYPE_WEIXIN = 2;

    private PullToRefreshListView mPullToRefreshListView;
    private BaseActivity mActivity;
    /**
     * Backing list read directly by the adapter; title placeholders with status -1 and -2 sit
     * among the real packages, so list positions do not map one-to-one to server rows.
     */
    private List<SendPackage> mSendPackageList = new ArrayList<>();
    /**
     * Sent as shipperName on every page request; search replaces it, so later pages and refreshes
     * keep the same filter.
     */
    private String mKeyWords = "";
    private SendPackageAdapter mSendPackageAdapter;
    /**
     * One-based page sent as current_page; a load-more increments it before the request and the
     * failure paths decrement it, so a retry asks for the same page again.
     */
    private int mPage = 1;
    /**
     * Set just before loadList by pull-down refresh and by the footer respectively; when both are
     * false the load came from initData or reLoading and uses the full-page loading view. The
     * callback clears both when it finishes.
     */
    private boolean mIsPullRefresh;
    private boolean mIsUpRefresh;
    /**
     * Track whether each group's title row is already in the list, so a later page adds more rows
     * of a group without a second title; both are reset when page 1 arrives.
     */
    private boolean mSendPackagePendingTitleAdded;
    private boolean mSendPackagePickUpTitleAdded;
    private CommonFooterView mFooterView;
    /**
     * Built lazily on the first pay tap and reused afterwards; showPayWindow rebinds its contents
     * on each use.
     */
    private PopupWindow mPopupWindowPay;

    @Override
    public int getContentView() {
        return R.layout.fragment_complaints_and_praise;
    }

    @Override
    public void initContentView(View contentView) {
        mPullToRefreshListView = (PullToRefreshListView) contentView.findViewById(R.id.order_list);
        mPullToRefreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {

            // Updated on every onScroll so onScrollStateChanged can tell whether the end of the
            // list, footer included, is on screen when scrolling stops.
            private int mLastVisibleItemCount;
            private int mTotalItemCount;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Load more starts only when the list comes to rest with its last item visible,
                // and only when the footer reports CLICK_LOADMORE, so a running or finished load
                // is not started twice.
                if (mLastVisibleItemCount == mTotalItemCount && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    mFooterView.setVisibility(View.VISIBLE);
                    if (mFooterView.getLoadingState() == CommonFooterView.CLICK_LOADMORE) {
                        mFooterView.autoLoading();
                    }
                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // For example, with first visible 15 and 6 visible rows this is 21; if
                // totalItemCount is also 21, the last row is showing.
                mLastVisibleItemCount = firstVisibleItem + visibleItemCount;
                mTotalItemCount = totalItemCount;

            }
        });
        // The view returned by showBlankPagePage takes the place of the list whenever the adapter
        // has no rows.
        mPullToRefreshListView.setEmptyView(showBlankPagePage());
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // When offline the spinner is stopped at once; the page number and the list are
                // left unchanged.
                if (!AppUtils.networkFilter(mActivity)) {
                    mPullToRefreshListView.onRefreshComplete();
                    return;
                }
                // Restart from page 1 and reset the footer to its idle state and hide it, so an
                // earlier noMoreData or error state does not block load-more after the refresh.
                mPage = 1;
                mIsPullRefresh = true;
                mFooterView.loadingComplete();
                mFooterView.setVisibility(View.GONE);
                loadList();
            }
        });

        // The listeners above read mActivity and mFooterView only when they fire, after these
        // assignments have run.
        mActivity = ((BaseActivity) getActivity());
        mFooterView = new CommonFooterView(mActivity);
        mPullToRefreshListView.getRefreshableView().addFooterView(mFooterView);
        mFooterView.setOnLoadMoreListener(new CommonFooterView.LoadMoreListener() {
            @Override
            public void loading() {
                // Offline load-more returns before mPage is incremented, so no page number has to
                // be rolled back.
                if (!AppUtils.networkFilter(mActivity)) {
                    mPullToRefreshListView.onRefreshComplete();
                    return;
                }
                // The page is advanced before the request; onJsonError and the non-zero-code path
                // decrement it again on failure.
                mPage++;
                mIsUpRefresh = true;
                loadList();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // Both flags are false here, so the callback ends this load with hideLoadingPage or an
        // error page.
        showLoadingPage();
        loadList();
    }

    @Override
    public void reLoading() {
        super.reLoading();
        // With page 1 the callback clears the list and both title flags before adding the fresh
        // rows.
        mPage = 1;
        showLoadingPage();
        loadList();
    }

    /**
     * Stores the keyword and reloads from page 1 so the filtered results replace the current list.
     */
    public void search(String keyWords){
        mKeyWords = keyWords;
        reLoading();
    }

    /**
     * Rows requested per page; a reply with fewer rows than this, for example 13 of 20, sets the
     * footer to noMoreData.
     */
    private static final int NUM_PER_PAGE = 20;

    private void loadList() {
        // Offline with rows already shown keeps them on screen; the network error page appears
        // only when the list is empty.
        if (!AppUtils.checkNet(getActivity())) {
            if (mSendPackageList.size() == 0) {
                showNetErrorPage();
            }

            return;
        }

        try {
            SpUtil spUtil = new SpUtil(mActivity);
            // Body has the form {"params":{userPhone, current_page, shipperName, per_page}}, with
            // userPhone taken from the stored loginPhone value.
            JSONObject jsonBean = new JSONObject();
            JSONObject params = new JSONObject();
            jsonBean.put("params", params);
            params.putOpt("userPhone", spUtil.getStringValue("loginPhone"));
            params.putOpt("current_page", mPage);
            params.putOpt("shipperName", mKeyWords);
            params.putOpt("per_page", NUM_PER_PAGE);

            // The request is tagged with this fragment so OkHttpUtils can group it with the
            // fragment's other requests; the reply goes to mListCallback.
            OkHttpUtils.post("https://parcel.example/api/Send/lists")
                    .tag(this)
                    .postJson(jsonBean.toString())
                    .execute(mListCallback);
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Shared by every list load; the two flags tell it whether the load came from pull-down, from
     * the footer, or from an initial or reload call.
     */
    private OkHttpJsonCallback mListCallback = new OkHttpJsonCallback() {
        @Override
        public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
            // A pull-down failure only toasts and keeps the current rows, a load-more failure
            // marks the footer and undoes the page increment, and an initial load shows the error
            // page.
            if (mIsPullRefresh) {
                mPullToRefreshListView.onRefreshComplete();
                mActivity.toast("加载失败！请检查网络在重试！");
                mIsPullRefresh = false;
            } else if (mIsUpRefresh) {
                mFooterView.loadingError();
                mPage--;
            } else {
                showCodeErrorPage();
            }

            mIsUpRefresh = false;
            mIsPullRefresh = false;
        }

        @Override
        public void onJsonResponse(boolean isFromCache, JSONObject jsonBean, Request request, Response response) {
            try {
                // The indicator that started this load is stopped before parsing, so it ends even
                // when parsing later throws.
                if (mIsPullRefresh) {
                    mPullToRefreshListView.onRefreshComplete();
                } else if (mIsUpRefresh) {
                    mFooterView.loadingComplete();
                } else {
                    hideLoadingPage();
                }

                // A string code of "0" means success; the rows are in data.data.
                if ("0".equals(jsonBean.getString("code"))) {
                    JSONObject data = jsonBean.getJSONObject("data");
                    JSONArray dataList = data.getJSONArray("data");

                    // Page 1 replaces the whole list, so the title flags are reset as well,
                    // letting each title be added again.
                    if (mPage == 1) {
                        //重新加载要清除原数据
                        mSendPackageList.clear();
                        mSendPackagePendingTitleAdded = false;
                        mSendPackagePickUpTitleAdded = false;
                    }

                    if (dataList.length() > 0) {

                        List<SendPackage> listPending = new ArrayList<SendPackage>();
                        List<SendPackage> listPickUp = new ArrayList<SendPackage>();
                        // Each element is mapped to a SendPackage and sorted by status; other
                        // statuses are dropped. For statuses [5, 2, 7], listPending gets the 2,
                        // listPickUp the 5, and the 7 is skipped.
                        for (int i = 0; i < dataList.length(); ++i) {
                            SendPackage sendPackage = UtilJSONHelper.getSingleBean(
                                    dataList.getJSONObject(i).toString(), SendPackage.class);
                            int status = sendPackage.getStatus();
                            if (status == 2 || status == 3 || status == 4) {
                                listPending.add(sendPackage);
                            } else if (sendPackage.getStatus() == 5) {
                                listPickUp.add(sendPackage);
                            }
                        }

                        // Within one page the pending rows are appended before the picked-up rows,
                        // each group preceded by its title only the first time that group appears.
                        if (listPending.size() > 0) {
                            //添加标题（状态 -1 表示“待寄件”标题）
                            if (!mSendPackagePendingTitleAdded) {
                                SendPackage title = new SendPackage();
                                title.setStatus(-1);
                                mSendPackageList.add(title);
                                mSendPackagePendingTitleAdded = true;
                            }
                            mSendPackageList.addAll(listPending);
                        }

                        if (listPickUp.size() > 0) {
                            //添加标题（状态 -2 表示“已寄件”标题）
                            if (!mSendPackagePickUpTitleAdded) {
                                SendPackage title = new SendPackage();
                                title.setStatus(-2);
                                mSendPackageList.add(title);
                                mSendPackagePickUpTitleAdded = true;
                            }
                            mSendPackageList.addAll(listPickUp);
                        }

                        // Compares the raw count of the page, dropped statuses included, against
                        // NUM_PER_PAGE to decide whether more pages exist.
                        if (dataList.length() < NUM_PER_PAGE) {
                            mFooterView.noMoreData();
                        }

                        // The adapter is created and attached on the first non-empty page 1;
                        // afterwards the same adapter is only notified.
                        if (mPage == 1) {
                            if (mSendPackageAdapter == null) {
                                mSendPackageAdapter = new SendPackageAdapter();
                                mPullToRefreshListView.setAdapter(mSendPackageAdapter);
                            } else {
                                mSendPackageAdapter.notifyDataSetChanged();
                            }
                        } else {
                            mSendPackageAdapter.notifyDataSetChanged();
                        }


                    } else {
                        // An empty load-more page ends paging; an empty page 1, where the list was
                        // already cleared above, refreshes the adapter and shows the blank page.
                        if (mIsUpRefresh) {
                            mFooterView.noMoreData();
                        } else {
                            if (mSendPackageAdapter != null) {
                                mSendPackageAdapter.notifyDataSetChanged();
                            }
                            showBlankPagePage();
                        }
                    }
                } else {
                    // A non-zero code shows the server's "message"; for pull-down the spinner is
                    // already stopped, so the toast is all that happens.
                    mActivity.toast(jsonBean.getString("message"));
                    if (!mIsPullRefresh) {
                        if (mIsUpRefresh) {
                            mFooterView.loadingError();
                            mPage--;
                        } else {
                            showCodeErrorPage();
                        }
                    }
                }

                // Both flags are cleared on every path of the callback, so the next load starts
                // with the initial-load defaults unless a listener sets a flag again.
                mIsUpRefresh = false;
                mIsPullRefresh = false;
            } catch (JSONException e) {
                e.printStackTrace();

                // A parse failure is treated like a network failure, choosing the response by the
                // same flags.
                if (mIsPullRefresh) {
                    mActivity.toast("加载失败！请检查网络在重试！");
                } else if (mIsUpRefresh) {
                    mFooterView.loadingError();
                    mPage--;
                } else {
                    showCodeErrorPage();
                }

                mIsUpRefresh = false;
                mIsPullRefresh = false;
            }
        }
    };

    private void showCancelDialog(final SendPackage sendPackage) {
        // The right button runs cancelOrder and then closes the dialog; the left button only
        // closes it.
        new CommonDialog.iconBuilder(mActivity)
                .iamgeType(1)
                .setTitle("本次操作不可逆")
                .setMessage("确定取消此次邮递？")
                .setLeftButtonText("取消")
                .setLeftButtonClickListener(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(CommonDialog commondialog) {
                        commondialog.cancel();
                    }
                })
                .setRightButtonText("确定")
                .setRightButtonClickListener(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(CommonDialog commondialog) {
                        cancelOrder(sendPackage);
                        commondialog.cancel();
                    }
                })
                .create();
    }

    /**
     * Posts orderCode together with userId from the stored contactId and the login phone. A
     * loading view is shown before the request and hidden in both callbacks; on success the row is
     * removed locally through updateList instead of reloading the list.
     */
    private void cancelOrder(final SendPackage sendPackage) {

        try {
            SpUtil spUtil = new SpUtil(mActivity);
            JSONObject jsonBean = new JSONObject();
            JSONObject params = new JSONObject();
            params.putOpt("orderCode", sendPackage.getOrderCode());
            params.putOpt("userId", spUtil.getStringValue("contactId"));
            params.putOpt("userPhone", spUtil.getStringValue("loginPhone"));
            jsonBean.putOpt("params", params);

            showLoading();
            OkHttpUtils.post("https://parcel.example/api/Send/cancel")
                    .tag(this)
                    .postJson(jsonBean.toString())
                    .execute(new OkHttpJsonCallback() {
                        @Override
                        public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                            mActivity.toast("取消寄件失败");
                            hideLoading();
                        }

                        @Override
                        public void onJsonResponse(boolean isFromCache, JSONObject jsonBean, Request request, Response response) {
                            hideLoading();

                            try {
                                if ("0".equals(jsonBean.getString("code"))) {
                                    mActivity.toast("取消寄件成功");
                                    updateList(sendPackage);

                                } else {
                                    mActivity.toast(jsonBean.getString("msg"));
                                }
                            } catch (JSONException e) {
                                mActivity.toast(getString(R.string.loading_err));
                            }
                        }
                    });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Removes the package, then scans the rest for another member of the same group; when none is
     * left, the group's title is removed too. Example: [-1, A(2), -2, B(5)] with A cancelled
     * becomes [-1, -2, B]; no status 2, 3 or 4 remains, so index 0 is removed, giving [-2, B].
     */
    private void updateList(SendPackage sendPackage) {
        mSendPackageList.remove(sendPackage);
        int status = sendPackage.getStatus();
        if (status == 5) {
            //判断“已寄件”标题下是否还有条目
            boolean pickUpTitleHasChild = false;
            for (int i = 0; i < mSendPackageList.size(); ++i) {
                SendPackage titleCheck = mSendPackageList.get(i);
                if (titleCheck.getStatus() == status) {
                    pickUpTitleHasChild = true;
                    break;
                }
            }
            if (!pickUpTitleHasChild) {
                //已寄件这个标题要删除
                mSendPackageList.remove(mSendPackageList.size() - 1);
            }
        } else if (status == 2
                || status == 3
                || status == 4) {
            boolean pendingTitleHasChild = false;
            for (int i = 0; i < mSendPackageList.size(); ++i) {
                SendPackage titleCheck = mSendPackageList.get(i);
                if (titleCheck.getStatus() == 2
                        || titleCheck.getStatus() == 3
                        || titleCheck.getStatus() == 4) {
                    pendingTitleHasChild = true;
                    break;
                }
            }
            if (!pendingTitleHasChild) {
                //待寄件这个标题要删除
                mSendPackageList.remove(0);
            }
        }
        mSendPackageAdapter.notifyDataSetChanged();
        // If removal emptied the list, the blank page is shown in its place.
        if (mSendPackageList.size() == 0) {
            showBlankPagePage();
        }
    }

    /**
     * Reads mSendPackageList directly without a copy, so changes to the list appear after
     * notifyDataSetChanged.
     */
    class SendPackageAdapter extends BaseAdapter {

        public SendPackage getSendPackage(int position) {
            return mSendPackageList.get(position);
        }

        @Override
        public int getCount() {
            return mSendPackageList.size();
        }

        @Override
        public Object getItem(int position) {
            return getSendPackage(position);
        }

        @Override
        public long getItemId(int position) {
            // The position serves as the id, so ids shift when rows are removed.
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 3;
        }

        @Override
        public int getItemViewType(int position) {
            // Statuses 2, 3 and 4 map to the pending layout, -1 and -2 to the title layout, and
            // everything else to the done layout; loading adds only status 5 besides these, so
            // done rows are status 5.
            int status = mSendPackageList.get(position).getStatus();
            int viewType = TYPE_PACKAGE_DONE;
            if (status == 2) {
                viewType = TYPE_PACKAGE_PENDING;
            } else if (status == 3) {
                viewType = TYPE_PACKAGE_PENDING;
            } else if (status == 4) {
                viewType = TYPE_PACKAGE_PENDING;
            } else if (status == -1
                    || status == -2) {
                viewType = TYPE_TITLE;
            }
            return viewType;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            int viewType = getItemViewType(position);
            final SendPackage sendPackage = getSendPackage(position);
            int status = sendPackage.getStatus();

            switch (viewType) {
                case TYPE_PACKAGE_PENDING:
                    ViewHolderSendPendingPackage pendingViewHolder;
                    // A new row is inflated only when no recycled view exists; its view holder is
                    // stored in the tag so later binds skip findViewById. Recycled views arrive
                    // with the same view type, so the tag cast matches.
                    if (convertView == null) {
                        pendingViewHolder = new ViewHolderSendPendingPackage();
                        convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_package_send_pending_info, null);
                        pendingViewHolder.tv_id = (TextView) convertView.findViewById(R.id.tv_id);
                        pendingViewHolder.et_recipients_name = (TextView) convertView.findViewById(R.id.tv_recipients_name);
                        pendingViewHolder.et_recipients_phone = (TextView) convertView.findViewById(R.id.tv_recipients_phone);
                        pendingViewHolder.tv_recipients_district = (TextView) convertView.findViewById(R.id.tv_recipients_district);
                        pendingViewHolder.tv_logistics_tip = (TextView) convertView.findViewById(R.id.tv_logistics_tip);
                        pendingViewHolder.tv_fee_tip = (TextView) convertView.findViewById(R.id.tv_fee_tip);
                        pendingViewHolder.tv_fee = (TextView) convertView.findViewById(R.id.tv_fee);
                        pendingViewHolder.tv_cancel = (TextView) convertView.findViewById(R.id.tv_cancel);
                        pendingViewHolder.tv_edit = (TextView) convertView.findViewById(R.id.tv_edit);
                        pendingViewHolder.tv_pay = (TextView) convertView.findViewById(R.id.tv_pay);
                        pendingViewHolder.divider = convertView.findViewById(R.id.divider);
                        pendingViewHolder.rl_operation = convertView.findViewById(R.id.rl_operation);

                        convertView.setTag(pendingViewHolder);
                    } else {
                        pendingViewHolder = (ViewHolderSendPendingPackage) convertView.getTag();
                    }

                    pendingViewHolder.tv_id.setText("订单编号：" + sendPackage.getOrderCode());
                    pendingViewHolder.et_recipients_name.setText(sendPackage.getReceiverName());
                    pendingViewHolder.et_recipients_phone.setText(sendPackage.getReceiverMobile());
                    pendingViewHolder.tv_recipients_district.setText(sendPackage.getReceiverProvince()
                            + sendPackage.getReceiverCity()
                            + sendPackage.getReceiverExpArea()
                            + sendPackage.getReceiverAddress());

                    // Status 2 shows the actions with pay disabled and a negotiable fee, status 3
                    // enables pay and shows the price, and status 4 hides the action row and shows
                    // the logistics tip. Each branch sets the states it relies on because a
                    // recycled row may carry another status's settings.
                    if (status == 2) {
                        pendingViewHolder.rl_operation.setVisibility(View.VISIBLE);
                        pendingViewHolder.tv_logistics_tip.setVisibility(View.INVISIBLE);
                        pendingViewHolder.tv_cancel.setVisibility(View.VISIBLE);
                        pendingViewHolder.tv_edit.setVisibility(View.VISIBLE);
                        pendingViewHolder.divider.setVisibility(View.VISIBLE);
                        pendingViewHolder.tv_pay.setVisibility(View.VISIBLE);
                        pendingViewHolder.tv_pay.setEnabled(false);
                        pendingViewHolder.tv_fee_tip.setText("需支付物流费用： ");
                        pendingViewHolder.tv_fee.setText("待议价");
                    } else if (status == 3) {
                        pendingViewHolder.rl_operation.setVisibility(View.VISIBLE);
                        pendingViewHolder.tv_logistics_tip.setVisibility(View.INVISIBLE);
                        pendingViewHolder.tv_cancel.setVisibility(View.VISIBLE);
                        pendingViewHolder.tv_edit.setVisibility(View.VISIBLE);
                        pendingViewHolder.divider.setVisibility(View.VISIBLE);
                        pendingViewHolder.tv_pay.setVisibility(View.VISIBLE);
                        pendingViewHolder.tv_pay.setEnabled(true);
                        pendingViewHolder.tv_fee_tip.setText("需支付物流费用： ");
                        pendingViewHolder.tv_fee.setText("￥" + sendPackage.getPrice());
                    } else if (status == 4) {
                        pendingViewHolder.rl_operation.setVisibility(View.GONE);
                        pendingViewHolder.tv_logistics_tip.setVisibility(View.VISIBLE);
                        pendingViewHolder.divider.setVisibility(View.GONE);
                        pendingViewHolder.tv_fee_tip.setText("已支付物流费用： ");
                        pendingViewHolder.tv_fee.setText("￥" + sendPackage.getPrice());
                    }


                    // Listeners are set again on every bind so they act on the package now at this
                    // position, not the one the recycled row last showed.
                    pendingViewHolder.tv_cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showCancelDialog(sendPackage);
                        }
                    });

                    pendingViewHolder.tv_edit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mActivity, NewPackageActivity.class);
                            // The package is passed under the "package" key and read from the list
                            // when tapped.
                            intent.putExtra("package", getSendPackage(position));
                            startActivity(intent);
                        }
                    });

                    pendingViewHolder.tv_pay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            showPayWindow(sendPackage);
                        }
                    });

                    break;
                case TYPE_PACKAGE_DONE:
                    final ViewHolderSendDonePackage doneViewHolder;
                    if (convertView == null) {
                        doneViewHolder = new ViewHolderSendDonePackage();
                        convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_package_send_done_info, null);
                        doneViewHolder.iv_co_icon = (ImageView) convertView.findViewById(R.id.iv_co_icon);
                        doneViewHolder.tv_co_info = (TextView) convertView.findViewById(R.id.tv_co_info);
                        doneViewHolder.tv_logistics = (TextView) convertView.findViewById(R.id.tv_logistics);
                        doneViewHolder.tv_receiver_info = (TextView) convertView.findViewById(R.id.tv_receiver_info);
                        doneViewHolder.tv_address = (TextView) convertView.findViewById(R.id.tv_address);
                        doneViewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
                        convertView.setTag(doneViewHolder);
                    } else {
                        doneViewHolder = (ViewHolderSendDonePackage) convertView.getTag();
                    }

                    // The done row shows the shipper name and logistics code, the receiver's name
                    // and phone, the joined address and the send time.
                    doneViewHolder.tv_co_info.setText(sendPackage.getShipperName() + "： "
                            + sendPackage.getLogisticCode());
                    doneViewHolder.tv_receiver_info.setText(" " + sendPackage.getReceiverName()
                            + " " + sendPackage.getReceiverMobile());
                    doneViewHolder.tv_address.setText("寄件人地址：" + sendPackage.getReceiverProvince()
                            + sendPackage.getReceiverCity()
                            + sendPackage.getReceiverExpArea()
                            + sendPackage.getReceiverAddress());
                    doneViewHolder.tv_time.setText("寄件时间: " + sendPackage.getSend_time());
                    // The shipper image is a path that gets appended to the host; it is loaded
                    // rounded, with the launcher icon as placeholder, only when the path is
                    // non-empty.
                    if (!TextUtils.isEmpty(sendPackage.getShipperImages())) {
                        PhotoLoadUtil.loadRoundImageView("https://parcel.example" + sendPackage.getShipperImages()
                                , doneViewHolder.iv_co_icon, R.drawable.ic_launcher, 20);
                    }

                    doneViewHolder.tv_logistics.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mActivity, LogisticsActivity.class);
                            intent.putExtra("package", getSendPackage(position));
                            startActivity(intent);
                        }
                    });
                    break;
                case TYPE_TITLE:
                    ViewHolderTitle titleViewHolder;
                    if (convertView == null) {
                        titleViewHolder = new ViewHolderTitle();
                        convertView = LayoutInflater.from(getActivity()).inflate(R.layout.item_package_title, null);
                        titleViewHolder.divider = convertView.findViewById(R.id.divider);
                        titleViewHolder.tv_status = (TextView) convertView.findViewById(R.id.tv_status);
                        convertView.setTag(titleViewHolder);
                    } else {
                        titleViewHolder = (ViewHolderTitle) convertView.getTag();
                    }

                    // The pending title never shows its divider; the picked-up title shows one
                    // only when a pending title sits at position 0 above it.
                    if (status == -1) {
                        titleViewHolder.tv_status.setText("待寄件");
                        titleViewHolder.divider.setVisibility(View.GONE);
                    } else if (status == -2) {
                        titleViewHolder.tv_status.setText("已寄件");
                        if (getSendPackage(0).getStatus() != -1) {
                            titleViewHolder.divider.setVisibility(View.GONE);
                        }else {
                            titleViewHolder.divider.setVisibility(View.VISIBLE);
                        }
                    }
                    break;
            }

            return convertView;
        }
    }

    /**
     * The popup is reused, so the price and each click listener are rebound to this package on
     * every call. The weixin row is hidden and only the ZHIFUBAO row starts a payment. After
     * showing, the window alpha drops to 0.7 with the dim flag set; the dismiss listener from
     * getPopupWindow restores both.
     */
    private void showPayWindow(final SendPackage sendPackage) {
        if (null == mPopupWindowPay) {
            mPopupWindowPay = getPopupWindow(R.layout.pay_popup_window);
        }

        TextView tv_money = (TextView) mPopupWindowPay.getContentView().findViewById(R.id.tv_money);
        tv_money.setText(sendPackage.getPrice());

        ImageView image_close = (ImageView) mPopupWindowPay.getContentView().findViewById(R.id.image_close);
        LinearLayout zhifubao_pay = (LinearLayout) mPopupWindowPay.getContentView().findViewById(R.id.zhifubao_pay);
        LinearLayout weixin_pay = (LinearLayout) mPopupWindowPay.getContentView().findViewById(R.id.weixin_pay);
        weixin_pay.setVisibility(View.GONE);
        image_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindowPay.dismiss();
            }
        });
        zhifubao_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payFee(sendPackage, PAY_TYPE_ZHIFUBAO);
                mPopupWindowPay.dismiss();
            }
        });
        weixin_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindowPay.dismiss();
            }
        });
        mPopupWindowPay.showAtLocation(mPullToRefreshListView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
        lp.alpha = 0.7f;
        mActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        mActivity.getWindow().setAttributes(lp);
    }


    private PopupWindow getPopupWindow(int resourceId) {
        // The popup is full width and wraps its height, is focusable, slides with the AnimBottom
        // style and resizes for the soft keyboard; a transparent background drawable is set on it.
        View view = ((LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(resourceId, null);
        PopupWindow popupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true); // 创建PopupWindow实例
        popupWindow.setContentView(view);
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Every dismissal, whether from a button or from outside the popup, restores full window
        // alpha and clears the dim flag set by showPayWindow.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = mActivity.getWindow().getAttributes();
                lp.alpha = 1.0f;
                mActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                mActivity.getWindow().setAttributes(lp);
            }
        });
        return popupWindow;
    }

    /**
     * This handler is passed to PayFeature.payFroResult; a message with what 1 carries a result
     * string that PayResult parses. A successful payment reloads the list from page 1 so the row
     * reflects its new state.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    PayResult payResult = new PayResult((String) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // 判断resultStatus 为“9000”则代表支付成功
                    if (TextUtils.equals(resultStatus, "9000")) {
                        mActivity.toast("支付成功");
                        reLoading();
                    } else {
                        // "8000"代表支付结果确认中
                        if (TextUtils.equals(resultStatus, "8000")) {
                            mActivity.toast("支付结果确认中");
                        } else {
                            // 其他值判断为支付失败
                            mActivity.toast("支付失败");
                        }
                    }
                    break;
                }

                default:
                    break;
            }
        }
    };

    /**
     * Posts {"params":{orderCode, pay_type}} with the loading view shown, hiding it in both
     * callbacks. On code "0" the data object is read according to payType: for ZHIFUBAO its fields
     * are taken with optString, which yields an empty string for a missing key, and passed in a
     * fixed order to PayFeature along with mHandler.
     */
    private void payFee(SendPackage sendPackage, final int payType) {
        try {
            JSONObject jsonBean = new JSONObject();
            JSONObject param = new JSONObject();
            param.putOpt("orderCode", sendPackage.getOrderCode());
            param.putOpt("pay_type", payType);
            jsonBean.putOpt("params", param);
            showLoading();
            OkHttpUtils.post("https://parcel.example/api/Send/pay")
                    .tag(this)
                    .postJson(jsonBean.toString())
                    .execute(new OkHttpJsonCallback() {
                        @Override
                        public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                            mActivity.toast(getString(R.string.str_zhifushibai));
                            hideLoading();
                        }

                        @Override
                        public void onJsonResponse(boolean isFromCache, JSONObject jsonBean, Request request, Response response) {
                            hideLoading();
                            try {
                                if ("0".equals(jsonBean.getString("code"))) {
                                    JSONObject data = jsonBean.optJSONObject("data");
                                    if (PAY_TYPE_ZHIFUBAO == payType) {
                                        String partner = data.optString("partner");
                                        String seller_id = data.optString("seller_id");
                                        String out_trade_no = data.optString("out_trade_no");
                                        String subject = data.optString("subject");
                                        String body = data.optString("body");
                                        String total_fee = data.optString("total_fee");
                                        String notify_url = data.optString("notify_url");
                                        String sign = data.optString("sign");
                                        String sign_type = data.optString("sign_type");
                                        String service = data.optString("service");
                                        String it_b_pay = data.optString("it_b_pay");
                                        String _input_charset = data.optString("_input_charset");
                                        String payment_type = data.optString("payment_type");
                                        String show_url = data.optString("show_url");
                                        if (partner.equals(JSONObject.NULL) || seller_id.equals(JSONObject.NULL) || out_trade_no.equals(JSONObject.NULL) || sign.equals(JSONObject.NULL)) {
                                            mActivity.toast(getString(R.string.str_zhifushibai));
                                        } else {
                                            PayFeature pay = new PayFeature(mActivity);
                                            pay.payFroResult(partner, seller_id, out_trade_no, subject, body, total_fee, notify_url, sign, sign_type, service, it_b_pay, _input_charset, payment_type, show_url, mHandler);
                                            mActivity.toast("正在打开支付宝...");
                                        }
                                    } else if (PAY_TYPE_WEIXIN == payType) {
                                        if ("".equals(data)) {
                                            mActivity.toast(getString(R.string.str_zhifushibai));
                                        } else {
                                            // For WEIXIN the whole data object is handed to
                                            // WXPayFeature.
                                            WXPayFeature pay = new WXPayFeature(mActivity);
                                            pay.pay(data);
                                            mActivity.toast("正在打开微信...");
                                        }
                                    }

                                } else {
                                    // A non-zero code shows the server's "msg" text.
                                    mActivity.toast(jsonBean.getString("msg"));
                                }
                            } catch (JSONException e) {
                                mActivity.toast(getString(R.string.loading_err));
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Holds the pending row's views, each looked up once when the row is inflated.
     */
    static class ViewHolderSendPendingPackage {
        public TextView tv_id;
        public TextView et_recipients_name;
        public TextView et_recipients_phone;
        public TextView tv_recipients_district;
        public TextView tv_logistics_tip;
        public TextView tv_fee_tip;
        public TextView tv_fee;
        public View divider;
        public TextView tv_cancel;
        public TextView tv_edit;
        public TextView tv_pay;
        public View rl_operation;
    }

    /**
     * Holds the done row's views, each looked up once when the row is inflated.
     */
    static class ViewHolderSendDonePackage {
        public ImageView iv_co_icon;
        public TextView tv_co_info;
        public TextView tv_logistics;
        public TextView tv_receiver_info;
        public TextView tv_address;
        public TextView tv_time;
    }

    /**
     * Holds the title row's views; the divider is shown or hidden according to the title's status.
     */
    static class ViewHolderTitle {
        public TextView tv_status;
        public View divider;
    }
}
