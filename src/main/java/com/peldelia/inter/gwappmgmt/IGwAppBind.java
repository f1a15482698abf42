/*
 * One method through which implementers receive gateway bind data as a JSONObject.
 */
package com.peldelia.inter.gwappmgmt;

import org.json.JSONObject;

public interface IGwAppBind {
	void parserGwBindData(JSONObject data);
}
