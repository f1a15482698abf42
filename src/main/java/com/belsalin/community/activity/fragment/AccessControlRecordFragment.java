/*
 * Shows a paged list of access-control person records fetched from a remote API. It supports
 * pull-to-refresh, load-more on reaching the bottom, tap to open an edit screen and long press to
 * delete a person. Refresh, reLoading and the update event all reset facePage to 1, while the
 * footer's load-more raises it before requesting. Both paths go through loadAccessRecord, whose
 * one callback uses isPullRefresh and isUpRefresh to decide which indicator to finish and whether
 * to replace or append rows. initData uses the views found in initContentView, so it must run
 * after it.
 */
package com.belsalin.community.activity.fragment;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belsalin.community.activity.AccessControlAddActivity;
import com.belsalin.community.activity.adapter.AccessControlRecordAdapter;
import com.belsalin.community.event.AccessControlRecordUpDateEvent;
import com.belsalin.community.model.AccessControlRecordBean;
import com.belsalin.community.utils.CommonUtils;
import com.belsalin.iot.iot_library.util.RequestDatas;
import com.belsalin.iot.iot_library.util.StringUtils;
import com.belsalin.netlibrary.Header;
import com.belsalin.netlibrary.NetAsynRequest;
import com.belsalin.netlibrary.NetCallback;
import com.belsalin.netlibrary.NetErrorHandle;
import com.belsalin.netlibrary.NetModel;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.renvelor.brc.ui.boundhouse.fragment.BaseFragment;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.BrcLog;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.widget.CommonDialog;
import com.renvelor.brc.widget.CommonFooterView;
import com.renvelor.brc.widget.mainptr.ClassicPtrFrameLayout;
import com.renvelor.brc.widget.mainptr.PtrDefaultHandler;
import com.renvelor.brc.widget.mainptr.PtrFrameLayout;
import com.renvelor.brc.widget.mainptr.PtrHandler;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.GetRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;

public class AccessControlRecordFragment extends BaseFragment {

    private boolean isPullRefresh;// a pull-down refresh is in progress
    private boolean isUpRefresh; // a load-more is in progress
    public static final int NOT_SUCCESS = 0;
    public static final int SUCCESS = 1;
    public static final int LOADING = 2;
    public static final int INIT = 3;
    public static final int DELETE_SUCCESS = 4;
    public static final int DELETE_FAILED = 5;
    public static final int DELETE_LOADING = 6;
    /**
     * Page number, starting at 1. It is raised before a load-more request and lowered again on any
     * failure of a later page, so a retry asks for the same page. A failed reload leaves it at 1.
     */
    public int facePage = 1;

    private ListView listView;
    private ClassicPtrFrameLayout lvlayout;
    private CommonFooterView footerView;
    private SpUtil mSpUtil;
    private String loginPhone;
    private ImageView emptyIv;
    private TextView tvHint;
    private final int SIZE = 20;// page size
    private String projectId = "";

    private static final String KEY_AUTHORIZATION = "Authorization";

    private AccessControlRecordAdapter accessControlRecordAdapter;
    private String resourceId = "";

    @Override
    public void initContentView(View inflate) {

        listView = (ListView) inflate.findViewById(R.id.lv_invitationrecord);
        lvlayout = (ClassicPtrFrameLayout) inflate.findViewById(R.id.lvlayout_invitationrecord);
        emptyIv = (ImageView) inflate.findViewById(R.id.emptyIv);
        tvHint = (TextView) inflate.findViewById(R.id.tv_hint);

        // Tunes the pull gesture: how hard it is to pull, how far the header must be pulled
        // relative to its height, close timings, and keeping the header visible during the
        // refresh.
        lvlayout.setResistance(1.7f);
        lvlayout.setRatioOfHeaderHeightToRefresh(1.2f);
        lvlayout.setDurationToClose(300);
        lvlayout.setDurationToCloseHeader(600);
        lvlayout.setPullToRefresh(false);
        lvlayout.setKeepHeaderWhenRefresh(true);

        // footer that loads the next page
        footerView = new CommonFooterView(mActivity);
        // The footer becomes an extra list row after the adapter's rows, which is why the click
        // handlers check positions against the adapter count.
        listView.addFooterView(footerView);
        initListener();

    }

    @Override
    public void initData() {
        super.initData();
        // projectId and resourceId are read once here and used in every list and delete request
        // made afterwards.
        mSpUtil = new SpUtil(AppContext.getInstance());
        loginPhone = mSpUtil.getStringValue("loginPhone");
        projectId = mSpUtil.getStringValue("projectId");
        resourceId = mSpUtil.getStringValue("resourceId");

        accessControlRecordAdapter = new AccessControlRecordAdapter(mActivity);
        listView.setAdapter(accessControlRecordAdapter);

        // Starts a refresh cycle in code, so the first page is loaded through the same PtrHandler
        // path as a manual pull.
        lvlayout.autoRefresh();

    }

    /**
     * Requests whatever page facePage currently holds; load-more raises facePage before calling
     * this.
     */
    public void loadData() {
        loadAccessRecord();
    }

    /**
     * Going back to page 1 makes the response replace the adapter's data instead of appending to
     * it.
     */
    public void refreshData() {
        facePage = 1;
        loadAccessRecord();
    }

    private void initListener() {
        //下拉刷新
        lvlayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {

                // Without network the header is closed at once, so the spinner does not stay open
                // with no request running.
                if (!AppUtils.networkFilter(mActivity))
                {
                    lvlayout.refreshComplete();
                }
                else
                {
                    // Clears the footer's earlier end or error state so that load-more can run
                    // again after the list is reloaded.
                    footerView.reset();
                    isPullRefresh = true;
                    refreshData();
                }

            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull only when the list content is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        // start loading more when scrolled to the bottom
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            // Set on every onScroll call and read when scrolling stops, since onScrollStateChanged
            // receives no positions of its own.
            private int mLastVisibleItemCount;
            private int mTotalItemCount;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Bottom reached means the visible range ends at the total, footer included. For
                // example, first 15 plus 6 visible equals 21, which is 20 rows plus the footer.
                // The check only acts once the scroll has come to rest.
                if (mLastVisibleItemCount == mTotalItemCount && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    footerView.setVisibility(View.VISIBLE);
                    if (footerView.getLoadingState() == 0) {
                        footerView.autoLoading();
                    }

                }

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                mLastVisibleItemCount = firstVisibleItem + visibleItemCount;
                mTotalItemCount = totalItemCount;

            }
        });

        footerView.setOnLoadMoreListener(new CommonFooterView.LoadMoreListener() {

            @Override
            public void loading() {

                // Returning before the increment leaves facePage unchanged when there is no
                // network.
                if(!AppUtils.networkFilter(mActivity)){
                    return;
                }
                isUpRefresh = true;
                // The page is raised before the request; the failure paths in loadAccessRecord
                // lower it again.
                facePage++;
                loadData();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position at or past the adapter's count is the footer row, which has no record
                // behind it.
                if (position >= accessControlRecordAdapter.getCount()) {
                    return;
                }
                AccessControlRecordBean byPosition = accessControlRecordAdapter.getItem(position);
                // Stores the row index on the bean handed to the edit screen.
                byPosition.setPosition(position);
                AccessControlAddActivity.start(mActivity, byPosition);
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Same footer guard as the click handler. Returning false leaves the long press
                // unhandled.
                if (position >= accessControlRecordAdapter.getCount()) {
                    return false;
                }
                AccessControlRecordBean byPosition = accessControlRecordAdapter.getItem(position);
                setDeleteDialog(byPosition, position);

                // Returning true consumes the long press, so the item click does not also fire.
                return true;
            }
        });

    }

    private void setDeleteDialog(final AccessControlRecordBean bean, final int position) {
        // The left button only closes the dialog (the message asks to confirm deleting this
        // person). The right button closes it and sends the delete request.
        new CommonDialog.noIconBuilder(getActivity()).setMessage("确认删除该人员？")
                .setLeftButtonClickListener(new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(CommonDialog dialog) {
                        dialog.dismiss();
                    }
                }).setRightButtonClickListener(new CommonDialog.OnDialogClickListener() {
            @Override
            public void onClick(CommonDialog dialog) {
                dialog.dismiss();
                removePerson(bean, position);
            }
        }).create();
    }

    public void removePerson(final AccessControlRecordBean bean, final int position) {
        try {

            // The batch endpoint takes a list, here holding just this one person's id.
            final List personIds = new ArrayList<>();
            personIds.add(bean.getPersonId());

            NetCallback netCallback = new NetCallback() {
                @Override
                public void onResponse(JSONObject responseObject) {
                    super.onResponse(responseObject);
                    try {
                        // Removes the row at the index captured at long-press time and redraws the
                        // list.
                        accessControlRecordAdapter.getData().remove(position);
                        accessControlRecordAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Throwable errorObject) {
                    super.onFailure(errorObject);
                    // String.valueOf turns a null message into the text "null" instead of
                    // throwing.
                    toast(String.valueOf(errorObject.getMessage()));
                }
            };

            NetErrorHandle errorHandle = new NetErrorHandle() {
                @Override
                public void commonHandler(String file, int lineNum) {
                    super.commonHandler(file, lineNum);
                }
            };

            // A DELETE on the batch endpoint, scoped to the current projectId.
            NetAsynRequest netAsynRequest = new NetAsynRequest("/communitycenter/api/app/community/persons/" + projectId +
                    "/batch", "DELETE", netCallback, errorHandle) {

                @Override
                public Header getHeader() {
                    Header header = new Header();
                    header.put(KEY_AUTHORIZATION, RequestDatas.getAuthorization());
                    return header;
                }

                @Override
                public JSONObject getBody() {
                    // params is inherited from NetAsynRequest; the ids are sent in the body under
                    // "personIds".
                    params.put("personIds", personIds);
                    return params;
                }
            };

            NetModel netModel = new NetModel("https://iot-api.example");
            netModel.asyncRequestData(netAsynRequest);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void loadAccessRecord() {
        try {

            // Every path below, including both catch blocks, calls hideLoading to close this
            // indicator.
            showLoading();

            Map<String, String> params = new HashMap<>();

            params.put("projectId", String.valueOf(projectId));
            // For example, page 3 with pageSize 20 asks for the records after the first 40.
            params.put("page", String.valueOf(facePage));
            params.put("pageSize", String.valueOf(SIZE));
            params.put("resourceId", String.valueOf(resourceId));

            params.put("personType", "11");
            // resourceId is sent twice, both as resourceId and as houseId.
            params.put("houseId", String.valueOf(resourceId));

            String url = StringUtils.getAppendUrl("https://iot-api.example/communitycenter/api/app/community/persons", params);
            BrcLog.i("186--->" + url);

            // The request is tagged with the fragment and carries the authorization header and the
            // shared interceptor.
            GetRequest getRequest = OkHttpUtils.get(url).tag(this)
                    .headers(KEY_AUTHORIZATION, RequestDatas.getAuthorization())
                    .addInterceptor(CommonUtils.getInterceptor());

            getRequest.execute(new OkHttpJsonCallback() {
                @Override
                public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {

                    hideLoading();
                    // Undoes the page step taken before the request. A reload of page 1 leaves it
                    // at 1.
                    if (facePage > 1) {
                        facePage--;
                    }

                    // A pull-refresh only closes its header, and a load-more marks the footer as
                    // failed. Any other load shows the full error page.
                    if (isPullRefresh) {

                        lvlayout.refreshComplete();

                    } else {
                        if (isUpRefresh) {
                            footerView.loadingError();
                        } else {
                            showCodeErrorPage();
                        }
                    }

                    // Both flags are cleared on every outcome, so the next response is not taken
                    // for a refresh or load-more.
                    isUpRefresh = false;
                    isPullRefresh = false;
                    toast("加载失败！请检查网络后重试");

                }

                @Override
                public void onJsonResponse(boolean isFromCache, org.json.JSONObject data, Request request, Response response) {
                    try {

                        hideLoading();
                        BrcLog.i("279--->" + JSON.toJSONString(data));
                        // Finishes whichever indicator started this load before the result is
                        // looked at.
                        if (isPullRefresh) {
                            lvlayout.refreshComplete();
                        }
                        if (isUpRefresh) {
                            footerView.loadingComplete();
                        }
                        hideLoadingPage();
                        if (data != null) {
                            // The status is compared as text; optString also returns a numeric 200
                            // as "200".
                            if ("200".equals(data.optString("status"))) {
                                JSONArray dataArray = data.optJSONArray("data");
                                if (dataArray.length() > 0) {

                                    // A non-empty page shows the list and hint and hides the
                                    // empty-state image.
                                    lvlayout.setVisibility(View.VISIBLE);
                                    tvHint.setVisibility(View.VISIBLE);
                                    emptyIv.setVisibility(View.GONE);

                                    ArrayList<AccessControlRecordBean> list = (ArrayList<AccessControlRecordBean>) JSON.parseArray(dataArray.toString(),
                                            AccessControlRecordBean.class);

                                    // A short page ends the list; for example, 7 rows are fewer
                                    // than 20, so the footer shows no more data. A page of exactly
                                    // 20 leaves load-more on, and the next empty page is handled
                                    // below.
                                    if (dataArray.length() < SIZE) {
                                        footerView.setVisibility(View.VISIBLE);
                                        footerView.noMoreData();
                                    }

                                    if (accessControlRecordAdapter != null) {

                                        // Page 1 comes from a refresh and replaces the rows; later
                                        // pages are appended after the existing ones.
                                        if (facePage == 1) {
                                            accessControlRecordAdapter.setNewData(list);
                                        } else {
                                            accessControlRecordAdapter.addData(list);
                                        }
                                        accessControlRecordAdapter.notifyDataSetChanged();
                                    }

                                } else {
                                    if (isUpRefresh) {
                                        // An empty page during load-more only marks the end and
                                        // keeps the rows already shown.
                                        footerView.noMoreData();
                                    } else {
                                        // An empty first page hides the list and shows the
                                        // empty-state image.
                                        if (facePage == 1) {
                                            lvlayout.setVisibility(View.GONE);
                                            emptyIv.setVisibility(View.VISIBLE);
                                            tvHint.setVisibility(View.GONE);

                                        }
                                    }
                                }
                            } else {
                                // A non-200 status is treated like a failed request: the page step
                                // is undone and the server's message is shown.
                                if (facePage > 1) {
                                    facePage--;
                                }
                                toast(data.optString("message"));
                                if (isUpRefresh) {
                                    footerView.loadingError();
                                }
                            }
                        }

                        // Also reached when data is null, so the flags are cleared even then.
                        isUpRefresh = false;
                        isPullRefresh = false;
                    } catch (Exception e) {
                        hideLoading();
                        e.printStackTrace();
                    }

                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            hideLoading();
        }
    }

    /**
     * Runs on the main thread and reloads from page 1 whenever an AccessControlRecordUpDateEvent
     * is posted.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusEvent(AccessControlRecordUpDateEvent event) {
        refreshData();
    }

    /**
     * A retry from the error page restarts from page 1.
     */
    @Override
    public void reLoading() {
        super.reLoading();
        refreshData();
    }

    @Override
    public int getContentView() {
        return R.layout.frg_accesscontrol_record;
    }
}
