/*
 * Keeps one lazily built connection to the server. Callers enqueue commands with insertCmd, and a
 * dedicated thread takes them in order and writes each to the current channel. Inbound bytes pass
 * the idle timer and MessageDecoder before Handler hands each frame to CommandDecoder. A command
 * taken while no channel is active is discarded, so connect should succeed first. Failed or lost
 * connections retry until uninit, after which getInstance builds a fresh client.
 */
package com.peldelia.network;

import android.util.Log;

import com.peldelia.bean.Config;
import com.peldelia.controller.decoder.CommandDecoder;
import com.peldelia.peepHoleJbCompat.ConnectListen;
import com.peldelia.serviceImpl.UserService;
import com.peldelia.utils.ByteBufUtils;
import com.peldelia.utils.MsgTool;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.timeout.IdleStateEvent;
import io.netty.handler.timeout.IdleStateHandler;

/**
 * The connection to the interface server: same framing as the gateway. Connection changes reach
 * the current screen as what=-100; a new connection posts the EventBus string "remoteConnected".
 * The server is SERVER_HOST:SERVER_PORT unless the system properties peldelia.server.host /
 * peldelia.server.port say otherwise.
 */
public class RemoteNettyClient {

    public static final int DISCONNECTION = 0;
    public static final int CONNECTING = 1;
    public static final int CONNECTED = 2;

    private static final String SERVER_HOST = "smarthome.example";
    private static final int SERVER_PORT = 9000;

    private static RemoteNettyClient instance;

    /**
     * offer never blocks: once 5000 strings are waiting, further insertCmd calls leave the queue
     * unchanged.
     */
    private final ArrayBlockingQueue<String> sendQueue = new ArrayBlockingQueue<>(5000);
    /**
     * Holds listeners from connect calls made while an attempt is in flight; they are read and
     * cleared only under this object's lock.
     */
    private final List<ConnectListen> pendingListens = new ArrayList<>();
    private EventLoopGroup group;
    private Bootstrap bootstrap;
    /**
     * Volatile because the sender thread reads it without taking the lock.
     */
    private volatile Channel channel;
    private volatile int connectState = DISCONNECTION;
    /**
     * Cleared only by uninit; it ends the sender loop and stops both reconnect paths.
     */
    private volatile boolean running = true;
    /**
     * Counts heartbeats sent since the last reset. Handler resets it when it closes the channel,
     * and setPingCount lets other code reset it.
     */
    private int pingCount = 0;
    private final Thread sendThread;

    public static synchronized RemoteNettyClient getInstance() {
        if (instance == null) {
            instance = new RemoteNettyClient();
        }
        return instance;
    }

    private RemoteNettyClient() {
        group = new NioEventLoopGroup();
        bootstrap = new Bootstrap();
        bootstrap.group(group).channel(NioSocketChannel.class)
                .option(ChannelOption.TCP_NODELAY, true)
                .option(ChannelOption.SO_KEEPALIVE, true)
                .handler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) {
                        // Reader and writer idle each fire after 60 seconds, with all-idle off.
                        // MessageDecoder must come before Handler so that Handler receives
                        // Strings.
                        ch.pipeline().addLast(new IdleStateHandler(60, 60, 0), new MessageDecoder(), new Handler());
                    }
                });
        sendThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (running) {
                    try {
                        String message = sendQueue.take();
                        // The channel is read once into a local, so a null set by channelInactive
                        // cannot land between the check and the write. With no active channel, the
                        // taken command is dropped.
                        Channel c = channel;
                        if (c != null && c.isActive()) {
                            c.writeAndFlush(ByteBufUtils.getSendByteBuf(message));
                        }
                    } catch (InterruptedException e) {
                        return;
                    } catch (Exception e) {
                        // An interrupt from uninit ends the thread; any other failure is printed
                        // and the loop moves on to the next command.
                        e.printStackTrace();
                    }
                }
            }
        });
        sendThread.start();
    }

    public synchronized void connect() {
        connect(null);
    }

    /** Connects if needed; the listener hears of this attempt's outcome (at once when connected). */
    public synchronized void connect(final ConnectListen listen) {
        // The checks run in order. A connected client answers the listener at once, and an attempt
        // in flight queues it; both cases then return. After uninit, the null bootstrap also
        // returns, without calling the listener.
        if (connectState == CONNECTED && listen != null) {
            listen.connectSuccess();
        }
        if (connectState == CONNECTING && listen != null) {
            pendingListens.add(listen);
        }
        if (connectState == CONNECTED || connectState == CONNECTING || bootstrap == null) {
            return;
        }
        connectState = CONNECTING;
        // Read on every attempt, so property changes apply from the next connect.
        String host = System.getProperty("peldelia.server.host", SERVER_HOST);
        int port = Integer.getInteger("peldelia.server.port", SERVER_PORT);
        bootstrap.connect(host, port).addListener(new ChannelFutureListener() {
            @Override
            public void operationComplete(ChannelFuture future) {
                if (future.isSuccess()) {
                    // The channel is stored before any callback runs, so commands queued in
                    // reaction to success find it.
                    channel = future.channel();
                    // One locked step sets the state and drains the queued listeners. A connect
                    // call made after this sees CONNECTED and is answered directly, rather than
                    // waiting in a list that nobody drains.
                    final List<ConnectListen> waiting = finishAttempt(CONNECTED);
                    Config.getInstance().setConnected(true);
                    GatewayNettyClientHandler.notifyState(-100, 1);
                    EventBus.getDefault().post("remoteConnected");
                    if (listen != null) {
                        listen.connectSuccess();
                    }
                    for (ConnectListen l : waiting) {
                        l.connectSuccess();
                    }
                } else {
                    final List<ConnectListen> waiting = finishAttempt(DISCONNECTION);
                    Config.getInstance().setConnected(false);
                    GatewayNettyClientHandler.notifyState(-100, -1);
                    Log.d("RemoteNettyClient", "connect failed");
                    if (listen != null) {
                        listen.connectFailed(future.cause());
                    }
                    for (ConnectListen l : waiting) {
                        l.connectFailed(future.cause());
                    }
                    // On failure, connect is retried every 3 seconds on the failed channel's event
                    // loop, through the no-listener overload, until it succeeds or uninit runs.
                    if (running) {
                        future.channel().eventLoop().schedule(new Runnable() {
                            @Override
                            public void run() {
                                connect();
                            }
                        }, 3, TimeUnit.SECONDS);
                    }
                }
            }
        });
    }

    private synchronized List<ConnectListen> finishAttempt(int state) {
        connectState = state;
        List<ConnectListen> waiting = new ArrayList<>(pendingListens);
        pendingListens.clear();
        return waiting;
    }

    public void insertCmd(String cmd) {
        sendQueue.offer(cmd);
    }

    public void insertCmd(String cmd, ResponseListener l) {
        // The listener is registered before the command is queued, so it is in place before the
        // command can be written.
        if (l != null) {
            ResponseHelper.addListener(l);
        }
        sendQueue.offer(cmd);
    }

    public int getConnectState() {
        return connectState;
    }

    public void setPingCount(int pingCount) {
        this.pingCount = pingCount;
    }

    public synchronized void uninit() {
        // running goes false first, so the close below and any pending retry do not reconnect.
        // Nulling bootstrap then makes later connect calls on this object return without
        // connecting.
        running = false;
        sendThread.interrupt();
        sendQueue.clear();
        if (channel != null) {
            channel.close();
            channel = null;
        }
        if (group != null) {
            group.shutdownGracefully();
            group = null;
            bootstrap = null;
        }
        connectState = DISCONNECTION;
        // Clearing under the class lock matches getInstance, so the next call to it builds a fresh
        // client.
        synchronized (RemoteNettyClient.class) {
            if (instance == this) {
                instance = null;
            }
        }
    }

    private class Handler extends ChannelInboundHandlerAdapter {

        @Override
        public void channelInactive(ChannelHandlerContext ctx) {
            // Reconnects at once; only a failed attempt falls back to the 3-second retry.
            channel = null;
            connectState = DISCONNECTION;
            Config.getInstance().setConnected(false);
            GatewayNettyClientHandler.notifyState(-100, -1);
            if (running) {
                connect();
            }
        }

        @Override
        public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
            new CommandDecoder((String) msg).decode();
        }

        @Override
        public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
            if (!(evt instanceof IdleStateEvent)) {
                super.userEventTriggered(ctx, evt);
                return;
            }
            // Each idle event counts, whether reader or writer. Three events send heartbeats and
            // raise the count to 3, and the fourth closes the channel, resetting the count to 0
            // before channelInactive reconnects.
            if (pingCount >= 3) {
                pingCount = 0;
                ctx.close();
                return;
            }
            pingCount++;
            Config config = Config.getInstance();
            // Unlike the gateway heartbeat, this one is sent with an empty recipient and the
            // remote token.
            new UserService().cmd_remote_app_heartbeat(MsgTool.buildMsgId(), config.getUserName(), "",
                    config.getRemoteToken());
        }

        @Override
        public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
            Log.e("RemoteNettyClient", "channel error", cause);
            // Closing routes the error into channelInactive, which reconnects while running.
            ctx.close();
        }
    }
}
