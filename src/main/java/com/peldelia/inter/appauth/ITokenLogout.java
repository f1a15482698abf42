/*
 * One method through which implementers receive token logout data as a JSONObject.
 */
package com.peldelia.inter.appauth;

import org.json.JSONObject;

public interface ITokenLogout {
	void parserTokenLogoutData(JSONObject tokenlogoutResult);
}
