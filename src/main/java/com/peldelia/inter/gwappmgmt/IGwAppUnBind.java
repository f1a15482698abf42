/*
 * One method through which implementers receive gateway unbind data as a JSONObject.
 */
package com.peldelia.inter.gwappmgmt;

import org.json.JSONObject;

public interface IGwAppUnBind {
	void parserGwUnBindData(JSONObject data);
}
