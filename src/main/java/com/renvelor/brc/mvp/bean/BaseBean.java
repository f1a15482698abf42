/*
 * Gson maps the JSON "data" into the generic T and "desc" into a string, on top of the status and
 * msg from HttpStatus. toString prints all four.
 */
package com.renvelor.brc.mvp.bean;

import com.google.gson.annotations.SerializedName;

public class BaseBean<T> extends HttpStatus {
    @SerializedName("data")
    public T data;

    @SerializedName("desc")
    public String desc;

    @Override
    public String toString() {
        return "BaseBean{" +
                "status=" + status +
                ", msg='" + msg + '\'' +
                ", data=" + data +
                ", desc=" + desc +
                '}';
    }
}
