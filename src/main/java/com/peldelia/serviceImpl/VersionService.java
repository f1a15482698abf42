/*
 * Sends version-related requests through a VersionDao created per instance. Each of the three
 * methods forwards host, token, gwId and uid unchanged, returns nothing and lets JSONException
 * reach the caller.
 */
package com.peldelia.serviceImpl;

import com.peldelia.dao.IVersionDao;
import com.peldelia.daoImpl.VersionDao;
import com.peldelia.service.IVersionService;

import org.json.JSONException;

public class VersionService implements IVersionService {
    private IVersionDao dao = new VersionDao();

    @Override
    public void cmd_hard_ver_query(String host,String token, String gwId, String uid) throws JSONException {
        dao.cmd_hard_ver_query(host,token, gwId, uid);
    }

    @Override
    public void cmd_request_gw_update(String host,String token, String gwId, String uid) throws JSONException {
        dao.cmd_request_gw_update(host,token, gwId, uid);
    }

    @Override
    public void cmd_request_hun_update(String host,String token, String gwId, String uid) throws JSONException {
        dao.cmd_request_hun_update(host,token, gwId, uid);
    }

}
