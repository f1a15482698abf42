/*
 * Buffers the lines of an OkHttp logging interceptor and writes them to logcat as one entry when a
 * response ends, pretty-printing any line that is a whole JSON object or array.
 */
package com.belsalin.iot.iot_library.util;

import android.util.Log;

import com.belsalin.iot.iot_library.ezviz.net.JsonUtil;

import okhttp3.logging.HttpLoggingInterceptor;

public class HttpLogger implements HttpLoggingInterceptor.Logger {

	/**
	 * 定义一个TAG
	 */
	private static String TAG = "HttpLogger";

	// 用来拼接每一次的log，不然logcat太乱了
	private StringBuilder mMessage = new StringBuilder();

	@Override
	public void log(String message) {
		// 新的POST请求开始时清空之前的log
		if (message.startsWith("--> POST")) {
			// Only the start of a POST clears the buffer.
			mMessage.setLength(0);
		}
		// 完整的json请求体格式化输出
		if ((message.startsWith("{") && message.endsWith("}")) || (message.startsWith("[") && message.endsWith("]"))) {
			message = JsonUtil.formatJson(message);
		}
		mMessage.append(message.concat("\n"));
		// 响应结束时输出拼接好的完整log
		if (message.startsWith("<-- END HTTP")) {
			Log.d(TAG, mMessage.toString());
		}
	}
}
