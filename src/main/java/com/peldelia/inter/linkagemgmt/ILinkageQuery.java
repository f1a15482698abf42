/*
 * One method through which implementers receive linkage query data as a JSONObject.
 */
package com.peldelia.inter.linkagemgmt;

import org.json.JSONObject;

public interface ILinkageQuery {
	void parserLinkageData(JSONObject jsonObject);
}
