/*
 * One method through which implementers receive IR data-transport device edit data as a
 * JSONObject.
 */
package com.peldelia.inter.devicemgmt;

import org.json.JSONObject;

public interface IIRDataTransportDeviceEdit {
	void parserIRDataTransportDeviceEditData(JSONObject data);
}
