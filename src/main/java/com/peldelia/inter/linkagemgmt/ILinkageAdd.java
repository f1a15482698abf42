/*
 * One method through which implementers receive linkage add data as a JSONObject.
 */
package com.peldelia.inter.linkagemgmt;

import org.json.JSONObject;

public interface ILinkageAdd {
	void parserLinkageAddData(JSONObject jsonObject);
}
