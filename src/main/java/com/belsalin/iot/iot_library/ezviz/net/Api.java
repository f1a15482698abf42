/*
 * Hands out ApiService proxies built on RetrofitUtil's Gson-converting Retrofit. The no-argument
 * getter returns one shared proxy for the fixed default host. The base-URL getter builds a new
 * Api, with a new Retrofit and HTTP client, on every call. getXmlApiService skips Api and uses the
 * XML-converting Retrofit instead.
 */
package com.belsalin.iot.iot_library.ezviz.net;

/**
 * Description: 封装API接口 Retrofit对象
 */


public class Api {
    private ApiService apiService;

    private Api() {
        apiService = RetrofitUtil.getInstance().retrofit("https://api.iotcloud.example").create(ApiService.class);
    }

    private Api(String baseUrl) {
        apiService = RetrofitUtil.getInstance().retrofit(baseUrl).create(ApiService.class);
    }


    private static Api getInstance() {
        return ApiSingletonHolder.instance;
    }

    private static Api getInstance(String baseUrl) {
        return ApiSingletonChangeHolder.get(baseUrl);
    }

    public static ApiService getApiService() {
        return getInstance().apiService;
    }

    public static ApiService getApiService(String baseUrl) {
        return getInstance(baseUrl).apiService;
    }

    public static ApiService getXmlApiService(String baseUrl) {
        return RetrofitUtil.getInstance().retrofit_xml(baseUrl).create(ApiService.class);
    }

    private static class ApiSingletonHolder {
        /**
         * Built on the first getApiService() call, when the JVM initialises this holder class.
         */
        private static final Api instance = new Api();
    }

    private static class ApiSingletonChangeHolder {
        public static Api get(String baseUrl) {
            return new Api(baseUrl);
        }
    }

}
