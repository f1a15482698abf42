/*
 * Forwards power-record calls, with the same arguments, to a PowerDao created per service
 * instance. There is one cmd_ call that can throw JSONException, and two methods that work through
 * a DbManager the caller supplies.
 */
package com.peldelia.serviceImpl;

import com.peldelia.bean.PowerRecord;
import com.peldelia.bean.PowerRecordValue;
import com.peldelia.dao.IPowerDao;
import com.peldelia.daoImpl.PowerDao;
import com.peldelia.service.IPowerService;

import java.util.List;

import org.json.JSONException;
import org.xutils.DbManager;

public class PowerService implements IPowerService {
    private IPowerDao dao = new PowerDao();

    @Override
    public void cmd_gateway_power_record_query(String host,String token, String gwId, String uid, PowerRecord data) throws JSONException {
        dao.cmd_gateway_power_record_query(host,token, gwId, uid, data);
    }

    @Override
    public List<PowerRecordValue> getPowerRecordValueInfo(DbManager dbManager) {
        return dao.getPowerRecordValueInfo(dbManager);
    }

    @Override
    public void updatePowerRecordValue(DbManager dbManager, PowerRecordValue powerRecordValue) {
        dao.updatePowerRecordValue(dbManager,powerRecordValue);
    }
}
