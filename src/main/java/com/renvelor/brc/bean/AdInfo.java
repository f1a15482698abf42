/*
 * Plain serializable holder for one ad card's fields; XfjAdsAdapter reads its title and image URL
 * directly.
 */
package com.renvelor.brc.bean;

import java.io.Serializable;

public class AdInfo implements Serializable {

    private static final long serialVersionUID = 665519881L;
    public int location;
    public String type;
    public String urlType;
    public String mainTitle;
    public String subTitle;
    public String imgUrl;
    public String url;
    public String content;

 }
