/*
 * Lets the user search a list by typing and returns the tapped entry's id, name and projectType to
 * the caller. The launching Intent's type chooses the search: 1 and 2 query a keyword endpoint
 * with that type as a string, and 4 queries room numbers of the project passed as projectId. A
 * search with an empty string runs when the screen opens, and every text change in the input sends
 * another request. Each successful response refills the shared search list, shown by one
 * SearchAdapter created on the first such response. Back and cancel just finish, leaving no result
 * set.
 */
package com.renvelor.brc.ui.boundhouse;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.renvelor.brc.R;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.ui.boundhouse.adapter.SearchAdapter;
import com.renvelor.brc.ui.boundhouse.bean.SearchBean;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.util.UtilJSONHelper;
import com.lzy.okhttputils.OkHttpUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//绑定房产界面
public class CommonSearchActivity extends BaseActivity {
    /**
     * Read by the PatchProxy.proxy guards in this class; nothing here assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private View return_back;
    private TextView title_tv;
    private EditText input_serach;
    private ListView query_results_lv;
    /**
     * Shared by both response callbacks and the item click; it is cleared and refilled on each
     * successful response, so list positions refer to the latest results.
     */
    private ArrayList<SearchBean> search = new ArrayList<SearchBean>();
    private TextView cancel;
    private SearchAdapter adapter;
    /**
     * Last text read from the input; searchKey's parameter of the same name hides this field
     * inside that method.
     */
    private String key;
    /**
     * Search mode from the launching Intent; it is only set in initView, so it stays fixed for the
     * life of the screen.
     */
    private int type;
    private String title;
    /**
     * Read only when type is 4 and sent as projectId in the room-number request.
     */
    private String projectId;/*项目id*/

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2904, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        // initView must run before initData, because initView reads type from the Intent and
        // searchKey switches on it.
        setContentView(R.layout.common_search_layout);
        //界面控件初始化
        initView();
        //获取一些信息
        initData();
    }

    //界面控件初始化
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2905, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        return_back = findViewById(R.id.return_back);
        title_tv = (TextView) findViewById(R.id.title);
        input_serach = (EditText) findViewById(R.id.input_serach);
        cancel = (TextView) findViewById(R.id.cancel);
        query_results_lv = (ListView) findViewById(R.id.query_results_lv);

        return_back.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2911, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Finishing without setResult gives the caller RESULT_CANCELED.
                finish();
            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2912, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Cancel behaves exactly like the back view.
                finish();
            }
        });

        input_serach.addTextChangedListener(new TextWatcher() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (PatchProxy.proxy(new Object[]{s, Integer.valueOf(start), Integer.valueOf(before), Integer.valueOf(count)}, this, changeQuickRedirect, false, 2913, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Reads the whole current text, so each keystroke searches the full string; typing
                // "ab" sends "a" and then "ab".
                key = input_serach.getText().toString();
                searchKey(key);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        query_results_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchProxy.proxy(new Object[]{parent, view, Integer.valueOf(position), Long.valueOf(id)}, this, changeQuickRedirect, false, 2914, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                Intent intent = new Intent();
                // position indexes the search list the adapter shows; room-number results were
                // built with an empty string as the third constructor argument.
                intent.putExtra("id", search.get(position).getId());
                intent.putExtra("name", search.get(position).getName());
                intent.putExtra("projectType", search.get(position).getProjectType());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        Intent from = getIntent();
        // A missing type falls back to 1.
        type = from.getIntExtra("type", 1);
        title = from.getStringExtra("title");
        title_tv.setText(title);
        if (type == 4) {//绑定项目
            projectId = from.getStringExtra("projectId");
        }
    }

    //以空关键字进行首次搜索
    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 2906, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Sends a request with an empty keyword or room number, so the list can fill before any
        // typing.
        searchKey("");
    }

    //判断搜索的数据项目类型
    private void searchKey(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 2907, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only 1, 2 and 4 are handled; any other type, for example 3, sends nothing and shows no
        // loading page, so the list stays empty.
        switch (type) {
            case 1:
                searchCity(key, "1");
                break;
            case 2:
                searchCity(key, "2");
                break;
            case 4:
                searchBuildNo(key);
                break;
        }
    }


    /**
     * 根据楼盘编号查询房号列表
     */
    private void searchBuildNo(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 2908, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // No network shows the error page and skips the request; the next text change tries again.
        if (!AppUtils.checkNet(activity)) {
            showNetErrorPage();
            return;
        }
        try {
            showLoadingPage();
            // The token stored under "token" is sent at the top level of the body, next to params.
            SpUtil spUtil = new SpUtil(this);
            String token = spUtil.getStringValue("token");
            JSONObject json = new JSONObject();
            JSONObject params = new JSONObject();
            // putOpt skips null values, so projectId is left out when the Intent did not carry it.
            params.putOpt("projectId", projectId);
            params.putOpt("roomNum", key);
            json.put("params", params);
            json.put("token", token);
            // Posted as JSON with the shape {params: {projectId, roomNum}, token} and tagged with
            // the activity.
            OkHttpUtils.post("https://m.example/mix/api/v1/house/bind/roomnum").tag(this)
                    .postJson(json.toString())
                    .execute(new OkHttpJsonCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onJsonResponse(boolean isFromCache, JSONObject json, Request request, Response response) {
                            if (PatchProxy.proxy(new Object[]{Byte.valueOf(isFromCache ? (byte) 1 : (byte) 0), json, request, response}, this, changeQuickRedirect, false, 2915, new Class[]{Boolean.TYPE, JSONObject.class, Request.class, Response.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            hideLoadingPage();
                            // A non-200 HTTP code or a null body only hides the loading page; the
                            // previous results stay on screen.
                            if (response.code() == 200 && null != json) {
                                try {
                                    // status is read as a string; values other than "1" and "0"
                                    // change nothing, and a missing status throws into the catch,
                                    // which shows the error page.
                                    if ("1".equals(json.getString("status"))) {
                                        JSONArray array = json.getJSONArray("data");
                                        search.clear();
                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject object = array.getJSONObject(i);
                                            // Each data element must have resourceId and
                                            // resourceName, otherwise getString throws into the
                                            // same catch.
                                            SearchBean searchBean = new SearchBean(object.getString("resourceId"), object.getString("resourceName"), "");
                                            search.add(searchBean);
                                        }
                                        // The adapter is created once, with the search list, on
                                        // the first successful response; later responses refill
                                        // that list and only call notifyDataSetChanged.
                                        if (null == adapter) {
                                            adapter = new SearchAdapter(activity, search);
                                            query_results_lv.setAdapter(adapter);
                                        } else {
                                            adapter.notifyDataSetChanged();
                                        }

                                    } else if ("0".equals(json.getString("status"))) {
                                        // Status "0" shows the server message in a toast, then the
                                        // error page.
                                        Toast.makeText(activity, json.getString("message"), 1000).show();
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
                            if (PatchProxy.proxy(new Object[]{Byte.valueOf(isFromCache ? (byte) 1 : (byte) 0), call, response, e}, this, changeQuickRedirect, false, 2916, new Class[]{Boolean.TYPE, Call.class, Response.class, Exception.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Failures reported by the callback show the error page.
                            showCodeErrorPage();
                        }
                    });
        } catch (Exception e) {
            // A failure while building the body, before the post, is printed and no request is
            // sent.
            e.printStackTrace();
        }
    }


    //按关键字搜索
    private void searchCity(String key, String type) {
        // The type parameter, "1" or "2" from searchKey, hides the int type field and is sent as a
        // string.
        if (PatchProxy.proxy(new Object[]{key, type}, this, changeQuickRedirect, false, 2909, new Class[]{String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        if (!AppUtils.checkNet(activity)) {
            showNetErrorPage();
            return;
        }
        try {
            showLoadingPage();
            // Body shape is {params: {type, keyword}}; unlike the room search, no token is sent.
            JSONObject json = new JSONObject();
            JSONObject params = new JSONObject();
            params.putOpt("type", type);
            // keyword is the full input text, or "" on the first search.
            params.putOpt("keyword", key);
            json.putOpt("params", params);
            OkHttpUtils.post("https://m.example/mix/api/v1/house/bind/keword").tag(this)
                    .postJson(json.toString())
                    .execute(new OkHttpJsonCallback() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onJsonResponse(boolean isFromCache, JSONObject json, Request request, Response response) {
                            if (PatchProxy.proxy(new Object[]{Byte.valueOf(isFromCache ? (byte) 1 : (byte) 0), json, request, response}, this, changeQuickRedirect, false, 2917, new Class[]{Boolean.TYPE, JSONObject.class, Request.class, Response.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            hideLoadingPage();
                            // Same gate as the room search: only HTTP 200 with a parsed body is
                            // handled.
                            if (response.code() == 200 && null != json) {
                                try {
                                    if ("1".equals(json.getString("status"))) {
                                        JSONArray array = json.getJSONArray("data");
                                        search.clear();
                                        for (int i = 0; i < array.length(); i++) {
                                            JSONObject object = array.getJSONObject(i);
                                            // Each element's JSON text is turned into a SearchBean
                                            // by UtilJSONHelper.getSingleBean, rather than by
                                            // reading named fields as the room search does.
                                            SearchBean searchBean = UtilJSONHelper.getSingleBean(object.toString(), SearchBean.class);
                                            search.add(searchBean);
                                        }
                                        // Shares the adapter field with searchBuildNo; since type
                                        // is fixed per screen, only one of the two methods ever
                                        // fills it.
                                        if (null == adapter) {
                                            adapter = new SearchAdapter(activity, search);
                                            query_results_lv.setAdapter(adapter);
                                        } else {
                                            adapter.notifyDataSetChanged();
                                        }
                                    } else if ("0".equals(json.getString("status"))) {
                                        // Same handling as the room search when status is "0".
                                        Toast.makeText(activity, json.getString("message"), 1000).show();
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
                            if (PatchProxy.proxy(new Object[]{Byte.valueOf(isFromCache ? (byte) 1 : (byte) 0), call, response, e}, this, changeQuickRedirect, false, 2918, new Class[]{Boolean.TYPE, Call.class, Response.class, Exception.class}, Void.TYPE).isSupported) {
                                return;
                            }
                            // Failures reported by the callback show the error page.
                            showCodeErrorPage();
                        }
                    });
        } catch (Exception e) {
            // A failure while building the body is printed and no request is sent.
            e.printStackTrace();
        }
    }

}
