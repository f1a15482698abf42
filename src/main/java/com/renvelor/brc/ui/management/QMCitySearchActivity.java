/*
 * Lets the user search cities by name and returns the chosen one to the calling screen. Each text
 * change stores the current text in key and posts it to the city query service; the initial load
 * posts an empty name. A successful reply lists groups, each with a cityList, and these are
 * flattened into the shared city list that a single QMSearchAdapter is built on. Replies whose
 * request text no longer matches key are dropped. Tapping a row sends that row's province, city
 * and their ids back with RESULT_OK.
 */
package com.renvelor.brc.ui.management;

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
import com.renvelor.brc.bean.QMCityBean;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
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

public class QMCitySearchActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    private View return_back;
    private TextView title_tv;
    private EditText input_serach;
    private TextView cancel;
    private ListView query_results_lv;
    /**
     * Latest typed text, null until the first edit. Each reply's request text is compared with it
     * to drop stale replies.
     */
    private String key;

    private QMSearchAdapter adapter;

    /**
     * Rows of the result list. They are cleared and refilled in place on each accepted successful
     * reply, and the list is passed only once to the adapter.
     */
    private ArrayList<QMCityBean> city = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState},this,changeQuickRedirect,false,5541,new Class[]{Bundle.class},Void.TYPE).isSupported){
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_search_layout);
        initView();
        initData();
    }

    /**
     * 找控件
     */
    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5542, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        return_back = findViewById(R.id.return_back);
        title_tv = (TextView) findViewById(R.id.title);
        input_serach = (EditText) findViewById(R.id.input_serach);
        cancel = (TextView) findViewById(R.id.cancel);
        query_results_lv = (ListView) findViewById(R.id.query_results_lv);

        return_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,5546,new Class[]{View.class},Void.TYPE).isSupported){
                    return;
                }
                finish();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,5547,new Class[]{View.class},Void.TYPE).isSupported){
                    return;
                }
                finish();
            }
        });
        input_serach.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (PatchProxy.proxy(new Object[]{s, start, before, count}, this, changeQuickRedirect, false, 5548, new Class[]{CharSequence.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // The field is set before the call, so the stale check in the reply compares
                // against this newest text.
                key = input_serach.getText().toString();
                searchCity(key);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        query_results_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchProxy.proxy(new Object[]{parent, view, position, id}, this, changeQuickRedirect, false, 5549, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Hides the keyboard before returning, since this screen is about to finish.
                AppUtils.hideSoftInputMethod(activity, query_results_lv);
                Intent intent = new Intent();
                // Each extra reads the tapped row from the adapter, which holds the rows from the
                // most recent accepted reply.
                intent.putExtra("province", adapter.getCityBean(position).province);
                intent.putExtra("provinceVid", adapter.getCityBean(position).provinceVid);
                intent.putExtra("city", adapter.getCityBean(position).city);
                intent.putExtra("cityVid", adapter.getCityBean(position).cityVid);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5543, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Loads the unfiltered list with an empty name. key is still null here, and the stale
        // check treats null as an empty string, so this first reply is accepted.
        searchCity("");
    }


    private void searchCity(String key) {
        if (PatchProxy.proxy(new Object[]{key}, this, changeQuickRedirect, false, 5544, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // With no network, the network error page is shown and no request is sent.
        if (!AppUtils.checkNet(activity)) {
            showNetErrorPage();
            return;
        }
        try {
            // The loading page stays up until an accepted reply arrives; an error callback shows
            // the error page instead.
            showLoadingPage();
            JSONObject jsonObject = new JSONObject();
            // putOpt declares the checked JSONException, which the surrounding try handles.
            jsonObject.putOpt("name", key);
            // Fixed copy of the text this request was sent for; the reply compares it with the key
            // field.
            final String requestKey = key;
            OkHttpUtils.post("https://api.example/api/qianmi/area/partner/queryCity")
                       .tag(this)
                       .postJson(jsonObject.toString())
                       .execute(new OkHttpJsonCallback() {
                                    @Override
                                    public void onJsonError(boolean cancel, Call call, Response response, Exception e) {
                                        if (PatchProxy.proxy(new Object[]{cancel, call, response, e}, this, changeQuickRedirect, false, 5551, new Class[]{boolean.class, Call.class, Response.class, Exception.class}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        showCodeErrorPage();
                                    }

                                    @Override
                                    public void onJsonResponse(boolean cancel, JSONObject result, Request request, Response response) {
                                        if (PatchProxy.proxy(new Object[]{cancel, result, request, response}, this, changeQuickRedirect, false, 5550, new Class[]{boolean.class, JSONObject.class, Request.class, Response.class}, Void.TYPE).isSupported) {
                                            return;
                                        }
                                        // A response for text that is no longer typed is ignored.
                                        String currentKey = QMCitySearchActivity.this.key == null ? "" : QMCitySearchActivity.this.key;
                                        // Example: typing "s" then "sh" sends two requests. If the
                                        // reply for "s" arrives after key became "sh", "s" does
                                        // not equal "sh" and the reply returns here, leaving the
                                        // loading page up for the "sh" reply.
                                        if (!requestKey.equals(currentKey)) {
                                            return;
                                        }
                                        hideLoadingPage();
                                        // A non-200 code or a null body leaves the loading page
                                        // hidden and the previous results in place, with no
                                        // message.
                                        if (response.code() == 200 && result != null) {
                                            try {
                                                if ("0".equals(result.getString("r"))) {
                                                    JSONArray jsonArray = result.getJSONArray("data");
                                                    // The list is only cleared once r is "0", so a
                                                    // failed reply keeps the old rows.
                                                    city.clear();
                                                    for (int i = 0; i < jsonArray.length(); i++) {
                                                        // Flattens two levels, so every city of every group
                                                        // lands in one list in reply order. For example,
                                                        // groups with 2 and 3 cities give 5 rows.
                                                        JSONArray citylist = jsonArray.getJSONObject(i).getJSONArray("cityList");
                                                        for (int j = 0; j < citylist.length(); j++) {
                                                            String json = citylist.getJSONObject(j).toString();
                                                            QMCityBean qm = UtilJSONHelper.getSingleBean(json, QMCityBean.class);
                                                            city.add(qm);
                                                        }
                                                    }
                                                    // The adapter is created on the first accepted
                                                    // success only. Later replies just refresh it,
                                                    // because it was given this same city list.
                                                    if (adapter == null) {
                                                        adapter = new QMSearchAdapter(activity, city);
                                                        query_results_lv.setAdapter(adapter);
                                                    } else {
                                                        adapter.notifyDataSetChanged();
                                                    }
                                                } else {
                                                    // When r is not "0", the server's m message is shown
                                                    // as a toast and the error page is displayed.
                                                    Toast.makeText(activity, result.getString("m"), Toast.LENGTH_LONG).show();
                                                    showCodeErrorPage();
                                                }
                                            } catch (JSONException e) {
                                                e.printStackTrace();
                                                showCodeErrorPage();
                                            }
                                        }
                                    }
                                }
                       );
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
