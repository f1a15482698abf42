/*
 * One method through which implementers receive linkage edit data as a JSONObject.
 */
package com.peldelia.inter.linkagemgmt;

import org.json.JSONObject;

public interface ILinkageEdit {
	void parserLinkageEditData(JSONObject jsonObject);
}
