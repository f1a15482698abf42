/*
 * Computes the next free command index for a command list by taking the highest existing index and
 * adding one.
 */
package com.peldelia.utils;

import android.util.Log;

import com.belsalin.iot.iot_library.camera.entity.DeviceModelCMDList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IRIndexUtil {

	/**
	 * The list must be non-empty. For example, indexes 3, 1, 7 sort to 1, 3, 7, so 8 is returned.
	 */
	public static Integer getIRIndex(List<DeviceModelCMDList> list) {
		List<Integer> indexs = new ArrayList<Integer>();
		for (DeviceModelCMDList cmdList : list) {
			indexs.add(cmdList.getCmdIndex());
		}
		Collections.sort(indexs);
		Log.d("IRIndexUtil", "indexs.get(indexs.size()-1):"+indexs.get(indexs.size()-1));
		return indexs.get(indexs.size()-1)+1;
	}

}
