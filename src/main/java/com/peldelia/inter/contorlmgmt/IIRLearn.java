/*
 * One method through which implementers receive IR learn data as a JSONObject.
 */
package com.peldelia.inter.contorlmgmt;

import org.json.JSONObject;

public interface IIRLearn {
	void parserIRLearnData(JSONObject jsonObject);
}
