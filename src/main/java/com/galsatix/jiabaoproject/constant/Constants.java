/*
 * Holds the app download and user agreement page addresses as static fields that, lacking final,
 * can be reassigned while the app runs.
 */
package com.galsatix.jiabaoproject.constant;

public class Constants {

	public static  String APP_DOWNLOAD_URL = "http://www.parking-app.example/jsstApp/jsp/version/downloadApp.html";
	public static  String USER_PROTOCOL_URL = "http://www.parking-app.example/jsstApp/jsp/version/userProtocol.html";
}
