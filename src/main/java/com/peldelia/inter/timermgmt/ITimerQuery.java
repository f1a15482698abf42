/*
 * One method through which implementers receive timer query data as a JSONObject.
 */
package com.peldelia.inter.timermgmt;

import org.json.JSONObject;

public interface ITimerQuery {
	void parserTimerData(JSONObject jsonObject);
}
