/*
 * One method through which implementers receive gateway user delete data as a JSONObject.
 */
package com.peldelia.inter.gwusermgmt;

import org.json.JSONObject;

public interface IGwUserDel {
	void parserGwUserDelData(JSONObject data);
}
