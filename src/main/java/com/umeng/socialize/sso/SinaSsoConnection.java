/*
 * Connects to an external client's single sign-on service. Once the service binds, its package and
 * activity names are copied into static fields of SinaSsoHandler, and sign-on is started from the
 * handler's auth activity with its token and an empty string array.
 */
package com.umeng.socialize.sso;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.sina.sso.RemoteSSO;
import com.umeng.socialize.controller.listener.SocializeListeners;
import com.umeng.socialize.exception.SocializeException;

public class SinaSsoConnection implements ServiceConnection {
	final SinaSsoHandler ssoHandler;
	private final SocializeListeners.UMAuthListener authListener;

	SinaSsoConnection(SinaSsoHandler ssoHandler, SocializeListeners.UMAuthListener listener) {
		this.ssoHandler = ssoHandler;
		this.authListener = listener;
	}

	/**
	 * A lost connection is reported to the auth listener as an error, if a listener was given.
	 */
	@Override
	public void onServiceDisconnected(ComponentName name) {
		if (this.authListener != null) {
			this.authListener.onError(new SocializeException("无法连接新浪客户端"),ssoHandler.mPlatform);
		}

	}

	@Override
	public void onServiceConnected(ComponentName name, IBinder service) {
		RemoteSSO rsso = RemoteSSO.Stub.asInterface(service);
		try {
			SinaSsoHandler.ssoPackageName = rsso.getPackageName();
			SinaSsoHandler.ssoActivityName = rsso.getActivityName();
			// A false result is reported to the listener as an error; a RemoteException from the
			// binder calls is only printed, with no listener callback.
			if (ssoHandler.startSingleSignOn(ssoHandler.mAuthActivity, ssoHandler.getToken(),
					new String[] {}, 5668) == false) {
				if (this.authListener != null) {
					this.authListener.onError(new SocializeException("can`t start singel sign on. "),ssoHandler.mPlatform);
				}
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}

	}
}
