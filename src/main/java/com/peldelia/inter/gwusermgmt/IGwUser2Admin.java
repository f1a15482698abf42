/*
 * One method through which implementers receive GwUser2Admin data as a JSONObject.
 */
package com.peldelia.inter.gwusermgmt;

import org.json.JSONObject;

public interface IGwUser2Admin {
	void parserGwUser2AdminData(JSONObject data);
}
