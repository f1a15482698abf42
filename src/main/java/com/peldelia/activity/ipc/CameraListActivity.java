/*
 * Shows the cameras of one house, fetched as JSON from the IoT platform over HTTP, and keeps each
 * camera's peer-to-peer connection and status current. onCreate reads the house, token and server
 * base from the Intent, requests the device list, and transformData turns camera entries into
 * IPCamera objects held both in cameraList and in the adapter. Status and snapshot reports from
 * BridgeService are posted on EventBus and applied to matching rows on the main thread. Add and
 * edit screens return through onActivityResult, which registers, re-registers or deletes the
 * device on the server and then updates both lists.
 */
package com.peldelia.activity.ipc;

import com.belsalin.iot.iot_library.camera.dao.table.IPCamera;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.belsalin.iot.iot_library.util.L;
import com.belsalin.iot.iot_library.util.OkHttpUtil;
import com.renvelor.brc.R;
import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.ipc.adapter.ListCameraAdapter;
import com.peldelia.activity.ipc.bean.DeviceModel;
import com.peldelia.activity.ipc.bean.DeviceModelData;
import com.peldelia.activity.ipc.bean.DevicePropertiesModel;
import com.peldelia.activity.ipc.bean.DevicePropertiesModelList;
import com.peldelia.recyclerViewComponent.BaseAdapter;
import com.peldelia.serviceImpl.IPCameraService;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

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
 * 摄像头列表，摄像头数据通过okhttp从IOT平台获取
 */

public class CameraListActivity extends BaseActivity implements BridgeService.IpcamClientInterface, BridgeService.AddCameraInterface {
    // 常量
    private static final String TAG = "CameraListActivity";
    /**
     * Intent extra keys read by getIntentData; the token read under KEY_TOKEN is sent as the
     * Authorization header on every server request.
     */
    private static final String KEY_HOUSE_ID = "house_id";
    private static final String KEY_HOUSE_ROLE = "house_role";
    private static final String KEY_AUTHORIZATION = "Authorization";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_BASE_URL = "base_url";
    @BindView(R.id.list_camera)
    RecyclerView listCameraRv;
    @BindView(R.id.ll_no_find)
    LinearLayout noFindLl;
    @BindView(R.id.list_camera_scrollview)
    NestedScrollView listCameraSv;
    /**
     * Content type of the registration body built in registerDevice.
     */
    private static final MediaType TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * The activity's own camera list, filled from the server and by successful registrations, and
     * separate from the adapter's data list; isRegistered searches it and reconnectCameraList
     * reconnects from it.
     */
    private List<IPCamera> cameraList = new ArrayList<>();
    private ListCameraAdapter listCameraAdapter;
    /**
     * Raw device entries from the last list response, before filtering to cameras.
     */
    private DeviceModelData[] modelDatas;

    // 成员变量
    private String houseId = ""; // 房屋id
    private String token = ""; // 接入使用的token
    private String baseUrl = ""; // 接入使用的base_url
    /**
     * Role 1 is the only value that passes the add and edit checks in addCamera and
     * editCameraParams.
     */
    private int role = 0; // 当前账号的角色

    // iot上摄像头对应的key常量
    public static final String KEY_ACCOUNT = "account";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_NAME = "name";
    public static final String KEY_SN = "sn";
    public static final String KEY_IOTID = "iotId";
    public static final String KEY_HOUSEID = "houseId";
    public static final String KEY_PRODUCTMODEL = "productModel";
    public static final String KEY_PRODUCTNAME = "productName";
    public static final String KEY_CHANNEL = "channel";
    public static final String KEY_STATUS = "status";
    public static final String KEY_PRODUCTKEY = "productKey";
    public static final String KEY_DEVICEPROPERTIES = "deviceProperties";
    public static final String KEY_ATTRIBUTE = "attribute";
    public static final String KEY_VALUE = "value";

    /**
     * Fixed channel and status values that registerDevice sends for every camera.
     */
    public static final String VALUE_CHANNEL_DEFAULT = "255";
    public static final String VALUE_STATUS_DEFAULT = "1";
    private IPCameraService ipCameraService;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_list_iot);

        OkHttpUtil.init(getApplication());
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        // The extras must be read before getCameraList, because its URL and header use houseId,
        // baseUrl and token.
        getIntentData();
        // initView creates listCameraAdapter, which initDate and every later list update use.
        initView();
        getCameraList(houseId);
        // initDate creates ipCameraService, which onResume then needs for reconnecting and
        // vstcInit.
        initDate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "onResume");
        // 重连设备
        reconnectCameraList(cameraList);
        vstcInit();
    }

    @Override
    protected void onDestroy() {
        Log.e(TAG, "onDestroy");
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // The bridge callbacks set in vstcInit are cleared, so no report reaches the closed screen.
        BridgeService.setIpcamClientInterface(null);
        BridgeService.setAddCameraInterface(null);
        super.onDestroy();
    }

    private void getIntentData() {
        Intent intent = getIntent();
        if (intent != null) {
            // getStringExtra gives null for a missing extra, so these fields can become null;
            // getCameraList and deleteDevice guard with TextUtils.isEmpty, which accepts null.
            houseId = intent.getStringExtra(KEY_HOUSE_ID);
            token = intent.getStringExtra(KEY_TOKEN);
            baseUrl = intent.getStringExtra(KEY_BASE_URL);
            role = intent.getIntExtra(KEY_HOUSE_ROLE, 0);
        }
        Log.e(TAG, "houseId: " + houseId + "; baseUrl: " + baseUrl);
    }

    private void initDate() {
        ipCameraService = new IPCameraService();
        // The server list arrives through an asynchronous callback, so this branch decides the
        // first view state and transformData switches to the list once cameras are parsed.
        if (cameraList.isEmpty()) {
            // 没有摄像头，显示没有摄像头图片
            listCameraSv.setVisibility(View.GONE);
            noFindLl.setVisibility(View.VISIBLE);
        } else {
            // 有摄像头
            noFindLl.setVisibility(View.GONE);
            listCameraSv.setVisibility(View.VISIBLE);
            listCameraAdapter.addDataAndNotify(cameraList);
        }
    }

    /**
     * 监控相关的初始化
     */
    private void vstcInit() {
        // The bridge callbacks are set before init and connect, so reports produced while
        // connecting reach BSMsgNotifyData and BSSnapshotNotify.
        ipCameraService.startBridgeService(this);
        ipCameraService.initOther();
        BridgeService.setIpcamClientInterface(this);
        BridgeService.setAddCameraInterface(this);
        ipCameraService.init();
        p2pConnect(cameraList);
    }


    /**
     * 摄像头P2P连接监控
     * 这里传入IPCamera集合
     *
     * @param IPCameras
     */
    private void p2pConnect(List<IPCamera> IPCameras) {
        ipCameraService.connect(IPCameras);
    }

    private void initView() {
        listCameraRv.setLayoutManager(new LinearLayoutManager(this));
        listCameraRv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The RecyclerView sits inside listCameraSv, so its own nested scrolling is turned off and
        // the outer scroll view scrolls.
        listCameraRv.setNestedScrollingEnabled(false);
        // The adapter starts with a fresh empty list; cameras reach it only through
        // addDataAndNotify and leave through removeDataAndNotify.
        listCameraAdapter = new ListCameraAdapter(this, new ArrayList<IPCamera>());
        listCameraRv.setAdapter(listCameraAdapter);

        // 设置摄像头的item的设置点击事件，只有房屋管理员才有权限编辑修改摄像头设备
        listCameraAdapter
                .setItemEditListen(new ListCameraAdapter.OnItemEditListen() {
                    @Override
                    public void onEditListen(View view, int position) {
                        editCameraParams(position);
                    }
                })
                // 设置播放TF卡录像回放的点击事件
                .setCloudVideoListen(new ListCameraAdapter.OnItemCloudVideoListen() {
                    @Override
                    public void onCloudVideoListen(View view, int position) {
                        playTFCloudVideo(position);
                    }
                })
                .setItemClickListen(new BaseAdapter.OnItemClickListen() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // 判定是否已经连接可以播放了
                        IPCamera c = listCameraAdapter.getData(position);
                        int status = c.getStatus();
                        // Only status 2 opens playback; status 2 is also what BSSnapshotNotify
                        // reports once a snapshot arrives.
                        if (status != 2) {
                            showToast("正在链接设备请稍后");
                            return;
                        }
                        Intent intent = new Intent(CameraListActivity.this, PlayActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("camera", c);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                });
    }

    /**
     * 播放TF卡中录像视频回放
     *
     * @param position
     */
    private void playTFCloudVideo(int position) {
        Intent intent = new Intent(this, PlayBackTFActivity.class);
        IPCamera data = listCameraAdapter.getData(position);
        intent.putExtra("camera", data);
        startActivity(intent);
    }

    /**
     * 打开设置界面，编辑摄像头参数
     */
    private void editCameraParams(int position) {
        // 判断权限
        if (1 != role) {
            L.t(this, "只有房屋管理员才能编辑设备");
            return;
        }
        Intent intent = new Intent(this, IotSettingMainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("camera", listCameraAdapter.getData(position));
        intent.putExtras(bundle);
        // Request code 201 pairs with result code 202 in onActivityResult, where a "flag" extra
        // selects delete or save.
        startActivityForResult(intent, 201);
    }

    @OnClick(R.id.press_back)
    public void titleBack() {
        onBackPressed();
    }

    /**
     * 添加摄像头
     * 权限判断，只有房屋管理员才能添加
     */
    @OnClick({R.id.btn_add, R.id.list_camera_add})
    public void addCamera() {
        if (1 == role) {
            Intent intent = new Intent(CameraListActivity.this, AddCameraActivity.class);
            //  starForResult可回调返回到该类
            startActivityForResult(intent, 101);
        } else {
            L.t(this, "只有房屋管理员才能添加设备");
        }
    }

    @OnClick(R.id.open_list_video_img)
    public void listVideoImg() {
        Intent intent = new Intent(this, ListVideoImgActivity.class);
        startActivity(intent);
    }

    /**
     * Receives the events posted by BSMsgNotifyData and BSSnapshotNotify, possibly from other
     * threads, and runs on the main thread; rows are matched by UID and the loop does not stop, so
     * every row with that UID is updated.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ipCameraStatusChange(IPCamera ipCamera) {
        Log.i(TAG, ipCamera.toString());
        // 更新列表中对应摄像头的状态和快照
        List<IPCamera> datas = listCameraAdapter.getData();
        int size = datas.size();
        for (int i = 0; i < size; i++) {
            IPCamera cache = datas.get(i);
            if (cache.getUID().equals(ipCamera.getUID())) {
                cache.setStatus(ipCamera.getStatus());
                cache.setSnapshot(ipCamera.getSnapshot());
                listCameraAdapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is made visible before the server answers, so it shows even when registration
        // later fails.
        if (requestCode == 101 && resultCode == 102) {
            noFindLl.setVisibility(View.GONE);
            listCameraSv.setVisibility(View.VISIBLE);

            // 添加设备
            // 需要与服务器进行通讯，成功之后再加入
            IPCamera cameraAdd = (IPCamera) data
                    .getSerializableExtra("addCam");
            Log.e(TAG, "add camera: "+ cameraAdd);
            // 判断是否已经注册
            if (!isRegistered(cameraAdd)) {
                // 没有注册
                // 向服务器注册该设备，成功再添加到界面上
                registerDevice(cameraAdd);
            } else {
                // 已经注册了该设备
                L.t(this, getString(R.string.device_is_registered));
            }
        }
        if (requestCode == 201 && resultCode == 202) {
            IPCamera camera = (IPCamera) data.getSerializableExtra("camera");
            // 判断是删除还是保存了摄像头
            String flag = data.getStringExtra("flag");
            // "delete" and "save" are checked separately; a flag with any other value changes
            // nothing.
            if ("delete".equals(flag)) {
                deleteDevice(camera);
            }

            if ("save".equals(flag)) {
                IPCamera oldCamera = (IPCamera) data.getSerializableExtra("oldCamera");
                // The old camera is needed because an edit may change the UID, so the old row is
                // found by its own UID.
                updateAndDeleteData(oldCamera, camera);
            }
        }
    }


    @Override
    public void BSMsgNotifyData(String did, int msgType, int param) {
        Log.i(TAG, "DID:" + did + " type:" + msgType + " param:" + param);
        // Only message type 0 is forwarded, with param used directly as the camera status; other
        // types are only logged.
        if (msgType == 0) {
            IPCamera camera = new IPCamera();
            camera.setUID(did);
            camera.setStatus(param);
            EventBus.getDefault().post(camera);
        }
    }

    @Override
    public void CameraStatus(String s, int i) {

    }

    @Override
    public void BSSnapshotNotify(String s, byte[] bytImage, int len) {
        Log.d("Snapshot", " len:" + bytImage.length);
        // A snapshot marks the camera as status 2, which makes its row playable in the click
        // handler; userTel and config.getCurrentSn() tag it with the current user and sn.
        IPCamera ipCamera = new IPCamera();
        ipCamera.setLoginUserName(userTel);
        ipCamera.setUID(s);
        ipCamera.setSn(config.getCurrentSn());
        ipCamera.setStatus(2);
        ipCamera.setSnapshot(bytImage);
        EventBus.getDefault().post(ipCamera);
    }

    @Override
    public void callBackUserParams(String s, String s1, String s2, String s3, String s4, String s5, String s6) {

    }

    @Override
    public void callBackSearchResultData(int i, String s, String s1, String s2, String s3, int i1) {

    }

    /**
     * 点击返回按钮
     */
    @Override
    public void onBackPressed() {
        // The EventBus registration from onCreate is released here, or in onDestroy when the
        // screen closes another way.
        super.onBackPressed();
        Log.e(TAG, "onBackPressed");
        // Unregistering here means onDestroy later finds no registration and skips its own
        // unregister.
        EventBus.getDefault().unregister(this);
        stopIpcService();
    }

    /**
     * 退出停止IPC连接管理服务
     */
    private void stopIpcService() {
        Intent ipcIntent = new Intent();
        // Asks the IPC connection service to stop by broadcast action rather than by a direct stop
        // call.
        ipcIntent.setAction("ip.camera.finish");
        sendBroadcast(ipcIntent);
    }


    /**
     * 从服务器请求数据
     *
     * @param houseId
     */
    private void getCameraList(String houseId) {
        // With no house id no request is made, so the list stays empty and the empty view from
        // initDate remains.
        if (TextUtils.isEmpty(houseId)) {
            return;
        }

        // With baseUrl "B" and houseId "7" this gives "B/devicecenter/api/device/7/list".
        String urlCameraList = baseUrl + "/devicecenter/api/device/" + houseId + "/list";
        OkHttpUtils.get()
                .url(urlCameraList)
                .addHeader(KEY_AUTHORIZATION, token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.e(TAG, "on Error Exception: " + e);
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        Log.e(TAG, "response: " + response);
                        if (!TextUtils.isEmpty(response)) {
                            // 解析
                            try {
                                // Exceptions thrown in transformData, such as a non-numeric
                                // status, are also caught here, so one bad entry drops the whole
                                // list.
                                DeviceModel deviceModel = com.alibaba.fastjson.JSON.parseObject(response, DeviceModel.class);
                                if (deviceModel != null) {
                                    modelDatas = deviceModel.getData();
                                    transformData(modelDatas);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 注册该设备到服务器
     *
     * @param ipCamera 待注册的摄像头
     */
    private void registerDevice(IPCamera ipCamera) {
        if (null == ipCamera) {
            return;
        }

        try {
            Log.e(TAG, "registerDevice ipCamera: "+ ipCamera);
            // 1.取出参数
            String cameraAccount = ipCamera.getUserName();
            String cameraPassword = ipCamera.getUserPwd();
            String cameraName = ipCamera.getName();
            String cameraSn = ipCamera.getSn();
            // The current house is sent rather than any house value carried by the camera, so the
            // device is filed under this screen's house.
            String cameraHouseId = houseId; // 当前房屋id，不是设备信息里面传来的
            String cameraUid = ipCamera.getUID();
            // Model and name both use the same resource string that transformData compares
            // productName against, so a camera registered here passes that filter on the next
            // load.
            String cameraProductModel = getString(R.string.baiwei_camera);
            String cameraProductName = getString(R.string.baiwei_camera);
            String cameraChannel = VALUE_CHANNEL_DEFAULT;
            int cStatus = ipCamera.getStatus();
            // The server always receives VALUE_STATUS_DEFAULT; the camera's current status in
            // cStatus is not sent.
            String cameraStatus = VALUE_STATUS_DEFAULT;
            String productKey = "bwcamera";

            // 2. 实例化对象
            JSONObject root = new JSONObject();
            JSONObject deviceProperties = new JSONObject();

            // 3. 构造 array
            JSONArray deviceList = new JSONArray();
            // Empty or null fields are left out of the array instead of being sent as empty
            // values.
            if (!TextUtils.isEmpty(cameraAccount)) {
                JSONObject account = new JSONObject();
                account.put(KEY_ATTRIBUTE, KEY_ACCOUNT);
                account.put(KEY_VALUE, cameraAccount);
                deviceList.put(account);
            }
            if (!TextUtils.isEmpty(cameraPassword)) {
                JSONObject password = new JSONObject();
                password.put(KEY_ATTRIBUTE, KEY_PASSWORD);
                password.put(KEY_VALUE, cameraPassword);
                deviceList.put(password);
            }
            if (!TextUtils.isEmpty(cameraName)) {
                JSONObject name = new JSONObject();
                name.put(KEY_ATTRIBUTE, KEY_NAME);
                name.put(KEY_VALUE, cameraName);
                deviceList.put(name);
            }
            if (!TextUtils.isEmpty(cameraSn)) {
                JSONObject sn = new JSONObject();
                sn.put(KEY_ATTRIBUTE, KEY_SN);
                sn.put(KEY_VALUE, cameraSn);
                deviceList.put(sn);
            }
            // 3. 拼装deviceProperties
            deviceProperties.put(KEY_DEVICEPROPERTIES, deviceList);

            root.put(KEY_DEVICEPROPERTIES, deviceProperties);
            root.put(KEY_HOUSEID, cameraHouseId);
            root.put(KEY_IOTID, cameraUid);
            root.put(KEY_PRODUCTMODEL, cameraProductModel);
            root.put(KEY_PRODUCTNAME, cameraProductName);
            root.put(KEY_CHANNEL, cameraChannel);
            root.put(KEY_STATUS, cameraStatus);
            root.put(KEY_PRODUCTKEY, productKey);

            // 4. 请求前准备
            String urlCameraList = baseUrl + "/devicecenter/api/register";
            // 5. 发送网络请求
            OkHttpUtils
                    .postString()
                    .url(urlCameraList)
                    .content(root.toString())
                    .mediaType(TYPE_JSON)
                    .addHeader(KEY_AUTHORIZATION, token)
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(Call call, Exception e, int i) {
                            Log.e(TAG, "on Error Exception: " + e);
                        }

                        @Override
                        public void onResponse(String response, int i) {
                            Log.e(TAG, "response: " + response);
                            if (!TextUtils.isEmpty(response)) {
                                // 解析，状态码为200才注册成功
                                try {
                                    JSONObject object = new JSONObject(response);
                                    String status_code = object.getString("status");
                                    // org.json getString turns a numeric 200 into "200", so both a
                                    // string and a number status match; a missing "status" throws
                                    // and is caught below, and nothing is added.
                                    if ("200".equals(status_code)) {
                                        // 添加设备成功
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
     * 判断添加的摄像头是否注册
     */
    private boolean isRegistered(IPCamera camera) {
        // A null camera counts as not registered; onActivityResult then calls registerDevice,
        // which returns at once for null.
        if (null == camera || null == cameraList) {
            return false;
        }

        int size = cameraList.size();
        for (int i = 0; i < size; i++) {
            IPCamera c = cameraList.get(i);
            if (null != c && c.getUID().equals(camera.getUID())) {
                return true;
            }
        }

        return false;
    }

    /**
     * 删除设备
     *
     * @param ipCamera
     */
    private void deleteDevice(IPCamera ipCamera) {
        if (null == ipCamera) {
            return;
        }

        // A local copy of the house field, used for both the empty check and the URL.
        String houseId = this.houseId;
        String uid = ipCamera.getUID();
        if (TextUtils.isEmpty(houseId) || TextUtils.isEmpty(uid)) {
            return;
        }

        // 2. url
        String urlDeleteCamera = baseUrl + "/devicecenter/api/device/"+houseId + "/" +uid+ "/remove";
        // 3. 发送请求
        OkHttpUtils
                .delete()
                .url(urlDeleteCamera)
                .addHeader(KEY_AUTHORIZATION, token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int i) {
                        Log.e(TAG, "on Error Exception: " + e);
                    }

                    @Override
                    public void onResponse(String response, int i) {
                        Log.e(TAG, "response: " + response);
                        if (!TextUtils.isEmpty(response)) {
                            // 解析，状态码为200才删除成功
                            try {
                                JSONObject object = new JSONObject(response);
                                String status_code = object.getString("status");
                                if ("200".equals(status_code)) {
                                    // 删除成功
                                    deleteData(uid);
                                    for (int j = cameraList.size() - 1; j >= 0; j--) {
                                        if (null != cameraList.get(j) && uid.equals(cameraList.get(j).getUID())) {
                                            cameraList.remove(j);
                                        }
                                    }
                                    List<IPCamera> datas = listCameraAdapter.getData();
                                    // The empty view returns only when the adapter has no rows
                                    // left.
                                    if (datas.isEmpty()) {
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

    /**
     * 在适配器中删除数据
     *
     * @param uid
     */
    private void deleteData(String uid) {
        if (TextUtils.isEmpty(uid)) {
            return;
        }
        List<IPCamera> datas = listCameraAdapter.getData();
        if (null != datas) {
            int size = datas.size();
            for (int i = 0; i < size; i++) {
                IPCamera ipCamera = datas.get(i);
                if (uid.equals(ipCamera.getUID())) {
                    // uid相等，数据删除
                    listCameraAdapter.removeDataAndNotify(i);
                    break;
                }
            }
        }
    }

    // 在适配器里修改，先删除再添加

    /**
     * 删除原来的旧数据，修改设备到服务器
     *
     * @param oldCamera
     * @param currentCamera
     */
    private void updateAndDeleteData(IPCamera oldCamera, IPCamera currentCamera) {
        // Only the adapter row is removed here; cameraList keeps its entry for the old camera, and
        // the edited camera is re-added to both lists only after a successful registration.
        if (null != oldCamera) {
            String uid = oldCamera.getUID();
            if (!TextUtils.isEmpty(uid)) {
                List<IPCamera> datas = listCameraAdapter.getData();
                if (null != datas) {
                    int size = datas.size();
                    for (int i = 0; i < size; i++) {
                        IPCamera ipCamera = datas.get(i);
                        if (uid.equals(ipCamera.getUID())) {
                            // uid相等，数据删除
                            listCameraAdapter.removeDataAndNotify(i);
                            break;
                        }
                    }
                }
            }
        }
        updateDevice(currentCamera);
    }

    /**
     * 修改设备到服务器，通过重新注册完成
     *
     * @param ipCamera
     */
    private void updateDevice(IPCamera ipCamera) {
        // An update is sent as a new registration of the edited camera, so it follows
        // registerDevice's "200" rule before the row returns to the list.
        registerDevice(ipCamera);
    }

    /**
     * 转换iot上的数据
     *
     * @param deviceModelDatas
     */
    private void transformData(DeviceModelData[] deviceModelDatas) {
        if (null != deviceModelDatas) {
            int deviceSize = deviceModelDatas.length;
            // 临时的list，用于装解析的设备
            List<IPCamera> deviceList = new ArrayList<>();
            // 遍历，转换
            for (int j = 0; j < deviceSize; j++) {
                DeviceModelData deviceModelData = deviceModelDatas[j];
                if (null == deviceModelData) {
                    continue;
                }
                // Entries whose product name differs from the camera resource string, including
                // null names, are skipped.
                if (!getString(R.string.baiwei_camera).equals(deviceModelData.getProductName())) {
                    // 这里只解析摄像头，其他设备不解析
                    continue;
                }
                // 摄像头的解析
                IPCamera ipCamera = new IPCamera();
                DevicePropertiesModelList devicePropertiesModelList = deviceModelData.getDeviceProperties();
                if (!TextUtils.isEmpty(deviceModelData.getIotId())) {
                    ipCamera.setUID(deviceModelData.getIotId());
                }
                if (!TextUtils.isEmpty(deviceModelData.getStatus())) {
                    // Integer.parseInt throws on a non-numeric status; the exception leaves this
                    // method and is caught in getCameraList's callback.
                    int status = Integer.parseInt(deviceModelData.getStatus());
                    ipCamera.setStatus(status);
                }
                if (null != devicePropertiesModelList) {
                    for (DevicePropertiesModel devicePropertiesModel : devicePropertiesModelList.getDeviceProperties()) {
                        if (null != devicePropertiesModel) {
                            String attribute = devicePropertiesModel.getAttribute();
                            String value = devicePropertiesModel.getValue();
                            // Properties with empty values are skipped, and attributes other than
                            // the four keys are ignored.
                            if (TextUtils.isEmpty(value)) {
                                continue;
                            }
                            if (KEY_ACCOUNT.equals(attribute)) {
                                // user name
                                ipCamera.setUserName(value);
                            } else if (KEY_PASSWORD.equals(attribute)) {
                                // user password
                                ipCamera.setUserPwd(value);
                            } else if (KEY_NAME.equals(attribute)) {
                                // ipc name
                                ipCamera.setName(value);
                            } else if (KEY_SN.equals(attribute)) {
                                // ipc sn
                                ipCamera.setSn(value);
                            }
                        }
                    }
                }
                deviceList.add(ipCamera);
            }
            // 展示抓取的这些摄像头
            if (deviceList.size() > 0) {
                noFindLl.setVisibility(View.GONE);
                listCameraSv.setVisibility(View.VISIBLE);
                // Parsed cameras are appended to cameraList, and the whole cameraList is then
                // handed to the adapter.
                cameraList.addAll(deviceList);
                listCameraAdapter.addDataAndNotify(cameraList);

                // 连接p2p
                reconnectCameraList(cameraList);
            }
        }
    }

    /**
     * 重新连接cameraList中的这些摄像头
     * <p>
     * 与app存储的IPCamera合并后，重新连接未连接的摄像头
     *
     * @param cameraList 从服务器获取的IPCamera
     */
    private void reconnectCameraList(List<IPCamera> cameraList) {
        // Cameras already stored in db for the current user and sn, which are merged with the
        // passed list.
        List<IPCamera> allIPCamera = ipCameraService.getAllIPCamera(db, userTel, config.getCurrentSn());
        L.i(TAG, "allIPCamera count: " + allIPCamera.size());
        // 去除原来已存储的IPCamera
        cameraList.removeAll(allIPCamera);
        // 加入从服务器获取的IPCamera
        allIPCamera.addAll(cameraList);
        for (IPCamera ipCamera : allIPCamera) {
            // Cameras with status 2 are left alone; each other camera has its connection stopped
            // before it is started again with its UID and credentials.
            if (ipCamera.getStatus() != 2) {
                ipCameraService.stopPPPAsync(ipCamera.getUID());
                ipCameraService.startPPP(ipCamera.getUID(), ipCamera.getUserName(), ipCamera.getUserPwd());
            }
        }
    }
}
