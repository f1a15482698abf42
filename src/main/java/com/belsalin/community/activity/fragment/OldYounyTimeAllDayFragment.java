/*
 * Lists care persons of type 0 for the project and resource ids kept in SpUtil, 20 per page, in a
 * pull-to-refresh layout with a load-more footer. Pull refresh, a matching PersonAddSuccessEvent
 * and reLoading all go through refreshData, which resets page to 1 and sets isPullRefresh.
 * Reaching the list bottom makes the footer call its loading listener, which sets isUpRefresh and
 * increments page. Both paths end in loadPersonnelData, whose callback uses the two flags to
 * replace or append adapter data, roll the page back on failure and settle the right indicator,
 * then clears both flags. A long press asks for confirmation and sends a DELETE request; on
 * success the row is removed locally.
 */
package com.belsalin.community.activity.fragment;

import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belsalin.community.activity.adapter.OldYounyTimeAllRecordAdapter;
import com.belsalin.community.event.PersonAddSuccessEvent;
import com.belsalin.community.model.OldYoungPersonnelBean;
import com.belsalin.community.model.PersonCareDeleteRequest;
import com.belsalin.community.utils.CommonUtils;
import com.belsalin.iot.iot_library.util.RequestDatas;
import com.belsalin.netlibrary.Header;
import com.belsalin.netlibrary.NetAsynRequest;
import com.belsalin.netlibrary.NetCallback;
import com.belsalin.netlibrary.NetErrorHandle;
import com.belsalin.netlibrary.NetModel;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.renvelor.brc.ui.boundhouse.fragment.BaseFragment;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.widget.CommonDialog;
import com.renvelor.brc.widget.CommonFooterView;
import com.renvelor.brc.widget.mainptr.ClassicPtrFrameLayout;
import com.renvelor.brc.widget.mainptr.PtrDefaultHandler;
import com.renvelor.brc.widget.mainptr.PtrFrameLayout;
import com.renvelor.brc.widget.mainptr.PtrHandler;
import com.galsatix.jiabaoproject.utils.L;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 全天照护fragment
 */
public class OldYounyTimeAllDayFragment extends BaseFragment {

    private static final int ADD_VISITOR_CODE = 4369;
    private static final int SEE_VISITOR_CODE = 4370;
    private ClassicPtrFrameLayout lvlayout;
    private ListView listView;
    private TextView tvHint;
    private SpUtil mSpUtil;
    /**
     * 是否下拉刷新
     */
    private boolean isPullRefresh;

    /**
     * 是否上拉加载
     */
    private boolean isUpRefresh;
    private OldYounyTimeAllRecordAdapter oldYounyTimeRecordAdapter;

    /**
     * 加载更多view
     */
    private CommonFooterView footerView;

    /**
     * One-based page number; a load-more request advances it before sending, and a failed or
     * rejected load-more steps it back so a retry requests the same page.
     */
    public int page = 1;
    /**
     * Page size sent as pageSize; a response with fewer rows than this is taken as the last page.
     */
    private final int SIZE = 20;
    /**
     * 请求头部
     */
    private static final String KEY_AUTHORIZATION = "Authorization";

    /**
     * Both ids stay empty until initData reads them from SpUtil, and they go into every list
     * query.
     */
    private String projectId = "";
    private String resourceId = "";

    @Override
    public int getContentView() {
        return R.layout.frg_oldyoung_timeallday;
    }

    @Override
    public void initContentView(View view) {
        listView = (ListView) view.findViewById(R.id.lv_timealldayrecord);
        lvlayout = (ClassicPtrFrameLayout) view.findViewById(R.id.lvlayout_timealldayrecord);
        tvHint = (TextView) view.findViewById(R.id.tv_hint);
        lvlayout.setResistance(1.7f);
        lvlayout.setRatioOfHeaderHeightToRefresh(1.2f);
        lvlayout.setDurationToClose(300);
        lvlayout.setDurationToCloseHeader(600);
        lvlayout.setPullToRefresh(false);
        lvlayout.setKeepHeaderWhenRefresh(true);
        footerView = new CommonFooterView(mActivity);
        footerView.setBackgroundColor(getResources().getColor(R.color.white));
        // The footer is added before setAdapter, because older ListView versions reject
        // addFooterView once an adapter is set.
        listView.addFooterView(footerView);
        oldYounyTimeRecordAdapter = new OldYounyTimeAllRecordAdapter();
        listView.setAdapter(oldYounyTimeRecordAdapter);
        initListener();
    }

    @Override
    public void initData() {
        super.initData();
        mSpUtil = new SpUtil(AppContext.getInstance());
        projectId = mSpUtil.getStringValue("projectId");
        resourceId = mSpUtil.getStringValue("resourceId");
        // The first page is requested by starting the layout's refresh instead of calling
        // loadPersonnelData directly, so the refresh header is shown during the first load.
        lvlayout.autoRefresh();
    }

    /**
     * Used only by load-more; it relies on the caller having set isUpRefresh and advanced page.
     */
    public void loadData() {
        // 加载人员数据
        loadPersonnelData();
    }

    /**
     * 下拉刷新
     */
    public void refreshData() {
        page = 1;
        // The flag makes the response replace the adapter data and close the refresh header.
        isPullRefresh = true;
        loadPersonnelData();
    }

    private void initListener() {
        lvlayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Without network the header is closed at once and no request is made, so page and
                // the flags stay unchanged.
                if (!AppUtils.networkFilter(mActivity)) {
                    lvlayout.refreshComplete();
                    return;
                }
                // The footer is reset on each refresh, because the new first page decides again
                // whether more pages exist.
                footerView.reset();
                refreshData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });


        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int mLastVisibleItemCount;
            private int mTotalItemCount;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // totalItemCount includes the footer, so the bottom is reached when first plus
                // visible equals it; for example, first item 10 with 11 visible and 21 items (20
                // rows plus footer) gives 21 and 21.
                if (this.mLastVisibleItemCount == this.mTotalItemCount) {
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        footerView.setVisibility(View.VISIBLE);
                        if (footerView.getLoadingState() == 0) {
                            footerView.autoLoading();
                        }
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                mLastVisibleItemCount = firstVisibleItem + visibleItemCount;
                mTotalItemCount = totalItemCount;
            }
        });

        footerView.setOnLoadMoreListener(new CommonFooterView.LoadMoreListener() {
            @Override
            public void loading() {
                // Without network nothing is changed, so page is not advanced for a request that
                // never runs.
                if (!AppUtils.networkFilter(mActivity)) return;
                isUpRefresh = true;
                page++;
                loadData();
            }
        });

        //长按删除事件
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long l) {
                OldYoungPersonnelBean data = oldYounyTimeRecordAdapter.getItem(position);
                // The position is passed on so the delete callback can remove the same row from
                // the adapter data.
                setDeleteDialog(data, position);
                return true;
            }
        });
    }

    private void setDeleteDialog(OldYoungPersonnelBean data, int position) {

        // The left button only closes the dialog; the right one closes it and then starts the
        // delete request.
        new CommonDialog.noIconBuilder(getActivity())
                .setMessage("确认删除该人员？")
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
                        removePerson(data, position);
                    }
                }).create();
    }

    private void loadPersonnelData() {
        try {
            /*
             * 参数
             * */
            String params = "?resourceId=" + resourceId +
                    "&projectId=" + projectId +
                    "&page=" + page +
                    "&pageSize=" + SIZE +
                    "&enableCare=1" +
                    "&type=0";//type 0-全天照护
            // Each request shows the loading view, and every callback path below hides it again.
            showLoading();
            GetRequest getRequest = OkHttpUtils.get("https://iot.portal.example/communitycenter/api/app/community/person/care/page" + params)
                    .tag(this).headers(KEY_AUTHORIZATION, RequestDatas.getAuthorization()).
                            addInterceptor(CommonUtils.getInterceptor());
            getRequest.execute(new OkHttpJsonCallback() {
                @Override
                public void onJsonError(boolean isFromCache, Call call, Response response,
                                        Exception e) {
                    hideLoading();
                    // Undoes the load-more page increment, then ends whichever indicator is
                    // waiting: refresh header, footer error, or the error page when neither flag
                    // is set.
                    if (isUpRefresh) page--;
                    if (isPullRefresh) lvlayout.refreshComplete();
                    else if (isUpRefresh) footerView.loadingError();
                    else showCodeErrorPage();
                    // The flags are cleared so the next request is classified afresh.
                    isUpRefresh = false;
                    isPullRefresh = false;
                    toast("加载失败！请检查网络后重试");


                }

                @Override
                public void onJsonResponse(boolean isFromCache, JSONObject jsonObject,
                                           Request request, Response response) {
                    try {
                        hideLoading();
                        L.i("226--->" + JSON.toJSONString(jsonObject));

                        // Both indicators are stopped as soon as any response arrives, whatever
                        // its status.
                        if (isPullRefresh) {
                            lvlayout.refreshComplete();
                        }

                        if (isUpRefresh) {
                            footerView.loadingComplete();
                        }
                        hideLoadingPage();
                        if (jsonObject != null) {
                            String code = jsonObject.optString("status");

                            // The status is compared as the string "200", so a value that
                            // optString returns in any other form counts as a rejection.
                            if ("200".equals(code)) {
                                JSONArray jsonArray = jsonObject.optJSONArray("data");
                                if (jsonArray.length() > 0) {

                                    lvlayout.setVisibility(View.VISIBLE);
                                    tvHint.setVisibility(View.VISIBLE);
                                    ArrayList<OldYoungPersonnelBean> oldYoungPersonnelBeans = (ArrayList<OldYoungPersonnelBean>) JSON.parseArray(jsonArray.toString(), OldYoungPersonnelBean.class);

                                    // A short page ends paging; for example, 13 rows put the
                                    // footer into its no-more-data state, while exactly 20 leave
                                    // it able to load, and an empty next page then sets
                                    // no-more-data through the branch below.
                                    if (jsonArray.length() < SIZE) {
                                        footerView.setVisibility(View.VISIBLE);
                                        // 无更多数据
                                        footerView.noMoreData();
                                    }
                                    if (oldYounyTimeRecordAdapter != null) {
                                        // 是否下拉刷新
                                        if (isPullRefresh)
                                            oldYounyTimeRecordAdapter.setNewData(oldYoungPersonnelBeans);
                                            // 上拉加载
                                        else if (isUpRefresh)
                                            oldYounyTimeRecordAdapter.addData(oldYoungPersonnelBeans);
                                        oldYounyTimeRecordAdapter.notifyDataSetChanged();
                                    }
                                } else if (isUpRefresh) footerView.noMoreData();
                                else if (page == 1) {
                                    toast(getString(R.string.hint_no_data));
                                    lvlayout.setVisibility(View.GONE);
                                    tvHint.setVisibility(View.GONE);
                                }
                            } else {
                                // A rejected load-more steps page back and sets the footer error
                                // so it can be retried; the server's message is shown in every
                                // rejected case.
                                if (isUpRefresh) page--;
                                toast(jsonObject.optString("message"));
                                if (isUpRefresh) footerView.loadingError();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        hideLoading();
                    }
                    // These lines are outside the inner try, so the flags are cleared even when
                    // handling the response throws.
                    isUpRefresh = false;
                    isPullRefresh = false;
                }
            });
        } catch (Exception e) {
            hideLoading();
            e.printStackTrace();
        }
    }

    //移除人员
    public void removePerson(OldYoungPersonnelBean data, int position) {

        try {

            // The body carries a list with one entry holding the person and project ids, placed
            // under the key "request".
            List<PersonCareDeleteRequest.Request> requestData = new ArrayList<>();

            PersonCareDeleteRequest.Request request = new PersonCareDeleteRequest.Request();
            request.setPersonId(data.getPersonId());
            request.setProjectId(data.getProjectId());
            requestData.add(request);

            NetCallback netCallback = new NetCallback() {
                @Override
                public void onResponse(com.alibaba.fastjson.JSONObject result) {
                    super.onResponse(result);

                    try {
                        // The position was captured at long-press time; if the data has shrunk
                        // since, the catch absorbs the out-of-range removal and no row is removed.
                        oldYounyTimeRecordAdapter.getData().remove(position);
                        oldYounyTimeRecordAdapter.notifyDataSetChanged();

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Throwable t) {
                    super.onFailure(t);
                    // String.valueOf turns a null message into the text "null" instead of passing
                    // null to toast.
                    toast(String.valueOf(t.getMessage()));

                }
            };

            NetErrorHandle netErrorHandle = new NetErrorHandle() {
                @Override
                public void commonHandler(String msg, int code) {
                    super.commonHandler(msg, code);
                }
            };

            NetModel model = new NetModel("https://iot.portal.example");
            // The path is joined to the base address given to NetModel and sent as a DELETE;
            // getBody adds the id list to the request's own params object.
            model.asyncRequestData(new NetAsynRequest("/communitycenter/api/app/community/person/remove", "DELETE", netCallback, netErrorHandle) {
                @Override
                public com.alibaba.fastjson.JSONObject getBody() {
                    params.put("request", requestData);
                    return params;
                }

                @Override
                public Header getHeader() {
                    Header headers = new Header();
                    // The same authorization value is used as for the list query.
                    headers.put("Authorization", RequestDatas.getAuthorization());
                    return headers;
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusEvent(PersonAddSuccessEvent event) {
        // Only type 0 events refresh, matching the type=0 filter used in the list query.
        if (event.type == 0) {
            refreshData();
        }
    }

    @Override
    public void reLoading() {
        super.reLoading();
        // Reloading from the base error page always starts again from page 1 as a pull refresh.
        refreshData();
    }

}
