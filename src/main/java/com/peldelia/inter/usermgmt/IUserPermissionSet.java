/*
 * One method through which implementers receive permission set data as a JSONObject.
 */
package com.peldelia.inter.usermgmt;

import org.json.JSONObject;

public interface IUserPermissionSet {
	void parserUserPermissionSetData(JSONObject data);
}
