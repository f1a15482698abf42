/*
 * Gson fills status and msg from the response. isStatusNormal is true only for 0, and
 * isTokenInvalid for 5 or 6. A response without "status" leaves the int at 0 and so counts as
 * normal.
 */
package com.renvelor.brc.mvp.bean;

import com.google.gson.annotations.SerializedName;

public class HttpStatus {

    /**
     * status : 0
     * msg : success
     */

    @SerializedName("status")
    public int    status;
    @SerializedName("msg")
    public String msg;  /**
     * 判断响应状态是否为成功状态
     *
     * @return 成功返回true 其余false
     */
    public boolean isStatusNormal() {
        return status == STATUS_CODE.CODE_SUCCESS;
    }

    /**
     * 判断token是否失效
     */
    public boolean isTokenInvalid() {
        return status == STATUS_CODE.CODE_BAD_TOKEN || status == STATUS_CODE.CODE_TOKEN_INVALID;
    }
    public interface STATUS_CODE {
        /**
         * 状态码定义
         */
        int CODE_SUCCESS = 0;
        int CODE_BAD_TOKEN = 5;
        int CODE_TOKEN_INVALID = 6;
    }
}
