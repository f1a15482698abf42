/*
 * Shows the signed-in account's face-code invitation records in a paged list, with
 * pull-to-refresh, scroll-to-bottom paging and long-press deletion. initContentView builds the
 * RecyclerView, adapter and listeners. initData then reads the account and project from SpUtil and
 * starts the first load only when the newInstance argument allows it. loadFace appends each page
 * to mList, the list handed to the adapter, and shares facePage, total and isLoadingFace with the
 * scroll listener to decide when another page is fetched. A confirmed delete goes to
 * removeVisitorRecord, which drops the row locally once the server answers.
 */
package com.belsalin.community.activity.fragment;

import android.os.Bundle;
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

public class GuestFaceRecordFragment extends BaseFragment {
    /**
     * Header name under which RequestDatas.getAuthorization() is sent, on both the list GET and
     * the DELETE request.
     */
    private static final String KEY_AUTHORIZATION = "Authorization";
    private GuestInvitationRecordAdapter guestInvitationRecordAdapter;
    private RecyclerView listView;
    /**
     * Row data for the adapter. Each page is appended here, and this same list object is passed to
     * the adapter's constructor and to setNewData.
     */
    private ArrayList<FaceRecordBean> mList;
    private ImageView emptyIv;
    private SwipeRefreshLayout visitorSRL;
    private String loginPhone;
    private SpUtil mSpUtil;
    /**
     * One-based page index sent as the page query parameter. The scroll listener increments it
     * before loading, and onJsonError decrements it after a failed load.
     */
    public int facePage = 1;
    private String projectId;
    private boolean isSupportGuest;
    /**
     * Page size sent as pageSize. For example, with total 45, pages 1, 2 and 3 bring mList to 20,
     * 40 and 45 rows; after that mList.size() < total is false and scroll paging stops.
     */
    private final int SIZE = 20;
    private int currentTotal = 0;
    /**
     * Record count the server reported in the last response, compared with mList.size() to decide
     * whether more pages exist.
     */
    private int total = 0;
    /**
     * Set at the start of loadFace and cleared in both callbacks and in the catch, so repeated
     * onScrolled calls at the bottom do not start another request while one is pending.
     */
    private boolean isLoadingFace = false;

    public GuestFaceRecordFragment() {

    }

    /**
     * Use this instead of the constructor, because initData reads the isSupportGuest flag back
     * from getArguments().
     */
    public static GuestFaceRecordFragment newInstance(boolean isSupportGuest) {
        GuestFaceRecordFragment guestFaceRecordFragment = new GuestFaceRecordFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSupportGuest", isSupportGuest);
        guestFaceRecordFragment.setArguments(bundle);
        return guestFaceRecordFragment;
    }

    @Override
    public int getContentView() {
        return R.layout.frg_guest_invitationrecord;
    }

    @Override
    public void initContentView(View view) {
        // mList must exist before the adapter is built on top of it below.
        mList = new ArrayList<>();
        listView = (RecyclerView) view.findViewById(R.id.lv_invitationrecord);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        listView.setLayoutManager(layoutManager);
        // Adds a GridSpacingItemDecoration whose spacing is 1dp converted to pixels for the screen
        // density.
        listView.addItemDecoration(new GridSpacingItemDecoration(1, DensityUtil.dp2px(getActivity(), 1f), false));
        guestInvitationRecordAdapter = new GuestInvitationRecordAdapter(R.layout.item_guest_invitationrecord, mList);
        listView.setAdapter(guestInvitationRecordAdapter);
        emptyIv = (ImageView) view.findViewById(R.id.emptyIv);
        visitorSRL = (SwipeRefreshLayout) view.findViewById(R.id.visitorSRL);
        // The listeners use the adapter, listView and visitorSRL, so this call comes after all
        // three are set up.
        initListener();
    }

    @Override
    public void initData() {
        super.initData();
        // If either stored value is null, the query later turns it into the text "null", through
        // projectId + "" and String.valueOf.
        mSpUtil = new SpUtil(AppContext.getInstance());
        loginPhone = mSpUtil.getStringValue("loginPhone");
        projectId = mSpUtil.getStringValue("projectId");
        Bundle bundle = getArguments();
        isSupportGuest = bundle.getBoolean("isSupportGuest");
        // When guests are not supported, no request is sent and only the empty image is shown.
        // Otherwise the empty image stays hidden until loadFace finds mList empty.
        if (isSupportGuest) {
            emptyIv.setVisibility(View.GONE);
            emptyIv.setImageResource(R.drawable.invitationrecord_frg_bg);
            loadData();
        } else {
            listView.setVisibility(View.GONE);
            emptyIv.setVisibility(View.VISIBLE);
            emptyIv.setImageResource(R.drawable.icon_accesscontrol_record_empty);
        }
    }


    public void loadData() {
        loadFace();
    }

    /**
     * Pull-to-refresh entry. It empties the list and redraws before going back to page 1, so old
     * rows are not mixed with the reloaded first page.
     */
    public void refreshData() {
        mList.clear();
        guestInvitationRecordAdapter.notifyDataSetChanged();
        facePage = 1;
        loadFace();
    }

    private void initListener() {
        // Opens the pass screen for the tapped record, taken from the adapter, and passes the
        // literal "FACECODE".
        guestInvitationRecordAdapter.setOnItemClickListener((adapter, view, position) -> {
            FaceRecordBean faceRecordBean = guestInvitationRecordAdapter.getItem(position);
            GuestPassActivity.start(mActivity, faceRecordBean,"FACECODE");
        });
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
                    // More pages exist only while fewer rows are loaded than total. The flag stops
                    // a second request while one is still running.
                    if (mList.size() < total && !isLoadingFace) {
                        //加载数据
                        facePage++;
                        loadFace();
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
        guestInvitationRecordAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                // Returning true marks the long press as handled.
                setDeleteDialog(position);
                return true;
            }
        });
    }

    /**
     * Builds the confirmation dialog. The right button sends the delete for the record at
     * position; the left one only dismisses. position is captured at the long press and reused
     * when the server answers.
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

    /*
    加载人脸访客邀请记录
     */
    private void loadFace() {
        // Marked busy before the request is built, so the scroll listener cannot ask for the next
        // page while this one is pending.
        isLoadingFace = true;
        try {
            Map<String, String> params = new HashMap<String, String>();
            params.put("projectId", projectId + "");
            params.put("account", String.valueOf(loginPhone));
            params.put("page", String.valueOf(facePage));
            params.put("pageSize", String.valueOf(SIZE));
            // inviteType 1 separates this list's query from the visitor fragment's, which sends 2
            // with the same parameter names.
            params.put("inviteType", "1");
            String api = "https://api.community.example/communitycenter/api/app/community/invite";
            // StringUtils.getAppendUrl adds params to the API path as the GET query string.
            String getUrl = StringUtils.getAppendUrl(api, params);
            OkHttpUtils.get(getUrl)//
                    .tag(this)//
                    .headers(KEY_AUTHORIZATION, RequestDatas.getAuthorization())
                    .addInterceptor(CommonUtils.getInterceptor())
                    .execute(new OkHttpJsonCallback() {
                        @Override
                        public void onJsonError(boolean fromCache, Call call, Response response, Exception e) {
                            isLoadingFace = false;
                            // Undoes the scroll listener's increment, so the next scroll to the
                            // bottom asks for the same page again.
                            facePage--;
                            showCodeErrorPage();
                            // Stops the pull-to-refresh spinner, whether the failed load came from
                            // a refresh or from scrolling.
                            visitorSRL.setRefreshing(false);
                        }

                        @Override
                        public void onJsonResponse(boolean fromCache, JSONObject json, Request request, Response response) {
                            isLoadingFace = false;
                            try {
                                hideLoadingPage();
                                if (json != null) {
                                    // total is read before the status check, so it updates even
                                    // when status is not "200". If total is missing, getInt
                                    // throws, and the catch below skips the visibility and spinner
                                    // updates.
                                    total = json.getInt("total");
                                    String status = json.optString("status");
                                    if ("200".equals(status)) {
                                        JSONArray jsonArray = json.optJSONArray("data");
                                        // An empty page leaves the adapter untouched, so rows from
                                        // earlier pages stay on screen.
                                        if (jsonArray.length() > 0) {
                                            for (int i = 0; i < jsonArray.length(); i++) {
                                                JSONObject tempObject = (JSONObject) jsonArray.get(i);
                                                FaceRecordBean mFaceRecordBean = JSON.parseObject(String.valueOf(tempObject), FaceRecordBean.class);
                                                // Each element is turned back into text with
                                                // String.valueOf, parsed by fastjson into a
                                                // FaceRecordBean and appended after the earlier
                                                // pages' rows.
                                                mList.add(mFaceRecordBean);
                                            }
                                            guestInvitationRecordAdapter.setNewData(mList);
                                        }
                                    }

                                }
                                // Visibility follows the whole accumulated list, not just the page
                                // that just arrived.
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
            isLoadingFace = false;
            e.printStackTrace();
        }

    }

    /**
     * Sends a DELETE for the given ids. The row at position is removed from mList only in
     * onResponse; failures and error codes only call hideLoadingPage.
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
                    // position is the index from the long press. The row is removed locally
                    // without a re-fetch, so total keeps its old value.
                    mList.remove(position);
                    guestInvitationRecordAdapter.setNewData(mList);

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
                    // The ids list is put in the body under "ids". Here it holds the single id
                    // added in setDeleteDialog.
                    params.put("ids", ids);
                    return params;
                }

                @Override
                public Header getHeader() {
                    // Carries the same Authorization value as the list request.
                    Header header = new Header();
                    header.put(KEY_AUTHORIZATION, RequestDatas.getAuthorization());
                    return header;
                }

            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
