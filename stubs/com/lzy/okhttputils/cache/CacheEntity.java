// Stand-in for com.lzy.okhttputils.cache.CacheEntity (okhttputils 1.x): one cached response.
package com.lzy.okhttputils.cache;

import com.lzy.okhttputils.model.HttpHeaders;

public class CacheEntity<T> {
    private int id;
    private String key;
    private HttpHeaders responseHeaders;
    private T data;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getKey() { return key; }
    public void setKey(String key) { this.key = key; }
    public HttpHeaders getResponseHeaders() { return responseHeaders; }
    public void setResponseHeaders(HttpHeaders responseHeaders) { this.responseHeaders = responseHeaders; }
    public T getData() { return data; }
    public void setData(T data) { this.data = data; }
}
