/*
 * One method through which implementers receive gateway user edit data as a JSONObject.
 */
package com.peldelia.inter.gwusermgmt;

import org.json.JSONObject;

public interface IGwUserEdit {
	void parserGwUserEditData(JSONObject data);
}
