/*
 * One method through which implementers receive device control data as a JSONObject.
 */
package com.peldelia.inter.contorlmgmt;

import org.json.JSONObject;

public interface IDeviceControl {
	void parserDeviceControlData(JSONObject deviceControlResult);
}
