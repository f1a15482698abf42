/*
 * Runs one door open-or-close exchange with a control board over a blocking TCP socket on its own
 * thread. The thread connects, logs in by sending the password followed by CRLF, and expects a
 * reply starting "OK". It then queries output states and sends output commands built by
 * generateCmd. Each reply is read 200 ms after sending and parsed by decodeData, which updates
 * isOpen. The following step reads isOpen to pick between the open and close commands. mCallback
 * receives isOpen after an open command's reply decodes. run closes the socket when the sequence
 * ends; connectAndOpenDoor is a second, self-contained sequence that also closes it.
 */
package com.renvelor.brc.openDoor;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.Socket;

public class DeviceState extends Thread {
	boolean close; // 连接是否关闭
	/**
	 * Starts true and is overwritten by each decoded 0x81, 0x82 or 0x8A reply.
	 */
	boolean isOpen = true; // true表示门是开的 false表示门是关的
	private int cmdIndex = 0xFE;
	String mac, host, pasd;
	boolean isLocal;

	Socket socket;
	OutputStream os;
	InputStream is;
	int port;
	OpenAndCloseCallBack mCallback;

	public DeviceState(String sHost, String sMac, String pwd, int mPort,
			boolean flag, OpenAndCloseCallBack callBack) {
		host = sHost;
		mac = sMac;
		pasd = pwd;
		port = mPort;
		isLocal = flag;
		mCallback = callBack;

	}

	/**
	 * 判断是否连接上
	 * 
	 * @return true连接, false未连接
	 */
	public boolean isConnect() {
		// True once the socket has connected; it becomes false only after closeConnect nulls the
		// socket.
		boolean flag = false;
		try {
			if (socket != null) {
				flag = socket.isConnected();
			}
		} catch (Exception e) {
		}
		return flag;
	}

	@Override
	public void run() {
		OpenOrCloseDoor();
		closeConnect();
	}

	/**
	 * 发送指令
	 * 
	 * @param data
	 * @return
	 */
	public boolean send(byte[] data) {
		// Returns false without writing when not connected, or when the write throws.
		boolean flag = false;
		if (isConnect()) {
			try {
				os.write(data);
				os.flush();
				flag = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return flag;
	}

	/**
	 * 关闭连接
	 * 
	 * @return true成功,false失败
	 */

	public boolean closeConnect() {
		// Sets close and nulls the socket and streams so isConnect reports false afterwards; an
		// IOException leaves close false and returns false.
		boolean result = true;

		if (socket != null) {
			try {
				close = true;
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
			} catch (IOException e) {
				close = false;
				result = false;
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 连接服务器,进行登录
	 * 
	 * @param timeout
	 * @return
	 */
	public boolean connectAndLogin(int timeout) {
		// Returns false without reconnecting when a socket is already connected.
		boolean flag = false;
		if (!isConnect()) {

			try {
				socket = new Socket();
				InetSocketAddress address = new InetSocketAddress(host, port);
				socket.setKeepAlive(true);
				// Reads block at most 5 s; the timeout argument limits only the connect.
				socket.setSoTimeout(5000);
				socket.connect(address, timeout);
				os = socket.getOutputStream();
				is = socket.getInputStream();
				close = false;
				/**
				 * 登录
				 */
				try {
					// 进行登陆
					send((pasd + "\r\n").getBytes("utf-8"));
					byte[] data = new byte[1024];
					// Gives the board time to answer so one read is likely to get the whole reply.
					Thread.sleep(200);
					int size = is.read(data, 0, data.length);
					if (size > 0) {
						byte[] retData = new byte[size];
						System.arraycopy(data, 0, retData, 0, retData.length);
						if (retData[0] == 'O' && retData[1] == 'K') {
							flag = true;
						}
						System.out.println("changeSourcename----------->data:"
								+ retData);
					}
				} catch (UnsupportedEncodingException e) {
					closeConnect();
					e.printStackTrace();
				} catch (InterruptedException e) {
					closeConnect();
					e.printStackTrace();
				}
			} catch (IOException e) {
				closeConnect();
				e.printStackTrace();
			}
		}
		return flag;
	}

	/**
	 * 连接服务器,进行登录,开门
	 * 
	 * @param timeout
	 * @return
	 */
	public boolean connectAndOpenDoor(int timeout) {
		// Stays true unless an exception occurs; it does not reflect whether the door command
		// succeeded. When already connected, nothing is sent and true is returned.
		boolean flag = true;
		boolean connect = isConnect();
		int i;
		try {
			if (!connect) {
				socket = new Socket();
				InetSocketAddress address = new InetSocketAddress(host, port);
				socket.setKeepAlive(true);
				socket.setSoTimeout(5000);
				socket.connect(address, timeout);
				os = socket.getOutputStream();
				is = socket.getInputStream();
				close = false;
				/**
				 * 登录
				 */
				try {
					// 进行登陆
					send((pasd + "\r\n").getBytes("utf-8"));
					// 获取连接返回的消息
					byte[] data = new byte[1024];
					Thread.sleep(200);
					i = is.read(data, 0, data.length);
					if (i > 0) {
						byte[] retData = new byte[i];
						System.arraycopy(data, 0, retData, 0,
								retData.length);
						// Unlike connectAndLogin, the login reply is only decoded here, not
						// checked for "OK".
						decodeData(retData);
						System.out.println("changeSourcename----------->data:"
								+ retData);
					}
					// 在发往控制板信息
					byte[] cmd = getAllOutState();
					if (send(cmd)) {
						Thread.sleep(200);
						i = is.read(data, 0, data.length);
						if (i > 0) {
							byte[] retData = new byte[i];
							System.arraycopy(data, 0, retData, 0,
									retData.length);
							decodeData(retData);
							System.out.println("changeSourcename----------->data1:"
									+ retData);
						}
					}
					// 发送开门指令
					// 先判断是开门还是关门
					if (isOpen == true) {
						byte[] cmd1 = getOpenAndCloseCmd(1, 0);
						if (send(cmd1)) {
							Thread.sleep(200);
							i = is.read(data, 0, data.length);
							if (i > 0) {
								byte[] retData = new byte[i];
								System.arraycopy(data, 0, retData, 0,
										retData.length);
								decodeData(retData);
							}
						}
					} else if (isOpen == false) {
						byte[] cmd1 = getOpenAndCloseCmd(1, 1);
						if (send(cmd1)) {
							Thread.sleep(200);
							i = is.read(data, 0, data.length);
							if (i > 0) {
								byte[] retData = new byte[i];
								System.arraycopy(data, 0, retData, 0,
										retData.length);
								decodeData(retData);
								mCallback.CallBack(isOpen);
							}
						}
					}

					// The connection is always dropped after one exchange.
					closeConnect();
				} catch (UnsupportedEncodingException e) {
					closeConnect();
					flag = false;
					e.printStackTrace();
				} catch (InterruptedException e) {
					closeConnect();
					flag = false;
					e.printStackTrace();
				}
			}
		} catch (IOException e) {
			closeConnect();
			flag = false;
			e.printStackTrace();
		}
		return flag;
	}

	/**
	 * 开门或关门
	 * 
	 * @return
	 */
	public boolean OpenOrCloseDoor() {
		boolean flag = false;

		// Logs in with a 3 s connect timeout. A closed door is opened, held for 2 s, then closed;
		// an open door is closed. The result is true only when the final close reply decodes.
		if (connectAndLogin(3000)) {
			if (sendGetDoorStateCmd()) {
				if (isOpen == false) {
					if (sendOpenDoorCmd()) {
						try {
							Thread.sleep(2 * 1000);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						if (sendcloseDoorCmd()) {
							flag = true;
						}
					}

				} else if (isOpen == true) {
					if (sendcloseDoorCmd()) {
						flag = true;
					}
				}
			}
		}

		return flag;
	}

	/**
	 * 查询门状态
	 * 
	 * @return
	 */
	public boolean sendGetDoorStateCmd() {
		boolean flag = false;
		byte[] data = new byte[1024];
		byte[] cmd = getAllOutState();
		if (send(cmd)) {
			try {
				Thread.sleep(200);
				try {
					int i = is.read(data, 0, data.length);
					if (i > 0) {
						byte[] retData = new byte[i];
						System.arraycopy(data, 0, retData, 0, retData.length);

						if (decodeData(retData)) {
							flag = true;
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				}

			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return flag;
	}

	/**
	 * 开门指令
	 * 
	 * @return
	 */
	public boolean sendOpenDoorCmd() {
		boolean flag = false;
		byte[] data = new byte[1024];
		// 发送开门指令
		byte[] openCmd = getOpenAndCloseCmd(1, 1);
		if (send(openCmd)) {
			try {
				Thread.sleep(200);
				try {
					int i = is.read(data, 0, data.length);
					if (i > 0) {
						byte[] retData = new byte[i];
						System.arraycopy(data, 0, retData, 0, retData.length);
						if (decodeData(retData)) {
							// Reports the state decoded from the open reply.
							mCallback.CallBack(isOpen);
							flag = true;
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return flag;
	}

	/**
	 * 关门指令
	 * 
	 * @return
	 */
	public boolean sendcloseDoorCmd() {
		boolean flag = false;
		byte[] data = new byte[1024];
		// 发送关门指令
		byte[] closeCmd = getOpenAndCloseCmd(1, 0);
		if (send(closeCmd)) {
			try {
				Thread.sleep(200);
				try {
					int i = is.read(data, 0, data.length);
					if (i > 0) {
						byte[] retData = new byte[i];
						System.arraycopy(data, 0, retData, 0, retData.length);
						if (decodeData(retData)) {
							flag = true;
						}
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return flag;
	}

	/**
	 * 获取所有输出状态指令
	 * 
	 * @return
	 */
	public static byte[] getAllOutState() {
		// Payload command 0x00 0x0A; generateCmd turns it into 55 AA 00 02 00 0A 0C.
		byte[] temData = new byte[] { 0x00, 0x0A };
		return generateCmd(temData);
	}

	/**
	 * 生成指令
	 * 
	 * @param bytes
	 * @return
	 */
	public static byte[] generateCmd(byte[] bytes) {
		byte[] cmd = new byte[bytes.length + 5];
		cmd[0] = 0x55;
		cmd[1] = (byte) 0xAA;
		byte[] lens = int2byte(bytes.length);
		// int2byte is little-endian, so index 1 then 0 gives the high and low bytes; only the low
		// 16 bits of the length are kept.
		cmd[2] = lens[1];
		cmd[3] = lens[0];
		// 将数据填入数据段
		cmd[cmd.length - 1] = (byte) (cmd[2] + cmd[3]);
		for (int n = 0; n < bytes.length; n++) {
			cmd[n + 4] = bytes[n];
			cmd[cmd.length - 1] += bytes[n];
		}
		return cmd;
	}

	/*
	 * int转byte数组
	 */
	public static byte[] int2byte(int res) {
		byte[] targets = new byte[4];

		// Little-endian order, lowest byte first; for example 0x0102 gives {0x02, 0x01, 0, 0}.
		targets[0] = (byte) (res & 0xff);// 最低位
		targets[1] = (byte) ((res >> 8) & 0xff);// 次低位
		targets[2] = (byte) ((res >> 16) & 0xff);// 次高位
		targets[3] = (byte) (res >>> 24);// 最高位,无符号右移。
		return targets;
	}

	/**
	 * 解析单个输出数据
	 * 
	 * @param outData
	 *            接受的数据
	 * @return {输出端子号, 状态值}
	 */
	public static int[] decode_81_data(byte[] outData) {
		// Replies begin AA 55 with the type at index 5; i + 4 and i + 5 read bytes 6 and 7 as the
		// output number and its value.
		int i = 2;
		int outputNum = Integer.valueOf(outData[i + 4] & 0xFF).intValue();// 输出端子号
		int value = Integer.valueOf(outData[i + 5] & 0xFF).intValue();
		int[] result = new int[] { outputNum, value };

		return result;
	}

	/**
	 * 输出信息返回
	 * 
	 * @param outData
	 * @return
	 */
	public static int[] decode_82_data(byte[] outData) {
		int i = 2;
		int outputNum = Integer.valueOf(outData[i + 4] & 0xFF).intValue();// 输出端子号
		int value = Integer.valueOf(outData[i + 5] & 0xFF).intValue();
		int[] result = new int[] { outputNum, value };

		return result;
	}

	/**
	 * 解析0x83返回数据
	 * 
	 * @param outData
	 * @return
	 */
	public static int[] decode_83_data(byte[] outData) {
		int i = 2;
		int outputNum = Integer.valueOf(outData[i + 4] & 0xFF).intValue();// 输出端子号
		int value = Integer.valueOf(outData[i + 5] & 0xFF).intValue();
		int[] result = new int[] { outputNum, value };

		return result;
	}

	/**
	 * 解析所有输出端子返回的状态
	 * 
	 * @param outData
	 *            接受的数据
	 * @return 状态位组成的二进制字符串
	 */
	public static String decode_8A_Data(byte[] outData) {
		// 获取状态数据
		byte[] inData = new byte[outData.length - (2 + 5)];
		// Status bytes start at index 6; the last 7 + ... bytes are left out, so a 10-byte reply
		// yields 3 bytes.
		System.arraycopy(outData, 6, inData, 0, inData.length);
		return bytesToBinaryString(inData);
	}

	/**
	 * 将bytes转换成二进制(每字节不够8位前面补0,再反转位序)
	 * 
	 * @param bytes
	 * @return
	 */
	public static String bytesToBinaryString(byte[] bytes) {
		StringBuilder buffer = new StringBuilder();
		for (int i = 0; i < bytes.length; i++) {
			int b = 0;
			int c = bytes[i];
			b = 0x000000FF & c;
			String tempStr = Integer.toBinaryString(b);
			// Pads to 8 digits, then reverses, so bit 0 comes first; 0x05 becomes "00000101" and
			// then "10100000".
			for (int n = tempStr.length(); n < 8; n++) {
				tempStr = "0" + tempStr;
			}

			buffer.append(new StringBuilder(tempStr).reverse().toString());
		}
		return buffer.toString();
	}

	/**
	 * 控制输出(输出快速断开)0x01
	 * 
	 * @param num
	 * @return
	 */
	public static byte[] getCtrlOutCloseCmd(int num) {
		return generateCmd(new byte[] { 0x00, 0x01, (byte) (num & 0xFF) });
	}

	/**
	 * 控制输出(输出快速接通)0x02
	 * 
	 * @param num
	 * @return
	 */
	public static byte[] getCtrlOutOpenCmd(int num) {
		return generateCmd(new byte[] { 0x00, 0x02, (byte) (num & 0xFF) });
	}

	/**
	 * 控制输出(反转状态)0x03
	 * 
	 * @param num
	 * @return
	 */
	public static byte[] getCtrlOutQuFanCmd(int num) {
		return generateCmd(new byte[] { 0x00, 0x03, (byte) (num & 0xFF) });
	}

	/**
	 * 开门关门指令
	 * 
	 * @param controlNum
	 *            输出端子号
	 * @param cmd
	 *            0关门 1开门 其他取反
	 * @return
	 */
	public byte[] getOpenAndCloseCmd(int controlNum, int cmd) {
		byte[] buffer = null;

		// 关门指令
		if (cmd == 0) {
			buffer = getCtrlOutCloseCmd(controlNum);
		} else if (cmd == 1) {
			// 开门指令
			buffer = getCtrlOutOpenCmd(controlNum);
		} else {
			// 取反指令
			buffer = getCtrlOutQuFanCmd(controlNum);
		}
		return buffer;
	}

	/**
	 * 结果解析
	 * 
	 * @param receData
	 * @return true,false(结果)
	 */
	private boolean decodeData(byte[] receData) {
		// Anything shorter than 6 bytes, or not starting AA 55, counts as a failed reply.
		if (receData.length < 6) {
			return false;
		}
		int type1 = (receData[0] & 0xFF);
		int type2 = (receData[1] & 0xFF);
		if (type1 == 0xAA && type2 == 0x55) {
			int type = Integer.valueOf(receData[5] & 0xFF).intValue();
			boolean result = false;
			System.out.println("UIManager--------->decodeData isOpen=" + isOpen);
			switch (type) {
			case 0x81:
				System.out.println("UIManager--------->decodeData 0x81");
				int[] outSingleData = decode_81_data(receData);
				// A value of 0 means closed and any other value means open.
				if (outSingleData[1] == 0) {
					isOpen = false;
				} else {
					isOpen = true;
				}
				result = true;
				break;
			case 0x82:
				System.out.println("UIManager--------->decodeData 0x82");
				int[] inSingleData = decode_82_data(receData);
				// Here only a value of exactly 1 means open.
				if (inSingleData[1] == 1) {
					isOpen = true;
				} else {
					isOpen = false;
				}
				result = true;
				break;
			case 0x83:
				// Decoded but ignored, so a 0x83 reply returns false and leaves isOpen unchanged.
				decode_83_data(receData);
				break;
			case 0x8A:
				System.out.println("UIManager--------->decodeData 0x8a");
				String outData = decode_8A_Data(receData);
				refreshOutState(outData);
				result = true;
				break;
			default:
				break;
			}
			System.out.println("UIManager--------->decodeData11 isOpen="
					+ isOpen);
			return result;
		}
		return false;
	}

	public void refreshOutState(String tempString) {
		// Only the first character is read, which is bit 0 of the first status byte after the
		// reversal in bytesToBinaryString.
		int i = 0, j = 1;
		String str = tempString.substring(i, i + j);
		System.out.println("UIManager--------->refresh out State i=" + i
				+ "stateStr= " + tempString);
		if ("1".equals(str)) {
			isOpen = true;
		} else {
			isOpen = false;
		}
		System.out.println("UIManager--------->refresh out State isOpen="
				+ isOpen);
	}

	public interface OpenAndCloseCallBack {
		public void CallBack(Boolean isOpen);

	}

}
