/*
 * Declares calls that report through a ResponseListener instead of throwing JSONException;
 * jbgwapp_bind takes a second port, port2, beside the connection port.
 */
package com.peldelia.service;

import com.peldelia.network.ResponseListener;

public interface IJBService {

	public void jb_gw_list(String ip, String port, String userId, ResponseListener listener);
	
	public void jb_app_residlist(String ip, String port, String userId, String token, ResponseListener listener);
	
	public void jb_app_gettoken(String ip, String port, String userId, String token, String gwId, ResponseListener listener);
	
	public void jbgwapp_bind(String ip, String port, String userId, String token, String name, String sn, String url, String port2, ResponseListener listener);
}
