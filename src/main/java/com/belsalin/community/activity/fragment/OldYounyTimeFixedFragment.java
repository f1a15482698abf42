/*
 * Shows a paged list of people under care, lets the user edit each person's fixed time schedule,
 * and deletes a person after a long press and a confirmation. The ids read in initData and the
 * 1-based page counter go into each GET query; refreshData and the footer's load-more listener
 * change page and set one of two flags before each request. The response callback reads those
 * flags to choose between replacing and appending rows, and between closing the header, marking
 * the footer and showing the error page. It then clears both flags. EventBus events trigger a
 * reload or patch one row in place.
 */
package com.belsalin.community.activity.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belsalin.community.activity.OldYoungTimeSettingActivity;
import com.belsalin.community.activity.adapter.OldYounyTimeFixedRecordAdapter;
import com.belsalin.community.event.OldYoungTimeFixedEvent;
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
import com.renvelor.brc.util.BrcLog;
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

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class OldYounyTimeFixedFragment extends BaseFragment
{

    /**
     * Header name used both by the paged GET request and by the DELETE request in removePerson.
     */
    private static final String KEY_AUTHORIZATION = "Authorization";
    private ListView listView;
    private ClassicPtrFrameLayout lvlayout;
    private SpUtil mSpUtil;
    /**
     * Rows requested per page. A reply with fewer rows than this is treated as the last page.
     */
    private final int SIZE = 20;
    private String resourceId = "";
    private String projectId = "";
    /**
     * Pages are 1-based. refreshData() sets this to 1 and load-more increments it before the
     * request. Errors and non-200 replies outside a pull refresh decrement it again.
     */
    public int page;
    private CommonFooterView footerView;
    private OldYounyTimeFixedRecordAdapter oldYounyTimeFixedRecordAdapter;
    /**
     * Set by refreshData and cleared by the response callbacks. While set, a reply replaces all
     * rows and an error keeps page at 1.
     */
    private boolean isPullRefresh;
    /**
     * Set by the footer's load-more listener and cleared by the response callbacks. While set, a
     * reply is appended and an error is reported on the footer.
     */
    private boolean isUpRefresh;
    private TextView tvHint;



    @Override
    public void initContentView(View rootView)
    {
        listView =  rootView.findViewById(R.id.lv_oldyoungtime_record);
        lvlayout =  rootView.findViewById(R.id.lvlayout_oldyoungtimeRecord);
        tvHint = rootView.findViewById(R.id.tv_hint);
        lvlayout.setResistance(1.7f);
        lvlayout.setRatioOfHeaderHeightToRefresh(1.2f);
        lvlayout.setDurationToClose(300);
        lvlayout.setDurationToCloseHeader(600);
        lvlayout.setPullToRefresh(false);
        lvlayout.setKeepHeaderWhenRefresh(true);
        // The footer is added to the ListView itself, not to the adapter. Its row therefore sits
        // at position getCount(), which the long-click guard below relies on.
        footerView = new CommonFooterView(mActivity);
        footerView.setBackgroundColor(getResources().getColor(R.color.white));
        listView.addFooterView(footerView);
        oldYounyTimeFixedRecordAdapter = new OldYounyTimeFixedRecordAdapter();
        listView.setAdapter( oldYounyTimeFixedRecordAdapter);
        initListener();

    }

    @Override
    public void initData()
    {
        super.initData();
        mSpUtil = new SpUtil(AppContext.getInstance());
        resourceId = mSpUtil.getStringValue("resourceId");
        projectId = mSpUtil.getStringValue("projectId");
        // The ids are read before this call because the refresh it starts builds its query from
        // them. The refresh goes through onRefreshBegin, then refreshData, so the first load asks
        // for page 1.
        lvlayout.autoRefresh();
    }

    @Override
    public int getContentView()
    {
        return R.layout.frg_oldyoung_timefixed;
    }

    /**
     * Requests the current page without resetting it or setting a flag. Callers set page and
     * isUpRefresh first.
     */
    public void loadData()
    {
        loadPersonnelData();
    }

    public void refreshData()
    {
        page = 1;
        isPullRefresh = true;
        loadPersonnelData();
    }
    private void initListener()
    {
        lvlayout.setPtrHandler(new PtrHandler()
        {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame)
            {
                // With no network, the header is closed at once and no request is made, so page
                // and the flags stay unchanged.
                if (!AppUtils.networkFilter(mActivity))
                {
                    lvlayout.refreshComplete();
                    return;
                }
                // Clears the footer state left by earlier paging before the list restarts from
                // page 1.
                footerView.reset();
                refreshData();
            }
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header)
            {
                // The decision whether a pull may start is delegated to the library's default
                // content check.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });

        listView.setOnScrollListener(new AbsListView.OnScrollListener()
        {
            private int mLastVisibleItemCount;
            private int mTotalItemCount;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState)
            {
                // Reached the bottom and stopped scrolling: load the next page
                if (mLastVisibleItemCount == mTotalItemCount && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE)
                {
                    footerView.setVisibility(View.VISIBLE);
                    // Loading starts only while the footer reports state 0. In any other state,
                    // scrolling to the bottom again does not start a second load.
                    if (footerView.getLoadingState() == 0)
                    {
                        footerView.autoLoading();
                    }
                }

            }
            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
            {

                mLastVisibleItemCount = firstVisibleItem + visibleItemCount;
                this.mTotalItemCount = totalItemCount;
            }

        });

        footerView.setOnLoadMoreListener(new CommonFooterView.LoadMoreListener()
        {
            @Override
            public void loading()
            {
                // The check runs before page++, so an offline attempt does not skip a page.
                if (!AppUtils.networkFilter(mActivity))
                {
                    return;
                }
                isUpRefresh = true;
                // Incremented before the request so the query asks for the next page, for example
                // 1 becomes 2. The error paths decrement it again.
                page++;
                loadData();
            }
        });

        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick (final AdapterView<?> parent,final View view, final int position, long id)
            {
                // The footer row has position getCount() and has no adapter item, so long presses
                // on it are ignored.
                if (position >= oldYounyTimeFixedRecordAdapter.getCount())
                {
                    return false;
                }
                OldYoungPersonnelBean oldYoungPersonnelBean = oldYounyTimeFixedRecordAdapter.getItem(position);
                setDeleteDialog(oldYoungPersonnelBean,position);
                // Returns false in both branches, so the long press is never reported as consumed.
                return false;
            }
        });

        oldYounyTimeFixedRecordAdapter.setOnChildrenItemClickListener(new OldYounyTimeFixedRecordAdapter.OnChildrenItemClickListener() {

            @Override
            public void onChildrenItemClick(int position, View parentView, ViewGroup parent)
            {
                OldYoungPersonnelBean oldYoungPersonnelBean = oldYounyTimeFixedRecordAdapter.getItem(position);
                // The row index travels with the bean because the OldYoungTimeFixedEvent handler
                // below finds the row to update by the event's position.
                oldYoungPersonnelBean.setPosition(position);
                OldYoungTimeSettingActivity.start(getActivity(),oldYoungPersonnelBean);
            }
        });

    }

    private void setDeleteDialog(OldYoungPersonnelBean oldYoungPersonnelBean,int position)
    {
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
                    public void onClick(CommonDialog dialog)
                    {
                        // The dialog is dismissed before the request starts. The position captured
                        // at long-press time is the one removed when the server answers.
                        dialog.dismiss();
                        removePerson(oldYoungPersonnelBean,position);
                    }
                })
                .create();
    }
    private void loadPersonnelData()
    {
        try
        {
            // Each request filters by the stored resource and project ids, with enableCare=1 and
            // type=1, and pages with SIZE=20.
            String query = "?resourceId="+resourceId+"&projectId="+projectId+"&page="+page+"&pageSize="+SIZE+"&enableCare=1&type=1";

            BrcLog.i("236------>"+query);
            BrcLog.i("236------>isPullRefresh:"+isPullRefresh);
            BrcLog.i("236------>isUpRefresh:"+isUpRefresh);
            showLoading();

            // The request is tagged with this fragment, so it can be found by tag.
            OkHttpUtils.get("https://api.community.example/communitycenter/api/app/community/person/care/page" + query).tag(this)
                    .addInterceptor(CommonUtils.getInterceptor())
                    .headers(KEY_AUTHORIZATION,RequestDatas.getAuthorization())
                    .execute(new OkHttpJsonCallback()
                    {
                        @Override
                        public void onJsonError(boolean isFromCache,  Call call,  Response response, Exception e)
                        {
                            hideLoading();
                            // Undoes the page++ from load-more so a retry asks for the same page.
                            // A pull refresh leaves page at 1.
                            if (!isPullRefresh)
                            {
                                page--;
                            }
                            // Only one UI element is reset, chosen in order: the pull header, then
                            // the load-more footer, then the full error page for any other load.
                            if (isPullRefresh)
                            {
                                lvlayout.refreshComplete();
                            }
                            else if (isUpRefresh)
                            {
                                footerView.loadingError();
                            }
                            else
                            {
                                showCodeErrorPage();
                            }
                            // Both flags are cleared so the next request starts from a neutral
                            // state.
                            isUpRefresh = false;
                            isPullRefresh = false;
                            toast("加载失败！请检查网络后重试");
                        }

                        @Override
                        public void onJsonResponse(boolean isFromCache, JSONObject json,  Request request,  Response response)
                        {
                            try
                            {
                                hideLoading();
                                L.i("226--->"+ JSON.toJSONString(json));
                                // The header and footer are closed before the status is checked,
                                // so they stop spinning even on a non-200 reply.
                                if (isPullRefresh)
                                {
                                    lvlayout.refreshComplete();
                                }
                                if (isUpRefresh)
                                {
                                    footerView.loadingComplete();
                                }
                                hideLoadingPage();
                                if (json != null)
                                {
                                    // The status is compared as a string, so a numeric 200 in the
                                    // JSON also matches through optString.
                                    if ("200".equals(json.optString("status")))
                                    {
                                        JSONArray jsonArray = json.optJSONArray("data");
                                        if (jsonArray.length() > 0)
                                        {
                                            lvlayout.setVisibility(View.VISIBLE);
                                            tvHint.setVisibility(View.VISIBLE);

                                            ArrayList<OldYoungPersonnelBean> xaOldCareUserInfoBeans = (ArrayList<OldYoungPersonnelBean>) JSON.parseArray(jsonArray.toString(), OldYoungPersonnelBean.class);
                                            // A short page means the end of the data. For example,
                                            // 13 rows is fewer than 20, so the footer switches to
                                            // no-more-data and no further load is offered.
                                            if (jsonArray.length() < SIZE)
                                            {
                                                footerView.setVisibility(View.VISIBLE);
                                                footerView.noMoreData();
                                            }
                                            if (oldYounyTimeFixedRecordAdapter != null)
                                            {
                                                // A pull refresh replaces the rows and a load-more
                                                // appends them. When neither flag is set, the new
                                                // rows are not applied, although the adapter is
                                                // still notified.
                                                if (isPullRefresh)
                                                {
                                                    oldYounyTimeFixedRecordAdapter.setNewData(xaOldCareUserInfoBeans);
                                                }
                                                else if (isUpRefresh)
                                                {
                                                    oldYounyTimeFixedRecordAdapter.addData(xaOldCareUserInfoBeans);
                                                }
                                                oldYounyTimeFixedRecordAdapter.notifyDataSetChanged();
                                            }
                                        }
                                        else
                                        {
                                            // An empty page after load-more only marks the footer.
                                            // An empty first page hides the list and the hint and
                                            // shows a no-data toast.
                                            if (isUpRefresh)
                                            {
                                                footerView.noMoreData();
                                            }
                                            else if (page == 1)
                                            {
                                                toast(getString(R.string.hint_no_data));
                                                lvlayout.setVisibility(View.GONE);
                                                tvHint.setVisibility(View.GONE);
                                            }
                                        }
                                    }
                                    else
                                    {
                                        // A non-200 reply is handled like a network error for
                                        // paging: page steps back unless this was a pull refresh,
                                        // and a load-more shows the footer error.
                                        if (!isPullRefresh)
                                        {
                                            page--;
                                        }
                                        toast(json.optString("message"));
                                        if (isUpRefresh)
                                        {
                                            footerView.loadingError();
                                        }
                                    }
                                }
                            } catch (Exception e)
                            {
                                e.printStackTrace();
                                hideLoading();
                            }
                            isUpRefresh = false;
                            isPullRefresh = false;
                        }
                    });
        }
        catch (Exception e)
        {
            e.printStackTrace();
            hideLoading();
        }
    }

    /**
     * Sends a DELETE for a single person. On success it removes the row at the given position
     * locally instead of reloading the page.
     */
    public void removePerson(final OldYoungPersonnelBean oldCareUserInfoBean, final int position)
    {
        try
        {
            // The body holds a list with one entry that carries this person's personId and
            // projectId.
            final List<PersonCareDeleteRequest.Request> removeVisitorRequestList = new ArrayList<>();
            PersonCareDeleteRequest.Request removeVisitorRequest = new PersonCareDeleteRequest.Request();
            removeVisitorRequest.setPersonId(oldCareUserInfoBean.getPersonId());
            removeVisitorRequest.setProjectId(oldCareUserInfoBean.getProjectId());
            removeVisitorRequestList.add(removeVisitorRequest);
            NetAsynRequest request = null;
            NetCallback callback = new NetCallback()
            {
                @Override
                public void onResponse(com.alibaba.fastjson.JSONObject res)
                {
                    super.onResponse(res);
                    try
                    {
                        // The row is removed by the index captured when the dialog opened. An
                        // invalid index throws here, and the exception is caught and printed.
                        oldYounyTimeFixedRecordAdapter.getData().remove(position);
                        oldYounyTimeFixedRecordAdapter.notifyDataSetChanged();

                    } catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onFailure(Throwable e)
                {
                    super.onFailure(e);
                    // String.valueOf turns a null message into the text "null" instead of
                    // throwing.
                    toast(String.valueOf(e.getMessage()));
                }
            };
            NetErrorHandle netErrorHandle = new NetErrorHandle()
            {
                @Override
                public void commonHandler(String code, int statusCode)
                {
                    super.commonHandler(code, statusCode);
                }
            };
            NetModel model = new NetModel("https://api.community.example");
            request = new NetAsynRequest("/communitycenter/api/app/community/person/remove", "DELETE",callback, netErrorHandle)
            {
                @Override
                public com.alibaba.fastjson.JSONObject getBody()
                {
                    // Places the one-entry list under the key "request" in the inherited params
                    // object and returns that object as the body.
                    params.put("request",removeVisitorRequestList);
                    return params;
                }

                @Override
                public Header getHeader()
                {
                    Header header = new Header();
                    header.put(KEY_AUTHORIZATION,RequestDatas.getAuthorization());
                    return header;
                }
            };
            model.asyncRequestData(request);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusEvent(PersonAddSuccessEvent event)
    {
        // Only events with type 1 reload the list. This is the same type value the page query
        // sends. The reload restarts from page 1.
        if (event.type == 1) refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusEvent(OldYoungTimeFixedEvent event)
    {
        if (event != null )
        {
            // Copies the five schedule values into the row at the event's position and redraws it
            // without refetching. The position is the index stored on the bean when the row was
            // opened.
            oldYounyTimeFixedRecordAdapter.getData().get(event.getPosition()).setStartDate(event.getStartDate());
            oldYounyTimeFixedRecordAdapter.getData().get(event.getPosition()).setStartTime(event.getStartTime());
            oldYounyTimeFixedRecordAdapter.getData().get(event.getPosition()).setEndDate(event.getEndDate());
            oldYounyTimeFixedRecordAdapter.getData().get(event.getPosition()).setEndTime(event.getEndTime());
            oldYounyTimeFixedRecordAdapter.getData().get(event.getPosition()).setWeekly(event.getWeekly());
            oldYounyTimeFixedRecordAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void reLoading()
    {
        super.reLoading();
        // Goes through refreshData, so page is reset to 1 and a failure closes the header instead
        // of showing the error page again.
        refreshData();
    }
}
