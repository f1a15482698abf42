package com.renvelor.brc;

public final class BuildConfig {
    public static final String APPLICATION_ID = "com.renvelor.brc";
    public static final String BASE_URL_GATEWAY = "http://tokengateway.example";
    public static final String BASE_URL_I = "https://i.example";
    public static final String BASE_URL_JCP = "https://jcp.example";
    public static final String BASE_URL_M = "https://m.example";
    public static final String BASE_URL_MB2C = "https://mb2c.example";
    public static final String BASE_URL_OPENAPI = "https://openapis.example";
    public static final String BASE_URL_PAY = "https://pay.example";
    public static final String BASE_URL_SMARTLIFE = "https://smartlife.example";
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = false;
    public static final String FLAVOR = "product";
    public static final int VERSION_CODE = 202212151;
    public static final String VERSION_NAME = "3.29.10";
}
