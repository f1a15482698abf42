/*
 * One method through which implementers receive ForeLogout data as a JSONObject.
 */
package com.peldelia.inter.usermgmt;

import org.json.JSONObject;

public interface IForeLogout {
	void parserForeLogoutData(JSONObject data);
}
