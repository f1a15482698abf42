/*
 * Maps server status codes to fixed error messages, with UnknownError as the fallback.
 */
package com.belsalin.iot.net.exception;

/**
 * token过期 401
 * 用户名或密码错误 2017
 * <p>
 * 由接口返回的错误代码status区分，客户端根据要求做相应的处理
 */
public enum NetErrorEnum {
    UnknownError(0, "未知错误"),
    TokenExpiredError(401, "token过期，请登录"),
    UsernameOrPasswordError(2017, "用户名或密码错误");


    private final int status;
    private final String message;

    NetErrorEnum(int status, String message) {
        this.status = status;
        this.message = message;
    }

    /**
     * Linear scan over values(); any unmatched status, e.g. 500, returns UnknownError, as does 0
     * itself.
     */
    public static NetErrorEnum getEnumByStatus(int status) {
        for (NetErrorEnum nee : NetErrorEnum.values()) {
            if (nee.getStatus() == status) {
                return nee;
            }
        }
        return NetErrorEnum.UnknownError;
    }

    public String getMessage() {
        return message;
    }

    public int getStatus() {
        return status;
    }
}
