/*
 * Keeps one Netty TCP connection to the gateway at Config's IP and port and funnels outgoing text
 * through it. Callers enqueue strings with insertCmd, and a single SendThread takes them from a
 * bounded queue and writes each to the current channel; incoming bytes pass through MessageDecoder
 * to GatewayNettyClientHandler. connect starts an asynchronous attempt. Its listener logs in
 * through GwService on success. On failure it alerts the current screen and schedules reconnect,
 * which refreshes the address by LAN search and calls connect again. connectState, flag and
 * channelFuture are shared by caller, Netty and timer threads. uninit tears everything down and
 * clears the singleton.
 */
package com.peldelia.network;

import android.os.Message;
import android.util.Log;

import com.peldelia.activity.BaseActivity;
import com.peldelia.activity.GatewayActivity;
import com.peldelia.activity.GuideActivity;
import com.peldelia.activity.LoginActivity;
import com.peldelia.activity.ManageGatewayActivity;
import com.peldelia.bean.Config;
import com.peldelia.bean.GatewayInfo;
import com.peldelia.service.IGwService;
import com.peldelia.serviceImpl.GwService;
import com.peldelia.utils.ByteBufUtils;
import com.peldelia.utils.MsgTool;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;
import io.netty.handler.timeout.IdleStateHandler;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;

public class GatewayNettyClient {

    /**
     * Values of connectState. connect starts an attempt only from DISCONNECTION, so the other two
     * states block new attempts until the listener or uninit resets the state.
     */
    public static final int DISCONNECTION = 0;
    public static final int CONNECTING = 1;
    public static final int CONNECTED = 2;

    private EventLoopGroup group = null;
    private Bootstrap bootstrap = null;
    private ChannelFuture channelFuture = null;
    /**
     * Capped at 5000 strings. insertCmd uses offer, which returns false instead of blocking when
     * the queue is full, and that result is ignored.
     */
    private ArrayBlockingQueue<String> sendQueue = new ArrayBlockingQueue<>(5000);

    private Config config;
    private boolean sendFlag = true;
    /**
     * Created once per instance and started in init. A Java Thread can only be started once, so
     * startSendThread must run once per client, and a thread stopped by uninit cannot be
     * restarted.
     */
    private SendThread sendThread = new SendThread();

    private int connectState = DISCONNECTION;

    private static GatewayNettyClient nettyClient;
    /**
     * Cleared by uninit and set again on a successful connect; the 3-second retry after a failed
     * connect calls reconnect only while this is true.
     */
    private boolean flag=true;
    private SearchGateway4Reconnected search;
    /**
     * Only stored and exposed here, through getPingCount and setPingCount.
     */
    private int pingCount=0;

    /**
     * Lazily creates the client on the first call. After uninit sets nettyClient to null, the next
     * call builds a new client with its own event loop group and send thread.
     */
    public static GatewayNettyClient getInstance() {
        if (nettyClient == null) {
            nettyClient = new GatewayNettyClient();
        }
        return nettyClient;
    }

    /**
     * init runs before service is assigned. This order works because only the connect listener
     * uses service, and it cannot fire until connect is called after construction.
     */
    private GatewayNettyClient() {
        init();
        service = new GwService();
    }

    private void init() {
        setConnectState(DISCONNECTION);
        config = Config.getInstance();
        bootstrap = new Bootstrap();
        group = new NioEventLoopGroup();
        bootstrap.group(group);
        bootstrap.channel(NioSocketChannel.class);
        bootstrap.option(ChannelOption.TCP_NODELAY, true);
        bootstrap.option(ChannelOption.SO_KEEPALIVE, true);
        bootstrap.handler(new ChannelInitializer<SocketChannel>() {
            @Override
            protected void initChannel(SocketChannel socketChannel)
                    throws Exception {
                ChannelPipeline pipeline = socketChannel.pipeline();
                // Sends an idle event to later handlers after 60 seconds with no reads or no
                // writes; the final 0 turns off the combined all-idle check.
                pipeline.addLast("idleStateHandler", new IdleStateHandler(60, 60, 0));
                pipeline.addLast("messageDecoder", new MessageDecoder());//拆包
                // Reads the static nettyClient when a channel is set up during connect. By then
                // getInstance has stored the instance, so the handler gets the live client.
                pipeline.addLast("clientHandler", new GatewayNettyClientHandler(nettyClient));//处理接收到拆包后的单条数据
            }
        });

        startSendThread();
    }

    /**
     * The order matters. flag is cleared first so a pending retry does not reconnect, then the
     * send thread is stopped and the channel closed, and only then is the event loop group shut
     * down.
     */
    public void uninit() {
        Log.d("GatewayNettyClient", "---主动断开网关连接----");
        flag = false;
        stopSendThread();
        if (channelFuture != null) {
            channelFuture.channel().closeFuture();
            channelFuture.channel().close();
            channelFuture = null;
        }
        if (group != null) {
            group.shutdownGracefully();
            group = null;
            // Dropping the singleton makes getInstance create a new client. This instance no
            // longer has a bootstrap, so its connect starts no attempt.
            nettyClient = null;
            bootstrap = null;
        }
        setConnectState(DISCONNECTION);
    }


    /**
     * Non-blocking enqueue. When 5000 commands are already waiting, the string is discarded and
     * the caller gets no signal.
     */
    public void insertCmd(String cmd) {
        sendQueue.offer(cmd);
    }

    /**
     * Also registers l with ResponseHelper unless it is null or already in
     * gatewayResponseListeners, so this method never adds the same listener object twice.
     */
    public void insertCmd(String cmd, ResponseListener l) {
        sendQueue.offer(cmd);
        if (l != null && !ResponseHelper.gatewayResponseListeners.contains(l)) {
            ResponseHelper.addListener(l);
        }
    }

    /**
     * sendFlag is cleared before the interrupt, so the loop does not go round again once interrupt
     * wakes the thread from take().
     */
    private void stopSendThread() {
        sendQueue.clear();
        sendFlag = false;
        sendThread.interrupt();
    }

    private void startSendThread() {
        sendQueue.clear();
        sendFlag = true;
        sendThread.start();
    }

    private class SendThread extends Thread {

        @Override
        public void run() {
            // take() blocks until a command arrives; a command taken while channelFuture is null
            // is dropped, not put back.
            while (sendFlag) {
                try {
                    String message = sendQueue.take();
                    if (channelFuture != null && message != null) {
                        Log.d("SendThread", "=======向网关发送消息========");
                        Log.d("SendThread", "send ,length=" + message.length());
                        // ByteBufUtils turns the string into the outgoing buffer; writeAndFlush is
                        // asynchronous, and its result is not checked here.
                        channelFuture.channel().writeAndFlush(ByteBufUtils.getSendByteBuf(message));
                    }
                } catch (InterruptedException | UnsupportedEncodingException e) {
                    sendThread.interrupt();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Allows at most one attempt at a time. The state moves to CONNECTING before the asynchronous
     * connect, and the listener below moves it to CONNECTED or DISCONNECTION.
     */
    public void connect() {
        Log.d("GatewayNettyClient", "---------connect---------" + getConnectState());
        if (getConnectState() != CONNECTED && getConnectState() != CONNECTING) {
            setConnectState(CONNECTING);
            if (bootstrap != null) {
                bootstrap.connect(config.getGatewayIP(), config.getGatewayPort()).addListener(listener);
            }
        }
    }

    private ChannelFutureListener listener = new ChannelFutureListener() {

        @Override
        public void operationComplete(ChannelFuture future) throws Exception {
            // Drops the reference to the search started by reconnect, whether or not this attempt
            // succeeded.
            search = null;
            if (future.isSuccess()) {
                channelFuture = future;
                setConnectState(CONNECTED);
                Log.d("NettyClient", "连接网关成功!");
                flag = true;
                try {
                    // Chooses login credentials. When szToken and the mobile phone are both
                    // non-empty, the phone and szToken are sent in either branch. Otherwise the
                    // user name is sent, with an empty token if the LAN network changed or with
                    // the stored gateway token if it did not.
                    if (config.isLanNetChanged()) {
                        if (config.getSzToken() != null && config.getMoblePhone() != null
                                && !config.getSzToken().equals("") && !config.getMoblePhone().equals("")) {
                            service.cmd_gateway_login(MsgTool.buildMsgId(), config.getMoblePhone(),
                                    config.getCurrentSn(), config.getSzToken(), config.getPassWord());
                        } else {
                            service.cmd_gateway_login(MsgTool.buildMsgId(), config.getUserName(),
                                    config.getCurrentSn(), "", config.getPassWord());
                        }
                    } else {
                        if (config.getSzToken() != null && config.getMoblePhone() != null
                                && !config.getSzToken().equals("") && !config.getMoblePhone().equals("")) {
                            service.cmd_gateway_login(MsgTool.buildMsgId(), config.getMoblePhone(),
                                    config.getCurrentSn(), config.getSzToken(), config.getPassWord());
                        } else {
                            service.cmd_gateway_login(MsgTool.buildMsgId(), config.getUserName(),
                                    config.getCurrentSn(), config.getGwToken(), config.getPassWord());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else {
                setConnectState(DISCONNECTION);
                // On these four screens a failure shows nothing. Elsewhere Config is marked
                // disconnected and, unless the gateway login has already succeeded, the current
                // activity's handler gets a message with what -101 and arg1 -1.
                if (BaseActivity.mCurrentActivity instanceof GuideActivity||
                        BaseActivity.mCurrentActivity instanceof LoginActivity||
                        BaseActivity.mCurrentActivity instanceof GatewayActivity ||
                        BaseActivity.mCurrentActivity instanceof ManageGatewayActivity) {
                } else { // 提示
                    config.setConnected(false);
                    if(!config.isGwLogined()){
                        Message msg = new Message();
                        msg.what = -101;
                        msg.arg1 = -1;
                        BaseActivity.mCurrentActivity.handler.sendMessage(msg);
                    }
                }
                Log.d("NettyClient", "连接网关失败！");
                // Retries on the failed channel's event loop after 3 seconds, only while flag is
                // set and the gateway is not logged in, so uninit or a completed login ends the
                // cycle.
                future.channel().eventLoop()
                        .schedule(new Runnable() {
                            @Override
                            public void run() {

                                if(flag&&!config.isGwLogined()){
                                    reconnect();
                                }
                            }
                        }, 3, TimeUnit.SECONDS);
            }
        }
    };

    private IGwService service;

    public void setConnectState(int state) {
        this.connectState = state;
    }

    public int getConnectState() {
        return connectState;
    }

    /**
     * Starts a LAN search and calls connect one second later whether or not the search has
     * answered. If the search found the current sn, Config's IP and port are updated first;
     * otherwise the old address is tried, and another failure schedules another reconnect.
     */
    public void reconnect(){
        search = new SearchGateway4Reconnected();
        search.registerNetworkCallback(new SearchGateway4Reconnected.NetworkInfoCallback() {

            @Override
            public void receiveData(String data) {

            }

            @Override
            public void addressInfoCallback(List<GatewayInfo> gatewayList) {
                if (gatewayList != null && !gatewayList.isEmpty()) {
                    for (GatewayInfo info : gatewayList) {
                        // Only the gateway whose sn equals Config's current sn is used; the first
                        // match wins and ends the loop.
                        if(config.getCurrentSn()!=null&&config.getCurrentSn().equals(info.getSn())){
                            Log.d("ip----", "addressInfoCallback: "+info.getIp());
                            config.setGatewayIP(info.getIp());
                            config.setGatewayPort(info.getPort());
                            break;
                        }
                    }
                }
            }

            @Override
            public void findIpAndPortSocketTimeOut(IOException e) {

            }
        });
        search.start();
        Log.d("search.start()----", "search.start()");
        // Each reconnect creates a new java.util.Timer to delay connect by 1000 ms.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                Log.d("connect----", "connect: ");
                connect();
            }
        },1000);
    }



    public int getPingCount() {
        return pingCount;
    }

    public void setPingCount(int pingCount) {
        this.pingCount = pingCount;
    }

    public boolean isFlag() {
        return flag;
    }

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

}
