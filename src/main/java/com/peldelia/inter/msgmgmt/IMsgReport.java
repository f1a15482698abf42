/*
 * One method through which implementers receive message reports as a JSONObject.
 */
package com.peldelia.inter.msgmgmt;

import org.json.JSONObject;

public interface IMsgReport {
	void parserMsgReportData(JSONObject json);
}
