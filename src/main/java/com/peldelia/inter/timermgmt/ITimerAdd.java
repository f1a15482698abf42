/*
 * One method through which implementers receive timer add data as a JSONObject.
 */
package com.peldelia.inter.timermgmt;

import org.json.JSONObject;

public interface ITimerAdd {
	void parserTimerAddData(JSONObject jsonObject);
}
