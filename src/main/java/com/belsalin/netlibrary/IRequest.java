/*
 * Retrofit service interface with one generic method per HTTP verb, each taking a full or
 * base-relative URL at call time and returning the raw ResponseBody for the caller to parse.
 */
package com.belsalin.netlibrary;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface IRequest {
    /**
     * get请求
     *
     * @param url        请求路径
     * @param headerMap  header参数
     * @param parameters 参数
     */
    @GET
    Call<ResponseBody> get(@Url String url, @HeaderMap Map<String, String> headerMap, @QueryMap Map<String, String> parameters);

    /**
     * Query parameters are appended to the URL alongside the request body.
     */
    @POST
    Call<ResponseBody> post(@Url String url, @HeaderMap Map<String, String> headerMap, @Body RequestBody info, @QueryMap Map<String, String> parameters);

    @PUT
    Call<ResponseBody> put(@Url String url, @HeaderMap Map<String, String> headerMap, @Body RequestBody info, @QueryMap Map<String, String> parameters);

    @HTTP(hasBody = true, method = "DELETE")
    Call<ResponseBody> delete(@Url String url, @HeaderMap Map<String, String> headerMap, @Body RequestBody info, @QueryMap Map<String, String> parameters);

    /**
     * Sends one multipart part with no headers or query parameters.
     */
    @Multipart
    @POST
    Call<ResponseBody> upload(@Url String url, @Part MultipartBody.Part file);

}
