/*
 * A blocking GET helper that returns the whole response body as one string and turns every error
 * into a null result.
 */
package com.ib.mob.ad.core;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpClient {

    /** The body of a GET of url as UTF-8 text, or null when the request fails. Blocks: call off the main thread. */
    public static String get(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            // Allows ten seconds to connect and ten seconds for each wait on data.
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // Any status other than 200 yields null without reading the body.
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies the body 4 KB at a time until the stream ends.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        } finally {
            // Runs on every path, including the null returns.
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
