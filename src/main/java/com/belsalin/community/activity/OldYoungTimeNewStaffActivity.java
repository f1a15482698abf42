/*
 * Shows a paged, pull-to-refresh list of people who can be added under a given add type, lets the
 * user select rows, and then either posts all selected people in one request or passes one chosen
 * person on to a time-setting screen. initData reads the add type from the intent and the account,
 * project and resource ids from shared preferences, then starts the first load through the refresh
 * handler. A pull resets page to 1; scrolling to the end lets the footer raise page and load more.
 * The flags isPullRefresh and isUpRefresh record which path started a request, so the response
 * handler can close the right indicator and roll page back on failure. Selection lives in each
 * bean of the adapter's data, and the confirm button's text, style and enabled state follow the
 * number of selected beans.
 */
package com.belsalin.community.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.belsalin.community.activity.adapter.OldYoungTimeNewStaffAdapter;
import com.belsalin.community.event.PersonAddSuccessEvent;
import com.belsalin.community.model.OldYoungAddBean;
import com.belsalin.community.model.PersonCareAddRequest;
import com.belsalin.community.utils.CommonUtils;
import com.belsalin.iot.iot_library.util.RequestDatas;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.renvelor.brc.mvp.presenter.base.IPresenter;
import com.renvelor.brc.mvp.ui.activity.base.BaseActivity2;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.widget.CommonFooterView;
import com.renvelor.brc.widget.mainptr.ClassicPtrFrameLayout;
import com.renvelor.brc.widget.mainptr.PtrDefaultHandler;
import com.renvelor.brc.widget.mainptr.PtrFrameLayout;
import com.renvelor.brc.widget.mainptr.PtrHandler;
import com.galsatix.jiabaoproject.utils.L;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lzy.okhttputils.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

public class OldYoungTimeNewStaffActivity extends BaseActivity2 {//独居老人 独居青年--- 检查时段 --- 新增对象
    @BindView(R.id.lv_new_staff)
    ListView lvNewStaff;
    @BindView(R.id.lvlayout_newstaff)
    ClassicPtrFrameLayout lvlayout;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    private OldYoungTimeNewStaffAdapter oldYoungTimeNewStaffAdapter;
    private CommonFooterView footerView;
    /**
     * One-based page index sent to the server: refreshData sets it to 1, the footer's load-more
     * raises it before the request, and a failed load-more lowers it again.
     */
    public int page = 1;
    /**
     * Rows per page; a page with fewer rows than this means the end is reached, so it must match
     * the pageSize=20 literal in the query.
     */
    private final int SIZE = 20;
    /**
     * Mark which path started the current request; both are cleared once a response or error has
     * been handled.
     */
    private boolean isPullRefresh, isUpRefresh;
    private String projectId = "", resourceId = "";
    /**
     * An addType equal to this value means single selection leading to the time-setting screen;
     * any other value means multi-selection added directly.
     */
    private static final int ADDFIXEDTYPE = 1;

    private int addType;
    private SpUtil mSpUtil;
    private String account;
    /**
     * Set by setTimeFixedTime from the last clicked row and passed on by the confirm button in
     * single-selection mode.
     */
    private String personId;
    private String houseNumber;

    @BindView(R.id.lay_empty)
    LinearLayout layEmpty;

    /**
     * The addType extra is read back in initData, where a missing extra becomes 0 and so takes the
     * multi-selection branch.
     */
    public static void start(Context context, int addType) {
        Intent intent = new Intent(context, OldYoungTimeNewStaffActivity.class);
        intent.putExtra("addType", addType);
        context.startActivity(intent);
    }

    @OnClick(R.id.return_btn)
    public void onback(View view) {
        int id = view.getId();
        if (id == R.id.return_btn) {
            //返回
            onBackPressed();
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_oldyouny_time_new_staff;
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }

    @Override
    public void initView() {
        lvlayout.setResistance(1.7f);
        lvlayout.setRatioOfHeaderHeightToRefresh(1.2f);
        lvlayout.setDurationToClose(300);
        lvlayout.setDurationToCloseHeader(600);
        lvlayout.setPullToRefresh(false);
        lvlayout.setKeepHeaderWhenRefresh(true);
        //添加页脚
        footerView = new CommonFooterView(this);
        footerView.setBackgroundColor(getResources().getColor(R.color.grayF5));
        lvNewStaff.addFooterView(footerView);
    }

    @Override
    public void initData() {
        addType = getIntent().getIntExtra("addType", 0);
        mSpUtil = new SpUtil(AppContext.getInstance());
        account = mSpUtil.getStringValue("loginPhone");
        projectId = mSpUtil.getStringValue("projectId");
        resourceId = mSpUtil.getStringValue("resourceId");
        //数据
        oldYoungTimeNewStaffAdapter = new OldYoungTimeNewStaffAdapter();
        lvNewStaff.setAdapter(oldYoungTimeNewStaffAdapter);
        initListener();
        // Both modes start with the button disabled; only the label differs until a row is
        // selected.
        if (addType == ADDFIXEDTYPE) {
            tvSure.setText("下一步");
            tvSure.setEnabled(false);
        } else {
            tvSure.setText("确定添加");
            tvSure.setEnabled(false);
        }
        // Starts the first load through the refresh handler below rather than by calling
        // loadPersonnelData directly, so isPullRefresh is set for the first response.
        lvlayout.autoRefresh();
    }

    @Override
    public void refreshData() {
        // Page 1 makes the response handler replace the adapter's data instead of appending.
        page = 1;
        loadPersonnelData();
    }

    private void initListener() {
        //ptrLayout
        lvlayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // Without network the refresh indicator is closed at once and no request is sent.
                if (!AppUtils.networkFilter(OldYoungTimeNewStaffActivity.this)) {
                    lvlayout.refreshComplete();
                    return;
                }
                // Resets the footer so that load-more can fire again after an earlier no-more-data
                // state.
                footerView.reset();//重置
                isPullRefresh = true;
                refreshData();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Allows a pull only when the list content can be pulled down, that is when it is
                // scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        //添加滚动监听
        lvNewStaff.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int mLastVisibleItemCount;//当前listview最后一个可见item
            private int mTotalItemCount;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The end is reached when first visible plus visible count equals the total, which
                // includes the footer; for example first 15, 6 visible, total 21 gives 21 == 21.
                // autoLoading is started only while the footer reports state 0, so idle events in
                // any other state do not start a second request.
                if (mLastVisibleItemCount == mTotalItemCount && scrollState == SCROLL_STATE_IDLE) {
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
        //底部加载更多
        footerView.setOnLoadMoreListener(new CommonFooterView.LoadMoreListener() {
            @Override
            public void loading() {
                // Without network the method returns before changing page, so no rollback is
                // needed.
                if (!AppUtils.networkFilter(OldYoungTimeNewStaffActivity.this)) {
                    return;
                }
                isUpRefresh = true;
                // Page is raised before the request; both error paths in the response handler
                // lower it again when isUpRefresh is set.
                page++;
                loadData();
            }
        });

        tvSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Single-selection mode uses the personId and houseNumber saved by the last row
                // click; the button is enabled only while one row is selected.
                if (addType == ADDFIXEDTYPE) {
                    OldYoungTimeSettingActivity.start(OldYoungTimeNewStaffActivity.this, personId, houseNumber);
                } else {
                    //遍历集合adapter.getData()，将选中的项的id拿出来，调接口一次性新增
                    ArrayList<OldYoungAddBean> selectAddList = new ArrayList<>();
                    ArrayList<OldYoungAddBean> data = oldYoungTimeNewStaffAdapter.getData();
                    for (int i = 0; i < data.size(); i++) {
                        if (data.get(i).getSelectState()) {
                            selectAddList.add(data.get(i));
                        }
                    }
                    personAdd(selectAddList);
                }
            }
        });

        lvNewStaff.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (addType == ADDFIXEDTYPE) {
                    // The click mode follows addType: one row at a time for the fixed type,
                    // toggling any number of rows otherwise.
                    setTimeFixedTime(position);
                } else {
                    setAddAllTime(position);
                }
            }
        });
    }

    /**
     * Toggles the clicked row, recounts all selected rows and sets the button from the count; for
     * example three selected rows give the label with 3 and an enabled blue button, zero rows give
     * the plain label and a disabled gray button.
     */
    public void setAddAllTime(int position) {
        if (oldYoungTimeNewStaffAdapter.getData().get(position).getSelectState()) {
            oldYoungTimeNewStaffAdapter.getData().get(position).setSelectState(false);
        } else {
            oldYoungTimeNewStaffAdapter.getData().get(position).setSelectState(true);
        }
        oldYoungTimeNewStaffAdapter.notifyDataSetChanged();
        int count = 0;
        for (int o = 0; o < oldYoungTimeNewStaffAdapter.getData().size(); o++) {
            if (oldYoungTimeNewStaffAdapter.getData().get(o).getSelectState()) {
                count++;
            }
        }
        if (count != 0) {
            tvSure.setText("确定添加(已选择" + count + "人)");
            tvSure.setBackgroundResource(R.drawable.common_blue_round_button);
            tvSure.setTextColor(getResources().getColor(R.color.white));
            tvSure.setEnabled(true);
        } else {
            tvSure.setText("确定添加");
            tvSure.setBackgroundResource(R.drawable.common_unenable_round_button);
            tvSure.setTextColor(getResources().getColor(R.color.deviceadd_main_text_333333));
            tvSure.setEnabled(false);
        }
    }

    /**
     * Keeps at most one row selected: every other row is cleared and the clicked row is toggled,
     * so clicking the selected row again leaves none selected.
     */
    public void setTimeFixedTime(int position) {
        for (int i = 0; i < oldYoungTimeNewStaffAdapter.getData().size(); i++) {
            if (position != i) {
                oldYoungTimeNewStaffAdapter.getData().get(i).setSelectState(false);
            } else {
                if (oldYoungTimeNewStaffAdapter.getData().get(position).getSelectState()) {
                    oldYoungTimeNewStaffAdapter.getData().get(i).setSelectState(false);
                } else {
                    oldYoungTimeNewStaffAdapter.getData().get(position).setSelectState(true);
                }
            }
        }
        // These are taken from the clicked row even when it was just deselected; in that case the
        // count below is 0 and the button is disabled.
        personId = oldYoungTimeNewStaffAdapter.getData().get(position).getPersonId();
        houseNumber = oldYoungTimeNewStaffAdapter.getData().get(position).getHouseNumber();
        oldYoungTimeNewStaffAdapter.notifyDataSetChanged();
        int count = 0;
        for (int o = 0; o < oldYoungTimeNewStaffAdapter.getData().size(); o++) {
            if (oldYoungTimeNewStaffAdapter.getData().get(o).getSelectState()) {
                count++;
            }
        }
        // Here the count can only be 0 or 1; the label stays the same and only style and enabled
        // state change.
        if (count != 0) {
            tvSure.setText("下一步");
            tvSure.setBackgroundResource(R.drawable.common_blue_round_button);
            tvSure.setTextColor(getResources().getColor(R.color.white));
            tvSure.setEnabled(true);
        } else {
            tvSure.setText("下一步");
            tvSure.setBackgroundResource(R.drawable.common_unenable_round_button);
            tvSure.setTextColor(getResources().getColor(R.color.deviceadd_main_text_333333));
            tvSure.setEnabled(false);
        }
    }

    @Override
    public void loadData() {
        loadPersonnelData();
    }

    //分页获取可添加的人员
    private void loadPersonnelData() {
        try {
            // Requests one page for the current project and resource; type carries addType and
            // pageSize is fixed at 20 to match SIZE.
            String partUrl = "?resourceId=" + resourceId + "&projectId=" + projectId
                    + "&page=" + page + "&pageSize=20&enableCare=1&type=" + addType + "&personType=11";
            // Each callback path below calls hideLoading to pair with this call.
            showLoading();
            OkHttpUtils.get("https://api.community.example/communitycenter/api/app/community/person/house/page" + partUrl)
                    .tag(this)
                    .headers("Authorization", RequestDatas.getAuthorization())
                    .addInterceptor(CommonUtils.getInterceptor())
                    .execute(new OkHttpJsonCallback() {
                        @Override
                        public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                            hideLoading();
                            if (isUpRefresh) {
                                page--;
                            }
                            if (isPullRefresh) {
                                lvlayout.refreshComplete();
                            } else if (isUpRefresh) {
                                footerView.loadingError();
                            } else {
                                showCodeErrorPage();
                            }
                            isUpRefresh = false;
                            isPullRefresh = false;
                            toast("加载失败！请检查网络后重试");
                        }

                        @Override
                        public void onJsonResponse(boolean isFromCache, JSONObject jsonObject, Request request, Response response) {
                            try {
                                hideLoading();
                                L.i("226--->" + JSON.toJSONString(jsonObject));
                                // A pull refresh replaces the data, and with it every selection,
                                // so the button is reset to its disabled state.
                                if (isPullRefresh) {
                                    lvlayout.refreshComplete();
                                    setBtuSureState();
                                }
                                if (isUpRefresh) {
                                    footerView.loadingComplete();
                                }
                                hideLoadingPage();
                                if (jsonObject != null) {
                                    if ("200".equals(jsonObject.optString("status"))) {
                                        JSONArray dataArray = jsonObject.optJSONArray("data");
                                        if (dataArray.length() > 0) {
                                            lvlayout.setVisibility(View.VISIBLE);
                                            tvSure.setVisibility(View.VISIBLE);
                                            layEmpty.setVisibility(View.GONE);

                                            ArrayList<OldYoungAddBean> oldYoungAddBeans = (ArrayList<OldYoungAddBean>) JSON.parseArray(dataArray.toString(), OldYoungAddBean.class);
                                            // A short page ends paging; for example 7 rows on page
                                            // 2 show no more data, while exactly 20 rows leave
                                            // load-more active, and an empty next page then
                                            // reaches the no-more-data branch below.
                                            if (dataArray.length() < SIZE) {
                                                footerView.setVisibility(View.VISIBLE);
                                                footerView.noMoreData();
                                            }
                                            if (oldYoungTimeNewStaffAdapter != null) {
                                                // Page 1 replaces the list and later pages are
                                                // appended, so the page value must be correct when
                                                // the response arrives.
                                                if (page == 1) {
                                                    oldYoungTimeNewStaffAdapter.setNewData(oldYoungAddBeans);
                                                } else {
                                                    oldYoungTimeNewStaffAdapter.addData(oldYoungAddBeans);
                                                }
                                                oldYoungTimeNewStaffAdapter.notifyDataSetChanged();
                                            }
                                        } else {
                                            // An empty load-more page only ends paging; an empty
                                            // first page hides the list and the button and shows
                                            // the empty layout.
                                            if (isUpRefresh) {
                                                footerView.noMoreData();
                                            } else {
                                                if (page == 1) {
                                                    layEmpty.setVisibility(View.VISIBLE);
                                                    tvSure.setVisibility(View.GONE);
                                                    lvlayout.setVisibility(View.GONE);
                                                }
                                            }
                                        }
                                    } else {
                                        // A non-200 status is handled like a network error for
                                        // load-more: page is rolled back and the footer shows an
                                        // error, and the server's message is shown as a toast.
                                        if (isUpRefresh) {
                                            page--;
                                        }
                                        toast(jsonObject.optString("message"));
                                        if (isUpRefresh) {
                                            footerView.loadingError();
                                        }
                                    }
                                }
                                // Flags are cleared only after every branch has used them, since
                                // several branches test them.
                                isUpRefresh = false;
                                isPullRefresh = false;
                            } catch (Exception e) {
                                e.printStackTrace();
                                hideLoading();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            hideLoading();
        }
    }

    //确定添加按钮状态改变
    public void setBtuSureState() {
        if (addType == ADDFIXEDTYPE) {
            tvSure.setText("下一步");
            tvSure.setBackgroundResource(R.drawable.common_unenable_round_button);
            tvSure.setTextColor(getResources().getColor(R.color.deviceadd_main_text_333333));
            tvSure.setEnabled(false);
        } else {
            tvSure.setText("确定添加");
            tvSure.setBackgroundResource(R.drawable.common_unenable_round_button);
            tvSure.setTextColor(getResources().getColor(R.color.deviceadd_main_text_333333));
            tvSure.setEnabled(false);
        }
    }

    /**
     * Builds one request entry per selected bean, combining the bean's person id and house number
     * with the account, project and resource ids read in initData, the current addType and
     * enableCare 1; an empty list yields a request with an empty list.
     */
    public PersonCareAddRequest getPersonAddParam(ArrayList<OldYoungAddBean> oldYoungAddBeans) {
        int size = oldYoungAddBeans.size();
        PersonCareAddRequest request = new PersonCareAddRequest();
        List<PersonCareAddRequest.Request> personAddParams = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            PersonCareAddRequest.Request oldYoungProfileInfo = new PersonCareAddRequest.Request();
            oldYoungProfileInfo.setAccount(account);
            oldYoungProfileInfo.setEnableCare(1);
            oldYoungProfileInfo.setHouseNumber(oldYoungAddBeans.get(i).getHouseNumber());
            oldYoungProfileInfo.setPersonId(oldYoungAddBeans.get(i).getPersonId());
            oldYoungProfileInfo.setProjectId(projectId);
            oldYoungProfileInfo.setResourceId(resourceId);
            oldYoungProfileInfo.setType(addType);
            personAddParams.add(oldYoungProfileInfo);
        }
        request.setRequest(personAddParams);
        return request;
    }

    //一次性添加选中的人员
    private void personAdd(ArrayList<OldYoungAddBean> oldYoungAddBeans) {
        try {
            String json = JSON.toJSONString(getPersonAddParam(oldYoungAddBeans));
            Log.i("tag", "374---->" + json);
            // The add request uses the other OkHttpUtils client, which can send the serialized
            // object as a raw JSON body.
            com.zhy.http.okhttp.OkHttpUtils.postString()
                    .url("https://api.community.example/communitycenter/api/app/community/person/add")
                    .content(json)
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .addHeader("Authorization", RequestDatas.getAuthorization())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            toast("添加失败！请检查网络后重试");
                        }

                        @Override
                        public void onResponse(String jsonResult, int id) {
                            Log.i("tag", "383---->" + jsonResult);
                            // An empty response body produces no toast and leaves the screen open.
                            if (!TextUtils.isEmpty(jsonResult)) {
                                try {
                                    String status = new JSONObject(jsonResult).getString("status");
                                    // On status "200" the event carries addType so subscribers can
                                    // tell which kind of person was added, and the screen then
                                    // closes.
                                    if ("200".equals(status)) {
                                        toast("添加成功");
                                        EventBus.getDefault().post(new PersonAddSuccessEvent(addType));
                                        finish();
                                    } else {
                                        toast("添加失败");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    toast("添加失败");
                                }
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes this screen when a success event of the fixed type arrives; events of other types are
     * ignored here, because personAdd already finishes the screen itself after posting them.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusEvent(PersonAddSuccessEvent personAddSuccessEvent) {
        if (personAddSuccessEvent.type == ADDFIXEDTYPE) {
            finish();
        }
    }
}
