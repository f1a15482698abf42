/*
 * Collects HTTP header name-value pairs in a map; putting a name again replaces its value.
 */
package com.belsalin.netlibrary;

import java.util.HashMap;
import java.util.Map;

/**
 * The HTTP headers a NetRequest adds to its call.
 */
public class Header {
    private final Map<String, String> headers = new HashMap<>();

    public void put(String key, String value) {
        headers.put(key, value);
    }

    /**
     * The live map itself, not a copy.
     */
    public Map<String, String> getHeaders() {
        return headers;
    }
}
