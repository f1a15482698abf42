/*
 * Shows the user's prepaid balance and a list of prepaid records, and opens InputPrestoreActivity
 * to add funds. onCreate inflates the layout, binds the annotated views, seeds the balance text
 * from getVo("0") and wires the buttons and list in initViews. Each onResume then starts two
 * independent requests. searchBalanceMoney replaces the balance text, and queryData refills
 * prostoreInfos, the list the adapter was built on. Returning from the recharge screen resumes
 * this activity, so both reloads also run after a top-up; onActivityResult adds nothing beyond the
 * base class.
 */
package com.renvelor.brc.ui.management;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.callback.AjaxCallback;
import com.androidquery.callback.AjaxStatus;
import com.renvelor.brc.R;
import com.renvelor.brc.adapter.ProstoreAdapter;
import com.renvelor.brc.adapter.ProstoreInfo;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.UIHelper;
import com.renvelor.brc.util.Utils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.Serializable;
import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class PrestoreActivity extends BaseActivity {
    /**
     * Hot-patch hook used by every method here. Each method first passes its arguments and a
     * per-method id to PatchProxy, and returns early when the result reports the call as handled.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    @ViewInject(R.id.return_btn)
    private View back;
    @ViewInject(R.id.recharge)
    private Button recharge;
    @ViewInject(R.id.total)
    private TextView total;
    @ViewInject(R.id.tv_fill_emptymsg)
    private TextView emptyMsg;
    /**
     * Balance text shown in total. It starts as whatever getVo("0") returns and is later replaced
     * by the formatted balance from the server.
     */
    private String totalFee;
    @ViewInject(R.id.list)
    private ListView listView;
    private ProgressDialog searchBalanceMoneyDialog;
    /**
     * Backing rows for adapter. queryData clears and refills this list in place rather than
     * replacing it, so the adapter created in initViews keeps working on the same instance.
     */
    private ArrayList<ProstoreInfo> prostoreInfos;
    private ProstoreAdapter adapter;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState},this,changeQuickRedirect,false,5338,new Class[]{Bundle.class},Void.TYPE).isSupported){
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.prestore_activity);
        ViewUtils.inject(this);
        // Uses the same string key "0" that specialSkip uses for its first extra.
        totalFee = (String) getVo("0");
        initViews();
    }

    private void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5339, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,5345,new Class[]{View.class},Void.TYPE).isSupported){
                    return;
                }
                finish();
            }
        });
        recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v},this,changeQuickRedirect,false,5346,new Class[]{View.class},Void.TYPE).isSupported){
                    return;
                }
                specialSkip(InputPrestoreActivity.class);
            }
        });
        // Shows the starting value until the balance request started in onResume replaces it.
        total.setText(totalFee);
        prostoreInfos = new ArrayList<>();
        adapter = new ProstoreAdapter(prostoreInfos, activity, R.layout.item_prestore_record);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            }
        });
    }
    private void queryData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5340, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only a 200 status with r equal to "0" changes the screen. Any other outcome leaves the
        // list and the empty message as they were.
        ApiClient.getInstance().searchPayLine(activity, new AjaxCallback<JSONObject>() {
            @Override
            public void callback(String url, JSONObject json, AjaxStatus status) {
                if (PatchProxy.proxy(new Object[]{url, json, status}, this, changeQuickRedirect, false, 5347, new Class[]{String.class, JSONObject.class, AjaxStatus.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (status.getCode() == 200) {
                    if ("0".equals(json.optString("r"))) {
                        JSONArray jsonArray = json.optJSONArray("data");
                        // A missing or empty data array shows the empty message and leaves
                        // prostoreInfos untouched. A non-empty array replaces the list's contents
                        // and skips null elements. For example, three entries with one null give a
                        // list of two.
                        if (jsonArray != null && jsonArray.length() != 0) {
                            prostoreInfos.clear();
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonObject = jsonArray.optJSONObject(i);
                                if (jsonObject != null) {
                                    prostoreInfos.add(ProstoreInfo.parse(jsonObject));
                                }
                            }
                            // The list can still be empty here if every element was null; in that
                            // case the empty message keeps its previous visibility.
                            if (!Utils.isEmpty(prostoreInfos)) {
                                emptyMsg.setVisibility(View.GONE);
                            }
                            adapter.notifyDataSetChanged();
                        }else {
                            emptyMsg.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    private void searchBalanceMoney(){
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5341, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        //获取当前的余额
        searchBalanceMoneyDialog= UIHelper.createProgressDialog(this, null, "加载中", false);
        ApiClient.getInstance().searchBalanceMoney(activity, new OkHttpJsonCallback() {
            @Override
            public void onJsonError(boolean cancel, Call call, Response response, Exception e) {
                if (PatchProxy.proxy(new Object[]{cancel, call, response, e}, this, changeQuickRedirect, false, 5349, new Class[]{boolean.class, Call.class, Response.class, Exception.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (searchBalanceMoneyDialog!=null && searchBalanceMoneyDialog.isShowing())
                    searchBalanceMoneyDialog.cancel();
                Toast.makeText(PrestoreActivity.this,"网络错误，稍后重试!", 1000).show();
            }

            @Override
            public void onJsonResponse(boolean cancel, JSONObject result, Request request, Response response) {
                if (PatchProxy.proxy(new Object[]{cancel, result, request, response}, this, changeQuickRedirect, false, 5350, new Class[]{boolean.class, JSONObject.class, Request.class, Response.class}, Void.TYPE).isSupported) {
                    return;
                }
                // A non-200 code or a null body shows a toast. A 200 with r other than "0" changes
                // nothing.
                if (response.code() == 200 && result != null) {
                    if ("0".equals(result.optString("r"))) {
                        JSONObject data = result.optJSONObject("data");
                        totalFee=data.optString("balance");
                        // Prefixes the yuan sign, so a balance of "12.50" is displayed as
                        // "￥12.50".
                        totalFee="￥"+totalFee;
                        total.setText(totalFee);
                    }
                }else{
                    toast("网络错误");
                }
            }
        });
    }

    /**
     * Starts cls for a result with request code 1 and packs each extra under its index as a string
     * key. For example, specialSkip(X.class, a, b) puts a under "0" and b under "1"; with no
     * extras the Bundle is empty.
     */
    public void specialSkip(Class<? extends Activity> cls,
                            final Serializable... objs) {
        if (PatchProxy.proxy(new Object[]{cls, objs},this,changeQuickRedirect,false,5342,new Class[]{Class.class, Serializable[].class},Void.TYPE).isSupported){
            return;
        }
        Intent intent = new Intent(this, cls);
        Bundle bundle = new Bundle();
        for (int i = 0; i < objs.length; i++) {
            Serializable object = objs[i];
            bundle.putSerializable(i + "", object);
        }
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
    }
    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[]{},this,changeQuickRedirect,false,5343,new Class[0],Void.TYPE).isSupported){
            return;
        }
        super.onResume();
        // Both requests start without waiting for each other, so their replies may arrive in
        // either order; they update different views.
        searchBalanceMoney();
        queryData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{requestCode, resultCode, data}, this, changeQuickRedirect, false, 5344, new Class[]{int.class, int.class, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
