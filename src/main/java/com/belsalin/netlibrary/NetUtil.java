/*
 * Sends HTTP requests through one OkHttp client and one Retrofit instance, both held in static
 * fields that the first constructor call builds and later instances reuse. Each request method
 * takes its url, headers, query map and JSON body from a request object, builds a call through the
 * IRequest Retrofit interface, and parses the reply as a JSON object. The reply's "status" field
 * picks the route: 401, 403 and 404 go to their own error-handler methods, and other non-200
 * values go to the common handler. The sync get and post block and return the parsed object, while
 * the async methods enqueue and report through callbacks run on the main looper. A constructor
 * must run before any request method, since each reads the static retrofit.
 */
package com.belsalin.netlibrary;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.CookieManager;
import java.net.CookiePolicy;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public class NetUtil {
    /**
     * Shared by every instance and built once, when the first constructor call finds it null;
     * setBaseUrl reuses it when it rebuilds retrofit.
     */
    private static volatile OkHttpClient okHttpClient;
    /**
     * Shared by all instances; once set, later constructor calls leave it alone, so only
     * setBaseUrl changes the base url after that.
     */
    private static Retrofit retrofit;
    /**
     * Seconds, applied to the connect, write and read timeouts; read only when the shared client
     * is first built.
     */
    private final int TIMEOUT = 20;
    public static final String KEY_DATA = "data";

    /**
     * Content type of every JSON body sent by post, asyncPost, asyncPut, asyncDelete and
     * thirdPost; RequestBody.create encodes the string with this utf-8 charset.
     */
    public static final MediaType TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    public final static String GET = "GET";
    public final static String POST = "POST";
    public final static String DELETE = "DELETE";
    public final static String PUT = "PUT";

    /**
     * Copies the current Retrofit with a new base url and the shared client, and stores it in the
     * static field, so every NetUtil instance uses the new url from then on; it reads the current
     * retrofit, so a constructor must have run first.
     */
    public void setBaseUrl(String url) {
        retrofit = retrofit.newBuilder().client(okHttpClient).baseUrl(url).build();
    }

    /**
     * The url matters only when retrofit is still null, so a second instance built with another
     * url keeps the first base url unless setBaseUrl is called.
     */
    public NetUtil(String url) {
        // 单例模式
        if (okHttpClient == null) {
            synchronized (NetUtil.class) {
                // Responses are cached in this platform directory up to 100 * 1024 * 1024 =
                // 104,857,600 bytes.
                File cacheDir = Environment.getDownloadCacheDirectory();
                // 100M的缓存大小
                long cacheSize = 100 * 1024 * 1024;
                // 设置网络缓存大小
                OkHttpClient.Builder builder = new OkHttpClient.Builder()
                        .connectTimeout(TIMEOUT, TimeUnit.SECONDS)
                        .writeTimeout(TIMEOUT, TimeUnit.SECONDS)
                        .readTimeout(TIMEOUT, TimeUnit.SECONDS)
                        .cache(new Cache(
                                cacheDir.getAbsoluteFile(),
                                cacheSize))
                        // -Dbrc.host=http://127.0.0.1:8080 sends every request to that server instead.
                        .addInterceptor(chain -> {
                            // The property is read on every request, so setting or clearing it
                            // takes effect without rebuilding the client.
                            String host = System.getProperty("brc.host");
                            if (host == null) {
                                return chain.proceed(chain.request());
                            }
                            // Only scheme, host and port come from the property; the path and
                            // query of the original url are kept, so a call to user/list?a=1 still
                            // asks for user/list?a=1 on the property's server. A value HttpUrl.get
                            // cannot parse makes it throw, and the request fails.
                            okhttp3.HttpUrl to = okhttp3.HttpUrl.get(host);
                            return chain.proceed(chain.request().newBuilder().url(chain.request().url().newBuilder()
                                    .scheme(to.scheme()).host(to.host()).port(to.port()).build()).build());
                        });

                // 创建接受所有Cookie的CookieManager（未设置到客户端）
                CookieManager cookieManager = new CookieManager();
                cookieManager.setCookiePolicy(CookiePolicy.ACCEPT_ALL);

                // The volatile field is assigned only after the builder is complete, so other
                // threads that read it never see a half-built client.
                okHttpClient = builder.build();

            }
        }
        // Checked on its own, separately from the client, and this is the only place the
        // constructor's url argument is used.
        if (retrofit == null) {
            // The builder below sets a callback executor that posts to a Handler on the main
            // looper, so the onResponse and onFailure code of every enqueued call runs on the main
            // thread; the blocking execute() calls in get and post do not go through it.
            synchronized (NetUtil.class) {
                // 配置Retrofit信息
                Retrofit.Builder builder = new Retrofit.Builder()
                        // 配置okhttp请求引擎
                        .client(okHttpClient)
                        // 配置baseUrl信息
                        .baseUrl(url)
                        // Callbacks on the main thread, as Retrofit gives them on a device (also off one).
                        .callbackExecutor(new android.os.Handler(android.os.Looper.getMainLooper())::post);
                // 生成Retrofit对象
                retrofit = builder.build();
            }
        }
    }

    /**
     * Blocks the calling thread until the reply arrives. It returns the parsed object for any
     * status, non-200 included, after notifying the handler. It returns null for a null request,
     * for a transport failure, or when the reply body could not be parsed.
     */
    public JSONObject get(NetRequest request) {
        if (request == null) {
            Log.e("NetError", "NetRequest can not be null!");
            return null;
        }
        JSONObject result = null;
        NetErrorHandle netErrorHandle = request.getNetErrorHandle();


        // Retrofit builds a new IRequest proxy on each call; nothing here caches it.
        IRequest iRequest = retrofit.create(IRequest.class);

        // A null header holder or query map becomes an empty map, so IRequest always receives
        // non-null maps.
        Map<String, String> header = request.getHeader() == null ? new HashMap<>() : request.getHeader().getHeaders();
        Map<String, String> query = request.getQueryMap() == null ? new HashMap<>() : request.getQueryMap();
        JSONObject body = request.getBody();
        String url = request.getUrl();
        // For GET, the body's fields are appended to the url as a query string. For example,
        // {"a":1,"b":"x"} on "user/list" gives "user/list?a=1&b=x". Keys and values are URL-encoded
        // and joined in the JSONObject's own order. The query map is sent separately, alongside.
        if (body != null) {
            String queryMap = "";
            for (Map.Entry<String, Object> map : body.entrySet()) {
                // String.valueOf turns a null value into "null" and a nested object into its JSON
                // text before encoding; for example, {"q":"a b"} adds "q=a+b&".
                queryMap += encodeQuery(map.getKey()) + "=" + encodeQuery(String.valueOf(map.getValue())) + "&";
            }
            // The trailing "&" is cut, so "a=1&b=x&" becomes "a=1&b=x"; an empty body gives an
            // empty string, and no "?" is added.
            if (queryMap.length() > 0) {
                queryMap = queryMap.substring(0, queryMap.length() - 1);
                url += "?" + queryMap;
            }
        }

        Call<ResponseBody> call = iRequest.get(url, header, query);
        try {
            // An HTTP error code does not throw here. For a non-2xx reply Retrofit's body() is
            // null, so the string() call below throws and the reply is reported through
            // onBadDataFormat.
            Response<ResponseBody> responseBodyResponse = call.execute();
            try {
                ResponseBody responseBody = responseBodyResponse.body();
                // Any exception after this assignment, such as a status value that cannot be read
                // as an integer, is caught below while result still holds the parsed object, which
                // is then returned.
                result = JSON.parseObject(responseBody.string());
                Integer status = result.getInteger("status");
                String message = result.getString("message");
                if (status != null) {
                    // A 200 reply needs no action here, because the parsed object is returned to
                    // the caller.
                    if (status == 200) {
                    } else if (status == 401) {
                        if (netErrorHandle != null) {
                            netErrorHandle.onUnauthorized(message);
                        }
                    } else if (status == 403) {
                        if (netErrorHandle != null) {
                            netErrorHandle.onForbidden(message);
                        }
                    } else if (status == 404) {
                        if (netErrorHandle != null) {
                            netErrorHandle.onNotfound(message);
                        }
                    } else {
                        if (netErrorHandle != null) {
                            netErrorHandle.commonHandler(message, status);
                        }
                    }
                } else {
                    // A reply without "status" is only logged. No handler method is called, and
                    // the parsed object is still returned.
                    Log.e("NetError", "there has no key named status!");
                }
            } catch (Exception e) {
                if (netErrorHandle != null) {
                    netErrorHandle.onBadDataFormat(e.getMessage());
                }
            }
        } catch (IOException e) {
            // Every IOException from execute is reported through onRequestTimeout, not only
            // timeouts, and result stays null.
            e.printStackTrace();
            if (netErrorHandle != null) {
                netErrorHandle.onRequestTimeout(e.getMessage());
            }
        }
        return result;
    }

    /**
     * Routes replies the same way as get, but sends the body as JSON instead of a query string.
     */
    public JSONObject post(NetRequest request) {
        if (request == null) {
            Log.e("NetError", "NetRequest can not be null!");
            return null;
        }
        JSONObject result = null;
        NetErrorHandle netErrorHandle = request.getNetErrorHandle();

        IRequest iRequest = retrofit.create(IRequest.class);
        Map<String, String> header = request.getHeader() == null ? new HashMap<>() : request.getHeader().getHeaders();
        JSONObject body = request.getBody();
        String url = request.getUrl();
        // A null body is sent as "{}", so the request always carries a JSON body.
        if (body == null) {
            body = new JSONObject();
        }
        Map<String, String> query = request.getQueryMap() == null ? new HashMap<>() : request.getQueryMap();
        Call<ResponseBody> call = iRequest.post(url, header, RequestBody.create(TYPE_JSON, body.toJSONString()), query);
        try {
            Response<ResponseBody> responseBodyResponse = call.execute();
            try {
                ResponseBody responseBody = responseBodyResponse.body();
                result = JSON.parseObject(responseBody.string());
                Integer status = result.getInteger("status");
                String message = result.getString("message");
                if (status != null) {
                    if (status == 200) {
                    } else if (status == 401) {
                        if (netErrorHandle != null) {
                            netErrorHandle.onUnauthorized(message);
                        }
                    } else if (status == 403) {
                        if (netErrorHandle != null) {
                            netErrorHandle.onForbidden(message);
                        }
                    } else if (status == 404) {
                        if (netErrorHandle != null) {
                            netErrorHandle.onNotfound(message);
                        }
                    } else {
                        if (netErrorHandle != null) {
                            netErrorHandle.commonHandler(message, status);
                        }
                    }
                } else {
                    Log.e("NetError", "there has no key named status!");
                }
            } catch (Exception e) {
                if (netErrorHandle != null) {
                    netErrorHandle.onBadDataFormat(e.getMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (netErrorHandle != null) {
                netErrorHandle.onRequestTimeout(e.getMessage());
            }
        }
        return result;
    }

    /**
     * Returns as soon as the call is enqueued. A null request or a null callback is logged and no
     * request is made. Only a 200 status reaches callback.onSuccess; for 401, 403, 404 and other
     * statuses only the error handler hears, and the callback gets neither method.
     */
    public void asyncGet(NetAsynRequest request) {
        if (request == null) {
            Log.e("NetError", "NetRequest can not be null!");
            return;
        }
        NetCallback callback = request.getNetCallback();
        if (callback == null) {
            Log.e("NetError", "NetCallback can not be null!");
            return;
        }
        NetErrorHandle netErrorHandle = request.getNetErrorHandle();

        IRequest iRequest = retrofit.create(IRequest.class);

        Map<String, String> header = request.getHeader() == null ? new HashMap<>() : request.getHeader().getHeaders();
        Map<String, String> query = request.getQueryMap() == null ? new HashMap<>() : request.getQueryMap();
        JSONObject body = request.getBody();
        String url = request.getUrl();
        // Body fields become an encoded query string, the same way as in get.
        if (body != null) {
            String queryMap = "";
            for (Map.Entry<String, Object> map : body.entrySet()) {
                queryMap += encodeQuery(map.getKey()) + "=" + encodeQuery(String.valueOf(map.getValue())) + "&";
            }
            if (queryMap.length() > 0) {
                queryMap = queryMap.substring(0, queryMap.length() - 1);
                url += "?" + queryMap;
            }
        }

        Call<ResponseBody> call = iRequest.get(url, header, query);
        // The call runs on OkHttp's dispatcher threads, and the two methods below are delivered
        // through the main-looper executor set in the constructor.
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // A non-2xx HTTP reply has a null body() here, so it ends in the catch below
                    // and is reported through onBadDataFormat.
                    JSONObject res = JSON.parseObject(response.body().string());
                    Integer status = res.getInteger("status");
                    String message = res.getString("message");
                    if (status != null) {
                        if (status == 200) {
                            // An exception thrown by onSuccess itself is caught below and reported
                            // to the handler as a bad data format.
                            callback.onSuccess(res);
                        } else if (status == 401) {
                            if (netErrorHandle != null) {
                                netErrorHandle.onUnauthorized(message);
                            }
                        } else if (status == 403) {
                            if (netErrorHandle != null) {
                                netErrorHandle.onForbidden(message);
                            }
                        } else if (status == 404) {
                            if (netErrorHandle != null) {
                                netErrorHandle.onNotfound(message);
                            }
                        } else {
                            if (netErrorHandle != null) {
                                netErrorHandle.commonHandler(message, status);
                            }
                        }
                    } else {
                        Log.e("NetError", "there has no key named status!");
                    }
                } catch (Exception e) {
                    // The inner try keeps an exception thrown by the handler from escaping
                    // onResponse.
                    try {
                        e.printStackTrace();
                        if (netErrorHandle != null) {
                            netErrorHandle.onBadDataFormat(e.getMessage());
                        }
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Called for transport failures and cancellation; the callback hears first, then
                // the handler. Throwable.getMessage may be null.
                callback.onFailure(t);
                if (netErrorHandle != null) {
                    netErrorHandle.onRequestTimeout(t.getMessage());
                }
            }
        });

    }

    /**
     * Works like asyncGet, but the body goes out as JSON through IRequest.post and a null body is
     * sent as "{}".
     */
    public void asyncPost(NetAsynRequest request) {
        if (request == null) {
            Log.e("NetError", "NetRequest can not be null!");
            return;
        }
        NetCallback callback = request.getNetCallback();
        if (callback == null) {
            Log.e("NetError", "NetCallback can not be null!");
            return;
        }
        NetErrorHandle netErrorHandle = request.getNetErrorHandle();

        IRequest iRequest = retrofit.create(IRequest.class);
        Map<String, String> header = request.getHeader() == null ? new HashMap<>() : request.getHeader().getHeaders();
        Map<String, String> query = request.getQueryMap() == null ? new HashMap<>() : request.getQueryMap();
        JSONObject body = request.getBody();
        String url = request.getUrl();
        if (body == null) {
            body = new JSONObject();
        }
        // Headers and the query map travel alongside the JSON body, as in the synchronous post.
        Call<ResponseBody> call = iRequest.post(url, header, RequestBody.create(TYPE_JSON, body.toJSONString()), query);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject res = JSON.parseObject(response.body().string());
                    Integer status = res.getInteger("status");
                    String message = res.getString("message");
                    if (status != null) {
                        if (status == 200) {
                            callback.onSuccess(res);
                        } else if (status == 401) {
                            if (netErrorHandle != null) {
                                netErrorHandle.onUnauthorized(message);
                            }
                        } else if (status == 403) {
                            if (netErrorHandle != null) {
                                netErrorHandle.onForbidden(message);
                            }
                        } else if (status == 404) {
                            if (netErrorHandle != null) {
                                netErrorHandle.onNotfound(message);
                            }
                        } else {
                            if (netErrorHandle != null) {
                                netErrorHandle.commonHandler(message, status);
                            }
                        }
                    } else {
                        Log.e("NetError", "there has no key named status!");
                    }
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                        if (netErrorHandle != null) {
                            netErrorHandle.onBadDataFormat(e.getMessage());
                        }
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onFailure(t);
                if (netErrorHandle != null) {
                    netErrorHandle.onRequestTimeout(t.getMessage());
                }
            }
        });
    }

    /**
     * Same flow as asyncPost, sent through IRequest.put.
     */
    public void asyncPut(NetAsynRequest request) {
        if (request == null) {
            Log.e("NetError", "NetRequest can not be null!");
            return;
        }
        NetCallback callback = request.getNetCallback();
        if (callback == null) {
            Log.e("NetError", "NetCallback can not be null!");
            return;
        }
        NetErrorHandle netErrorHandle = request.getNetErrorHandle();

        IRequest iRequest = retrofit.create(IRequest.class);
        Map<String, String> header = request.getHeader() == null ? new HashMap<>() : request.getHeader().getHeaders();
        Map<String, String> query = request.getQueryMap() == null ? new HashMap<>() : request.getQueryMap();
        JSONObject body = request.getBody();
        String url = request.getUrl();
        if (body == null) {
            body = new JSONObject();
        }
        // A null body was replaced by an empty object above, so a PUT with no fields still sends
        // "{}".
        Call<ResponseBody> call = iRequest.put(url, header, RequestBody.create(TYPE_JSON, body.toJSONString()), query);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject res = JSON.parseObject(response.body().string());
                    Integer status = res.getInteger("status");
                    String message = res.getString("message");
                    if (status != null) {
                        if (status == 200) {
                            callback.onSuccess(res);
                        } else if (status == 401) {
                            if (netErrorHandle != null) {
                                netErrorHandle.onUnauthorized(message);
                            }
                        } else if (status == 403) {
                            if (netErrorHandle != null) {
                                netErrorHandle.onForbidden(message);
                            }
                        } else if (status == 404) {
                            if (netErrorHandle != null) {
                                netErrorHandle.onNotfound(message);
                            }
                        } else {
                            if (netErrorHandle != null) {
                                netErrorHandle.commonHandler(message, status);
                            }
                        }
                    } else {
                        Log.e("NetError", "there has no key named status!");
                    }
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                        if (netErrorHandle != null) {
                            netErrorHandle.onBadDataFormat(e.getMessage());
                        }
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onFailure(t);
                if (netErrorHandle != null) {
                    netErrorHandle.onRequestTimeout(t.getMessage());
                }
            }
        });
    }

    /**
     * Same flow as asyncPost, sent through IRequest.delete with the JSON body attached to the
     * DELETE request.
     */
    public void asyncDelete(NetAsynRequest request) {
        if (request == null) {
            Log.e("NetError", "NetRequest can not be null!");
            return;
        }
        NetCallback callback = request.getNetCallback();
        if (callback == null) {
            Log.e("NetError", "NetCallback can not be null!");
            return;
        }
        NetErrorHandle netErrorHandle = request.getNetErrorHandle();

        IRequest iRequest = retrofit.create(IRequest.class);
        Map<String, String> header = request.getHeader() == null ? new HashMap<>() : request.getHeader().getHeaders();
        Map<String, String> query = request.getQueryMap() == null ? new HashMap<>() : request.getQueryMap();
        JSONObject body = request.getBody();
        String url = request.getUrl();
        if (body == null) {
            body = new JSONObject();
        }
        // Even a DELETE with no fields carries a "{}" body.
        Call<ResponseBody> call = iRequest.delete(url, header, RequestBody.create(TYPE_JSON, body.toJSONString()), query);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject res = JSON.parseObject(response.body().string());
                    Integer status = res.getInteger("status");
                    String message = res.getString("message");
                    if (status != null) {
                        if (status == 200) {
                            callback.onSuccess(res);
                        } else if (status == 401) {
                            if (netErrorHandle != null) {
                                netErrorHandle.onUnauthorized(message);
                            }
                        } else if (status == 403) {
                            if (netErrorHandle != null) {
                                netErrorHandle.onForbidden(message);
                            }
                        } else if (status == 404) {
                            if (netErrorHandle != null) {
                                netErrorHandle.onNotfound(message);
                            }
                        } else {
                            if (netErrorHandle != null) {
                                netErrorHandle.commonHandler(message, status);
                            }
                        }
                    } else {
                        Log.e("NetError", "there has no key named status!");
                    }
                } catch (Exception e) {
                    try {
                        e.printStackTrace();
                        if (netErrorHandle != null) {
                            netErrorHandle.onBadDataFormat(e.getMessage());
                        }
                    } catch (Exception ee) {
                        ee.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onFailure(t);
                if (netErrorHandle != null) {
                    netErrorHandle.onRequestTimeout(t.getMessage());
                }
            }
        });
    }

    /**
     * Sends one file as multipart form field "file", named by file.getName(). There is no null
     * check and no error handler. Any reply that has a status goes to onSuccess, and a reply with
     * no status, with a null body, or that fails to parse reaches no callback.
     */
    public void uploadFile(String url, File file, NetCallback callback) {

        IRequest iRequest = retrofit.create(IRequest.class);

        // The part is always labelled image/jpeg, whatever the file holds. The file is read only
        // when the request body is written, so a missing or unreadable file surfaces through
        // onFailure.
        RequestBody requestBody = RequestBody.create(MediaType.parse("image/jpeg"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        Call<ResponseBody> call = iRequest.upload(url, part);
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    ResponseBody body = response.body();
                    // A null body, as Retrofit gives for a non-2xx reply, ends the call without
                    // telling the callback.
                    if (body == null) {
                        return;
                    }
                    JSONObject res = JSON.parseObject(response.body().string());
                    Integer status = res.getInteger("status");
                    res.getString("message");
                    // Only the presence of status is checked, so a status of 200 and a status of
                    // 500 both reach onSuccess.
                    if (status != null) {
                        callback.onSuccess(res);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Transport failures go only to the callback, since this method has no error
                // handler.
                callback.onFailure(t);
            }
        });
    }
    /**
     * A null or empty url logs and returns without any callback. Params are copied into a JSON
     * body, and null params give "{}". Empty header and query maps are passed.
     */
    public void thirdPost(String url, Map<String, Object> params, NetCallback callback) {
        if (TextUtils.isEmpty(url)) {
            Log.e("error", "net url is empty!");
            return;
        }
        // Unlike the request-object methods, this one takes no headers, no query map and no error
        // handler.
        IRequest iRequest = retrofit.create(IRequest.class);
        JSONObject paramsJson = new JSONObject();
        if (params != null) {
            for(Map.Entry<String, Object> entry: params.entrySet()) {
                paramsJson.put(entry.getKey(), entry.getValue());
            }
        }
        // Empty header and query maps are passed to fit IRequest.post's signature.
        Call<ResponseBody> call = iRequest.post(url, new HashMap<>(), RequestBody.create(TYPE_JSON, paramsJson.toJSONString()), new HashMap<>());
        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    JSONObject res = JSON.parseObject(response.body().string());
                    // The parsed reply goes to onSuccess with no status check. A parse failure, or
                    // an exception from onSuccess, is only printed, and the callback gets no call.
                    callback.onSuccess(res);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                callback.onFailure(t);
            }
        });
    }

    /**
     * Form-encodes one key or value as UTF-8: a space becomes "+", "&" becomes "%26" and "="
     * becomes "%3D", so a value that contains "&" cannot split into two fields. UTF-8 is a charset
     * every Java platform must support, so the catch exists only because the exception is checked.
     */
    private static String encodeQuery(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
