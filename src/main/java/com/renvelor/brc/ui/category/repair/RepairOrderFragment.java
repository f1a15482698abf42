/*
 * Shows a paged list of repair orders for one repair status, loaded as JSON from a server and
 * drawn by an inner adapter with two row layouts. Pull-to-refresh sets page back to 1 and reloads,
 * and scrolling to the bottom while idle lets the footer auto-load, which moves page forward. Both
 * paths call getList, whose callback reads the pullRefresh and upRefresh flags to decide which
 * loading indicator to close and whether to replace or append rows, then clears both flags. Rows
 * open a details screen, photos open a picture viewer, and each row's phone and reminder controls
 * show only when the status argument is "1".
 */
package com.renvelor.brc.ui.category.repair;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.belsalin.community.utils.PhotoLoadUtil;
import com.renvelor.brc.R;
import com.renvelor.brc.bean.RepairOrderBean;
import com.renvelor.brc.ui.boundhouse.fragment.BaseFragment;
import com.renvelor.brc.util.AESUtil;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.widget.CommonFooterView;
import com.renvelor.brc.widget.PictureViewerActivity;
import com.renvelor.brc.widget.mainptr.ClassicPtrFrameLayout;
import com.renvelor.brc.widget.mainptr.PtrDefaultHandler;
import com.renvelor.brc.widget.mainptr.PtrFrameLayout;
import com.renvelor.brc.widget.mainptr.PtrHandler;
import com.lzy.okhttputils.OkHttpUtils;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RepairOrderFragment extends BaseFragment {
    private ClassicPtrFrameLayout lvlayout;
    private ListView order_list;
    private CommonFooterView footerView;
    /**
     * Shared by the adapter, which reads it, and the request callback, which fills it; the footer
     * row sits past its last index.
     */
    private ArrayList<RepairOrderBean> orderList = new ArrayList<>();
    private RepairAdapter adapter;
    /**
     * One-based page number sent as currentPage; load-more raises it before the request and lowers
     * it again when that request fails.
     */
    private int page = 1;
    /**
     * The flags mark which kind of load is in flight; when both are false the callback treats the
     * request as a full-page load with the loading or error page.
     */
    private boolean pullRefresh;
    private boolean upRefresh;
    /**
     * Read from the fragment arguments; it is sent to the server and also decides whether rows
     * show the phone and reminder controls.
     */
    private String repairStatus;

    private RepairOrderActivity activity;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host is cast once here and used as the Context for intents, toasts and the network
        // check; a host of any other class makes the cast throw ClassCastException.
        this.activity = (RepairOrderActivity) activity;
    }


    @Override
    public void initContentView(View view) {
        lvlayout = (ClassicPtrFrameLayout) view.findViewById(R.id.lvlayout);
        order_list = (ListView) view.findViewById(R.id.order_list);
        lvlayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // With no network the header is closed at once, since no request will ever call
                // refreshComplete.
                if (!AppUtils.networkFilter(activity)) {
                    lvlayout.refreshComplete();
                    return;
                }
                // Resetting the footer clears any earlier no-more-data or error state before the
                // list is rebuilt from page 1.
                footerView.reset();
                pullRefresh = true;
                page = 1;
                getList();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull is accepted only when the list itself can be pulled down, that is, when
                // it is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, order_list, header);
            }
        });
        lvlayout.setResistance(1.7f);
        lvlayout.setRatioOfHeaderHeightToRefresh(1.2f);
        lvlayout.setDurationToClose(200);
        lvlayout.setDurationToCloseHeader(300);
        lvlayout.setPullToRefresh(false);
        lvlayout.setKeepHeaderWhenRefresh(true);

        footerView = new CommonFooterView(activity);
        // The footer counts as a list item, so it adds one to totalItemCount and its click reaches
        // onItemClick with position equal to orderList.size().
        order_list.addFooterView(footerView);
        order_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int mLastVisibleItemCount;
            private int mTotalItemCount;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The list is at its end when the rows up to the last visible one equal the total;
                // for example, first 6, visible 5 and total 11 gives 11 == 11.
                if (mLastVisibleItemCount == mTotalItemCount && scrollState == SCROLL_STATE_IDLE) {
                    footerView.setVisibility(View.VISIBLE);
                    // 0: footer is idle and may start loading
                    if (footerView.getLoadingState() == CommonFooterView.CLICK_LOADMORE) {
                        footerView.autoLoading();
                    }
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // This is the count of items up to and including the last visible one, not an
                // index.
                mLastVisibleItemCount = firstVisibleItem + visibleItemCount;
                mTotalItemCount = totalItemCount;
            }
        });
        footerView.setOnLoadMoreListener(new CommonFooterView.LoadMoreListener() {
            @Override
            public void loading() {
                // Without a network the page is left unchanged and no request is sent.
                if (!AppUtils.networkFilter(activity)) {
                    return;
                }
                upRefresh = true;
                // The page goes up before the request, and both failure paths in the callback
                // bring it back down so that a retry asks for the same page again.
                page++;
                getList();
            }
        });
        order_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This ignores taps on the footer row, whose position is one past the last order.
                if (position >= orderList.size()) {
                    return;
                }
                Intent intent = new Intent(activity, RepairOrderDetailsActivity.class);
                intent.putExtra("repairId", orderList.get(position).id);
                intent.putExtra("serviceType", orderList.get(position).serviceType);
                startActivity(intent);
            }
        });
    }

    @Override
    public void initData() {
        super.initData();
        // With no argument given, the status defaults to "1", which is also the value that turns
        // on the per-row phone and reminder controls.
        repairStatus = getArguments().getString("repairStatus", "1");
        showLoadingPage();
        getList();
    }

    @Override
    public void reLoading() {
        super.reLoading();
        // Only the page is reset here. The flags are normally false at this point, so the callback
        // handles the result as a full-page load.
        page = 1;
        showLoadingPage();
        getList();
    }

    /**
     * Builds the query for the current page and status and posts it as JSON. The callback then
     * closes the matching indicator, replaces or appends orders and refreshes the adapter.
     */
    private void getList() {
        try {
            SpUtil sp = new SpUtil(getActivity());
            String loginName = sp.getStringValue("loginPhone");
            String customerId = sp.getStringValue("contactId");
            JSONObject obj = new JSONObject();
            // The customer id is sent encrypted with a key built around the login name, and the
            // login name is sent in plain text next to it.
            obj.putOpt("userId", AESUtil.encrypt(customerId, "key_prefix" + loginName + "key_suffix"));
            obj.putOpt("repairStatus", repairStatus);
            // The page size is fixed at 10. Numbers are sent as strings, matching the other
            // fields.
            obj.putOpt("pageSize", "10");
            obj.putOpt("currentPage", "" + page);
            obj.putOpt("collectionType", "1");
            obj.putOpt("loginName", loginName);
            // The request is tagged with this fragment, so it can be picked out by tag through
            // OkHttpUtils.
            OkHttpUtils.post("https://service.example/api/app/front/repairCustomerList")
                    .tag(this)
                    .postJson(obj.toString())
                    .execute(new OkHttpJsonCallback() {
                        @Override
                        public void onJsonError(boolean isFromCache, Call call, Response response, Exception error) {
                            activity.toast("请求失败！请检查网络后重试");
                            // A failed pull keeps the rows already shown and only closes the
                            // header. A failed load-more marks the footer with an error and undoes
                            // the page step. A failed first load replaces the content with the
                            // error page.
                            if (pullRefresh) {
                                lvlayout.refreshComplete();
                            } else if (upRefresh) {
                                footerView.loadingError();
                                lvlayout.refreshComplete();
                                page--;
                            } else {
                                showCodeErrorPage();
                            }
                            pullRefresh = false;
                            upRefresh = false;
                        }

                        @Override
                        public void onJsonResponse(boolean isFromCache, JSONObject obj, Request request, Response response) {
                            // The indicator that started the request is closed first, whatever the
                            // body says.
                            if (pullRefresh) {
                                lvlayout.refreshComplete();
                            } else if (upRefresh) {
                                footerView.loadingComplete();
                            } else {
                                hideLoadingPage();
                            }
                            if (obj == null) {
                                return;
                            }
                            // An "r" of "0" takes the success path. Any other value falls through
                            // to the message and error handling below.
                            if ("0".equals(obj.optString("r"))) {
                                JSONObject data = obj.optJSONObject("data");
                                if (data != null) {
                                    // Both counts are parsed from strings. When this is the last
                                    // page, for example currentPage 3 of pageCount 3, the footer
                                    // is shown and switched to no-more-data so it stops
                                    // auto-loading.
                                    if (Integer.parseInt(data.optString("currentPage"))
                                            >= Integer.parseInt(data.optString("pageCount"))) {
                                        footerView.setVisibility(View.VISIBLE);
                                        footerView.noMoreData();
                                    }
                                    JSONArray array = data.optJSONArray("result");
                                    if (array.length() > 0) {
                                        // The rows are replaced unless this is a load-more past
                                        // page 1. A pull refresh or first load clears them, and
                                        // load-more of page 2 appends ten more.
                                        if (!upRefresh || page == 1) {
                                            orderList.clear();
                                        }
                                        orderList.addAll(JSON.parseArray(array.toString(), RepairOrderBean.class));
                                        // The adapter is created on the first non-empty result.
                                        // Later results only tell it that the data changed.
                                        if (adapter == null) {
                                            adapter = new RepairAdapter();
                                            order_list.setAdapter(adapter);
                                        } else {
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else if (page == 1) {
                                        showBlankPagePage();
                                    }
                                }
                            } else {
                                // The server's "m" message is toasted. A pull refresh needs
                                // nothing more because its header is already closed, while
                                // load-more and first-load failures are handled as in onJsonError.
                                activity.toast(obj.optString("m"));
                                if (!pullRefresh) {
                                    if (upRefresh) {
                                        footerView.loadingError();
                                        page--;
                                    } else {
                                        showCodeErrorPage();
                                    }
                                }
                            }
                            // The flags are cleared so the next request that sets neither flag is
                            // taken as a full-page load.
                            pullRefresh = false;
                            upRefresh = false;
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getContentView() {
        return R.layout.fragment_repair_order_layout;
    }

    /**
     * Adapter over orderList with two row layouts chosen by each order's origin field.
     */
    private class RepairAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return orderList.size();
        }

        @Override
        public RepairOrderBean getItem(int position) {
            return orderList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // This is the number of layouts that getItemViewType can return. ListView keeps a
            // separate recycle pool for each.
            return 2;
        }

        @Override
        public int getItemViewType(int position) {
            // Origin "1" maps to type 0, the layout with up to three photos. Any other origin,
            // including null, maps to type 1, the goods-and-amount layout.
            return "1".equals(orderList.get(position).origin) ? 0 : 1;
        }

        @Override
        public View getView(int position, View convertView, final ViewGroup parent) {
            // ListView only passes back a convertView built for the same type, so its tag holds
            // the holder class matching this branch.
            int type = getItemViewType(position);
            View view = convertView;
            switch (type) {
                case 0:
                    final ViewHolder1 holder;
                    if (convertView == null) {
                        holder = new ViewHolder1();
                        // Views are looked up once, when a row is inflated, and kept in the holder
                        // set as the view's tag.
                        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_repair_order_type1, null);
                        holder.icon = (ImageView) view.findViewById(R.id.icon);
                        holder.title = (TextView) view.findViewById(R.id.title);
                        holder.orderNum = (TextView) view.findViewById(R.id.orderNum);
                        holder.state = (TextView) view.findViewById(R.id.state);
                        holder.content = (TextView) view.findViewById(R.id.content);
                        holder.image_ll = (LinearLayout) view.findViewById(R.id.image_ll);
                        holder.img1 = (ImageView) view.findViewById(R.id.img1);
                        holder.img2 = (ImageView) view.findViewById(R.id.img2);
                        holder.img3 = (ImageView) view.findViewById(R.id.img3);
                        holder.time = (TextView) view.findViewById(R.id.time);
                        holder.service_evaluation = (Button) view.findViewById(R.id.service_evaluation);
                        holder.tel = (TextView) view.findViewById(R.id.tv_tel);
                        holder.reminder = (Button) view.findViewById(R.id.btn_reminder);
                        view.setTag(holder);
                    } else {
                        holder = (ViewHolder1) convertView.getTag();
                    }

                    final RepairOrderBean item = getItem(position);
                    // The fault type image loads into the icon, with a default drawable as
                    // placeholder.
                    PhotoLoadUtil.loadImageView(item.faultTypeImgPath, holder.icon, R.drawable.ico_house_default);
                    holder.title.setText(item.repairTypeName);
                    holder.orderNum.setText("(" + item.id + ")");
                    holder.content.setText(item.description);
                    holder.time.setText("预约时间：" + item.appointmentTime);
                    // All three image slots are hidden first, so a recycled row that had more
                    // photos shows none of them for this order.
                    if (item.imgs.size() > 0) {
                        holder.image_ll.setVisibility(View.VISIBLE);
                        holder.img1.setVisibility(View.GONE);
                        holder.img2.setVisibility(View.GONE);
                        holder.img3.setVisibility(View.GONE);
                        // The viewer gets the full URL list, even when there are more than three
                        // photos. Each thumbnail passes a one-based page, so the second thumbnail
                        // opens with page 2.
                        final ArrayList<String> photos = new ArrayList<>();
                        for (RepairOrderBean.OrderImage image : item.imgs) {
                            photos.add(image.imgUrl);
                        }
                        // Only indexes 0 to 2 have a slot; any photos past the third are not shown
                        // in the row.
                        for (int i = 0; i < item.imgs.size(); i++) {
                            if (i == 0) {
                                holder.img1.setVisibility(View.VISIBLE);
                                PhotoLoadUtil.loadImageView(item.imgs.get(i).imgUrl, holder.img1, R.drawable.tsby_load_pic);
                                holder.img1.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(activity, PictureViewerActivity.class);
                                        intent.putExtra("images", photos);
                                        intent.putExtra("page", 1);
                                        startActivity(intent);
                                    }
                                });
                            } else if (i == 1) {
                                holder.img2.setVisibility(View.VISIBLE);
                                PhotoLoadUtil.loadImageView(item.imgs.get(i).imgUrl, holder.img2, R.drawable.tsby_load_pic);
                                holder.img2.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(activity, PictureViewerActivity.class);
                                        intent.putExtra("images", photos);
                                        intent.putExtra("page", 2);
                                        startActivity(intent);
                                    }
                                });
                            } else if (i == 2) {
                                holder.img3.setVisibility(View.VISIBLE);
                                PhotoLoadUtil.loadImageView(item.imgs.get(i).imgUrl, holder.img3, R.drawable.tsby_load_pic);
                                holder.img3.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(activity, PictureViewerActivity.class);
                                        intent.putExtra("images", photos);
                                        intent.putExtra("page", 3);
                                        startActivity(intent);
                                    }
                                });
                            }
                        }
                    } else {
                        // With no photos the whole image strip is removed from the layout.
                        holder.image_ll.setVisibility(View.GONE);
                    }
                    // The listener is set again on every bind so it captures this row's order and
                    // not one from an earlier recycled binding.
                    holder.service_evaluation.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(activity, RepairOrderDetailsActivity.class);
                            intent.putExtra("repairId", item.id);
                            intent.putExtra("serviceType", item.serviceType);
                            startActivityForResult(intent, 4370);
                        }
                    });
                    // Status text, its colour and the button label come from the order's status
                    // code.
                    setStatus(holder.service_evaluation, holder.state, item.status);
                    // The phone and reminder controls are bound after the status, since their
                    // visibility depends on that status and on the fragment's repairStatus.
                    updateItem(item, holder.tel, holder.reminder);
                    break;
                case 1:
                    final ViewHolder2 holder2;
                    if (convertView == null) {
                        holder2 = new ViewHolder2();
                        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_repair_order_type2, null);
                        holder2.icon = (ImageView) view.findViewById(R.id.icon);
                        holder2.title = (TextView) view.findViewById(R.id.title);
                        holder2.orderNum = (TextView) view.findViewById(R.id.orderNum);
                        holder2.state = (TextView) view.findViewById(R.id.state);
                        holder2.img = (ImageView) view.findViewById(R.id.img);
                        holder2.content = (TextView) view.findViewById(R.id.content);
                        holder2.hit = (TextView) view.findViewById(R.id.hit);
                        holder2.money = (TextView) view.findViewById(R.id.money);
                        holder2.time = (TextView) view.findViewById(R.id.time);
                        holder2.service_evaluation = (Button) view.findViewById(R.id.service_evaluation);
                        holder2.tel = (TextView) view.findViewById(R.id.tv_tel);
                        holder2.reminder = (Button) view.findViewById(R.id.btn_reminder);
                        view.setTag(holder2);
                    } else {
                        holder2 = (ViewHolder2) convertView.getTag();
                    }

                    final RepairOrderBean item2 = getItem(position);
                    PhotoLoadUtil.loadImageView(item2.faultTypeImgPath, holder2.icon, R.drawable.ico_house_default);
                    // Type 1 rows take their title from faultTypeName, while type 0 rows use
                    // repairTypeName.
                    holder2.title.setText(item2.faultTypeName);
                    holder2.orderNum.setText("(" + item2.id + ")");
                    PhotoLoadUtil.loadImageView(item2.goodsImgPath, holder2.img, R.drawable.tsby_load_pic);
                    holder2.content.setText(item2.goodsName);
                    holder2.time.setText("预约时间：" + item2.appointmentTime);
                    // An empty amount hides the label and the price. Otherwise both are cleared
                    // first, so statuses other than 30, 40 and 50 show empty text instead of text
                    // left from a recycled row.
                    if ("".equals(item2.amount)) {
                        holder2.hit.setVisibility(View.GONE);
                        holder2.money.setVisibility(View.GONE);
                    } else {
                        holder2.hit.setVisibility(View.VISIBLE);
                        holder2.money.setVisibility(View.VISIBLE);
                        holder2.hit.setText("");
                        holder2.money.setText("");
                        // Status 30 shows the amount in one label and colour, while 40 and 50
                        // share a different label and colour.
                        if ("30".equals(item2.status)) {
                            holder2.hit.setText("应收：");
                            holder2.money.setText("￥" + item2.amount);
                            holder2.money.setTextColor(Color.parseColor("#FF9515"));
                        } else if ("40".equals(item2.status) || "50".equals(item2.status)) {
                            holder2.hit.setText("已付款：");
                            holder2.money.setText("￥" + item2.amount);
                            holder2.money.setTextColor(Color.parseColor("#666666"));
                        }
                    }
                    // The details screen opens for a result with a request code that differs from
                    // the one used by type 0 rows.
                    holder2.service_evaluation.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(activity, RepairOrderDetailsActivity.class);
                            intent.putExtra("repairId", item2.id);
                            intent.putExtra("serviceType", item2.serviceType);
                            startActivityForResult(intent, 4372);
                        }
                    });
                    setStatus(holder2.service_evaluation, holder2.state, item2.status);
                    updateItem(item2, holder2.tel, holder2.reminder);
                    break;
            }
            return view;
        }

        /**
         * Parses the status string as an int and sets the label, colour and button text. Codes not
         * listed leave both views as they were.
         */
        private void setStatus(Button button, TextView textView, String status) {
            switch (Integer.parseInt(status)) {
                case 10:
                    textView.setText("待接单");
                    textView.setTextColor(Color.parseColor("#F7B749"));
                    button.setText("查看");
                    break;
                case 20:
                    textView.setText("处理中");
                    textView.setTextColor(Color.parseColor("#2BB2C1"));
                    button.setText("查看");
                    break;
                case 30:
                    textView.setText("待付款");
                    textView.setTextColor(Color.parseColor("#F7B749"));
                    button.setText("去付款");
                    break;
                case 40:
                    textView.setText("待评价");
                    textView.setTextColor(Color.parseColor("#2BB2C1"));
                    button.setText("去评价");
                    break;
                case 50:
                    textView.setText("已完成");
                    textView.setTextColor(Color.parseColor("#999999"));
                    button.setText("查看");
                    break;
                case 60:
                    textView.setText("已取消");
                    textView.setTextColor(Color.parseColor("#999999"));
                    button.setText("查看");
                    break;
                case 80:
                    textView.setText("待分配");
                    textView.setTextColor(Color.parseColor("#999999"));
                    button.setText("查看");
                    break;
                // Codes 90 and 100 share the same view; 95 has the same label but different button
                // text.
                case 90:
                case 100:
                    textView.setText("待确认");
                    textView.setTextColor(Color.parseColor("#999999"));
                    button.setText("查看");
                    break;
                case 95:
                    textView.setText("待确认");
                    textView.setTextColor(Color.parseColor("#999999"));
                    button.setText("去确认");
                    break;
                // Codes 110 and 120 share one label and colour.
                case 110:
                case 120:
                    textView.setText("待发货");
                    textView.setTextColor(Color.parseColor("#999999"));
                    button.setText("查看");
                    break;
            }
        }

        /**
         * The phone text shows only on the status "1" list, when the order has a phone and its
         * status is not "40". INVISIBLE keeps its space in the row, so the layout does not shift.
         */
        private void updateItem(final RepairOrderBean item, TextView textView, Button button) {
            textView.setText(item.phone);
            textView.setVisibility(repairStatus.equals("1") && !TextUtils.isEmpty(item.phone)
                    && !item.status.equals("40") ? View.VISIBLE : View.INVISIBLE);
            // ACTION_DIAL opens the dialer with the number filled in, and the user still places
            // the call.
            textView.setOnClickListener(v -> {
                Uri uri = Uri.parse("tel:" + item.phone);
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent);
            });
            // The reminder button follows the same rule as the phone text, except that a missing
            // phone does not hide it.
            button.setVisibility(repairStatus.equals("1") && !item.status.equals("40") ? View.VISIBLE : View.INVISIBLE);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This sends a GET with the order id in the query and toasts the server's "m"
                    // reply. Errors are ignored. Here, "this" is the click listener, so the tag
                    // differs from the fragment tag used by getList.
                    OkHttpUtils.get("https://service.example/api/app/front/reminder?repairId=" + item.id)
                            .tag(this).execute(new OkHttpJsonCallback() {
                        @Override
                        public void onJsonResponse(boolean isFromCache, JSONObject obj, Request request, Response response) {
                            RepairOrderFragment.this.toast(obj.optString("m"));
                        }

                        @Override
                        public void onJsonError(boolean isFromCache, Call call, Response response, Exception error) {

                        }
                    });
                }
            });
        }
    }

    /**
     * Holds the views of a type 0 row, looked up once when it is inflated.
     */
    private static class ViewHolder1 {
        public ImageView icon, img1, img2, img3;
        public TextView title, orderNum, state, content, time;
        public Button service_evaluation, reminder;
        public LinearLayout image_ll;
        public TextView tel;
    }

    /**
     * Holds the views of a type 1 row, including the amount label and price shown by status.
     */
    private static class ViewHolder2 {
        public ImageView icon, img;
        public TextView title, orderNum, state, content, time, money, hit;
        public Button service_evaluation, reminder;
        public TextView tel;
    }
}
