/*
 * One method through which implementers receive timer edit data as a JSONObject.
 */
package com.peldelia.inter.timermgmt;

import org.json.JSONObject;

public interface ITimerEdit {
	void parserTimerEditData(JSONObject jsonObject);
}
