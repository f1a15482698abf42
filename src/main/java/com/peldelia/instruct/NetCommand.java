/*
 * Holds one command string with the network it should go out on, either NET_TYPE_INTRANET (1) or
 * NET_TYPE_NETWORK (2); sendNetType stays 0 until it is set.
 */
package com.peldelia.instruct;

public class NetCommand {
    public static final int NET_TYPE_INTRANET = 1;
    public static final int NET_TYPE_NETWORK = 2;

    private int sendNetType;

    private String command;

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public int getSendNetType() {
        return sendNetType;
    }

    public void setSendNetType(int sendNetType) {
        this.sendNetType = sendNetType;
    }
}
