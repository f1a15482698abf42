package com.cynonex.weiju.adapter;

/** The intercom client that a response handler belongs to. */
public class ApiClient2 {
}
