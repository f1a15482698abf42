/*
 * Holds one SocketChannel, connected and read by NioConnector, through which handlers write frames
 * and close it.
 */
package cn.com.milevia.wifikey.Nio;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;

/** A TCP socket channel to the key controller. */
public class NioChannel {
	final SocketChannel socket;

	public NioChannel() throws IOException {
		socket = SocketChannel.open();
	}

	public void write(byte[] data) throws IOException {
		ByteBuffer buffer = ByteBuffer.wrap(data);
		// A non-blocking channel may take only part of the buffer per call, so this loops until
		// every byte is sent.
		while (buffer.hasRemaining()) {
			socket.write(buffer);
		}
	}

	public boolean isConnected() {
		return socket.isOpen() && socket.isConnected();
	}

	public void close() {
		try {
			socket.close();
		} catch (IOException ignored) {
		}
	}
}
