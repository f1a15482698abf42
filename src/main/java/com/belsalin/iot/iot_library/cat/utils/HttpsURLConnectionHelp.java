/*
 * Opens an HTTPS GET that is not yet connected, with ten-second connect and read timeouts. The
 * cast throws for a non-https url, and the caller must connect, read and disconnect.
 */
package com.belsalin.iot.iot_library.cat.utils;

import java.io.IOException;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

public class HttpsURLConnectionHelp {

    /**
     * An HTTPS GET connection to the url.
     */
    public static HttpsURLConnection getHttpsConnection(String url) throws IOException {
        HttpsURLConnection conn = (HttpsURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        conn.setRequestMethod("GET");
        return conn;
    }
}
