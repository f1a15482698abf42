/*
 * One method through which implementers receive gateway query data as a JSONObject.
 */
package com.peldelia.inter.gwappmgmt;

import org.json.JSONObject;

public interface IGwAppQuery {
	void parserGwQueryData(JSONObject data);
}
