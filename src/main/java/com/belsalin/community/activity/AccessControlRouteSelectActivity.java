/*
 * Lets the user pick up to three person groups of the current project and returns the choice. The
 * caller passes the already chosen group ids, and on every load these ids decide which rows start
 * out selected. Typing in the search box and pressing search or Enter both reload the list through
 * loadRouteData, which adds the projectId and, if a search key is set, the encoded key as query
 * parameters. The menu button posts a SelectRoutePath with the selected rows on EventBus and
 * finishes.
 */
package com.belsalin.community.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.belsalin.community.activity.adapter.AccessControlRouteSelectAdapter;
import com.belsalin.community.event.SelectRoutePath;
import com.belsalin.community.model.CommunityPersonsGroupsBean;
import com.belsalin.community.utils.CommonUtils;
import com.belsalin.iot.iot_library.util.RequestDatas;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;
import com.renvelor.brc.mvp.presenter.base.IPresenter;
import com.renvelor.brc.mvp.ui.activity.base.BaseActivity2;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.galsatix.jiabaoproject.utils.L;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lzy.okhttputils.OkHttpUtils;
import com.lzy.okhttputils.request.GetRequest;
import com.peldelia.utils.ToastUtils;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

public class AccessControlRouteSelectActivity extends BaseActivity2 {

    /**
     * Same value as the literal key used by start and initData.
     */
    private static final String GROUPIDS = "groupIds";
    private SpUtil mSpUtil;
    private String account;
    /**
     * An empty key means the request carries no groupName filter.
     */
    private String searchKey = "";
    private AccessControlRouteSelectAdapter accessControlRouteSelectAdapter;
    private String projectId = "";
    /**
     * May be null, which the load loop checks before matching ids.
     */
    private ArrayList<String> groupIds;

    @BindView(R.id.lv_routeselection)
    ListView lvRouteSelection;

    @BindView(R.id.et_search)
    EditText etSearch;

    /**
     * Puts the current selection into the extras that initData reads back under the same key.
     */
    public static void start(Context from,ArrayList<String> groupIds) {
        Intent mIntent = new Intent(from, AccessControlRouteSelectActivity.class);
        Bundle bundle=new Bundle();
        bundle.putStringArrayList("groupIds",groupIds);
        mIntent.putExtras(bundle);
        from.startActivity(mIntent);
    }

    @OnClick({R.id.return_btn})
    public void onback(View view) {
        switch (view.getId()) {
            case R.id.return_btn:
                onBackPressed();
                break;
        }
    }

    @butterknife.OnClick(R.id.menuIV)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.menuIV:
                // Collects the selected rows in list order; with nothing selected an empty list is
                // still posted before finishing.
                ArrayList<CommunityPersonsGroupsBean> data = accessControlRouteSelectAdapter.getData();
                ArrayList<CommunityPersonsGroupsBean> listBeans = new ArrayList<>();
                for (int i = 0; i < data.size(); i++) {
                    if (data.get(i).getSelectState()==true) {
                        listBeans.add(data.get(i));
                    }
                }
                EventBus.getDefault().post(new SelectRoutePath(listBeans));
                finish();
                break;
        }
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_accesscontrol_routeselection;
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {
        // Requires the Bundle that start attaches; the ids it holds pre-select rows in every
        // response.
        Bundle bundle = getIntent().getExtras();
        groupIds = bundle.getStringArrayList("groupIds");
        mSpUtil = new SpUtil(AppContext.getInstance());
        account = mSpUtil.getStringValue("loginPhone");
        projectId = mSpUtil.getStringValue("projectId");

        // The adapter is set before loadData so the response callback has somewhere to put rows.
        accessControlRouteSelectAdapter = new AccessControlRouteSelectAdapter();
        lvRouteSelection.setAdapter(accessControlRouteSelectAdapter);
        initListener();
        loadData();
    }

    private void initListener() {
        etSearch.addTextChangedListener(textWatch);
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Soft keyboards send IME_ACTION_SEARCH with a null event, while hardware keys
                // arrive as a non-null Enter event.
                if (actionId == EditorInfo.IME_ACTION_SEARCH
                        || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                    searchKey = etSearch.getText().toString();
                    loadData();
                    return true;
                }
                return false;
            }
        });


        lvRouteSelection.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ArrayList<CommunityPersonsGroupsBean> data = accessControlRouteSelectAdapter.getData();

                // Counts the selected rows to enforce the limit. For example, with 3 selected,
                // tapping an unselected row only shows the "at most 3" toast, while tapping a
                // selected row still unselects it.
                int count=0;
                for (int i=0;i<data.size();i++){
                    if(data.get(i).getSelectState()==true){
                        count++;
                    }
                }

                if(count>=3&&data.get(position).getSelectState()==false){
                    ToastUtils.showText(AccessControlRouteSelectActivity.this,"最多添加3个");
                }else {
                    if (data.get(position).getSelectState()==true){
                        accessControlRouteSelectAdapter.getData().get(position).setSelectState(false);
                    }else {
                        accessControlRouteSelectAdapter.getData().get(position).setSelectState(true);
                    }
                    accessControlRouteSelectAdapter.notifyDataSetChanged();
                }
            }
        });



    }


    private TextWatcher textWatch = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Every edit reloads, and clearing the box to empty drops the groupName filter.
            searchKey = etSearch.getText().toString();
            loadData();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    @Override
    public void loadData() {
        loadRouteData();
    }

    private void loadRouteData() {
        try {
            // The search key is URI-encoded, so a key such as "A B" is sent as groupName=A%20B.
            String url = "https://iot-api.example/communitycenter/api/app/community/persons/groups" + (!TextUtils.isEmpty(searchKey) ?
                    ("?projectId=" + projectId + "&groupName=" + Uri.encode(searchKey)) : ("?projectId=" + projectId));

            GetRequest request = (GetRequest) OkHttpUtils.get(url).tag(this)
                    .headers("Authorization", RequestDatas.getAuthorization())
                    .addInterceptor(CommonUtils.getInterceptor());
            request.execute(new OkHttpJsonCallback() {
                @Override
                public void onJsonError(boolean b, Call call, Response response, Exception e) {
                    toast("加载失败！请检查网络后重试");
                }

                @Override
                public void onJsonResponse(boolean b, JSONObject response, Request request, Response response1) {
                    try {
                        L.i("226--->" + JSON.toJSONString(response));
                        // The loading page is hidden as soon as any response arrives, before the
                        // status is checked.
                        hideLoadingPage();
                        if (response != null) {
                            String status = response.optString("status");
                            // Only the status "200" updates the list; other statuses leave the
                            // current rows in place.
                            if ("200".equals(status)) {
                                JSONObject data = response.optJSONObject("data");
                                // If data or child is missing, this throws into the catch below
                                // and the list stays unchanged.
                                JSONArray child = data.optJSONArray("child");
                                // An empty result hides the list view, but the adapter keeps its
                                // previous rows.
                                if (child.length() > 0) {
                                    lvRouteSelection.setVisibility(View.VISIBLE);
                                    ArrayList<CommunityPersonsGroupsBean> listBean = (ArrayList<CommunityPersonsGroupsBean>) JSON.parseArray(child.toString(), CommunityPersonsGroupsBean.class);

                                    // Selection comes only from the ids passed in, so rows toggled
                                    // on the previous list are not carried into the reloaded one.
                                    for (int i=0;i<listBean.size();i++){
                                        if(null!=groupIds&&groupIds.contains(listBean.get(i).getGroupId())==true){
                                            listBean.get(i).setSelectState(true);
                                        }else {
                                            listBean.get(i).setSelectState(false);
                                        }

                                    }
                                    // Replaces the adapter's rows with the new list, which the
                                    // click handlers then read through getData.
                                    if (accessControlRouteSelectAdapter != null) {
                                        accessControlRouteSelectAdapter.setNewData(listBean);
                                        accessControlRouteSelectAdapter.notifyDataSetChanged();
                                    }

                                } else {
                                    lvRouteSelection.setVisibility(View.GONE);
                                }

                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public IPresenter createPresenter() {
        // No presenter; requests are made directly by this activity.
        return null;
    }
}
