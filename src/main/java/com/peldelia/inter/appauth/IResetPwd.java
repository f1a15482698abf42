/*
 * One method through which implementers receive password-reset data as a JSONObject.
 */
package com.peldelia.inter.appauth;

import org.json.JSONObject;

public interface IResetPwd {
	void parserResetPwdData(JSONObject resetPwdResult);
}
