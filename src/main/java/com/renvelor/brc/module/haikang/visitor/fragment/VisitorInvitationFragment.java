/*
 * Lists one invite type's visitor invitation records page by page and opens a pass screen for the
 * tapped record. getInstance stores the type in the arguments. initContentView reads it back with
 * resourceId and projectId from SpUtil, and queryData posts these with the current page to the
 * invite-record endpoint. The response fills visitorBeanList, which the lazily built
 * VisitorAdapter holds by reference, so appending to it and calling notifyDataSetChanged is what
 * makes rows appear. Each method first asks PatchProxy whether a patch covers its number; if so,
 * the call is forwarded through accessDispatch instead of running the body.
 */
package com.renvelor.brc.module.haikang.visitor.fragment;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvelor.brc.R;
import com.renvelor.brc.adapter.SimpleAdapter;
import com.renvelor.brc.module.haikang.visitor.activity.HKTouristPassesActivity;
import com.renvelor.brc.module.haikang.visitor.bean.AddVisitorMsg;
import com.renvelor.brc.module.haikang.visitor.bean.VisitorBean;
import com.renvelor.brc.ui.ListFragment;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.lzy.okhttputils.OkHttpUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VisitorInvitationFragment extends ListFragment {
    /**
     * Passed with a per-method number to every PatchProxy.isSupport check below, which decides
     * whether that method's body runs or the call is forwarded through accessDispatch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private VisitorAdapter adapter;

    /**
     * Single backing list for the screen: queryData clears it on page 1 and appends later pages,
     * the adapter reads it in getView, and onItemClick indexes it by click position.
     */
    private List<VisitorBean> visitorBeanList = new ArrayList<>();



    public static final int VISITOR_FACE = 1; // 人脸
    public static final int VISITOR_CODE = 2;  // 二维码
    /**
     * Arguments key under which getInstance stores the invite type and initContentView reads it
     * back.
     */
    private static final String VISITOR_TYPE = "visitorType";
    /**
     * Sent as inviteType with every query; it holds the int default 0 until initContentView reads
     * the arguments.
     */
    private int inviteType;

    /**
     * Read from SpUtil in initContentView and sent unchanged in each query body; until then it is
     * null, and putOpt leaves null values out of the body.
     */
    protected String resourceId;
    protected String projectNo;
    @Override
    public BaseAdapter getAdapter() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1183, new Class[0], BaseAdapter.class)) {
            return (BaseAdapter)PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1183, new Class[0], BaseAdapter.class);
        } else {
            // Built once and cached in the field, so every caller of getAdapter gets the same
            // adapter over visitorBeanList.
            if (adapter == null) {
                adapter = new VisitorAdapter(visitorBeanList, getActivity(), R.layout.item_visitorinvitation_list);
            }

            return adapter;
        }
    }

    @Override
    public void initContentView(View rootView) {
        if (PatchProxy.isSupport(new Object[]{rootView}, this, changeQuickRedirect, false, 1184, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{rootView}, this, changeQuickRedirect, false, 1184, new Class[]{View.class}, Void.TYPE);
        } else {
            super.initContentView(rootView);
            // getArguments() is null unless arguments were set, as getInstance does, and this read
            // then throws.
            inviteType = getArguments().getInt(VISITOR_TYPE);
            SpUtil spUtil = new SpUtil(getContext());
            resourceId =spUtil.getStringValue("resourceId");
            projectNo = spUtil.getStringValue("projectId");
        }

    }
    @Override
    public void onResume() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1185, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1185, new Class[0], Void.TYPE);
        } else {
            super.onResume();
            // Starts the list view's refresh on every resume, including on return from the pass
            // screen opened by onItemClick; the null check skips it while the list view does not
            // exist yet.
            if (mListView != null) {
                mListView.setRefreshing();
            }

        }
    }

    /**
     * Factory that puts visitorType (VISITOR_FACE or VISITOR_CODE) into the arguments bundle,
     * where it survives recreation and is read back by initContentView.
     */
    public static VisitorInvitationFragment getInstance(int visitorType) {
        if (PatchProxy.isSupport(new Object[]{new Integer(visitorType)}, (Object)null, changeQuickRedirect, true, 1186, new Class[]{Integer.TYPE}, VisitorInvitationFragment.class)) {
            return (VisitorInvitationFragment)PatchProxy.accessDispatch(new Object[]{new Integer(visitorType)}, (Object)null, changeQuickRedirect, true, 1186, new Class[]{Integer.TYPE}, VisitorInvitationFragment.class);
        } else {
            VisitorInvitationFragment visitorInvitationFragment = new VisitorInvitationFragment();
            Bundle fragmentBundle = new Bundle();
            fragmentBundle.putInt(VISITOR_TYPE, visitorType);
            visitorInvitationFragment.setArguments(fragmentBundle);
            return visitorInvitationFragment;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (PatchProxy.isSupport(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 1187, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 1187, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
        } else {
            // The click position is shifted down by one to index visitorBeanList: position 3 reads
            // element 2. Positions at or beyond the list size are ignored.
            int index = position - 1;
            if (index < this.visitorBeanList.size()) {
                VisitorBean bean = this.visitorBeanList.get(index);
                AddVisitorMsg addVisitorMsg = new AddVisitorMsg();
                addVisitorMsg.setVisitorName(bean.getInvitee());
                addVisitorMsg.setVisitorEndDate(bean.getEndTime());
                addVisitorMsg.setVisitorDate(bean.getStartTime());
                addVisitorMsg.setVisitorMobile(bean.getTelephone());
                // Numeric sex becomes display text: 1 gives "男" and any other value, such as 0 or
                // 2, gives "女"; CodeAddVisitorVM maps that text back to "1" or "0".
                addVisitorMsg.setVisitorSex(bean.getSex() == 1 ? "男" : "女");
                addVisitorMsg.setInviteCode(bean.getInviteCode());
                addVisitorMsg.setOverdueStatus(bean.getOverdueStatus());
                addVisitorMsg.setId(bean.getId());
                addVisitorMsg.setImgUrl(bean.getImageUrl());
                addVisitorMsg.setInviteType(bean.getInviteType());
                // The pass screen receives the record's fields copied into an AddVisitorMsg, not
                // the VisitorBean itself.
                HKTouristPassesActivity.jumpToTouristPassesActivity(getContext(), addVisitorMsg);

            }
        }
    }

    @Override
    public void queryData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 1188, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 1188, new Class[0], Void.TYPE);
        } else {
            // Builds the paging request from inviteType, pageNum and pageSize (kept by
            // ListFragment) and the two ids read in initContentView.
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.putOpt("inviteType", inviteType);
                jsonObject.putOpt("page", pageNum);
                jsonObject.putOpt("pageSize", pageSize);
                jsonObject.putOpt("projectNo", projectNo);
                jsonObject.putOpt("resourceId",resourceId);

            } catch (JSONException e) {
                // A JSONException is only printed; whatever keys were already set are still
                // posted.
                e.printStackTrace();
            }

            // Posts the body as JSON, tagged with this fragment. Both callbacks call loadCompleted
            // and hideLoading, so the loading state ends whatever the result.
            OkHttpUtils.post("https://service.example/spc/spc-server-cbo/api/app/v1/invite/inviteRecord")
                    .tag(this)
                    .postJson(jsonObject.toString())
                    .execute(new OkHttpJsonCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onError(boolean isFromCache, Call call, Response response, Exception e) {
                            if (PatchProxy.isSupport(new Object[]{Byte.valueOf((byte)(isFromCache ? 1 : 0)), call, response, e}, this, changeQuickRedirect, false, 1191, new Class[]{Boolean.TYPE, Call.class, Response.class, Exception.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{Byte.valueOf((byte)(isFromCache ? 1 : 0)), call, response, e}, this, changeQuickRedirect, false, 1191, new Class[]{Boolean.TYPE, Call.class, Response.class, Exception.class}, Void.TYPE);
                            } else {
                                super.onError(isFromCache, call, response, e);
                                // A failed request ends the load and shows the failure page;
                                // visitorBeanList keeps what it held before.
                                VisitorInvitationFragment.this.loadCompleted();
                                VisitorInvitationFragment.this.showLoadFailedPage();
                                VisitorInvitationFragment.this.hideLoading();
                            }
                        }

                        @Override
                        public void onJsonResponse(boolean isFromCache, JSONObject jsonBody, Request request, Response response) {
                            if (PatchProxy.isSupport(new Object[]{Byte.valueOf((byte)(isFromCache ? 1 : 0)), jsonBody, request, response}, this, changeQuickRedirect, false, 1192, new Class[]{Boolean.TYPE, JSONObject.class, Request.class, Response.class}, Void.TYPE)) {
                                PatchProxy.accessDispatch(new Object[]{Byte.valueOf((byte)(isFromCache ? 1 : 0)), jsonBody, request, response}, this, changeQuickRedirect, false, 1192, new Class[]{Boolean.TYPE, JSONObject.class, Request.class, Response.class}, Void.TYPE);
                            } else {
                                // Loading is ended before parsing, so a response that later fails
                                // to parse still does not leave the list loading.
                                VisitorInvitationFragment.this.loadCompleted();
                                VisitorInvitationFragment.this.hideLoading();

                                try {
                                    if (jsonBody.getInt("code") == 200) {
                                        // Records come from data.records and are converted to
                                        // VisitorBean through Gson with a TypeToken, which carries
                                        // the element type that a plain List.class would lose.
                                        JSONArray result = jsonBody.optJSONObject("data").optJSONArray("records");
                                        Gson gson = new Gson();
                                        ArrayList<VisitorBean> records = (ArrayList<VisitorBean>) gson.<List<VisitorBean>>fromJson(result.toString(), new TypeToken<List<VisitorBean>>() {
                                        }.getType());

                                        // Page 1 means a fresh load, so earlier rows are dropped;
                                        // any later page is appended to what is already shown.
                                        if (pageNum == 1) {
                                            visitorBeanList.clear();
                                        }

                                        visitorBeanList.addAll(records);

                                        int dataCount = jsonBody.optJSONObject("data").getInt("total");
                                        // More pages exist while fewer rows are held than the
                                        // server's total. With total 25 and 20 rows loaded,
                                        // isMoreData is true; after the next page brings 25 rows
                                        // it turns false.
                                        isMoreData = visitorBeanList.size() < dataCount;
                                        getAdapter().notifyDataSetChanged();
                                        showFooterIfNoMoreData();
                                        // An empty list after a successful response shows the
                                        // empty page, not the failure page.
                                        if (visitorBeanList.size() > 0) {
                                            showLoadSuccessPage();
                                        } else {
                                            showEmptyPage();
                                        }
                                    } else {
                                        // Any code other than 200 shows the failure page without
                                        // touching the list.
                                        showLoadFailedPage();
                                    }
                                } catch (JSONException e) {
                                    // A JSONException, for example from a missing code or total,
                                    // is only printed, and the steps after the failing read are
                                    // skipped.
                                    e.printStackTrace();

                                }

                            }
                        }
                    });

        }

    }

    /**
     * Adapter over the same list object as visitorBeanList, so it sees new data with no copy or
     * setter; one row per VisitorBean.
     */
    class VisitorAdapter extends SimpleAdapter<VisitorBean> {
        public static ChangeQuickRedirect changeQuickRedirect;
        private List<VisitorBean> applyBeanList;

        public VisitorAdapter(List<VisitorBean> data, Activity context, int layout) {
            super(data, context, layout);
            this.applyBeanList = data;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view;
            if (PatchProxy.isSupport(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 1193, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class)) {
                return (View)PatchProxy.accessDispatch(new Object[]{position, convertView, parent}, this, changeQuickRedirect, false, 1193, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            } else {
                // Holder pattern: a row is inflated through makeView only when no recycled view is
                // offered. Its three TextViews are cached in the tag so reused rows skip
                // findViewById.
                if (convertView == null) {
                    holder = new ViewHolder();
                    view = this.makeView();
                    holder.tvName = (TextView) view.findViewById(R.id.name);
                    holder.tvEndDate = (TextView) view.findViewById(R.id.time);
                    holder.tvState = (TextView) view.findViewById(R.id.state);
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                    view = convertView;
                }

                // Here position is the adapter's own index, without the one-row shift used in
                // onItemClick.
                VisitorBean applyBean = this.applyBeanList.get(position);
                holder.tvName.setText(applyBean.getInvitee());
                holder.tvEndDate.setText("有效期至：" + applyBean.getEndTime());
                // The state text is compared with the fixed status string: a match is drawn in the
                // first color, and any other value, including null, in grey.
                if ("生效中".equals(applyBean.getOverdue())) {
                    holder.tvState.setTextColor(Color.parseColor("#2BB2C1"));
                } else {
                    holder.tvState.setTextColor(Color.parseColor("#999999"));
                }
                holder.tvState.setText(applyBean.getOverdue());

                return view;
            }
        }

    }

    /**
     * Caches a row's name, end-date and state views; static, so it keeps no reference to the
     * fragment.
     */
    static class ViewHolder {
        TextView tvName;
        TextView tvEndDate;
        TextView tvState;
    }
}
