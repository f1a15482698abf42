/*
 * Wraps a gateway answer; with Gson, T must be supplied through a TypeToken, because erasure hides
 * it at run time.
 */
package com.renvelor.brc.bean.base;

/**
 * Gateway answer: status ("0" is success), msg and data, parsed with Gson.
 * @param <T> type of data
 */
public class HttpRet2<T> {
    public String status;
    public String msg;
    public T data;
}
