/*
 * Invoice history list for the business district. It reuses PropertyBillHistoryActivity's
 * pull-to-refresh list, adapter, loading pages and paging flag, and hides the search box.
 * queryInvoiceHistory posts one JSON request per page. Its callback replaces the list for page 1,
 * appends for later pages, and sets isMoreData from the page size. Opening an invoice starts
 * ShopReceiptDetailActivity with the file and the parent's mLoadUrl.
 */
package com.renvelor.brc.ui.me.receipt;

import android.content.Intent;
import android.view.View;

import com.renvelor.brc.R;
import com.renvelor.brc.bean.PropertyHistoryItem;
import com.renvelor.brc.ui.me.fragment.PropertyBillHistoryActivity;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.lzy.okhttputils.OkHttpUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 商圈 - 发票历史列表页面
 */

public class ShopReceiptHistoryActivity extends PropertyBillHistoryActivity {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6714, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initView();
        // Runs after super.initView() so the view tree exists; searching is not offered on this
        // screen.
        findViewById(R.id.et_search).setVisibility(View.GONE);
    }

    @Override
    public void queryInvoiceHistory(final int pageNum) {
        if (PatchProxy.proxy(new Object[]{new Integer(pageNum)}, this, changeQuickRedirect, false, 6715, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The full-page loader shows only while the list is empty; later pages rely on the refresh
        // indicator.
        if (this.mAdapter.getCount() <= 0) {
            showLoadingPage();
        }
        try {
            JSONObject object = new JSONObject();
            object.put("page", pageNum);
            // The page size of 20 must match the length test in the callback that decides whether
            // more pages exist.
            object.put("pageSize", 20);
            object.put("mobile", this.spUtil.getStringValue("loginPhone"));
            object.put("contactId", this.spUtil.getStringValue("contactId"));
            // mType and mCreateTime are filter values kept by the parent class and sent unchanged.
            object.put("type", this.mType);
            object.put("createTime", this.mCreateTime);
            // The request is tagged with this activity, and the callback runs once the response or
            // error arrives.
            OkHttpUtils.post("https://invoice.example/invoice/api/app/v1/invoice/history").tag(this).postJson(object.toString()).execute(new OkHttpJsonCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onJsonResponse(boolean z, JSONObject result, Request request, Response response) {
                    if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0), result, request, response}, this, changeQuickRedirect, false, 6718, new Class[]{Boolean.TYPE, JSONObject.class, Request.class, Response.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // Each successful response first ends the refresh gesture and both loading
                    // indicators, whatever the outcome.
                    ShopReceiptHistoryActivity.this.prlvBillHistory.onRefreshComplete();
                    ShopReceiptHistoryActivity.this.hideLoading();
                    ShopReceiptHistoryActivity.this.hideLoadingPage();
                    // Only this stateCode counts as success; any other code falls through to the
                    // error page.
                    if (result.optString("stateCode").equals("jb_000000")) {
                        try {
                            JSONArray array = result.optJSONArray("data");
                            ArrayList list = new ArrayList();
                            // Page 1 replaces the list, but removeAll runs only when data is
                            // non-empty. An empty first page keeps the old items and shows the
                            // blank page over them.
                            if (pageNum == 1) {
                                if (array != null && array.length() != 0) {
                                    ShopReceiptHistoryActivity.this.mAdapter.removeAll();
                                    for (int i = 0; i < array.length(); i++) {
                                        list.add(PropertyHistoryItem.parse(array.getJSONObject(i)));
                                    }
                                    ShopReceiptHistoryActivity.this.mAdapter.addItems(list);
                                } else {
                                    ShopReceiptHistoryActivity.this.showBlankPagePage();
                                }
                            } else if (array != null && array.length() != 0) {
                                for (int i = 0; i < array.length(); i++) {
                                    list.add(PropertyHistoryItem.parse(array.getJSONObject(i)));
                                }
                                ShopReceiptHistoryActivity.this.mAdapter.addItems(list);
                            }
                            boolean hasMore = false;
                            // Example: 20 items gives hasMore true and the next page may be
                            // requested; 13 gives false. With exactly 40 invoices, page 3 is
                            // requested and comes back empty.
                            if (array != null && array.length() == 20) {
                                hasMore = true;
                            }
                            ShopReceiptHistoryActivity.this.isMoreData = hasMore;
                            return;
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                    }
                    ShopReceiptHistoryActivity.this.showCodeErrorPage();
                }

                @Override
                public void onJsonError(boolean z, Call call, Response response, Exception exc) {
                    if (PatchProxy.proxy(new Object[]{new Byte(z ? (byte) 1 : (byte) 0), call, response, exc}, this, changeQuickRedirect, false, 6717, new Class[]{Boolean.TYPE, Call.class, Response.class, Exception.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    ShopReceiptHistoryActivity.this.prlvBillHistory.onRefreshComplete();
                    ShopReceiptHistoryActivity.this.hideLoading();
                    ShopReceiptHistoryActivity.this.hideLoadingPage();
                    // A network error shows the error page only when nothing is listed; items
                    // already shown stay visible.
                    if (ShopReceiptHistoryActivity.this.mAdapter.getCount() == 0) {
                        ShopReceiptHistoryActivity.this.showCodeErrorPage();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void openX5(String str) {
        if (PatchProxy.proxy(new Object[]{str}, this, changeQuickRedirect, false, 6716, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        // Overrides the parent's opener so invoices open in the shop receipt preview, passing the
        // file and the parent's mLoadUrl.
        Intent intent = new Intent(this, (Class<?>) ShopReceiptDetailActivity.class);
        intent.putExtra("file", str);
        intent.putExtra("url", this.mLoadUrl);
        startActivity(intent);
    }
}
