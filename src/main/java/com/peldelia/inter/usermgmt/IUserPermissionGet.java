/*
 * One method through which implementers receive user permission data as a JSONObject.
 */
package com.peldelia.inter.usermgmt;

import org.json.JSONObject;

public interface IUserPermissionGet {
	void parserUserPermissionData(JSONObject data);
}
