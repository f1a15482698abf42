/*
 * Drives the home screen for whichever house is current in the shared RequestDatas state: a name
 * header with a house picker, four preset scenes, the room list, the devices of the selected room
 * and an unread-message badge. Each request goes out through the IoT API client or a Retrofit/Rx
 * service, and its callback moves to the UI thread before touching views. Reloads come from
 * several places: a local broadcast that re-fetches the house list, EventBus messages keyed by
 * integer type codes, onResume, onHiddenChanged and activity results. refreshFragment is the
 * single re-sync point; it re-resolves the current house and re-issues every request. The room
 * list is static so other screens can query room names through isHasRoomName.
 */
package com.belsalin.iot.iot_library.fragment;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.component.router.Router;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.aliyun.iot.aep.sdk.credential.IotCredentialManager.IoTCredentialManageImpl;
import com.aliyun.iot.aep.sdk.credential.listener.IoTTokenInvalidListener;
import com.aliyun.iot.aep.sdk.login.ILogoutCallback;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;
import com.aliyun.iot.homelink.si.component.ExceptionToast;
import com.aliyun.iot.link.ui.component.LinkToast;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.activity.AddEquipmentActivity;
import com.belsalin.iot.iot_library.activity.BRCScanActivity;
import com.belsalin.iot.iot_library.activity.CreateRoomActivity;
import com.belsalin.iot.iot_library.activity.DefaultSceneListActivity;
import com.belsalin.iot.iot_library.activity.HouseListActivity;
import com.belsalin.iot.iot_library.activity.MessageBoxActivity;
import com.belsalin.iot.iot_library.activity.MyActivity;
import com.belsalin.iot.iot_library.activity.RoomActivity;
import com.belsalin.iot.iot_library.activity.ShareActivity;
import com.belsalin.iot.iot_library.adapter.DefaultSceneAdapter;
import com.belsalin.iot.iot_library.adapter.DeviceAdapter;
import com.belsalin.iot.iot_library.adapter.GridSpacingItemDecoration;
import com.belsalin.iot.iot_library.adapter.HomePopHouseAdapter;
import com.belsalin.iot.iot_library.adapter.SecurityRoomAdapter;
import com.belsalin.iot.iot_library.adapter.SpaceItemDecoration;
import com.belsalin.iot.iot_library.camera.activity.CameraListActivity;
import com.belsalin.iot.iot_library.cat.CatEyeListActivity;
import com.belsalin.iot.iot_library.cat.bean.DeviceBean;
import com.belsalin.iot.iot_library.cat.utils.HeaderHelper;
import com.belsalin.iot.iot_library.cat.utils.HttpServiceApi;
import com.belsalin.iot.iot_library.entity.BrcHouseInfo;
import com.belsalin.iot.iot_library.entity.DefaultScene;
import com.belsalin.iot.iot_library.entity.Device;
import com.belsalin.iot.iot_library.entity.EventMessage;
import com.belsalin.iot.iot_library.entity.House;
import com.belsalin.iot.iot_library.entity.ReloginMessage;
import com.belsalin.iot.iot_library.entity.Room;
import com.belsalin.iot.iot_library.entity.Scene;
import com.belsalin.iot.iot_library.message.base.api.Api;
import com.belsalin.iot.iot_library.message.fragment.MessageCount;
import com.belsalin.iot.iot_library.util.APIModel;
import com.belsalin.iot.iot_library.util.AddDeviceScanHelper;
import com.belsalin.iot.iot_library.util.DensityUtil;
import com.belsalin.iot.iot_library.util.HomeLinkSDKInit;
import com.belsalin.iot.iot_library.util.IndexPopWindowUtlis;
import com.belsalin.iot.iot_library.util.IoTCallbackImpl;
import com.belsalin.iot.iot_library.util.L;
import com.belsalin.iot.iot_library.util.NativeRouterHelper;
import com.belsalin.iot.iot_library.util.NetBrcUtils;
import com.belsalin.iot.iot_library.util.PresetSceneInstance;
import com.belsalin.iot.iot_library.util.RequestDatas;
import com.belsalin.iot.net.NetUtil;
import com.belsalin.iot.net.RetrofitServerClient;
import com.belsalin.iot.net.RxScheduler;
import com.google.zxing.integration.android.IntentIntegrator;
import com.google.zxing.integration.android.IntentResult;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Home-screen fragment. The bound views, the static room list, the shared RequestDatas fields and
 * the collections below are all read and written from UI-thread code and from network callbacks.
 */
public class HouseFragment extends BaseV4Fragment {
    /**
     * Intent extra keys used only by clickCamera to hand the camera list screen its base URL, auth
     * token, house id and role.
     */
    private static final String KEY_BASE_URL = "base_url";
    private static final String KEY_TOKEN = "token";
    private static final String KEY_HOUSE_ID = "house_id";
    private static final String KEY_HOUSE_ROLE = "house_role";
    /**
     * Static and volatile, so any thread can read and write it without a reference to a fragment
     * instance.
     */
    public static volatile boolean isCateyeCallOn = false;

    @BindView(R.id.noHouseLL)
    LinearLayout noHouseLL;
    @BindView(R.id.houseNameTV)
    TextView houseNameTV;
    @BindView(R.id.sceneRV)
    RecyclerView sceneRV;
    @BindView(R.id.deviceRV)
    RecyclerView deviceRV;
    @BindView(R.id.moreHouseLL)
    LinearLayout moreHouseLL;
    @BindView(R.id.more_hosue_iv)
    ImageView moreHouseIV;
    @BindView(R.id.sceneEntry_rl)
    RelativeLayout sceneEntry_rl;
    @BindView(R.id.moreBtnIV)
    ImageView moreBtnIV;
    @BindView(R.id.messageRL)
    RelativeLayout messageRL;
    @BindView(R.id.messageCountTV)
    TextView messageCountTV;
    @BindView(R.id.roomContentLL)
    LinearLayout roomContentLL;
    @BindView(R.id.roomLV)
    ListView roomLV;
    /**
     * Static so isHasRoomName can read it without an instance. initRooms clears and refills it
     * only on a 200 response and keeps it sorted by room order, so a failed request leaves the
     * previous house's rooms in place.
     */
    private static List<Room> roomList = new ArrayList<>();
    private SecurityRoomAdapter roomAdapter;
    private List<Scene> sceneList;
    private List<Device> deviceList;
    private House currentHouse;
    private PopupWindow popupWindow;
    private HomePopHouseAdapter adapter;
    /**
     * Pixel width of the house-picker popup. initHouseSelector sets it from the longest house
     * name, with a floor of 420, and getPopupWindow reads it.
     */
    private int mPopHouseListWidth;
    /**
     * Room selected last. initRooms uses it to reselect the same room after a reload. It is reset
     * to null when the user switches house, so the first room of the new house is chosen.
     */
    private String currentRoomId;

    Unbinder unbinder;
    List<String> mHouseNames = new ArrayList<>();
    private SpaceItemDecoration spaceItemDecoration;

    /**
     * Request code for both the room screen and the create-room screen.
     */
    private final int CREATE_ROOM_REQESTCODE = 1;
    OptionsPickerView pvOptions;
    private DefaultSceneAdapter defaultSceneAdapter;
    private DeviceAdapter deviceAdapter;
    @BindView(R.id.contentLL)
    LinearLayout contentLL;
    @BindView(R.id.no_device_ll)
    LinearLayout noDeviceLL;
    @BindView(R.id.no_room_ll)
    LinearLayout noRoomLL;
    @BindView(R.id.room_setting_iv)
    ImageView roomSettingIV;

    /**
     * Declared as ArrayList because sceneEntry passes it through putParcelableArrayListExtra,
     * which only accepts an ArrayList. Its positions 0 to 3 double as the scene ids that
     * PresetSceneInstance and the 1001 event use.
     */
    private ArrayList<DefaultScene> defaultScenes;
    /**
     * Holds the permissions still missing between the check in getPermissions and the dialog's OK
     * click, which reads it to build the request array.
     */
    private List<String> permissionList = new ArrayList<>();
    private PopupWindow more_pop;

    /**
     * Menu buttons inside more_pop. They are looked up once, when the popup is first created, and
     * their visibility is reset on every show.
     */
    View more_pop_scan_btn, more_pop_add_equipment_btn, more_pop_add_room_btn, more_pop_share_btn;

    /**
     * Unread counts from the MESSAGE and NOTICE requests. The badge is recomputed only when the
     * device and announcement flags below are both true.
     */
    private int unReadDeviceMsgCount = 0;
    private int unReadAnnouncementMsgCount = 0;
    private int unReadShareMsgCount = 0;
    private boolean hasRequestDeviceMsgCount = false;
    private boolean hasRequestAnnouncementMsgCount = false;
    private boolean hasRequestShareMsgCount = false;
    /**
     * Holds the Rx subscription created by getAllDevices so onDestroy can dispose it.
     */
    private CompositeDisposable compositeDisposable;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The disposable container and the HTTP service must both exist before getAllDevices runs
        // here. Its onSubscribe adds into compositeDisposable, and the request itself goes through
        // httpServiceApi.
        super.onCreate(savedInstanceState);

        compositeDisposable = new CompositeDisposable();
        httpServiceApi = RetrofitServerClient
                .getInstance()
                .retrofit("https://api.iot-home.example")
                .create(HttpServiceApi.class);
        getAllDevices();

    }

    private HttpServiceApi httpServiceApi;

    @Override
    public View getView(LayoutInflater layoutInflater) {
        // Subscribes both EventBus handlers, addMessageCount and initHomeLinkSdk. The matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this);
        return layoutInflater.inflate(R.layout.house_fragment_layout, null);
    }

    @Override
    protected void lazyDo() {
    }

    @Override
    public void initView(View rootView) {
        L.i("initView...");

        sceneList = new ArrayList<>();
        deviceList = new ArrayList<>();
        defaultScenes = new ArrayList<>();

        try {
            // When the IoT credential manager reports an invalid token, logoutRunnable runs on the
            // UI thread because it shows a toast. getInstance can throw IllegalArgumentException,
            // which is caught so the rest of view setup still runs.
            IoTCredentialManageImpl.getInstance(getActivity().getApplication()).setIotCredentialListenerList(new IoTTokenInvalidListener() {
                @Override
                public void onIoTTokenInvalid() {
                    // token过期时候的相关回调
                    getActivity().runOnUiThread(logoutRunnable);
                }
            });
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        // Local snapshot of the shared current house. refreshFragment and the house-picker click
        // refresh it, and the null checks below all test this field.
        currentHouse = RequestDatas.currentHouse;

        initStyle();

        // Built before any device request, so showDevices can always attach its click listener to
        // an existing adapter.
        deviceAdapter = new DeviceAdapter(getActivity(),
                R.layout.device_item, deviceList);

        // Listens for the local broadcast that handleQRCode sends after a successful scan.
        // onDestroy unregisters it.
        LocalBroadcastManager.getInstance(getActivity()).registerReceiver(myBroadcastReceiver, new IntentFilter("UP_INDEX_FRAGMENT_ACTION"));

        // Requests fire in parallel and none waits for another. Message counts, scenes, rooms
        // (which then load the first room's devices), the scene template and the picker width all
        // start from here.
        if (currentHouse != null) {
            houseNameTV.setText("" + currentHouse.getHouseName());
            noHouseLL.setVisibility(View.GONE);
            requestAllMsgCount();
            initScenes();// 在家 离家 睡眠 一键撤防
            initRooms();
            requestAllDevices();
            initHouseSelector();

        } else {
            noHouseLL.setVisibility(View.VISIBLE);
        }
        if (currentHouse != null) {
            // Role 1 is the administrator role throughout this fragment. Only an administrator
            // sees the room-settings icon, which opens addRoom.
            if (currentHouse.getRole() != 1) {
                roomSettingIV.setVisibility(View.GONE);
            } else {
                roomSettingIV.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 请求消息数量
     */
    private void requestAllMsgCount() {
        // Two separate requests. The NOTICE response carries both the announcement and the share
        // counts, so there is no third request for shares.
        requestItemMsgCount("MESSAGE");
        requestItemMsgCount("NOTICE");
    }

    /**
     * 请求各个类型(设备、公告、分享)对应的数量
     */
    private void requestItemMsgCount(final String type) {
        // On failure the type is still marked as answered, so the badge can show with whatever
        // counts the other request returned. Only flags change here, and no view is touched, so
        // there is no hop to the UI thread.
        Api.getInstance().requestMessageCount(type, new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                ExceptionToast.toastNetworkException(getContext(), e);
                handleRequestMsgCount(type);
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, final IoTResponse ioTResponse) {
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // The flag is set before handleMsgCountInfo so its completion check counts
                        // this response. For example, if MESSAGE answers first the badge stays
                        // untouched, and when NOTICE answers both flags are true and the sum is
                        // shown.
                        handleRequestMsgCount(type);
                        handleMsgCountInfo(type, ioTResponse);
                    }
                });
            }
        });
    }

    /**
     * 标记是否已经获取全部消息数量
     */
    private void handleRequestMsgCount(String type) {
        // Any type other than MESSAGE or NOTICE sets no flag, so the badge would never be updated
        // for it.
        switch (type) {
            case "MESSAGE":
                hasRequestDeviceMsgCount = true;
                break;
            case "NOTICE":
                hasRequestAnnouncementMsgCount = true;
                hasRequestShareMsgCount = true;
                break;
        }
    }

    /**
     * 处理消息数量的返回结果，全部获取后显示未读数量
     */
    private void handleMsgCountInfo(String type, IoTResponse ioTResponse) {
        // A non-200 or empty response keeps the previous counts, but the completion check below
        // still runs and can show them.
        if (ioTResponse != null && 200 == ioTResponse.getCode() && ioTResponse.getData() != null) {
            L.e("handleMsgCountInfo ioTResponse: " + ioTResponse.getData());
            MessageCount messageCount = JSON.parseObject(ioTResponse.getData().toString(), MessageCount.class);
            if (null != messageCount) {

                switch (type) {
                    case "MESSAGE":
                        unReadDeviceMsgCount = messageCount.getDevice();
                        break;
                    case "NOTICE":
                        unReadAnnouncementMsgCount = messageCount.getAnnouncement();
                        unReadShareMsgCount = messageCount.getShare();
                        break;
                }
            }
        }

        // The share count is parsed but left out of the total. For example, device 3, announcement
        // 2 and share 5 show a badge of 5.
        if (hasRequestDeviceMsgCount && hasRequestAnnouncementMsgCount) { // 获取到全部消息数量后显示到桌面上
            int totalAllMsgCount = unReadDeviceMsgCount + unReadAnnouncementMsgCount;
            if (totalAllMsgCount > 0) {
                messageCountTV.setVisibility(View.VISIBLE);
                messageCountTV.setText(totalAllMsgCount + "");
            } else {
                messageCountTV.setVisibility(View.INVISIBLE);
                messageCountTV.setText("0");
            }
        }
    }

    /**
     * 获取未读消息数量
     */
    public void requestMessageCount() {
        // Single request for unread (isRead 0) counts of the NOTICE type. The badge shows device
        // plus announcement when that sum is positive, and any non-200 code hides it.
        Map<String, Object> requestDto = new HashMap<>();
        requestDto.put("isRead", 0);
        requestDto.put("type", "NOTICE");
        Map<String, Object> params = new HashMap<>();
        params.put("requestDTO", requestDto);
        APIModel request = new APIModel("/message/center/record/messagetype/count", "1.0.1", params);
        request.send(new IoTCallbackImpl() {
            @Override
            public void onResponse(IoTRequest request, final IoTResponse response) {
                final int code = response.getCode();
                L.i("messagecount==" + response.getData().toString());
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (200 == code) {
                            MessageCount messageCount = JSON.parseObject(response.getData().toString(), MessageCount.class);
                            int totalNum = messageCount.getDevice() + messageCount.getAnnouncement();
                            if (totalNum > 0) {
                                messageCountTV.setVisibility(View.VISIBLE);
                                messageCountTV.setText(totalNum + "");
                            } else {
                                messageCountTV.setVisibility(View.INVISIBLE);
                                messageCountTV.setText("0");
                            }
                        } else {
                            messageCountTV.setVisibility(View.INVISIBLE);
                            messageCountTV.setText("0");
                        }
                    }
                });
            }
        });
    }

    private void initRooms() {

        // Every path through the callbacks below calls hideLoading, on failure and on any response
        // code.
        showLoading();

        Map<String, Object> stringObjectMap = new HashMap<>();
        // Only the first page of at most 50 rooms is requested, so rooms beyond 50 are not listed.
        // With no current house, the houseId key is left out.
        stringObjectMap.put("pageNo", 1);
        stringObjectMap.put("pageSize", 50);
        if (currentHouse != null) {
            stringObjectMap.put("houseId", currentHouse.getHouseId());
        }
        APIModel request = new APIModel("/homelink/room/list", stringObjectMap);
        request.send(new IoTCallbackImpl() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                super.onFailure(ioTRequest, e);
                hideLoading();
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                hideLoading();
                int code = response.getCode();
                if (200 == code) {
                    // The response data is a JSON object whose "data" field holds the room array.
                    // Parsing it twice turns that nested field into Room objects.
                    List<Room> rooms = JSON.parseArray(JSONObject.parseObject(response.getData().toString()).getString("data"), Room.class);
                    L.i("room == " + rooms);
                    // Cleared only on success. A null array leaves the list empty, and that empty
                    // list then shows the no-room view.
                    HouseFragment.roomList.clear();
                    if (rooms != null) {
                        // 按照room的order从小到大排序
                        Collections.sort(rooms, new Comparator<Room>() {
                            @Override
                            public int compare(Room room1, Room room2) {
                                return room1.getRoomOrder() - room2.getRoomOrder();
                            }
                        });

                        HouseFragment.roomList.addAll(rooms);
                    }
                    // The adapter is rebuilt on each reload and must exist before onRoomClicked
                    // runs, since onRoomClicked calls replaceAll on it.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            roomAdapter = new SecurityRoomAdapter(getActivity(), R.layout.room_item_2, roomList);
                            roomLV.setAdapter(roomAdapter);
                            roomLV.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    onRoomClicked(position);
                                }
                            });

                            // Chooses the remembered room if it is still in the list, and
                            // otherwise index 0. For rooms A, B, C with currentRoomId equal to B's
                            // id, roomIndex is 1.
                            if (roomList.size() > 0) {
                                int roomIndex = 0;
                                if (currentRoomId != null) {
                                    // 查找到对应的位置
                                    for (int i = 0; i < roomList.size(); i++) {
                                        Room room = roomList.get(i);
                                        if (currentRoomId.equals(room.getRoomId())) {
                                            roomIndex = i;
                                            break;
                                        }
                                    }
                                }
                                onRoomClicked(roomIndex);  // 选中当前房间，没有则选中第一个
                            }

                            // Runs even when the list is empty, so the no-room view replaces stale
                            // room content.
                            showRoomContent();
                        }
                    });

                } else {
                    L.e("get room list failure ");
                }
            }
        });
    }

    private void showRoomContent() {
        // Three states: with no house both room views hide, with rooms the content shows, and with
        // a house but no rooms the no-room prompt shows.
        if (currentHouse == null) {
            noRoomLL.setVisibility(View.GONE);
            roomContentLL.setVisibility(View.GONE);
            return;
        }
        int size = roomList.size();
        if (size > 0) {
            noRoomLL.setVisibility(View.GONE);
            roomContentLL.setVisibility(View.VISIBLE);

        } else {

            noRoomLL.setVisibility(View.VISIBLE);
            roomContentLL.setVisibility(View.GONE);
        }
    }

    private void onRoomClicked(int position) {
        // Precondition: position is a valid index and roomAdapter is set. Only one room is checked
        // at a time. The adapter is refreshed, the room's devices are fetched, and the id is
        // stored for the next initRooms reselection.
        Room room = roomList.get(position);
        for (Room room1 : roomList) {
            room1.setChecked(false);
        }
        room.setChecked(true);
        roomAdapter.replaceAll(roomList);
        selectRoom(room.getRoomId());
        currentRoomId = room.getRoomId();
    }

    private void selectRoom(String roomId) {
        initDevices(roomId);
    }

    private void initStyle() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        sceneRV.setLayoutManager(layoutManager);
        // Posted so it runs after layout, when getWidth returns the real width. The four
        // fixed-width 62dp scene items split the leftover width into three equal gaps. At width
        // 1080 and density 3, items take 744px, which leaves 336 and gives 112px per gap.
        sceneRV.post(new Runnable() {
            @Override
            public void run() {
                // Removes the previous decoration so repeated calls do not stack the spacing.
                if (spaceItemDecoration != null) {
                    sceneRV.removeItemDecoration(spaceItemDecoration);
                }
                int width = sceneRV.getWidth();
                int itemWidth = DensityUtil.dp2px(getActivity(), 62);
                int leftWidth = width - itemWidth * 4;
                int itemSpace = leftWidth / 3;
                spaceItemDecoration = new SpaceItemDecoration(itemSpace);
                sceneRV.addItemDecoration(spaceItemDecoration);
            }
        });

        // Devices are laid out in two columns, 8dp apart, with no spacing at the outer edges.
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
        deviceRV.setLayoutManager(manager);
        deviceRV.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtil.dp2px(getActivity(), 8), false));
    }

    private void initScenes() {
        if (currentHouse != null) {
            // Rebuilds the four presets every time. The enabled one is the scene whose index, as a
            // string, equals the scene id stored for the linked house. An id of "2" enables the
            // third preset. With no linked house nothing matches "0" to "3", so none is enabled.
            PresetSceneInstance.getInstance().setContext(getContext());
            defaultScenes.clear();
            BrcHouseInfo brcHouse = HomeLinkSDKInit.getCurrentBrcHouse(currentHouse);
            String currentSceneId = "";
            if (null != brcHouse) {
                currentSceneId = brcHouse.getSceneId();
                L.e("current sceneId: " + currentSceneId);
            }

            // The order of these calls fixes each preset's id and list position. handleScene,
            // updatePresetSceneState and the scene-list result all address scenes by that index.
            addDefaultScene("在家", 0, currentSceneId);
            addDefaultScene("离家", 1, currentSceneId);
            addDefaultScene("睡眠", 2, currentSceneId);
            addDefaultScene("一键撤防", 3, currentSceneId);
            showScenes(defaultScenes);
        }
    }

    private void addDefaultScene(String remote, int index, String currentSceneId) {
        // The scene id equals its index, and the enabled flag comes from comparing the stored
        // scene id with the index as a string, for example "1" for the second preset.
        DefaultScene defaultScene = new DefaultScene();
        defaultScene.setId(index);
        defaultScene.setEnable(currentSceneId.equals(index + ""));
        defaultScene.setName(remote);
        defaultScenes.add(defaultScene);
    }

    /**
     * 获取房间中设备
     */
    private void initDevices(String currentRoomId) {
        // Without a house no request is made and the device list keeps its previous contents.
        if (currentHouse == null) {
            return;
        }
        // Cleared immediately so the list is empty while the new room's devices load.
        deviceList.clear();
        Map<String, Object> stringObjectMap = new HashMap<>();
        // Only the first 50 devices of the room are requested.
        stringObjectMap.put("pageNo", 1);
        stringObjectMap.put("pageSize", 50);
        stringObjectMap.put("roomId", currentRoomId);
        APIModel request = new APIModel("/homelink/room/device/list", stringObjectMap);
        request.send(new IoTCallbackImpl() {
            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                int code = response.getCode();
                if (200 == code) {
                    List<Device> devices = JSON.parseArray(JSONObject.parseObject(response.getData().toString()).getString("data"), Device.class);
                    // Cleared again on arrival, so each response replaces what an earlier response
                    // for another room added rather than appending to it.
                    deviceList.clear();
                    if (devices != null) {
                        deviceList.addAll(devices);
                    }

                    // Views update on the UI thread after the list is filled. The list is then
                    // shown either in the grid or as the no-device view.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            showDevices(deviceList);// 设备列表
                            showDeviceContent();
                        }
                    });
                } else {
                    L.i("code==" + code + "  " + response.getMessage());
                }
            }
        });
    }

    /**
     * 控制设备部分的显示
     */
    private void showDeviceContent() {
        // 显示设备或无设备
        int deviceSize = deviceList.size();
        // The grid and the no-device placeholder are mutually exclusive.
        if (deviceSize > 0) {
            deviceRV.setVisibility(View.VISIBLE);
            noDeviceLL.setVisibility(View.GONE);
        } else {
            deviceRV.setVisibility(View.GONE);
            noDeviceLL.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The parameter shadows the field; the click listener captures this list. Each call replaces
     * the adapter's listener and reassigns the same adapter to the grid.
     */
    private void showDevices(final List<Device> deviceList) {
        deviceAdapter.setOnItemClickListener(new DeviceAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // Checked before opening a device. If a login is needed, a toast shows and exitApp
                // posts ReloginMessage(1) one second later, so the toast stays visible first.
                if (HomeLinkSDKInit.checkIfLoginNeeded()) {
                    LinkToast.makeText(getActivity().getApplication(), "应用数据异常，程序即将退出", Toast.LENGTH_SHORT).show();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            exitApp();
                        }
                    }, 1000L);
                    return;
                }

                if (deviceList == null) {
                    refreshFragment();
                    return;
                }
                try {
                    // Opens the device page through the router URL built from the product key,
                    // passing the device's iotId. Setting isNeedToRefresh makes onResume reload
                    // the house list when the user returns.
                    Device deviceInfo = deviceList.get(position);
                    String productKey = deviceInfo.getProductKey();

                    Bundle data = new Bundle();
                    data.putString("iotId", deviceInfo.getIotId());
                    String url = "link://router/" + productKey;

                    Router.getInstance().toUrl(getActivity(), url, data);
                    isNeedToRefresh = true;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                deviceRV.setAdapter(deviceAdapter);
            }
        });
    }

    private void showScenes(final List<DefaultScene> list) {
        L.i("sceneList==" + list);

        // A new adapter is built on each call. A click shows the progress dialog and asks
        // PresetSceneInstance to switch to that preset. The outcome arrives later as an
        // EventMessage handled in addMessageCount.
        defaultSceneAdapter = new DefaultSceneAdapter(getActivity(), R.layout.scene_item, list);
        defaultSceneAdapter.setOnItemClickListener(new DefaultSceneAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                showDialog();
                PresetSceneInstance.getInstance().handleScene(position);
            }
        });
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                sceneRV.setAdapter(defaultSceneAdapter);
                // Stops the scene row from taking part in the parent's nested scrolling.
                sceneRV.setNestedScrollingEnabled(false);
            }
        });
    }

    /**
     * 根据场景图标地址,返回替换后的资源地址
     */
    private String getResByNameAndStatus(String url, boolean isEnable) {
        if (isEnable) {
            return url.replace("https://g.aliplus.com/scene_icons/", "https://scene-icons.example/").replace(".png", "_n.png");
        } else {
            return url.replace("https://g.aliplus.com/scene_icons/", "https://scene-icons.example/").replace(".png", "_n.png");
        }
    }

    @OnClick(R.id.moreHouseLL)
    public void selectHouse() {
        // The picker opens only when there is at least one house, and getItemHeight relies on that
        // because it measures item 0.
        if (RequestDatas.houses != null && RequestDatas.houses.size() > 0) {
            showPop();
        }
    }

    @OnClick(R.id.camera_rl)
    public void clickCamera() {
        // Checks in order: network, then a linked house id. Without a linked id the user gets the
        // no-house toast instead.
        boolean networkConnected = NetBrcUtils.isNetworkConnected(getActivity());
        if (!networkConnected) {
            L.t(getActivity(), getString(R.string.check_network_1));
            return;
        }

        Intent intent = new Intent(getActivity(), CameraListActivity.class);
        String brcHouseId = HomeLinkSDKInit.getCurrentBrcHouseId(currentHouse);
        if (!TextUtils.isEmpty(brcHouseId)) {

            // The camera list receives the linked house id, the role (only when a house exists),
            // the current authorization string and the service base URL under the keys declared
            // above.
            intent.putExtra(KEY_HOUSE_ID, brcHouseId);
            if (null != currentHouse) {
                intent.putExtra(KEY_HOUSE_ROLE, currentHouse.getRole());
            }
            String auth = RequestDatas.getAuthorization();
            intent.putExtra(KEY_TOKEN, auth);
            intent.putExtra(KEY_BASE_URL, "https://api.iot-home.example");

            startActivity(intent);

        } else {
            noHouseToast();
        }
    }

    @OnClick(R.id.house_fragment_msg_rl)
    public void jumpToMessageCenter() {
        // The badge is cleared locally before opening the message box, without waiting for a
        // server count.
        if (currentHouse != null) {
            messageCountTV.setText("0");
            messageCountTV.setVisibility(View.INVISIBLE);
            startActivity(new Intent(getActivity(), MessageBoxActivity.class));
        } else {
            noHouseToast();
        }
    }

    /**
     * 检查是否有权限
     */
    private void checkCurrentHouseRole() {
        // Only warns a non-administrator. With no house, nothing happens.
        if (currentHouse != null && currentHouse.getRole() != 1) {
            L.t(getActivity(), getString(R.string.message_add_device_need_manager_role));
        }
    }

    /**
     * EventBus delivers every EventMessage to both this method and initHomeLinkSdk on the main
     * thread. Each handles its own disjoint set of type codes and ignores the rest.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void addMessageCount(EventMessage eventMessage) {
        if (eventMessage == null) {
            return;
        }
        switch (eventMessage.type) {
            case 2:  // 增加消息数量
                // Type 2 carries a signed delta as an Integer. It is added to the number shown in
                // the badge and the result is clamped at zero. Badge "3" with delta -5 gives -2,
                // which becomes 0 and hides the badge.
                int additionCount = (int) eventMessage.message;
                if (messageCountTV != null) {
                    String s = messageCountTV.getText().toString();
                    int countNum = 0;
                    if (!TextUtils.isEmpty(s)) {
                        countNum = Integer.parseInt(s);
                    }
                    int msgTotal = countNum + additionCount;
                    msgTotal = msgTotal < 0 ? 0 : msgTotal;
                    messageCountTV.setText(msgTotal + "");
                    L.i("msgTotal==" + msgTotal);
                    if (msgTotal > 0) {
                        messageCountTV.setVisibility(View.VISIBLE);
                    } else {
                        messageCountTV.setVisibility(View.GONE);
                    }
                }
                break;

            case 1004:  // 没有权限执行当前操作
                L.t(getActivity(), getString(R.string.switch_scene_has_no_administrator_rights));
                break;

            case 1002:  // 当前房屋没有绑定设备
                L.t(getActivity(), getString(R.string.preset_scene_has_no_devices));
                cancelDialog();
                break;

            case 1009:  // 切换场景失败
                // For type 1009 the message is the failure text as a String, shown as-is.
                L.t(getActivity(), (String) eventMessage.message);
                cancelDialog();
                break;

            case 1001:  // 切换场景成功
                // For type 1001 the message is the preset index, 0 to 3, in the same order as
                // addDefaultScene. The index picks the confirmation toast and then the enabled
                // scene.
                int currentSelectItem = (int) eventMessage.message;
                switch (currentSelectItem) {
                    case 0:
                        L.toastLong(getActivity(), getString(R.string.switch_scene_to_home_pattern));
                        break;

                    case 1:
                        L.toastLong(getActivity(), getString(R.string.switch_scene_to_leave_pattern));
                        break;

                    case 2:
                        L.toastLong(getActivity(), getString(R.string.switch_scene_to_sleep_pattern));
                        break;

                    case 3:
                        L.toastLong(getActivity(), getString(R.string.switch_scene_to_relax_pattern));
                        break;
                }

                updatePresetSceneState(currentSelectItem);  // 更新场景按钮状态
                cancelDialog();
                break;
        }
    }

    /**
     * 更新场景页面按钮状态
     */
    private void updatePresetSceneState(int currentSelectItem) {
        // Exactly one scene ends up enabled when the index is in range. An out-of-range index such
        // as 5 with four scenes disables them all.
        for (int index = 0; index < defaultScenes.size(); index++) {
            if (index == currentSelectItem) {
                defaultScenes.get(index).setEnable(true);
            } else {
                defaultScenes.get(index).setEnable(false);
            }
        }

        defaultSceneAdapter.notifyDataSetChanged();
    }

    private void noHouseToast() {
        // The text depends on connectivity: a network error when offline, otherwise a hint to add
        // a house by scanning.
        boolean networkConnected = NetBrcUtils.isNetworkConnected(getActivity());
        if (!networkConnected) {
            L.t(getActivity(), "网络连接失败，请检查网络");
        } else {
            L.t(getActivity(), "点击右上角“+”扫一扫添加房屋");
        }
    }

    @OnClick(R.id.roomEntryLL)
    public void jumpToRoom() {
        // Opens the room screen with the room request code.
        startActivityForResult(new Intent(getActivity(), RoomActivity.class), CREATE_ROOM_REQESTCODE);
    }


    /**
     * 房屋列表下拉窗口
     */
    private void showPop() {
        // The popup is rebuilt on each open. The adapter gets clones of the shared houses. A house
        // whose clone throws is left out, while clicks are still resolved against
        // RequestDatas.houses by position.
        popupWindow = getPopupWindow(R.layout.pop_iot_room_list);
        ListView listView = (ListView) popupWindow.getContentView().findViewById(R.id.lv_list);

        List<House> list = new ArrayList<>();

        for (int i = 0; i < RequestDatas.houses.size(); i++) {
            try {
                list.add(RequestDatas.houses.get(i).clone());
            } catch (CloneNotSupportedException e) {
                e.printStackTrace();
            }
        }
        adapter = new HomePopHouseAdapter(getContext(), list);
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // 动态设置listview高度
        int msgListViewHeight = getMsgListViewHeight(listView) + DensityUtil.dp2px(getContext(), 25);

        // 最多显示4条
        int maxLength = (getItemHeight(listView) * 4 + listView.getDividerHeight() * 3) + DensityUtil.dp2px(getContext(), 25);
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) listView.getLayoutParams();
        layoutParams.height = (msgListViewHeight > maxLength) ? maxLength : msgListViewHeight;
        listView.setLayoutParams(layoutParams);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is checked against the shared list because that list, not the
                // clones, supplies the new current house.
                if (position < RequestDatas.houses.size()) {
                    if (RequestDatas.houses.get(position) != null) {
                        RequestDatas.currentHouse = RequestDatas.houses.get(position);
                        currentHouse = RequestDatas.currentHouse;
                        // The new house is written to the shared state and the local field
                        // together. The cat-eye login flag is cleared before logging in again, and
                        // refreshFragment then reloads everything for the new house.
                        currentRoomId = null; // 切换房屋的时候重置房间id，否则根据旧的房间id取查找设备会出现空数据
                        // 切换房屋后登录猫眼
                        RequestDatas.isCateyeLogin = false;
                        HomeLinkSDKInit.loginCateEye();

                        refreshFragment();
                    }
                } else {
                    L.t(getActivity(), "此房屋不存在！请刷新重试");
                }
                // The popup closes after any click, whether or not the house was found.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
            }
        });

        View btn_mag = popupWindow.getContentView().findViewById(R.id.manageHousesLL);
        btn_mag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(getActivity(), HouseListActivity.class));
            }
        });
        // 获取屏幕和PopupWindow的width
        int width = getActivity().getWindow().getWindowManager().getDefaultDisplay().getWidth();
        int pwidth = popupWindow.getWidth();
        int xoffInPixels = (width / 2) - (pwidth / 2);
        // 在View的正下方显示并相对x轴居中
        popupWindow.showAsDropDown(moreHouseLL, xoffInPixels, 0);
    }

    /**
     * listView item高度
     */
    private int getItemHeight(ListView listView) {
        // Measures only the first row, so every row is assumed to share its height. The height
        // spec 0 is UNSPECIFIED, which lets the row take its natural height.
        ListAdapter listAdapter = listView.getAdapter(); //得到父类ListView的适配器
        if (listAdapter == null) {
            return 0;
        }
        //带入相应的参数，得到View对象
        View listItem = listAdapter.getView(0, null, listView);
        //这个方法会调用measure实现自动测量
        listItem.measure(View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST), 0);
        //listItem.getMeasuredHeight():获得子项的测量高度值
        return listItem.getMeasuredHeight();
    }

    private int getMsgListViewHeight(ListView listView) {
        // Sums every row's measured height, then adds a divider between each pair of rows, which
        // is count minus one dividers.
        ListAdapter listAdapter = listView.getAdapter(); //得到父类ListView的适配器
        if (listAdapter == null) {
            return 0;
        }
        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            //带入相应的参数，得到View对象
            View listItem = listAdapter.getView(i, null, listView);
            //这个方法会调用measure实现自动测量
            listItem.measure(View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST), 0);
            //listItem.getMeasuredHeight():获得子项的测量高度值
            totalHeight += listItem.getMeasuredHeight();
        }
        //dividerHeight:获取子项间分隔符的高度
        totalHeight += (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        return totalHeight;
    }

    /**
     * 房屋选择框窗口
     */
    private PopupWindow getPopupWindow(int layout) {
        //PopupWindow浮动下拉框布局
        LinearLayout loginPopLayout = (LinearLayout) ((LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(layout, null);
        L.i("mPopHouseListWidth==" + mPopHouseListWidth);
        final PopupWindow pop = new PopupWindow(loginPopLayout, mPopHouseListWidth,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pop.setContentView(loginPopLayout);
        //设置可以获取焦点
        pop.setFocusable(true);
        // 软键盘弹出时调整窗口大小
        pop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        pop.setBackgroundDrawable(new ColorDrawable(0x00000000));
        return pop;
    }


    public void shareHome() {
        // Requires a current house. The menu calls it only after checking that the role is 1.
        Intent intent = new Intent(getActivity(), ShareActivity.class);
        intent.putExtra("bizType", "HOUSE_SHARE");
        intent.putExtra("groupId", currentHouse.getHouseId());  // 传递对应房屋id
        intent.putExtra("houseName", currentHouse.getHouseName());
        startActivity(intent);
    }

    public void addDevice() {
        // Only an administrator of a house with at least one room can open the add-device flow.
        // isNeedToRefresh makes onResume reload the house list afterwards.
        if (currentHouse.getRole() == 1) {  // 管理员角色
            if (roomList == null || roomList.size() == 0) {
                L.t(getActivity(), "请先添加房间");
                return;
            }
            //添加设备
            startActivity(new Intent(HouseFragment.this.getActivity(), AddEquipmentActivity.class));
            isNeedToRefresh = true;
        } else {
            L.t(getActivity(), "家庭成员不能添加设备");
        }
    }

    @OnClick(R.id.room_add_iv)
    public void addRoomDevice() {

        // Unlike addDevice, this entry point does not require any room to exist.
        if (currentHouse.getRole() == 1) {  // 管理员角色
            startActivity(new Intent(HouseFragment.this.getActivity(), AddEquipmentActivity.class));
            isNeedToRefresh = true;
        } else {
            L.t(getActivity(), "只有房屋管理员才能添加设备");
        }
    }


    @OnClick(R.id.sceneEntry_ll)
    public void sceneEntry() {
        if (currentHouse != null) {
            // Passes the preset list to the scene-list screen with request code 3.
            // onActivityResult reads the chosen index back when the result code is 1.
            Intent intent = new Intent(getActivity(), DefaultSceneListActivity.class);
            intent.putParcelableArrayListExtra("defaultScenes", defaultScenes);
            startActivityForResult(intent, 3);
        } else {
            noHouseToast();
        }
    }

    @OnClick({R.id.add_room_tv, R.id.room_setting_iv})
    public void addRoom() {

        // Needs a current house and the administrator role before opening the create-room screen
        // as type 0.
        if (currentHouse == null) {
            L.t(getActivity(), "请先添加房屋");
            return;
        }
        if (currentHouse.getRole() == 1) {  // 管理员角色
            Intent intent = new Intent(getActivity(), CreateRoomActivity.class);
            intent.putExtra("title", "创建房间");
            intent.putExtra("menu", "完成");
            intent.putExtra("type", 0);
            startActivityForResult(intent, CREATE_ROOM_REQESTCODE);
        } else {
            L.t(getActivity(), "只有房屋管理员才能创建房间");
        }
    }

    /**
     * 跳转到猫眼视频界面
     */
    @OnClick({R.id.catEye_rl, R.id.video_rl})
    public void jumpToCamera() {
        // Same gating as clickCamera (network, then a linked house id), but this path goes through
        // the runtime permission check before opening the cat-eye list.
        boolean networkConnected = NetBrcUtils.isNetworkConnected(getActivity());
        if (!networkConnected) {
            L.t(getActivity(), getString(R.string.check_network_1));
            return;
        }

        String brcHouseId = HomeLinkSDKInit.getCurrentBrcHouseId(currentHouse);
        if (!TextUtils.isEmpty(brcHouseId)) {

            getPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO});

        } else {
            noHouseToast();
        }
    }

    private void getPermissions(String[] permissions) {
        // Runtime permissions exist only from API 23; below that they are granted at install time,
        // so the screen opens directly.
        if (Build.VERSION.SDK_INT >= 23) {
            /**
             * 第 1 步: 检查是否有相应的权限
             */
            permissionList.clear();
            for (int i = 0; i < permissions.length; i++) {
                int permissionResultResult = getActivity().checkSelfPermission(permissions[i]);  // 猫眼的功能需要  录音和访问摄像头
                if (permissionResultResult != PackageManager.PERMISSION_GRANTED) {
                    permissionList.add(permissions[i]);
                }
            }
            // If anything is missing, an explanation dialog comes first. OK requests only the
            // missing permissions with code 2, and the result is handled in
            // onRequestPermissionsResult. Cancel just closes the dialog and nothing opens.
            if (permissionList.size() > 0) {
                new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert)
                        .setCancelable(false)
                        .setMessage("慧居助手将调用摄像头和录音功能作为猫眼用途，是否允许？")
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                String[] newPermissionList = new String[permissionList.size()];
                                permissionList.toArray(newPermissionList);
                                HouseFragment.this.requestPermissions(newPermissionList, 2); // 开始提交请求权限
                            }
                        })
                        .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .show();

            } else {  // 有权限
                goToCateye();
            }
        } else {
            goToCateye();
        }
    }

    private void goToCateye() {
        startActivity(new Intent(getActivity(), CatEyeListActivity.class));
    }

    @OnClick(R.id.userRL)
    public void clickUser() {
        if (currentHouse != null) {
            startActivity(new Intent(getActivity(), MyActivity.class));
        } else {
            noHouseToast();
        }
    }

    @OnClick(R.id.moreBtnIV)
    public void popupMoreWindow() {
        // Created once and then reused, so the listeners below are attached only on the first
        // open.
        if (more_pop == null) {
            more_pop = IndexPopWindowUtlis.getAsDropDownPopWindow(getActivity(), R.layout.popup_menu_layout, true);
            View contentView = more_pop.getContentView();

            more_pop_scan_btn = contentView.findViewById(R.id.more_pop_scan_btn);
            more_pop_add_equipment_btn = contentView.findViewById(R.id.more_pop_add_equipment_btn);
            more_pop_add_room_btn = contentView.findViewById(R.id.more_pop_add_room_btn);
            more_pop_share_btn = contentView.findViewById(R.id.more_pop_share_btn);

            more_pop_scan_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view1) {
                    if (Build.VERSION.SDK_INT >= 23) {
                        // The scan entry needs the camera. When the permission is missing, OK in
                        // the dialog requests it with code 1, and a grant starts the scan from
                        // onRequestPermissionsResult.
                        boolean hasPermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
                        if (!hasPermission) {
                            new AlertDialog.Builder(getActivity(), R.style.Theme_AppCompat_Light_Dialog_Alert)
                                    .setCancelable(false)
                                    .setMessage("慧居助手将调用摄像头功能作为安防设备扫描用途，是否允许？")
                                    .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            requestPermissions(new String[]{Manifest.permission.CAMERA}, 1); // 开始提交请求权限
                                        }
                                    })
                                    .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .show();
                        } else {
                            gotoScan();
                        }
                    } else {
                        gotoScan();
                    }

                    // The menu closes right after the scan starts or the dialog shows.
                    more_pop.dismiss();
                }
            });

            more_pop_add_equipment_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Clears the room id held by NativeRouterHelper before the menu's add-device
                    // flow starts.
                    NativeRouterHelper.setRoomId(null);
                    if (currentHouse.getRole() == 1) {
                        addDevice();
                    } else {
                        L.t(getActivity(), "家庭成员不能添加设备");
                    }

                    more_pop.dismiss();
                }
            });

            more_pop_add_room_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    addRoom();

                    more_pop.dismiss();
                }
            });

            more_pop_share_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentHouse.getRole() == 1) {
                        shareHome();
                    } else {
                        L.t(getActivity(), "家庭成员不可分享家");
                    }

                    more_pop.dismiss();
                }
            });

            // Showing the menu dims the window to half alpha below, and any dismissal restores
            // full alpha.
            more_pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    IndexPopWindowUtlis.setBackgroundAlpha(1f, getActivity());
                }
            });
        }

        // Visibility is recomputed on every open from the current role. With no house only scan
        // remains, role 1 sees all four entries, and role 2 sees only scan. Any other role keeps
        // the previous state.
        if (currentHouse == null) {
            more_pop_add_equipment_btn.setVisibility(View.GONE);
            more_pop_add_room_btn.setVisibility(View.GONE);
            more_pop_share_btn.setVisibility(View.GONE);
        } else if (currentHouse.getRole() == 1) {
            more_pop_add_equipment_btn.setVisibility(View.VISIBLE);
            more_pop_add_room_btn.setVisibility(View.VISIBLE);
            more_pop_share_btn.setVisibility(View.VISIBLE);
        } else if (currentHouse.getRole() == 2) {
            more_pop_add_equipment_btn.setVisibility(View.GONE);
            more_pop_add_room_btn.setVisibility(View.GONE);
            more_pop_share_btn.setVisibility(View.GONE);
        }
        // Anchored at the top-right of the window and offset 10dp and 60dp. At density 3 these are
        // 30px and 180px.
        more_pop.showAtLocation(moreBtnIV, Gravity.TOP | Gravity.RIGHT,
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0f, getActivity().getResources().getDisplayMetrics()),
                (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 60.0f, getActivity().getResources().getDisplayMetrics()));
        IndexPopWindowUtlis.setBackgroundAlpha(0.5f, getActivity());
    }

    private void gotoScan() {
        // forSupportFragment makes the scan result come back to this fragment's onActivityResult
        // under IntentIntegrator.REQUEST_CODE, with the custom capture screen and prompt.
        IntentIntegrator.forSupportFragment(this)
                .setCaptureActivity(BRCScanActivity.class)
                .setPrompt("请将二维码置于取景框内扫描")
                .initiateScan();
    }

    /**
     * 设置主界面房屋选择以及支持房屋的列表
     */
    private void initHouseSelector() {
        // Collects the house names and sizes the picker from the longest name at 13sp per
        // character, with a minimum of 420px. At a scale of 3, an 8-character name gives 312,
        // which is raised to 420, while 12 characters give 468.
        if (currentHouse != null) {
            houseNameTV.setText(currentHouse.getHouseName());
        } else {
            houseNameTV.setText("暂未添加房屋");
        }

        if (RequestDatas.houses != null) {
            if (mHouseNames != null) {
                mHouseNames.clear();
            }
            int length = 0;
            for (House house : RequestDatas.houses) {
                String houseName = house.getHouseName();
                if (length < houseName.length()) {
                    length = houseName.length();
                }
                mHouseNames.add(houseName);
            }

            if ((mPopHouseListWidth = length * DensityUtil.sp2px(getContext(), 13)) < 420) {
                mPopHouseListWidth = 420;
            }
            L.e("mPopHouseListWidth : " + mPopHouseListWidth);
        }
    }

    public void refreshFragment() {
        L.i("refreshFragment....");
        // Finds the current house again by id in a possibly reloaded house list, so the fresh
        // object with updated name or role replaces the stale one. If the id is gone, the shared
        // current house is left as it was.
        if (currentHouse != null) {
            if (RequestDatas.houses != null) {
                for (House h : RequestDatas.houses) {
                    if (h.getHouseId().equals(currentHouse.getHouseId())) {
                        RequestDatas.currentHouse = h;
                        break;
                    }
                }
            }
        }

        currentHouse = RequestDatas.currentHouse;
        L.i("currenthouse==" + currentHouse);
        L.i("thread==" + Thread.currentThread().getName());
        // The badge is reset to 0 before the counts are re-requested.
        messageCountTV.setVisibility(View.INVISIBLE);
        messageCountTV.setText("0");
        // With no house, every list is emptied and each existing adapter is notified, so no rooms,
        // scenes or devices from the previous house stay on screen.
        if (currentHouse == null) {
            houseNameTV.setText("暂未添加房屋");
            noHouseLL.setVisibility(View.VISIBLE);
            noHouseLL.setVisibility(View.VISIBLE);
            showRoomContent();
            roomList.clear();
            sceneList.clear();
            defaultScenes.clear();
            deviceList.clear();
            L.i("roomList==" + roomList + "  sceneDataList==" + sceneList + "    deviceList==" + deviceList);
            if (roomAdapter != null) {
                roomAdapter.replaceAll(roomList);  // 没有房屋,清除房间信息
            }
            if (defaultSceneAdapter != null) {
                defaultSceneAdapter.notifyDataSetChanged();
            }
            if (deviceAdapter != null) {
                deviceAdapter.notifyDataSetChanged();
            }
        } else {
            noHouseLL.setVisibility(View.GONE);
            String houseName = currentHouse.getHouseName();
            // An empty name shows a placeholder. A name longer than 10 characters shows its first
            // 10 followed by "...". A 12-character name keeps 10.
            houseName = TextUtils.isEmpty(houseName) ? "无名称" : houseName.length() > 10 ? houseName.substring(0, 10) + "..." : houseName;
            houseNameTV.setText(houseName);

            // Same request sequence as initView, plus getAllDevices, because the linked house id
            // it sends depends on the current house.
            requestAllMsgCount();
            initScenes();// 在家 离家 睡眠 一键撤防
            initRooms();
            requestAllDevices();
            initHouseSelector();

            if (currentHouse.getRole() != 1) {
                roomSettingIV.setVisibility(View.GONE);
            } else {
                roomSettingIV.setVisibility(View.VISIBLE);
            }

            getAllDevices();
        }
    }

    private void getAllDevices() {
        // Reads the shared current house rather than the field, because it also runs from onCreate
        // before initView sets the field.
        String brcHouseId = HomeLinkSDKInit.getCurrentBrcHouseId(RequestDatas.currentHouse);
        httpServiceApi.getAllDevices(HeaderHelper.getBrcHeader(), brcHouseId)
                .map(NetUtil::apiExceptionCheck)
                .compose(RxScheduler.ObservableIoMainThread())
                .subscribe(new Observer<List<DeviceBean>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(List<DeviceBean> deviceBeans) {

                        L.i("deviceBeans==" + deviceBeans);
                        // The device beans are stored in shared state and other subscribers are
                        // told through EventMessage 1014. The beans are not shown here.
                        RequestDatas.setDeviceBeans(deviceBeans);
                        EventBus.getDefault().post(new EventMessage(1014));

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void requestAllDevices() {
        if (currentHouse != null) {
            String brcHouseId = HomeLinkSDKInit.getCurrentBrcHouseId(currentHouse);
            // Gives PresetSceneInstance both house ids before asking it for the scene template,
            // because handleScene depends on that state.
            PresetSceneInstance.getInstance().setBrcHouseId(brcHouseId);
            PresetSceneInstance.getInstance().setHouseId(currentHouse.getHouseId());
            PresetSceneInstance.getInstance().requestSceneTemplate(false, "");
        }
    }

    private BroadcastReceiver myBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            L.e("onReceive action: " + intent.getAction());
            // 收到广播后重新请求房屋列表并刷新界面
            if (intent.getAction().equals("UP_INDEX_FRAGMENT_ACTION")) {
                // Reloads the first 20 houses, stores them, posts the bound list, and makes the
                // first house current. refreshFragment then looks up the previous house by the
                // field's id, so if house B is still in the list it stays selected and the first
                // house is only a fallback.
                Map<String, Object> map = new HashMap<>();
                map.put("pageNo", 1);
                map.put("pageSize", 20);
                APIModel apiModel = new APIModel("/homelink/house/list", map);
                apiModel.send(new IoTCallbackImpl() {

                    @Override
                    public void onFailure(IoTRequest ioTRequest, Exception e) {
                        L.i("failure:" + e.getMessage());
                    }

                    @Override
                    public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                        int code = ioTResponse.getCode();
                        if (code == 200) {
                            List<House> houses = JSON.parseArray(JSONObject.parseObject(ioTResponse.getData().toString()).getString("data"), House.class);
                            RequestDatas.houses = houses;
                            L.e("bizType: " + intent.getStringExtra("bizType"));
                            L.e("need to post on brc server houselists");
                            HomeLinkSDKInit.postBindHouseListToBRC(houses);
                            if (houses != null && houses.size() > 0) {
                                RequestDatas.currentHouse = houses.get(0);
                            }
                            getActivity().runOnUiThread(new Runnable() {
                                public void run() {
                                    refreshFragment();
                                }
                            });

                        } else if (code == 401) {
                            L.i("error:" + ioTResponse.getMessage() + " code==" + ioTResponse.getCode());
                            L.t(getActivity(), "授权失败 " + ioTResponse.getCode());
                        } else {
                            L.t(getActivity(), "授权失败 " + ioTResponse.getCode());
                            L.i("error:" + ioTResponse.getMessage() + " code==" + ioTResponse.getCode());
                        }
                    }
                });

            }
        }
    };

    /**
     * 处理刷新房屋、房间和设备的事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void initHomeLinkSdk(EventMessage eventMessage) {
        switch (eventMessage.type) {
            case 1006:
                initRooms();
                break;

            case 1008:
                L.i("刷新fragment");
                refreshFragment();
                break;

            case 1013:
                getAllDevices();
                break;

            case 1010:
                isNeedToRefresh = true;
                break;

            case 1011:
                HomeLinkSDKInit.getHouseList(getActivity().getApplication());
                break;
        }
    }

    private void handleQRCode(Uri uri) {
        // bizType from the scanned link selects the message shown in both callbacks. The whole
        // link is sent to the parse endpoint with iotAuth and API version 1.0.3.
        final String bizType = uri.getQueryParameter("bizType");

        IoTRequestBuilder requestBuilder = new IoTRequestBuilder()
                .setAuthType("iotAuth")
                .setPath("/homelink/share/parse/qrCode")
                .setApiVersion("1.0.3")
                .addParam("qrCode", uri.toString());

        new IoTAPIClientFactory().getClient().send(requestBuilder.build(), new IoTCallback() {
            @Override
            public void onFailure(IoTRequest ioTRequest, Exception e) {
                // With no bizType, the generic network-exception toast is shown. Otherwise the
                // failure text matches the kind of share, transfer or member-add link.
                if (bizType == null) {
                    ExceptionToast.toastNetworkException(getActivity(), e);
                } else {
                    String message;
                    switch (bizType) {
                        case "SCENE_SHARE":
                        case "DEVICE_SHARE":
                        case "HOUSE_SHARE":
                            message = "分享失败";
                            break;
                        case "HOUSE_DELIVERY":
                            message = "转让家失败";
                            break;
                        case "MEMBER_ADD":
                            message = "添加成员失败";
                            break;
                        default:
                            message = "扫描失败";
                            break;
                    }
                    LinkToast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onResponse(IoTRequest ioTRequest, IoTResponse ioTResponse) {
                ExceptionToast.toastNetworkResponseError(getActivity(), ioTResponse);
                if (200 == ioTResponse.getCode()) {
                    // A successful parse broadcasts the reload action with the bizType.
                    // myBroadcastReceiver then reloads the house list and refreshes this screen.
                    Intent intent = new Intent();
                    intent.setAction("UP_INDEX_FRAGMENT_ACTION");
                    // 添加数据
                    intent.putExtra("bizType", bizType);
                    LocalBroadcastManager.getInstance(getActivity()).sendBroadcast(intent);

                    // A null bizType becomes an empty string because a switch on a null String
                    // throws NullPointerException. That case then shows no success toast.
                    switch (bizType == null ? "" : bizType) {
                        case "SCENE_SHARE":
                        case "DEVICE_SHARE":
                        case "HOUSE_SHARE":
                            L.t(getActivity(), "分享成功");
                            break;
                        case "HOUSE_DELIVERY":
                            L.t(getActivity(), "成功添加房屋");
                            break;
                    }
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // One-shot flag. Opening a device, adding a device and event 1010 set it, and the
        // house-list reload it triggers clears it.
        if (isNeedToRefresh) {
            HomeLinkSDKInit.getHouseList(getActivity().getApplication());
            isNeedToRefresh = false;
        }
    }

    /**
     * Set after opening a device, starting add-device or receiving event 1010. onResume consumes
     * it.
     */
    private boolean isNeedToRefresh;

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // The house list is reloaded every time the fragment becomes visible again.
        if (!hidden) {
            HomeLinkSDKInit.getHouseList(getActivity().getApplication());
        }
    }

    @Override
    public void onActivityResult(int requestCode,
                                 int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        // Three request codes are handled: the library's scan, the helper's scan, and 3 for the
        // scene list.
        if (requestCode == IntentIntegrator.REQUEST_CODE) {  // 二维码扫描
            String content = null;
            L.i("requestCode==" + requestCode + "  resultCode==" + resultCode);
            // parseActivityResult returns null only for foreign request codes. Null contents mean
            // the user cancelled, which ends handling here.
            IntentResult scanResult = IntentIntegrator.parseActivityResult(requestCode, resultCode, result);
            if (scanResult != null) {
                if (scanResult.getContents() == null) {
                    L.i("scan cancelled");
                    return;
                } else {
                    content = scanResult.getContents();
                    L.i("content=== " + scanResult.getContents());
                }
            }

            if (Activity.RESULT_OK == resultCode) {
                try {
                    if (null == result) {
                        LinkToast.makeText(getActivity(), "二维码解析失败", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    if (null != content) {
                        Uri parse = Uri.parse(content);
                        if (parse == null) {
                            LinkToast.makeText(getActivity(), "二维码解析失败", Toast.LENGTH_SHORT).show();
                            return;
                        } else {
                            // A link without a "pk" query parameter is treated as a share code and
                            // parsed on the server. A link such as "...?pk=x" starts device
                            // network setup for the current house.
                            if (parse.getQueryParameter("pk") == null) { //分享的二维码
                                handleQRCode(parse);
                            } else {    // 设备配网二维码
                                AddDeviceScanHelper.wiFiConfig(getActivity(), result, RequestDatas.getCurrentHouseId());
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    LinkToast.makeText(getActivity(), "二维码不合法", Toast.LENGTH_SHORT).show();
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // A cancelled scan may carry a message in the "data" extra, which is shown as a
                // toast.
                if (result != null) {
                    String data = result.getStringExtra("data");
                    if (data != null) {
                        LinkToast.makeText(getActivity(), data, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else if (requestCode == AddDeviceScanHelper.REQUEST_CODE_SCAN) {
            if (Activity.RESULT_OK == resultCode) {
                if (null == result) {
                    LinkToast.makeText(getActivity(), "二维码解析失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                // This scanner returns its text in the "data" extra instead of the library's
                // contents field. The same "pk" rule then decides the route.
                Uri parse = Uri.parse(result.getStringExtra("data"));
                if (parse == null) {
                    LinkToast.makeText(getActivity(), "二维码解析失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (parse.getQueryParameter("pk") == null) { //分享的二维码
                    handleQRCode(parse);
                } else {    // 设备配网二维码
                    AddDeviceScanHelper.wiFiConfig(getActivity(), result, RequestDatas.getCurrentHouseId());
                }
            } else if (resultCode == Activity.RESULT_CANCELED) {
                if (result != null) {
                    String data = result.getStringExtra("data");
                    if (data != null) {
                        LinkToast.makeText(getActivity(), data, Toast.LENGTH_SHORT).show();
                    }
                }
            }
        } else if (requestCode == 3) {  // 场景列表
            if (resultCode == 1) {
                // A missing extra defaults to -1 and is ignored. A valid index enables only that
                // preset, the same rule updatePresetSceneState applies.
                int currentSceneIndex = result.getIntExtra("currentSelectSceneIndex", -1);
                L.e("resultCode currentSceneIndex: " + currentSceneIndex);

                if (currentSceneIndex < 0) return;
                for (int index = 0; index < defaultScenes.size(); index++) {
                    if (index == currentSceneIndex) {
                        defaultScenes.get(index).setEnable(true);
                    } else {
                        defaultScenes.get(index).setEnable(false);
                    }
                }

                defaultSceneAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 获取授权回调处理
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case 1: //调用摄像头权限
                // Code 1 is the single camera request from the scan menu. The length check ignores
                // a result that carries no grant state.
                if (grantResults.length == 1) {
                    boolean permission = grantResults[0] == PackageManager.PERMISSION_GRANTED ? true : false;
                    if (permission) {
                        gotoScan();
                    } else {
                        L.t(getActivity(), "权限被拒绝，不能使用相关功能。");
                    }
                }
                break;

            case 2:  //调用录音，调用摄像头授权
                // Code 2 opens the cat-eye list only when every requested permission was granted.
                // A single denial shows the failure toast.
                boolean permissionGranted = true;
                for (int permissionState : grantResults) {
                    if (permissionState != PackageManager.PERMISSION_GRANTED) {
                        permissionGranted = false;
                        break;
                    }
                }
                if (permissionGranted) {  // 有权限
                    goToCateye();
                } else {
                    L.t(getActivity(), "申请权限失败");
                }
                break;
        }
    }

    public static boolean isHasRoomName(String roomName) {
        // Exact, case-sensitive match against room names in the static list. The list reflects the
        // last successful room load.
        boolean flag = false;
        for (Room room : roomList) {
            if (roomName.equals(room.getRoomName())) {
                flag = true;
                break;
            }
        }
        return flag;
    }

    @Override
    public void onDestroy() {
        // Unregistering the receiver and EventBus and disposing the Rx subscription before super
        // stops any later callback or event from reaching this fragment.
        LocalBroadcastManager.getInstance(getActivity())
                .unregisterReceiver(myBroadcastReceiver);

        EventBus.getDefault().unregister(this);
        compositeDisposable.dispose();
        super.onDestroy();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views are bound here, after the base class inflates the view. The header row holding the
        // house picker is pushed down by the status-bar height, but only when its parent uses
        // margin layout params.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, view);
        ViewGroup.LayoutParams layoutParams = ((View) moreHouseLL.getParent()).getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = getStatusBarHeight(getContext());
        }
        return view;
    }

    private final Runnable logoutRunnable = new Runnable() {
        @Override
        public void run() {
            // Shown when the token becomes invalid. After logout, success and failure both
            // de-initialize the SDK and post ReloginMessage(0), so either outcome leads to a new
            // login.
            LinkToast.makeText(getActivity().getApplication(), "该账号已在其他设备登录，请重新登录", Toast.LENGTH_SHORT).show();
            LoginBusiness.logout(new ILogoutCallback() {
                @Override
                public void onLogoutSuccess() {

                    HomeLinkSDKInit.DeInit();
                    EventBus.getDefault().post(new ReloginMessage(0));
                    L.i("HouseFragment_onLogoutSuccess");
                }

                @Override
                public void onLogoutFailed(int i, String s) {
                    HomeLinkSDKInit.DeInit();
                    L.i("HouseFragment_onLogoutFailed");
                    EventBus.getDefault().post(new ReloginMessage(0));
                }
            });
        }
    };

    public int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        // Looks up the platform's status_bar_height dimension by name and returns it in pixels.
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        //根据资源ID获取响应的尺寸值
        return resources.getDimensionPixelSize(resourceId);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in onCreateView.
        unbinder.unbind();
    }

    private void exitApp() {
        // Posts ReloginMessage(1) for a subscriber elsewhere, which keeps it apart from the 0 that
        // logoutRunnable posts.
        EventBus.getDefault().post(new ReloginMessage(1));
        L.i("HouseFragment_exitApp");
    }


}
