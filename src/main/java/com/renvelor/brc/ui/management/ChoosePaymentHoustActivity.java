/*
 * Lists the houses a user can pick for payment, fetched from one of two services, and returns the
 * tapped house to the caller as an activity result. The intent's chooseType picks the source: 1
 * posts JSON to the payment service and fills shopHouseList through houseCallback, and any other
 * value calls ApiClient.getHouse and fills propertyHouseList through propertyHouseCallback. The
 * adapter, item clicks and the add button branch on the same chooseType. In new-house mode,
 * leaving returns the first loaded house, and a successful bind through the add button reloads the
 * list.
 */
package com.renvelor.brc.ui.management;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.renvelor.brc.AppConfig;
import com.renvelor.brc.R;
import com.renvelor.brc.api.ApiClient;
import com.renvelor.brc.bean.PropertyHouseList;
import com.renvelor.brc.bean.ShopHouseList;
import com.renvelor.brc.bean.TWShopHouseList;
import com.renvelor.brc.ui.BaseActivity;
import com.renvelor.brc.ui.boundhouse.BoundHouseActivity;
import com.renvelor.brc.ui.boundhouse.BoundPayHouseActivity;
import com.renvelor.brc.util.AppUtils;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.lzy.okhttputils.OkHttpUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ChoosePaymentHoustActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    private View return_btn;
    private Button add_house;
    private ListView pay_house;
    private PayHouseCheckAdapter adapter;
    /**
     * Holds both ShopHouseList and TWShopHouseList items, which is why it is typed Object and
     * every reader checks the runtime type.
     */
    private ArrayList<Object> shopHouseList = new ArrayList<>();
    private ArrayList<PropertyHouseList> propertyHouseList = new ArrayList<>();
    /**
     * Request code shared by both bind screens opened from the add button, and onActivityResult
     * reloads on it.
     */
    private final static int BOUND_PAY_HOUSE = 0;
    private boolean isNewHouse;
    private String payType;
    /**
     * Read from the intent in initView, and any value other than 1 is treated as the property-fee
     * list.
     */
    private int chooseType = 1;// 1 支付房屋 2 物业费房屋

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5038, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.choose_payment_house_layout);
        // initView must run first, because it reads isNewHouse and chooseType from the intent and
        // initData branches on chooseType.
        initView();
        initData();
    }

    private void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5039, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        return_btn = findViewById(R.id.return_btn);
        pay_house = (ListView) findViewById(R.id.pay_house);
        add_house = (Button) findViewById(R.id.add_house);
        return_btn.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5046, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Outside new-house mode the button just closes with no result set. In new-house
                // mode the first entry of the loaded list is returned, so the caller receives a
                // house whenever one was loaded.
                if (isNewHouse) {
                    if (shopHouseList.size() > 0) {
                        Intent intent = new Intent();
                        Object currentHouse = shopHouseList.get(0);
                        if (currentHouse instanceof ShopHouseList) {
                            // The local name shadows the field, so inside this block shopHouseList
                            // means the single cast item.
                            ShopHouseList shopHouseList = (ShopHouseList) currentHouse;
                            intent.putExtra("currentHouse", shopHouseList);
                            intent.putExtra("payType", shopHouseList._payType);
                        } else if (currentHouse instanceof TWShopHouseList) {
                            intent.putExtra("currentHouse", (TWShopHouseList) currentHouse);
                            intent.putExtra("payType", ((TWShopHouseList) currentHouse)._payType);
                        }
                        intent.putExtra("isNewHouse", isNewHouse);
                        setResult(RESULT_OK, intent);
                    }

                    // If both lists held items, this later setResult would replace the one above.
                    // Only the list matching chooseType is ever filled, so one branch applies.
                    if (propertyHouseList.size() > 0) {
                        Intent intent = new Intent();
                        intent.putExtra("currentHouse", (Serializable) propertyHouseList.get(0));
                        intent.putExtra("isNewHouse", isNewHouse);
                        setResult(RESULT_OK, intent);
                    }
                }
                finish();
            }
        });

        pay_house.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchProxy.proxy(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 5047, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                Intent intent = new Intent();
                // position indexes the same list the adapter counts, because getCount tests
                // chooseType the same way.
                if (1 == chooseType) {
                    Object currentHouse = shopHouseList.get(position);
                    if (currentHouse instanceof ShopHouseList) {
                        ShopHouseList shopHouseList = (ShopHouseList) currentHouse;
                        intent.putExtra("currentHouse", shopHouseList);
                        intent.putExtra("payType", shopHouseList._payType);
                    } else if (currentHouse instanceof TWShopHouseList) {
                        TWShopHouseList shopHouseList = (TWShopHouseList) currentHouse;
                        intent.putExtra("currentHouse", shopHouseList);
                        intent.putExtra("payType", shopHouseList._payType);
                    }
                } else {
                    intent.putExtra("currentHouse", (Serializable) propertyHouseList.get(position));
                }
                // Every tap sets a result and closes, so a house is returned even outside
                // new-house mode.
                intent.putExtra("isNewHouse", isNewHouse);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        add_house.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5048, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Both targets report back under BOUND_PAY_HOUSE. Which bind screen opens follows
                // the same chooseType split as the list.
                if (1 == chooseType) {
                    startActivityForResult(new Intent(ChoosePaymentHoustActivity.this, BoundPayHouseActivity.class), BOUND_PAY_HOUSE);
                } else {
                    startActivityForResult(new Intent(ChoosePaymentHoustActivity.this, BoundHouseActivity.class), BOUND_PAY_HOUSE);
                }
            }
        });
        isNewHouse = getIntent().getBooleanExtra("isNewHouse", false);
        chooseType = getIntent().getIntExtra("chooseType", 1);
    }

    private void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5040, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // With no network nothing is requested, and the error page's retry goes through reLoading,
        // which calls this method again.
        if (!AppUtils.checkNet(activity)) {
            showNetErrorPage();
            return;
        }
        // hideLoadingPage clears the loading page only on a success code. The error paths replace
        // it with the code error page.
        showLoadingPage();
        if (1 == chooseType) {
            initPaymentHouse();
        } else {
            initPropertyHouse();
        }

    }

    private void initPropertyHouse() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5041, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        SpUtil spUtil = new SpUtil(ChoosePaymentHoustActivity.this);
        // The user id comes from shared preferences under contactId, and the reply is handled by
        // propertyHouseCallback.
        ApiClient.getInstance().getHouse(this, spUtil.getStringValue("contactId"), propertyHouseCallback);
    }

    private void initPaymentHouse() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5042, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        try {
            SpUtil spUtil = new SpUtil(ChoosePaymentHoustActivity.this);
            JSONObject requestJson = new JSONObject();
            // putOpt skips a key whose value is null, so a missing contactId leaves uid out of
            // args instead of sending null.
            requestJson.putOpt("service", "cn.vallevel.payservice-tw~api~G_AlreadyBindHouse");
            JSONObject argsJson = new JSONObject();
            argsJson.putOpt("uid", spUtil.getStringValue("contactId"));
            argsJson.putOpt("manageType", AppConfig.APP_TYPE);
            requestJson.putOpt("args", argsJson);
            // The reply goes to houseCallback. The JSONException caught below can only come from
            // building this request body.
            OkHttpUtils.post("https://pay.company.example/apitw/v8").tag(this).postJson(requestJson.toString()).execute(houseCallback);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
    }

    private OkHttpJsonCallback propertyHouseCallback = new OkHttpJsonCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onJsonResponse(boolean isFromCache, final JSONObject responseJson, okhttp3.Request request, okhttp3.Response response) {
            if (PatchProxy.proxy(new Object[]{new Byte(isFromCache ? (byte) 1 : (byte) 0), responseJson, request, response}, this, changeQuickRedirect, false, 5049, new Class[]{Boolean.TYPE, JSONObject.class, okhttp3.Request.class, okhttp3.Response.class}, Void.TYPE).isSupported) {
                return;
            }
            // This service marks success with r equal to "0" and puts the houses under data. The
            // payment service uses resultCode "200" and resultData instead.
            if ("0".equals(responseJson.optString("r"))) {
                hideLoadingPage();
                try {
                    JSONArray jsonArray = responseJson.getJSONArray("data");
                    // An empty array shows the blank page and returns before clear() and before a
                    // new adapter is set.
                    if (jsonArray.length() == 0) {
                        showBlankPagePage();
                        return;
                    }
                    propertyHouseList.clear();
                    // fastjson maps every element of the array onto PropertyHouseList in a single
                    // call.
                    propertyHouseList.addAll(JSON.parseArray(jsonArray.toString(), PropertyHouseList.class));
                    // Each successful load builds a new adapter and does not notify the previous
                    // one.
                    adapter = new PayHouseCheckAdapter();
                    pay_house.setAdapter(adapter);
                } catch (JSONException e1) {
                    showCodeErrorPage();
                    e1.printStackTrace();
                }
            } else {
                showCodeErrorPage();
                // The server's resultMessage is shown as a toast next to the error page.
                Toast.makeText(activity, responseJson.optString("resultMessage"), Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onJsonError(boolean isFromCache, okhttp3.Call call, okhttp3.Response response, Exception e) {
            if (PatchProxy.proxy(new Object[]{new Byte(isFromCache ? (byte) 1 : (byte) 0), call, response, e}, this, changeQuickRedirect, false, 5050, new Class[]{Boolean.TYPE, okhttp3.Call.class, okhttp3.Response.class, Exception.class}, Void.TYPE).isSupported) {
                return;
            }
            // Transport or parse failures only show the error page, with no toast.
            showCodeErrorPage();
        }
    };

    private OkHttpJsonCallback houseCallback = new OkHttpJsonCallback() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onJsonResponse(boolean isFromCache, final JSONObject responseJson, okhttp3.Request request, okhttp3.Response response) {
            if (PatchProxy.proxy(new Object[]{new Byte(isFromCache ? (byte) 1 : (byte) 0), responseJson, request, response}, this, changeQuickRedirect, false, 5051, new Class[]{Boolean.TYPE, JSONObject.class, okhttp3.Request.class, okhttp3.Response.class}, Void.TYPE).isSupported) {
                return;
            }
            if ("200".equals(responseJson.optString("resultCode"))) {
                hideLoadingPage();
                try {
                    JSONArray jsonArray = responseJson.getJSONArray("resultData");
                    if (jsonArray.length() == 0) {
                        showBlankPagePage();
                        return;
                    }
                    shopHouseList.clear();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject saveObject = jsonArray.getJSONObject(i);
                        // Each element's _payType picks its class: "2" becomes TWShopHouseList,
                        // and anything else, including a missing field (optString gives ""),
                        // becomes ShopHouseList. For example, elements with _payType "2" then "1"
                        // yield one TWShopHouseList followed by one ShopHouseList, in reply order.
                        if ("2".equals(saveObject.optString("_payType"))) {
                            shopHouseList.add(JSON.parseObject(saveObject.toString(), TWShopHouseList.class));
                        } else {
                            shopHouseList.add(JSON.parseObject(saveObject.toString(), ShopHouseList.class));
                        }
                    }
                    adapter = new PayHouseCheckAdapter();
                    pay_house.setAdapter(adapter);
                } catch (JSONException e1) {
                    showCodeErrorPage();
                    e1.printStackTrace();
                }
            } else {
                showCodeErrorPage();
                Toast.makeText(activity, responseJson.optString("resultMessage"), Toast.LENGTH_LONG).show();
            }
        }

        @Override
        public void onJsonError(boolean isFromCache, okhttp3.Call call, okhttp3.Response response, Exception e) {
            if (PatchProxy.proxy(new Object[]{new Byte(isFromCache ? (byte) 1 : (byte) 0), call, response, e}, this, changeQuickRedirect, false, 5052, new Class[]{Boolean.TYPE, okhttp3.Call.class, okhttp3.Response.class, Exception.class}, Void.TYPE).isSupported) {
                return;
            }
            showCodeErrorPage();
        }
    };

    @Override
    public void reLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5043, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.reLoading();
        // Runs initData again, which checks the network again before requesting.
        initData();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (PatchProxy.proxy(new Object[]{new Integer(requestCode), new Integer(resultCode), data}, this, changeQuickRedirect, false, 5044, new Class[]{Integer.TYPE, Integer.TYPE, Intent.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
        // A successful bind refreshes the list so the new house appears. A cancelled bind leaves
        // the list as it is.
        if (requestCode == BOUND_PAY_HOUSE && resultCode == RESULT_OK) {
            initData();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(keyCode), event}, this, changeQuickRedirect, false, 5045, new Class[]{Integer.TYPE, KeyEvent.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (Boolean) proxy.result;
        }
        // Matches the return button: in new-house mode, back returns the first loaded house and
        // the key is consumed. Any other key, or back outside that mode, goes to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK && isNewHouse) {
            if (shopHouseList.size() > 0) {
                Intent intent = new Intent();
                Object currentHouse = shopHouseList.get(0);
                if (currentHouse instanceof ShopHouseList) {
                    ShopHouseList shopHouseList = (ShopHouseList) currentHouse;
                    intent.putExtra("currentHouse", shopHouseList);
                    intent.putExtra("payType", shopHouseList._payType);
                } else if (currentHouse instanceof TWShopHouseList) {
                    intent.putExtra("currentHouse", (TWShopHouseList) currentHouse);
                    intent.putExtra("payType", ((TWShopHouseList) currentHouse)._payType);
                }
                intent.putExtra("isNewHouse", isNewHouse);
                setResult(RESULT_OK, intent);
            }


            if (propertyHouseList.size() > 0) {
                Intent intent = new Intent();
                intent.putExtra("currentHouse", propertyHouseList.get(0));
                intent.putExtra("isNewHouse", isNewHouse);
                setResult(RESULT_OK, intent);
            }
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    // 列表适配器
    public class PayHouseCheckAdapter extends BaseAdapter {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public int getCount() {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5053, new Class[0], Integer.TYPE);
            if (proxy.isSupported) {
                return (Integer) proxy.result;
            }
            // Counts whichever list chooseType selects, so an empty list gives zero rows.
            return (1 == chooseType) ? shopHouseList.size() : propertyHouseList.size();
        }

        @Override
        public Object getItem(int position) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 5054, new Class[]{Integer.TYPE}, Object.class);
            if (proxy.isSupported) {
                return proxy.result;
            }
            return (1 == chooseType) ? shopHouseList.get(position) : propertyHouseList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are plain positions, so they do not follow an item across reloads.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatchProxyResult proxy = PatchProxy.proxy(new Object[]{new Integer(position), convertView, parent}, this, changeQuickRedirect, false, 5055, new Class[]{Integer.TYPE, View.class, ViewGroup.class}, View.class);
            if (proxy.isSupported) {
                return (View) proxy.result;
            }
            ViewHolder holder = null;
            // A row is inflated only when no recycled view is offered. The holder stored as its
            // tag lets recycled rows skip the findViewById lookups.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(activity).inflate(R.layout.bound_pay_house_check_item_layout, null);
                holder.project_tv = (TextView) convertView.findViewById(R.id.project_tv);
                holder.room_no_tv = (TextView) convertView.findViewById(R.id.room_no_tv);
                holder.select = (CheckBox) convertView.findViewById(R.id.select);
                convertView.setTag(holder);
            }
            holder = (ViewHolder) convertView.getTag();
            if (1 == chooseType) {
                // Payment rows split again by runtime type. ShopHouseList joins area and project,
                // then building, floor and house name, with single spaces, so area "A" and project
                // "B" show as "A B". TWShopHouseList shows CommName and RoomSign.
                Object currentHouse = getItem(position);
                if (currentHouse instanceof ShopHouseList) {
                    ShopHouseList houseList = (ShopHouseList) getItem(position);
                    holder.project_tv.setText(houseList.obj.area + " " + houseList.obj.project);
                    holder.room_no_tv.setText(houseList.obj.build + " " + houseList.obj.floor + " " + houseList.obj.houseName);
                } else if (currentHouse instanceof TWShopHouseList) {
                    TWShopHouseList houseList = (TWShopHouseList) getItem(position);
                    holder.project_tv.setText(houseList.obj.CommName);
                    holder.room_no_tv.setText(houseList.obj.RoomSign);
                }
            } else {
                PropertyHouseList houseList = (PropertyHouseList) getItem(position);
                holder.project_tv.setText(houseList.projectName);
                holder.room_no_tv.setText(houseList.resourceName);
            }
            // The checkbox in the row layout is hidden on every bind, because choosing is done by
            // tapping the row.
            holder.select.setVisibility(View.GONE);
            return convertView;
        }
    }

    /**
     * Caches one row's views, and one instance is kept as each inflated row's tag.
     */
    public static class ViewHolder {
        public TextView project_tv;
        public TextView room_no_tv;
        public CheckBox select;
    }

}
