/*
 * One method through which implementers receive gateway user add data as a JSONObject.
 */
package com.peldelia.inter.gwusermgmt;

import org.json.JSONObject;

public interface IGwUserAdd {
	void parserGwUserAddData(JSONObject data);
}
