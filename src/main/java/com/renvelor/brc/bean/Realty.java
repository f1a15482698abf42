/*
 * Holds one real-estate item in four private strings with getters only and no parse method, so its
 * fields can be filled only by reflection, as a JSON library does.
 */
package com.renvelor.brc.bean;

import java.io.Serializable;

/**
 * A real-estate news item: time, name, short intro and logo.
 */
public class Realty implements Serializable {

    private String time;
    private String name;
    private String intro;
    private String logoUrl;

    public String getTime() { return time; }
    public String getName() { return name; }
    public String getIntro() { return intro; }
    public String getLogoUrl() { return logoUrl; }
}
