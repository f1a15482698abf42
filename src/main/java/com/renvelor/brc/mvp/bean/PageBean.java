/*
 * Gson maps four paging counters into ints; any field absent from the JSON stays 0, for example
 * totalPages.
 */
package com.renvelor.brc.mvp.bean;

import com.google.gson.annotations.SerializedName;

public class PageBean {
    /**
     * page : 1
     * pageSize : 10
     * totalPages : 1
     * totalElements : 5
     */

    @SerializedName("page")
    public int page;
    @SerializedName("pageSize")
    public int pageSize;
    @SerializedName("totalPages")
    public int totalPages;
    @SerializedName("totalElements")
    public int totalElements;
}
