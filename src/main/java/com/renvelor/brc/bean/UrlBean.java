package com.renvelor.brc.bean;

/**
 * Implemented by beans that expose a URL through getUrl.
 */
public interface UrlBean {
    public String getUrl();
}
