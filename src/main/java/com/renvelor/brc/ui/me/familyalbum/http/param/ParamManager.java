/*
 * Computes the sign header for album requests as a lowercase MD5 hex string over the sorted query
 * parameters, the body bytes, the timestamp and the app id, appended in that order.
 */
package com.renvelor.brc.ui.me.familyalbum.http.param;

import java.io.IOException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.TreeSet;

import okhttp3.HttpUrl;
import okhttp3.Request;
import okio.Buffer;

/** Request signing for the smart-life server. */
public class ParamManager {
    /**
     * Sent as the appId header and appended last to the signed text.
     */
    public static final String APP_ID = "YOUR_APP_ID";

    /**
     * MD5 (hex) of the query parameters sorted by name as name=value joined with '&', then the
     * request body, the timestamp and the app id.
     */
    public static String getSignParam(Request request, String timestamp, String appId) {
        StringBuilder sb = new StringBuilder();
        HttpUrl url = request.url();
        // TreeSet orders names by String order, so the text does not depend on their order in the
        // url; e.g. ?b=2&a=1&a=3 signs as 'a=1&a=3&b=2', and repeated values keep their url order.
        for (String name : new TreeSet<>(url.queryParameterNames())) {
            for (String value : url.queryParameterValues(name)) {
                sb.append(sb.length() == 0 ? "" : "&").append(name).append('=').append(value);
            }
        }
        try {
            if (request.body() != null) {
                Buffer buffer = new Buffer();
                // The body's bytes are appended directly after the last pair, with no separator.
                request.body().writeTo(buffer);
                sb.append(buffer.readUtf8());
            }
            sb.append(timestamp).append(appId);
            byte[] md5 = MessageDigest.getInstance("MD5").digest(sb.toString().getBytes("UTF-8"));
            // BigInteger(1, ...) keeps the digest positive, and %032x left-pads with zeros, so
            // leading zero bytes still give 32 hex digits.
            return String.format("%032x", new BigInteger(1, md5));
        } catch (IOException | java.security.NoSuchAlgorithmException e) {
            return "";
        }
    }
}
