/*
 * Holds the house-binding endpoint URLs as string constants, each built by appending a path to
 * BASE_PATH.
 */
package com.renvelor.brc.ui.boundhouse;

/**
 * 关联房屋相关API请求接口配置
 *
 */

public class ResourceConfig {
    /**
     * The shared scheme and host that every full URL below is prefixed with.
     */
    public final static String BASE_PATH = "https://m.property.example";
    /**
     * 获取绑定房选房列表
     */
    public static final String GET_BIND_HOUSE_URL = BASE_PATH + "/mix/api/v1/house/bind/getBindHouseInfo";
    /**
     * Holds only a path segment, with no BASE_PATH in front of it, unlike the other constants in
     * this class.
     */
    public static final String SETMENT_HOUSE  = "/mix/api/v1/house";
    /**
     * 关联项目模糊搜索根据城市Id
     */
    public static final String POST_KEYWORD_CITY_URL = BASE_PATH + "/mix/api/v1/house/bind/keword";
    /**
     * 发送验证码
     */
    public static final String POST_SEND_VERIFY_URL = BASE_PATH + "/mix/api/v1/house/bind/query/vcode";
    /**
     * 项目查询
     */
    public static final String POST_HOUSE_PROJECT_URL = BASE_PATH + "/mix/api/v1/house/bind/project";

    /**
     * 关联房屋 校验第一步
     */
    public static final String GET_BIND_CHECK_URL = BASE_PATH + "/mix/api/v1/house/bind/check";
    /**
     * 身份认证 提交查询
     */
    public static final String GET_BIND_EXAMINE_URL = BASE_PATH + "/mix/api/v1/house/bind/toExamine";
    /**
     * 查询房屋审核状态
     */
    public static final String GET_BIND_APPLY_EXAMINE_URL = BASE_PATH + "/mix/api/v1/house/bind/getExamineById";

    /**
     * 获取最新工单信息（工单查询）
     */
    public static final String GET_BIND_APPLY_URL = BASE_PATH + "/mix/api/v1/house/bind/getExamine";
    /**
     * 解绑接口
     */
    public static final String UNBIND_HOUSE_URL = BASE_PATH + "/mix/api/v1/house/bind/unbind";
    /**
     * 切换房屋
     */
    public static final String CHANGE_BIND_HOUSE_URL = BASE_PATH + "/mix/api/v1/house/bind/changeBindHouse";

}
