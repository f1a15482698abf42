package com.belsalin.netlibrary;

/**
 * A reply parsed into a request's result class; NetCallback subclasses that set a class receive
 * it in onResponse(NetResultBean).
 */
public class NetResultBean {
}
