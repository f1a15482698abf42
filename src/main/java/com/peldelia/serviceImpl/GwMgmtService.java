/*
 * Forwards gateway settings commands to a GwMgmtDao: opening the zb network for a time, setting
 * the gateway alias, the identify toggle with its time, and the language. Each call passes its
 * arguments through unchanged and lets JSONException propagate.
 */
package com.peldelia.serviceImpl;

import com.peldelia.dao.IGwMgmtDao;
import com.peldelia.daoImpl.GwMgmtDao;
import com.peldelia.service.IGwMgmtService;

import org.json.JSONException;

public class GwMgmtService implements IGwMgmtService {
	
	private IGwMgmtDao dao = new GwMgmtDao();

	@Override
	public void cmd_gateway_zb_net_open(String ip, String port, String userId, String token, int opentime) 
			throws JSONException {
		dao.cmd_gateway_zb_net_open(ip, port, userId, token, opentime);
	}

	@Override
	public void cmd_gw_alias_set(String ip, String port, String userId, String token, String name) 
			throws JSONException {
		dao.cmd_gw_alias_set(ip, port, userId, token, name);
	}

	/**
	 * open and time are boxed Integers, handed to the DAO as they are, null included.
	 */
	@Override
	public void cmd_gw_identify(String ip, String port, String userId, String token, Integer open, Integer time)
			throws JSONException {
		dao.cmd_gw_identify(ip, port, userId, token, open, time);
	}

	@Override
	public void cmd_set_lauguage(String ip, String port, String userId, String token, String language)
			throws JSONException {
		dao.cmd_set_lauguage(ip, port, userId, token, language);
	}
}
