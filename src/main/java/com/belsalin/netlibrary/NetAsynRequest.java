/*
 * Adds a NetCallback to NetRequest so an asynchronous call has somewhere to deliver its result;
 * NetModel.asyncRequestData refuses a request whose callback is null.
 */
package com.belsalin.netlibrary;

public abstract class NetAsynRequest extends NetRequest {

    private NetCallback netCallback;


    public NetAsynRequest(String url, String method, NetCallback netCallback) {
        super(url, method);
        this.netCallback = netCallback;
    }

    public NetAsynRequest(String url, String method, NetCallback netCallback, NetErrorHandle netErrorHandle) {
        super(url, method, netErrorHandle);
        this.netCallback = netCallback;
    }

    public NetAsynRequest(String url, String method, Class clazz, NetCallback netCallback, NetErrorHandle netErrorHandle) {
        super(url, method, clazz, netErrorHandle);
        this.netCallback = netCallback;
    }

    public NetAsynRequest(String url, String method, Class clazz, NetCallback netCallback) {
        super(url, method, clazz);
        this.netCallback = netCallback;
    }

    /**
     * Same as the constructor above with the handle and callback arguments swapped; both orders
     * set identical state.
     */
    public NetAsynRequest(String url, String method, Class clazz, NetErrorHandle netErrorHandle, NetCallback netCallback) {
        super(url, method, clazz, netErrorHandle);
        this.netCallback = netCallback;
    }

    public NetCallback getNetCallback() {
        return netCallback;
    }

    /**
     * The callback may be replaced after construction; asyncRequestData reads it when it runs.
     */
    public void setNetCallback(NetCallback netCallback) {
        this.netCallback = netCallback;
    }
}
