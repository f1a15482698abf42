/*
 * Supplies an OkHttp logging interceptor set to BODY level, which logs the headers and full bodies
 * of every call made through a client it is added to.
 */
package com.belsalin.community.utils;

import okhttp3.Interceptor;
import okhttp3.logging.HttpLoggingInterceptor;

public class CommonUtils {

	/** Logs each request and response of the community-centre calls. */
	public static Interceptor getInterceptor() {
		HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor();
		interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
		return interceptor;
	}
}
