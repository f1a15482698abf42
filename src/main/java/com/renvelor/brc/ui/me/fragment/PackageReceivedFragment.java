/*
 * Shows the user's received parcels as a paged, pull-to-refresh list split into a pending section
 * and a picked-up section. loadList posts a JSON request built from the stored login phone,
 * project id, current page and search keyword. mListCallback parses the reply, groups items by
 * status, adds one synthetic header row per section and notifies ReceivedPackageAdapter, which
 * draws header rows and package rows as two view types. The flags mIsPullRefresh and mIsUpRefresh
 * record which trigger started a request, so the callback ends the right loading indicator and, on
 * failure, rolls mPage back. Each successful reply also posts the pending count as a PickNum
 * event.
 */
package com.renvelor.brc.ui.me.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belsalin.community.utils.PhotoLoadUtil;
import com.renvelor.brc.R;
import com.renvelor.brc.bean.EventBus.PickNum;
import com.renvelor.brc.bean.ReceivePackage;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.ui.boundhouse.fragment.BaseFragment;
import com.renvelor.brc.ui.me.QRPackageActivity;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.util.UtilJSONHelper;
import com.renvelor.brc.widget.CommonFooterView;
import com.lzy.okhttputils.OkHttpUtils;
import com.rallanor.pulltorefresh.PullToRefreshBase;
import com.rallanor.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PackageReceivedFragment extends BaseFragment {
    private PullToRefreshListView mPullToRefreshListView;
    /**
     * Set by pull-down refresh and cleared by the callback; it makes the callback stop the pull
     * spinner and keep the current list on failure.
     */
    private boolean mIsPullRefresh;
    private BaseActivity mActivity;
    private CommonFooterView mFooterView;
    /**
     * Set by footer load-more; on failure the callback decrements mPage so the same page is
     * requested again.
     */
    private boolean mIsUpRefresh;
    private List<ReceivePackage> mReceivePackageList = new ArrayList<>();
    /**
     * One-based: page 1 replaces the list, later pages append to it.
     */
    private int mPage = 1;//列表当前加载页
    private static final int NUM_PER_PAGE = 20;//一页加载条数
    /**
     * Whether the pending header row is already in the list; these flags reset only when page 1
     * arrives, so later pages never add a second header.
     */
    private boolean mReceivePackagePendingTitleAdded;
    private boolean mReceivePackagePickUpTitleAdded;
    /**
     * Sent as shipperName with every request; search() replaces it.
     */
    private String mKeyWords = "";
    /**
     * View type values from getItemViewType; they must stay between 0 and getViewTypeCount() - 1,
     * as ListView requires.
     */
    private static final int TYPE_TITLE = 0;
    private static final int TYPE_CONTENT = 1;

    @Override
    public void initContentView(View view) {
        mPullToRefreshListView = (PullToRefreshListView) view.findViewById(R.id.order_list);
        mPullToRefreshListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            // Index just past the last visible row, compared with the total count to detect that
            // the end of the list is on screen.
            private int mLastVisibleItemCount;
            private int mTotalItemCount;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The footer is counted in totalItemCount, so reaching the end means e.g. first 15
                // + visible 6 = 21 of 21 rows. Auto-loading starts only from the click-to-load
                // state, so it does not fire again while loading or after noMoreData.
                if (mLastVisibleItemCount == mTotalItemCount && scrollState == SCROLL_STATE_IDLE) {
                    mFooterView.setVisibility(View.VISIBLE);
                    if (mFooterView.getLoadingState() == CommonFooterView.CLICK_LOADMORE) {
                        mFooterView.autoLoading();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int
                    totalItemCount) {
                mLastVisibleItemCount = firstVisibleItem + visibleItemCount;
                mTotalItemCount = totalItemCount;
            }
        });
        mPullToRefreshListView.setEmptyView(showBlankPagePage());
        mPullToRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Without a network the spinner is stopped at once, and the page and flags stay
                // untouched.
                if (!AppUtils.networkFilter(mActivity)) {
                    mPullToRefreshListView.onRefreshComplete();
                    return;
                }
                // Going back to page 1 makes the callback clear the list and header flags before
                // adding rows.
                mPage = 1;
                mIsPullRefresh = true;
                // Resetting the footer clears an earlier noMoreData state; the scroll listener
                // shows it again at the list end.
                mFooterView.loadingComplete();
                mFooterView.setVisibility(View.GONE);
                loadList();

            }
        });
        // mActivity and mFooterView are assigned after the listeners above are registered; this
        // works because those listeners read them only when invoked later.
        mActivity = (BaseActivity) getActivity();
        mFooterView = new CommonFooterView(mActivity);
        mPullToRefreshListView.getRefreshableView().addFooterView(mFooterView);
        mFooterView.setOnLoadMoreListener(new CommonFooterView.LoadMoreListener() {
            @Override
            public void loading() {
                // The page is only incremented after the network check, so a failed check leaves
                // mPage unchanged.
                if (!AppUtils.networkFilter(mActivity)) {
                    mPullToRefreshListView.onRefreshComplete();
                    return;
                }
                // Incremented before the request; the callback decrements it on any failure.
                mPage++;
                mIsUpRefresh = true;
                loadList();
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // The first load sets neither flag, so the callback hides the loading page or shows the
        // error page.
        showLoadingPage();
        loadList();
    }

    @Override
    public void reLoading() {
        super.reLoading();
        // Page 1 makes the reply replace the whole list.
        mPage = 1;
        showLoadingPage();
        loadList();
    }

    /**
     * Stores the keyword, then reloads from page 1 so the filtered results replace the current
     * list.
     */
    public void search(String keyWords) {
        mKeyWords = keyWords;
        reLoading();
    }

    private ReceivedPackageAdapter mReceivedPackageAdapter;

    /**
     * Reads mReceivePackageList directly, so it must be notified after every change the callback
     * makes to that list.
     */
    class ReceivedPackageAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mReceivePackageList.size();
        }

        @Override
        public Object getItem(int position) {
            return getReceivePackage(position);
        }

        public ReceivePackage getReceivePackage(int position) {
            return mReceivePackageList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        /**
         * Header rows are the placeholders with status -1 (pending) or -2 (picked up); package
         * rows have status 0 or 1.
         */
        @Override
        public int getItemViewType(int position) {
            int status = mReceivePackageList.get(position).getStatus();
            if (status == -1 || status == -2) {
                return TYPE_TITLE;
            } else {
                return TYPE_CONTENT;
            }
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            int type = getItemViewType(position);
            ReceivePackage receivePackage = getReceivePackage(position);
            int status = receivePackage.getStatus();
            View view = convertView;
            ViewHolderTitle viewHolderTitle = null;
            ViewHolderPackage viewHolderPackage = null;
            // ListView only recycles a view into a position of the same view type, so the tag cast
            // finds the matching holder.
            switch (type) {
                case TYPE_TITLE:
                    if (view == null) {
                        viewHolderTitle = new ViewHolderTitle();
                        view = LayoutInflater.from(getActivity()).inflate(R.layout
                                .item_package_title, null);
                        viewHolderTitle.divider = view.findViewById(R.id.divider);
                        viewHolderTitle.tv_status = (TextView) view.findViewById(R.id.tv_status);
                        view.setTag(viewHolderTitle);
                    } else {
                        viewHolderTitle = (ViewHolderTitle) view.getTag();
                    }
                    // The pending header is always first when present, so it needs no divider
                    // above it.
                    if (status == -1) {
                        viewHolderTitle.tv_status.setText("待取件");
                        viewHolderTitle.divider.setVisibility(View.GONE);
                    } else if (status == -2) {
                        viewHolderTitle.tv_status.setText("已取件");
                        // Item 0 has status -1 only when a pending section exists; then this
                        // header sits below it and shows a divider. For [-1, p, p, -2, q] position
                        // 3 shows the divider; for [-2, q] it is hidden.
                        if (getReceivePackage(0).getStatus() != -1) {
                            viewHolderTitle.divider.setVisibility(View.GONE);
                        } else {
                            viewHolderTitle.divider.setVisibility(View.VISIBLE);
                        }
                    }

                    break;
                case TYPE_CONTENT:
                    if (view == null) {
                        viewHolderPackage = new ViewHolderPackage();
                        view = LayoutInflater.from(getActivity()).inflate(R.layout
                                .item_package_receive_info, null);
                        viewHolderPackage.iv_co_icon = (ImageView) view.findViewById(R.id.iv_co_icon);
                        viewHolderPackage.tv_co_info = (TextView) view.findViewById(R.id.tv_co_info);
                        viewHolderPackage.iv_qr = (ImageView) view.findViewById(R.id.iv_qr);
                        viewHolderPackage.tv_code = (TextView) view.findViewById(R.id.tv_code);
                        viewHolderPackage.tv_address = (TextView) view.findViewById(R.id.tv_address);
                        viewHolderPackage.tv_time = (TextView) view.findViewById(R.id.tv_time);
                        view.setTag(viewHolderPackage);
                    } else {
                        viewHolderPackage = (ViewHolderPackage) view.getTag();
                    }
                    viewHolderPackage.tv_co_info.setText(receivePackage.getShipperName() + " "
                            + receivePackage.getLogisticCode());
                    viewHolderPackage.tv_code.setText(receivePackage.getReceivCode());
                    viewHolderPackage.tv_address.setText("取件位置: " + receivePackage.getProjectName());
                    // Both labels use create_time; INVISIBLE keeps the QR icon's space so
                    // picked-up rows line up with pending ones.
                    if (status == 0) {
                        viewHolderPackage.tv_time.setText("到件时间: " + receivePackage
                                .getCreate_time());
                        viewHolderPackage.iv_qr.setVisibility(View.VISIBLE);
                    } else if (status == 1) {
                        viewHolderPackage.tv_time.setText("取件时间: " + receivePackage
                                .getCreate_time());
                        viewHolderPackage.iv_qr.setVisibility(View.INVISIBLE);
                    }

                    if (!TextUtils.isEmpty(receivePackage.getShipperImages())) {
                        // The stored image path is appended to the service host and drawn with
                        // corner radius 20.
                        PhotoLoadUtil.loadRoundImageView("https://parcel.example" + receivePackage
                                .getShipperImages(),
                                viewHolderPackage.iv_co_icon, R.drawable.ic_launcher, 20);
                    }
                    // Set on every bind so a recycled view refers to its current position; only
                    // pending packages open QRPackageActivity, with the package passed as an
                    // extra.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (getReceivePackage(position).getStatus() == 0) {
                                Intent intent = new Intent(mActivity, QRPackageActivity.class);
                                intent.putExtra("package", getReceivePackage(position));
                                startActivity(intent);
                            }
                        }
                    });
                    break;
            }
            return view;
        }
    }

    /**
     * openYoubao from the last successful reply; -1 until one arrives.
     */
    private int mOpenYoubao = -1;

    public int getOpenYoubao() {
        return mOpenYoubao;
    }

    /**
     * Holders are cached in view tags so findViewById runs only when a row is inflated.
     */
    static class ViewHolderTitle {
        public TextView tv_status;
        public View divider;
    }

    static class ViewHolderPackage {
        public ImageView iv_co_icon;
        public TextView tv_co_info;
        public ImageView iv_qr;
        public TextView tv_code;
        public TextView tv_address;
        public TextView tv_time;
    }

    /**
     * Without a network, the zero count and error page are shown only when nothing is listed yet;
     * otherwise the existing list stays visible.
     */
    private void loadList() {
        if (!AppUtils.checkNet(getActivity())) {
            if (mReceivePackageList.size() == 0) {
                EventBus.getDefault().post(new PickNum(0));
                showNetErrorPage();
            }
            return;
        }
        try {
            SpUtil mSpUtil = new SpUtil(mActivity);
            JSONObject jsonObject = new JSONObject();
            // Request fields are nested under a params object in the body.
            JSONObject params = new JSONObject();
            jsonObject.put("params", params);
            params.putOpt("userPhone", mSpUtil.getStringValue("loginPhone"));
            params.putOpt("current_page", mPage);
            params.putOpt("projectId", mSpUtil.getStringValue("projectId"));
            params.putOpt("shipperName", mKeyWords);
            params.putOpt("per_page", NUM_PER_PAGE);
            // Tagged with this fragment so its requests can be grouped by tag in OkHttpUtils.
            OkHttpUtils
                    .post("https://parcel.example/api/Receiv/lists")
                    .tag(this)
                    .postJson(jsonObject.toString())
                    .execute(mListCallback);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * One callback serves every load; the flags decide which indicator and error handling apply.
     */
    private OkHttpJsonCallback mListCallback = new OkHttpJsonCallback() {


        @Override
        public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
            // Pull refresh keeps the list and only toasts; load-more rolls mPage back so a retry
            // asks for the same page; an initial or search load shows the error page.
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
        public void onJsonResponse(boolean isFromCache, JSONObject jsonObject, Request request,
                                   Response response) {
            try {
                // The indicator that started the request is ended before the reply is inspected,
                // whether or not it succeeded.
                if (mIsPullRefresh) {
                    mPullToRefreshListView.onRefreshComplete();
                } else if (mIsUpRefresh) {
                    mFooterView.loadingComplete();
                } else {
                    hideLoadingPage();
                }
                // Code "0" means success; any other code shows the reply's message.
                if ("0".equals(jsonObject.getString("code"))) {
                    mOpenYoubao = jsonObject.optInt("openYoubao");

                    // Posted on every successful reply, even when the page is empty.
                    EventBus.getDefault().post(new PickNum(jsonObject.optInt("waitTotal")));
                    JSONObject dataObject = jsonObject.getJSONObject("data");

                    JSONArray dataList = dataObject.getJSONArray("data");

                    // Page 1 starts over, so header flags reset and headers are added again.
                    if (mPage == 1) {
                        mReceivePackageList.clear();
                        mReceivePackagePendingTitleAdded = false;
                        mReceivePackagePickUpTitleAdded = false;
                    }
                    // Each page is regrouped with all pending items before all picked-up items;
                    // items whose status is neither 0 nor 1 are dropped.
                    if (dataList.length() > 0) {
                        List<ReceivePackage> pendingList = new ArrayList<>();
                        List<ReceivePackage> pickUpList = new ArrayList<>();
                        for (int i = 0; i < dataList.length(); i++) {
                            String json = dataList.getJSONObject(i).toString();
                            ReceivePackage receivePackage = UtilJSONHelper.getSingleBean(json,
                                    ReceivePackage.class);
                            if (receivePackage.getStatus() == 0) {//待取件
                                pendingList.add(receivePackage);
                            } else if (receivePackage.getStatus() == 1) {//已取件
                                pickUpList.add(receivePackage);
                            }
                        }
                        // Example: page 1 with 12 pending and 8 picked-up gives [-1, 12 pending,
                        // -2, 8 picked up], 22 rows; a page 2 of 20 picked-up items appends 20
                        // rows with no new header.
                        if (pendingList.size() > 0) {
                            if (!mReceivePackagePendingTitleAdded) {
                                ReceivePackage receivePackage = new ReceivePackage();
                                receivePackage.setStatus(-1);
                                mReceivePackageList.add(receivePackage);
                                mReceivePackagePendingTitleAdded = true;
                            }
                            mReceivePackageList.addAll(pendingList);
                        }
                        if (pickUpList.size() > 0) {
                            if (!mReceivePackagePickUpTitleAdded) {
                                ReceivePackage receivePackage = new ReceivePackage();
                                receivePackage.setStatus(-2);
                                mReceivePackageList.add(receivePackage);
                                mReceivePackagePickUpTitleAdded = true;
                            }
                            mReceivePackageList.addAll(pickUpList);
                        }
                        // Fewer than 20 raw items marks the last page; the count is taken before
                        // filtering and header rows.
                        if (dataList.length() < NUM_PER_PAGE) {
                            mFooterView.noMoreData();
                            mFooterView.setVisibility(View.VISIBLE);
                        }
                        // The adapter is created on the first page that has data; later loads only
                        // notify it.
                        if (mPage == 1) {
                            if (mReceivedPackageAdapter == null) {
                                mReceivedPackageAdapter = new ReceivedPackageAdapter();
                                mPullToRefreshListView.setAdapter(mReceivedPackageAdapter);
                            } else {
                                mReceivedPackageAdapter.notifyDataSetChanged();
                            }
                        } else {
                            mReceivedPackageAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // An empty load-more page is the end of data; an empty first page, already
                        // cleared above, is redrawn and the blank page shown.
                        if (mIsUpRefresh) {
                            mFooterView.noMoreData();
                        } else {
                            if (mReceivedPackageAdapter != null) {
                                mReceivedPackageAdapter.notifyDataSetChanged();
                            }
                            showBlankPagePage();
                        }
                    }
                } else {
                    mActivity.toast(jsonObject.getString("message"));
                    // Pull refresh keeps the current list after the toast; load-more rolls mPage
                    // back; an initial load shows the error page.
                    if (!mIsPullRefresh) {
                        if (mIsUpRefresh) {
                            mFooterView.loadingError();
                            mPage--;
                        } else {
                            showCodeErrorPage();
                        }
                    }
                }
                // Flags are cleared after every reply so the next trigger starts without stale
                // state.
                mIsUpRefresh = false;
                mIsPullRefresh = false;
            } catch (JSONException e) {
                // A reply missing code, data or list is handled like a network failure, with the
                // same page rollback.
                e.printStackTrace();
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

    /**
     * Layout for this fragment; it must contain the order_list view looked up in initContentView.
     */
    @Override
    public int getContentView() {
        return R.layout.fragment_complaints_and_praise;
    }
}
