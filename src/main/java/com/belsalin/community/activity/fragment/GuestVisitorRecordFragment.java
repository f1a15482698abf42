/*
 * Shows the signed-in account's QR-code visitor invitation records in a paged list, with
 * pull-to-refresh, scroll-to-bottom paging and long-press deletion. initContentView builds the
 * list, adapter and listeners. initData then reads the account and project from SpUtil and starts
 * the first load with no condition. loadVisitor appends each page to mList, the list handed to the
 * adapter, and shares page, total and isLoadingVisitor with the scroll listener to decide when the
 * next page is requested. A confirmed delete goes to removeVisitorRecord, which removes the row
 * locally once the server answers.
 */
package com.belsalin.community.activity.fragment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.alibaba.fastjson.JSON;
import com.belsalin.community.activity.GuestPassActivity;
import com.belsalin.community.activity.adapter.GuestInvitationRecordAdapter;
import com.belsalin.community.model.FaceRecordBean;
import com.belsalin.community.utils.CommonUtils;
import com.belsalin.iot.iot_library.adapter.GridSpacingItemDecoration;
import com.belsalin.iot.iot_library.util.DensityUtil;
import com.belsalin.iot.iot_library.util.RequestDatas;
import com.belsalin.iot.iot_library.util.StringUtils;
import com.belsalin.netlibrary.Header;
import com.belsalin.netlibrary.NetAsynRequest;
import com.belsalin.netlibrary.NetCallback;
import com.belsalin.netlibrary.NetErrorHandle;
import com.belsalin.netlibrary.NetModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.renvelor.brc.ui.boundhouse.fragment.BaseFragment;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.widget.CommonDialog;
import com.lzy.okhttputils.OkHttpUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class GuestVisitorRecordFragment extends BaseFragment{
    /**
     * Header name for the authorization value sent on both the list request and the delete
     * request.
     */
    private static final String KEY_AUTHORIZATION = "Authorization";
    private static final int SEE_VISITOR_CODE = 0x1112;
    private static final int ADD_VISITOR_CODE = 0x1111;
    private GuestInvitationRecordAdapter guestVisitorRecordAdapter;
    private RecyclerView listView;
    /**
     * Accumulated rows across pages. The adapter is built on this list, and setNewData receives it
     * again after each page.
     */
    private List<FaceRecordBean> mList;
    private ImageView emptyIv;
    private SwipeRefreshLayout visitorSRL;
    private SpUtil sp;
    private String loginPhone;
    /**
     * Page index sent as the page query parameter. It starts at the int default 0, and refreshData
     * also resets it to 0. The scroll listener increments it before a load, and onJsonError
     * decrements it after a failure.
     */
    public int page;
    private String projectId;
    /**
     * Page size sent as pageSize. For example, with total 30, pages of 20 and 10 rows make
     * mList.size() equal total, which stops further scroll loads.
     */
    private final int SIZE = 20;
    /**
     * Server-reported record count from the last response, compared with mList.size() in the
     * scroll listener.
     */
    private int total = 0;
    /**
     * True from the start of loadVisitor until a callback or the catch clears it, so repeated
     * bottom scrolls do not queue duplicate page requests.
     */
    private boolean isLoadingVisitor = false;

    public GuestVisitorRecordFragment() {

    }

    @Override
    public int getContentView() {
        return R.layout.frg_guest_invitationrecord;
    }

    @Override
    public void initContentView(View view) {
        // mList must exist before the adapter is constructed on it.
        mList = new ArrayList<>();
        listView = (RecyclerView) view.findViewById(R.id.lv_invitationrecord);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(layoutManager);
        listView.addItemDecoration(new GridSpacingItemDecoration(1, DensityUtil.dp2px(getActivity(), 1f), false));
        guestVisitorRecordAdapter = new GuestInvitationRecordAdapter(R.layout.item_guest_invitationrecord, mList);
        listView.setAdapter(guestVisitorRecordAdapter);
        emptyIv = (ImageView) view.findViewById(R.id.emptyIv);
        visitorSRL = (SwipeRefreshLayout) view.findViewById(R.id.visitorSRL);
        // Runs after the adapter, listView and visitorSRL are assigned, because the listeners use
        // all three.
        initListener();
    }

    @Override
    public void initData() {
        super.initData();
        sp = new SpUtil(AppContext.getInstance());
        loginPhone = sp.getStringValue("loginPhone");
        projectId = sp.getStringValue("projectId");
        // Unlike the face list, no fragment argument controls whether this first load happens.
        loadData();
    }

    public void loadData() {
        loadVisitor();
    }

    /**
     * Clears the rows and redraws before resetting the page, so the reload starts from an empty
     * list.
     */
    public void refreshData() {
        mList.clear();
        guestVisitorRecordAdapter.notifyDataSetChanged();
        page = 0;
        loadVisitor();
    }

    private void initListener() {
        guestVisitorRecordAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Reads the record from mList by adapter position and opens the pass screen with the
            // literal "QRCODE".
            FaceRecordBean faceRecordBean = mList.get(position);
            GuestPassActivity.start(mActivity, faceRecordBean,"QRCODE");
        });
        //recyleView上拉加载更多
        listView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                //canScrollVertically(1)表示是否能向下滚动，false表示已经滚动到底部
                if (!recyclerView.canScrollVertically(1)) {
                    // Loads the next page only when rows remain on the server and no load is in
                    // progress.
                    if (mList.size() < total && !isLoadingVisitor) {
                        //加载数据
                        page++;
                        loadVisitor();
                    }
                }
            }
        });
        visitorSRL.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        guestVisitorRecordAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Returning true marks the long press as handled.
                setDeleteDialog(position);
                return true;
            }
        });
    }

    /**
     * The confirm button deletes the record at the long-pressed position; the other button only
     * dismisses.
     */
    private void setDeleteDialog(int position) {
        new CommonDialog.noIconBuilder(getActivity()).setMessage("确认删除该记录？").setLeftButtonClickListener(
                new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(CommonDialog dialog) {
                        dialog.dismiss();
                    }
                }
        ).setRightButtonClickListener(
                new CommonDialog.OnDialogClickListener() {
                    @Override
                    public void onClick(CommonDialog dialog) {
                        List<Integer> ids = new ArrayList<>();
                        ids.add(mList.get(position).getId());
                        removeVisitorRecord(ids, position);
                        dialog.dismiss();
                    }
                }
        ).create();
    }

    //加载访客
    private void loadVisitor() {
        // Set before the request goes out, so the scroll listener waits for this page.
        isLoadingVisitor = true;
        // Called before every page load, including scroll loads. Success ends it with
        // hideLoadingPage; failure shows showCodeErrorPage instead.
        showBlankPagePage();
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("projectId", projectId + "");
            params.put("account", String.valueOf(loginPhone));
            params.put("page", String.valueOf(page));
            params.put("pageSize", String.valueOf(SIZE));
            // inviteType 2 is what makes this query differ from the face-record list, which sends
            // 1.
            params.put("inviteType", "2");
            String api = "https://api.community.example/communitycenter/api/app/community/invite";
            String getUrl = StringUtils.getAppendUrl(api, params);
            OkHttpUtils.get(getUrl)//
                    .tag(this)//
                    .headers(KEY_AUTHORIZATION, RequestDatas.getAuthorization())
                    .addInterceptor(CommonUtils.getInterceptor())
                    .execute(new OkHttpJsonCallback() {
                        @Override
                        public void onJsonError(boolean fromCache, Call call, Response response, Exception e) {
                            isLoadingVisitor = false;
                            // Undoes the scroll listener's page++, so the next bottom scroll
                            // retries the same page.
                            page--;
                            showCodeErrorPage();
                            visitorSRL.setRefreshing(false);
                            // Only this fragment's load failure also shows a toast.
                            toast("加载失败！请检查网络后重试");
                        }

                        @Override
                        public void onJsonResponse(boolean fromCache, JSONObject json, Request request, Response response) {
                            isLoadingVisitor = false;
                            try {
                                hideLoadingPage();
                                if (json != null) {
                                    // total is set before status is checked, so even a non-"200"
                                    // reply updates it. If total is absent, getInt throws, and the
                                    // catch skips the visibility and spinner updates.
                                    total = json.getInt("total");
                                    String status = json.optString("status");
                                    if ("200".equals(status)) {
                                        JSONArray jsonArray = json.optJSONArray("data");
                                        // A page with no rows leaves the adapter and earlier rows
                                        // unchanged.
                                        if (jsonArray.length() > 0) {
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject tempObject = (JSONObject) jsonArray.get(i);
                                                FaceRecordBean mFaceRecordBean = JSON.parseObject(String.valueOf(tempObject), FaceRecordBean.class);
                                                // Each element is converted back to text and parsed
                                                // by fastjson into a FaceRecordBean, then appended
                                                // after the earlier pages' rows.
                                                mList.add(mFaceRecordBean);
                                            }
                                            guestVisitorRecordAdapter.setNewData(mList);
                                        }
                                    }

                                }
                                // The empty image shows only when the whole accumulated list is
                                // empty.
                                if (mList.size() < 1) {
                                    listView.setVisibility(View.GONE);
                                    emptyIv.setVisibility(View.VISIBLE);
                                } else {
                                    listView.setVisibility(View.VISIBLE);
                                    emptyIv.setVisibility(View.GONE);
                                }
                                visitorSRL.setRefreshing(false);

                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                    });
        } catch (Exception e) {
            isLoadingVisitor = false;
            e.printStackTrace();
        }

    }

    /**
     * Issues the DELETE for ids and removes the row at position only after onResponse. Failure and
     * error-code paths only call hideLoadingPage.
     */
    private void removeVisitorRecord(List<Integer> ids, int position) {
        showBlankPagePage();
        try {
            NetCallback netCallback = new NetCallback() {
                @Override
                public void onResponse(com.alibaba.fastjson.JSONObject json) {
                    super.onResponse(json);
                    hideLoadingPage();
                    Log.e("", json.toJSONString());
                    // The long-press index is reused here. The row is dropped locally without a
                    // re-fetch, and total is left as it was.
                    mList.remove(position);
                    guestVisitorRecordAdapter.setNewData(mList);

                }

                @Override
                public void onFailure(Throwable e) {
                    super.onFailure(e);
                    hideLoadingPage();
                }
            };
            NetErrorHandle netErrorHandle = new NetErrorHandle() {

                @Override
                public void commonHandler(String message, final int code) {
                    super.commonHandler(message, code);
                    hideLoadingPage();
                }
            };
            NetModel netModel = new NetModel("https://api.community.example");
            netModel.asyncRequestData(new NetAsynRequest("/communitycenter/api/app/community/invite/deactivate", "DELETE", netCallback, netErrorHandle) {

                @Override
                public com.alibaba.fastjson.JSONObject getBody() {
                    // Sends the ids under "ids". setDeleteDialog always passes a list with one id.
                    params.put("ids", ids);
                    return params;
                }

                @Override
                public Header getHeader() {
                    Header header = new Header();
                    // Carries the same Authorization value as the GET for the list.
                    header.put(KEY_AUTHORIZATION, RequestDatas.getAuthorization());
                    return header;
                }

            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
