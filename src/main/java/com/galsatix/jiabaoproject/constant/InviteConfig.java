/*
 * Builds the JSON bodies sent to the visitor invitation service. One constructor fills the history
 * query fields and renders a history body into jsonHistory; the other fills the *_start fields
 * that getJsonString("start") uses to build an invite body. The JSON is assembled by string
 * concatenation, so each value appears as it is and a null field prints as the word null.
 */
package com.galsatix.jiabaoproject.constant;

public class InviteConfig {

    public String visitorId_history;//第一次取服务器反馈的ID ，搜寻历史，结果为0时无数据

    public  int visitorType_history;//过滤类型 0 短期 1 长期
    public  String personCode_history;//业主身份标识，为空时使用从shiro获取的值
    public  String areaCode_history;//租户标识code
    public  int status_history;//过滤状态 默认为0，0 未使用 1 已使用 2 已过期 3 已删除 99 异常
    public  int pageSize_history;//分页，每页记录数
    public  int pageIndex_history;//分页，当前页
    public  String beginTime_history ;  //开始时间
    public  String endTime_history ;//结束时间
    // 业主身份标识，为空时使用从shiro获取的值<string>
    public String personCode_start = "";
    // area_code <string>
    public String areaCode_start = "";
    // 类型 0 短期邀请 1 长期邀请 <long>
    public String visitorType_start = "";
    // businesserCode 业务模块编号 <string>
    public String businesserCode_start = "";
    // 园区编号 <string>
    public String parkCode_start = "";
    // 访客系统号 <string>
    public String visitorContent_start = "";
    // 有效期限 <string>
    public String timeDesc_start = "";
    //访客姓名
    public String visitorName_start = "";
    //手机号
    public String visitorTel_start = "";
    //车牌号
    public String carNo_start = "";
    //IC卡卡号
    public String cardNo_start = "";

    /**
     * These are the only action strings getJsonString recognises; any other text produces an empty
     * result.
     */
    private static final String START = "start";
    private static final String HISTORY = "history";
    private static final String CANCEL = "cancel";
    private static final String DELAY = "delay";

    /**
     * History query constructor; it leaves every *_start field at its empty-string default.
     */
    public InviteConfig(String visitorId_history,// 第一次取服务器反馈的ID ，搜寻历史，结果为0时无数据
                        int visitorType_history,// 过滤类型 0 短期 1 长期
                        String personCode_history,// 业主身份标识，为空时使用从shiro获取的值
                        String areaCode_history,// 租户标识code
                        int status_history,// 过滤状态 默认为0，0 未使用 1 已使用 2 已过期 3 已删除 99 异常
                        String beginTime_history,// 开始时间
                        String endTime_history,// 结束时间
                        int pageSize_history,// 分页，每页记录数
                        int pageIndex_history// 分页，当前页
        ) {
        this.visitorId_history = visitorId_history;
        this.visitorType_history = visitorType_history;
        this.personCode_history = personCode_history;
        this.areaCode_history = areaCode_history;
        this.status_history = status_history;
        this.beginTime_history = beginTime_history;
        this.endTime_history = endTime_history;
        this.pageSize_history = pageSize_history;
        this.pageIndex_history = pageIndex_history;
        // The field initializer for jsonHistory runs before this constructor body, while the
        // history fields are still null or 0, so the body has to be rebuilt here to carry the
        // passed values.
        this.jsonHistory = buildJsonHistory();
    }

    /**
     * Invitation constructor; the history fields stay null or 0, so jsonHistory keeps the body
     * built from those defaults, for example "visitorId":"null" and "pageSize":0.
     */
    public InviteConfig(String personCode, String areaCode,
                        String visitorType, String businesserCode, String parkCode,
                        String visitorContent, String timeDesc, String visitorName, String visitorTel, String carNo, String cardNo) {
        this.personCode_start = personCode;
        this.areaCode_start = areaCode;
        this.visitorType_start = visitorType;
        this.businesserCode_start = businesserCode;
        this.parkCode_start = parkCode;
        this.visitorContent_start = visitorContent;
        this.timeDesc_start = timeDesc;
        this.visitorName_start = visitorName;
        this.visitorTel_start = visitorTel;
        this.carNo_start = carNo;
        this.cardNo_start = cardNo;
    }

    // 初始化时按默认值生成，历史查询构造方法赋值后重新生成
    String jsonHistory = buildJsonHistory();

    /**
     * Numbers go in unquoted and strings in quotes: with visitorType_history 1, pageSize_history
     * 10 and visitorId_history "0", the output contains "visitorType":1, "pageSize":10 and
     * "visitorId":"0".
     */
    private String buildJsonHistory() {
        return "{\n" +
            "    \"serviceId\":\"3c.visitor.queryhistroyinvite\",\n" +
            "    \"requestType\":\"DATA\",\n" +
            "    \"attributes\":{\n" +
            "        \"visitorId\":\""+visitorId_history+"\",\n" +
            "        \"visitorType\":"+visitorType_history+",\n" +
            "        \"personCode\":\""+personCode_history+"\",\n" +
            "        \"areaCode\":\""+areaCode_history+"\",\n" +
            "        \"status\":"+status_history+",\n" +
            "        \"beginTime\":\""+beginTime_history+"\",\n" +
            "        \"endTime\":\""+endTime_history+"\",\n" +
            "        \"pageSize\":"+pageSize_history+",\n" +
            "        \"pageIndex\":"+pageIndex_history+"\n" +
            "    }\n" +
            "}";
    }


    /**
     * Maps the action to an internal code and then to a body: start gives 0, cancel 1, history 2
     * and delay 3, while unknown text leaves the code at -1.
     */
    public String getJsonString(String action){

        String jsonString = "";
        int jsonType = -1;
        // A null action makes this switch on a String throw NullPointerException.
        switch (action) {
            case START:
                jsonType = 0;
                break;
            case CANCEL:
                jsonType = 1;
                break;
            case DELAY:
                jsonType = 3;
                break;
            case HISTORY:
                jsonType = 2;
                break;
        }
        // Only code 0 has a body here, so cancel, history and delay, like unknown actions, return
        // the empty string set above.
        switch (jsonType) {
            //开始发送
            case 0:
                // The invite body wraps one dataItems entry with an empty objectId, operateType
                // READ and no subItems, which is the same shape as DataItemsValues, and it ends
                // with a newline. visitorType is sent quoted because it is held as a String.
                jsonString = "{\"serviceId\":\"3c.visitor.invite\",\"requestType\":\"DATA\",\"attributes\":{\"personCode\":\"" + personCode_start + "\"," +
                        "\"areaCode\":\"" + areaCode_start + "\",\"visitorType\":\"" + visitorType_start + "\",\"businesserCode\": \"" + businesserCode_start + "\"," +
                        "\"parkCode\": \"" + parkCode_start + "\",\"visitorContent\": \"" + visitorContent_start + "\",\"timeDesc\":\"" + timeDesc_start + "\"}," +
                        "\"dataItems\":[{\"attributes\":{\"visitorName\": \"" + visitorName_start + "\"," +
                        "\"cardNo\": \"" + cardNo_start + "\",\"visitorTel\": \"" + visitorTel_start + "\","
                        + "\"carNo\": \"" + carNo_start + "\"},\"objectId\": \"\",\"operateType\": \"READ\",\"subItems\": []}]}\n";
                break;
        }

        return jsonString;
    }
}
