/*
 * Shows a paged, pull-to-refresh list of group-buy deals and opens BuyActivity for a tapped deal.
 * onCreate reads a HomeInfo from getVo("0") to get the title and a module code, then binds a
 * GrouponAdapter to grouponList and hands the list view to initListView. Loading runs LoadData →
 * loadDataList, which sets pageNo and the footer, → queryList, whose response lands in
 * grouponCallBack. The callback fills or extends grouponList and clears the loading and refresh
 * indicators. pageNo and isMoreData are shared by loadDataList and the callback, so each response
 * is read against whatever pageNo holds when it arrives.
 */
package com.renvelor.brc.ui.category;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.androidquery.callback.AjaxCallback;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.renvelor.brc.adapter.SimpleAdapter;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.GrouponBean;
import com.renvelor.brc.bean.HomeInfo;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.util.StringUtils;
import com.renvelor.brc.widget.SimpleCallback;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.rallanor.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GrouponShopActivity extends BaseActivity {
    /**
     * Robust hot-patch redirect passed to every PatchProxy.proxy check in this class; when a patch
     * supports a method, the check reports it and the original body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @ViewInject(R.id.tv_fill_emptymsg)
    private TextView emptyMsg;
    @ViewInject(R.id.prlv_pay_list)
    private PullToRefreshListView listView;
    /**
     * Button bar looked up by id in initViews rather than injected, and hidden there.
     */
    private LinearLayout layout;
    @ViewInject(R.id.return_btn)
    private View returnBtn;
    @ViewInject(R.id.middle)
    private LinearLayout middle;
    @ViewInject(R.id.grouponTitle)        //标题
    private TextView title;

    private GrouponAdapter grouponAdapter;
    private ArrayList<GrouponBean> grouponList;

    /**
     * Page last requested: reset to 1 on refresh and incremented before each further page, e.g. 1
     * → 2 on the first next-page load.
     */
    private int pageNo = 1;
    private int pageSize = 20;
    /**
     * True means a later page came back empty, so loadDataList stops paging until a refresh with
     * index 0 clears it.
     */
    private boolean isMoreData = false;
    /**
     * Parsed from HomeInfo.getModule(); only the value 2 is acted on, both in onCreate and in the
     * item click.
     */
    private int module; // 标示数据从哪里来

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When a Robust patch covers onCreate, the patched code runs instead and nothing below
        // executes.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3682, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.groupon_activity);
        // Injection must come before initViews, which attaches listeners to the injected returnBtn
        // and listView; in the other order those fields would still be null.
        ViewUtils.inject(activity);
        initViews();
        // A null HomeInfo, or a module string that is not an integer, throws here, before the list
        // is set up.
        HomeInfo vo = (HomeInfo) getVo("0");

        // 设置页面标题
        title.setText(vo.getName());

        //标示数据来源
        module = Integer.parseInt(vo.getModule());

        // Module 2 hides the middle bar and shows the loading indicator, which grouponCallBack
        // later hides; any other module skips both.
        switch (module) {
            case 2: // 商家团购
                this.middle.setVisibility(ViewGroup.GONE);
                showLoading();
                break;
        }


        //实例化list
        grouponList = new ArrayList<GrouponBean>();
        // grouponList is handed to the adapter, and the callback later clears and refills this
        // same list before calling notifyDataSetChanged.
        grouponAdapter = new GrouponAdapter(grouponList, activity, R.layout.groupon_item);
        initListView(grouponAdapter, listView, emptyMsg);

    }

    /**
     * 初始化控件
     */
    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3683, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        layout = (LinearLayout) findViewById(R.id.layout_buttons);
        layout.setVisibility(View.GONE);

        returnBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3687, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });


        // Taps only lead somewhere for module 2; for any other module the switch matches nothing
        // and the click is ignored.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (PatchProxy.proxy(new Object[]{parent, v, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 3688, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                try {


                    switch (module) {

                        case 2:
                            // The item is taken from the parent's adapter at the clicked position;
                            // a null entry ends the click without navigating.
                            GrouponBean grouponBean = (GrouponBean) parent.getAdapter().getItem(position);
                            if (grouponBean == null) {
                                return;
                            }
                            // Numeric fields are turned into strings with + "" so every extra is a
                            // String, and bizCode is fixed to GroupBuying.
                            Intent bfresentCpOrder = new Intent(GrouponShopActivity.this, BuyActivity.class);
                            bfresentCpOrder.putExtra("title", grouponBean.getName());
                            bfresentCpOrder.putExtra("pic", grouponBean.getLogourl());
                            bfresentCpOrder.putExtra("url", grouponBean.getUrl());
                            bfresentCpOrder.putExtra("id", grouponBean.getId() + "");
                            bfresentCpOrder.putExtra("price_one", grouponBean.getPrice() + "");
                            bfresentCpOrder.putExtra("price_two", grouponBean.getOprice() + "");
                            bfresentCpOrder.putExtra("mobile", grouponBean.getMobile());
                            bfresentCpOrder.putExtra("bizCode", "GroupBuying");
                            startActivity(bfresentCpOrder);
                            break;

                    }
                } catch (Exception e) {
                    // Any exception while building the intent, such as a failed cast of the item,
                    // is printed and the tap is dropped.
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void LoadData(int index) {
        if (PatchProxy.proxy(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, 3684, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The index is passed through unchanged; loadDataList treats 0 as a refresh and any other
        // value as a request for the next page.
        loadDataList(index);
    }

    public void loadDataList(int lastItemIndex) {
        if (PatchProxy.proxy(new Object[]{new Integer(lastItemIndex)}, this, changeQuickRedirect, false, 3685, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Index 0 restarts from page 1 and clears isMoreData, so paging can resume after an
        // earlier empty page.
        if (lastItemIndex == 0) {
            pageNo = 1;
            isMoreData = false;
        } else {
            // After an empty later page, next-page requests are dropped here without touching
            // pageNo or the footer.
            if (isMoreData) {
                return;
            }

            // The footer shows the loading text while the next page is fetched; grouponCallBack
            // hides loadMore again when the response arrives.
            get_more_layout.setVisibility(ViewGroup.VISIBLE);
            loadMore.setVisibility(ViewGroup.VISIBLE);
            tv_foot_more.setText(getString(R.string.str_jiazaizhong));
            // Incremented before the request, e.g. from 2 to 3; an empty reply leaves it at 3, and
            // only a refresh brings it back to 1.
            pageNo++;
        }
        queryList(pageNo);
    }

    private void queryList(int pageNo2) {
        if (PatchProxy.proxy(new Object[]{new Integer(pageNo2)}, this, changeQuickRedirect, false, 3686, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The request sends the pageNo field and pageSize 20; when called from loadDataList the
        // pageNo2 argument holds the same value.
        ApiClient.getInstance().getCommonContent(this, "https://api.example/xt/app/listContent.app", 3, pageNo,
                pageSize, grouponCallBack);
    }

    /**
     * Handles every list response and branches on the current pageNo to choose between replacing
     * the list and extending it.
     */
    private AjaxCallback<JSONObject> grouponCallBack = new SimpleCallback() {
        @Override
        public void doExtra(JSONObject json) {
            if(PatchProxy.proxy(new Object[]{json}, this, changeQuickRedirect, false, 3689, new Class[]{JSONObject.class}, Void.TYPE).isSupported){
                return;
            }
            try {
                // A response without a data object makes the next access throw; the exception is
                // caught below and only the indicators are reset.
                JSONObject data = json.optJSONObject("data");
                if (pageNo == 1) {
                    JSONArray jsonArray = data.optJSONArray("list");
                    // A first page that is missing or empty leaves the existing rows in place
                    // rather than clearing them.
                    if (jsonArray != null && jsonArray.length() != 0) {
                        grouponList.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            GrouponBean bean = GrouponBean.parse(jsonArray.optJSONObject(i));
                            grouponList.add(bean);
                        }
                        grouponAdapter.notifyDataSetChanged();
                    }
                } else {
                    JSONArray jsonarray = data.optJSONArray("list");
                    // An empty later page marks the end: the footer switches to the no-more text
                    // and stays visible, and isMoreData blocks further paging.
                    if (jsonarray == null || jsonarray.length() == 0) {

                        tv_foot_more.setText(getString(R.string.str_wugengduotuangou));
                        get_more_layout.setVisibility(ViewGroup.VISIBLE);
                        isMoreData = true;
                    } else {
                        GrouponBean bean = null;
                        for (int i = 0; i < jsonarray.length(); i++) {
                            bean = GrouponBean.parse(jsonarray.optJSONObject(i));
                            // Each parsed deal goes to the adapter's addItem with a second
                            // argument of 0, one at a time in response order.
                            grouponAdapter.addItem(bean, 0);
                        }
                        get_more_layout.setVisibility(ViewGroup.GONE);
                        isMoreData = false;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // These run after the try block, so the loading indicator, the load-more view and the
            // pull-to-refresh state are reset even when parsing failed.
            hideLoading();
            loadMore.setVisibility(ViewGroup.GONE);
            listView.onRefreshComplete();

        }
    };

    /**
     * Binds GrouponBean rows to the groupon_item layout, caching each row's views in a ViewHolder
     * stored as the view's tag.
     */
    public static class GrouponAdapter extends SimpleAdapter<GrouponBean> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public GrouponAdapter(List<GrouponBean> data, Activity act, int resource) {
            super(data, act, resource);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 3690, new Class[]{int.class, View.class, ViewGroup.class}, View.class);
            if (proxyResult.isSupported) {
                return (View) proxyResult.result;
            }
            ViewHolder holder = null;
            // A new row is inflated and its views looked up once; a recycled row reuses the
            // ViewHolder from its tag.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = makeView();
                holder.grouponImg = (ImageView) convertView.findViewById(R.id.groupon_item_image);
                holder.grouponTitle = (TextView) convertView.findViewById(R.id.groupon_title);
                holder.grouponPrice = (TextView) convertView.findViewById(R.id.groupon_price);
                holder.grouponOldPrice = (TextView) convertView.findViewById(R.id.groupon_old_price);
                holder.grouponTime = (TextView) convertView.findViewById(R.id.groupon_time);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            if (!StringUtils.isEmpty(getItem(position).getLogourl())) {
                // 复用的行可能在之前被隐藏了图片
                holder.grouponImg.setVisibility(View.VISIBLE);
                // AQuery loads the logo with memory and file caching, no target width, and
                // default_pic as the fallback image.
                AppContext.aq.id(holder.grouponImg).image(getItem(position).getLogourl(), true, true, 0, R.drawable.default_pic);
            } else {
                holder.grouponImg.setVisibility(View.GONE);
            }
            holder.grouponTitle.setText(getItem(position).getName());
            // Each of these lines is a string-resource prefix with the bean's value appended as
            // text.
            holder.grouponPrice.setText(activity.getString(R.string.str_tuangoujia)+getItem(position).getPrice());
            holder.grouponOldPrice.setText(activity.getString(R.string.str_tuangouyuanjia)+getItem(position).getOprice());
            holder.grouponTime.setText(activity.getString(R.string.str_jiezhishijian)+getItem(position).getTime());


            return convertView;
        }

        /**
         * Holds one row's views so recycled rows need no findViewById calls.
         */
        class ViewHolder {
            ImageView grouponImg;
            TextView grouponTitle;
            TextView grouponPrice;
            TextView grouponOldPrice;
            TextView grouponTime;
        }
    }
}
