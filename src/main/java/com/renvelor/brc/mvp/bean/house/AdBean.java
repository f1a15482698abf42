/*
 * Plain data holder for one ad entry (id, title, sort value and url), with no behaviour.
 */
package com.renvelor.brc.mvp.bean.house;

public class AdBean {
    public int id;
    public String title;
    public int sort;
    public String url;
}
