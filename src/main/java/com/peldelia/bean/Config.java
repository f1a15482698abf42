/*
 * Holds one process-wide, mutable object for login and connection state. Callers fetch it through
 * getInstance and then read or overwrite single fields with plain getters and setters. Nothing
 * here validates values or ties fields together, so keeping the tokens, the gateway address and
 * the flags consistent is up to the callers. A getter returns null, 0 or false until the matching
 * setter has run.
 */
package com.peldelia.bean;

/**
 * The module's state while it runs: the current gateway and its LAN address, the tokens and the
 * user, and the connection flags. com.belsalin.iot reads it by reflection (getInstance, getters).
 */
public class Config {

    /**
     * Created on the first getInstance call and never replaced or cleared afterwards, so all
     * callers share one object for as long as the class stays loaded.
     */
    private static Config instance;

    private String currentSn;
    private String userName;
    private String passWord;
    private String moblePhone;
    private String remoteToken;
    private String gwToken;
    private String szToken;
    private String gatewayIP;
    /**
     * gatewayPort is an int that reads 0 until setGatewayPort runs, so 0 here means no port has
     * been stored.
     */
    private int gatewayPort;
    private int currentNetType;
    /**
     * All of these flags start false and change only when their setter is called.
     */
    private boolean connected;
    private boolean gwLogined;
    private boolean lanNetChanged;
    private boolean forceLogout;
    private boolean needSendRegId;
    private boolean needUpdateData;

    /**
     * Synchronized so that two threads calling at once cannot both see null and build two separate
     * instances.
     */
    public static synchronized Config getInstance() {
        if (instance == null) {
            instance = new Config();
        }
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain the object.
     */
    private Config() {
    }

    public String getCurrentSn() {
        return currentSn;
    }

    public void setCurrentSn(String currentSn) {
        this.currentSn = currentSn;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getPassWord() {
        return passWord;
    }

    public void setPassWord(String passWord) {
        this.passWord = passWord;
    }

    public String getMoblePhone() {
        return moblePhone;
    }

    public void setMoblePhone(String moblePhone) {
        this.moblePhone = moblePhone;
    }

    public String getRemoteToken() {
        return remoteToken;
    }

    public void setRemoteToken(String remoteToken) {
        this.remoteToken = remoteToken;
    }

    public String getGwToken() {
        return gwToken;
    }

    public String getSzToken() {
        return szToken;
    }

    public void setSzToken(String szToken) {
        this.szToken = szToken;
    }

    public String getGatewayIP() {
        return gatewayIP;
    }

    public void setGatewayIP(String gatewayIP) {
        this.gatewayIP = gatewayIP;
    }

    public int getGatewayPort() {
        return gatewayPort;
    }

    public void setGatewayPort(int gatewayPort) {
        this.gatewayPort = gatewayPort;
    }

    public int getCurrentNetType() {
        return currentNetType;
    }

    public void setCurrentNetType(int currentNetType) {
        this.currentNetType = currentNetType;
    }

    public boolean isConnected() {
        return connected;
    }

    public void setConnected(boolean connected) {
        this.connected = connected;
    }

    public boolean isGwLogined() {
        return gwLogined;
    }

    public void setGwLogined(boolean gwLogined) {
        this.gwLogined = gwLogined;
    }

    public boolean isLanNetChanged() {
        return lanNetChanged;
    }

    /** The network changed: the next gateway login goes by phone or user name again. */
    public void setNetChange(boolean lanNetChanged) {
        this.lanNetChanged = lanNetChanged;
    }

    public void setForceLogout(boolean forceLogout) {
        this.forceLogout = forceLogout;
    }

    public void setNeedSendRegId(boolean needSendRegId) {
        this.needSendRegId = needSendRegId;
    }

    public void setNeedUpdateData(boolean needUpdateData) {
        this.needUpdateData = needUpdateData;
    }
}
