/*
 * Gson maps a paged response: "page" into PageBean and "data" into a List of T.
 */
package com.renvelor.brc.mvp.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ListResultBean<T> {
    @SerializedName("page")
    public PageBean pageBean;
    @SerializedName("data")
    public List<T> list;

}
