/*
 * Shows a paged, pull-to-refresh list of visitor passes for the stored contact, fetched as JSON by
 * POST and shown through a lazily created adapter. initData reads saved preferences and starts the
 * first load; loadVisitor sends the request and its callback fills the shared visitors list. The
 * fields page, isPullRefresh and isUpRefresh tell the callback which kind of load it is answering,
 * and both flags are cleared after every success or error callback. Tapping a row opens one of two
 * detail screens, and a RESULT_OK return from any child screen reloads from page 0.
 */
package com.renvelor.brc.ui.category;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.renvelor.brc.R;
import com.renvelor.brc.bean.VisitorCodeBean;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.widget.CommonFooterView;
import com.renvelor.brc.widget.mainptr.ClassicPtrFrameLayout;
import com.renvelor.brc.widget.mainptr.PtrDefaultHandler;
import com.renvelor.brc.widget.mainptr.PtrFrameLayout;
import com.renvelor.brc.widget.mainptr.PtrHandler;
import com.lzy.okhttputils.OkHttpUtils;

import java.io.Serializable;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VisitorInvitationActivity extends BaseActivity {

    /**
     * Both request codes are passed to startActivityForResult, but onActivityResult never checks
     * which one came back.
     */
    private static final int ADD_VISITOR_CODE = 0x1111;
    private static final int SEE_VISITOR_CODE = 0x1112;
    private View return_btn;
    private TextView houseInfo;
    private ClassicPtrFrameLayout lvlayout;
    private ListView lv;
    private Button addVisitor;
    private CommonFooterView footerView;
    /**
     * isUpRefresh marks a load-more request from the footer, and isPullRefresh marks a pull-down
     * or post-result reload; with neither set, the callback treats the load as a first load.
     */
    private boolean isUpRefresh;
    private boolean isPullRefresh;
    /**
     * Zero-based page index sent with each request. Load-more increments it, and it is set back to
     * 0 by a pull refresh, reLoading and onActivityResult.
     */
    private int page;
    /**
     * Backing list read directly by the adapter. Load-more appends to it; other loads replace it,
     * but only when the server returns at least one item.
     */
    private ArrayList<VisitorCodeBean> visitors = new ArrayList<>();
    private VisitorInvitationAdapter adapter;
    private SpUtil sp;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visitor_invitation);
        // initListener creates footerView, which the load callback uses, so it must run before
        // initData starts the first request.
        initView();
        initListener();
        initData();
    }


    private void initView() {
        return_btn = findViewById(R.id.return_btn);
        houseInfo = (TextView) findViewById(R.id.houseInfo);
        lvlayout = (ClassicPtrFrameLayout) findViewById(R.id.lvlayout);
        lv = (ListView) findViewById(R.id.lv);
        addVisitor = (Button) findViewById(R.id.addVisitor);

    }

    private void initListener() {
        return_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lvlayout.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // When AppUtils.networkFilter rejects the request, the header is closed at once so
                // it does not stay open with no request pending.
                if (!AppUtils.networkFilter(activity)) {
                    lvlayout.refreshComplete();
                    return;
                }
                // Resets the footer so a list already marked as having no more data can page again
                // after the refresh.
                footerView.reset();
                isPullRefresh = true;
                page = 0;
                loadVisitor();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {

                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        lvlayout.setResistance(1.7f);
        lvlayout.setRatioOfHeaderHeightToRefresh(1.2f);
        lvlayout.setDurationToClose(300);
        lvlayout.setDurationToCloseHeader(600);
        lvlayout.setPullToRefresh(false);
        lvlayout.setKeepHeaderWhenRefresh(true);
        footerView = new CommonFooterView(activity);
        lv.addFooterView(footerView);
        lv.setOnScrollListener(new AbsListView.OnScrollListener() {
            // These two counters are updated in onScroll and compared when scrolling stops, to
            // detect that the last row, including the footer, is on screen.
            private int mLastVisibleItemCount;
            private int mTotalItemCount;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Scrolled to the bottom and stopped: trigger loading of the next page
                if (mLastVisibleItemCount == mTotalItemCount && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    footerView.setVisibility(View.VISIBLE);
                    // Load-more is triggered only from the CLICK_LOADMORE state, so a footer that
                    // is loading or showing no more data is not triggered again.
                    if (footerView.getLoadingState() == CommonFooterView.CLICK_LOADMORE) footerView.autoLoading();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // For example, firstVisibleItem 5 plus 8 visible rows gives 13, which equals a
                // totalItemCount of 13, so the list is at its end.
                mLastVisibleItemCount = firstVisibleItem + visibleItemCount;
                mTotalItemCount = totalItemCount;
            }
        });
        footerView.setOnLoadMoreListener(new CommonFooterView.LoadMoreListener() {
            @Override
            public void loading() {
                if (!AppUtils.networkFilter(activity)) return;
                isUpRefresh = true;
                // The page advances before the request. Both failure paths decrement it again, so
                // a retry asks for the same page.
                page++;
                loadVisitor();
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The footer added with addFooterView sits at position visitors.size(), so a tap
                // on it stops here.
                if (position >= visitors.size()) return;
                Intent i = null;
                // A visitor with a non-empty keys list opens the key pass screen; a null or empty
                // list opens the plain pass screen.
                if (visitors.get(position).getKeys() != null && visitors.get(position).getKeys().size() > 0) {
                    i = new Intent(VisitorInvitationActivity.this, TouristPassesKeyActivity.class);
                } else {
                    i = new Intent(VisitorInvitationActivity.this, TouristPassesActivity.class);
                }
                // The bean travels under the "visitor" extra. Any RESULT_OK from the detail screen
                // triggers a reload in onActivityResult.
                i.putExtra("visitor", (Serializable) visitors.get(position));
                startActivityForResult(i, SEE_VISITOR_CODE);
            }
        });
        addVisitor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(VisitorInvitationActivity.this, AddVisitorActivity.class);
                startActivityForResult(i, ADD_VISITOR_CODE);
            }
        });
    }


    private void initData() {
        sp = new SpUtil(this);
        // The header text joins the stored projectName and resourceName with a single space.
        houseInfo.setText(sp.getStringValue("projectName") + " " + sp.getStringValue("resourceName"));
        showLoadingPage();
        loadVisitor();
    }

    private void loadVisitor() {
        try {
            JSONObject json = new JSONObject();
            json.put("customerId", sp.getStringValue("contactId"));
            json.put("pageSize", "" + page);
            OkHttpUtils.post("https://api.example/api/visitor/getVisitor")
                    .tag(this)
                    .postJson(json.toString())
                    .execute(new OkHttpJsonCallback() {
                        @Override
                        public void onJsonResponse(boolean isFromCache, JSONObject response, Request request, Response response2) {
                            // The callback first closes whichever loading UI started this request:
                            // the pull header, the footer spinner, or the full-screen loading
                            // page.
                            if (isPullRefresh) {
                                lvlayout.refreshComplete();
                            }
                            if (isUpRefresh) footerView.loadingComplete();
                            hideLoadingPage();
                            if (response != null) {
                                if ("1".equals(response.optString("status"))) {
                                    JSONArray array = response.optJSONArray("data");
                                    if (array.length() > 0) {
                                        // Appends on load-more, and otherwise replaces the list
                                        // with the new page.
                                        if (!isUpRefresh) visitors.clear();
                                        visitors.addAll(JSON.parseArray(array.toString(), VisitorCodeBean.class));

                                        // A batch shorter than 20 rows is taken as the last page.
                                        // For example, 12 rows shows no more data, while exactly
                                        // 20 rows leaves the footer ready to load more.
                                        if (array.length() < 20) {
                                            footerView.setVisibility(View.VISIBLE);
                                            footerView.noMoreData();
                                        }

                                        // The adapter is created and attached on the first
                                        // non-empty result. Later results only notify it, because
                                        // it reads visitors directly.
                                        if (adapter == null) {
                                            adapter = new VisitorInvitationAdapter();
                                            lv.setAdapter(adapter);
                                        } else {
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else {
                                        // An empty batch on load-more means the end of the list.
                                        // On any other load it shows the blank page, and any
                                        // earlier items stay in visitors.
                                        if (isUpRefresh) {
                                            footerView.noMoreData();
                                        } else {
                                            showBlankPagePage();
                                        }
                                    }
                                } else {
                                    // With a non-"1" status, the page increment from load-more is
                                    // undone and the server's message is shown as a toast.
                                    if (isUpRefresh) page--;
                                    toast(response.optString("message"));
                                    if (isUpRefresh) footerView.loadingError();
                                }
                            }
                            // The flags are cleared even when response is null, so the next
                            // callback is not mistaken for a load-more or refresh.
                            isUpRefresh = false;
                            isPullRefresh = false;

                        }

                        @Override
                        public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                            // On a network or parse error, a pull refresh only closes its header
                            // and keeps the current list. Load-more shows the footer error, and a
                            // first load or reLoading shows the error page.
                            if (isUpRefresh) page--;
                            if (isPullRefresh) {
                                lvlayout.refreshComplete();
                            } else if (isUpRefresh) {
                                footerView.loadingError();
                            } else {
                                showCodeErrorPage();
                            }
                            isUpRefresh = false;
                            isPullRefresh = false;
                            toast("加载失败！请检查网络后重试");
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void reLoading() {
        super.reLoading();
        // Starts over from page 0 with the full-screen loading page. No flag is set, so the
        // callback replaces the list as on a first load.
        page = 0;
        showLoadingPage();
        footerView.reset();
        loadVisitor();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request code with RESULT_OK reloads page 0. Setting isPullRefresh makes the callback
        // replace the list instead of appending to it.
        if (resultCode == Activity.RESULT_OK) {
            page = 0;
            isPullRefresh = true;
            lvlayout.refreshComplete();
            loadVisitor();
        }

    }

    /**
     * The adapter has no copy of its own and reads the outer visitors list, so every change to
     * that list must be followed by notifyDataSetChanged.
     */
    private class VisitorInvitationAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return visitors.size();
        }

        @Override
        public VisitorCodeBean getItem(int position) {
            return visitors.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: the holder is created once per inflated view and stored in its
            // tag, then reused for later positions.
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_visitorinvitation_list, null);
                holder.name = (TextView) convertView.findViewById(R.id.name);
                holder.time = (TextView) convertView.findViewById(R.id.time);
                holder.state = (TextView) convertView.findViewById(R.id.state);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            VisitorCodeBean vcb = getItem(position);
            holder.name.setText(vcb.getVisitorName());
            holder.time.setText("有效期至：" + vcb.getEffectiveEndTime());
            // State codes "1" to "4" each set a label. Code "1" uses the accent color and the
            // others use grey. Any other code leaves the text and color of the recycled row
            // unchanged.
            if ("1".equals(vcb.getState())) {
                holder.state.setTextColor(Color.parseColor("#2BB2C1"));
                holder.state.setText("生效中");
            } else if ("2".equals(vcb.getState())) {
                holder.state.setTextColor(Color.parseColor("#999999"));
                holder.state.setText("已使用");
            } else if ("3".equals(vcb.getState())) {
                holder.state.setTextColor(Color.parseColor("#999999"));
                holder.state.setText("已过期");
            } else if ("4".equals(vcb.getState())) {
                holder.state.setTextColor(Color.parseColor("#999999"));
                holder.state.setText("已作废");
            }

            return convertView;
        }
    }

    /**
     * Holds the three text views of a row so getView avoids repeated findViewById calls.
     */
    private static class ViewHolder {
        public TextView name;
        public TextView time;
        public TextView state;
    }

    @Override
    public String getPageCode() {
        return "00014";
    }
}
