/*
 * Plain data holder with public fields and no checks; act and spareAct are bare ints, so unknown
 * codes and null URLs reach whatever reads them.
 */
package com.ib.mob.ad.core;

/** One banner ad as the ad server lists it. act: 1 open an app link, 2 open a web page, 3 download an APK. */
public class AdItem {
    public String title;
    public String description;
    public String url;
    public String adsClickUrl;
    public String adsShowUrl;
    public String imageUrl;
    public String clickUrl;
    public String tkcUrl;
    public int act;
    public int spareAct;
    public String spareLink;
}
