/*
 * Forwards every Hisense hub command to a HisenseDao created with the service, with no checks,
 * state or threading of its own. Each method passes its arguments through unchanged and lets any
 * JSONException from the DAO reach the caller. Nothing is returned, so any results must come back
 * by whatever path the DAO uses.
 */
package com.peldelia.serviceImpl;

import com.peldelia.dao.IHisenseDao;
import com.peldelia.daoImpl.HisenseDao;
import com.peldelia.service.IHisenseService;

import org.json.JSONException;

/**
 * 中转hub Service
 *
 */

public class HisenseService implements IHisenseService {
    /**
     * Package-visible and not final, so it can be replaced by another IHisenseDao after
     * construction. Each HisenseService owns its own instance.
     */
    IHisenseDao dao = new HisenseDao();

    @Override
    public void cmd_hisense_getwifiids(String sn, String token, String my, String seq) throws JSONException {
        dao.cmd_hisense_getwifiids(sn, token, my, seq);
    }

    @Override
    public void cmd_hisense_setalias(String sn, String token, String my, String seq, String gatewayId, String clientId, String clientName) throws JSONException {
        dao.cmd_hisense_setalias(sn, token, my, seq, gatewayId, clientId, clientName);
    }

    @Override
    public void cmd_hisense_addbinduser(String sn, String token, String my, String seq, String gatewayId, String clientId, String clientName) throws JSONException {
        dao.cmd_hisense_addbinduser(sn, token, my, seq, gatewayId, clientId, clientName);
    }

    @Override
    public void cmd_hisense_deletebinduser(String sn, String token, String my, String seq, String cid) throws JSONException {
        dao.cmd_hisense_deletebinduser(sn, token, my, seq, cid);
    }

    @Override
    public void cmd_hisense_getwifistatus(String sn, String token, String my, String seq) throws JSONException {
        dao.cmd_hisense_getwifistatus(sn, token, my, seq);
    }

    @Override
    public void cmd_hisense_getdevicestatus(String sn, String token, String my, String seq, String gatewayId, String clientId) throws JSONException {
        dao.cmd_hisense_getdevicestatus(sn, token, my, seq, gatewayId, clientId);
    }

    /**
     * This overload is picked by its nine arguments. Unlike setalias and addbinduser, it takes
     * clientId before gatewayId, so callers must keep that order when passing them.
     */
    @Override
    public void cmd_hisense_deletebinduser(String sn, String token, String my, String seq, String clientId, String gatewayId, int colorMode, int alarmVolume, int alarmStrenght) throws JSONException {
        dao.cmd_hisense_deletebinduser(sn, token, my, seq, clientId, gatewayId, colorMode, alarmVolume, alarmStrenght);
    }
}
