/*
 * Collects OkHttp's line-by-line log output in one buffer and writes it to logcat as a single
 * debug entry at the end-of-response line. Credentials are masked and JSON bodies pretty-printed
 * before each line is added. The buffer is cleared only at a line that starts a POST request.
 */
package com.belsalin.iot.iot_library.ezviz.net;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;


public class HttpLogger implements HttpLoggingInterceptor.Logger {
    private static String TAG = "HttpLogger";
    private StringBuilder mMessage = new StringBuilder();

    @Override
    public void log(String message) {
        // 不在日志中输出凭证
        if (message.startsWith("Authorization:") || message.startsWith("EZO-AccessToken:")) {
            message = message.substring(0, message.indexOf(':') + 1) + " ██";
        }
        // Case-insensitive, so both accessToken= and access_token= values are masked up to the
        // next & or whitespace.
        message = message.replaceAll("(?i)(access_?token=)[^&\\s]*", "$1██");
        // 请求或者响应开始
        if (message.startsWith("--> POST")) {
            mMessage.setLength(0);
        }
        // 以{}或者[]形式的说明是响应结果的json数据，需要进行格式化
        if ((message.startsWith("{") && message.endsWith("}"))
                || (message.startsWith("[") && message.endsWith("]"))) {
            message = JsonUtil.formatJson(message);
        }
        mMessage.append(message + "\n");
        // 响应结束，打印整条日志
        if (message.startsWith("<-- END HTTP")) {
            Log.d(TAG, mMessage.toString());
        }
    }
}
