/*
 * Reads the module's HomeInfo, then pages through ApiClient.getBestShops with the device position
 * from AppContext, 20 merchants per page. LoadData, called by the pull-to-refresh list, resets to
 * page 1 on refresh or advances the page on load-more. queryList's callback then either replaces
 * the adapter's rows or extends them. isMoreData becomes true only after a later page comes back
 * empty, and it then blocks further load-more until a refresh.
 */
package com.renvelor.brc.ui.category;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.renvelor.brc.adapter.ShopsAdapter;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.HomeInfo;
import com.renvelor.brc.bean.Shop;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.widget.SimpleCallback;
import com.rallanor.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The merchants of a home module (module 9), nearest first, page by page; a tap opens the
 * merchant's goods.
 */
public class BestShopsActivity extends BaseActivity {

    private PullToRefreshListView listView;
    private ShopsAdapter adapter;
    /**
     * Endpoint for getBestShops, taken from the module's HomeInfo.
     */
    private String url;
    /**
     * Page to request next; it is left on a page that came back empty.
     */
    private int pageNo = 1;
    /**
     * True only when a page after the first came back empty, meaning the end was reached.
     */
    private boolean isMoreData = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.groupon_activity);
        // getVo("0") must yield a HomeInfo or the cast fails, and a null one fails at getUrl.
        HomeInfo vo = (HomeInfo) getVo("0");
        url = vo.getUrl();
        ((TextView) findViewById(R.id.grouponTitle)).setText(vo.getName());
        findViewById(R.id.layout_buttons).setVisibility(View.GONE);
        findViewById(R.id.middle).setVisibility(View.GONE);
        findViewById(R.id.return_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = (PullToRefreshListView) findViewById(R.id.prlv_pay_list);
        adapter = new ShopsAdapter(new ArrayList<Shop>(), activity, R.layout.news_item_text);
        initListView(adapter, listView, findViewById(R.id.tv_fill_emptymsg));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Shop shop = (Shop) parent.getAdapter().getItem(position);
                // A null item is ignored, so a tap on such a row does nothing.
                if (shop != null) skip(ShopGoodsActivity.class, shop);
            }
        });
        showLoading();
        queryList();
    }

    @Override
    public void LoadData(int index) {
        // Index 0 is a refresh; any other index is a load-more.
        if (index == 0) {
            pageNo = 1;
        } else {
            // After an empty page no request is sent, so pageNo does not climb past the end.
            if (isMoreData) return;
            get_more_layout.setVisibility(View.VISIBLE);
            loadMore.setVisibility(View.VISIBLE);
            tv_foot_more.setText(getString(R.string.str_jiazaizhong));
            // For example, with pages 1 and 2 shown, a load-more asks for page 3.
            pageNo++;
        }
        queryList();
    }

    private void queryList() {
        // Page size 20, with the position from AppContext; the two text arguments are passed as
        // they are.
        ApiClient.getInstance().getBestShops(activity, url, pageNo, 20, AppContext.Longitude, AppContext.Latitude,
                "0", "districtSo", new SimpleCallback() {
                    @Override
                    public void doExtra(JSONObject json) {
                        // A failed call with null json gives an empty list: on page 1 it clears
                        // the rows, and on a later page it counts as the end.
                        JSONObject data = json == null ? null : json.optJSONObject("data");
                        JSONArray list = data == null ? null : data.optJSONArray("list");
                        ArrayList<Shop> shops = new ArrayList<Shop>();
                        for (int i = 0; list != null && i < list.length(); i++) {
                            shops.add(Shop.parse(list.optJSONObject(i)));
                        }
                        // Page 1 replaces the rows, so a refresh drops the pages loaded before it.
                        if (pageNo == 1) adapter.reload(shops);
                        else adapter.addItems(shops);
                        // For example, if page 3 returns 0 shops, isMoreData becomes true and the
                        // footer stays visible with its end text; an empty page 1 leaves it false
                        // and hides the footer.
                        isMoreData = pageNo > 1 && shops.isEmpty();
                        get_more_layout.setVisibility(isMoreData ? View.VISIBLE : View.GONE);
                        tv_foot_more.setText(R.string.str_wugengduoshangjia);
                        // The loading state, the footer spinner and the refresh header are reset
                        // whatever the outcome, so a failed page does not leave the list stuck
                        // loading.
                        hideLoading();
                        loadMore.setVisibility(View.GONE);
                        listView.onRefreshComplete();
                    }
                });
    }
}
