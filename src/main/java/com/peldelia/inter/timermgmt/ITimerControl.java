/*
 * One method through which implementers receive timer control data as a JSONObject.
 */
package com.peldelia.inter.timermgmt;

import org.json.JSONObject;

public interface ITimerControl {
	void parserTimerControlData(JSONObject jsonObject);
}
