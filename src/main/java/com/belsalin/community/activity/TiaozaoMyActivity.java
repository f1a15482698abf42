/*
 * Shows one of three lists of the user's second-hand goods (published, sold or followed), chosen
 * by the integer "tiaozao_tag" intent extra, in a RecyclerView with a load-more footer. initData
 * picks the endpoint URL from the tag and calls getMyData at offset 0. Tapping the footer asks for
 * the next page, starting at the number of items already fetched. getMyData adds the parsed
 * GoodsInfo to getmTiaozaoLists, stamps each with an item type and rebuilds the adapter's list
 * mTiaozaoLists. Row buttons call the mark-sold, unfollow or delete endpoints; on success they
 * post a TiaozaoFragmentRefreshEvent, and eventBusEvent reloads from offset 0 when that event
 * arrives.
 */
package com.belsalin.community.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.belsalin.community.activity.adapter.MyTiaozaoAdapter;
import com.belsalin.community.event.TiaozaoFragmentRefreshEvent;
import com.belsalin.community.model.GoodsInfo;
import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.mvp.presenter.base.IPresenter;
import com.renvelor.brc.mvp.ui.activity.base.BaseActivity2;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.BrcLog;
import com.renvelor.brc.util.OkHttpJsonCallback;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TiaozaoMyActivity extends BaseActivity2 {

    @BindView(R.id.tiaoizao_my_rlv)
    RecyclerView tiaoizaoMyRlv;
    private MyTiaozaoAdapter myTiaozaoAdapter;
    /**
     * The list the adapter was built with. It is cleared and refilled in place, so it must stay
     * the same instance the adapter holds.
     */
    private List<GoodsInfo> mTiaozaoLists;
    /**
     * 1, 2 or 3 selects the endpoint, the item type stamped on each row and the screen title.
     */
    private int tag;
    String url;
    /**
     * Every page fetched so far. Its size is the offset for the next load-more request.
     */
    private List<GoodsInfo> getmTiaozaoLists;
    /**
     * Page size sent with each request. It is also the threshold for deciding whether more pages
     * exist.
     */
    private int limit=10;
    LinearLayout loadmore;
    TextView tvNoMore;
    /**
     * Set to true only when the last page came back full; while false, footer clicks do nothing.
     */
    boolean isLoadMore=false;
    private RelativeLayout footerView;

    @Override
    public int getLayoutId() {
        return R.layout.activity_tiaozao_my;


    }

    @Override
    public void initView() {
        mTiaozaoLists = new ArrayList<>();
        getmTiaozaoLists = new ArrayList<>();
        tag = getIntent().getIntExtra("tiaozao_tag",0);
        tiaoizaoMyRlv.setLayoutManager(new LinearLayoutManager(activity));
        myTiaozaoAdapter = new MyTiaozaoAdapter(mTiaozaoLists, activity);
        // The parent is passed so the footer gets layout params from it, but attachToRoot is
        // false, so the adapter is what adds it.
        View view = getLayoutInflater().inflate(R.layout.footview_loadmore, (ViewGroup) tiaoizaoMyRlv.getParent(), false);
        footerView = (RelativeLayout) view.findViewById(R.id.list_footview);
        loadmore = (LinearLayout) view.findViewById(R.id.ll_loading_more);//加载更多的样式
        tvNoMore = (TextView) view.findViewById(R.id.tv_no_more);//没有更多的样式
        // Hidden until the first response decides between the "loading more" and "no more" styles.
        footerView.setVisibility(View.GONE);
        // The footer works as a click-to-load-more control. It requests the page at offset
        // getmTiaozaoLists.size(); for example, after two full pages of 10 the next start is 20.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                switch (tag) {
                    case 1:
                        url = "https://community.example/api/flea/goods/publish/{userId}";
                        break;
                    case 2:
                        url = "https://community.example/api/flea/goods/sold/{userId}";
                        break;
                    case 3:
                        url = "https://community.example/api/flea/goods/focus/{userId}";
                        break;
                }
                if (isLoadMore) {
                    getMyData(limit, url, getmTiaozaoLists.size());
                }
            }
        });

        myTiaozaoAdapter.addFooterView(footerView);
        myTiaozaoAdapter.setOnItemClickListener((adapter, itemView, position) -> {
            // A followed item (type 3) whose data state is not "normal" has been removed, so a
            // "followed goods deleted" toast is shown instead of opening the detail screen.
            if (mTiaozaoLists.get(position).getItemType() == 3 && !"normal".equals(mTiaozaoLists.get(position).getDataState().getName())) {
                toast("您关注的商品已删除");
            } else {
                Intent intent = new Intent(this, TiaozaoDetailActivity.class);
                intent.putExtra("goodsId",mTiaozaoLists.get(position).getGoodsId());
                skip(intent);
            }
        });
        // Child buttons are dispatched by view ID. Each action goes to a server call, except edit,
        // which opens the publish screen in update mode (add_or_updata 2).
        myTiaozaoAdapter.setOnItemChildClickListener((adapter, itemView, position) -> {
            String goodsId = mTiaozaoLists.get(position).getGoodsId();
            switch (itemView.getId()) {
                case R.id.tv_sure_sold:

                    getSureSold(goodsId);

                    break;
                case R.id.tv_cancle_focus:
                    getCancleFocus(goodsId);
                    break;
                case R.id.tv_delect:

                    getDelectGoods(goodsId);
                    break;
                case R.id.tv_edit:
                    Intent intent = new Intent();
                    intent.putExtra("add_or_updata", 2);
                    intent.putExtra("goodsId",goodsId);
                    intent.setClass(activity, PublishTiaozaoAcitivity.class);
                    skip(intent);
                    break;
            }
        });
        tiaoizaoMyRlv.setAdapter(myTiaozaoAdapter);

    }

    @Override
    public void initData() {
        super.initData();
        // When offline, the network error page is shown and no request is made.
        if (!AppUtils.checkNet(activity)) {
            showNetErrorPage();
            return;
        }
        switch (tag) {
            case 1:
                url = "https://community.example/api/flea/goods/publish/{userId}";
                break;
            case 2:
                url = "https://community.example/api/flea/goods/sold/{userId}";
                break;
            case 3:
                url = "https://community.example/api/flea/goods/focus/{userId}";
                break;
        }
        getMyData(limit, url, 0);
    }

    @Override
    public void reLoading() {
        // Reruns initData, so the network check is repeated before reloading from offset 0.
        initData();
    }

    @Override
    public int getCurrentTitle(){
        // Tag 0, the default when the extra is absent, and any unknown tag return 0 instead of a
        // string resource.
        switch (tag) {
            case 0:
                    return 0;
            case 1://   我发布的
                return R.string.title_my_publish;

            case 2://   我卖出的
                return R.string.title_my_sold;

            case 3://   我关注的
                return R.string.title_my_focus;
        }
        return 0;
    }

    /**
     * Unfollows the goods through getGoodsFocus. Network errors are ignored. On HTTP 200, the
     * server's msg is shown, and code "0" triggers a list refresh through the event bus.
     */
    private void getCancleFocus(String goodsId) {
        ApiClient.getInstance().getGoodsFocus(activity, goodsId, new OkHttpJsonCallback() {
            @Override
            public void onJsonError(boolean b, Call call, Response response, Exception e) {

            }

            @Override
            public void onJsonResponse(boolean b, JSONObject jsonObject, Request request, Response response) {
                if (response.code() == 200 && jsonObject != null) {
                    try {
                        BrcLog.e("TiaozaoDetailActivity+关注",jsonObject.toString());
                        toast(jsonObject.getString("msg"));
                        if ("0".equals(jsonObject.getString("code"))){
                            EventBus.getDefault().post(new TiaozaoFragmentRefreshEvent());
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * A loading dialog is shown before the call and hidden in both callbacks, so it cannot stay up
     * after a failure.
     */
    private void getSureSold (String goodsId){
        showLoading();
        ApiClient.getInstance().getSureSold(activity, goodsId, new OkHttpJsonCallback() {
            @Override
            public void onJsonError(boolean b, Call call, Response response, Exception e) {
                hideLoading();
            }

            @Override
            public void onJsonResponse(boolean b, JSONObject jsonObject, Request request, Response response) {
                hideLoading();
                if (response.code() == 200 && jsonObject != null) {
                    try {
                        toast(jsonObject.getString("msg"));
                        if ("0".equals(jsonObject.getString("code"))){
                            EventBus.getDefault().post(new TiaozaoFragmentRefreshEvent());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Deletes the goods using the same loading and refresh pattern as getSureSold.
     */
    private void getDelectGoods(String goodsId) {
        showLoading();

        ApiClient.getInstance().getDelectGoods(activity, goodsId, new OkHttpJsonCallback() {
            @Override
            public void onJsonError(boolean b, Call call, Response response, Exception e) {
                hideLoading();
            }

            @Override
            public void onJsonResponse(boolean b, JSONObject jsonObject, Request request, Response response) {
                hideLoading();
                if (response.code() == 200 && jsonObject != null) {
                    try {
                        toast(jsonObject.getString("msg"));
                        if ("0".equals(jsonObject.getString("code"))){
                            EventBus.getDefault().post(new TiaozaoFragmentRefreshEvent());
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private void getMyData(int limit, String url, int start) {
        // The full-screen loading page appears only for the first page, so paging keeps the
        // current list visible.
        if (start==0)showLoadingPage();
        ApiClient.getInstance().getMyPublish(activity, url, limit, start, new OkHttpJsonCallback() {
            @Override
            public void onJsonError(boolean b, Call call, Response response, Exception e) {
                showCodeErrorPage();
            }

            @Override
            public void onJsonResponse(boolean b, JSONObject jsonObject, Request request, Response response) {
                hideLoadingPage();
                if (response.code() == 200 && jsonObject != null) {
                    try {
                        if ("0".equals(jsonObject.getString("code"))) {
                            BrcLog.e("我发布的列表", jsonObject.toString());
                            JSONArray jsonArray = jsonObject.getJSONArray("data");
                            // The displayed list is rebuilt from the whole accumulated list on
                            // every response, and notifyDataSetChanged then redraws all rows.
                            mTiaozaoLists.clear();
                            // Offset 0 replaces the accumulated data, which is how refresh events
                            // and reloads discard earlier pages. Any other offset appends.
                            if (start==0){
                                getmTiaozaoLists.clear();
                                getmTiaozaoLists.addAll(JSON.parseArray(jsonArray.toString(), GoodsInfo.class));
                            }else {
                                getmTiaozaoLists.addAll(JSON.parseArray(jsonArray.toString(), GoodsInfo.class));
                            }

                            if (getmTiaozaoLists.size() > 0) {
                                // size minus start is the number of items in this page. For
                                // example, start 20 and size 27 gives 7, which is less than 10, so
                                // this is the last page. A full page of exactly 10 still enables
                                // load-more, and the next request's empty page then switches the
                                // footer to "no more".
                                if ((getmTiaozaoLists.size()-start) < limit) {//如果下载数小于限制数，说明没有更多
                                    isLoadMore = false;
                                    footerView.setVisibility(View.VISIBLE);
                                    tvNoMore.setVisibility(View.VISIBLE);
                                    loadmore.setVisibility(View.GONE);
                                } else {//否则有更多
                                    isLoadMore=true;
                                    footerView.setVisibility(View.VISIBLE);
                                    tvNoMore.setVisibility(View.GONE);
                                    loadmore.setVisibility(View.VISIBLE);
                                }

                                for (int i = 0; i < getmTiaozaoLists.size(); i++) {
                                    GoodsInfo goodsInfo = getmTiaozaoLists.get(i);
                                    // Each item's type mirrors the tag; the item click check for
                                    // followed goods depends on type 3.
                                    switch (tag) {
                                        case 1:
                                            goodsInfo.setItemType(1);
                                            break;
                                        case 2:
                                            goodsInfo.setItemType(2);
                                            break;
                                        case 3:
                                            goodsInfo.setItemType(3);
                                            break;
                                    }
                                    mTiaozaoLists.add(goodsInfo);
                                }
                                myTiaozaoAdapter.notifyDataSetChanged();
                            } else {
                                // The accumulated list can only be empty when the first page
                                // returns nothing, because any later start equals a non-zero size.
                                showBlankPagePage();
                            }
                        } else if ("1".equals(jsonObject.getString("code"))) {
                        }
                    } catch (JSONException e) {
                        // A missing "code", "msg" or "data" key ends processing here with a
                        // printed stack trace. The screen is left as it was.
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Runs on the main thread because it touches views, and reloads the current url from offset 0.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBusEvent(TiaozaoFragmentRefreshEvent event) {
        getMyData(limit, url, 0);
    }

    @Override
    public IPresenter createPresenter() {
        // This screen uses no presenter; all network work is done directly in the activity.
        return null;
    }
}
