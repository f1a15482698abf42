/*
 * Shows a paged list of product categories for the current house and, while the screen is visible,
 * adds Wi-Fi devices found nearby that still need binding. getInfo posts page and pageSize, turns
 * the reply's data array into BRCCategory items for the adapter, and advances currentPage until
 * loadedNumber reaches the reply's total; the scroll listener calls it again at the list bottom.
 * onResume starts discovery filtered by house id and passes each new device through
 * localDeviceBusiness, whose callback adds it to the adapter; onPause stops discovery. The scan
 * button opens QR scanning, and onActivityResult sends codes to Wi-Fi setup, the bind page or
 * share-code parsing, returning a bound device to the caller.
 */
package com.belsalin.iot.iot_library.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.alink.business.devicecenter.api.add.DeviceInfo;
import com.aliyun.alink.business.devicecenter.api.discovery.IDiscoveryListener;
import com.aliyun.alink.business.devicecenter.api.discovery.LocalDeviceMgr;
import com.aliyun.iot.aep.component.router.Router;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.aliyun.iot.aep.sdk.log.ALog;
import com.aliyun.iot.homelink.si.component.ExceptionToast;
import com.aliyun.iot.link.ui.component.LinkToast;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.R2;
import com.belsalin.iot.iot_library.adapter.CategoryAdapter;
import com.belsalin.iot.iot_library.entity.BRCCategory;
import com.belsalin.iot.iot_library.entity.Category;
import com.belsalin.iot.iot_library.entity.EventMessage;
import com.belsalin.iot.iot_library.entity.LocalDevice;
import com.belsalin.iot.iot_library.util.AddDeviceScanHelper;
import com.belsalin.iot.iot_library.util.L;
import com.belsalin.iot.iot_library.util.OnGetCategoryCompletedListener;
import com.belsalin.iot.iot_library.util.PresetSceneInstance;
import com.belsalin.iot.iot_library.util.RequestDatas;
import com.belsalin.iot.iot_library.util.SelectProductBusiness;
import com.belsalin.iot.iot_library.util.devicebind.LocalDeviceBusiness;
import com.belsalin.iot.iot_library.util.devicebind.OnDeviceFilterCompletedListener;
import com.belsalin.netlibrary.Header;
import com.belsalin.netlibrary.NetAsynRequest;
import com.belsalin.netlibrary.NetCallback;
import com.belsalin.netlibrary.NetErrorHandle;
import com.belsalin.netlibrary.NetModel;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Category paging state lives in this instance; network and discovery callbacks read and change it
 * while the activity is alive.
 */
public class AddEquipmentActivity extends BaseActivity {

    private static final String TAG = "AddEquipmentActivity";

    /**
     * menuIV has no findViewById call in this class; the binding class fills it during
     * ButterKnife.bind, so initView can only use it after that bind.
     */
    ImageView menuIV;
    TextView noDeviceTv;
    ImageView noDeviceIv;
    TextView titleTV;
    RecyclerView equipmentRV;


    /**
     * Created in initData but attached to the RecyclerView only when the first page arrives, so
     * local devices added before that are held until the list is shown.
     */
    CategoryAdapter adapter;
    String mHouseId;
    /**
     * One-based page index sent in the request body; it advances only after a page leaves
     * loadedNumber below total, so a failed request retries the same page.
     */
    int currentPage = 1;
    int pageSize = 20;
    /**
     * Running count of categories received across pages. With total 45 and pageSize 20, pages of
     * 20 and 20 give 40 and currentPage 3; a last page of 5 gives 45, which is not below 45, so
     * hasMorePage becomes false.
     */
    int loadedNumber = 0;
    LinearLayoutManager linearLayoutManager;
    /**
     * Set when a request starts and cleared in every reply or error path, so the scroll listener
     * cannot start a second request for the same page.
     */
    boolean isLoadingMore = false;
    private boolean hasMorePage = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_equipment);
        // Must run before initView, which dereferences menuIV.
        ButterKnife.bind(this);
        super.onCreate(savedInstanceState);
        // Needed for finishActivity to receive events; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        // Read once; the same id filters discovery, is given to the adapter and
        // localDeviceBusiness, and is sent as groupId to the bind page.
        mHouseId = RequestDatas.getCurrentHouseId();
        L.e("mHouseId: " + mHouseId);
        // initView creates localDeviceBusiness and initData creates adapter; onResume uses both,
        // and Android calls it only after onCreate finishes.
        initView();
        initData();
    }

    @OnClick(R2.id.backIV)
    public void back() {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void initView() {
        titleTV = findViewById(R.id.titleTV);
        titleTV.setText(R.string.add_equipment);
        noDeviceIv = findViewById(R.id.no_device_iv);
        noDeviceTv = findViewById(R.id.no_device_tv);
        // The title bar's menu icon is turned into the QR scan button handled by onViewClicked.
        menuIV.setImageResource(R.drawable.page_index_more_scan_ico);
        menuIV.setVisibility(View.VISIBLE);
        linearLayoutManager = new LinearLayoutManager(this);
        equipmentRV = findViewById(R.id.equipmentRV);
        equipmentRV.setLayoutManager(linearLayoutManager);
        equipmentRV.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // canScrollVertically(1) is false once the list cannot move further down, so the
                // next page loads only at the bottom, while pages remain and no request is
                // pending.
                if (hasMorePage && !isLoadingMore && !recyclerView.canScrollVertically(1)) {
                    getInfo();
                }
            }
        });

        //本地设备搜索和过滤
        localDeviceBusiness = new LocalDeviceBusiness(new OnDeviceFilterCompletedListener() {
            @Override
            public void onDeviceFilterCompleted(List<LocalDevice> filterResult) {
                // Each device that survives filtering is added one by one; this fires only after
                // discovery starts in onResume, when adapter already exists.
                for (LocalDevice device : filterResult) {
                    adapter.addLocalDevice(device);
                }
            }
        });
    }

    private void initData() {
        // The house id lets the adapter use it for its items; the second argument is passed as
        // null.
        adapter = new CategoryAdapter(mHouseId, null);
        // Loads page 1; the adapter is attached to the RecyclerView inside the reply.
        getInfo();
    }

    private LocalDeviceBusiness localDeviceBusiness;

    @Override
    protected void onResume() {
        super.onResume();
        // Reset and clear run before a new discovery so devices found during an earlier visible
        // period are not shown twice.
        localDeviceBusiness.reset();
        // 开始发现本地Wi-Fi设备网络环境下可调用该接口进行设备发现
        adapter.clearLocalDevices();
        // The filter limits discovery to the current house through the groupId key.
        Map<String, Object> filterMap = new LinkedHashMap<>();
        filterMap.put("groupId", mHouseId);
        L.e("mHouseId: " + mHouseId);
        LocalDeviceMgr.getInstance().startDiscoveryWithFilter(this, filterMap, new IDiscoveryListener() {
            @Override
            public void onLocalDeviceFound(DeviceInfo deviceInfo) {
                String pk = deviceInfo.productKey;
                // Products already present in the preset device list are skipped, so only devices
                // not yet added are offered.
                boolean contains = PresetSceneInstance.getInstance().checkScanDeviceHasInDeviceList(pk);
                if (contains) return;
                LocalDevice localDevice = new LocalDevice();
                // Marks the entry as a device still to be bound.
                localDevice.deviceStatus = "need_bind";
                localDevice.productKey = deviceInfo.productKey;
                localDevice.deviceName = deviceInfo.deviceName;
                localDevice.token = deviceInfo.token;
                localDevice.addDeviceFrom = deviceInfo.addDeviceFrom;
                ALog.d(TAG, "onLocalDeviceFound:productKey=" + localDevice.productKey + ";deviceName=" + localDevice.deviceName);
                // Each found device goes to localDeviceBusiness as its own one-item list.
                List<LocalDevice> localDeviceList = new ArrayList<>();
                localDeviceList.add(localDevice);
                localDeviceBusiness.add(mHouseId, localDeviceList);
            }

            @Override
            public void onEnrolleeDeviceFound(List<DeviceInfo> deviceInfo) {
                // 发现本地待配网设备后...
                for (DeviceInfo device : deviceInfo) {
                    String pk = device.productKey;
                    boolean contains = PresetSceneInstance.getInstance().checkScanDeviceHasInDeviceList(pk);
                    if (contains) {
                    } else {
                        LocalDevice localDevice = new LocalDevice();
                        localDevice.deviceStatus = "need_bind";
                        localDevice.productKey = device.productKey;
                        localDevice.deviceName = device.deviceName;
                        localDevice.addDeviceFrom = device.addDeviceFrom;
                        ALog.d(TAG, "onEnrolleeDeviceFound:productKey=" + localDevice.productKey + ";deviceName=" + localDevice.deviceName);
                        List<LocalDevice> localDeviceList = new ArrayList<>();
                        localDeviceList.add(localDevice);
                        localDeviceBusiness.add(mHouseId, localDeviceList);
                    }
                }
            }
        });

    }

    private void loadMoreData() {
        isLoadingMore = true;
        SelectProductBusiness selectProductBusiness = new SelectProductBusiness();
        selectProductBusiness.getCategories(mHouseId, currentPage, pageSize, new OnGetCategoryCompletedListener() {
            @Override
            public void onSuccess(int totalCount, List<Category> list) {
                isLoadingMore = false;
                if (currentPage == 1) {
                    equipmentRV.setAdapter(adapter);
                }
                loadedNumber += list.size();
                if (totalCount > 0 && loadedNumber < totalCount) {
                    hasMorePage = true;
                    currentPage++;
                } else {
                    hasMorePage = false;
                }
            }

            @Override
            public void onFailed(Exception e) {
                isLoadingMore = false;
                LinkToast.makeText(AddEquipmentActivity.this, "加载失败", Toast.LENGTH_LONG).show();
                ALog.e(TAG, "load categories failed", e);
                e.printStackTrace();
            }

            @Override
            public void onFailed(int code, String message, String localizedMsg) {
                isLoadingMore = false;

                LinkToast.makeText(AddEquipmentActivity.this, localizedMsg, Toast.LENGTH_LONG).show();
                ALog.e(TAG, "load categories failed:" + message);
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pairs with startDiscoveryWithFilter in onResume so discovery runs only while the screen
        // is in front.
        LocalDeviceMgr.getInstance().stopDiscovery();
    }

    @Subscribe
    public void finishActivity(EventMessage message) {
        // Any other event type is ignored.
        if (message.type == 1007) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Posted while still registered, before unregistering, so every subscriber including this
        // one can see it.
        EventBus.getDefault().post(new EventMessage(15));
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    /**
     * Requests the category page in currentPage and appends the result; paging state is updated in
     * the reply and the list or empty-state views are toggled.
     */
    private void getInfo() {
        // Raised before the request is built so scroll events during the call do not start another
        // one.
        isLoadingMore = true;
        NetCallback mInfoCallBack = new NetCallback() {
            @Override
            public void onResponse(JSONObject object) {
                L.e("postBindHouseListToBRC reponse data : " + object.toJSONString());
                JSONArray data = object.getJSONArray("data");
                int total = object.getInteger("total");
                List<BRCCategory> categories = new ArrayList<>();

                // Each array element is turned back into text and parsed into a BRCCategory,
                // keeping server order.
                for (int i = 0; i < data.size(); i++) {
                    BRCCategory category = JSON.parseObject(data.get(i).toString(), BRCCategory.class);
                    categories.add(category);
                }


                isLoadingMore = false;
                adapter.addCategory(categories);
                // Attaching only on page 1 keeps the same adapter for later pages, which just
                // append.
                if (currentPage == 1) {
                    equipmentRV.setAdapter(adapter);
                }
                loadedNumber += categories.size();
                // A total of 0 ends paging at once, even if this page had items.
                if (total > 0 && loadedNumber < total) {
                    hasMorePage = true;
                    currentPage++;
                } else {
                    hasMorePage = false;
                }


                // View visibility is changed inside runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The list is shown only when the adapter reports at least two items; with
                        // one or zero the empty-state image and text appear instead.
                        if (adapter.getItemCount() - 1 > 0) {
                            noDeviceIv.setVisibility(View.GONE);
                            noDeviceTv.setVisibility(View.GONE);
                            equipmentRV.setVisibility(View.VISIBLE);
                        } else {
                            noDeviceIv.setVisibility(View.VISIBLE);
                            noDeviceTv.setVisibility(View.VISIBLE);
                            equipmentRV.setVisibility(View.GONE);
                        }
                    }
                });

            }

            @Override
            public void onFailure(Throwable t) {
                // Clearing the flag lets the next scroll to the bottom retry, and because
                // currentPage was not advanced the same page is requested again.
                isLoadingMore = false;
                L.e("postBindHouseListToBRC onFailure t : " + t.toString());
            }
        };
        NetErrorHandle mErrorHandle = new NetErrorHandle() {
            @Override
            public void commonHandler(String error, int code) {
                // Same recovery as onFailure: the flag is cleared and the page index is left
                // unchanged.
                isLoadingMore = false;
                L.e("postBindHouseListToBRC commonHandler : " + error);
            }
        };


        NetModel mNetModel = new NetModel("https://iot-api.example");
        NetAsynRequest netAsynRequest = new NetAsynRequest("/devicecenter/api/app/product/tenant/category/list", "POST", mInfoCallBack, mErrorHandle) {


            @Override
            public JSONObject getBody() {
                // currentPage and pageSize are read when the body is built, so the page sent is
                // the one current at send time.
                params.put("page", currentPage);
                params.put("pageSize", pageSize);
                return params;
            }

            @Override
            public Header getHeader() {
                Header header = new Header();
                // The authorization value is fetched anew for each request from RequestDatas.
                header.put("Authorization", RequestDatas.getAuthorization());

                return header;
            }
        };

        mNetModel.asyncRequestData(netAsynRequest);
    }

    @OnClick(R2.id.menuIV)
    public void onViewClicked() {
        // Runtime camera permission is checked only from API 23; older devices go straight to
        // scanning.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
            boolean permissionStatus = (permission == PackageManager.PERMISSION_GRANTED);
            if (permissionStatus) {
                gotoScan();
            } else {
                // The rationale dialog cannot be dismissed by tapping outside; only its buttons
                // close it.
                new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setCancelable(false)
                        .setMessage("智能家居助手将调用摄像头功能作为安防设备扫描用途，是否允许？")
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                // Request code 1 is the value onRequestPermissionsResult checks
                                // before scanning.
                                requestPermissions(new String[]{Manifest.permission.CAMERA}, 1);
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Cancel only closes the dialog; no scan is started and permission
                                // is not asked.
                                dialog.dismiss();
                            }
                        })
                        .show();
            }
        } else {
            gotoScan();
        }
    }

    private void gotoScan() {
        IntentIntegrator integrator = new IntentIntegrator(this);
        // BRCScanActivity is used as the capture screen; its result comes back to onActivityResult
        // under IntentIntegrator.REQUEST_CODE.
        integrator.setCaptureActivity(BRCScanActivity.class).setPrompt("请将二维码置于取景框内扫描").initiateScan();
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only a result for this single-permission request is handled; any other code or array
        // length is ignored.
        if (requestCode == 1 && grantResults.length == 1) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                gotoScan();
            } else {
                L.t(this,"权限被拒绝，不能使用相关功能。");
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Every result other than RESULT_OK is dropped here, for all request codes.
        if (Activity.RESULT_OK != resultCode) {
            return;
        }
        switch (requestCode) {
            case 819:
            // The bind page's result is passed back to this activity's caller with the same iotId
            // and productKey, and this screen closes.
            case DeviceBindActivity.REQUEST_CODE: {
                String productKey = intent.getStringExtra("productKey");
                String iotId = intent.getStringExtra("iotId");
                Intent resultIntent = new Intent();
                resultIntent.putExtra("iotId", iotId);
                resultIntent.putExtra("productKey", productKey);
                setResult(Activity.RESULT_OK, resultIntent);
                finish();
                break;
            }
            // After Wi-Fi setup the device is sent to the bind page with the current house as
            // groupId; its result returns under DeviceBindActivity.REQUEST_CODE and is handled by
            // the case above.
            case AddDeviceScanHelper.REQUEST_CODE_CONFIG_WIFI: {
                String productKey = intent.getStringExtra("productKey");
                String deviceName = intent.getStringExtra("deviceName");
                String token = intent.getStringExtra("token");
                String iotId = intent.getStringExtra("iotId");

                // Without a productKey there is nothing to bind, so the bind page is not opened.
                if (productKey == null) return;
                final Bundle bundle = new Bundle();
                bundle.putString("productKey", productKey);
                bundle.putString("groupId", mHouseId);
                bundle.putString("deviceName", deviceName);
                bundle.putString("token", token);
                bundle.putString("iotId", iotId);
                Router.getInstance().toUrlForResult(this, "page/bindDevice", DeviceBindActivity.REQUEST_CODE, bundle);
                break;
            }
            case IntentIntegrator.REQUEST_CODE: {
                String contents = null;
                L.i("requestCode==" + requestCode + "  resultCode==" + resultCode);
                // A parsed result with null contents means the scan was cancelled, and nothing
                // more is done.
                IntentResult result = IntentIntegrator.parseActivityResult(requestCode, resultCode, intent);
                if (result != null) {
                    if (result.getContents() == null) {
                        L.i("scan cancelled");
                        return;
                    } else {
                        contents = result.getContents();
                        L.i("content=== " + result.getContents());
                    }
                }
                if (Activity.RESULT_OK == resultCode) {
                    if (intent == null) {
                        LinkToast.makeText(this, "二维码解析失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (contents == null) {
                        return;
                    }
                    Uri uri = Uri.parse(contents);
                    if (uri == null) {
                        LinkToast.makeText(this, "二维码解析失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // A code whose query has a pk parameter is treated as a device code and goes
                    // to Wi-Fi setup with the whole result intent; any other code is treated as a
                    // share code and parsed by the server.
                    String pk = uri.getQueryParameter("pk");
                    if (pk == null) {
                        handleQRCode(uri);
                    } else {
                        AddDeviceScanHelper.wiFiConfig(this, intent, RequestDatas.getCurrentHouseId());
                    }
                } else if (resultCode == Activity.RESULT_CANCELED) {
                    if (intent != null) {
                        String str = intent.getStringExtra("data");
                        if (str != null) {
                            LinkToast.makeText(this, str, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
                break;
            }
        }
    }

    /**
     * The full QR text is sent with login authorization to the share-code parse API; bizType is
     * read from the code's query first so both callbacks can use it.
     */
    private void handleQRCode(Uri uri) {
        final String bizType = uri.getQueryParameter("bizType");
        IoTRequestBuilder builder = new IoTRequestBuilder()
                .setAuthType("iotAuth") // 需要登录鉴权
                .setPath("/homelink/share/parse/qrCode")
                .setApiVersion("1.0.3")
                .addParam("qrCode", uri.toString());

        new IoTAPIClientFactory().getClient().send(builder.build(), new IoTCallback() {
            @Override public void onFailure(IoTRequest ioTRequest, Exception e) {
                // Without bizType a failure shows the generic network error toast.
                if (bizType == null) {
                    ExceptionToast.toastNetworkException(AddEquipmentActivity.this, e);
                } else {
                    // Failure messages go through two steps: the type maps to an index, then the
                    // index picks a message; for example MEMBER_ADD gives 3 and the add-member
                    // failure text, and an unknown type gives -1 and the scan failure text.
                    int i = -1;
                    switch (bizType) {
                        case "DEVICE_SHARE":
                            i = 0;
                            break;
                        case "SCENE_SHARE":
                            i = 1;
                            break;
                        case "HOUSE_SHARE":
                            i = 2;
                            break;
                        case "MEMBER_ADD":
                            i = 3;
                            break;
                        case "HOUSE_DELIVERY":
                            i = 4;
                            break;
                        default:
                            break;
                    }
                    String s;
                    switch (i) {
                        case 0:
                        case 1:
                        case 2:
                            s = "分享失败";
                            break;
                        case 3:
                            s = "添加成员失败";
                            break;
                        case 4:
                            s = "转让家失败";
                            break;
                        default:
                            s = "扫描失败";
                            break;
                    }
                    LinkToast.makeText(AddEquipmentActivity.this, s, Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                // Called for every response before the code is checked, whatever that code is.
                ExceptionToast.toastNetworkResponseError(AddEquipmentActivity.this, ioTResponse);
                switch (ioTResponse.getCode()) {
                    case 200:
                        Intent intent = new Intent();
                        // On code 200 a local broadcast carrying bizType is sent for any bizType,
                        // null included.
                        intent.setAction("UP_INDEX_FRAGMENT_ACTION");
                        intent.putExtra("bizType", bizType);
                        LocalBroadcastManager.getInstance(AddEquipmentActivity.this).sendBroadcast(intent);
                        // This mapping numbers the types differently from onFailure:
                        // HOUSE_DELIVERY is 3 here, and MEMBER_ADD is not listed, so it stays -1
                        // and shows no toast.
                        int i = -1;
                        if (bizType != null) {
                            switch (bizType) {
                                case "DEVICE_SHARE":
                                    i = 0;
                                    break;
                                case "SCENE_SHARE":
                                    i = 1;
                                    break;
                                case "HOUSE_SHARE":
                                    i = 2;
                                    break;
                                case "HOUSE_DELIVERY":
                                    i = 3;
                                    break;
                                default:
                                    break;
                            }
                        }
                        switch (i) {
                            case 0:
                            case 1:
                            case 2:
                                L.t(AddEquipmentActivity.this,"分享成功");
                                break;
                            case 3:
                                L.t(AddEquipmentActivity.this,"成功添加房屋");
                                break;
                            default:
                                break;
                        }
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
