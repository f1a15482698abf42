/*
 * Runs the controller's login-then-open exchange as the NioConnector handler of one connection,
 * keeping its progress in the shared RfWifiKey (status, token, send buffer, retry count).
 * onConnected sends login, onRead answers a login reply with the open frame and an open reply with
 * SUCCESS, onIdle resends, and finish reports once to the listener.
 */
package cn.com.milevia.wifikey;

import cn.com.milevia.wifikey.Nio.NioChannel;
import cn.com.milevia.wifikey.Nio.NioConnector;

import java.io.IOException;

/**
 * The open-door exchange with the Wi-Fi key controller, run on one connection.
 * Phone frame (FRAME_SIZE bytes): 0xFE 0x01, length, command, 4 data bytes, sum of the bytes before.
 * Login (command 0x01) carries the key's random bytes; open (command 0x02) the token from the login answer.
 * Controller frame: 0xFE 0x01, length, the phone's MAC (6), command, result (0 = accepted), then for a
 * login answer the 4 token bytes. A frame not sent to this phone's MAC is skipped.
 * A frame is sent again after each TIMEOUT_MS with no answer, at most retryCount times; then, or on a
 * refused answer or a lost connection, the listener gets the state the exchange stopped in.
 */
class ConnectHandler implements NioConnector.Handler {
	private static final byte CMD_LOGIN = 0x01;
	private static final byte CMD_OPEN = 0x02;

	private final RfWifiKey key;
	private final NioChannel channel;
	/**
	 * Set by the first finish, so error or idle callbacks arriving after the close report nothing.
	 */
	private boolean finished;

	ConnectHandler(RfWifiKey key, NioChannel channel) {
		this.key = key;
		this.channel = channel;
	}

	@Override
	public long getTimeout() {
		return RfWifiKey.TIMEOUT_MS;
	}

	@Override
	public void onConnected(NioChannel channel) throws IOException {
		// Status is set before sending so that a failed write, which reaches onError, reports the
		// login state.
		key.status = RfWifiKey.STATE_LOGIN;
		send(CMD_LOGIN, key.randomBytes);
	}

	@Override
	public void onRead(NioChannel channel, byte[] data) throws IOException {
		int start = key.findFrame(data);
		if (start < 0) {
			return;
		}
		// Offsets from the frame start: 0-2 header and length, 3-8 MAC, 9 command, 10 result,
		// 11-14 token; so the token branch needs at least start+15 bytes.
		byte command = data[start + 9];
		if (data[start + 10] != 0) {
			finish(key.status);
		} else if (command == CMD_LOGIN && key.status == RfWifiKey.STATE_LOGIN && data.length >= start + 15) {
			System.arraycopy(data, start + 11, key.tokenBytes, 0, 4);
			key.status = RfWifiKey.STATE_SENDING;
			send(CMD_OPEN, key.tokenBytes);
		} else if (command == CMD_OPEN && key.status == RfWifiKey.STATE_SENDING) {
			key.status = RfWifiKey.STATE_DONE;
			key.resultFlag = true;
			finish(RfWifiKey.SUCCESS);
		}
	}

	@Override
	public void onIdle(NioChannel channel) throws IOException {
		// Post-decrement: with retryCount 2, the first two quiet intervals resend and the third
		// finishes.
		if (key.retryCount-- <= 0) {
			finish(key.status);
		} else {
			channel.write(key.sendBuffer);
		}
	}

	@Override
	public void onError(NioChannel channel, IOException e) {
		finish(key.status);
	}

	private void send(byte command, byte[] data) throws IOException {
		byte[] frame = key.sendBuffer;
		frame[0] = (byte) 0xFE;
		frame[1] = 0x01;
		frame[2] = (byte) frame.length;
		frame[3] = key.commandType = command;
		System.arraycopy(data, 0, frame, 4, 4);
		byte sum = 0;
		// The sum keeps only the low eight bits as it wraps; data must hold at least 4 bytes for
		// the copy above.
		for (int i = 0; i < frame.length - 1; i++) {
			sum += frame[i];
		}
		frame[frame.length - 1] = sum;
		channel.write(frame);
	}

	private synchronized void finish(int result) {
		if (finished) {
			return;
		}
		finished = true;
		channel.close();
		if (key.listener != null) {
			key.listener.OnCompleted(result);
		}
	}
}
