/*
 * Shows a repair item as a web page and places an order for it. On create it reads a fault type id
 * and a title from the intent, posts the fault type id and the stored project id to fetch goods
 * details, and loads the returned page URL into the web view. A non-empty reservationUrl in that
 * response marks an order that goes on inside the web view. The submit button posts the goods id;
 * on success that order loads its reservation page in place, and any other order opens
 * HouseRepairActivity with the returned data. goodsId, mIotUrl and mIsIotOrder are written only by
 * the details call and read by the submit call.
 */
package com.renvelor.brc.ui.category.repair;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.widget.Button;
import android.widget.TextView;

import com.renvelor.brc.R;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.widget.ProgressWebView;
import com.lzy.okhttputils.OkHttpUtils;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class SpecialRepairActivity extends BaseActivity {

    private ProgressWebView repair_wv;
    private View return_btn;
    private TextView title;
    private Button submit;
    private String faultTypeId; //分类ID
    private String goodsId; //商品ID

    /**
     * The page built from the details response: base host plus the returned url, with faultTypeId
     * and goodsId as query parameters.
     */
    private String h5Url;
    /**
     * The reservation page loaded after a successful order when mIsIotOrder is true; it also
     * carries the stored contact and project ids.
     */
    private String mIotUrl;
    /**
     * Set to true only when the details response has a non-empty reservationUrl; nothing here sets
     * it back to false, so a reload keeps an earlier true.
     */
    private boolean mIsIotOrder;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_special_repair);

        // Views must be found before listeners are attached to them and before initData writes the
        // title.
        initView();
        initListener();
        initData();
    }


    private void initView() {
        return_btn = findViewById(R.id.return_btn);
        title = (TextView)findViewById(R.id.title);
        repair_wv = (ProgressWebView) findViewById(R.id.repair_wv);
        submit = (Button) findViewById(R.id.submit);

        repair_wv.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);
        repair_wv.setScrollContainer(true);
        // The page calls reserviceSuccess on the "vallevel" object when a reservation is done. The
        // activity closes, and for orders that continue in the web view the order list opens next.
        repair_wv.addJavascriptInterface(new ProgressWebView.AndroidJS(this){
            @JavascriptInterface
            public void reserviceSuccess(){
                // finish only marks the activity as finishing, so the startActivity call below
                // still opens the order list.
                finish();

                if (mIsIotOrder) {
                    Intent intent = new Intent(SpecialRepairActivity.this, RepairOrderActivity.class);
                    startActivity(intent);
                }
            }
        }, "vallevel");
    }

    private void initListener() {
        return_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //提交预约维修
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOrder();
            }
        });
    }

    private void initData() {
        // Without this extra faultTypeId is null, and putOpt then leaves the key out of the
        // details request.
        faultTypeId = getIntent().getStringExtra("faultTypeId");
        title.setText(getIntent().getStringExtra("title"));

        // The loading page stays up until the details call answers; reLoading repeats these same
        // two steps.
        showLoadingPage();
        getRepairDetails();
    }

    @Override
    public void reLoading() {
        super.reLoading();
        showLoadingPage();
        getRepairDetails();
    }

    private void getRepairDetails() {
        try {
            // Final so the callback can read contactId and projectId from it when building the
            // reservation URL.
            final SpUtil sp = new SpUtil(this);
            JSONObject jsonObject = new JSONObject();
            jsonObject.putOpt("faultTypeId", faultTypeId);
            jsonObject.putOpt("projectId", sp.getStringValue("projectId"));
            OkHttpUtils
                    .post("https://jcp.property.example/api/app/front/addHtml")
                    .tag(this)
                    .postJson(jsonObject.toString())
                    .execute(new OkHttpJsonCallback() {
                        @Override
                        public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                            toast("请求失败！请检查网络后重试");
                            showCodeErrorPage();
                        }

                        @Override
                        public void onJsonResponse(boolean isFromCache, JSONObject jsonObject, Request request, Response response) {
                            // The loading page is hidden on every response; a null body leaves the
                            // page with no error page and no toast.
                            hideLoadingPage();
                            if (jsonObject != null) {
                                // An "r" of "0" marks success; any other value shows the server
                                // message "m" and the error page.
                                if ("0".equals(jsonObject.optString("r"))) {
                                    JSONObject goodsInfo = jsonObject.optJSONObject("data");
                                    goodsId = goodsInfo.optString("goodsId");

                                    //判断是iot订单，还是普通订单
                                    //如果有reservationUrl，则表示是iot订单
                                    if (!TextUtils.isEmpty(goodsInfo.optString("reservationUrl"))) {
                                        mIotUrl = "https://yun.property.example/" + goodsInfo.optString("reservationUrl") + "?faultTypeId=" + faultTypeId + "&goodsId=" + goodsId + "&contactid=" + sp.getStringValue("contactId") + "&projectId=" + sp.getStringValue("projectId");
                                        mIsIotOrder = true;
                                    }

                                    // Built and loaded for both kinds of order; only the page
                                    // after submitting differs.
                                    h5Url = "https://yun.property.example/" + goodsInfo.optString("url") + "?faultTypeId=" + faultTypeId + "&goodsId=" + goodsId;
                                    repair_wv.loadUrl(h5Url);
                                } else {
                                    toast(jsonObject.optString("m"));
                                    showCodeErrorPage();
                                }
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void submitOrder() {
        // A loading dialog, not the full loading page, so the web view stays visible while the
        // order is placed.
        showLoading();
        try {
            JSONObject jsonObject = new JSONObject();
            // goodsId comes from the details call; until it arrives it is null and putOpt omits
            // the key.
            jsonObject.putOpt("goodsId", goodsId);
            OkHttpUtils
                    .post("https://jcp.property.example/api/app/front/placeOrder")
                    .tag(this)
                    .postJson(jsonObject.toString())
                    .execute(new OkHttpJsonCallback() {
                        @Override
                        public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                            // On failure the page is left as it was, so the user can press submit
                            // again.
                            hideLoading();
                            toast("请求失败！请检查网络后重试");
                        }

                        @Override
                        public void onJsonResponse(boolean isFromCache, JSONObject jsonObject, Request request, Response response) {
                            hideLoading();
                            if (jsonObject != null) {
                                if ("0".equals(jsonObject.optString("r"))) {
                                    if (mIsIotOrder) {
                                        // This order goes on inside the web view; the page reports
                                        // that it is done through reserviceSuccess.
                                        repair_wv.loadUrl(mIotUrl);
                                        // Hidden so the order cannot be placed a second time from
                                        // the reservation page.
                                        submit.setVisibility(View.GONE);
                                    } else {
                                        JSONObject data = jsonObject.optJSONObject("data");
                                        Intent intent = new Intent(SpecialRepairActivity.this, HouseRepairActivity.class);
                                        // The order data is passed on as a JSON string together
                                        // with the goods id.
                                        intent.putExtra("data", data.toString());
                                        intent.putExtra("goodsId", goodsId);
                                        startActivity(intent);
                                    }
                                } else {
                                    toast(jsonObject.optString("m"));
                                }
                            }
                        }
                    });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first steps through the web view's own history; the default handling, which closes
        // the activity, runs only when there is no page to go back to.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && repair_wv.canGoBack()) {
            repair_wv.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onDestroy() {
        // The web view is destroyed before the base class tears down the activity.
        repair_wv.destroy();
        super.onDestroy();
    }
}
