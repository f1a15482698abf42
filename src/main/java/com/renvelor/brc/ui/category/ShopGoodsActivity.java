/*
 * Shows one shop's goods in a pull-to-refresh list that loads page by page from the server, with
 * comment, collect and share actions for the shop. onCreate reads the Shop passed in and copies
 * its fields into a News object, which the comment, collect and share actions use. Every page
 * request goes through queryListContent with type 4 and the shop id, and every response lands in
 * goodsCallBack. That callback reads pageNo to decide whether to replace or append. pageNo and
 * isMoreData are the paging state shared by loadDataList, pull-down refresh and the last-item
 * listener. Tapping a row opens BuyActivity with that item's details.
 */
package com.renvelor.brc.ui.category;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.androidquery.callback.AjaxCallback;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.Goods;
import com.renvelor.brc.bean.News;
import com.renvelor.brc.bean.Shop;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.util.StringUtils;
import com.renvelor.brc.widget.SimpleCallback;
import com.renvelor.brc.widget.UMengShare;
import com.rallanor.pulltorefresh.PullToRefreshBase;
import com.rallanor.pulltorefresh.PullToRefreshListView;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商家详情界面
 */
public class ShopGoodsActivity extends BaseActivity {

    private TextView emptyMsg;
    private TextView title;
    private View returnBtn;
    private RelativeLayout comment, collect;
    /**
     * The same list instance is handed to GoodsAdapter, so clearing or adding here shows in the
     * list once notifyDataSetChanged is called.
     */
    private ArrayList<Goods> goodsList;
    /**
     * 1-based page number of the latest request; it must be set before the request goes out
     * because goodsCallBack reads it to choose between replacing and appending.
     */
    private int pageNo = 1;
    private Shop shop;
    private News news;
    private GoodsAdapter goodsAdapter;
    private PullToRefreshListView listview;
    /**
     * Set true when a page after the first returns no items, which makes loadDataList stop
     * requesting further pages; only resetPaging clears it.
     */
    private boolean isMoreData = false;
    /**
     * Share service created in onCreate and used by the share button, each list response and
     * onActivityResult.
     */
    UMSocialService mController;
    /**
     * Shared by the first-page load, refresh and load-more requests, so its behaviour depends only
     * on pageNo at the time the response arrives.
     */
    private AjaxCallback<JSONObject> goodsCallBack = new SimpleCallback() {
        @Override
        public void doExtra(JSONObject json) {
            UMengShare.showShare(mController, news, ShopGoodsActivity.this);
            JSONArray array = json.optJSONObject("data").optJSONArray("list");
            // Page 1 replaces the whole list, but an empty or missing first page leaves the
            // previous items in place.
            if (pageNo == 1) {
                if (array != null && array.length() != 0) {
                    goodsList.clear();
                    for (int i = 0; i < array.length(); i++) {
                        goodsList.add(Goods.parse(array.optJSONObject(i)));
                    }
                    goodsAdapter.notifyDataSetChanged();
                }
            } else {
                if (array != null && array.length() != 0) {
                    for (int i = 0; i < array.length(); i++) {
                        goodsAdapter.addItem(Goods.parse(array.optJSONObject(i)));
                    }
                    goodsAdapter.notifyDataSetChanged();
                    get_more_layout.setVisibility(View.GONE);
                    isMoreData = false;
                } else {
                    tv_foot_more.setText(getString(R.string.have_no_more_data));
                    get_more_layout.setVisibility(View.VISIBLE);
                    isMoreData = true;
                }
            }
            // Runs for every response on either branch, so the loading dialog, the footer spinner
            // and the pull-to-refresh animation all stop.
            hideLoading();
            loadMore.setVisibility(View.GONE);
            listview.onRefreshComplete();
        }
    };


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.groupon_activity);
        mController=UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
        UMengShare.initShare(mController);
        news= new News();
        initViews();
        // The shop comes from the value stored under key "0"; it must not be null, since the
        // title, news and every request read from it.
        shop = (Shop) getVo("0");
        title.setText(shop.getName());
        // The numeric id becomes a string by concatenation; together with the class name "Seller"
        // it identifies the shop to the collect call.
        news.setId("" + shop.getId());
        news.setUrl(shop.getUrl());
        news.setPic(shop.getLogourl());
        news.setClassName("Seller");
        news.setTitle(shop.getName());
        news.setText(shop.getDes());
        showLoading();
        if (goodsList == null) {
            goodsList = new ArrayList<Goods>();
        }
        // The adapter gets the very list that goodsCallBack fills, so both work on the same data.
        goodsAdapter = new GoodsAdapter(this, goodsList);
        initListView(goodsAdapter, listview, emptyMsg);
        MobclickAgent.onEvent(this, "merchant");
    }


    @Override
    public void LoadData(int index) {
        loadDataList(index);
    }

    /**
     * An index of 0 restarts at page 1; any other index asks for the next page unless the end was
     * already reached. For example, with pageNo 2 and index 1, the footer shows loading and page 3
     * is requested.
     */
    public void loadDataList(int index) {
        if (index == 0) {
            pageNo = 1;
            // Clears the end flag and hides the footer, so paging works again after a refresh that
            // follows an empty page.
            resetPaging();
        } else {
            if (isMoreData) {
                return;
            }
            get_more_layout.setVisibility(View.VISIBLE);
            loadMore.setVisibility(View.VISIBLE);
            tv_foot_more.setText(getString(R.string.str_jiazaizhong));
            pageNo++;
        }
        queryList(pageNo);
    }


    private void queryList(int pn) {
        ApiClient.getInstance().queryListContent(this, 4, shop.getId(), pn, goodsCallBack);
    }

    private void resetPaging() {
        isMoreData = false;
        // The footer views belong to the base class and are null-checked before use.
        if (tv_foot_more != null) {
            tv_foot_more.setText(getString(R.string.str_jiazaizhong));
        }
        if (get_more_layout != null) {
            get_more_layout.setVisibility(View.GONE);
        }
    }


    private void initViews() {
        title = (TextView) findViewById(R.id.grouponTitle);
        emptyMsg = (TextView) findViewById(R.id.tv_fill_emptymsg);
        returnBtn = findViewById(R.id.return_btn);
        listview = (PullToRefreshListView) findViewById(R.id.prlv_pay_list);
        comment = (RelativeLayout) findViewById(R.id.news_detail_comment);
        collect = (RelativeLayout) findViewById(R.id.news_detail_collect);
        comment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the comment screen with the shop's News as its argument.
                skip(CommentActivity.class, news);
            }
        });
        collect.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showLoading();
                ApiClient.getInstance().collect(activity, news.getId(), news.getClassName(), new SimpleCallback() {
                    @Override
                    public void doExtra(JSONObject json) {
                        hideLoading();
                        String m = json.optString("m");
                        // Only r equal to 0 counts as success; a missing r defaults to 1, so the
                        // server's message m is shown instead.
                        if (json.optInt("r", 1) == 0) {
                            activity.toast(getString(R.string.str_shoucangchenggong));
                        } else {
                            toast(m);
                        }
                    }
                });
            }
        });
        returnBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();

            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                // Any exception while building the intent is printed and the tap is dropped, so
                // the screen stays open.
                try {
                    Goods goods = (Goods) arg0.getAdapter().getItem(arg2);
                    if (goods == null) {
                        return;
                    }
                    Intent intent = new Intent(ShopGoodsActivity.this, BuyActivity.class);
                    intent.putExtra("title", goods.getName());
                    intent.putExtra("url", goods.getUrl());
                    intent.putExtra("id", "" + goods.getId());
                    // Prices and id are sent as strings through concatenation, and the shop's
                    // phone number goes along with the item.
                    intent.putExtra("price_one", "" + goods.getPrice());
                    intent.putExtra("price_two", "" + goods.getOprice());
                    intent.putExtra("bizCode", "Goods");
                    intent.putExtra("mobile", shop.getMobile());
                    intent.putExtra("pic", goods.getLogourl());
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The pull header's last-updated label shows the current date and time in
                // abbreviated form.
                String label = DateUtils.formatDateTime(ShopGoodsActivity.this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE
                        | DateUtils.FORMAT_ABBREV_ALL);
                refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
                // Does the same reset as loadDataList(0), then requests page 1 directly.
                pageNo = 1;
                resetPaging();
                ApiClient.getInstance().queryListContent(ShopGoodsActivity.this, 4, shop.getId(), pageNo, goodsCallBack);
            }
        });
        listview.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {

            @Override
            public void onLastItemVisible() {
                // The end of data is detected here from the footer's text, not from isMoreData.
                if (getString(R.string.have_no_more_data).equals(tv_foot_more.getText()))
                    return;
                get_more_layout.setVisibility(View.VISIBLE);
                loadMore.setVisibility(View.VISIBLE);
                tv_foot_more.setText(getString(R.string.str_jiazaizhong));
                // pageNo is bumped before the request, so goodsCallBack treats the response as a
                // later page and appends it.
                pageNo++;
                ApiClient.getInstance().queryListContent(ShopGoodsActivity.this, 4, shop.getId(), pageNo, goodsCallBack);
            }
        });
    }
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // The share button is looked up each time focus changes, and a fresh listener replaces the
        // old one whenever the window gains focus.
        RelativeLayout share;
        share = (RelativeLayout) findViewById(R.id.news_detail_share);
        if (hasFocus && share != null) {
            share.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        // Exceptions from opening the share panel are swallowed.
                        mController.openShare(activity, false);
                    }catch (Exception e){

                    }

                }
            });
        }
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //根据requestCode获取对应的SsoHandler
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(requestCode);
        // Only a requestCode that matches a registered SSO handler is passed on for authorization.
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, data);
        }
    }
    /**
     * Reads the activity's goods list directly, so changes made through goodsList or addItem show
     * up after notifyDataSetChanged.
     */
    class GoodsAdapter extends BaseAdapter {
        private Context context;
        private ArrayList<Goods> goodsList;

        public GoodsAdapter(Context context, ArrayList<Goods> news) {
            this.context = context;
            this.goodsList = news;
        }

        @Override
        public int getCount() {
            return goodsList.size();
        }

        @Override
        public Object getItem(int position) {
            return getGoods(position);
        }

        public Goods getGoods(int position) {
            return goodsList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row id is just the position.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Row views are inflated once and reused; the holder keeps their child views in the
            // tag so findViewById is not repeated.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(context).inflate(R.layout.groupon_item, parent, false);
                holder.goodsImg = (ImageView) convertView.findViewById(R.id.groupon_item_image);
                holder.goodsTitle = (TextView) convertView.findViewById(R.id.groupon_title);
                holder.goodsPrice = (TextView) convertView.findViewById(R.id.groupon_price);
                holder.goodsOldPrice = (TextView) convertView.findViewById(R.id.groupon_old_price);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (!StringUtils.isEmpty(getGoods(position).getLogourl())) {
                // a recycled row may have had its image hidden
                holder.goodsImg.setVisibility(View.VISIBLE);
                // The image loads through the app-wide AQuery instance, with default_pic as the
                // fallback.
                AppContext.aq.id(holder.goodsImg).image(getGoods(position).getLogourl(), true, true, 0, R.drawable.default_pic);
            } else {
                holder.goodsImg.setVisibility(View.GONE);
            }
            holder.goodsTitle.setText(getGoods(position).getName());
            // Each price is shown after a label taken from string resources: the current price,
            // then the old price.
            holder.goodsPrice.setText(getString(R.string.str_tuangouxianjia) + getGoods(position).getPrice());
            holder.goodsOldPrice.setText(getString(R.string.str_tuangouyuanjia) + getGoods(position).getOprice());
            return convertView;
        }

        class ViewHolder {
            ImageView goodsImg;
            TextView goodsTitle, goodsPrice, goodsOldPrice;
        }

        /**
         * Appends without notifying; the caller must call notifyDataSetChanged, as goodsCallBack
         * does after its loop.
         */
        public void addItem(Goods goods) {
            goodsList.add(goods);
        }

    }

}
