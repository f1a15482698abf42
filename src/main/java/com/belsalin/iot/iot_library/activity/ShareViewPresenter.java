/*
 * Asks the IoT API to generate a share QR code for a house, its rooms, devices or scenes, then
 * feeds the code and a list of rows to a ShareViewContract.View. Each constructor registers the
 * presenter with the view. start runs initData, which sends one generate request whose parameters
 * depend on bizType, and loadDevices separately fetches the devices of roomId. Network results are
 * mostly posted to the main thread before they reach the view, and roomCount is filled only after
 * a HOUSE_SHARE or MEMBER_ADD response.
 */
package com.belsalin.iot.iot_library.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClient;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;
import com.aliyun.iot.aep.sdk.threadpool.ThreadPool;
import com.belsalin.iot.iot_library.entity.DeviceResponse;
import com.belsalin.iot.iot_library.entity.QrcodeBean;
import com.belsalin.iot.iot_library.entity.RoomResponse;
import com.belsalin.iot.iot_library.fragment.ShareViewContract;
import com.google.gson.Gson;

import java.util.List;
import java.util.Map;

/**
 * 生成分享二维码逻辑
 */

public class ShareViewPresenter implements ShareViewContract.Presenter {
    /**
     * Only these three bizType values have named constants; MEMBER_ADD, DEVICE_SHARE and
     * SCENE_SHARE are compared as literals.
     */
    public static final String ACTION_HOUSE_SHARE = "HOUSE_SHARE";
    public static final String ACTION_ROOM_SHARE = "ROOM_SHARE";
    public static final String ACTION_HOUSE_TRANSFER = "HOUSE_TRANSFER";
    private final IoTAPIClient client = new IoTAPIClientFactory().getClient();
    private final Gson gson = new Gson();
    private final String bizType;
    private final String groupId;
    private final ShareViewContract.View shareView;
    private String roomName;
    private String roomId;
    private String houseName;
    /**
     * Number of rows in the last HOUSE_SHARE or MEMBER_ADD response; it stays 0 for every other
     * type.
     */
    private int roomCount = 0;
    private List<String> roomIds;
    private  List<String> deviceIds;
    private List<String> sceneIds;

    /**
     * Used for room share, house share and transfer; the id lists stay null.
     */
    ShareViewPresenter(String bizType, String groupId,  String roomId, String houseName, String roomName,ShareViewContract.View shareView) {
        this.bizType =  bizType;
        this.groupId =  groupId;
        this.roomId =  roomId;
        this.houseName =  houseName;
        this.roomName =  roomName;
        this.shareView =  shareView;
        this.shareView.setPresenter(this);
    }

    /**
     * Used for MEMBER_ADD; roomId, houseName and roomName stay null.
     */
    ShareViewPresenter(String bizType, String groupId,  List<String> roomIds, List<String> deviceIds, List<String> sceneIds  ,ShareViewContract.View shareView) {
        this.bizType =  bizType;
        this.groupId =  groupId;
        this.roomIds =  roomIds;
        this.deviceIds = deviceIds;
        this.sceneIds =  sceneIds;
        this.shareView =  shareView;
        this.shareView.setPresenter(this);
    }

    @Override
    public void initData() {
        initHouseRoomShare();
    }

    @Override
    public void loadDevices() {

        // Requests only the first page of ten devices in roomId; the response's total is passed to
        // the view alongside them.
        IoTRequestBuilder builder = new IoTRequestBuilder()
                .setAuthType("iotAuth")// 授权方式
                .setPath("/homelink/room/device/list")// 接口路径
                .setApiVersion("1.0.0")// api版本
                .addParam("pageNo", 1)
                .addParam("pageSize", 10)
                .addParam("roomId",roomId);

        client.send(builder.build(), new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, final Exception e) {
                // Callbacks can arrive off the main thread, so view updates are posted to it.
                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        shareView.initDevicesFailed(e);
                    }
                });
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                // Any code other than 200 becomes an exception carrying the server's localized
                // message.
                if (200 != response.getCode()) {
                    ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            shareView.initDevicesFailed(new Exception(response.getLocalizedMsg()));
                        }
                    });
                } else {
                    try {
                        // The response data is turned back into a string with toString and then
                        // parsed by Gson.
                        final DeviceResponse data = gson.fromJson(response.getData().toString(),
                                DeviceResponse.class);
                        ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                shareView.initDevices(data.data,data.total);
                            }
                        });
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        shareView.initDevicesFailed(ex);
                    }

                }
            }
        });
    }

    @Override
    public String bizType() {
        return bizType;
    }

    @Override
    public String groupId() {
        return groupId;
    }

    @Override
    public String roomId() {
        return roomId;
    }

    @Override
    public String houseName() {
        return houseName;
    }

    @Override
    public String roomName() {
        return roomName;
    }

    @Override
    public int roomCount() {
        return roomCount;
    }

    @Override
    public void start() {
        initData();
    }

    private void initHouseRoomShare() {

        JSONArray houseArrays = new JSONArray();
        // houseIds always holds the single groupId, even for room, device or scene shares.
        houseArrays.add(0, groupId);

        IoTRequestBuilder builder = new IoTRequestBuilder()
                .setAuthType("iotAuth")// 授权方式
                .setPath("/homelink/share/generate/qrcode")// 接口路径
                .setApiVersion("1.0.3")// api版本
                .addParam("bizType", bizType)
                .addParam("houseIds", houseArrays);

        /**
         * 发送roomIds
         */
        if (ACTION_ROOM_SHARE.equals(bizType)) {
            // ROOM_SHARE adds a one-element roomIds array containing roomId.
            JSONArray roomArrays = new JSONArray();
            roomArrays.add(0, roomId);
            builder.addParam("roomIds", roomArrays);
        }

        if ("MEMBER_ADD".equals(bizType)) {
            // MEMBER_ADD sends both id lists, which are null if the Intent lacked them.
            builder.addParam("deviceIds", deviceIds);
            builder.addParam("sceneIds", sceneIds);
        }

        if ("SCENE_SHARE".equals(bizType)) {
            builder.addParam("sceneIds", sceneIds);
        }

        if ("DEVICE_SHARE".equals(bizType)) {
            builder.addParam("deviceIds", deviceIds);
        }

        client.send(builder.build(), new IoTCallback() {
            @Override
            public void onFailure(IoTRequest request, final Exception e) {
                ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        shareView.initDataFailed(e);
                    }
                });
            }

            @Override
            public void onResponse(IoTRequest request, IoTResponse response) {
                if (200 != response.getCode()) {
                    ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                        @Override
                        public void run() {
                            shareView.initDataFailed(new Exception(response.getLocalizedMsg()));
                        }
                    });
                } else {
                    // HOUSE_SHARE and MEMBER_ADD build rows with convertToMap and update
                    // roomCount. ROOM_SHARE, DEVICE_SHARE and SCENE_SHARE use convertToMapForRoom.
                    // HOUSE_TRANSFER is parsed with fastjson into a QrcodeBean.
                    if (ACTION_HOUSE_SHARE.equals(bizType) || "MEMBER_ADD".equals(bizType)) {
                        final RoomResponse data = gson.fromJson(response.getData().toString(),
                                RoomResponse.class);
                        final List<String[]> listData = RoomResponse.convertToMap(data.content);
                        // Set before the post, so by the time the view handles initRooms,
                        // roomCount() already returns the new count.
                        roomCount = listData.size();
                        ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                shareView.createQRImage(data.qrCode);
                                shareView.initRooms(listData);
                            }
                        });
                    } else if (ACTION_ROOM_SHARE.equals(bizType) || "DEVICE_SHARE".equals(bizType) || "SCENE_SHARE".equals(bizType)) {
                        final RoomResponse data = gson.fromJson(response.getData().toString(),
                                RoomResponse.class);
                        final List<String[]> listData = RoomResponse.convertToMapForRoom(data.content);
                        ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                shareView.createQRImage(data.qrCode);
                                shareView.initRooms(listData);
                            }
                        });
                    } else if (ACTION_HOUSE_TRANSFER.equals(bizType)) {
                        final QrcodeBean bean = JSON.parseObject(response.getData().toString(), QrcodeBean.class);
                        final List<String[]> listData = RoomResponse.convertToMap(bean.getContent());
                        ThreadPool.MainThreadHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                shareView.createQRImage(bean.getQrCode());
                                shareView.initRooms(listData);
                            }
                        });
                    } else {
                        // A bizType outside the handled ones is reported as a failure with the
                        // "分享失败" message.
                        shareView.initDataFailed(new Exception("分享失败"));
                    }
                }
            }
        });
    }
}
