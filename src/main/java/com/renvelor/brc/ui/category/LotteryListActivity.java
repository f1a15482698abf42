/*
 * Shows a paged, pull-up-to-load list of lottery activities and opens a detail screen for the
 * tapped one. onCreate binds the annotated views, sets up the list and asks for page 1; each
 * further pull-up asks for the next page through queryList. dataCallback parses each page into
 * LotteryInfo entries appended to orders, which the LotteryListAdapter created on the first data
 * displays. pageNum is shared between the refresh listener and both callbacks, which read it to
 * decide whether to clear the list or step back after a failure.
 */
package com.renvelor.brc.ui.category;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.belsalin.community.utils.PhotoLoadUtil;
import com.renvelor.brc.R;
import com.renvelor.brc.adapter.SimpleAdapter;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.rallanor.pulltorefresh.PullToRefreshBase;
import com.rallanor.pulltorefresh.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class LotteryListActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * These fields are filled by ViewUtils.inject in onCreate and are null until then.
     */
    @ViewInject(R.id.return_btn)
    private View back;
    @ViewInject(R.id.title)
    private TextView titleTv;
    @ViewInject(R.id.list)
    private PullToRefreshListView listview;
    @ViewInject(R.id.tv_fill_emptymsg)
    private TextView emptyMessage;
    /**
     * Backing list shared with the adapter; pages are appended to it in place and it is cleared
     * only when page 1 comes back.
     */
    List<LotteryInfo> orders = new ArrayList<>();
    private LotteryListAdapter adapter;
    /**
     * Page last asked for, starting at 1; it moves up on each pull-up and back on failure.
     */
    private int pageNum = 1;
    private boolean isMoreData = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy.proxy reports the call as supported, the rest of the body is skipped and
        // its result, if any, is returned instead, as in most methods of this file.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect,
                false, 3794, new Class[]{Bundle.class}, Void.TYPE).isSupported)
            return;
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_lottery_list);
        // Injection must happen after setContentView and before initViews, which uses the
        // annotated fields.
        ViewUtils.inject(activity);
        initViews();

        // The loading indicator is hidden again in either callback.
        showLoading();
        queryList(pageNum);
    }

    private void initViews() {

        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3795,
                new Class[0], Void.TYPE).isSupported)
            return;
        titleTv.setText("抽奖活动");
        // Only pulling up at the end of the list triggers a refresh, which loads further pages
        // instead of reloading the first.
        listview.setMode(PullToRefreshBase.Mode.PULL_UP_TO_REFRESH);
        listview.getLoadingLayoutProxy(false, true).setRefreshingLabel("正在加载中...");
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                if (PatchProxy.proxy(new Object[]{refreshView}, this, changeQuickRedirect,
                        false, 3798, new Class[]{PullToRefreshBase.class}, Void.TYPE).isSupported)
                    return;
                // The page counter moves forward before the request, so each pull-up asks for the
                // next page. A failed request moves it back so the same page is asked for again.
                pageNum++;
                queryList(pageNum);

            }
        });
        this.back.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 3799,
                        new Class[]{View.class}, Void.TYPE).isSupported)
                    return;
                finish();
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position),
                        new Long(id)}, this, changeQuickRedirect, false, 3800,
                        new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE},
                        Void.TYPE).isSupported)
                    return;
                // The item comes from the parent's adapter at the clicked position; a null item is
                // ignored, so skip only gets a parsed entry and its activity id.
                LotteryInfo order = (LotteryInfo) parent.getAdapter().getItem(position);
                if (order == null) {
                    return;
                }
                skip(LotteryListDetailActivity.class, order.getActivityId());
            }
        });
    }

    /**
     * The argument chooses the page sent to getActivityList, but the callback reads the pageNum
     * field, so callers pass that field.
     */
    private void queryList(int pageNum) {
        if (PatchProxy.proxy(new Object[]{new Integer(pageNum)}, this, changeQuickRedirect,
                false, 3796, new Class[]{Integer.TYPE}, Void.TYPE).isSupported)
            return;
        ApiClient.getInstance().getActivityList(activity, pageNum, dataCallback);
    }

    OkHttpJsonCallback dataCallback = new OkHttpJsonCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onJsonResponse(boolean isSuccess, JSONObject json, Request request,
                               Response response) {
            if (PatchProxy.proxy(new Object[]{new Byte(isSuccess ? (byte) 1 : (byte) 0), json,
                    request, response}, this, changeQuickRedirect, false, 3802,
                    new Class[]{Boolean.TYPE, JSONObject.class, Request.class, Response.class},
                    Void.TYPE).isSupported)
                return;
            // Both indicators are cleared first, whatever the outcome.
            hideLoading();
            listview.onRefreshComplete();
            if (response.code() == 200 && json != null) {
                try {
                    JSONArray data = json.optJSONArray("data");
                    // Page 1 replaces the list: orders is cleared and, if no data came back, the
                    // empty message is shown and nothing else runs; later pages keep earlier
                    // entries and leave the message as it is.
                    if (pageNum == 1) {
                        orders.clear();
                        if (data == null || data.length() == 0) {
                            listview.onRefreshComplete();
                            emptyMessage.setVisibility(View.VISIBLE);
                            return;
                        }
                        emptyMessage.setVisibility(View.GONE);
                    }
                    // Entries are appended in array order; a later page with no data array throws
                    // here and the catch only prints it.
                    for (int i = 0; i < data.length(); ++i) {
                        LotteryInfo order = LotteryInfo.parse(data.getJSONObject(i));
                        orders.add(order);
                    }
                    // The adapter is made once over the same orders list, so later pages only need
                    // notifyDataSetChanged.
                    if (adapter == null) {
                        adapter = new LotteryListAdapter(orders, activity, R.layout.item_lottery);
                        listview.setAdapter(adapter);
                    }
                    // Only a later page that adds nothing to an empty list reaches this with no
                    // entries; pulling is then turned off.
                    if (orders.size() <= 0) {
                        listview.onRefreshComplete();
                        listview.setPullToRefreshEnabled(false);
                        return;
                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (pageNum > 1) {
                pageNum--;
            }
            return;
        }

        @Override
        public void onJsonError(boolean isJsonFormatICorrect, Call call, Response response, Exception e) {
            if (PatchProxy.proxy(new Object[]{new Byte(isJsonFormatICorrect ? (byte) 1 : (byte) 0), call, response, e}, this, changeQuickRedirect, false, 3801, new Class[]{Boolean.TYPE, Call.class, Response.class, Exception.class}, Void.TYPE).isSupported)
                return;
            // A failed request clears the indicators and moves pageNum back. The list is left as
            // it was.
            hideLoading();
            listview.onRefreshComplete();
            if (pageNum > 1) {
                pageNum--;
            }

        }
    };


    /**
     * Serializable entry for one activity, filled by parse from the id, pic, title, activeStatus
     * and color keys.
     */
    private static class LotteryInfo implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;

        private static final long serialVersionUID = 5465654954L;
        /**
         * <p>
         * Fields @title: title
         * <p>
         * Type: String
         */
        public String title;
        /**
         * <p>
         * Fields @picUrl: 图片URL
         * <p>
         * Type: String
         */
        public String picUrl;
        /**
         * <p>
         * Fields @activityId: 活动ID
         * <p>
         * Type: String
         */
        public String activityId;
        /**
         * <p>
         * Fields @activeStatus: 活动状态
         * <p>
         * Type: String
         */
        public String activeStatus;
        public String color;

        public String getUrl() {
            return picUrl;
        }

        public void setUrl(String url) {
            this.picUrl = url;
        }

        public String geTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getActivityId() {
            return activityId;
        }

        public void setActivityId(String id) {
            this.activityId = id;
        }

        public String getActiveStatus() {
            return activeStatus;
        }

        public void setActiveStatus(String activeStatus) {
            this.activeStatus = activeStatus;
        }

        public String getColo() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        /**
         * Returns null for a null object; absent keys become empty strings, as optString returns
         * for missing names.
         */
        public static LotteryInfo parse(JSONObject param) {
            PatchProxyResult localPatchProxyResult = PatchProxy.proxy(new Object[]{param}, null, changeQuickRedirect, true, 3803,
                    new Class[]{JSONObject.class}, LotteryInfo.class);
            if (localPatchProxyResult.isSupported)
                return (LotteryInfo) localPatchProxyResult.result;
            if (param == null) {
                return null;
            }
            LotteryInfo sort = new LotteryInfo();
            sort.setActivityId(param.optString("id"));
            sort.setUrl(param.optString("pic"));
            sort.setTitle(param.optString("title"));
            sort.setActiveStatus(param.optString("activeStatus"));
            sort.setColor(param.optString("color"));
            return sort;
        }
    }

    /**
     * Adapter over the activity's orders list, showing an image and a title per row.
     */
    private static class LotteryListAdapter extends SimpleAdapter<LotteryInfo> {
        public static ChangeQuickRedirect changeQuickRedirect;

        public LotteryListAdapter(List<LotteryInfo> datas, Activity activity, int layoutId) {
            super(datas, activity, layoutId);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            PatchProxyResult localPatchProxyResult = PatchProxy.proxy(
                    new Object[]{new Integer(position), convertView, parent}, this,
                    changeQuickRedirect, false, 3804,
                    new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (localPatchProxyResult.isSupported)
                return (View) localPatchProxyResult.result;

            ViewHolder holder = null;
            // New rows are inflated once and their views cached in a ViewHolder tag; recycled rows
            // reuse the cached views.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = makeView();
                holder.activeImg = (ImageView) convertView.findViewById(R.id.active_img);
                holder.title = (TextView) convertView.findViewById(R.id.active_title);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Each row sets its image in one of the two branches, with active_testing as the
            // placeholder in both, so a recycled row gets a new picture or the placeholder.
            if (!StringUtils.isEmpty(getItem(position).getUrl())) {
                PhotoLoadUtil.loadImageView(getItem(position).getUrl(), holder.activeImg,
                        R.drawable.active_testing);
            } else {
                holder.activeImg.setImageResource(R.drawable.active_testing);
            }
            holder.title.setText(getItem(position).geTitle());
            return convertView;
        }

        static class ViewHolder {
            ImageView activeImg;
            TextView title;

        }
    }

}
