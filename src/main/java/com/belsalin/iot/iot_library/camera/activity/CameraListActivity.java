/*
 * Shows the cameras of one house and keeps their connection state current on screen. onCreate
 * reads the house, token and server base from the Intent, fetches the house's devices from the
 * device-center REST API, keeps only matching camera products, turns them into IPCamera rows and
 * starts P2P connections through IPCameraService. BridgeService callbacks arrive off the UI and
 * are re-posted as IPCamera events on EventBus; ipCameraStatusChange applies them on the main
 * thread by UID. The add and settings screens return results that trigger register or remove
 * calls. cameraList and the adapter's own list are parallel copies that each change must update
 * together.
 */
package com.belsalin.iot.iot_library.camera.activity;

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

import com.alibaba.fastjson.JSON;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.activity.BaseActivity;
import com.peldelia.activity.ipc.BridgeService;
import com.peldelia.activity.ipc.adapter.ListCameraAdapter;
import com.belsalin.iot.iot_library.camera.dao.IPCameraService;
import com.belsalin.iot.iot_library.camera.dao.table.IPCamera;
import com.belsalin.iot.iot_library.camera.entity.DeviceModel;
import com.belsalin.iot.iot_library.camera.entity.DeviceModelData;
import com.belsalin.iot.iot_library.camera.entity.DevicePropertiesModel;
import com.belsalin.iot.iot_library.camera.entity.DevicePropertiesModelList;
import com.peldelia.recyclerViewComponent.BaseAdapter;
import com.belsalin.iot.iot_library.util.JiaBaoUtils;
import com.belsalin.iot.iot_library.util.L;
import com.belsalin.iot.iot_library.util.OkHttpUtil;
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
 * Registers itself as BridgeService's client and add-camera callback in vstcInit; only
 * BSMsgNotifyData and BSSnapshotNotify do any work.
 */
public class CameraListActivity extends BaseActivity implements BridgeService.IpcamClientInterface,BridgeService.AddCameraInterface {

    private static final String TAG = "CameraListActivity";

    @BindView(R.id.rv_camera_list)
    RecyclerView listCameraRv;
    @BindView(R.id.sv_camera_list)
    NestedScrollView listCameraSv;
    @BindView(R.id.ll_no_find_by_camera)
    LinearLayout noFindLl;

    /**
     * Cameras known to this screen, filled from the server list and from successful registrations;
     * isRegistered checks duplicates against it, not against the adapter's data.
     */
    private List<IPCamera> cameraList = new ArrayList<>();
    private ListCameraAdapter listCameraAdapter;
    /**
     * Raw device array from the last list response, kept only to be passed to transformData.
     */
    private DeviceModelData[] modelDatas; //设备集合
    private IPCameraService ipCameraService; //摄像头操作服务

    public static final String KEY_IOTID = "iotId";
    public static final String KEY_HOUSEID = "houseId";
    public static final String KEY_PRODUCTMODEL = "productModel";
    public static final String KEY_PRODUCTNAME = "productName";
    public static final String KEY_PRODUCTKEY = "productKey";
    public static final String KEY_CHANNEL = "channel";
    private static final String KEY_BASE_URL = "base_url";
    private static final String KEY_AUTHORIZATION = "Authorization";
    public static final String KEY_STATUS = "status";
    public static final String KEY_DEVICEPROPERTIES = "deviceProperties";
    public static final String KEY_ATTRIBUTE = "attribute";
    public static final String KEY_VALUE = "value";

    public static final String KEY_ACCOUNT = "account";
    public static final String KEY_PASSWORD = "password";
    public static final String KEY_NAME = "name";
    public static final String KEY_SN = "sn";

    /**
     * Sent as string values in every register body, whatever the camera's own channel or status.
     */
    public static final String VALUE_CHANNEL_DEFAULT = "255";
    public static final String VALUE_STATUS_DEFAULT = "1";

    /**
     * Media type of the register POST body built in registerDevice.
     */
    private static final MediaType TYPE_JSON = MediaType.parse("application/json; charset=utf-8");;
    private static final String KEY_HOUSE_ID = "house_id";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_HOUSE_ROLE = "house_role";

    private String houseId = "";
    private String token = "";
    private String baseUrl = "";
    /**
     * Only value 1 may add or edit devices; the default 0 applies when the Intent carries no role.
     */
    private int role = 0; //当前用户角色（1-房屋管理员）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_list_iot);
        // ButterKnife.bind must run before initView touches the bound views, and EventBus
        // registration must come before any bridge callback posts an event. getIntentData must
        // come before getCameraList, which needs houseId, baseUrl and token. initDate creates
        // ipCameraService, which onResume and the async list callback both need. The list request
        // is asynchronous, so initDate usually still sees an empty cameraList.
        OkHttpUtil.init(getApplication());
        ButterKnife.bind(this);
        EventBus.getDefault().register(this);
        getIntentData();
        initView();
        getCameraList(houseId);
        initDate();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e(TAG, "onResume");
        // Runs on every return to the foreground, so stored and fetched cameras not at status 2
        // are restarted after coming back from play, settings or add screens, and bridge setup
        // repeats too.
        reconnectCameraList(cameraList);
        vstcInit();
    }

    @Override
    protected void onDestroy() {
        Log.e(TAG, "onDestroy");
        // onBackPressed may already have unregistered, so the check avoids a second unregister.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }

    private void getIntentData(){
        Intent intent = getIntent();
        if(intent != null){
            // getStringExtra gives null for a missing extra, which replaces the empty-string
            // defaults; later code tests these with TextUtils.isEmpty, which treats null and ""
            // alike.
            houseId = intent.getStringExtra(KEY_HOUSE_ID);
            token = intent.getStringExtra(KEY_TOKEN);
            baseUrl = intent.getStringExtra(KEY_BASE_URL);
            role = intent.getIntExtra(KEY_HOUSE_ROLE, 0);
        }

        Log.e(TAG, "houseId: " + houseId + "; baseUrl: " + baseUrl);
    }

    /**
     * 初始化摄像头服务
     */
    private void initDate() {
        ipCameraService = new IPCameraService();
        // Chooses between the empty-state layout and the list; when the fetch has not answered
        // yet, transformData later flips these views itself.
        if (cameraList.isEmpty()) {
            listCameraSv.setVisibility(View.GONE);
            noFindLl.setVisibility(View.VISIBLE);
        }else {
            noFindLl.setVisibility(View.GONE);
            listCameraSv.setVisibility(View.VISIBLE);
            listCameraAdapter.addDataAndNotify(cameraList);
        }
    }

    /**
     * 连接摄像头p2p
     */
    private void vstcInit() {
        // Setting the static BridgeService callbacks to this activity routes status and snapshot
        // notifications to BSMsgNotifyData and BSSnapshotNotify; init runs after that, and connect
        // gets the current cameraList.
        ipCameraService.startBridgeService(this);
        ipCameraService.initOther();
        BridgeService.setIpcamClientInterface(this);
        BridgeService.setAddCameraInterface(this);
        ipCameraService.init();

        //连接摄像头列表
        p2pConnect(cameraList);
    }

    private void p2pConnect(List<IPCamera> cameraList) {
        ipCameraService.connect(cameraList);
    }

    /**
     * 初始化ui
     */
    private void initView() {
        listCameraRv.setLayoutManager(new LinearLayoutManager(this));
        listCameraRv.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        // The RecyclerView sits inside a NestedScrollView, so its own nested scrolling is turned
        // off and the outer view does the scrolling.
        listCameraRv.setNestedScrollingEnabled(false);
        // The adapter starts empty and holds its own list; rows only appear through
        // addDataAndNotify.
        listCameraAdapter = new ListCameraAdapter(this, new ArrayList<IPCamera>());
        listCameraRv.setAdapter(listCameraAdapter);
        listCameraAdapter.setItemEditListen(new ListCameraAdapter.OnItemEditListen() {
            @Override
            public void onEditListen(View v, int position) {
                editCameraParams(position); //修改设备配置
            }
        }).setCloudVideoListen(new ListCameraAdapter.OnItemCloudVideoListen() {
            @Override
            public void onCloudVideoListen(View v, int position) {
                playTFCloudVideo(position); //跳转tf卡或者云存儲視頻
            }
        }).setItemClickListen(new BaseAdapter.OnItemClickListen() {
            @Override
            public void onItemClick(View v, int position) {
                IPCamera ipCamera = listCameraAdapter.getData(position);
                // Status 2 is the only state treated as ready here; status updates come from the
                // EventBus handler, so a row becomes playable only after a callback marks it 2.
                if (ipCamera.getStatus() != 2){
                    showToast("正在链接设备请稍后");
                    return;
                }
                Intent intent = new Intent(CameraListActivity.this, PlayActivity.class);
                Bundle bundle = new Bundle();
                bundle.putSerializable("camera", ipCamera);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
    }

    /**
     * 播放设备云存储视频
     * @param position
     */
    private void playTFCloudVideo(int position) {
        // Unlike a row tap, this opens playback without checking the camera's status.
        Intent intent = new Intent(CameraListActivity.this, PlayBackTFActivity.class);
        intent.putExtra("camera", listCameraAdapter.getData(position));
        startActivity(intent);
    }

    /**
     * 修改设备配置
     * @param position
     */
    private void editCameraParams(int position) {
        // Request code 201 pairs with result 202 in onActivityResult, where the settings screen's
        // "flag" extra picks delete or save.
        if (1 == role){
            Intent intent = new Intent(CameraListActivity.this, IotSettingMainActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("camera", listCameraAdapter.getData(position));
            intent.putExtras(bundle);
            startActivityForResult(intent, 201);
        }else {
            L.t(this, "只有房屋管理员才能编辑设备");
        }
    }

    /**
     * 退出
     */
    public void titleBack() {
        onBackPressed();
    }

    /**
     * 添加摄像头
     */
    public void addCamera() {
        if (1 == role){
            // Request code 101 pairs with result 102, which must carry the new camera under
            // "addCam".
            Intent intent = new Intent(CameraListActivity.this, AddCameraActivity.class);
            startActivityForResult(intent, 101);
        }else {
            L.t(this, "只有房屋管理员才能添加设备");
        }
    }

    /**
     * 摄像头快照列表
     */
    public void listVideoImg() {
        startActivity(new Intent(CameraListActivity.this, ListVideoImgActivity.class));
    }

    /**
     * 接收摄像头状态和快照更新
     * @param cam
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ipCameraStatusChange(IPCamera cam){
        // Applies bridge events to rows by UID. Example: BSMsgNotifyData("X", 0, 2) posts an
        // IPCamera with UID X and status 2; this loop finds the row with UID X, copies status and
        // snapshot, and redraws only that row. The loop has no break, so every row with the same
        // UID is updated.
        Log.i(TAG, cam.toString());
        List<IPCamera> cameras = listCameraAdapter.getData();
        int size = cameras.size();
        for (int i = 0; i < size; i++) {
            IPCamera camera = cameras.get(i);
            if(camera.getUID().equals(cam.getUID())){
                camera.setStatus(cam.getStatus());
                camera.setSnapshot(cam.getSnapshot());
                listCameraAdapter.notifyItemChanged(i);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The list is shown before registration answers, and data must be non-null for result 102.
        // A camera whose UID is already in cameraList only gets a message and no request.
        if(requestCode == 101 && resultCode == 102){
            noFindLl.setVisibility(View.GONE);
            listCameraSv.setVisibility(View.VISIBLE);
            IPCamera ipCamera = (IPCamera) data.getSerializableExtra("addCam");
            Log.e(TAG, "add camera: " + ipCamera);
            if (!isRegistered(ipCamera)) {
                registerDevice(ipCamera);
            } else {
                L.t(this, getString(R.string.device_is_registered));
            }
        }

        if(requestCode == 201 && resultCode == 202){
            IPCamera camera = (IPCamera) data.getSerializableExtra("camera");
            String flag = data.getStringExtra("flag");
            // "delete" removes the device on the server; "save" swaps the old row for the edited
            // camera through a fresh register call.
            if ("delete".equals(flag)){
                deleteDevice(camera);
            }
            if ("save".equals(flag)){
                IPCamera oldCamera = (IPCamera) data.getSerializableExtra("oldCamera");
                updateAndDeleteData(oldCamera, camera);
            }
        }
    }

    /**
     * Required by the bridge interface; nothing is done with these parameters here.
     */
    @Override
    public void callBackUserParams(String s, String s1, String s2, String s3, String s4, String s5, String s6) {

    }

    /**
     * Required by the bridge interface; status reaches this screen through BSMsgNotifyData
     * instead.
     */
    @Override
    public void CameraStatus(String s, int i) {

    }

    @Override
    public void BSMsgNotifyData(String did, int type, int param) {
        Log.i(TAG, "DID:" + did + " type:" + type + " param:"
                + param);
        // Only type 0 carries a connection status in param; other types are just logged. Posting
        // rather than touching views lets the main-thread subscriber do the UI work.
        if (type == 0) { // 状态通知
            IPCamera c = new IPCamera();
            c.setUID(did);
            c.setStatus(param);
            EventBus.getDefault().post(c);
        }
    }

    @Override
    public void BSSnapshotNotify(String did, byte[] bImage, int len) {
        // Any arriving snapshot marks the camera as status 2, so it also makes the row playable.
        // Owner and sn come from the same JiaBaoUtils sources that reconnectCameraList uses to
        // query stored cameras.
        Log.d("Snapshot", " len:" + bImage.length);
        IPCamera c = new IPCamera();
        c.setLoginUserName(JiaBaoUtils.getJiabaoUserTel());
        c.setUID(did);
        c.setSn((String)JiaBaoUtils.invokeConfigMethod("getCurrentSn"));
        c.setStatus(2);
        c.setSnapshot(bImage);
        EventBus.getDefault().post(c);
    }

    /**
     * Required by the add-camera interface; search results are not handled on this screen.
     */
    @Override
    public void callBackSearchResultData(int i, String s, String s1, String s2, String s3, int i1) {

    }

    @Override
    public void onBackPressed() {
        // super finishes the activity first; EventBus is then unregistered here, which is why
        // onDestroy checks registration before unregistering.
        super.onBackPressed();
        Log.e(TAG, "onBackPressed");
        EventBus.getDefault().unregister(this);
        stopIpcService();
    }

    /**
     * 发送广播退出
     */
    private void stopIpcService(){
        // Sends the "ip.camera.finish" action to whatever receivers listen for it; nothing is
        // stopped directly in this class.
        Intent intent = new Intent();
        intent.setAction("ip.camera.finish");
        sendBroadcast(intent);
    }

    /**
     * 根据houseId列表获取设备列表
     * @param houseId
     */
    private void getCameraList(String houseId) {
        // Without a house there is nothing to fetch, and the screen stays in its empty state.
        if (TextUtils.isEmpty(houseId)){
            return;
        }

        StringBuilder builder = new StringBuilder();
        // For houseId "7" the request path becomes baseUrl + "/devicecenter/api/device/7/list";
        // the token goes as-is in the Authorization header.
        builder.append(baseUrl).append("/devicecenter/api/device/").append(houseId).append("/list");
        String url = builder.toString();
        OkHttpUtils
                .get()
                .url(url)
                .addHeader(KEY_AUTHORIZATION, token)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // Network failures are only logged, so the list silently stays as it was.
                        Log.e(TAG, "on Error Exception: " + e);
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e(TAG, "response: " + response);
                        if (TextUtils.isEmpty(response)) {
                            return;
                        }
                        try {
                            // fastjson maps the body onto DeviceModel; any parse or conversion
                            // error, including a non-numeric status in transformData, is caught
                            // here and drops the whole batch.
                            DeviceModel deviceModel = JSON.parseObject(response, DeviceModel.class);
                            if (deviceModel != null) {
                                modelDatas = deviceModel.getData();
                                transformData(modelDatas);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Posts the camera to the register endpoint; only on a body status of "200" is it appended to
     * cameraList and the adapter. Also serves as the update path for edited cameras.
     */
    private void registerDevice(final IPCamera ipCamera) {
        if (ipCamera == null) {
            return;
        }
        try {
            Log.e(TAG, "registerDevice ipCamera: " + ipCamera);

            String userName = ipCamera.getUserName();
            String userPwd = ipCamera.getUserPwd();
            String name = ipCamera.getName();
            String sn = ipCamera.getSn();
            String hId = houseId;
            String iotId = ipCamera.getUID();
            String productModel = getString(R.string.baiwei_camera);
            String productName = getString(R.string.baiwei_camera);
            String productKey = "bwcamera";
            // Read but not sent; the body always carries VALUE_STATUS_DEFAULT.
            int status = ipCamera.getStatus();

            JSONObject jsonObj = new JSONObject();
            JSONObject devProObj = new JSONObject();
            JSONArray devProList = new JSONArray();

            // Each non-empty credential or label becomes one {attribute, value} pair; empty ones
            // are left out, not sent blank. Example: name "Door" and sn "S1" only give
            // [{attribute:"name",value:"Door"},{attribute:"sn",value:"S1"}]. transformData reads
            // the same attribute keys back.
            if (!TextUtils.isEmpty(userName)) {
                JSONObject objAccount = new JSONObject();
                objAccount.put(KEY_ATTRIBUTE, KEY_ACCOUNT);
                objAccount.put(KEY_VALUE, userName);
                devProList.put(objAccount);
            }

            if (!TextUtils.isEmpty(userPwd)) {
                JSONObject objPassword = new JSONObject();
                objPassword.put(KEY_ATTRIBUTE, KEY_PASSWORD);
                objPassword.put(KEY_VALUE, userPwd);
                devProList.put(objPassword);
            }

            if (!TextUtils.isEmpty(name)) {
                JSONObject objName = new JSONObject();
                objName.put(KEY_ATTRIBUTE, KEY_NAME);
                objName.put(KEY_VALUE, name);
                devProList.put(objName);
            }

            if (!TextUtils.isEmpty(sn)) {
                JSONObject objSn = new JSONObject();
                objSn.put(KEY_ATTRIBUTE, KEY_SN);
                objSn.put(KEY_VALUE, sn);
                devProList.put(objSn);
            }

            // The pair array is wrapped one level deep: deviceProperties holds an object whose
            // deviceProperties field is the array.
            devProObj.put(KEY_DEVICEPROPERTIES, devProList);
            jsonObj.put(KEY_DEVICEPROPERTIES, devProObj);
            jsonObj.put(KEY_HOUSEID, hId);
            jsonObj.put(KEY_IOTID, iotId);
            jsonObj.put(KEY_PRODUCTMODEL, productModel);
            jsonObj.put(KEY_PRODUCTNAME, productName);
            jsonObj.put(KEY_CHANNEL, VALUE_CHANNEL_DEFAULT);
            jsonObj.put(KEY_STATUS, VALUE_STATUS_DEFAULT);
            jsonObj.put(KEY_PRODUCTKEY, productKey);

            StringBuilder builder = new StringBuilder();
            builder.append(baseUrl).append("/devicecenter/api/register");
            String url = builder.toString();

            OkHttpUtils
                    .postString()
                    .url(url)
                    .content(jsonObj.toString())
                    .mediaType(TYPE_JSON)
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
                            if (TextUtils.isEmpty(response)) {
                                return;
                            }
                            try {
                                JSONObject res = new JSONObject(response);
                                // Success is the "status" field of the JSON body compared as the
                                // string "200", not the HTTP code; a missing field throws and is
                                // caught below.
                                String status = res.getString("status");
                                if ("200".equals(status)){ //注册成功
                                    cameraList.add(ipCamera);
                                    // Runs on the main thread through OkHttpUtils' callback, so
                                    // the adapter can be updated directly.
                                    listCameraAdapter.addDataAndNotify(ipCamera);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            // Catches JSONException from building the body; no request is sent in that case.
            Log.e(TAG, "catch Exception: " + e);
        }
    }

    /**
     * 判断设备添加没
     * @param camera
     * @return true：已添加 false：未添加
     */
    private boolean isRegistered(IPCamera camera){
        // Linear scan by UID over cameraList; a null camera counts as not registered, and
        // registerDevice then returns at once.
        boolean hasPut = false;

        if (camera == null || cameraList == null){
            return hasPut;
        }
        int size = cameraList.size();
        for (int i = 0; i < size; i++) {
            IPCamera ipCamera = cameraList.get(i);
            if(ipCamera != null && ipCamera.getUID().equals(camera.getUID())){
                hasPut = true;
                break;
            }
        }
        return hasPut;
    }

    private void deleteDevice(IPCamera camera){
        if(camera == null){
            return;
        }
        String hId = houseId;
        // Final so the response callback can pass it to deleteData.
        final String iotId = camera.getUID();

        // Both path segments are required; an empty house or UID sends no request.
        if (TextUtils.isEmpty(hId) || TextUtils.isEmpty(iotId)){
            return;
        }

        StringBuilder builder = new StringBuilder();
        // For house "7" and UID "X" the path becomes baseUrl +
        // "/devicecenter/api/device/7/X/remove", sent as a DELETE.
        builder.append(baseUrl).append("/devicecenter/api/device/").append(hId).append("/").append(iotId).append("/remove");
        String url = builder.toString();
        OkHttpUtils
                .delete()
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
                        if (TextUtils.isEmpty(response)) {
                            return;
                        }
                        try {
                            JSONObject res = new JSONObject(response);
                            String status = res.getString("status");
                            if ("200".equals(status)){ //删除成功
                                deleteData(iotId);
                                // Switches back to the empty-state layout once the adapter holds
                                // no rows.
                                if (listCameraAdapter.getData().isEmpty()){
                                    listCameraSv.setVisibility(View.GONE);
                                    noFindLl.setVisibility(View.VISIBLE);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void deleteData(String iotId){
        if(TextUtils.isEmpty(iotId)){
            return;
        }

        List<IPCamera> cameras = listCameraAdapter.getData();
        if (cameras == null){
            return;
        }
        int size = cameras.size();
        // Only the first matching adapter row is removed; the break also stops the loop before
        // shifted indices could be used.
        for (int i = 0; i < size; i++) {
            IPCamera ipCamera = cameras.get(i);
            if(iotId.equals(ipCamera.getUID())){
                listCameraAdapter.removeDataAndNotify(i);
                break;
            }
        }

        // Walks backward so removing an element does not skip the next one; every matching entry
        // in cameraList is removed.
        for (int i = cameraList.size() - 1; i >= 0; i--) {
            IPCamera ipCamera = cameraList.get(i);
            if (ipCamera != null && iotId.equals(ipCamera.getUID())) {
                cameraList.remove(i);
            }
        }
    }

    /**
     * 更新并删除数据
     * @param oldCam
     * @param newCam
     */
    private void updateAndDeleteData(IPCamera oldCam, IPCamera newCam){
        // The old row is taken off the adapter only, before the request, so it stays off screen
        // whatever the server answers. cameraList keeps its old entry, and updateDevice does not
        // check isRegistered.
        if(oldCam != null){
            String iotId = oldCam.getUID();

            if(!TextUtils.isEmpty(iotId)) {
                List<IPCamera> cameras = listCameraAdapter.getData();
                if (cameras != null){
                    int size = cameras.size();
                    for (int i = 0; i < size; i++) {
                        IPCamera ipCamera = cameras.get(i);
                        if(iotId.equals(ipCamera.getUID())){
                            listCameraAdapter.removeDataAndNotify(i);
                            break;
                        }
                    }
                }
            }
        }

        updateDevice(newCam);
    }

    /**
     * 修改设备
     * @param camera
     */
    private void updateDevice(IPCamera camera){
        // An update is a new register call with the edited camera; the server decides how to treat
        // the existing UID.
        registerDevice(camera);
    }

    /**
     * 转换对象
     * @param modelDatas
     */
    private void transformData(DeviceModelData[] modelDatas) {
        if (modelDatas == null){
            return;
        }

        int length = modelDatas.length;
        List<IPCamera> cameras = new ArrayList<>();
        for (int i = 0; i < length; i++) {
            DeviceModelData modelData = modelDatas[i];
            if (modelData == null){
                continue;
            }

            String productName = modelData.getProductName();
            //按产品名筛选摄像头设备
            if (!getString(R.string.baiwei_camera).equals(productName)){
                continue;
            }

            IPCamera camera = new IPCamera();
            DevicePropertiesModelList devicePropertiesModelList = modelData.getDeviceProperties();
            String iotId = modelData.getIotId();
            String status = modelData.getStatus();
            if(!TextUtils.isEmpty(iotId)){
                camera.setUID(iotId);
            }
            if(!TextUtils.isEmpty(status)){
                // Integer.parseInt throws on a non-numeric status, and the caller's catch drops
                // the whole list; an empty status leaves the IPCamera default.
                camera.setStatus(Integer.parseInt(status));
            }
            if (devicePropertiesModelList != null) {
                DevicePropertiesModel[] properties = devicePropertiesModelList.getDeviceProperties();
                for (DevicePropertiesModel modelProperties : properties) {
                    if (modelProperties == null){
                        continue;
                    }
                    String attribute = modelProperties.getAttribute();
                    String value = modelProperties.getValue();
                    // Empty values are skipped and unknown attributes are ignored; the four keys
                    // mirror the pairs built in registerDevice.
                    if (TextUtils.isEmpty(value)){
                        continue;
                    }
                    if (KEY_ACCOUNT.equals(attribute)){
                        camera.setUserName(value);
                    }else if (KEY_PASSWORD.equals(attribute)){
                        camera.setUserPwd(value);
                    }else if (KEY_NAME.equals(attribute)){
                        camera.setName(value);
                    }else if (KEY_SN.equals(attribute)){
                        camera.setSn(value);
                    }
                }
            }
            cameras.add(camera);
        }

        if (cameras.size() > 0){
            //有数据，隐藏提示没有添加设备页面
            noFindLl.setVisibility(View.GONE);
            listCameraSv.setVisibility(View.VISIBLE);
            // The new cameras are appended to cameraList, and the whole cameraList is then handed
            // to the adapter, followed by a reconnect of that same list.
            cameraList.addAll(cameras);
            listCameraAdapter.addDataAndNotify(cameraList);
            reconnectCameraList(cameraList);
        }
    }

    /**
     * 合并数据库中存储的摄像头与传入的摄像头,重新连接未在线的摄像头
     * @param cameras 网络获取的摄像头数据
     */
    private void reconnectCameraList(List<IPCamera> cameras){
        // Stored cameras are looked up for the current user tel and current sn, the same fields
        // BSSnapshotNotify puts on its events.
        List<IPCamera> allCameras = ipCameraService.getAllIPCamera( JiaBaoUtils.getDbManager(), JiaBaoUtils.getJiabaoUserTel(), (String)JiaBaoUtils.invokeConfigMethod("getCurrentSn"));
        L.i(TAG, "allIPCamera count: " + allCameras.size());
        // removeAll changes the list passed in, which is cameraList in both callers: entries that
        // IPCamera.equals matches to a stored camera are taken out of it. Stored entries then come
        // first in the merged list. Example: stored [A], passed [A, B] gives passed [B] and merged
        // [A, B].
        cameras.removeAll(allCameras);
        allCameras.addAll(cameras);

        for(IPCamera camera : allCameras){
            // Any camera not at status 2 gets its P2P session stopped and restarted with its own
            // UID and credentials; cameras at 2 are left alone.
            if(camera.getStatus() != 2){
                ipCameraService.stopPPPAsync(camera.getUID());
                ipCameraService.startPPP(camera.getUID(), camera.getUserName(), camera.getUserPwd());
            }
        }
    }
}
