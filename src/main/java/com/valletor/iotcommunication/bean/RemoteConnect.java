/*
 * BaseConnect for remote hosts. connect opens the socket with keep-alive and a 5000 ms read
 * timeout, reports success, then starts the read loop and state checker; it sends no password
 * line.
 */
package com.valletor.iotcommunication.bean;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class RemoteConnect extends BaseConnect {

	/**
	 * @param host
	 * @param mac
	 * @param pasd
	 * @param port
	 * @param isLocal
	 */
	public RemoteConnect(String host, String mac, String pasd, int port,boolean isLocal) {
		super(host, mac, pasd, port, isLocal);
	}

	/**
	 * @param timeout
	 *            超时时间
	 * @return boolean 类型
	 */
	@Override
	public boolean connect(int timeout) {
		// A live connection is reused without reopening the socket.
		if (isConnect()) {
			return true;
		}
		socket = new Socket();
		InetSocketAddress inetSocketAddress = new InetSocketAddress(host, port);
		try {
			if (socket == null) {
				return false;
			}
			try {
				socket.setKeepAlive(true); // 保持连接，检测死机
				socket.setSoTimeout(5000); // 设置超时时间
				socket.connect(inetSocketAddress, timeout);
				os = socket.getOutputStream();
				is = socket.getInputStream();
				close = false;
			} catch (NullPointerException e) {
				return false;
			}
		} catch (IOException e) {
			// A failed attempt first closes the half-open socket, which reports "Connect is
			// closed", then reports error_001.
			closeConnect();
			if (null != rListener) {
				rListener.connectBreak("error_001", mac);
			}
			e.printStackTrace();
			return false;
		}

		if (null != rListener) {
			rListener.connectSuccess(mac);
		}

		// 开启断开检测线程
		this.stateChecker = new ConnectStateChecker(socket, mac);
		// 开启接收数据线程
		new Thread(this).start();
		this.stateChecker.start();
		// Writes to standard output rather than the Android log.
		System.out.println("RemoteConnect---------->end");
		return true;
	}
}
