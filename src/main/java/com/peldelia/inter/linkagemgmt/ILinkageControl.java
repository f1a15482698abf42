/*
 * One method through which implementers receive linkage control data as a JSONObject.
 */
package com.peldelia.inter.linkagemgmt;

import org.json.JSONObject;

public interface ILinkageControl {
	void parserLinkageControlData(JSONObject jsonObject);
}
