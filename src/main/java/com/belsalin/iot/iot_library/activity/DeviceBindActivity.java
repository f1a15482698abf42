/*
 * Binds one device, described by intent extras, into a room of a group. If a room id is passed in,
 * the presenter binds straight away. Otherwise a paged, pull-to-refresh room list is loaded
 * through DeviceBindBusiness, and the user picks a room and taps complete to trigger the same
 * presenter bind. The presenter reports back through the DeviceBindContract.View methods. On
 * success the activity routes to the product page and finishes.
 */
package com.belsalin.iot.iot_library.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.aliyun.iot.aep.component.router.Router;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.homelink.si.component.ExceptionToast;
import com.aliyun.iot.link.ui.component.LinkToast;
import com.aliyun.iot.link.ui.component.RefreshRecycleViewLayout;
import com.aliyun.iot.link.ui.component.simpleLoadview.LinkSimpleLoadView;
import com.belsalin.iot.iot_library.R;
import com.belsalin.iot.iot_library.entity.Device;
import com.belsalin.iot.iot_library.entity.Room;
import com.belsalin.iot.iot_library.util.Utils;
import com.belsalin.iot.iot_library.util.devicebind.DeviceBindBusiness;
import com.belsalin.iot.iot_library.util.devicebind.DeviceBindContract;
import com.belsalin.iot.iot_library.util.devicebind.DeviceBindFragment;
import com.belsalin.iot.iot_library.util.devicebind.DeviceBindPresenter;
import com.belsalin.iot.iot_library.util.devicebind.InsetDividerDecoration;
import com.belsalin.iot.iot_library.util.devicebind.OnGetRoomListListener;
import com.belsalin.iot.iot_library.util.devicebind.RoomAdapter;

import java.util.List;

/**
 * 设备绑定页面
 */
public class DeviceBindActivity extends BaseFragmentActivity implements DeviceBindContract.View {
    /**
     * Route code for this page, kept beside the extra keys that the caller must fill.
     */
    public static final String CODE = "page/bindDevice";

    /**
     * Extras read in onCreate. The group id and product key are checked as required; the others
     * may be absent. A room id decides whether the room picker is shown at all.
     */
    public static final String ARGS_KEY_IOT_ID = "iotId";
    public static final String ARGS_KEY_PK = "productKey";
    public static final String ARGS_KEY_DN = "deviceName";
    public static final String ARGS_KEY_TOKEN = "token";
    public static final String ARGS_KEY_ROOM_ID = "roomId";
    public static final String ARGS_KEY_GROUP_ID = "groupId";
    public static final int REQUEST_CODE = 2200;

    /**
     * Created on every onCreate with this activity as its view. It receives the chosen room id
     * before bindDevice is called.
     */
    private DeviceBindPresenter deviceBindPresenter = null;
    private DeviceBindFragment deviceBindFragment = null;
    private DeviceBindBusiness deviceBindBusiness;
    /**
     * Assigned only through setPresenter. bindSucceed checks it is non-null, so setPresenter must
     * have been called before a success is reported.
     */
    private DeviceBindContract.Presenter presenter;
    private RoomAdapter adapter;
    private LinkSimpleLoadView loadView;
    private RefreshRecycleViewLayout roomList = null;
    /**
     * Next room-list page to request. initRooms fetches page 1 and then sets it to 2, and each
     * successful loadmore increments it.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.device_bind_activity);

        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // The intent and its group id are checked before anything else uses them. The group id
        // scopes every room-list request made by deviceBindBusiness.
        Intent intent = getIntent();
        Utils.checkNotNull(intent);

        String groupId = intent.getStringExtra(ARGS_KEY_GROUP_ID);
        Utils.checkNotNull(groupId);
        deviceBindBusiness = new DeviceBindBusiness();
        deviceBindBusiness.setGroupId(groupId);

        // The load view starts hidden. It is shown and hidden only by the presenter through
        // showLoading and hideLoading.
        loadView = (LinkSimpleLoadView) findViewById(R.id.deviceadd_device_bind_link_simple_load_view);
        loadView.setLoadViewLoacation((float) 1);
        loadView.setTipViewLoacation((float) 1);
        loadView.hide();

        String productKey = intent.getStringExtra(ARGS_KEY_PK);
        Utils.checkNotNull(productKey);

        // Unlike the product key, the device name, token, iot id and room id are copied onto the
        // Device unchecked and may be null.
        String deviceName = intent.getStringExtra(ARGS_KEY_DN);
        Device device = new Device();
        device.setDeviceName(deviceName);
        device.setProductKey(productKey);
        device.setToken(intent.getStringExtra(ARGS_KEY_TOKEN));
        device.setIotId(intent.getStringExtra(ARGS_KEY_IOT_ID));
        device.setRoomId(intent.getStringExtra(ARGS_KEY_ROOM_ID));

        // The fragment is only created on a first launch, not when restoring from saved state; the
        // presenter is created either way.
        if (null == savedInstanceState) {
            deviceBindFragment = new DeviceBindFragment();
        }
        deviceBindPresenter = new DeviceBindPresenter(deviceBindBusiness, device, this);

        Log.d("DeviceBindActivity", "receive room id: "+device.getRoomId());
        // A caller-supplied room skips the picker: no list, refresh or complete handler is set up
        // on this path.
        if (device.getRoomId()!=null) {
            deviceBindPresenter.setRoomId(device.getRoomId());
            deviceBindPresenter.bindDevice();
        } else {
            findViewById(R.id.complete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onRoomSelected();
                }
            });
            // Keeps the header in step with the fragment back stack. With zero entries the room
            // list is in front, so complete is shown with the room-list title. With any entry it
            // is hidden and the bind-device title is shown.
            getSupportFragmentManager().addOnBackStackChangedListener(new FragmentManager.OnBackStackChangedListener() {
                @Override
                public void onBackStackChanged() {
                    if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
                        findViewById(R.id.complete).setVisibility(View.VISIBLE);
                        ((TextView) findViewById(R.id.title)).setText(R.string.label_room_list);
                    } else {
                        findViewById(R.id.complete).setVisibility(View.INVISIBLE);
                        ((TextView) findViewById(R.id.title)).setText(R.string.label_bind_device);
                    }
                }
            });

            // setupRecyclerView must run first, because the initRooms callbacks dereference
            // roomList and adapter.
            setupRecyclerView();
            initRooms();
        }
    }

    private void setupRecyclerView() {
        roomList = (RefreshRecycleViewLayout) findViewById(R.id.roomList);

        LinearLayoutManager manager = new LinearLayoutManager(this);
        roomList.setLayoutManager(manager);
        InsetDividerDecoration decoration = new InsetDividerDecoration(
                getResources().getDimensionPixelSize(R.dimen.divider_height),
                getResources().getDimensionPixelSize(R.dimen.list_item_margin),
                ContextCompat.getColor(this, R.color.dividerColor));
        roomList.addItemDecoration(decoration);
        // Pull-to-refresh restarts from page 1 and replaces the list instead of appending.
        roomList.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initRooms();
            }
        });

        adapter = new RoomAdapter();
        roomList.setAdapter(adapter);
    }

    /**
     * Appends the current page and stops paging once the adapter holds totalCount items. For
     * example, with totalCount 25 and pages of 10, page 2 brings the count to 20 and page 3 to 25.
     * At that point the load-more listener is removed and fullLoad is called.
     */
    private void loadmore() {
        deviceBindBusiness.getRoomList(page, new OnGetRoomListListener() {
            @Override
            public void onSucceed(int totalCount, List<Room> rooms) {
                // Advanced only on success, so a failed load is retried with the same page number
                // on the next load-more.
                page++;
                adapter.addNewData(rooms);
                if (totalCount == adapter.getItemCount()) {
                    roomList.setOnLoadMoreListener(null);
                    roomList.fullLoad();
                }
            }

            @Override
            public void onFailed(Exception e) {
                ExceptionToast.toastNetworkException(DeviceBindActivity.this, e);
            }

            @Override
            public void onFailed(IoTResponse response) {
                ExceptionToast.toastNetworkResponseError(DeviceBindActivity.this, response);
            }
        });
    }

    /**
     * Resets paging and replaces the adapter data with page 1. Load-more is enabled only when page
     * 1 is not already everything.
     */
    private void initRooms() {
        page = 1;
        deviceBindBusiness.getRoomList(1, new OnGetRoomListListener() {
            @Override
            public void onSucceed(int totalCount, List<Room> rooms) {
                page = 2;
                roomList.setRefreshing(false);
                adapter.setData(rooms);
                // The data was just replaced, so this page's size is the whole count. A first page
                // that covers totalCount disables load-more at once.
                if (totalCount == rooms.size()) {
                    roomList.setOnLoadMoreListener(null);
                    roomList.fullLoad();
                } else {
                    roomList.setOnLoadMoreListener(new RefreshRecycleViewLayout.OnLoadMoreListener() {
                        @Override
                        public void onLoadMore() {
                            loadmore();
                        }
                    });
                }
            }

            @Override
            public void onFailed(Exception e) {
                // Both failure paths stop the refresh spinner before showing the error; loadmore's
                // failures leave it alone.
                roomList.setRefreshing(false);
                ExceptionToast.toastNetworkException(DeviceBindActivity.this, e);
            }

            @Override
            public void onFailed(IoTResponse response) {
                roomList.setRefreshing(false);
                ExceptionToast.toastNetworkResponseError(DeviceBindActivity.this, response);
            }
        });
    }

    /**
     * A checkedPosition of -1 means no room is selected; it and a null item both lead to the hint
     * toast instead of a bind.
     */
    private void onRoomSelected() {
        Utils.checkNotNull(deviceBindPresenter);
        if (adapter.checkedPosition != -1 && adapter.getItem(adapter.checkedPosition)!=null) {
            deviceBindPresenter.setRoomId(adapter.getItem(adapter.checkedPosition).getRoomId());
            deviceBindPresenter.bindDevice();
        } else {
            LinkToast.makeText(this, R.string.hint_no_room_selected, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void showLoading() {
        String tip = getString(R.string.deviceadd_loading);
        loadView.showLoading(tip);
    }

    @Override
    public void hideLoading() {
        loadView.hide();
    }

    @Override
    public void bindSucceed(String productKey, String iotId) {
        Utils.checkNotNull(presenter);
        Bundle bundle = new Bundle();
        bundle.putString(ARGS_KEY_PK, productKey);
        bundle.putString(ARGS_KEY_IOT_ID, iotId);
        Router.getInstance().toUrl(this, "link://router/" + productKey, bundle);
        finish();
    }

    @Override
    public void bindFailed(java.lang.Exception exception) {
        // Shows a fixed failure toast and keeps the screen open, so the user can pick another room
        // and try again.
        LinkToast.makeText(this, "绑定失败", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void setPresenter(DeviceBindContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
