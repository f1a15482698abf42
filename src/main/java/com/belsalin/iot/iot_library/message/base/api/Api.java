/*
 * Singleton that wraps calls to the cloud endpoints for houses, members, scenes, share QR codes,
 * message-center alarms and firmware upgrades. Each method builds an IoTRequest with the "iotAuth"
 * auth type, an endpoint path, a per-endpoint API version and its parameters. It then sends the
 * request through a client obtained from a new IoTAPIClientFactory, and the server's reply reaches
 * the caller only through the IoTCallback passed in. The message-center methods nest their fields
 * in a map under the key "requestDTO" rather than sending them as top-level parameters. The two
 * QR-code helpers both route through one shared generator that picks the fields by business type.
 */
package com.belsalin.iot.iot_library.message.base.api;

import com.alibaba.fastjson.JSONObject;
import com.aliyun.iot.aep.sdk.apiclient.IoTAPIClientFactory;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTCallback;
import com.aliyun.iot.aep.sdk.apiclient.emuns.Scheme;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequestBuilder;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Api<T> {

    private static final String TAG = Api.class.getName();

    static final String API_VERSION = "1.0.3";

    static int PAGE_SIZE = 20;//默认每页条数


    /**
     * Private so that the only instance is the one made by SingletonHolder.
     */
    private Api() {
    }

    /**
     * Holder idiom: the JVM initializes SingletonHolder on the first call here, so the instance is
     * created lazily and class initialization makes it safe to call from several threads; it
     * returns the raw type Api.
     */
    public final static Api getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static final Api INSTANCE = new Api();
    }

    /**
     * ********************************对房屋的一些操作********************************
     */

    /**
     * （房屋管理员）变更房屋所有者
     *
     * @param houseId       房屋id
     * @param newIdentityId 新拥有者id
     * @param callback      请求回调
     */
    public void requestTransferManager(String houseId, String newIdentityId, IoTCallback callback) {
        // Sends both ids as top-level params; the member named by newIdentityId becomes the
        // house's owner.
        IoTRequest ioTRequest = new IoTRequestBuilder()
                .setAuthType("iotAuth")
                .setPath("/homelink/member/transfer")
                .setApiVersion("1.0.0")
                .addParam("houseId", houseId)
                .addParam("newIdentityId", newIdentityId)
                .build();
        // A client is fetched per call and the callback receives the reply; nothing is returned
        // here.
        new IoTAPIClientFactory().getClient().send(ioTRequest, callback);
    }

    /**
     * （房屋成员）修改房屋名称
     *
     * @param houseId   房屋id
     * @param houseName 修改后房屋名称
     * @param callback  请求回调
     */
    public void requestUpdateHouseName(String houseId,
                                       String houseName,
                                       IoTCallback callback) {
        // Shares its path with requestUpdateHouseAddress; only the houseName field is sent, so
        // other house details are left out of this request.
        IoTRequest ioTRequest = new IoTRequestBuilder()
                .setAuthType("iotAuth")
                .setPath("/homelink/house/detail/update")
                .setApiVersion("1.0.0")
                .addParam("houseId", houseId)
                .addParam("houseName", houseName)
                .build();
        new IoTAPIClientFactory().getClient().send(ioTRequest, callback);
    }


    /**
     * 更新住址信息
     *
     * @param houseId
     * @param address
     * @param callback
     */
    public void requestUpdateHouseAddress(String houseId,
                                          JSONObject address,
                                          IoTCallback callback) {
        // Same endpoint as the rename call, but the address is sent as a JSONObject param instead
        // of a name.
        IoTRequest ioTRequest = new IoTRequestBuilder()
                .setAuthType("iotAuth")
                .setPath("/homelink/house/detail/update")
                .setApiVersion("1.0.0")
                .addParam("houseId", houseId)
                .addParam("address", address)
                .build();
        new IoTAPIClientFactory().getClient().send(ioTRequest, callback);
    }

    /**
     * ********************************对房屋成员的操作********************************
     */
    /**
     * 移除房屋成员
     *
     * @param houseId        房屋id
     * @param identityIdList 移除房屋成员
     * @param callback       请求回调
     */
    public void requestRemoveHouseMember(String houseId,
                                         List<String> identityIdList,
                                         IoTCallback callback) {
        // The whole list goes as one "identityIdList" param, so several members can be removed in
        // a single request.
        IoTRequest ioTRequest = new IoTRequestBuilder()
                .setAuthType("iotAuth")
                .setPath("/homelink/member/remove")
                .setApiVersion("1.0.0")
                .addParam("houseId", houseId)
                .addParam("identityIdList", identityIdList)
                .build();
        new IoTAPIClientFactory().getClient().send(ioTRequest, callback);
    }

    /**
     * 修改房屋成员信息
     *
     * @param userId
     * @param houseId
     * @param map
     * @param callback
     */
    public void requestUpdateHouseMember(String userId,
                                         String houseId,
                                         HashMap<String, Object> map,
                                         IoTCallback callback) {
        // The caller's map is set first and the houseId and memberIdentityId from the arguments
        // are then added to the request, so the member being changed is always named by this
        // method's arguments.
        IoTRequest ioTRequest = new IoTRequestBuilder()
                .setAuthType("iotAuth")
                .setPath("/homelink/member/update")
                .setApiVersion("1.0.3")
                .setParams(map)
                .addParam("houseId", houseId)
                .addParam("memberIdentityId", userId)
                .build();
        new IoTAPIClientFactory().getClient().send(ioTRequest, callback);
    }
    /**
     * ********************************对智能中心的操作********************************
     */

    /**
     * 获取房屋所有场景
     *
     * @param groupId groupId
     */
    public void requestHouseScene(String groupId, IoTCallback callback) {
        // Only page 1 is asked for, with a page size of 1000, so one reply is meant to hold every
        // scene; any scenes past the first 1000 would not be returned.
        IoTRequest ioTRequest = new IoTRequestBuilder()
                .setAuthType("iotAuth")
                .setPath("/scene/list/get")
                .setApiVersion("1.0.3")
                .addParam("groupId", groupId)
                .addParam("pageNo", 1)
                .addParam("pageSize", 1000)
                .build();
        new IoTAPIClientFactory().getClient().send(ioTRequest, callback);
    }

    /**
     * 查询房屋成员的场景绑定列表
     *
     * @param groupId          房屋id
     * @param targetIdentityId 目标成员id
     */
    public void requestHouseSceneMemberBind(String groupId,
                                            String targetIdentityId,
                                            IoTCallback callback) {
        // The only request in this class that sets the HTTPS scheme explicitly; it also fetches a
        // single page of up to 1000 bindings for the target member.
        IoTRequest ioTRequest = new IoTRequestBuilder()
                .setAuthType("iotAuth")
                .setScheme(Scheme.HTTPS)
                .setPath("/scene/member/binding/list")
                .setApiVersion("1.0.2")
                .addParam("groupId", groupId)
                .addParam("targetIdentityId", targetIdentityId)
                .addParam("pageNo", 1)
                .addParam("pageSize", 1000)
                .build();
        new IoTAPIClientFactory().getClient().send(ioTRequest, callback);
    }

    /**
     * (房屋成员）导出房屋（转让房屋）
     *
     * @param houseId  房屋id
     * @param callback 请求回调
     */
    public void requestTransferHouse(String houseId, IoTCallback callback) {
        // The list arguments are null because the HOUSE_TRANSFER branch below adds only houseIds.
        requestQrcode(houseId, null, null, null, "HOUSE_TRANSFER", callback);
    }

    /**
     * (房屋成员) 生成新用户邀请加入当前房屋的二维码
     *
     * @param houseId  房屋id
     * @param roomIds  房间id列表
     * @param callback 请求回调
     */
    public void requestNewMember(String houseId, List<String> roomIds, List<String> deviceIds
            , List<String> sceneIds
            , IoTCallback callback) {
        // Passes all three id lists through; the MEMBER_ADD branch sends them as given, even when
        // null.
        requestQrcode(houseId, roomIds, deviceIds, sceneIds, "MEMBER_ADD", callback);
    }

    /**
     * 生成二维码
     *
     * @param houseId  房屋id
     * @param roomIds  房间id集合
     * @param bizType  二维码类型
     * @param callback 请求回调
     */
    public void requestQrcode(String houseId,
                              List<String> roomIds,
                              List<String> deviceIds,
                              List<String> sceneIds,
                              String bizType,
                              IoTCallback callback) {
        // bizType is added before the switch, so it is sent for every type.
        IoTRequestBuilder builder = new IoTRequestBuilder().setAuthType("iotAuth")
                .setPath("/homelink/share/generate/qrcode")
                .setApiVersion("1.0.3")
                .addParam("bizType", bizType);
        // Switching on a String throws NullPointerException when bizType is null.
        switch (bizType) {
            case "MEMBER_ADD":
                // The single houseId is wrapped in a one-element list, because the endpoint takes
                // "houseIds"; for example, "h1" becomes ["h1"].
                builder.addParam("houseIds", Arrays.asList(houseId))
                        .addParam("roomIds", roomIds)
                        .addParam("deviceIds", deviceIds)
                        .addParam("sceneIds", sceneIds);
                break;
            // A transfer sends only the house, with no room, device or scene ids.
            case "HOUSE_TRANSFER":
                builder.addParam("houseIds", Arrays.asList(houseId));
                break;
        }
        // Any other bizType matches no case, so its request carries only bizType.
        IoTRequest ioTRequest = builder.build();
        new IoTAPIClientFactory().getClient().send(ioTRequest, callback);
    }

    /**
     * ********************************与报警相关的接口********************************
     */

    /**
     * 按消息类型查询未读消息数量
     *
     * @param type     消息类型(1;2)
     * @param callback
     */
    public void requestMessageCount(String type, IoTCallback callback) {
        // Builds {"requestDTO": {"isRead": 0, "type": type}}; for type "1" the nested map is
        // {isRead=0, type=1}, which asks for the count of unread messages of that type.
        Map<String, Object> map = new HashMap<>();
        map.put("isRead", 0);
        map.put("type", type);
        Map<String, Object> map1 = new HashMap<>();
        map1.put("requestDTO", map);
        IoTRequest ioTRequest = new IoTRequestBuilder()
                .setAuthType("iotAuth")
                .setPath("/message/center/record/messagetype/count")
                .setApiVersion("1.0.1")
                .setParams(map1)
                .build();
        new IoTAPIClientFactory().getClient().send(ioTRequest, callback);
    }


    /**
     * 通过type查询消息中心报警消息
     *
     * @param map      1(烟感/气感/报警类设备消息):
     *                 2(场景联动消息) :
     * @param callback
     */
    public void requestMessage(Map<String, Object> map, IoTCallback callback) {
        // The caller's map is stored by reference under "requestDTO", so its keys, such as the
        // type, are exactly what the server receives.
        Map<String, Object> map1 = new HashMap<>();
        map1.put("requestDTO", map);
        IoTRequest ioTRequest = new IoTRequestBuilder()
                .setAuthType("iotAuth")
                .setPath("/message/center/record/query")
                .setApiVersion("1.0.5")
                .setParams(map1)
                .build();
        new IoTAPIClientFactory().getClient().send(ioTRequest, callback);
    }

    /**
     * 设置已读
     *
     * @param type        消息类型 (1;2)
     * @param messageType 具体类型
     * @param callback    设置已读回调
     */
    public void setMessageReaded(String type, String messageType, IoTCallback callback) {
        // Sets isRead to 1, the opposite of the 0 used by the unread count, for messages that
        // match type and messageType; minId is always sent as 0.
        Map<String, Object> map = new HashMap<>();
        map.put("type", type);
        map.put("minId", 0);
        map.put("messageType", messageType);
        map.put("isRead", 1);
        Map<String, Object> map1 = new HashMap<>();
        map1.put("requestDTO", map);
        IoTRequest ioTRequest = new IoTRequestBuilder()
                .setAuthType("iotAuth")
                .setPath("/message/center/record/modify")
                .setApiVersion("1.0.1")
                .setParams(map1)
                .build();
        new IoTAPIClientFactory().getClient().send(ioTRequest, callback);
    }


    /**
     * 删除报警消息
     *
     * @param type        消息类型 (1;2)
     * @param messageType 具体消息类型
     * @param callback    请求回调
     */
    public void clearMessage(String type, String messageType, IoTCallback callback) {
        // Same nested shape as setMessageReaded, but without isRead; messages are selected by
        // type, messageType and minId 0.
        Map<String, Object> map2 = new HashMap<>();
        map2.put("type", type);
        map2.put("minId", 0);
        map2.put("messageType", messageType);
        Map<String, Object> map1 = new HashMap<>();
        map1.put("requestDTO", map2);
        IoTRequest ioTRequest = new IoTRequestBuilder()
                .setAuthType("iotAuth")
                .setPath("/message/center/record/delete")
                .setApiVersion("1.0.1")
                .setParams(map1)
                .build();
        new IoTAPIClientFactory().getClient().send(ioTRequest, callback);
    }

    /**
     * 公共操作
     */


    /**
     * 固件升级信息获取
     *
     * @param groupId
     * @param callback
     */
    public void requestGetFirmware(String groupId, IoTCallback callback) {
        // Lists the upgrade information for the devices in the given group.
        IoTRequest ioTRequest = new IoTRequestBuilder()
                .setAuthType("iotAuth")
                .setPath("/thing/ota/listByUser")
                .setApiVersion("1.0.2")
                .addParam("groupId", groupId)
                .build();
        new IoTAPIClientFactory().getClient().send(ioTRequest, callback);
    }

    /**
     * 获取固件版本详情
     *
     * @param iotId
     * @param callback
     */
    public void requestFirmwareItem(String iotId, IoTCallback callback) {
        // Looks up version details for one device, identified by iotId.
        IoTRequest ioTRequest = new IoTRequestBuilder()
                .setAuthType("iotAuth")
                .setPath("/thing/ota/info/queryByUser")
                .setApiVersion("1.0.2")
                .addParam("iotId", iotId)
                .build();
        new IoTAPIClientFactory().getClient().send(ioTRequest, callback);
    }

    /**
     * 获取固件升级进度
     *
     * @param iotId
     * @param groupId
     * @param version
     * @param callback
     */
    public void requestFirmwareUpdate(String iotId, String groupId, String version, IoTCallback callback) {
        // A progress query names the device, the target version and its group together.
        IoTRequest ioTRequest = new IoTRequestBuilder()
                .setAuthType("iotAuth")
                .setPath("/thing/ota/progress/getByUser")
                .setApiVersion("1.0.2")
                .addParam("iotId", iotId)
                .addParam("version", version)
                .addParam("groupId", groupId)
                .build();
        new IoTAPIClientFactory().getClient().send(ioTRequest, callback);
    }


    /**
     * 解绑设备
     *
     * @param iotId
     * @param callback
     */
    public void requestUnbindDevice(String iotId, IoTCallback callback) {
        // Sends only the device's iotId to the unbind endpoint.
        IoTRequest ioTRequest = new IoTRequestBuilder()
                .setAuthType("iotAuth")
                .setPath("/homelink/device/unbind")
                .setApiVersion("1.0.2")
                .addParam("iotId", iotId)
                .build();
        new IoTAPIClientFactory().getClient().send(ioTRequest, callback);
    }


}
