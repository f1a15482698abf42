/*
 * One method through which implementers receive user registration data as a JSONObject.
 */
package com.peldelia.inter.appauth;

import org.json.JSONObject;

public interface IUserReg {
	void parserUserRegData(JSONObject userReg);
}
