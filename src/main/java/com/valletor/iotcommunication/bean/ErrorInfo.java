/*
 * Maps the error codes used in connection callbacks to English messages. The map is static and
 * rebuilt by each constructor; getErrorInfo returns null for any string other than error_001 to
 * error_007.
 */
package com.valletor.iotcommunication.bean;

import java.util.HashMap;
import java.util.Map;

public class ErrorInfo {
    private static Map<String, String> errMap;
   
    public ErrorInfo()
    {
    	errMap = new HashMap<String, String>();
    	init();
    }
    private void init()
    {

    	errMap.put("error_001", "Failed to connect");
        errMap.put("error_002", "Connect has broken");
        errMap.put("error_003", "Failed to receive data");
        errMap.put("error_004", "Connect is closed");
        errMap.put("error_005", "Failed to close connect");
        errMap.put("error_006", "Failed to send data, connect has broken");
        errMap.put("error_007", "Failed to send data");
    }
    
	public String getErrorInfo(String r_err_code) {
		
		return errMap.get(r_err_code);
	}
	
	
}
