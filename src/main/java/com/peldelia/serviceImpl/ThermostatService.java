/*
 * Passes work-mode requests to a ThermostatDao created per instance. Host, token, gwId, uid and a
 * WorkModel are forwarded as given, and any JSONException is left to the caller.
 */
package com.peldelia.serviceImpl;

import com.peldelia.bean.WorkModel;
import com.peldelia.dao.IThermostatDao;
import com.peldelia.daoImpl.ThermostatDao;
import com.peldelia.service.IThermostatService;

import org.json.JSONException;

public class ThermostatService implements IThermostatService {
    private IThermostatDao dao = new ThermostatDao();

    @Override
    public void cmd_gateway_workmode_config(String host,String token, String gwId, String uid, WorkModel data) throws JSONException {
        dao.cmd_gateway_workmode_config(host,token, gwId, uid, data);
    }

    @Override
    public void cmd_gateway_workmode_get(String host,String token, String gwId, String uid, WorkModel workModel) throws JSONException {
        dao.cmd_gateway_workmode_get(host,token, gwId, uid, workModel);
    }
}
