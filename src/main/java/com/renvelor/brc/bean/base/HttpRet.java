package com.renvelor.brc.bean.base;

import com.google.gson.annotations.SerializedName;

/**
 * 接口返回的基类
 * @param <T>
 */
public class HttpRet<T> {

    // 状态码
    @SerializedName("stateCode")
    public String stateCode;

    // 描述
    @SerializedName("description")
    public String description;

    // 数据
    @SerializedName("data")
    public T data;
}
