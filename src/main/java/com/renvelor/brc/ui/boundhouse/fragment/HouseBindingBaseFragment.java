/*
 * Shows house-binding applications fetched page by page from a server in a list. initData resolves
 * the subclass's apply type and the preference helper. queryData sends a GET with the stored
 * contactId, an examineState filter derived from that apply type, and the subclass's queryType. It
 * merges the JSON result into applyBeanList, the list the adapter also reads. Tapping a row opens
 * HouseAddActivity for a result, and an OK result reloads the list.
 */
package com.renvelor.brc.ui.boundhouse.fragment;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.renvelor.brc.R;
import com.renvelor.brc.adapter.SimpleAdapter;
import com.renvelor.brc.ui.ListFragment;
import com.renvelor.brc.ui.boundhouse.HouseAddActivity;
import com.renvelor.brc.ui.boundhouse.bean.ApplyBean;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.util.TimeUtils;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.GetRequest;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class HouseBindingBaseFragment extends ListFragment {
    /**
     * Created in initData; queryData reads the stored contactId from it for every request.
     */
    private SpUtil spUtil;
    /**
     * The adapter holds this same list reference, so clearing or adding here followed by
     * notifyDataSetChanged is what updates the rows.
     */
    protected List<ApplyBean> applyBeanList = new ArrayList<>();
    protected ApplyAdapter applyAdapter;
    /**
     * Request code for HouseAddActivity; onActivityResult only reloads for this code.
     */
    public static final int QUERY_RESULT = 1;
    /**
     * May be null (the "mine" subclass returns null), which queryData turns into an empty
     * examineState.
     */
    private ApplyType applyType;

    @Override
    public void initData() {
        // queryData reads both applyType and spUtil, so they are assigned before the inherited
        // initData runs.
        applyType = getApplyType();
        spUtil = new SpUtil(mActivity);
        super.initData();
        showLoading();
    }

    @Override
    public void queryData() {
        // PENDING gives "1", PROCESSED gives "2", and a null applyType leaves the empty string, so
        // examineState is sent with no value.
        String query = "";
        if (applyType == ApplyType.PENDING) {
            query = "1";
        } else if (applyType == ApplyType.PROCESSED) {
            query = "2";
        }
        // For the pending subclass this ends with examineState=1&type=1; the processed subclass
        // sends examineState=2&type=1.
        GetRequest getRequest = OkHttpUtils.get("https://m.example/mix/api/v1/house/bind/getExamine" +
                "?contactId=" + spUtil.getStringValue("contactId") + "&examineState=" + query + "&type=" + queryType());
        getRequest.tag(this).execute(new OkHttpJsonCallback() {
            @Override
            public void onJsonError(boolean parseJson, Call call, Response response, Exception e) {
                // On request or parse failure the failed page replaces the list, and loading is
                // marked finished so another load can start.
                loadCompleted();
                showLoadFailedPage();
                hideLoading();
            }

            @Override
            public void onJsonResponse(boolean parseJson, JSONObject json, Request request, Response response) {
                loadCompleted();
                hideLoading();
                try {
                    // Only stateCode "jb_000000" counts as success; any other code shows the
                    // failed page without touching the list.
                    if (TextUtils.equals(json.getString("stateCode"), "jb_000000")) {
                        JSONArray jsonArray = json.optJSONArray("data");
                        Gson gson = new Gson();//创建gson对象
                        ArrayList<ApplyBean> applyBeen = gson.fromJson(jsonArray.toString(), new TypeToken<List<ApplyBean>>() {
                        }.getType());
                        // Page 1 replaces the list and later pages append to it, so a refresh
                        // never keeps stale rows.
                        if (pageNum == 1) {
                            applyBeanList.clear();
                        }
                        applyBeanList.addAll(applyBeen);
                        int total = json.optInt("total");
                        // Example: with total 25, after two pages of 10 the list size is 20, so
                        // more data stays true; after the third page it is 25, so isMoreData
                        // becomes false.
                        isMoreData = applyBeanList.size() < total;
                        getAdapter().notifyDataSetChanged();
                        showFooterIfNoMoreData();
                        // An empty result on page 1 shows the empty page rather than a blank list.
                        if (applyBeanList.size() > 0) {
                            showLoadSuccessPage();
                        } else {
                            showEmptyPage();
                        }
                    } else {
                        showLoadFailedPage();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public BaseAdapter getAdapter() {
        // Created lazily on first call and bound to applyBeanList, so later calls return the same
        // adapter.
        if (applyAdapter == null) {
            applyAdapter = new ApplyAdapter(applyBeanList, mActivity, R.layout.layout_binding_apply_item);
        }
        return applyAdapter;
    }

    @Override
    public int getItemSize() {
        return applyBeanList.size();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list view's position is shifted down by one before indexing the data; for example,
        // tapping position 3 opens applyBeanList item 2.
        position -= 1;
        if (position < applyBeanList.size()) {
            Intent intent = new Intent(mActivity, HouseAddActivity.class);
            // Passes the application id and this fragment's queryType so HouseAddActivity can load
            // the matching record.
            intent.putExtra("bId", applyBeanList.get(position).getId());
            intent.putExtra("queryType", queryType());
            startActivityForResult(intent, QUERY_RESULT);
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for QUERY_RESULT reloads; cancelled returns leave the list as it is.
        if (requestCode == QUERY_RESULT && resultCode == Activity.RESULT_OK) {
            showLoading();
            refreshData();
        }
    }

    /**
     * Caches the row's child views in the view's tag so recycled rows skip the findViewById
     * lookups.
     */
    static class ViewHolder {
        private TextView title;
        private TextView time;
        private TextView room;
        private TextView tvProject;
        private ImageView stateIcon;
        private TextView tvRelations;
    }

    class ApplyAdapter extends SimpleAdapter<ApplyBean> {
        /**
         * The same list object as the fragment's applyBeanList, passed in by getAdapter.
         */
        private List<ApplyBean> applyBeanList;

        public ApplyAdapter(List<ApplyBean> lis, Activity context, int layoutId) {
            super(lis, context, layoutId);
            this.applyBeanList = lis;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            View view;
            // A null convertView means a new row is inflated and its holder stored; otherwise the
            // recycled row's holder is reused.
            if (convertView == null) {
                holder = new ViewHolder();
                view = makeView();
                holder.title = (TextView) view.findViewById(R.id.tvApplyTitle);
                holder.time = (TextView) view.findViewById(R.id.tvTime);
                holder.room = (TextView) view.findViewById(R.id.tvRoom);
                holder.tvProject = (TextView) view.findViewById(R.id.tv_project);
                holder.stateIcon = (ImageView) view.findViewById(R.id.ivIsPass);
                holder.tvRelations = (TextView) view.findViewById(R.id.tv_relations);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (ViewHolder) convertView.getTag();
            }
            ApplyBean applyBean = applyBeanList.get(position);
            holder.title.setText(applyBean.getApplyName() + "申请绑定房屋");
            // examineState 2 shows the pass icon, 3 shows the not-pass icon, and any other state
            // hides it; visibility is set on every bind because rows are recycled.
            if (applyBean.getExamineState() == 2) {
                holder.stateIcon.setVisibility(View.VISIBLE);
                holder.stateIcon.setImageResource(R.drawable.icon_apply_pass);
            } else if (applyBean.getExamineState() == 3) {
                holder.stateIcon.setVisibility(View.VISIBLE);
                holder.stateIcon.setImageResource(R.drawable.icon_apply_not_pass);
            } else {
                holder.stateIcon.setVisibility(View.GONE);
            }
            holder.room.setText(applyBean.getResourceName());
            holder.tvProject.setText(applyBean.getProjectName());
            // State 1 shows the creation time; other states show the examine time, both as
            // yyyy-MM-dd HH:mm.
            if (applyBean.getExamineState() == 1) {//待处理
                holder.time.setText(TimeUtils.milliTimeStamp2Date(applyBean.getCreateDate(), "yyyy-MM-dd HH:mm"));
            } else {
                holder.time.setText(TimeUtils.milliTimeStamp2Date(applyBean.getExamineTime(), "yyyy-MM-dd HH:mm"));
            }
            // Codes 1, 2 and 3 label the row as owner, family member or tenant; any other value
            // leaves tvRelations unchanged.
            int ownerRelations = applyBean.getOwnerRelations();
            if (ownerRelations == 1) {
                holder.tvRelations.setText("业主");
            } else if (ownerRelations == 2) {
                holder.tvRelations.setText("家属");
            } else if (ownerRelations == 3) {
                holder.tvRelations.setText("租客");
            }
            return view;
        }
    }

    /**
     * Chooses the examineState filter that queryData sends.
     */
    enum ApplyType {
        PENDING, PROCESSED
    }

    /**
     * 获取当前数据的类型，处理 or 待处理
     */
    abstract ApplyType getApplyType();

    /**
     * 查询的申请类型，绑定
     */
    abstract String queryType();
}
