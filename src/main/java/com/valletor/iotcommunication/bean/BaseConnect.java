/*
 * Abstract TCP connection that owns a socket and its streams, reads on a background loop and
 * reports data and disconnects to one ReceiveDataListener. Subclasses open the socket in
 * connect(timeout), set os, is and stateChecker, then start run() on a new thread. run(), send()
 * and closeConnect() share the close flag and the stream fields across threads. Connection state
 * comes from isConnect(), which combines the socket and the state checker.
 */
package com.valletor.iotcommunication.bean;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

/**
 *	TCP连接基类，负责接收数据、发送数据、检测连接状态，并通过回调返回错误码
 * 
 */
public abstract class BaseConnect extends Thread {

	final String TAG = BaseConnect.class.getSimpleName();
	Socket socket;
	/**
	 * Set by closeConnect() or the read loop to stop run(); cleared by a subclass's connect() once
	 * the streams are set.
	 */
	boolean close;
	String host;
	int port;
	String pasd;
	String mac;
	OutputStream os;
	InputStream is;
	boolean isLocal;
	ReceiveDataListener rListener;
	ConnectStateChecker stateChecker;

	public BaseConnect(String host, String mac, String pasd, int port,boolean isLocal) {
		this.host = host;
		this.mac = mac;
		this.pasd = pasd;
		this.port = port;
		this.isLocal = isLocal;
	}

	/**
	 * @param timeout
	 *            超时时间
	 * @return boolean 类型
	 */
	public abstract boolean connect(int timeout);

	@Override
	public void run() {
		while (!close) { // 如果没有关闭该线程则循环
			// The read below blocks for at most the 5000 ms read timeout that subclasses set, so
			// this check reruns at least that often. A detected drop closes the socket and raises
			// error_002 after closeConnect's own "Connect is closed" callback.
			if (!isConnect()) {
				close = true; // 改变关闭线程标志位
				closeConnect(); // 关闭tcp连接
				if (null != rListener) {
					rListener.connectBreak("error_002", mac);
				}
				break; // break出循环
			}

			try {
				if (is != null) { // 如果输入流不为空
					byte[] readBuf = new byte[1024]; // 建立缓冲器
					int len;
					try {
						// closeConnect on another thread may null is after the check above; the
						// resulting NullPointerException ends the loop without any break callback.
						len = is.read(readBuf, 0, 1024); // 读入数据到缓冲器
					} catch (NullPointerException e) { // 如果读出空指针 说明断开连接
						Log.d(TAG, "------------>catch null");
						e.printStackTrace();
						break;
					}
					// A 3-byte read is copied into a new 3-byte array; a zero-length read does
					// nothing and the loop continues.
					if (len > 0) { // 如果读到数据
						byte[] data = new byte[len]; // 新建读入数据长度的对象
						System.arraycopy(readBuf, 0, data, 0, len); // 将数据拷贝过去
						if (null != rListener) { // 如果数据接收对象不为空
							rListener.onReceive(data, mac); // 回调数据接收函数
						}
					} else if (len < 0) { // 读到流末尾 说明对端已断开连接
						close = true; // 改变关闭线程标志位
						closeConnect(); // 关闭tcp连接
						if (null != rListener) {
							rListener.connectBreak("error_002", mac);
						}
						break; // break出循环
					}
				} else // 如果输入流为空
					break; // break出循环
			} catch (IOException e) { // 其他异常 捕获后继续循环
				e.printStackTrace();
			}
		}
	}

	public boolean closeConnect() {
		// A never-opened or already-closed connection returns true without calling the listener.
		if (null == socket)
			return true;
		
		try {
			close = true;
			// 先关闭socket，再关闭输入输出流
			socket.close();
			if (os != null) {
				os.close();
			}
			if (is != null) {
				is.close();
			}
			socket = null;
			os = null;
			is = null;
			if (null != rListener) {
				rListener.connectBreak("Connect is closed", mac);
			}
			return true;
		} catch (IOException e) { // 关闭资源时出现异常 回调通知上层关闭异常
			if (null != rListener)
				rListener.connectBreak("error_005", mac);
			e.printStackTrace();
			// On a failed close the flag is reset, so run() keeps looping and false is returned.
			close = false;
			return false;
		}
		
	}

	public boolean send(byte[] data) {

		if (!this.isConnect()) {
			if (null != rListener)
				rListener.connectBreak("error_006", mac);
			return false;
		}

		try {
			os.write(data);
			os.flush();
		} catch (Exception e) {
			if (null != rListener)
				rListener.connectBreak("error_007", mac);
			e.printStackTrace();
			return false;
		}
		return true;
	}

	/**
	 * @return 检查连接状态
	 */
	public boolean isConnect() {
		try {
			// 判断检测器状态，满足一条便判断连接已断开
			if (stateChecker != null && !stateChecker.isConnected())
				return false;
			// 判断socket的连接状态
			if (socket != null && socket.isConnected())
				return true;
		} catch (Exception localException) {

		}
		return false;
	}

	public String getMac() {
		return mac;
	}

	public void setLocal(boolean local) {
		this.isLocal = local;
	}

	public boolean isLocal() {
		return isLocal;
	}

	public void setrListener(ReceiveDataListener rListener) {
		this.rListener = rListener;
	}

	/**
	 * 连接状态与数据接收回调接口
	 * 
	 * 
	 */
	public interface ReceiveDataListener {
		/**
		 * 接收到的数据的回调函数
		 * 
		 * @param data
		 * @param mac
		 */
		void onReceive(byte[] data, String mac);

		/**
		 * @param mac
		 *            连接成功
		 */
		void connectSuccess(String mac);

		/**
		 * 连接断开
		 * 
		 * @param err_code
		 * @param mac
		 */
		void connectBreak(String err_code, String mac);
	}
}
