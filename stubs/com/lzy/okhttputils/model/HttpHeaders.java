// Stand-in for com.lzy.okhttputils.model.HttpHeaders (okhttputils 1.x): ordered, serializable header map.
package com.lzy.okhttputils.model;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Set;

public class HttpHeaders implements Serializable {
    private final LinkedHashMap<String, String> headersMap = new LinkedHashMap<>();

    public void put(String key, String value) {
        if (key != null && value != null) headersMap.put(key, value);
    }

    public void put(HttpHeaders headers) {
        if (headers != null) headersMap.putAll(headers.headersMap);
    }

    public String get(String key) { return headersMap.get(key); }

    public String remove(String key) { return headersMap.remove(key); }

    public Set<String> getNames() { return headersMap.keySet(); }

    public boolean isEmpty() { return headersMap.isEmpty(); }
}
