/*
 * Parses a device power-record reply into a list of PowerRecordValue points and posts them with
 * the reply status to ElectricQuantityActivity's handler, but only when that activity is current.
 * A PowerRecord is also filled from the device block, though only the point list travels in the
 * message. Any JSONException from a missing required field ends the parse, and nothing is posted.
 */
package com.peldelia.controller.PowerMgmt;

import android.os.Message;

import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.ElectricQuantityActivity;
import com.peldelia.bean.PowerRecord;
import com.peldelia.bean.PowerRecordValue;
import com.peldelia.inter.powermgmt.IPowerRecordQuery;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PowerRecordQuery implements IPowerRecordQuery {
	/**
	 * 解析获取电量记录值
	 */
	@Override
	public void parserPowerRecordQueryData(JSONObject jobj) {
		if (jobj != null) {
			try {
				List<PowerRecordValue> recordValues = new ArrayList<PowerRecordValue>();
				// A missing or null status counts as 0, and year, month and day default to 0 in
				// the same way.
				int status = jobj.isNull("status") ? 0 : jobj.getInt("status");
				JSONObject device = jobj.getJSONObject("device");
				int device_id = device.getInt("device_id");
				String unit = device.getString("unit");
				int year = device.isNull("year") ? 0 : device.getInt("year");
				int month = device.isNull("month") ? 0 : device.getInt("month");
				int day = device.isNull("day") ? 0 : device.getInt("day");
				PowerRecord pr = new PowerRecord();
				pr.setUnit(unit);
				pr.setDay(day);
				pr.setMonth(month);
				pr.setYear(year);
				pr.setDevice_id(device_id);
				JSONArray records = device.getJSONArray("records");
				for (int i = 0; i < records.length(); i++) {
					JSONObject js = records.getJSONObject(i);
					// The x coordinate is read from the key named by unit, so a unit of "month"
					// makes each record supply its own "month" field.
					int x = js.getInt(unit);
					int value = js.getInt("value");
					PowerRecordValue prv = new PowerRecordValue();
					prv.setxValue(x);
					prv.setValue(value);
					recordValues.add(prv);
				}
				Message msg = new Message();
				msg.arg1 = status;
				msg.obj = recordValues;
				msg.what = 0;
				if (BaseActivity.mCurrentActivity instanceof ElectricQuantityActivity) {
					((ElectricQuantityActivity)BaseActivity.mCurrentActivity).mHandler.sendMessage(msg);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
}
