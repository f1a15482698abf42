/*
 * Runs a live place-name search: each change to the input text sends a GET request with the
 * current text placed in the request path. The JSON "data" array in the reply is parsed into
 * SearchBean objects held in the shared search list, which backs the SearchAdapter shown in the
 * list view. Tapping a row returns that entry's "id" and "name" to the caller with RESULT_OK and
 * closes the screen. The launch extras "type", "title" and, for type 4, "projectId" set up the
 * screen, and the layout comes from getLayoutId.
 */
package com.renvelor.brc.mvp.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.mvp.presenter.base.IPresenter;
import com.renvelor.brc.mvp.ui.activity.base.BaseActivity2;
import com.renvelor.brc.ui.boundhouse.adapter.SearchAdapter;
import com.renvelor.brc.ui.boundhouse.bean.SearchBean;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.UtilJSONHelper;
import com.lzy.okhttputils.OkHttpUtils;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HouseSearchCityActivity extends BaseActivity2 {

    private View return_back;
    private TextView cancel, title_tv;
    private String title;
    private EditText input_serach;
    private String key;
    private String projectId;
    private int type;
    /**
     * Shared state: the response callback refills this list in place, while the adapter and the
     * item-click handler read from it, so list-view positions match indices here.
     */
    private ArrayList<SearchBean> search = new ArrayList<>();
    /**
     * Created on the first successful response; later responses only notify it, because it wraps
     * the same list object.
     */
    private SearchAdapter adapter;
    private ListView query_results_lv;

    @Override
    public void initView() {

        return_back = findViewById(R.id.return_back);
        title_tv = (TextView) findViewById(R.id.title);
        input_serach = (EditText) findViewById(R.id.input_serach);
        cancel = (TextView) findViewById(R.id.cancel);
        query_results_lv = (ListView) findViewById(R.id.query_results_lv);

        return_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        input_serach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the whole field rather than the changed slice, so each keystroke searches
                // the full current text; clearing the field sends no request and leaves the last
                // results on screen.
                key = input_serach.getText().toString();
                if (!TextUtils.isEmpty(key)) {
                    searchCity(key);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        query_results_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                Intent intent = new Intent();
                // position indexes the shared list directly, which matches because the adapter was
                // built over that same list.
                intent.putExtra("id", search.get(position).getId());
                intent.putExtra("name", search.get(position).getName());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        Intent intent = getIntent();
        // When the extra is absent, type is 1; only the value 4 changes behaviour here, by reading
        // projectId.
        type = intent.getIntExtra("type", 1);
        title = intent.getStringExtra("title");
        title_tv.setText(title);
        if (type == 4) {
            //楼盘id
            projectId = intent.getStringExtra("projectId");
        }
    }

    private void searchCity(String keyword) {
        // Without a network connection the error page is shown and no request is made.
        if (!AppUtils.checkNet(activity)) {
            showNetErrorPage();
            return;
        }
        try {
            showLoadingPage();
            // The keyword replaces the {cityName} placeholder by plain text substitution, so
            // typing "Hang" puts "Hang" into the path as typed.
            String url = "https://house.example//api/query/division/keword/{cityName}".replace("{cityName}", keyword);
            OkHttpUtils.get(url).tag(this).execute(new OkHttpJsonCallback() {

                @Override
                public void onJsonResponse(boolean isFromCache, JSONObject jsonObject, Request request, Response response) {
                    // Hidden before any checks, so it comes down for every reply that reaches this
                    // callback.
                    hideLoadingPage();
                    if (response.code() == 200) {
                        try {
                            if (jsonObject == null) {
                                return;
                            }
                            // A status of "0" means success; any other status shows the server's
                            // message and the code error page.
                            if ("0".equals(jsonObject.getString("status"))) {
                                JSONArray jsonArray = jsonObject.getJSONArray("data");
                                // Cleared before refilling so new results replace earlier ones: a
                                // reply with 3 items followed by one with 2 leaves 2 rows.
                                search.clear();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    jsonArray.getJSONObject(i);
                                    // Each element is turned back into a JSON string and mapped to
                                    // a SearchBean by UtilJSONHelper.
                                    SearchBean bean = UtilJSONHelper.getSingleBean(jsonArray.getJSONObject(i).toString(), SearchBean.class);
                                    search.add(bean);
                                }
                                if (adapter == null) {
                                    adapter = new SearchAdapter(activity, search);
                                    query_results_lv.setAdapter(adapter);
                                } else {
                                    adapter.notifyDataSetChanged();
                                }
                            } else {
                                showError(jsonObject.getString("message"));
                                showCodeErrorPage();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            showCodeErrorPage();
                        }
                    }
                }

                @Override
                public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                    showCodeErrorPage();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void initData() {
    }

    @Override
    public IPresenter createPresenter() {
        // No presenter; the network and UI work run directly in this activity.
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.common_search_layout;
    }

}
