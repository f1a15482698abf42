/*
 * Wraps the platform WifiManager in one shared instance that turns Wi-Fi on, adds WPA-PSK or open
 * network profiles, finds them in the configured list by quoted SSID and enables them, and then
 * triggers door opening over the network. getSingle must come first: it builds the instance,
 * stores the manager in a static field the other methods use, acquires a Wi-Fi lock and enables
 * Wi-Fi. Scans fill mWifiList and mWifiConfigurations, which getScanWifiList, getConfiguration and
 * lookUpScan only read back. waitOnWifiConnected registers a receiver that sets the static
 * isSpecifiedSSIDConnected flag when the connected SSID matches. The open-door methods hand work
 * to brcUDP, DeviceState or RfWifiKey callbacks and, on success, vibrate for one second and play a
 * sound.
 */
package com.renvelor.brc.openDoor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Parcelable;
import android.os.Vibrator;
import android.text.TextUtils;
import android.text.format.Formatter;
import android.util.Log;

import cn.com.milevia.wifikey.OnCompletedListener;
import cn.com.milevia.wifikey.RfWifiKey;

import com.renvelor.brc.AppConfig;

import java.lang.ref.SoftReference;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class WifiAdmin {
	/**
	 * Copied from AppConfig when the instance is built; it gates the verbose logs only, while
	 * plain Log.i calls always run.
	 */
	public boolean isDebug = AppConfig.isDebug;
    private static final String TAG = "WifiAdmin";
    /**
     * Static, so it outlives receivers: registerSpecifiedSSIDStateReceiver resets it to false, and
     * only the receiver sets it to true.
     */
    public static boolean isSpecifiedSSIDConnected = false;
    private static WifiAdmin instance = null;
    private Context context = null;
    /**
     * Keeps the registered receiver so unRegisterSpecifiedSSIDStateReceiver can hand the same
     * object back to unregisterReceiver; null means none is registered.
     */
    private SoftReference<SpecifiedSSIDStateReceiver> specifiedSSIDReference = null; 
    /**
     * Five worker threads that run the DeviceState tasks queued by openFuLiMengDoor.
     */
    private ExecutorService executor = Executors.newFixedThreadPool(5);

    /**
     * Static so that the static openWifi and closeWifi can reach it; it is set once, by the
     * constructor.
     */
    private static WifiManager mWifiManager;
    WifiManager.WifiLock mWifiLock;
    /**
     * Scan results cached by the last startScan call; null until a scan has run.
     */
    private List<ScanResult> mWifiList;
    private List<WifiConfiguration> mWifiConfigurations;
    private Vibrator vibrator ; 

    /**
     * The lock is acquired here and stays held until releaseWifiLock is called.
     */
    private WifiAdmin(Context paramContext) {
        context = paramContext;
        // "wifi" is the value of Context.WIFI_SERVICE.
        mWifiManager = (WifiManager) paramContext.getSystemService("wifi");
        vibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);  
        mWifiLock = mWifiManager.createWifiLock("com.vallevel");
        mWifiLock.acquire();
    }

    /**
     * Builds an open profile: KeyMgmt.NONE means no key is used, whatever cipher bits are set. The
     * SSID is wrapped in double quotes because WifiConfiguration expects quoted text SSIDs. The
     * profile is added but not enabled.
     */
    private void addWifiConfig(String paramString) {
        WifiConfiguration localWifiConfiguration = new WifiConfiguration();
        localWifiConfiguration.SSID = ("\"" + paramString + "\"");
        localWifiConfiguration.hiddenSSID = false;
        // 2 is WifiConfiguration.Status.ENABLED.
        localWifiConfiguration.status = 2;
        localWifiConfiguration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
        localWifiConfiguration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
        localWifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
        localWifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
        localWifiConfiguration.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
        localWifiConfiguration.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
        localWifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        addNetWork(localWifiConfiguration);
    }

    /**
     * Does nothing when Wi-Fi is already off.
     */
    private static void closeWifi() {
        if (mWifiManager.isWifiEnabled()) {
            mWifiManager.setWifiEnabled(false);
        }
    }

    /**
     * The context is taken only on the first call; later calls ignore their argument but still
     * switch Wi-Fi on.
     */
    public static WifiAdmin getSingle(Context paramContext) {
        if (instance == null) {
            instance = new WifiAdmin(paramContext);
        }
        openWifi();
        return instance;
    }

    private static void openWifi() {
        if (!mWifiManager.isWifiEnabled())
            mWifiManager.setWifiEnabled(true);
    }
    
    /**
     * Any earlier receiver is removed first, and the flag is reset before registering, so a true
     * left by an earlier wait cannot count for this SSID.
     */
    private void registerSpecifiedSSIDStateReceiver(String SpecifiedSSID){
    	SpecifiedSSIDStateReceiver receiver = new SpecifiedSSIDStateReceiver(SpecifiedSSID);
		if(specifiedSSIDReference != null){
			unRegisterSpecifiedSSIDStateReceiver();
		}
		specifiedSSIDReference = new SoftReference<SpecifiedSSIDStateReceiver>(receiver);
		isSpecifiedSSIDConnected = false;
		IntentFilter filter = new IntentFilter();
		filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
		filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);   
	    filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
	    filter.setPriority(Integer.MAX_VALUE);   
		context.registerReceiver(specifiedSSIDReference.get(), filter);
		Log.i(TAG, "registerSpecifiedSSIDStateReceiver over");
    }
    
    /**
     * If the platform rejects the receiver with IllegalArgumentException, the message is logged
     * and specifiedSSIDReference keeps its value.
     */
    private void unRegisterSpecifiedSSIDStateReceiver(){
    	try{
        	context.unregisterReceiver(specifiedSSIDReference.get());
        	specifiedSSIDReference = null;
    	}catch(IllegalArgumentException ie){
    		Log.i(TAG, ie.getMessage());  
    	}
    }
    
    /**
     * Compares the connected SSID with the one given at construction whenever the network state
     * changes.
     */
    private class SpecifiedSSIDStateReceiver extends BroadcastReceiver{

    	private String specifiedSSID = null;
		
		public SpecifiedSSIDStateReceiver(String SpecifiedSSID){
			specifiedSSID = SpecifiedSSID;
		}
		
		@Override
		public void onReceive(Context context, Intent intent) {
			if(isDebug)Log.i(TAG, "onReceive");
			Log.i(TAG, intent.getAction());
			// Only NETWORK_STATE_CHANGED is acted on; the Wi-Fi state and connectivity actions it
			// also listens for are just logged.
			if(WifiManager.NETWORK_STATE_CHANGED_ACTION.equals(intent.getAction())){
				Parcelable parcelable = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
				if(parcelable != null){
					Log.i(TAG, "onReceive isSpecifiedSSIDConnected State=" + ((NetworkInfo)parcelable).getState());
					
				}
				if(parcelable != null && ((NetworkInfo)parcelable).getState() == NetworkInfo.State.CONNECTED)
        		{
					// getSSID strips the quotes, so the target is compared unquoted: a target of
					// Door1 matches a connection reported as "Door1" in quotes. Nothing here sets
					// the flag back to false.
					String ssid = getSSID();
	        		if(ssid != null && specifiedSSID.equals(ssid)){
	        			isSpecifiedSSIDConnected = true;
	        			if(isDebug)Log.i(TAG, "onReceive isSpecifiedSSIDConnected= true");
	        		}
        		}
			}
		
		};
    	
    }

    public void acquireWifiLock() {
        mWifiLock.acquire();
    }

    /**
     * The network id returned by addNetwork, -1 on failure, is discarded.
     */
    public void addNetWork(WifiConfiguration paramWifiConfiguration) {
        mWifiManager.addNetwork(paramWifiConfiguration);
    }
    
    /**
     * The id from addNetwork goes straight to enableNetwork(id, true), which also asks the system
     * to disable the other configured networks.
     */
    public void addNetWorkAndConn(WifiConfiguration paramWifiConfiguration) {
    	int id = mWifiManager.addNetwork(paramWifiConfiguration);
    	mWifiManager.enableNetwork(id, true);
    }

    /**
     * Adds a profile only when no configured network has the same unquoted SSID. A key that is
     * null or blank after trimming falls back to the open profile; otherwise the key is stored
     * untrimmed, so " abc " becomes the quoted " abc ".
     */
    public void addWifiConfig(String paramString1, String paramString2) {
    	if(isDebug)Log.i(TAG, "addWifiConfig1:ssid:"+paramString1);
        if (!isWifiConfigExist(paramString1)) {
        	if(isDebug)Log.i(TAG, "addWifiConfig2:ssid:"+paramString1);
            if ((paramString2 != null) && (!TextUtils.isEmpty(paramString2.trim()))) {
                WifiConfiguration localWifiConfiguration = new WifiConfiguration();
                localWifiConfiguration.SSID = ("\"" + paramString1 + "\"");
                localWifiConfiguration.preSharedKey = ("\"" + paramString2 + "\"");
                // Marks the network hidden so the device probes for it by name.
                localWifiConfiguration.hiddenSSID = true;
                localWifiConfiguration.status = 2;
                localWifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
                localWifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
                localWifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
                localWifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
                localWifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
                localWifiConfiguration.allowedProtocols.set(WifiConfiguration.Protocol.WPA);
                localWifiConfiguration.allowedProtocols.set(WifiConfiguration.Protocol.RSN);
                addNetWork(localWifiConfiguration);
            }
            else
            {
                addWifiConfig(paramString1);
            }
        }
    }

    /**
     * Returns one of the WifiManager.WIFI_STATE_* values, from DISABLING (0) to UNKNOWN (4).
     */
    public int checkState() {
        return mWifiManager.getWifiState();
    }

    /**
     * Quotes the target and enables the first configured network whose SSID matches it. Returns
     * false for a null or empty name, a null list or no match; otherwise it returns
     * enableNetwork's result.
     */
    public boolean connectToWifiForSSID(String paramString) {
        boolean bool = false;
        if ((paramString == null) || (TextUtils.isEmpty(paramString))) return bool;
        String str = "\"" + paramString + "\"";
        List<WifiConfiguration> ConfigList = getConfigNetworks();
        if (ConfigList == null)
        {
            Log.i(TAG, "connectToWifiForSSID ConfigList==null");
            return bool;
        }
        
        Iterator<WifiConfiguration> iterator = ConfigList.iterator();
        if(isDebug)
        {
        	Log.i(TAG, "str="+str);
        	Log.i(TAG, "paramString="+paramString);
        }
        
        while (iterator.hasNext())
        {
            WifiConfiguration wifiConfiguration = iterator.next();
            if(isDebug)Log.i(TAG, "connectToWifiForSSID SSID:"+wifiConfiguration.SSID+",status:"+wifiConfiguration.status+",networkId:"+wifiConfiguration.networkId);
            
            // The match is exact and case-sensitive on the quoted form, so Door1 matches a stored
            // SSID of "Door1" in quotes but not door1.
            if (str.equals(wifiConfiguration.SSID))
            {
            	bool = connetionConfiguration(wifiConfiguration.networkId);
            	if(isDebug)Log.i(TAG, "connectToWifiForSSID  bool= "+bool);
            	break;
            }
        }
        return bool;
    }

    /**
     * Logs each configured network only when isDebug is set; a null list is logged even without
     * it.
     */
    public void printfWifiInfo() {
    	List<WifiConfiguration> ConfigList = getConfigNetworks();
        if (ConfigList == null)
        {
            Log.i(TAG, "connectToWifiForSSID ConfigList==null");
            return;
        }
        Iterator<WifiConfiguration> iterator = ConfigList.iterator();
        while (iterator.hasNext())
        {
            WifiConfiguration wifiConfiguration = iterator.next();
            if(isDebug)Log.i(TAG, "printfWifiInfo SSID:"+wifiConfiguration.SSID+",status:"+wifiConfiguration.status+",networkId:"+wifiConfiguration.networkId);
        }
    }
    
    /**
     * A true result only means the request was accepted; the connection completes later and is
     * reported through broadcasts such as those the receiver watches.
     */
    public boolean connetionConfiguration(int paramInt) {
        Log.i(TAG, "connetionConfiguration networkId="+paramInt);
        return mWifiManager.enableNetwork(paramInt, true);
    }

    /**
     * Creates a new lock under a different tag without acquiring it, so acquireWifiLock must
     * follow for it to take effect.
     */
    public void createWifiLock() {
        mWifiLock = mWifiManager.createWifiLock("test");
    }

    /**
     * Disables the network first so the system does not rejoin it straight after the disconnect.
     */
    public void disConnectionWifi(int paramInt) {
        mWifiManager.disableNetwork(paramInt);
        mWifiManager.disconnect();
    }
    
    /**
     * Disables only the first configured match, using the same quoted comparison as
     * connectToWifiForSSID; it does not call disconnect.
     */
    public void disConnectionWifiForSSID(String paramString) {
    	if ((paramString == null) || (TextUtils.isEmpty(paramString)))
    		return;
        String str = "\"" + paramString + "\"";
        List<WifiConfiguration> ConfigList = getConfigNetworks();
        if (ConfigList == null)
        {
            Log.i(TAG, "disConnectionWifiForSSID ConfigList==null");
            return;
        }
        Iterator<WifiConfiguration> iterator = ConfigList.iterator();
        while (iterator.hasNext())
        {
            WifiConfiguration wifiConfiguration = iterator.next();
            if(str.equals(wifiConfiguration.SSID))
            {
            	mWifiManager.disableNetwork(wifiConfiguration.networkId);
            	return;
            }
        }
    }

    /**
     * Returns null when there is no connection info.
     */
    public String getBSSID() {
        WifiInfo localWifiInfo = mWifiManager.getConnectionInfo();
        if (localWifiInfo != null) {
            return localWifiInfo.getBSSID();
        }
        return null;
    }

    public List<WifiConfiguration> getConfigNetworks() {
        return mWifiManager.getConfiguredNetworks();
    }

    /**
     * The list cached by the last startScan call, or by a successful startScan(String); null
     * before either has run.
     */
    public List<WifiConfiguration> getConfiguration() {
        return this.mWifiConfigurations;
    }

    public String getGatewayIp() {
        return Formatter.formatIpAddress(mWifiManager.getDhcpInfo().gateway);
    }

    /**
     * Returns 0 when there is no connection info; otherwise the address uses the same
     * low-byte-first int as the DHCP gateway.
     */
    public int getIpAddress() {
        WifiInfo localWifiInfo = mWifiManager.getConnectionInfo();
        if (localWifiInfo != null) {
            return localWifiInfo.getIpAddress();
        }
        return 0;
    }

    public String getMacAddress() {
        WifiInfo localWifiInfo = mWifiManager.getConnectionInfo();
        if (localWifiInfo != null) {
            return localWifiInfo.getMacAddress();
        }
        return null;
    }

    /**
     * Returns 0 when there is no connection info, and 0 can also be a real network id.
     */
    public int getNetWordId() {
        WifiInfo localWifiInfo = mWifiManager.getConnectionInfo();
        if (localWifiInfo != null) {
            return localWifiInfo.getNetworkId();
        }
        return 0;
    }

    /**
     * Removes every double quote from the SSID. Any exception, for example from a null SSID, is
     * printed and the method returns null.
     */
    public String getSSID() {
    	String ssid = null;
    	try
    	{
	        WifiInfo localWifiInfo = mWifiManager.getConnectionInfo();
	        if (localWifiInfo != null) {
	        	ssid = localWifiInfo.getSSID().replace("\"", "");
	        }
    	}
    	catch(Exception e)
    	{
    		e.printStackTrace();
    	}
    	return ssid;
    }

    public List<ScanResult> getScanWifiList() {
        return this.mWifiList;
    }

    public String getWifiInfo() {
        WifiInfo localWifiInfo = mWifiManager.getConnectionInfo();
        if (localWifiInfo != null) {
            return localWifiInfo.toString();
        }
        return null;
    }

    /**
     * Returns the result of startScan(String); a null or empty name returns false without
     * scanning.
     */
    public boolean isScanSSIDExist(String paramString)
    {
    	Log.i(TAG, "isScanSSIDExist:"+paramString);
    	boolean existSSID = false;
    	if (paramString != null && !TextUtils.isEmpty(paramString))
    	{
	    	boolean IsSSIDExist = startScan(paramString);
	    	if(IsSSIDExist)
	    	{
	    		existSSID = true;
	    	}
    	}
    	
    	Log.i(TAG, "isScanSSIDExist existSSID = "+existSSID);
    	
        return existSSID;
    }
    
    /**
     * Compares against each configured SSID with its quotes removed, so a stored "Door1" in quotes
     * matches Door1. The match is case-sensitive.
     */
    public boolean isWifiConfigExist(String paramString) {
        boolean isExist = false;
        if ((paramString != null) && (!TextUtils.isEmpty(paramString)))
        {
	        List<WifiConfiguration> ConfigList = getConfigNetworks();
	        if (ConfigList == null)
	        {
	            Log.i(TAG, "isWifiConfigExist ConfigList==null");
	            return isExist;
	        }
	        Iterator<WifiConfiguration> iterator = ConfigList.iterator();
	        while (iterator.hasNext())
	        {
	            WifiConfiguration wifiConfiguration = iterator.next();
	            if (paramString.equals(wifiConfiguration.SSID.replace("\"", "")))
	            {
	            	isExist = true;
	                break;
	            }
	        }
        }
        
        Log.i(TAG, "isWifiConfigExist isExist=" + isExist);
        return isExist;
    }

    public boolean isWifiEnabled() {
        return mWifiManager.isWifiEnabled();
    }

    /**
     * Entries are numbered from 1, as "Index_1:"; it reads mWifiList, so a scan must have filled
     * it first.
     */
    public StringBuffer lookUpScan() {
        StringBuffer localStringBuffer = new StringBuffer();
        for (int i = 0; i < this.mWifiList.size(); i++) {
            localStringBuffer.append("Index_" + String.valueOf(i + 1) + ":");
            localStringBuffer.append(this.mWifiList.get(i).toString()).append("\n");
        }
        return localStringBuffer;
    }

    /**
     * WifiLock is reference-counted by default, so each acquire needs its own release before the
     * lock is freed.
     */
    public void releaseWifiLock() {
        if (this.mWifiLock.isHeld()) {
            this.mWifiLock.release();
        }
    }
    
    /**
     * Removes only the first configured network whose quoted SSID matches, and returns
     * removeNetwork's result. It returns false for empty input, a null list or no match.
     */
    public boolean removeNetwork(String paramString) {
    	if(isDebug)Log.i(TAG, "removeNetwork target SSID:"+paramString);
    	boolean bool = false;
        if ((paramString == null) || (TextUtils.isEmpty(paramString))) return bool;
        String str = "\"" + paramString + "\"";
        List<WifiConfiguration> ConfigList = getConfigNetworks();
        if (ConfigList == null)
        {
            Log.i(TAG, "removeNetwork ConfigList==null");
            return bool;
        }
        Iterator<WifiConfiguration> iterator = ConfigList.iterator();
        while (iterator.hasNext())
        {
            WifiConfiguration wifiConfiguration = iterator.next();
            if (str.equals(wifiConfiguration.SSID))
            {
            	bool = mWifiManager.removeNetwork(wifiConfiguration.networkId);
            	if(isDebug)Log.i(TAG, "removeNetwork position SSID:"+wifiConfiguration.SSID+",status:"+wifiConfiguration.status+",networkId:"+wifiConfiguration.networkId);
            	break;
            }
        }
        return bool;
    }

    /**
     * startScan only requests a scan; getScanResults returns the latest completed results, which
     * may predate this request.
     */
    public void startScan() {
        mWifiManager.startScan();
        this.mWifiList = mWifiManager.getScanResults();
        this.mWifiConfigurations = mWifiManager.getConfiguredNetworks();
    }

    /**
     * Polls the cached scan results for an exact, case-sensitive SSID match. With Wi-Fi on there
     * is one pass. With it off there are 50 passes (count logs 49 down to 0). A null list always
     * sleeps 200 ms, so the longest wait is about 50 × 200 ms = 10 s. A non-null list without the
     * target sleeps 200 ms only before another pass.
     */
    public boolean startScan(String targetssid) 
    {
    	Log.i(TAG, "startScan");
    	int count = 1;
    	mWifiManager.startScan();
    	Log.i(TAG, "startScan 11");
    	// with Wi-Fi still off, poll the scan results more often
    	if(!isWifiEnabled())
    		count = 50;
    	
    	while(count-- > 0)
    	{
    		Log.i(TAG, "startScan count="+count);
	    	this.mWifiList = mWifiManager.getScanResults();
	    	
	    	if(mWifiList != null)
	    	{
		    	try
		    	{
			    	for(int i=0;i<mWifiList.size();i++)
			    	{
			    		if(isDebug)Log.i(TAG, "startScan ssid="+mWifiList.get(i).SSID);
			    		// Scan results carry SSIDs without quotes, so the target is compared as
			    		// given.
			    		if(mWifiList.get(i).SSID.equals(targetssid))
			    		{
			    			// On a hit, the configured-network cache is refreshed before returning
			    			// true.
			    			this.mWifiConfigurations = mWifiManager.getConfiguredNetworks();
			    			return true;
			    		}
			    	}
			    	// An exception in a pass, including an interrupted sleep, is swallowed and the
			    	// loop goes on to the next pass.
			    	if(count > 0) Thread.sleep(200);
		    	}
		    	catch(Exception e)
		    	{
		    		
		    	}
	    	}
	    	else
	    	{
	    		try
	    		{
	    			Log.i(TAG, "startScan mWifiList == null");
	    			
	    			Thread.sleep(200);
	    			
	    		}
	    		catch(InterruptedException e)
		    	{
	    			e.printStackTrace();
		    	}
	    	}
    	}
    	
    	return false;
    }

    /**
     * Registers the receiver before connecting so the flag is reset first. It returns true when
     * the connect request was accepted and the flag was still false; the receiver then stays
     * registered and the flag reports the connection later. It returns false, and unregisters,
     * when the request failed or the flag was already true.
     */
    public boolean waitOnWifiConnected(String paramString)
    {
    	boolean bool = true;
    	registerSpecifiedSSIDStateReceiver(paramString);
    	if(connectToWifiForSSID(paramString) == false || isSpecifiedSSIDConnected == true)
    	{
    		unRegisterSpecifiedSSIDStateReceiver();
    		bool = false;
    	}
    	
    	return bool;
    }

    /**
     * Searches for a controller through brcUDP and calls openDoor from the callback only when one
     * is found.
     */
    public void SearchControllerSNAndOpenDoor()
    {
    	brcUDP udp = new brcUDP();
    	udp.SearchControllerSN(new brcUDP.SearchControllerSNCallBack(){
			@Override
			public void CallBack(Boolean IsFound) {
				if(IsFound)
				{
					if(isDebug)Log.d("result", " Found sucess!!!!") ;
					openDoor();
				}
				else
				{
					if(isDebug)Log.d("result", " not Found sn!!!!") ;
				}
			} 
    	});
    	
    }
    
    /**
     * Same flow as the method above, but passes the Wi-Fi SSID to the search.
     */
    public void SearchControllerSNAndOpenDoor(String wifiSSID)
    {
    	brcUDP udp = new brcUDP();
    	udp.SearchControllerSN(wifiSSID, new brcUDP.SearchControllerSNCallBack(){
			@Override
			public void CallBack(Boolean IsFound) {
				if(IsFound)
				{
					if(isDebug)Log.d("result", " Found sucess!!!!") ;
					openDoor();
				}
				else
				{
					if(isDebug)Log.d("result", " not Found sn!!!!") ;
				}
			} 
    	});
    	
    }
    /**
     * Asks brcUDP to open the door remotely. On success it vibrates for 1000 ms and plays the open
     * sound through the SoundPoolHandler singleton; a failure is only logged.
     */
    public void openDoor()
    {
    	brcUDP udp = new brcUDP();
		udp.RemoteOpenDoorIP(new brcUDP.OpenControllerSNCallBack(){  
			@Override
			public void CallBack(Boolean IsOpen) {
				if(IsOpen)
				{
					if(isDebug)Log.d("result", " open sucess!!!!") ;
					vibrator.vibrate(1000);
			        SoundPoolHandler sph = SoundPoolHandler.getSingle(context);
			        sph.playOpenSound();
				}
				else
				{
					if(isDebug)Log.d("result", " open fail!!!!") ;
				}
			} 
					 
		});
    }
    
    /**
     * 福利蒙的开门
     */
    public int openFuLiMengDoor(int sec, int timeout)
    {
    	// Builds a DeviceState with fixed connection arguments and queues it on the pool. The
    	// method returns 0 at once, before the outcome is known, and the callback runs later on a
    	// pool thread.
    	DeviceState deviceState = new DeviceState("10.10.100.254", "null", "admin", 8899, true, new DeviceState.OpenAndCloseCallBack(){
			@Override
			public void CallBack(Boolean IsOpen) {
				if(isDebug)Log.i(TAG, "DeviceState CallBack IsOpen= "+IsOpen);
				if(IsOpen)
				{
					vibrator.vibrate(1000);
			        SoundPoolHandler sph = SoundPoolHandler.getSingle(context);
			        sph.playOpenSound();
				}
			}});
    	executor.execute(deviceState);
    	return 0;
    }
    
    public void openLiFangDoor()
    {
    	// The listener is set before openDoor is called, so the completion result is not missed.
    	RfWifiKey rfWifiKey = RfWifiKey.getKey();
    	rfWifiKey.setOnCompletedListener(new OnCompletedListener(){
			@Override
			public void OnCompleted(int paramInt) {
				// Only code 0 vibrates and plays the sound; 1, 2, 3 and any other code do nothing.
				switch(paramInt)
				{
				case 0:
					vibrator.vibrate(1000);
			        SoundPoolHandler sph = SoundPoolHandler.getSingle(context);
			        sph.playOpenSound();
					break;
				case 1:
					break;
				case 2:
					break;
				case 3:
					break;
				}
			}});
    	rfWifiKey.openDoor(context, 50);
    }
}
