/*
 * One method through which implementers receive sz token login data as a JSONObject.
 */
package com.peldelia.inter.appauth;

import org.json.JSONObject;

public interface ISzTokenLogin {
	void parserSzTokenLogin(JSONObject szTokenLogin);
}
