/*
 * Fetches the list of goods kinds from the server and returns the kind the user taps to the
 * calling screen. initData first checks the network and shows the network-error page if it is
 * down. Otherwise it attaches an adapter backed by mGoodsKindInfos and requests the kinds. The
 * request callback refills that same list and refreshes the adapter. A tap sets result code 100
 * with the kind's id and name and finishes. reLoading simply reruns initData, network check
 * included.
 */
package com.belsalin.community.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.belsalin.community.activity.adapter.ShortPopAdp;
import com.belsalin.community.model.ShortEntity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.mvp.presenter.base.IPresenter;
import com.renvelor.brc.mvp.ui.activity.base.BaseActivity2;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.BrcLog;
import com.renvelor.brc.util.OkHttpJsonCallback;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectTiaozaoKindActivity extends BaseActivity2 {


    @BindView(R.id.rclv_kind)
    RecyclerView rclvKind;
    private ShortPopAdp mAdapter;
    /**
     * Shared by reference with the adapter; getKind refills it in place, so the adapter shows the
     * new rows after notifyDataSetChanged.
     */
    private ArrayList<ShortEntity> mGoodsKindInfos = new ArrayList<>();
    private ShortEntity mSelsctItem;

    @Override
    public int getCurrentTitle() {
        return R.string.title_select_kind;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        super.initData();
        // Returning here skips initAdapter, so mAdapter stays null until a retry passes this
        // check.
        if (!AppUtils.checkNet(activity)) {
            showNetErrorPage();
            return;
        }
        initAdapter();
        getKind();

    }

    public void initAdapter() {
        rclvKind.setLayoutManager(new LinearLayoutManager(activity));
        mAdapter = new ShortPopAdp(R.layout.item_popleft, mGoodsKindInfos,
                activity, 2);
        rclvKind.setAdapter(mAdapter);


        mAdapter.setOnItemClickListener((BaseQuickAdapter adapter, View view, int position) -> {
            // Clears the choosed flag on every item before taking the tapped one.
            for (int i = 0; i < mGoodsKindInfos.size(); i++) {
                mGoodsKindInfos.get(i).setChoosed(false);
            }
            mSelsctItem = mGoodsKindInfos.get(position);

            Intent intent = new Intent();
            intent.putExtra("kindId", mSelsctItem.getId());
            intent.putExtra("kindName", mSelsctItem.getName());
            // The caller receives code 100 with "kindId" and "kindName" extras.
            setResult(100, intent);
            finish();

            adapter.notifyDataSetChanged();
        });
    }

    @Override
    public void reLoading() {
        initData();
    }

    /**
     * 获取分类
     */
    private void getKind() {
        showLoadingPage();
        ApiClient.getInstance().getGoodsKind(activity, new OkHttpJsonCallback() {
            @Override
            public void onJsonError(boolean b, Call call, Response response, Exception e) {
                // On a request error the loading page gives way to the error page; only reLoading
                // sends the request again.
                showCodeErrorPage();
            }

            @Override
            public void onJsonResponse(boolean isFromCache, JSONObject response, Request request, Response response1) {
                hideLoadingPage();
                // Parses only for HTTP 200 with a parsed body. Otherwise the loading page is
                // hidden and the list keeps its previous rows.
                if (response1.code() == 200 && response != null) {
                    BrcLog.e("分类", response.toString());
                    try {
                        // A "code" of "0" means success. The "data" array is mapped to ShortEntity
                        // objects with fastjson and replaces the whole list.
                        if ("0".equals(response.getString("code"))) {
                            JSONArray data = response.getJSONArray("data");
                            mGoodsKindInfos.clear();
                            mGoodsKindInfos.addAll(JSON.parseArray(data.toString(), ShortEntity.class));
                            mAdapter.notifyDataSetChanged();

                        } else {
                            String String = response.getString("code");
                            if ("1".equals(String)) {


                            }
                        }
                    } catch (JSONException e) {
                        // A missing "code" or "data" key throws JSONException, which is only
                        // printed; the list stays as it was.
                        e.printStackTrace();
                    }


                }
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_tiaozao;
    }

    @Override
    public IPresenter createPresenter() {
        return null;
    }
}
