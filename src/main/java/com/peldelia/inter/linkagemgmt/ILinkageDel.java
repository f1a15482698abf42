/*
 * One method through which implementers receive linkage delete data as a JSONObject.
 */
package com.peldelia.inter.linkagemgmt;

import org.json.JSONObject;

public interface ILinkageDel {
	void parserLinkageDelData(JSONObject jsonObject);
}
