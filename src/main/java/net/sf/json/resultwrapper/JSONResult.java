/*
 * Holds a response as an integer status code plus an arbitrary data object, with plain getters and
 * setters for both. A new instance starts as SUCCESS with null data, so a caller only needs to set
 * the status when it reports one of the other codes.
 */
package net.sf.json.resultwrapper;

import java.io.Serializable;

import net.sf.json.JSONObject;

/**
 * 返回类，自带status和data两个字段
 */
public class JSONResult implements Serializable {
    private static final long serialVersionUID = 7786513957559292853L;

    /****************状态码区域*********************/
    /**
     * 操作成功
     */
    public static final int SUCCESS = 1;
    /**
     * 当前的对象不存在。
     */
    public static final int CURRENT_OBJECT_NOTEXIST = 2;
    /**
     * 用户不存在
     */
    public static final int USER_NOTEXIST = -1;
    /**
     * 用户没有登录
     */
    public static final int USER_NOTLOGIN = -2;
    /**
     * 调用方参数错误
     */
    public static final int PARAM_ERROR = -3;
    /**
     * 操作对象的权限不足。例如更新一个产品，但是当前用户没有这个产品的管理权限。
     */
    public static final int AUTHORITY_ERROR = -4;
    /**
     * 其他操作失败
     */
    public static final int OPERATION_FAILED = -5;
    /**
     * 服务器内部错误
     */
    public static final int SERVER_INTERNAL_ERROR = -500;

    /***************私有内部数据区域******************/
    private int status = SUCCESS;
    /**
     * Together with status, this is all of the object's state. No check ties the payload to the
     * status code, and data stays null until setData is called.
     */
    private Object data = null;

    public Object getData() {
        return data;
    }

    public int getStatus() {
        return status;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public JSONObject toJSONObject(){
        return null;
    }
    public JSONObject toJSONObject(boolean withJsonExcludeFilter){
        return null;
    }
}
