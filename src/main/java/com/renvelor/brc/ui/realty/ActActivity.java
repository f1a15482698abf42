/*
 * Shows a list of news-style items for one property. onCreate wires the back button and the list,
 * then queryAct requests the items for the id read with getVo("0"), and its callback appends the
 * parsed News entries to the adapter. Tapping an item opens a detail screen or an image-pager
 * screen, depending on the item's numeric news type. Every method first consults PatchProxy with
 * changeQuickRedirect and skips its own body when the call is reported as supported.
 */
package com.renvelor.brc.ui.realty;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.renvelor.brc.R;
import com.renvelor.brc.adapter.NewsListAdapter;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.News;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.ui.ImagesPagerActivity;
import com.renvelor.brc.ui.category.NewsDetailActivity;
import com.renvelor.brc.util.Utils;
import com.renvelor.brc.widget.SimpleCallback;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Views bound by ViewUtils.inject in onCreate; they stay null until that call, so the
     * listeners must be set after it.
     */
    @ViewInject(R.id.return_btn)
    private View back;
    @ViewInject(R.id.act_list)
    private ListView listView;
    /**
     * Starts empty and only grows: queryAct appends to it and nothing here clears it.
     */
    private NewsListAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // When PatchProxy reports this call as supported, the redirect has handled it and all of
        // the setup below is skipped.
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 6787, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_act);
        ViewUtils.inject(activity);

        back.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 6789, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                finish();
            }
        });

        // Read before the adapter is built so the request at the end of onCreate uses the value
        // stored under key "0"; it is passed on unchanged.
        String property_id = (String) getVo("0");
        adapter = new NewsListAdapter(new ArrayList<News>(), activity, R.layout.news_item_text);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = null;
                if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 6790, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                News curNews = adapter.getItem(position);
                // Integer.parseInt throws NumberFormatException for a missing or non-numeric type,
                // so the type string must be a plain integer such as "0" or "1".
                int newsType = Integer.parseInt(curNews.getNewstype());
                // Type 0 opens the text detail screen and type 1 the image pager; any other value,
                // such as 2, returns without starting anything, so intent is never used while
                // null.
                if (newsType == 0) {
                    intent = new Intent(activity, NewsDetailActivity.class);//跳转到新闻详情
                } else if (1 == newsType) {
                    intent = new Intent(activity, ImagesPagerActivity.class);
                } else {
                    return;
                }
                // Both target screens receive the selected News under "curNews" plus the "Notify"
                // marker extra.
                intent.putExtra("curNews", curNews);
                intent.putExtra("Notify", "Notify");
                startActivity(intent);
            }
        });

        // Issued last, after the adapter is attached, so the callback always finds an adapter to
        // fill.
        queryAct(property_id);
    }

    /**
     * Loads the items for one property id. showLoading here is paired with hideLoading at the
     * start of the callback, so the indicator goes away on success and on failure alike.
     */
    private void queryAct(String property_id) {
        if (PatchProxy.proxy(new Object[]{property_id}, this, changeQuickRedirect, false, 6788, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        showLoading();
        ApiClient.getInstance().queryAct(activity, property_id, new SimpleCallback() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void doExtra(JSONObject jsonObject) {
                if (PatchProxy.proxy(new Object[]{jsonObject}, this, changeQuickRedirect, false, 6791, new Class[]{JSONObject.class}, Void.TYPE).isSupported) {
                    return;
                }
                hideLoading();
                // Only status 200 counts as success; every other code shows the network error
                // toast and leaves the list as it was.
                if (200 == status.getCode()) {//获取数据成功
                    JSONArray jsonArray = jsonObject.optJSONObject("data").optJSONArray("list");
                    // A missing or empty list leaves the adapter untouched.
                    if (jsonArray != null && jsonArray.length() > 0) {
                        List<News> newses = new ArrayList<News>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each element is parsed on its own: an element that is not a JSON
                            // object is logged and skipped, so a list of 5 with one bad entry adds
                            // 4 items.
                            try {
                                JSONObject json = jsonArray.getJSONObject(i);
                                if (json != null) {
                                    newses.add(News.parse(json));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                        // The parsed items are appended to what the adapter already holds, not
                        // swapped in.
                        if (!Utils.isEmpty(newses)) {
                            adapter.addItems(newses);
                        }
                    }
                } else {//获取数据失败
                    toast(getString(R.string.network_error));
                }
            }
        });
    }
}
