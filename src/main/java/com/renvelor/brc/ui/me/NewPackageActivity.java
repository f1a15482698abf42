/*
 * Collects recipient, sender, courier and cargo details for a parcel, validates them, and posts
 * them to the server. If the launching intent carries a SendPackage under "package", they are
 * posted as an edit of that order; otherwise as a new send order. Sender fields start from values
 * stored through SpUtil and are overwritten by the passed order when there is one. The district,
 * cargo-type and courier rows each open a bottom PopupWindow: the first tap fetches that row's
 * list and builds the window, and later taps reuse it. Picks are written to shared fields that
 * submitInfo and editInfo read, and a successful submit posts a RefreshList event before the
 * activity finishes.
 */
package com.renvelor.brc.ui.me;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belsalin.community.utils.PhotoLoadUtil;
import com.renvelor.brc.R;
import com.renvelor.brc.bean.EventBus.RefreshList;
import com.renvelor.brc.bean.PCDRegion;
import com.renvelor.brc.bean.SendPackage;
import com.renvelor.brc.ui.BaseEventBusActivity;
import com.renvelor.brc.util.OkHttpJsonCallback;
import com.renvelor.brc.util.SpUtil;
import com.renvelor.brc.widget.RegionWheelView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.lzy.okhttputils.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：填写寄件信息
 */
@ContentView(R.layout.activity_new_package)
public class NewPackageActivity extends BaseEventBusActivity implements View.OnFocusChangeListener {

    /**
     * Region chosen on the three wheels. These start as the first entries when the region picker
     * is built, change when a wheel stops scrolling, and are read by the confirm button,
     * submitInfo and editInfo. mCity and mDistrict become null when the chosen parent has no
     * children.
     */
    private PCDRegion.Region mProvence, mCity, mDistrict;
    @ViewInject(R.id.return_back) private View return_back;
    @ViewInject(R.id.rl_recipients_district) private RelativeLayout rl_recipients_district;
    @ViewInject(R.id.rl_package_type) private RelativeLayout rl_package_type;
    @ViewInject(R.id.rl_express_company) private RelativeLayout rl_express_company;
    @ViewInject(R.id.btn_submit) private Button btn_submit;
    @ViewInject(R.id.et_recipients_name) private EditText et_recipients_name;
    @ViewInject(R.id.et_recipients_phone) private EditText et_recipients_phone;
    @ViewInject(R.id.et_recipients_address) private EditText et_recipients_address;
    @ViewInject(R.id.tv_recipients_district) private TextView tv_recipients_district;
    @ViewInject(R.id.tv_package_type) private TextView tv_package_type;
    @ViewInject(R.id.tv_express_company) private TextView tv_express_company;
    @ViewInject(R.id.et_consignor_name) private EditText et_consignor_name;
    @ViewInject(R.id.et_consignor_phone) private EditText et_consignor_phone;
    @ViewInject(R.id.et_consignor_addr) private EditText et_consignor_addr;

    /**
     * Order passed in for editing. When it is non-null, the submit button calls editInfo instead
     * of submitInfo, and its stored region and courier values are sent back for anything the user
     * did not re-pick.
     */
    private SendPackage mSendPackage;
    /**
     * Each popup is built once, after its list first loads, and reused by the row click handlers.
     * While a popup is null, the next tap on its row queries the server.
     */
    private PopupWindow mPopupWindowType, mPopupWindowExpress, mPopupWindowRegion;
    /**
     * Parsed province, city and district tables. This stays null until the city query succeeds, is
     * set back to null if that query yields no provinces, and is cleared in onDestroy.
     */
    private PCDRegion mPCDRegion;
    /**
     * Courier picked from the list popup; its code and name are sent in both requests.
     */
    private Express mExpress;
    private PackageType mPackageType;
    private final String TAG = getClass().getName();

    /**
     * Filled by queryExpresses and queryPackageType. Each adapter holds one of these same list
     * objects, and item clicks index into it by the clicked position.
     */
    private List<Data> mExpressCompanyList = new ArrayList<>();
    private List<Data> mPackageTypeList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection must run before initView and initData, because it fills the @ViewInject fields
        // they dereference and binds the @OnClick handlers.
        ViewUtils.inject(this);
        initView();
        initData();
    }

    private void initView() {
        // Sender defaults come from stored values read by key. The sender address joins two stored
        // values with a single space.
        SpUtil util = new SpUtil(this);
        et_consignor_name.setText(util.getStringValue("nichen"));
        et_consignor_phone.setText(util.getStringValue("loginPhone"));
        et_consignor_addr.setText(util.getStringValue("projectName") + " " + util.getStringValue("resourceName"));
        // All six text fields share onFocusChange, which puts the cursor after any existing text
        // when a field gains focus.
        et_recipients_name.setOnFocusChangeListener(this);
        et_recipients_phone.setOnFocusChangeListener(this);
        et_recipients_address.setOnFocusChangeListener(this);
        et_consignor_name.setOnFocusChangeListener(this);
        et_consignor_phone.setOnFocusChangeListener(this);
        et_consignor_addr.setOnFocusChangeListener(this);
    }

    //如果是修改的话，寄件信息会传递过来
    private void initData() {
        Intent intent = getIntent();
        // Only an edit launch carries a SendPackage. Without one, mSendPackage stays null and the
        // form stays in create mode with only the sender defaults filled.
        if (intent != null) {
            mSendPackage = (SendPackage) intent.getSerializableExtra("package");
            if (mSendPackage != null) {
                //收件人信息
                et_recipients_name.setText(mSendPackage.getReceiverName());
                et_recipients_phone.setText(mSendPackage.getReceiverMobile());
                // The district text is rebuilt from the three stored parts joined by spaces, in
                // the same format the region confirm button writes. mProvence and mCity stay null
                // here, so editInfo resends these stored parts unless the user picks a region
                // again.
                tv_recipients_district.setText(mSendPackage.getReceiverProvince() + " " +
                        mSendPackage.getReceiverCity() + " " + mSendPackage.getReceiverExpArea());
                et_recipients_address.setText(mSendPackage.getReceiverAddress());
                //快递信息
                tv_express_company.setText(mSendPackage.getShipperName());
                tv_package_type.setText(mSendPackage.getCargoType());
                //发件人信息
                et_consignor_name.setText(mSendPackage.getSenderName());
                et_consignor_phone.setText(mSendPackage.getSenderMobile());
                et_consignor_addr.setText(mSendPackage.getSenderAddress());
                //姓名插入光标后置
                et_recipients_name.setSelection(mSendPackage.getReceiverName().length());
            }
        }
    }

    /**
     * 查询快递公司
     */
    private void queryExpresses() {
        // The loading indicator shown here is hidden in both callbacks.
        showLoading();
        try {
            SpUtil util = new SpUtil(this);
            // The body wraps the query in a "params" object: page 1, up to 100 couriers, filtered
            // by the stored projectId.
            JSONObject body = new JSONObject(), params = new JSONObject();
            params.putOpt("current_page", 1);
            params.putOpt("projectId", util.getStringValue("projectId"));
            params.putOpt("per_page", 100);
            body.putOpt("params", params);
            OkHttpUtils.post("http://parcel.example/api/Express/projectLists").tag(this).postJson(body.toString())
                    .execute(new OkHttpJsonCallback() {
                        @Override
                        public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                            toast(getString(R.string.loading_err));
                            hideLoading();
                        }

                        @Override
                        public void onJsonResponse(boolean isFromCache, JSONObject jsonObject, Request request, Response response) {
                            hideLoading();
                            try {
                                // A code of the string "0" means success; any other code shows the
                                // server's msg. The courier array is nested under data.data,
                                // unlike the flat data arrays of the other two queries.
                                if ("0".equals(jsonObject.getString("code"))) {
                                    JSONArray array = jsonObject.getJSONObject("data").getJSONArray("data");
                                    for (int i = 0; i < array.length(); i++) {
                                        JSONObject object = array.getJSONObject(i);
                                        Express express = new Express();
                                        express.id = object.optString("id");
                                        express.name = object.optString("name");
                                        express.code = object.optString("code");
                                        express.status = object.optString("status");
                                        express.images = object.optString("images");
                                        // Entries are appended to the list the adapter will later
                                        // hold, so the popup shows whatever this list contains.
                                        mExpressCompanyList.add(express);
                                    }
                                    // The popup is built only when at least one courier came back.
                                    // An empty reply leaves mPopupWindowExpress null, so the next
                                    // tap queries again.
                                    if (mExpressCompanyList.size() > 0) {
                                        initialExpressPopupWindow();
                                        showPopupWindow(mPopupWindowExpress, rl_express_company);
                                    } else {
                                        toast("无快递公司列表");
                                    }
                                } else {
                                    toast(jsonObject.getString("msg"));
                                }
                            } catch (JSONException e) {
                                toast(getString(R.string.loading_err));
                            }
                        }
                    });
        } catch (Exception e) {
            // An exception thrown while building the request body is only printed.
            e.printStackTrace();
        }
    }

    /**
     * 查询地市列表
     */
    private void queryCities() {
        showLoading();
        // A plain GET with no body. The province, city and district tables all come from the one
        // data array.
        OkHttpUtils.get("http://parcel.example/api/Overall/getCityList").tag(this)
                .execute(new OkHttpJsonCallback() {
                    @Override
                    public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                        hideLoading();
                        toast(getString(R.string.loading_err));
                    }

                    @Override
                    public void onJsonResponse(boolean isFromCache, JSONObject jsonObject, Request request, Response response) {
                        hideLoading();
                        try {
                            if ("0".equals(jsonObject.getString("code"))) {
                                // An existing PCDRegion object is reused, and parseRegions fills
                                // it from the data array.
                                if (mPCDRegion ==  null) {
                                    mPCDRegion = new PCDRegion();
                                }
                                mPCDRegion.parseRegions(jsonObject.getJSONArray("data"));
                                // With no provinces, the object is dropped so that selectDistrict
                                // sees null and queries again on the next tap.
                                if (mPCDRegion.getProvinces().size() > 0) {
                                    initialRegionPopupWindow();
                                    showPopupWindow(mPopupWindowRegion, rl_recipients_district);
                                } else {
                                    toast("无地区列表");
                                    mPCDRegion = null;
                                }
                            } else {
                                toast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            toast(getString(R.string.loading_err));
                        }
                    }
                });
    }

    /**
     * 查询物品类型
     */
    private void queryPackageType() {
        showLoading();
        // Cargo types come back as a flat data array of id, name, projectId and status.
        OkHttpUtils.get("http://parcel.example/api/Overall/cargoTypeList").tag(this)
                .execute(new OkHttpJsonCallback() {
                    @Override
                    public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                        hideLoading();
                        toast(getString(R.string.loading_err));
                    }

                    @Override
                    public void onJsonResponse(boolean isFromCache, JSONObject jsonObject, Request request, Response response) {
                        hideLoading();
                        try {
                            if ("0".equals(jsonObject.getString("code"))) {
                                JSONArray array = jsonObject.getJSONArray("data");
                                for (int i = 0; i < array.length(); i++) {
                                    JSONObject object = array.getJSONObject(i);
                                    PackageType packageType = new PackageType();
                                    packageType.id = object.optString("id");
                                    packageType.name = object.optString("name");
                                    packageType.projectId = object.optString("projectId");
                                    packageType.status = object.optString("status");
                                    mPackageTypeList.add(packageType);
                                }
                                // As with couriers, an empty reply builds no popup, so the next
                                // tap fetches again.
                                if (mPackageTypeList.size() > 0) {
                                    initialTypePopupWindow();
                                    showPopupWindow(mPopupWindowType, rl_package_type);
                                } else {
                                    toast("无货物类型列表");
                                }
                            } else {
                                toast(jsonObject.getString("msg"));
                            }
                        } catch (JSONException e) {
                            toast(getString(R.string.loading_err));
                        }
                    }
                });
    }

    /*************************** events ******************************/

    @OnClick(R.id.return_back)
    public void back(View v) {
        // Hides the keyboard through the window token before closing the screen.
        hideSoftInput();
        finish();
    }

    @OnClick(R.id.rl_recipients_district)
    public void selectDistrict(View v) {
        hideSoftInput();
        // Moving focus to the row takes it away from whichever text field had it.
        rl_recipients_district.requestFocus();
        // The network is skipped only when both the parsed tables and the built popup exist;
        // otherwise queryCities fetches, parses, builds and shows the popup.
        if (mPCDRegion != null && mPopupWindowRegion != null) {
            showPopupWindow(mPopupWindowRegion, rl_recipients_district);
        } else {
            queryCities();
        }
    }

    @OnClick(R.id.rl_package_type)
    public void selectPackageType(View v) {
        hideSoftInput();
        rl_package_type.requestFocus();
        // Either an empty list or an unbuilt popup leads to a fetch; the popup is shown from the
        // callback once data arrives.
        if (mPackageTypeList.size() == 0 || mPopupWindowType == null) {
            queryPackageType();
        } else {
            showPopupWindow(mPopupWindowType, rl_package_type);
        }
    }

    @OnClick(R.id.rl_express_company)
    public void selectExpressCompany(View v) {
        hideSoftInput();
        rl_package_type.requestFocus();
        if (mExpressCompanyList.size() == 0 || mPopupWindowExpress == null) {
            queryExpresses();
        } else {
            showPopupWindow(mPopupWindowExpress, rl_express_company);
        }
    }

    @OnClick(R.id.btn_submit)
    public void submitInfo(View v) {
        hideSoftInput();
        btn_submit.requestFocus();
        // Validation gates both paths, and the presence of a passed-in order decides between
        // editing and creating.
        if (checkInput()) {
            if (mSendPackage != null) {
                editInfo();
            } else {
                submitInfo();
            }
        }
    }

    /**
     * Checks the fields in form order and stops at the first failure with a toast naming it, so
     * one problem is reported per tap. District, courier and cargo are checked through their
     * displayed text, so text prefilled from an edited order passes.
     */
    private boolean checkInput() {
        String recipientName = et_recipients_name.getText().toString().trim();
        String recipientPhone = et_recipients_phone.getText().toString().trim();
        String recipientDistrict = tv_recipients_district.getText().toString().trim();
        String recipientAddress = et_recipients_address.getText().toString().trim();
        String expressCompany = tv_express_company.getText().toString().trim();
        String packageType = tv_package_type.getText().toString().trim();
        String consignorName = et_consignor_name.getText().toString().trim();
        String consignorPhone = et_consignor_phone.getText().toString().trim();
        String consignorAddress = et_consignor_addr.getText().toString().trim();

        if (TextUtils.isEmpty(recipientName)) {
            toast("请输入收件人姓名");
            return false;
        } else if (TextUtils.isEmpty(recipientPhone)) {
            toast("请输入收件人电话");
            return false;
        } else if (recipientPhone.length() != 11) {
            toast("收件人电话错误");
            return false;
        } else if (TextUtils.isEmpty(recipientDistrict)) {
            toast("请选择收件人地址");
            return false;
        } else if (TextUtils.isEmpty(recipientAddress)) {
            toast("请输入收件人详细地址");
            return false;
        } else if (TextUtils.isEmpty(expressCompany)) {
            toast("请选择快递公司");
            return false;
        } else if (TextUtils.isEmpty(packageType)) {
            toast("请选择货物类型");
            return false;
        } else if (TextUtils.isEmpty(consignorName)) {
            toast("请输入发件人姓名");
            return false;
        } else if (TextUtils.isEmpty(consignorPhone)) {
            toast("请输入发件人电话");
            return false;
        } else if (consignorPhone.length() != 11) {
            toast("发件人电话错误");
            return false;
        } else if (TextUtils.isEmpty(consignorAddress)) {
            toast("请输入发件人地址");
            return false;
        }
        return true;
    }

    /*************************** network *********************************/

    /**
     * 提交寄件信息
     */
    private void submitInfo() {
        // Rereads the trimmed field text. The region and courier sent come from the picker fields,
        // not the displayed text, and the cargo type is sent as its displayed name.
        String recipientName = et_recipients_name.getText().toString().trim();
        String recipientPhone = et_recipients_phone.getText().toString().trim();
        String recipientDistrict = tv_recipients_district.getText().toString().trim();
        String recipientAddress = et_recipients_address.getText().toString().trim();
        String expressCompany = tv_express_company.getText().toString().trim();
        String packageType = tv_package_type.getText().toString().trim();
        String consignorName = et_consignor_name.getText().toString().trim();
        String consignorPhone = et_consignor_phone.getText().toString().trim();
        String consignorAddress = et_consignor_addr.getText().toString().trim();
        showLoading();
        try {
            SpUtil util = new SpUtil(this);
            JSONObject body = new JSONObject(), params = new JSONObject();
            // Identity fields come from stored values: projectId, contactId as userId, and
            // loginPhone.
            params.putOpt("projectId", util.getStringValue("projectId"));
            params.putOpt("userId", util.getStringValue("contactId"));
            params.putOpt("userPhone", util.getStringValue("loginPhone"));
            params.putOpt("receiverName", recipientName);
            params.putOpt("receiverMobile", recipientPhone);
            // mProvence and mExpress are read directly, so this path expects the region popup to
            // have been confirmed and a courier to have been picked.
            params.putOpt("receiverProvince", mProvence.getFullName());
            // City and area are sent as empty strings when the chosen province had no cities or
            // the city had no districts.
            params.putOpt("receiverCity", mCity == null ? "" : mCity.getFullName());
            params.putOpt("receiverExpArea", mDistrict == null ? "" : mDistrict.getFullName());
            params.putOpt("receiverAddress", recipientAddress);
            params.putOpt("senderName", consignorName);
            params.putOpt("senderMobile", consignorPhone);
            params.putOpt("senderAddress", consignorAddress);
            params.putOpt("cargoType", packageType);
            params.putOpt("shipperCode", mExpress.code);
            params.putOpt("shipperName", mExpress.name);
            body.putOpt("params", params);
            showLoading();
            OkHttpUtils.post("https://parcel.example/api/Send/add").tag(this).postJson(body.toString()).execute(new OkHttpJsonCallback() {
                @Override
                public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                    toast(getString(R.string.commit_failed));
                    hideLoading();
                }

                @Override
                public void onJsonResponse(boolean isFromCache, JSONObject jsonObject, Request request, Response response) {
                    hideLoading();
                    try {
                        // Success toasts, then backUpdate notifies listeners and closes the
                        // screen; failure shows the server's msg and keeps the form open.
                        if ("0".equals(jsonObject.getString("code"))) {
                            toast("提交寄件信息成功");
                            backUpdate();
                        } else {
                            toast(jsonObject.getString("msg"));
                        }
                    } catch (JSONException e1) {
                        toast(getString(R.string.loading_err));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交修改信息
     */
    private void editInfo() {
        String recipientName = et_recipients_name.getText().toString().trim();
        String recipientPhone = et_recipients_phone.getText().toString().trim();
        String recipientDistrict = tv_recipients_district.getText().toString().trim();
        String recipientAddress = et_recipients_address.getText().toString().trim();
        String expressCompany = tv_express_company.getText().toString().trim();
        String packageType = tv_package_type.getText().toString().trim();
        String consignorName = et_consignor_name.getText().toString().trim();
        String consignorPhone = et_consignor_phone.getText().toString().trim();
        String consignorAddress = et_consignor_addr.getText().toString().trim();
        showLoading();
        try {
            SpUtil util = new SpUtil(this);
            JSONObject body = new JSONObject(), params = new JSONObject();
            // orderCode names the order being changed; unlike submitInfo, no projectId is sent.
            params.putOpt("orderCode", mSendPackage.getOrderCode());
            params.putOpt("userId", util.getStringValue("contactId"));
            params.putOpt("userPhone", util.getStringValue("loginPhone"));
            params.putOpt("receiverName", recipientName);
            params.putOpt("receiverMobile", recipientPhone);
            String receiverProvince = "", receiverCity = "", receiverExpArea = "";
            // A newly picked region is used only when both province and city are set; otherwise
            // the order's stored parts are sent again. For example, an edit that only changes the
            // phone resends the original province, city and area.
            if (mProvence != null && mCity != null) {
                receiverProvince = mProvence.getFullName();
                receiverCity = mCity.getFullName();
                receiverExpArea = mDistrict == null ? "" : mDistrict.getFullName();
            } else if (mSendPackage != null) {
                receiverProvince = mSendPackage.getReceiverProvince();
                receiverCity = mSendPackage.getReceiverCity();
                receiverExpArea = mSendPackage.getReceiverExpArea();
            }
            params.putOpt("receiverProvince", receiverProvince);
            params.putOpt("receiverCity", receiverCity);
            params.putOpt("receiverExpArea", receiverExpArea);
            params.putOpt("receiverAddress", recipientAddress);
            params.putOpt("senderName", consignorName);
            params.putOpt("senderMobile", consignorPhone);
            params.putOpt("senderAddress", consignorAddress);
            params.putOpt("cargoType", packageType);
            String shipperCode = "", shipperName = "";
            // The courier follows the same rule: a new pick from the popup wins, otherwise the
            // order's stored shipper code and name are resent.
            if (mExpress != null) {
                shipperCode = mExpress.code;
                shipperName = mExpress.name;
            } else if (mSendPackage != null) {
                shipperCode = mSendPackage.getShipperCode();
                shipperName = mSendPackage.getShipperName();
            }
            params.putOpt("shipperCode", shipperCode);
            params.putOpt("shipperName", shipperName);
            body.putOpt("params", params);
            showLoading();
            OkHttpUtils.post("https://parcel.example/api/Send/edit").tag(this).postJson(body.toString()).execute(new OkHttpJsonCallback() {
                @Override
                public void onJsonError(boolean isFromCache, Call call, Response response, Exception e) {
                    toast(getString(R.string.commit_failed));
                    hideLoading();
                }

                @Override
                public void onJsonResponse(boolean isFromCache, JSONObject jsonObject, Request request, Response response) {
                    hideLoading();
                    try {
                        if ("0".equals(jsonObject.getString("code"))) {
                            toast("提交寄件信息成功");
                            backUpdate();
                        } else {
                            toast(jsonObject.getString("msg"));
                        }
                    } catch (JSONException e1) {
                        toast(getString(R.string.loading_err));
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 返回更新
     */
    private void backUpdate() {
        // Posts RefreshList(1) on the default EventBus so any subscriber can reload its list.
        // finish is then posted 200 ms later through the submit button instead of being called at
        // once.
        EventBus.getDefault().post(new RefreshList(1));
        btn_submit.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 200);
    }

    /*************************** units *******************************/

    @Override
    public void onStop() {
        super.onStop();
        // Hides the keyboard whenever the activity stops being visible.
        hideSoftInput();
    }

    @Override
    public void onDestroy() {
        // Clears the parsed region tables before the base class teardown.
        if (mPCDRegion != null) {
            mPCDRegion.clear();
            mPCDRegion = null;
        }
        super.onDestroy();
    }

    private void hideSoftInput() {
        // Uses the decor view's window token, so the keyboard closes whichever view holds focus.
        InputMethodManager manager =  ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
        if (manager != null) {
            manager.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
        }
    }

    /**
     * Focuses the field, places the cursor at its trimmed text length, and toggles the keyboard.
     * It is called after a region confirm or a cargo pick to move the user to the next field to
     * fill.
     */
    private void showSoftInput(EditText view) {
        view.requestFocus();
        view.setSelection(view.getText().toString().trim().length());
        InputMethodManager manager = ((InputMethodManager) getSystemService(INPUT_METHOD_SERVICE));
        if (manager != null) {
            manager.showSoftInputFromInputMethod(getWindow().getDecorView().getWindowToken(), 0);
        }
        manager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private void showPopupWindow(PopupWindow window, View view) {
        if (window != null && view != null) {
            // Anchors the popup to the bottom centre of the window holding the given view, then
            // dims the activity to 0.7 alpha. The dismiss listener set in getPopupWindow restores
            // alpha 1 and clears the dim flag.
            window.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 0.7f;
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            getWindow().setAttributes(params);
        }
    }

    /**
     * 地区选择器
     */
    private void initialRegionPopupWindow() {
        // Builds three linked wheels: provinces, the first province's cities, and the first city's
        // districts, each starting at index 0.
        mPopupWindowRegion = getPopupWindow(R.layout.popupwindow_region);
        Button btn_cancel = (Button) mPopupWindowRegion.getContentView().findViewById(R.id.cancel);
        Button btn_confirm = (Button) mPopupWindowRegion.getContentView().findViewById(R.id.confirm);
        final RegionWheelView province = (RegionWheelView) mPopupWindowRegion.getContentView().findViewById(R.id.rwv_province);
        final RegionWheelView city = (RegionWheelView) mPopupWindowRegion.getContentView().findViewById(R.id.rwv_city);
        final RegionWheelView district = (RegionWheelView) mPopupWindowRegion.getContentView().findViewById(R.id.rwv_district);

        List<PCDRegion.Region> provinces = mPCDRegion.getProvinces();
        province.setData(provinces);
        province.setDefault(0);

        // queryCities builds this popup only after seeing a non-empty province list, so index 0
        // exists.
        List<PCDRegion.Region> cities = getRegion(provinces.get(0), mPCDRegion.getCities());
        city.setData(cities);
        city.setDefault(0);


        // A province with no cities gives an empty city list, and getRegion with a null parent
        // then gives an empty district list.
        List<PCDRegion.Region> districts = getRegion(cities.isEmpty() ? null : cities.get(0), mPCDRegion.getDistricts());
        district.setData(districts);
        district.setDefault(0);

        // Seeds the shared selection with the wheels' starting positions, so confirming without
        // scrolling still yields a region.
        if (provinces.size() > 0) {
            mProvence = provinces.get(0);
        }
        if (cities.size() > 0) {
            mCity = cities.get(0);
        }
        if (districts.size() > 0) {
            mDistrict = districts.get(0);
        }

        /**
         * 滑动选择省级联动市县
         */
        province.setOnSelectListener(new RegionWheelView.OnSelectListener() {
            // Fires once province scrolling stops. It refreshes the child wheels like selecting
            // does, then commits the province, its first city and that city's first district to
            // the shared fields.
            @Override
            public void endSelect(int id, String text) {
                // Unlocks the child wheels that selecting disabled while the province wheel was
                // moving.
                city.setEnable(true);
                district.setEnable(true);

                List<PCDRegion.Region> cities = getRegion(province.getData().get(id), mPCDRegion.getCities());
                city.setData(cities);
                city.setDefault(0);

                List<PCDRegion.Region> districts = getRegion(cities.isEmpty() ? null : cities.get(0), mPCDRegion.getDistricts());
                district.setData(districts);
                district.setDefault(0);

                mProvence =province.getData().get(id);
                // mCity becomes null for a province with no cities, and the confirm button then
                // shows the province name alone.
                mCity = cities.isEmpty() ? null : cities.get(0);
                if (districts.size() > 0) {
                    mDistrict = districts.get(0);
                } else {
                    mDistrict = null;
                }
            }

            @Override
            public void selecting(int id, String text) {
                city.setEnable(false);
                district.setEnable(false);

                List<PCDRegion.Region> cities = getRegion(province.getData().get(id), mPCDRegion.getCities());
                city.setData(cities);
                city.setDefault(0);

                List<PCDRegion.Region> districts = getRegion(cities.isEmpty() ? null : cities.get(0), mPCDRegion.getDistricts());
                district.setData(districts);
                district.setDefault(0);
            }
        });

        /**
         * 滑动选择市级联动县
         */
        city.setOnSelectListener(new RegionWheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                province.setEnable(true);
                district.setEnable(true);

                // Districts are filtered from the wheel's own data list at the settled index,
                // which is the city list set by the province handlers.
                List<PCDRegion.Region> districts = getRegion(city.getData().get(id), mPCDRegion.getDistricts());
                district.setData(districts);
                district.setDefault(0);

                mCity = city.getData().get(id);
                if (districts.size() > 0) {
                    mDistrict = districts.get(0);
                } else {
                    mDistrict = null;
                }
            }

            @Override
            public void selecting(int id, String text) {
                province.setEnable(false);
                district.setEnable(false);

                List<PCDRegion.Region> districts = getRegion(city.getData().get(id), mPCDRegion.getDistricts());
                int size = districts.size();
                district.setData(districts);
                district.setDefault(0);
            }
        });

        /**
         * 滑动县级Item，记录所选值
         */
        district.setOnSelectListener(new RegionWheelView.OnSelectListener() {
            @Override
            public void endSelect(int id, String text) {
                mDistrict = district.getData().get(id);
                province.setEnable(true);
                city.setEnable(true);
            }

            @Override
            public void selecting(int id, String text) {
                // Parents are locked only when there is a district to choose, so scrolling an
                // empty district wheel locks nothing.
                if (district.getData().size() > 0) {
                    province.setEnable(false);
                    city.setEnable(false);
                }
            }
        });

        /**
         * 取消选择
         */
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindowRegion.dismiss();
            }
        });

        /**
         * 确认选择
         */
        btn_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindowRegion.dismiss();
                String district = mProvence.getFullName();
                if (mCity != null) {
                    district = district + " " + mCity.getFullName();
                }
                if (mDistrict != null) {
                    district = district + " " +  mDistrict.getFullName();
                }
                tv_recipients_district.setText(district);
                showSoftInput(et_recipients_address);
            }
        });
    }

    /**
     * 过滤市县列表
     * @param superGion 市 或者 省
     * @param regions 需要过滤的大列表
     * @return 过滤后的小列表
     */
    private List<PCDRegion.Region> getRegion(PCDRegion.Region superGion, List<PCDRegion.Region> regions) {
        List<PCDRegion.Region> mData = new ArrayList<>();
        if (superGion != null) {
            if (superGion.getCidxTo() > superGion.getCidxFrom()) {
                mData = regions.subList(superGion.getCidxFrom(), superGion.getCidxTo());
            }
        }
        return mData;
    }

    /**
     * 初始化快递公司选择器
     */
    private void initialExpressPopupWindow() {
        // Uses the shared list layout titled for couriers; DataAdapter shows courier rows with
        // their logo.
        mPopupWindowExpress = getPopupWindow(R.layout.popup_window_list);
        TextView tv_title = (TextView) mPopupWindowExpress.getContentView().findViewById(R.id.tv_title);
        View tv_cancel = mPopupWindowExpress.getContentView().findViewById(R.id.tv_cancel);
        tv_title.setText("选择快递公司");

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindowExpress.dismiss();
            }
        });

        ListView lv_contents = (ListView) mPopupWindowExpress.getContentView().findViewById(R.id.lv_list);
        lv_contents.setAdapter(new DataAdapter(this, mExpressCompanyList));
        lv_contents.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast holds because this list is filled only with Express entries by
                // queryExpresses.
                mExpress = (Express) mExpressCompanyList.get(position);
                tv_express_company.setText(mExpress.name);
                mPopupWindowExpress.dismiss();
            }
        });
    }

    /**
     * 初始化货物类型选择器
     */
    private void initialTypePopupWindow() {
        // Same list layout as the courier picker, titled for cargo types; these rows show no icon.
        mPopupWindowType = getPopupWindow(R.layout.popup_window_list);
        TextView tv_title = (TextView) mPopupWindowType.getContentView().findViewById(R.id.tv_title);
        View tv_cancel = mPopupWindowType.getContentView().findViewById(R.id.tv_cancel);
        tv_title.setText("选择货物类型");

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindowType.dismiss();
            }
        });

        ListView lv_contents = (ListView) mPopupWindowType.getContentView().findViewById(R.id.lv_list);
        lv_contents.setAdapter(new DataAdapter(this, mPackageTypeList));
        lv_contents.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mPackageType = (PackageType) mPackageTypeList.get(position);
                tv_package_type.setText(mPackageType.name);
                mPopupWindowType.dismiss();
                // After a cargo pick, focus and the keyboard move to the sender name field.
                showSoftInput(et_consignor_name);
            }
        });
    }

    /**
     * Inflates the layout into a focusable popup with MATCH_PARENT (-1) width, WRAP_CONTENT (-2)
     * height and the AnimBottom animation style, on a fully transparent background.
     */
    private PopupWindow getPopupWindow(int layout) {
        LayoutInflater inflater = (LayoutInflater)   getSystemService(LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(layout, null);
        PopupWindow popupWindow = new PopupWindow(view, -1, -2, true);
        popupWindow.setContentView(view);
        popupWindow.setWidth(-1);
        popupWindow.setHeight(-2);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.AnimBottom);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Undoes the dim that showPopupWindow applies, whether the popup closes by cancel, item
        // pick or confirm.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1;
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getWindow().setAttributes(params);
            }
        });
        return popupWindow;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus && v instanceof EditText) {
            ((EditText) v).setSelection(((EditText) v).getText().length());
        }
    }

/*************************** data *********************************/

    abstract class Data {
        /**
         * Shared row fields read by DataAdapter. name is shown for every row, and images is used
         * only for couriers; Express entries copy it from the reply, while PackageType entries
         * never set it.
         */
        String id;
        String name;
        String images;
    }

    /**
     * Courier entry; code and name become shipperCode and shipperName in the requests.
     */
    class Express extends Data {
        String status;
        String code;
    }

    /**
     * Cargo type entry; only its name is shown and sent, as cargoType.
     */
    class PackageType extends Data{
        String projectId;
        String status;
    }

    /**
     * Keeps the caller's list by reference and reads it on each call, so rows reflect its contents
     * at draw time. Being static, it receives a Context for inflating rows.
     */
    static class DataAdapter extends BaseAdapter {
        private List<Data> mItems;
        private Context mContext;

        public DataAdapter(Context context, List<Data> items) {
            mContext = context;
            mItems = items;
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public Object getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The row position serves as the id; no item id is used.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            viewHolder holder = null;
            // Inflates a row only when no recycled view is given, and caches its icon and name
            // views in a holder stored as the view's tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_express, null);
                holder = new viewHolder();
                holder.icon = (ImageView) convertView.findViewById(R.id.iv_icon);
                holder.name = (TextView) convertView.findViewById(R.id.tv_name);
                convertView.setTag(holder);
            } else {
                holder = (viewHolder) convertView.getTag();
            }
            holder.name.setText(mItems.get(position).name);
            // Courier rows load their logo by prefixing the server host to the images path, with
            // the launcher icon as placeholder; cargo-type rows hide the icon.
            if (mItems.get(position) instanceof Express) {
                PhotoLoadUtil.loadImageView("http://parcel.example" +  mItems.get(position).images, holder.icon, R.drawable.ic_launcher);
           } else {
                holder.icon.setVisibility(View.GONE);
            }
            return convertView;
        }

        /**
         * Holds a row's icon and name views so recycled rows skip findViewById.
         */
        class viewHolder {
            ImageView icon;
            TextView name;
        }
    }

}
