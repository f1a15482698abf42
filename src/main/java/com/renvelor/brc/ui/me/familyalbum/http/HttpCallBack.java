/*
 * Receives the outcome of a JSON request: the parsed object on success, otherwise the raw
 * response.
 */
package com.renvelor.brc.ui.me.familyalbum.http;

import org.json.JSONObject;

import okhttp3.Response;

/** Result of a family-album request made through HttpUtilsAlbum. */
public interface HttpCallBack {
    void success(JSONObject t);

    void fail(Response response);
}
