/*
 * Shows the paged list of the user's past guest invitations, fetched from a remote endpoint, with
 * pull-to-refresh and load-more from the base activity. refreshData posts a JSON query built from
 * the base class's page index and page size plus the "type" extra. The response either replaces
 * the list (pull refresh) or appends to it (load more). The detail screen is opened for a tapped
 * entry, and an entry edited there is swapped back into place when that screen returns. The prompt
 * view also restarts loading through refreshNessaryData.
 */
package com.galsatix.jiabaoproject.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renvelor.brc.R;
import com.galsatix.jiabaoproject.Common.IViewProvider;
import com.galsatix.jiabaoproject.Common.RefreshNessaryDataInterface;
import com.galsatix.jiabaoproject.adapter.GuestHistoryListViewProvider;
import com.galsatix.jiabaoproject.adapter.MiltilViewListAdapter;
import com.galsatix.jiabaoproject.base.BaseJSLifeListPullRefreshActivity;
import com.galsatix.jiabaoproject.bean.GuestInfo;
import com.galsatix.jiabaoproject.bean.GuestInviteInfo;
import com.galsatix.jiabaoproject.protocol.OkHttpJsonCallback;
import com.galsatix.jiabaoproject.utils.GuestInviteParamUtils;
import com.galsatix.jiabaoproject.utils.L;
import com.galsatix.jiabaoproject.utils.ListUtils;
import com.galsatix.jiabaoproject.utils.String2BeanUtils;
import com.galsatix.jiabaoproject.utils.T;
import com.lzy.okhttputils.OkHttpUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * 邀请记录列表
 */
public class HistoryListActivity extends BaseJSLifeListPullRefreshActivity implements RefreshNessaryDataInterface {
    /**
     * Invitation category from the "type" extra, -1 if absent; it is passed unchanged into every
     * history query.
     */
    private int mType;

    private ListView mListView;
    /**
     * The list is shared by the adapter (as both data and value) and by the click handler, so it
     * must be mutated in place and followed by notifyDataSetChanged rather than replaced.
     */
    private ArrayList<GuestInviteInfo> mGuestHistoryList;
    private ArrayList<GuestInfo> mGuestInfoList;
    private MiltilViewListAdapter<Bundle, ArrayList<GuestInviteInfo>> mHistoryAdapter;
    /**
     * Optional marker passed through untouched to GuestDetailActivity.
     */
    private String tag;

    /**
     * Used both as the request code when opening the detail screen and as the result code checked
     * in onActivityResult.
     */
    private final int RESULT_REFRESH = 10;
    private View mVerticalLine;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setCustomView(R.layout.activity_guest_history);
        setCustomTitle("邀请记录");
        setMoreHide();
        // This activity is registered as the RefreshNessaryDataInterface for the prompt view,
        // which is how refreshNessaryData below gets invoked.
        setIsOpenPromptView(true,true,this,"没有邀请记录");
        mListView = (ListView) findViewById(R.id.content_view);
        mVerticalLine = findViewById(R.id.vertical_line);
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        mType = getIntent().getIntExtra("type", -1);
        tag = getIntent().getStringExtra("tag");
        mGuestHistoryList = new ArrayList<>();
        mGuestInfoList = new ArrayList<>();
        // Hides the empty prompt until the first response decides whether the list is empty.
        setEmptyVisiable(false);
        ArrayList<Class<? extends IViewProvider<Bundle, ArrayList<GuestInviteInfo>>>> providers = new ArrayList<Class<? extends IViewProvider<Bundle, ArrayList<GuestInviteInfo>>>>();
        providers.add(GuestHistoryListViewProvider.class);
        mHistoryAdapter = new MiltilViewListAdapter<Bundle, ArrayList<GuestInviteInfo>>(mContext, mGuestHistoryList, providers, 0);
        mHistoryAdapter.setValue(mGuestHistoryList);
        mListView.setAdapter(mHistoryAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(HistoryListActivity.this, GuestDetailActivity.class);
                intent.putExtra("position", position);
                intent.putExtra("tag", tag);
                // The position is sent along so the detail screen can return it, and
                // onActivityResult then knows which entry to replace.
                intent.putExtra("GUEST_INVITE_INFO", (Serializable) mGuestHistoryList.get(position));
                startActivityForResult(intent, RESULT_REFRESH);
            }
        });
        // The loading dialog shown here is dismissed in both the error and the success callback.
        showDefaultLoadingDialog();
        refresh();
    }

    private void doHistoryPost() {
        // mPageIndex and mPageSize come from the pull-refresh base class, so each call requests
        // the page that the base class currently points at.
        String param = GuestInviteParamUtils.HistoryGuestInviteParam(mPageIndex, mPageSize, mType);
        L.d("ccc", " history_param = " + param);
        L.d("ccc", " history_URL = http://203.0.113.10:30001/jcp/visitors/invite/history");
        OkHttpUtils.post("http://203.0.113.10:30001/jcp/visitors/invite/history")
                .tag(this)
                .postJson(param)
                .execute(new OkHttpJsonCallback() {

                    @Override
                    public void onJsonError(boolean isFromCache, Call call, Response response,
                                            Exception e) {
                        dismissLoadingDialog();
                        if (response != null) {
                            L.d("ccc", "查询失败 = " + response.toString());
                        }
                        // On failure the error view replaces the list, and
                        // refreshPullLayout(false) reports the failed load to the pull layout.
                        setErrorVisiable(true);
                        mVerticalLine.setVisibility(View.GONE);
                        refreshPullLayout(false);
                        L.d("ccc", "查询失败 = mPageIndex = " + mPageIndex);
                    }

                    @Override
                    public void onJsonResponse(boolean isFromCache, JSONObject object,
                                               Request request, Response response) {

                        dismissLoadingDialog();
                        if (response != null) {
                            L.d("ccc", "查询成功 response = " + response.toString());
                        }
                        if (object != null) {
                            L.d("ccc", "查询成功 object = " + object.toString());
                        }
                        T.showShort(mContext, "查询成功");
                        List<GuestInviteInfo> newList = new ArrayList<GuestInviteInfo>();
                        // Parses the whole JSON object into GuestInviteInfo items; the copy into
                        // newList lets the empty check treat the parsed result uniformly.
                        newList.addAll(String2BeanUtils.Json2HistoryGuestInviteInfo(object.toString()));
                        if (ListUtils.isEmpty(newList)) {
                            // An empty page on pull refresh means the user has no invitations at
                            // all, so the empty view is shown; an empty page on load more only
                            // means the end was reached, and the existing rows stay.
                            if(mIsPullRefresh){
                                L.d("ccc", "是下拉刷新 = ");
                                T.showLong(mContext, "你还没有邀请过客人哦");
                                setEmptyVisiable(true);
                                mVerticalLine.setVisibility(View.GONE);
                            }else{
                                L.d("ccc", "不是下拉刷新 = ");
                                T.showShort(mContext, "已经没有更多记录可以加载了");
                                mVerticalLine.setVisibility(View.VISIBLE);
                            }
                        } else {
                            L.d("ccc", "查询成功  mGuestHistoryList.size() = " + mGuestHistoryList.size());
                            // Pull refresh discards the old rows, so page one replaces everything;
                            // load more appends, so with 10 rows shown and a 10-row page the list
                            // grows to 20.
                            if(mIsPullRefresh){
                                L.d("ccc", "是下拉刷新 = ");
                                mGuestHistoryList.clear();
                                mGuestHistoryList.addAll(newList);
                            }else{
                                mGuestHistoryList.addAll(newList);
                                L.d("ccc", "不是下拉刷新 = ");
                            }
                            setContentVisiable(true);
                            mVerticalLine.setVisibility(View.VISIBLE);
                            mHistoryAdapter.notifyDataSetChanged();
                        }
                        // Called with true on every successful response, empty or not, so the pull
                        // layout always leaves its loading state.
                        refreshPullLayout(true);
                    }

                });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Dispatch is on resultCode, not requestCode, so any launched screen that finishes with
        // result code 10 triggers this replacement.
        switch (resultCode) {
            case RESULT_REFRESH:
                int position = data.getIntExtra("position", -1);
                GuestInviteInfo guestInviteInfo = (GuestInviteInfo) data.getSerializableExtra("GUEST_INVITE_INFO");
                // Guards the -1 default and stale positions, for example when the list was
                // refreshed and shortened while the detail screen was open.
                if (position < 0 || position >= mGuestHistoryList.size()) {
                    return;
                }
                // Remove followed by add at the same index replaces the entry in place and keeps
                // the order of the other rows.
                mGuestHistoryList.remove(position);
                mGuestHistoryList.add(position, guestInviteInfo);
                mHistoryAdapter.notifyDataSetChanged();
                break;

        }
    }


    /**
     * Reloads from the start through refresh(), the same path used by initData.
     */
    @Override
    public void refreshNessaryData() {
        refresh();
    }

    /**
     * The base class's hook for loading data; every load, first page or later, goes through
     * doHistoryPost.
     */
    @Override
    protected void refreshData() {
        doHistoryPost();
    }
}
