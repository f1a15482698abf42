/*
 * One method through which implementers receive SMS code data as a JSONObject.
 */
package com.peldelia.inter.appauth;

import org.json.JSONObject;

public interface ISmsCode {
	void parserSmsCodeData(JSONObject smsCodeResult);
}
