/*
 * Builds and sends power-record queries through NetworkManager. It also keeps a local table of
 * PowerRecordValue points, read in xValue order and updated one point at a time by matching
 * xValue. A JSONException from the command builder reaches the caller, while database errors are
 * printed and swallowed.
 */
package com.peldelia.daoImpl;

import com.peldelia.bean.PowerRecord;
import com.peldelia.bean.PowerRecordValue;
import com.peldelia.dao.IPowerDao;
import com.peldelia.instruct.BwInstructCreator;
import com.peldelia.network.NetworkManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.ex.DbException;

public class PowerDao implements IPowerDao{

    @Override
    public void cmd_gateway_power_record_query(String msg_id, String from, String to, String token,PowerRecord record) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("api_version", "0.1");
        json.put("from",from);
        json.put("to", to);
        json.put("msg_id", msg_id);
        json.put("msg_class", "power_mgmt");
        json.put("msg_name", "power_record_query");
        json.put("msg_type", "get");
        json.put("token", token);

        JSONObject device = new JSONObject();
        device.put("device_id",record.getDevice_id());
        device.put("unit",record.getUnit());

        // The unit decides which date fields are sent. "month" adds year, "day" adds year and
        // month, and "hour" adds year, month and day; any other unit sends only device_id and
        // unit. A null unit throws NullPointerException here.
        switch (record.getUnit()){
            case "day":
                device.put("year",record.getYear());
                device.put("month",record.getMonth());
                break;
            case "hour":
                device.put("year",record.getYear());
                device.put("month",record.getMonth());
                device.put("day",record.getDay());
                break;
            case "month":
                device.put("year",record.getYear());
                break;
        }
        json.put("device",device);

        String cmd = json.toString();
        NetworkManager.sendClientCmd(new BwInstructCreator().createFinalInstruction(cmd));
    }

    @Override
    public List<PowerRecordValue> getPowerRecordValueInfo(DbManager db) {
        List<PowerRecordValue> data = new ArrayList<PowerRecordValue>();
        try {
            // Sorts ascending by xValue, since false means not descending. A null result is
            // replaced and a failed query keeps the initial list, so this method never returns
            // null.
            data = db.selector(PowerRecordValue.class).orderBy("xValue",false).findAll();
            if (data == null) {
                data = new ArrayList<PowerRecordValue>();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return data;
    }

    @Override
    public void updatePowerRecordValue(DbManager db, PowerRecordValue record) {
        // Sets the yValue column to record.getValue() on every row whose xValue equals the
        // record's xValue. When no row matches, nothing changes and no row is inserted.
        WhereBuilder builder = WhereBuilder.b();
        builder.and("xValue","=",record.getxValue());
        try {
            db.update(PowerRecordValue.class,builder,new KeyValue("yValue",record.getValue()));
        } catch (DbException e) {
            e.printStackTrace();
        }
    }
}
