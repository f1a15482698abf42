/*
 * Lists one house's cameras of two kinds on a single screen. Rows fetched from the device-center
 * list endpoint are split by product name: P2P cameras go into cameraList and
 * NewListCameraAdapter, and the other kind becomes NewBean entries that are matched against the
 * EzvizRepository device list and shown through ElvizaAdapter. Each onResume refetches the list,
 * reconnects every camera not in status 2 and re-registers this activity with BridgeService, whose
 * status and snapshot callbacks are reposted as IPCamera events and merged into rows by UID. Add,
 * edit and delete requests go through child activities or ElviaEvent events, and the local rows
 * change only when the server reply's "status" is "200".
 */
package com.belsalin.iot.iot_library.ezviz.aty;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.activity.BaseActivity;
import com.peldelia.activity.ipc.BridgeService;
import com.belsalin.iot.iot_library.camera.activity.IotSettingMainActivity;
import com.belsalin.iot.iot_library.camera.activity.ListVideoImgActivity;
import com.belsalin.iot.iot_library.camera.activity.PlayActivity;
import com.belsalin.iot.iot_library.camera.activity.PlayBackTFActivity;
import com.belsalin.iot.iot_library.camera.dao.IPCameraService;
import com.belsalin.iot.iot_library.camera.dao.table.IPCamera;
import com.belsalin.iot.iot_library.camera.entity.DeviceModel;
import com.belsalin.iot.iot_library.camera.entity.DeviceModelData;
import com.belsalin.iot.iot_library.camera.entity.DevicePropertiesModel;
import com.belsalin.iot.iot_library.camera.entity.DevicePropertiesModelList;
import com.peldelia.recyclerViewComponent.BaseAdapter;
import com.belsalin.iot.iot_library.ezviz.adapter.ElvizaAdapter;
import com.belsalin.iot.iot_library.ezviz.adapter.NewListCameraAdapter;
import com.belsalin.iot.iot_library.ezviz.bean.ElviaEvent;
import com.belsalin.iot.iot_library.ezviz.bean.NewBean;
import com.belsalin.iot.iot_library.ezviz.repository.EzvizRepository;
import com.belsalin.iot.iot_library.ezviz.utils.DataManager;
import com.belsalin.iot.iot_library.util.JiaBaoUtils;
import com.belsalin.iot.iot_library.util.L;
import com.belsalin.iot.iot_library.util.OkHttpUtil;
import com.google.gson.Gson;
import com.videogo.openapi.bean.EZDeviceInfo;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements both BridgeService callback interfaces so vstcInit can register this instance. Of
 * these callbacks, only BSMsgNotifyData and BSSnapshotNotify do any work.
 */
public class NewCameraListActivity extends BaseActivity implements BridgeService.IpcamClientInterface, BridgeService.AddCameraInterface {

    /**
     * The public attribute and key names are shared by the register bodies built in registerDevice
     * and add and by the property parsing in transformData, so renaming one side stops rows
     * written by the other from being read back.
     */
    public static final String KEY_ACCOUNT = "account";
    public static final String KEY_ATTRIBUTE = "attribute";
    /**
     * Header name used to send the token on every request to the device center.
     */
    private static final String KEY_AUTHORIZATION = "Authorization";
    /**
     * The private keys below (base_url, house_id, house_role, token) are the intent extras that
     * getIntentData reads.
     */
    private static final String KEY_BASE_URL = "base_url";
    public static final String KEY_CHANNEL = "channel";
    public static final String KEY_DEVICEPROPERTIES = "deviceProperties";
    public static final String KEY_HOUSEID = "houseId";
    private static final String KEY_HOUSE_ID = "house_id";
    private static final String KEY_HOUSE_ROLE = "house_role";
    public static final String KEY_IOTID = "iotId";
    public static final String KEY_NAME = "name";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_PRODUCTKEY = "productKey";
    public static final String KEY_PRODUCTMODEL = "productModel";
    public static final String KEY_PRODUCTNAME = "productName";
    public static final String KEY_SN = "sn";
    public static final String KEY_STATUS = "status";
    private static final String KEY_TOKEN = "token";
    public static final String KEY_VALUE = "value";
    private static final String TAG = "CameraListActivity";
    /**
     * Fixed channel and status values sent in every register request, for both camera kinds.
     */
    public static final String VALUE_CHANNEL_DEFAULT = "255";
    public static final String VALUE_STATUS_DEFAULT = "1";

    /**
     * Holds the P2P cameras from the last list response plus any registered in this session;
     * isRegistered checks it for duplicates and reconnectCameraList walks it.
     */
    private List<IPCamera> cameraList = new ArrayList<>();
    /**
     * The three fields below start as empty strings but take whatever getIntentData reads. A
     * missing extra becomes null, which getCameraList treats like empty.
     */
    private String houseId = "";
    private String token = "";
    private String baseUrl = "";

    /**
     * The last parsed data array from the list endpoint, also handed to transformData.
     */
    private DeviceModelData[] modelDatas;
    private static final MediaType TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    //bw相机适配器
    private NewListCameraAdapter listCameraAdapter;
    //ezviz摄像机适配器
    private ElvizaAdapter adapter;
    //bw相机服务
    private IPCameraService ipCameraService;

    RecyclerView listCameraRv;
    NestedScrollView listCameraSv;
    LinearLayout noFindLl;

    /**
     * House role from the intent; only 1 allows adding or editing cameras, and a missing extra
     * gives 0.
     */
    private int role = 0;
    /**
     * Set to false by getEzivzList when it finds nothing to show; deleteDevice(IPCamera) switches
     * to the empty view only while this is false.
     */
    private boolean isShow = true;

    RecyclerView elvizaRecycler;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_camera_list);
        OkHttpUtil.init(getApplication());
        // Guarded so that a second onCreate on the same instance does not register twice.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // getIntentData must run first so houseId, token and baseUrl are set before onResume
        // issues the first request.
        getIntentData();
        initView();
        initElviza();
        // Must follow initView because it can fill listCameraAdapter, and it creates
        // ipCameraService, which onResume needs for reconnectCameraList and vstcInit.
        initDate();
    }

    private void initElviza() {
        // Created here so that transformData and setEzivzList can add to it when the first list
        // response arrives.
        ezivzNameList = new ArrayList<>();
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(linearLayoutManager.VERTICAL);
        elvizaRecycler.setLayoutManager(linearLayoutManager);
        elvizaRecycler.setNestedScrollingEnabled(false);
        elvizaRecycler.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // Starts with no rows; getEzivzList replaces its data after matching against the SDK
        // device list.
        adapter = new ElvizaAdapter(new ArrayList<>());
        elvizaRecycler.setAdapter(adapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "onResume");
        // The fetch is asynchronous, so the next line reconnects whatever cameraList holds right
        // now. transformData reconnects again once the new list has been parsed.
        getCameraList(houseId);
        //BW
        reconnectCameraList(cameraList);
        // Runs on every resume, so BridgeService callbacks always point at this instance again
        // after another screen has taken them.
        vstcInit();

    }

    @Override
    protected void onDestroy() {
        Log.e(TAG, "onDestroy");
        // Guarded because onBackPressed may already have unregistered this instance.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        // getStringExtra returns null for a missing extra, so any of these fields can end up null
        // rather than empty.
        if (null != intent) {
            houseId = intent.getStringExtra(KEY_HOUSE_ID);
            token = intent.getStringExtra(KEY_TOKEN);
            baseUrl = intent.getStringExtra(KEY_BASE_URL);
            role = intent.getIntExtra(KEY_HOUSE_ROLE, 0);
        }
        Log.e(TAG, "houseId: " + houseId + "; baseUrl: " + baseUrl);
    }

    private void initDate() {
        ipCameraService = new IPCameraService();
        // On the call from onCreate, nothing has filled cameraList yet, so the empty view shows
        // until transformData or getEzivzList changes visibility.
        if (cameraList.isEmpty()) {
            listCameraSv.setVisibility(View.GONE);
            noFindLl.setVisibility(View.VISIBLE);
        } else {
            noFindLl.setVisibility(View.GONE);
            listCameraSv.setVisibility(View.VISIBLE);
            listCameraAdapter.addDataAndNotify(cameraList);
        }
    }

    //init vstc
    private void vstcInit() {
        // Order matters: the service is started and callback targets are set before init, and only
        // then is a connection requested for each camera in cameraList.
        ipCameraService.startBridgeService(this);
        ipCameraService.initOther();
        BridgeService.setIpcamClientInterface(this);
        BridgeService.setAddCameraInterface(this);
        ipCameraService.init();
        p2pConnect(cameraList);

    }

    /* exexute p2p connect */
    private void p2pConnect(List<IPCamera> list) {
        ipCameraService.connect(list);
    }

    //init recycler view
    private void initView() {
        // Nested scrolling is off because the list sits inside listCameraSv together with
        // elvizaRecycler, and the outer view does the scrolling.
        listCameraRv.setLayoutManager(new LinearLayoutManager(this));
        listCameraRv.addItemDecoration(new DividerItemDecoration(NewCameraListActivity.this, (DividerItemDecoration.VERTICAL)));
        listCameraRv.setNestedScrollingEnabled(false);
        listCameraAdapter = new NewListCameraAdapter(this, new ArrayList<>());
        listCameraRv.setAdapter(listCameraAdapter);
        // The listener setters return the adapter, which lets the edit, cloud-video and item-click
        // handlers be chained.
        listCameraAdapter.setItemEditListen(new NewListCameraAdapter.OnItemEditListen() {
            @Override
            public void onEditListen(View view, int postion) {
                editCameraParams(postion);
            }
        }).setCloudVideoListen(new NewListCameraAdapter.OnItemCloudVideoListen() {
            @Override
            public void onCloudVideoListen(View view, int postion) {
                playTFCloudVideo(postion);
            }
        }).setItemClickListen(new BaseAdapter.OnItemClickListen() {
            @Override
            public void onItemClick(View view, int postion) {
                IPCamera camera = listCameraAdapter.getData(postion);
                // Status 2 is the value treated as ready elsewhere: BSSnapshotNotify sets it, and
                // reconnectCameraList skips cameras that already have it. Any other status only
                // shows a wait toast.
                if (camera.getStatus() != 2) {
                    showToast("正在链接设备请稍后");
                    return;
                }
                Intent intent = new Intent(NewCameraListActivity.this, PlayActivity.class);
                Bundle bundle = new Bundle();
                // PlayActivity receives the whole IPCamera as a Serializable under the "camera"
                // key.
                bundle.putSerializable("camera", camera);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /* play cloud video*/
    private void playTFCloudVideo(int position) {
        Intent mIntent = new Intent(this, PlayBackTFActivity.class);
        // Passes the camera under the same "camera" key, set directly on the intent rather than
        // through a Bundle.
        mIntent.putExtra("camera", listCameraAdapter.getData(position));
        startActivity(mIntent);
    }

    /* edit camera params */
    private void editCameraParams(int postion) {
        // Only role 1 may edit; everyone else gets a toast and no navigation.
        if (1 != role) {
            L.t(this, "只有房屋管理员才能编辑设备");
            return;
        }
        Intent intent = new Intent(this, IotSettingMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("camera", listCameraAdapter.getData(postion));
        intent.putExtras(bundle);
        // Request code 201 pairs with result code 202 in onActivityResult, where the "flag" extra
        // selects delete or save.
        startActivityForResult(intent, 201);
    }

    public void titleBack() {
        onBackPressed();
    }

    public void addCamera() {
        // Request code 101 pairs with result code 102 in onActivityResult, which registers the
        // returned camera.
        if (1 == role) {
            Intent intent = new Intent(this, AddActivity.class);
            startActivityForResult(intent, 101);
        } else {
            L.t(this, "只有房屋管理员才能添加设备");
        }
    }

    /*  截图视频列表*/
    public void listVideoImg() {
        final Intent intent = new Intent(NewCameraListActivity.this, ListVideoImgActivity.class);
        startActivity(intent);
    }

    /* status call back */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ipCameraStatusChange(IPCamera ipCamera) {
        Log.i("ipCameraStatusChange", ipCamera.toString());
        List<IPCamera> list = listCameraAdapter.getData();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            IPCamera entity = list.get(i);
            if (entity.getUID().equals(ipCamera.getUID())) {
                entity.setStatus(ipCamera.getStatus());
                entity.setSnapshot(ipCamera.getSnapshot());
                listCameraAdapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An add result whose intent carries no data is ignored. Otherwise the camera list view is
        // shown before the registration outcome is known.
        if (requestCode == 101 && resultCode == 102) {
            if (data != null) {
                //更新相机的view
                noFindLl.setVisibility(View.GONE);
                listCameraSv.setVisibility(View.VISIBLE);
                IPCamera addCam = (IPCamera) data.getSerializableExtra("addCam");
                Log.e(TAG, "add camera: " + addCam);
                // Duplicate check by UID against cameraList, so a camera already listed is not
                // sent to the server again.
                if (!isRegistered(addCam)) {
                    registerDevice(addCam);
                    //注册设备
                } else {
                    L.t(this, getString(R.string.device_is_registered));
                }
            }
        }
        // Flag "delete" removes the camera on the server. Flag "save" drops the row with the old
        // UID and registers the edited camera as a new device.
        if (requestCode == 201 && resultCode == 202) {
            IPCamera camera = (IPCamera) data.getSerializableExtra("camera");
            String flag = data.getStringExtra("flag");
            if ("delete".equals(flag)) {
                deleteDevice(camera);
            }
            if ("save".equals(flag)) {
                IPCamera oldCamera = (IPCamera) data.getSerializableExtra("oldCamera");
                updateAndDeleteData(oldCamera, camera);
            }
        }
    }

    /**
     * Required by BridgeService.AddCameraInterface; search results are not used on this screen.
     */
    @Override
    public void callBackSearchResultData(int i, String s, String s1, String s2, String s3, int i1) {
    }

    /* user param call back*/
    @Override
    public void callBackUserParams(String s, String s1, String s2, String s3, String s4, String s5, String s6) {
    }

    /* takecamera status call back*/
    @Override
    public void CameraStatus(String s, int i) {
    }

    @Override
    public void BSMsgNotifyData(String did, int type, int param) {
        Log.i(TAG, "DID:" + did + " type:" + type + " param:" + param);
        // Only type 0 is handled, and its param becomes the camera's status value; all other types
        // are logged and ignored.
        switch (type) {
            case 0:
                IPCamera entity = new IPCamera();
                entity.setUID(did);
                entity.setStatus(param);
                //更新数据库的
                EventBus.getDefault().post(entity);
                ipCameraService.updateStatus(JiaBaoUtils.getDbManager(), entity);
                break;
            default:
                break;
        }

    }

    /** 截图call back */
    @Override
    public void BSSnapshotNotify(final String did, final byte[] bytes, int i) {
        // The current sn comes from JiaBaoUtils.invokeConfigMethod and is stored on the event
        // together with the login user's phone number.
        Log.d("Snapshot", " len:" + bytes.length + "，" + JiaBaoUtils.invokeConfigMethod("getCurrentSn"));
        IPCamera camera = new IPCamera();
        camera.setLoginUserName(JiaBaoUtils.getJiabaoUserTel());
        camera.setUID(did);
        camera.setSn((String) JiaBaoUtils.invokeConfigMethod("getCurrentSn"));
        // A snapshot arriving is taken as proof of a working connection, so the event also sets
        // the ready status 2, which lets the row be opened in PlayActivity.
        camera.setStatus(2);
        camera.setSnapshot(bytes);
        EventBus.getDefault().post(camera);
    }

    @Override
    public void onBackPressed() {
        // Unregisters after super.onBackPressed, and onDestroy's isRegistered guard then skips a
        // second unregister.
        super.onBackPressed();
        Log.e(TAG, "onBackPressed");
        EventBus.getDefault().unregister(this);
        stopIpcService();
    }

    private void stopIpcService() {
        Intent intent = new Intent();
        // Only sends the broadcast; nothing in this activity waits for a reply.
        intent.setAction("ip.camera.finish");
        sendBroadcast(intent);
    }

    /** 获取相机列表 */
    private void getCameraList(String houseId) {
        // With no house id there is nothing to list, so no request is made and the current rows
        // stay.
        if (TextUtils.isEmpty(houseId)) {
            return;
        }
        // For houseId "7" this appends "/devicecenter/api/device/7/list" to baseUrl.
        String url = baseUrl + "/devicecenter/api/device/" + houseId + "/list";
        Log.i("url", url);
        OkHttpUtils.get()
                .url(url)
                .addHeader(KEY_AUTHORIZATION, token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        Log.e(TAG, "on Error Exception: " + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, "response: " + response);
                        if (!TextUtils.isEmpty(response)) {
                            try {
                                // Any parse failure, including one thrown inside transformData, is
                                // caught below and only printed, so the screen keeps what it had
                                // shown up to that point.
                                DeviceModel model = JSON.parseObject(response, DeviceModel.class);
                                if (null != model) {
                                    modelDatas = model.getData();
                                    transformData(modelDatas);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /** 注册设备 */
    private void registerDevice(IPCamera ipCamera) {
        // A null camera returns without a request; the outer try below also catches exceptions
        // thrown while the JSON body is built.
        if (null == ipCamera) {
            return;
        }
        try {
            Log.e(TAG, "registerDevice ipCamera: " + ipCamera);
            String userName = ipCamera.getUserName();
            String userPwd = ipCamera.getUserPwd();
            String name = ipCamera.getName();
            String sn = ipCamera.getSn();
            String houseId = this.houseId;
            String iotId = ipCamera.getUID();
            // Model and name both come from the same string resource. transformData compares
            // productName with it, so a camera registered here comes back as a P2P row on the next
            // fetch.
            String productModel = getString(R.string.baiwei_camera);
            String productName = getString(R.string.baiwei_camera);
            ipCamera.getStatus();

            // Body shape: a "deviceProperties" object wrapping a "deviceProperties" array of
            // {attribute, value} pairs for account, password, name and sn, plus top-level houseId,
            // iotId (the UID), product fields, channel, status and productKey. Empty fields are
            // left out of the array.
            JSONObject jsonObject=new JSONObject();
            JSONObject deviceObj=new JSONObject();
            JSONArray propertys=new JSONArray();
            if (!TextUtils.isEmpty(userName)) {
                JSONObject userNameObj = new JSONObject();
                userNameObj.put(KEY_ATTRIBUTE, KEY_ACCOUNT);
                userNameObj.put(KEY_VALUE, userName);
                propertys.put(userNameObj);
            }
            if (!TextUtils.isEmpty(userPwd)) {
                JSONObject userPwdObj = new JSONObject();
                userPwdObj.put(KEY_ATTRIBUTE, KEY_PASSWORD);
                userPwdObj.put(KEY_VALUE, userPwd);
                propertys.put(userPwdObj);
            }
            if (!TextUtils.isEmpty(name)) {
                JSONObject nameObj = new JSONObject();
                nameObj.put(KEY_ATTRIBUTE, KEY_NAME);
                nameObj.put(KEY_VALUE, name);
                propertys.put(nameObj);
            }
            if (!TextUtils.isEmpty(sn)) {
                JSONObject snObj = new JSONObject();
                snObj.put(KEY_ATTRIBUTE, KEY_SN);
                snObj.put(KEY_VALUE, sn);
                propertys.put(snObj);
            }
            deviceObj.put(KEY_DEVICEPROPERTIES,propertys);
            jsonObject.put(KEY_DEVICEPROPERTIES,deviceObj);
            jsonObject.put(KEY_HOUSEID,houseId);
            jsonObject.put(KEY_IOTID,iotId);
            jsonObject.put(KEY_PRODUCTMODEL,productModel);
            jsonObject.put(KEY_PRODUCTNAME,productName);
            jsonObject.put(KEY_CHANNEL,VALUE_CHANNEL_DEFAULT);
            jsonObject.put(KEY_STATUS,VALUE_STATUS_DEFAULT);
            jsonObject.put(KEY_PRODUCTKEY,"bwcamera");

            // The same endpoint is used for a new camera and for the save path of an edit, which
            // reaches here through updateDevice.
            String mUrl = baseUrl + "/devicecenter/api/register";
            OkHttpUtils.postString()
                    .url(mUrl)
                    .content(jsonObject.toString())
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .addHeader(KEY_AUTHORIZATION, token)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e(TAG, "on Error Exception: " + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e(TAG, "response: " + response);
                            if (!TextUtils.isEmpty(response)) {
                                try {
                                    JSONObject json = new JSONObject(response);
                                    String code = json.getString("status");
                                    // The reply's "status" is read as a string and compared with
                                    // "200"; a missing key throws, and that exception is caught
                                    // and printed.
                                    if ("200".equals(code)) {
                                        //更新相机的view
                                        cameraList.add(ipCamera);
                                        listCameraAdapter.addDataAndNotify(ipCamera);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });

        } catch (Exception e) {
            Log.e(TAG, "catch Exception: " + e);
        }
    }

    /**
     * Matches by UID only; a null camera or null list gives false, and null entries are skipped.
     */
    private boolean isRegistered(IPCamera addCam) {
        if (addCam != null && cameraList != null) {
            int length = cameraList.size();
            for (int i = 0; i < length; i++) {
                IPCamera element = cameraList.get(i);
                if (element != null && element.getUID().equals(addCam.getUID())) {
                    return true;
                }
            }
        }
        return false;
    }


    /**
     * Deletes a P2P camera; both houseId and the camera UID must be non-empty or no request is
     * sent.
     */
    private void deleteDevice(IPCamera camera) {
        if (null != camera) {
            final String houseId = this.houseId;
            final String iotId = camera.getUID();
            if (!TextUtils.isEmpty(houseId) && !TextUtils.isEmpty(iotId)) {
                // For houseId "7" and UID "A1" the path is "/devicecenter/api/device/7/A1/remove"
                // after baseUrl.
                String mUrl = baseUrl + "/devicecenter/api/device/" + houseId + "/" + iotId + "/remove";
                OkHttpUtils.delete()
                        .url(mUrl)
                        .addHeader(KEY_AUTHORIZATION, token)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Log.e(TAG, "on Error Exception: " + e);
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Log.e(TAG, "response: " + response);
                                if (!TextUtils.isEmpty(response)) {
                                    try {
                                        JSONObject json = new JSONObject(response);
                                        String code = json.getString("status");
                                        if ("200".equals(code)) {
                                            //删除本地界面的数据
                                            deleteData(iotId);
                                            // The empty view is shown only when no P2P rows remain
                                            // and the last getEzivzList left isShow false, so
                                            // listed devices of the other kind keep the scroll
                                            // view visible.
                                            if (listCameraAdapter.getData().isEmpty() && !isShow) {
                                                listCameraSv.setVisibility(View.GONE);
                                                noFindLl.setVisibility(View.VISIBLE);
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
            }
        }
    }

    /**
     * Removes only the first adapter row whose UID matches; an empty UID does nothing.
     */
    private void deleteData(String uid) {
        if (!TextUtils.isEmpty(uid)) {
            List<IPCamera> cameras = listCameraAdapter.getData();
            if (null != cameras) {
                int length = cameras.size();
                for (int i = 0; i < length; i++) {
                    if (uid.equals(cameras.get(i).getUID())) {
                        listCameraAdapter.removeDataAndNotify(i);
                        break;
                    }
                }
            }
        }
    }

    /**
     * The old row is removed before the registration request is sent, so if registration fails the
     * camera is missing from the screen until the next list fetch.
     */
    private void updateAndDeleteData(IPCamera oldCamera, IPCamera newCamera) {
        if (null != oldCamera) {
            String uid = oldCamera.getUID();
            if (!TextUtils.isEmpty(uid)) {
                List<IPCamera> cameras = listCameraAdapter.getData();
                if (null != cameras) {
                    int length = cameras.size();
                    for (int i = 0; i < length; i++) {
                        if (uid.equals(cameras.get(i).getUID())) {
                            listCameraAdapter.removeDataAndNotify(i);
                            break;
                        }
                    }
                }
            }
        }
        updateDevice(newCamera);
    }

    private void updateDevice(IPCamera camera) {
        registerDevice(camera);
    }

    /**
     * 解析JSON数据
     */
    private void transformData(DeviceModelData[] modelDatas) {
        // Both lists and the Ezviz entries are emptied before parsing, so a reload replaces the rows
        // rather than adding to them.
        cameraList.clear();
        listCameraAdapter.cleanData();
        ezivzNameList.clear();
        if (null != modelDatas) {
            int length = modelDatas.length;
            List<IPCamera> list=new ArrayList<>();
            for (int i = 0; i < length; i++) {
                DeviceModelData data = modelDatas[i];
                if (null != data) {
                    String baiwei = getString(R.string.baiwei_camera);
                    String ezviz = getString(R.string.ezivz_camera);
                    // Rows are classified by productName against two string resources; rows
                    // matching neither are skipped. Rows of the ezviz type also need a non-empty
                    // iotId.
                    if (TextUtils.equals(data.getProductName(),ezviz)){
                        if (!TextUtils.isEmpty(data.getIotId())){
                            setEzivzList(modelDatas[i]);
                        }
                    }else if (baiwei.equals(data.getProductName())) {
                        IPCamera camera = new IPCamera();

                        DevicePropertiesModelList properties = data.getDeviceProperties();
                        String uid = data.getIotId();
                        if (!TextUtils.isEmpty(uid)) {
                            camera.setUID(uid);
                        }
                        String status = data.getStatus();
                        if (!TextUtils.isEmpty(status)) {
                            // A non-numeric status throws NumberFormatException; getCameraList's
                            // catch absorbs it, and parsing stops with the lists as filled so far.
                            camera.setStatus(Integer.parseInt(status));
                        }

                        if (null != properties) {
                            DevicePropertiesModel[] devicePropertys = properties.getDeviceProperties();
                            // Maps account, password, name and sn to the camera's fields and
                            // ignores any other attribute or empty value. A repeated attribute
                            // overwrites the earlier one.
                            for (DevicePropertiesModel model : devicePropertys) {
                                if (null != model) {
                                    String key = model.getAttribute();
                                    String value = model.getValue();
                                    if (!TextUtils.isEmpty(value)) {
                                        if (KEY_ACCOUNT.equals(key)) {
                                            camera.setUserName(value);
                                        } else if (KEY_PASSWORD.equals(key)) {
                                            camera.setUserPwd(value);
                                        } else if (KEY_NAME.equals(key)) {
                                            camera.setName(value);
                                        } else if (KEY_SN.equals(key)) {
                                            camera.setSn(value);
                                        }
                                    }
                                }
                            }
                        }
                        list.add(camera);
                    }
                }
            }
            // The list view is shown only when at least one P2P camera was parsed; otherwise
            // getEzivzList decides visibility.
            if (list.size()>0){
                noFindLl.setVisibility(View.GONE);
                listCameraSv.setVisibility(View.VISIBLE);
                cameraList.addAll(list);
                listCameraAdapter.addDataAndNotify(cameraList);
                // Cameras from this response are reconnected at once instead of waiting for the
                // next onResume.
                reconnectCameraList(cameraList);
            }
            // Runs even when no rows of the ezviz type were parsed, so that getEzivzList can hide
            // the list or show the empty view.
            getEzivzList();

        }
    }

    /**
     * Builds one NewBean per row: the serial is the iotId text before the first underscore, name
     * and verifyCode come from the matching attributes, and iotId is kept whole. With an empty
     * property array the bean gets no serial or iotId.
     */
    private void setEzivzList(DeviceModelData data) {
        if (ezivzNameList==null){
            ezivzNameList=new ArrayList<>();
        }
        NewBean bean=new NewBean();
        for (int a = 0; a < data.getDeviceProperties().getDeviceProperties().length; a++) {
            String attribute = data.getDeviceProperties().getDeviceProperties()[a].getAttribute();
            if (!TextUtils.isEmpty(data.getIotId())){
                // The regex "\\_" splits on underscores, so "ABC_1" gives serial "ABC". An iotId
                // with no underscore is used whole.
                String[] split = data.getIotId().split("\\_");
                Log.i("splitAddress",split[0]);
                bean.setSerialNoStr(split[0]);
            }
            if (TextUtils.equals(attribute,"name")){
                bean.setName(data.getDeviceProperties().getDeviceProperties()[a].getValue());
            }
            if (TextUtils.equals(attribute,"verifyCode")){
                bean.setCode(data.getDeviceProperties().getDeviceProperties()[a].getValue());
            }
            bean.setIotId(data.getIotId());
        }
        ezivzNameList.add(bean);
    }

    private void reconnectCameraList(List<IPCamera> cameraList) {
        // Loads the cameras stored for the current user phone number and current sn from the local
        // database.
        List<IPCamera> list = ipCameraService.getAllIPCamera(JiaBaoUtils.getDbManager(), JiaBaoUtils.getJiabaoUserTel(),
                (String) JiaBaoUtils.invokeConfigMethod("getCurrentSn"));
        L.i(TAG, "allIPCamera count: " + list.size());

        // removeAll changes the list passed in, which at both call sites is the cameraList field.
        // Stored cameras equal to one in that list (by IPCamera.equals) are removed from it, and
        // the remainder is appended to the stored list before it is walked.
        cameraList.removeAll(list);
        list.addAll(cameraList);
        Log.i("reconnectCameraList",list.size()+","+list.toString());
        for (IPCamera camera : list) {
            // Each camera not in ready status 2 has its P2P session stopped and then started again
            // with its stored user name and password.
            if (camera.getStatus() != 2 ) {
                ipCameraService.stopPPPAsync(camera.getUID());
                ipCameraService.startPPP(camera.getUID(), camera.getUserName(), camera.getUserPwd());
            }
        }
    }



    /**
     * One NewBean per row of the ezviz type from the last list fetch, plus any added through an
     * "ADD" event; getEzivzList matches these against the SDK device list by serial.
     */
    private List<NewBean> ezivzNameList;
    private void getEzivzList(){
        // Both views are made visible before the asynchronous fetch, and the callbacks below hide
        // them again if nothing matches.
        elvizaRecycler.setVisibility(View.VISIBLE);
        listCameraSv.setVisibility(View.VISIBLE);
        // The subscription is kept in compositeDisposable.
        compositeDisposable.add(EzvizRepository.getInstance().getDevList()
                .subscribe(new Consumer<List<EZDeviceInfo>>() {
                    @Override
                    public void accept(List<EZDeviceInfo> devList) throws Exception {
                        // A null or empty device list, or a finishing activity, takes the else
                        // branch, which hides the views when there are no P2P rows either.
                        if (devList!=null&&devList.size()>0&&!isFinishing()){
                            isShow=true;
                            noFindLl.setVisibility(View.GONE);
                            Log.i("list",new Gson().toJson(devList));
                            List<EZDeviceInfo> list=new ArrayList<>();
                            // With no beans, the view is hidden and isShow is cleared, and the
                            // matching loop then runs zero times, so the adapter receives an empty
                            // list.
                            if (ezivzNameList!=null&&ezivzNameList.size()!=0){
                            }else {
                                setGone();
                                isShow=false;
                            }
                            for (int a = 0; a < ezivzNameList.size(); a++) {
                                NewBean bean = ezivzNameList.get(a);
                                for (int b = 0; b < devList.size(); b++) {
                                    EZDeviceInfo info = devList.get(b);
                                    // A device is kept when its serial equals a bean's serial. The
                                    // contains check stops two beans with the same serial from
                                    // listing the device twice, and each kept device's verify code
                                    // is stored in DataManager under the serial of its first
                                    // camera.
                                    if (TextUtils.equals(info.getDeviceSerial(),bean.getSerialNoStr())){
                                        if (!list.contains(info)){
                                            list.add(info);
                                            DataManager.getInstance().setDeviceSerialVerifyCode(info.getCameraInfoList().get(0).getDeviceSerial(),bean.getCode());
                                        }
                                    }

                                }
                            }
                            if (adapter!=null){
                                adapter.setData(list);
                            }
                        }else {
                            setGone();
                            isShow=false;
                        }
                    }
                }, e -> {
                    e.printStackTrace();
                    setGone();
                    isShow=false;
                }));
    }

    /**
     * Hides the scroll view only while the P2P adapter is empty, because both lists share it.
     */
    private void setGone() {
        if (listCameraAdapter.getData().isEmpty() ) {
            listCameraSv.setVisibility(View.GONE);
            noFindLl.setVisibility(View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onElviaEvent(ElviaEvent event){
        // Event types are matched exactly as "ADD" and "delete"; any other type is ignored.
        if (TextUtils.equals(event.getType(),"ADD")){
            add(event.getNewBean());
        }
        if (TextUtils.equals(event.getType(),"delete")) {
            // The event's name is used as the device serial to look up in ezivzNameList.
            deleteDevice(event.getName());
        }
    }

    private void add(NewBean bean) {
        if (null == bean) {
            return;
        }
        try {
            Log.e(TAG, "registerDevice bean: " + new Gson().toJson(bean));
            String name = bean.getName();
            bean.getName();
            String houseId = this.houseId;
            String iotId = bean.getIotId();
            // Product name is the ezviz-camera string, so transformData routes this device to
            // setEzivzList on the next fetch; productKey is the same value sent by registerDevice.
            String productModel = getString(R.string.ezivz_camera);
            String productName = getString(R.string.ezivz_camera);

            JSONObject jsonObject=new JSONObject();
            JSONObject deviceObj=new JSONObject();
            JSONArray propertys=new JSONArray();
            // Returns with a toast before any request when the bean has no iotId, because that id
            // forms both the register body and later remove paths.
            if (TextUtils.isEmpty(iotId)){
                showToast("数据错误");
                return;
            }

            if (!TextUtils.isEmpty(name)) {
                JSONObject userNameObj = new JSONObject();
                userNameObj.put(KEY_ATTRIBUTE, KEY_NAME);
                userNameObj.put(KEY_VALUE, name);
                propertys.put(userNameObj);
            }
            if (!TextUtils.isEmpty(bean.getCode())) {
                JSONObject userPwdObj = new JSONObject();
                // Properties are stored as name, verifyCode and deviceSerial, which setEzivzList
                // reads back (the serial is taken from the iotId, not from deviceSerial).
                userPwdObj.put(KEY_ATTRIBUTE, "verifyCode");
                userPwdObj.put(KEY_VALUE, bean.getCode());
                propertys.put(userPwdObj);
            }
            if (!TextUtils.isEmpty(bean.getSerialNoStr())) {
                JSONObject nameObj = new JSONObject();
                nameObj.put(KEY_ATTRIBUTE, "deviceSerial");
                nameObj.put(KEY_VALUE, bean.getSerialNoStr());
                propertys.put(nameObj);
            }

            deviceObj.put(KEY_DEVICEPROPERTIES,propertys);
            jsonObject.put(KEY_DEVICEPROPERTIES,deviceObj);
            jsonObject.put(KEY_HOUSEID,houseId);
            jsonObject.put(KEY_IOTID,iotId);
            jsonObject.put(KEY_PRODUCTMODEL,productModel);
            jsonObject.put(KEY_PRODUCTNAME,productName);
            jsonObject.put(KEY_CHANNEL,VALUE_CHANNEL_DEFAULT);
            jsonObject.put(KEY_STATUS,VALUE_STATUS_DEFAULT);
            jsonObject.put(KEY_PRODUCTKEY,"bwcamera");

            String mUrl = baseUrl + "/devicecenter/api/register";
            OkHttpUtils.postString()
                    .url(mUrl)
                    .content(jsonObject.toString())
                    .mediaType(MediaType.parse("application/json; charset=utf-8"))
                    .addHeader(KEY_AUTHORIZATION, token)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int id) {
                            Log.e(TAG, "on Error Exception: " + e);
                        }

                        @Override
                        public void onResponse(String response, int id) {
                            Log.e(TAG, "response: " + response);
                            if (!TextUtils.isEmpty(response)) {
                                try {
                                    JSONObject json = new JSONObject(response);
                                    String code = json.getString("status");
                                    if ("200".equals(code)) {
                                        //更新相机的view
                                        if (ezivzNameList != null) {
                                            ezivzNameList.add(bean);
                                            getEzivzList();
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });

        } catch (Exception e) {
            Log.e(TAG, "catch Exception: " + e);
        }
    }

    private void deleteDevice(String noStr) {
        final String iotId;
        String iot="";
        // Finds the iotId of the first bean with a matching serial; if none matches, iotId stays
        // empty and the toast below ends the call.
        for (int i = 0; i < ezivzNameList.size(); i++) {
            NewBean bean = ezivzNameList.get(i);
            if (bean.getSerialNoStr().equals(noStr)){
                iot=bean.getIotId();
                break;
            }
        }
        iotId=iot;
        if (TextUtils.isEmpty(iotId)){
            showToast("删除参数错误");
            return;
        }
            final String houseId = this.houseId;
            // With an empty houseId, nothing is sent and there is no feedback.
            if (!TextUtils.isEmpty(houseId)) {
                String mUrl = baseUrl + "/devicecenter/api/device/" + houseId + "/" + iotId + "/remove";
                OkHttpUtils.delete()
                        .url(mUrl)
                        .addHeader(KEY_AUTHORIZATION, token)
                        .build()
                        .execute(new StringCallback() {
                            @Override
                            public void onError(Call call, Exception e, int id) {
                                Log.e(TAG, "on Error Exception: " + e);
                            }

                            @Override
                            public void onResponse(String response, int id) {
                                Log.e(TAG, "response: " + response);
                                if (!TextUtils.isEmpty(response)) {
                                    try {
                                        JSONObject json = new JSONObject(response);
                                        String code = json.getString("status");
                                        if ("200".equals(code)) {
                                            //删除本地界面的数据
                                            adapter.romve(noStr);
                                            setView();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        });
        }
    }

    private void setView() {
        // The empty view is shown only when both adapters report zero items.
        if (adapter.getItemCount()==0&&listCameraAdapter.getItemCount()==0){
            noFindLl.setVisibility(View.VISIBLE);
            listCameraSv.setVisibility(View.GONE);
        }

    }

    private void romve() {
    }
}
