/*
 * Runs one connection on its own thread: a blocking connect limited to 3 seconds, then a selector
 * loop feeding reads and quiet intervals to the Handler until the channel closes or an IOException
 * ends it.
 */
package cn.com.milevia.wifikey.Nio;

import java.io.EOFException;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SelectionKey;
import java.nio.channels.Selector;

/**
 * Connects a channel on a background thread and reports to its handler: connected, each block of
 * bytes read, each quiet interval of handler.getTimeout() ms, and the error that ends the
 * connection (EOFException when the peer closes). The channel is closed when the thread ends.
 */
public class NioConnector {

	public interface Handler {
		long getTimeout();

		void onConnected(NioChannel channel) throws IOException;

		void onRead(NioChannel channel, byte[] data) throws IOException;

		void onIdle(NioChannel channel) throws IOException;

		void onError(NioChannel channel, IOException e);
	}

	private final NioChannel channel;
	private final Handler handler;

	public NioConnector(NioChannel channel, Handler handler) {
		this.channel = channel;
		this.handler = handler;
	}

	public boolean isConnected() {
		return channel.isConnected();
	}

	public void connect(final String host, final int port) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				Selector selector = null;
				try {
					channel.socket.socket().connect(new InetSocketAddress(host, port), 3000);
					// register needs a non-blocking channel, so blocking is switched off only
					// after the timed connect.
					channel.socket.configureBlocking(false);
					selector = Selector.open();
					channel.socket.register(selector, SelectionKey.OP_READ);
					handler.onConnected(channel);
					ByteBuffer buffer = ByteBuffer.allocate(1024);
					while (channel.isConnected()) {
						// select returns 0 when the timeout passes with nothing readable; a
						// timeout of 0 would wait with no limit and onIdle would never run.
						if (selector.select(handler.getTimeout()) == 0) {
							handler.onIdle(channel);
							continue;
						}
						// Clearing lets the next select count this key again; left in the set, new
						// data would return 0 and look idle.
						selector.selectedKeys().clear();
						buffer.clear();
						if (channel.socket.read(buffer) < 0) {
							throw new EOFException();
						}
						// Each block is copied out so the handler may keep it while the buffer is
						// reused.
						byte[] data = new byte[buffer.position()];
						buffer.flip();
						buffer.get(data);
						handler.onRead(channel, data);
					}
				} catch (IOException e) {
					handler.onError(channel, e);
				} finally {
					channel.close();
					if (selector != null) {
						try {
							selector.close();
						} catch (IOException ignored) {
						}
					}
				}
			}
		}).start();
	}
}
