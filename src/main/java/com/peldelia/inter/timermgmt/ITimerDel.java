/*
 * One method through which implementers receive timer delete data as a JSONObject.
 */
package com.peldelia.inter.timermgmt;

import org.json.JSONObject;

public interface ITimerDel {
	void parserTimerDelData(JSONObject jsonObject);
}
