/*
 * One method through which implementers receive gateway user list data as a JSONObject.
 */
package com.peldelia.inter.gwusermgmt;

import org.json.JSONObject;

public interface IGwUserList {
	void parserUserListData(JSONObject jsonObject);
}
