/*
 * Self-contained TCP connection with its own listener interface; it does the same connect,
 * password, read-loop and close steps as LocalConnect without inheriting from BaseConnect.
 * connect(timeout) opens the socket with keep-alive and a 5000 ms read timeout, reports success,
 * starts a ConnectStateChecker and the read loop, then sends the password line. The read loop,
 * send and closeConnect share the close flag and stream fields across threads. Every failure is
 * reported as an error code through connectBreak.
 */
package com.valletor.iotcommunication.bean;

import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * TCP连接，负责连接、收发数据和检测连接状态
 * 
 */
public class Connect extends Thread {

	private final String TAG = "Iotcomm Connect";
	private Socket socket;
	/**
	 * Stop flag for run(); set by closeConnect and by the loop, cleared once connect() has the
	 * streams.
	 */
	private boolean close;
	private String host;
	private int port;
	private String pasd;
	private String mac;
	private OutputStream os;
	private InputStream is;
	private ConnectStateChecker stateChecker;

	/**
	 * 接收数据回调接口
	 * 
	 * 
	 * 
	 */
	public interface ReceiveDataListener {
		/**
		 * 接收到的数据的回调函数
		 * 
		 * @param data
		 */
		void onReceive(byte[] data, String mac);

		/**
		 * @param mac
		 *            连接成功
		 */
		void connectSuccess(String mac);

		/**
		 * @param err_code
		 * @param mac
		 *            连接断开
		 */
		void connectBreak(String err_code, String mac);
	}

	private ReceiveDataListener rListener;

	/**
	 * @param host
	 *            服务器的IP地址
	 * @param mac
	 * @param pasd
	 * @param port
	 *            服务器的端口号
	 */
	public Connect(String host, String mac, String pasd, int port) {
		this.host = host;
		this.mac = mac;
		this.pasd = pasd;
		this.port = port;
	}

	/**
	 * @param timeout
	 *            超时时间
	 * @return boolean 类型
	 */
	public boolean connect(int timeout) {
		
		// A live connection is reused as it is, so a second call neither reopens the socket nor
		// resends the password.
		if (isConnect()){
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
				// A blocked read returns with SocketTimeoutException after 5000 ms, which run()
				// catches before looping to recheck the state. The timeout passed to
				// socket.connect bounds only the connect attempt, in milliseconds, with 0 meaning
				// no limit.
				socket.setSoTimeout(5000); // 设置超时时间
				socket.connect(inetSocketAddress, timeout);
				os = socket.getOutputStream();
				is = socket.getInputStream();
				close = false;
			} catch (NullPointerException e) {
				Log.e(TAG, "------------->connect fail cause by nullpointer");
				return false;
			}
		} catch (IOException e) {
			// Closing the half-open socket also triggers "Connect is closed" before "error_001" is
			// reported.
			closeConnect();
			// 回调连接信息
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
		stateChecker = new ConnectStateChecker(socket, mac);
		// 开启接收数据线程
		new Thread(this).start();
		// run() was just started on a new Thread wrapping this object rather than through this
		// object's own start(); the state checker thread starts next.
		stateChecker.start();
		// 直接发送密码
		try {
			// The password goes out as UTF-8 followed by CR LF, so "1234" becomes 6 bytes. send's
			// result is not checked, so a write failure surfaces only as a connectBreak callback
			// while connect() still returns true.
			Connect.this.send((pasd + "\r\n").getBytes("utf-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			closeConnect();
			return false;
		}
		return true;
	}

	@Override
	public void run() {
		while (!close) { // 如果没有关闭该线程则循环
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
						len = is.read(readBuf, 0, 1024); // 读入数据到缓冲器
					} catch (NullPointerException e) { // 如果读出空指针 说明断开连接
						e.printStackTrace();
						break;
					}
					// A return of -1 means the peer closed the stream; the socket is closed, and
					// error_002 follows closeConnect's "Connect is closed" callback.
					if (len < 0) { // 读到流末尾 说明对端已关闭连接
						close = true;
						closeConnect();
						if (null != rListener) {
							rListener.connectBreak("error_002", mac);
						}
						break;
					}
					if (len > 0) { // 如果读到数据
						byte[] data = new byte[len]; // 新建读入数据长度的对象
						System.arraycopy(readBuf, 0, data, 0, len); // 将数据拷贝过去
						if (null != rListener) { // 如果数据接收对象不为空
							rListener.onReceive(data, mac); // 回调数据接收函数
						}
					}
				} else // 如果输入流为空
					break; // break出循环
			} catch (IOException e) { // 其他异常 捕获后继续循环
				// Read timeouts land here, so an idle connection keeps looping until isConnect()
				// turns false or close is set.
				e.printStackTrace();
			}
		}
	}

	/**
	 * 关闭连接
	 */
	public boolean closeConnect() {
		// With no socket, nothing is closed and true is returned with no callback.
		if (socket != null) { // 如果socket对象不为空
			try {
				close = true; // 改变标志位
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

			} catch (IOException e) { // 关闭资源时出现异常 回调通知上层关闭异常
				if (null != rListener)
					rListener.connectBreak("error_005", mac);
				e.printStackTrace();
				// Resetting close after a failed close keeps run() looping over the streams that
				// are still open.
				close = false;
				return false;
			}
		}
		return true;
	}

	/**
	 * @param data
	 *            待发送数据
	 * @return 是否发送成功
	 */
	public boolean send(byte[] data) {
		// A dropped connection reports error_006 and a failed write reports error_007; both cases
		// return false.
		if (!this.isConnect()) { // 如果socket不在连接状态
			// 回调连接信息
			if (null != rListener)
				rListener.connectBreak("error_006", mac);

			return false;
		}

		try {

			os.write(data);
			os.flush();

		} catch (IOException e) {
			// 回调连接信息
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
		// check stays false unless the socket is connected and the checker, if present, has not
		// reported a drop; any exception also yields false.
		boolean check=false;
		try {
			// 判断检测器状态，满足一条便判断连接已断开
			if (stateChecker != null && !stateChecker.isConnected())
				return false;
			// 判断socket的连接状态
			if (socket != null && socket.isConnected())
				check= true;
		} catch (Exception localException) {

		}
		
		return check;
	}

	public String getMac() {
		return mac;
	}

	public void setrListener(ReceiveDataListener rListener) {
		this.rListener = rListener;
	}

}
