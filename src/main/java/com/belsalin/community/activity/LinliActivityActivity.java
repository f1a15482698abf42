/*
 * Lists the signed-in user's neighbourhood activities fetched from a server and opens a detail
 * screen for the one tapped. A GetPartyTask runs once at creation and again on each pull to
 * refresh. It posts the user's ids with a fixed type, parses the returned array into Party objects
 * on a background thread, and swaps them into the adapter's list on the UI thread. The chosen
 * Party reaches PartyDetailActivity through AppContext under KEY_INTENT rather than inside the
 * Intent.
 */
package com.belsalin.community.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.belsalin.community.BaseActivity;
import com.belsalin.community.BrcApplication;
import com.belsalin.community.activity.adapter.LinliActiveAdapter;
import com.belsalin.community.model.Party;
import com.belsalin.community.model.PartyTheme;
import com.belsalin.community.net.HttpConnaction;
import com.belsalin.community.net.ResponsePraseUtil;
import com.belsalin.community.preference.PartyThemePreference;
import com.belsalin.community.utils.Utils;
import com.belsalin.community.view.RTPullListView;
import com.renvelor.brc.AppContext;
import com.renvelor.brc.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LinliActivityActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Key under which the tapped Party is stored in AppContext for PartyDetailActivity to read.
     */
    public static final String KEY_INTENT = "party";
    private static final String PARTY_TYPE = "PARTY_TYPE";
    private RTPullListView listView;
    private List<Party> partysList;
    private LinliActiveAdapter adapter;
    private View tvEmpty;
    private View return_back;

    /**
     * Sent as the request's type parameter; onCreate sets it to 2 before any task runs.
     */
    private int type;

    private SparseArray<PartyTheme> tagArray;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.fragment_party_center);
        super.onCreate(savedInstanceState);
        type = 2;
        // tagArray is loaded before initView because initView builds the adapter with it.
        tagArray = new PartyThemePreference(this).getPartTheme();
        initView();
    }

    /**
     * Redraws rows from the current list without fetching again.
     */
    public void onResume() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        super.onResume();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent(this, PartyDetailActivity.class);
        // Position p maps to partysList index p - 1, so the code treats row 0 as not holding a
        // party and expects taps to start at position 1.
        AppContext.getInstance().setIntentObject(KEY_INTENT, partysList.get(position - 1));
        startActivity(intent);
    }

    @Override
    protected void initView() {
        tvBack.setVisibility(View.VISIBLE);
        tvTitle.setText(R.string.my_activity);
        tvEmpty = findViewById(R.id.tv_empty);
        return_back = findViewById(R.id.return_back);
        return_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        listView = (RTPullListView) findViewById(R.id.fragment_party_list);
        // 初始化列表数据data
        partysList = new ArrayList<Party>();
        adapter = new LinliActiveAdapter(this, partysList, tagArray);

        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);

        listView.setonRefreshListener(new RTPullListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // When isLoginBrcServer returns true, the pull is answered with a toast and no
                // task starts.
                if (BrcApplication.isLoginBrcServer()) {
                    showToast(R.string.not_login_brc_server);
                    return;
                }
                new GetPartyTask().execute();
            }
        });

        // The first load runs without that login check.
        new GetPartyTask().execute();
    }

    private class GetPartyTask extends AsyncTask<Integer, Integer, Boolean> {
        /**
         * Results are gathered here on the background thread and copied into partysList only in
         * onPostExecute, so the adapter's list changes only on the UI thread.
         */
        private List<Party> groupTemp = new ArrayList<Party>();

        @Override
        protected Boolean doInBackground(Integer... params) {

            HashMap<String, Object> map = Utils.emptyHashMap();
            map.put("uid", BrcApplication.userInfo.getUid());
            map.put("region", String.valueOf(BrcApplication.userInfo.getRegion()));
            map.put("project", String.valueOf(BrcApplication.userInfo.getProject()));
            map.put("type", type);
            map.put("projectname", BrcApplication.userInfo.getProjectname());
            String response = HttpConnaction.doPost("https://activity.example/api/activitybylist", map);
            // Only a non-empty response whose status is 100 counts as success; anything else
            // returns false and leaves the shown list untouched.
            if (!TextUtils.isEmpty(response) && ResponsePraseUtil.getStatusFromJson(response) == 100) {
                String data = ResponsePraseUtil.getDataFromJson(response);
                groupTemp.clear();
                groupTemp.addAll(JSON.parseArray(data, Party.class));
                return true;
            } else {
                return false;
            }
        }

        @Override
        protected void onPreExecute() {
            showDialog();
            // The empty view is hidden during loading and shown again afterwards only if the list
            // is still empty.
            tvEmpty.setVisibility(View.GONE);
            super.onPreExecute();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            cancelDialog();
            // On failure the previous rows stay, so the empty view appears only when nothing has
            // loaded yet or the server returned an empty array.
            if (result) {
                partysList.clear();
                partysList.addAll(groupTemp);
                adapter.notifyDataSetChanged();
            }
            if (partysList.isEmpty()) {
                tvEmpty.setVisibility(View.VISIBLE);
            }
            // The refresh indicator is closed whatever the outcome.
            listView.onRefreshComplete();
            super.onPostExecute(result);
        }
    }
}
