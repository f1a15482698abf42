package com.peldelia.dao;

import com.peldelia.network.ResponseListener;

/**
 * Every call answers through a ResponseListener. None returns a value or throws.
 */
public interface IJBDao {

    /**
     * This is the only call here with no token parameter.
     */
    void jb_app_gettoken(String ip, String key, String timestamp, String user, String systemKey, ResponseListener responseListener);
    /**
     *
     * @param ip
     * @param key
     * @param timestamp     时间戳
     * @param user          用户名
     * @param token         令牌
     */
    void jbgwapp_bind(String ip, String key, String timestamp, String user, String token, String gw_id, String gw_key, String gw_name, ResponseListener responseListener);

    /**
     * 平台资源管理（系容管理获取）
     *
     * @param ip
     * @param timestamp     时间戳
     * @param user          用户名
     * @param token         令牌
     */
    void jb_app_residlist(String ip, String timestamp, String user, String token, ResponseListener responseListener);

    /**
     * Takes no user, unlike jb_app_residlist.
     */
    void jb_gw_list(String ip, String timestamp, String token, ResponseListener responseListener);
}
