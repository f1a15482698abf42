/*
 * Reacts to gateway channel lifecycle and traffic. Activation and loss update the shared Config
 * flags and the owning GatewayNettyClient's state, and a loss reconnects when the client's flag is
 * set. Exceptions close the channel so that the loss path runs.
 */
package com.peldelia.network;

import android.os.Message;
import android.util.Log;

import com.peldelia.activity.BaseActivity;
import com.peldelia.bean.Config;
import com.peldelia.controller.decoder.CommandDecoder;
import com.peldelia.serviceImpl.UserService;
import com.peldelia.utils.MsgTool;

import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.ChannelInboundHandlerAdapter;
import io.netty.handler.timeout.IdleStateEvent;

/**
 * Handles the gateway channel: each frame cut by MessageDecoder goes to CommandDecoder; an idle
 * channel sends gw_heartbeat, and after 3 unanswered heartbeats the channel is closed. The state
 * changes reach the current screen as what=-101 (arg1 1 = connected, -1 = lost).
 */
public class GatewayNettyClientHandler extends ChannelInboundHandlerAdapter {

    private final GatewayNettyClient client;

    public GatewayNettyClientHandler(GatewayNettyClient client) {
        this.client = client;
    }

    /**
     * RemoteNettyClient also calls this, with what=-100. The change is posted to the current
     * activity's handler; when there is no current activity, it is dropped.
     */
    static void notifyState(int what, int state) {
        BaseActivity activity = BaseActivity.mCurrentActivity;
        if (activity != null) {
            Message msg = new Message();
            msg.what = what;
            msg.arg1 = state;
            activity.handler.sendMessage(msg);
        }
    }

    @Override
    public void channelActive(ChannelHandlerContext ctx) throws Exception {
        Config.getInstance().setConnected(true);
        notifyState(-101, 1);
        super.channelActive(ctx);
    }

    @Override
    public void channelInactive(ChannelHandlerContext ctx) throws Exception {
        // The connected and gateway-login flags both go false, so gateway login state does not
        // outlive the channel.
        Config config = Config.getInstance();
        config.setConnected(false);
        config.setGwLogined(false);
        client.setConnectState(GatewayNettyClient.DISCONNECTION);
        notifyState(-101, -1);
        if (client.isFlag()) {
            client.reconnect();
        }
        super.channelInactive(ctx);
    }

    @Override
    public void channelRead(ChannelHandlerContext ctx, Object msg) throws Exception {
        // The cast holds because the frame decoder ahead in the pipeline emits Strings.
        new CommandDecoder((String) msg).decode();
    }

    @Override
    public void userEventTriggered(ChannelHandlerContext ctx, Object evt) throws Exception {
        if (evt instanceof IdleStateEvent) {
            // Each idle event sends one heartbeat and counts it. Events one to three raise the
            // count to 3, and the fourth closes the channel, which leads into channelInactive. The
            // count then restarts at 0 for the next channel.
            if (client.getPingCount() >= 3) {
                client.setPingCount(0);
                ctx.close();
                return;
            }
            client.setPingCount(client.getPingCount() + 1);
            Config config = Config.getInstance();
            new UserService().cmd_gateway_app_heartbeat(MsgTool.buildMsgId(), config.getUserName(),
                    config.getCurrentSn(), config.getGwToken());
        } else {
            super.userEventTriggered(ctx, evt);
        }
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) {
        Log.e("GatewayNettyClientHandler", "channel error", cause);
        ctx.close();
    }
}
