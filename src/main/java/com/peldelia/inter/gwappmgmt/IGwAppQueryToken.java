/*
 * One method through which implementers receive gateway token query data as a JSONObject.
 */
package com.peldelia.inter.gwappmgmt;

import org.json.JSONObject;

public interface IGwAppQueryToken {
	void parserGwQueryToken(JSONObject data);
}
