/*
 * One method through which implementers receive room edit data as a JSONObject.
 */
package com.peldelia.inter.roommgmt;

import org.json.JSONObject;

public interface IRoomEdit {
	void parserRoomEditData(JSONObject jobj);
}
