/*
 * Holds one province/city entry with name and id pairs and a first-spell string. type defaults to
 * 1 unless the full constructor sets it.
 */
package com.renvelor.brc.bean;

public class QMCityBean {
    public String province;
    public String provinceVid;
    public String city;
    public String cityVid;
    public String firstSpell;
    public int type = 1;

    public QMCityBean() {

    }

    /**
     * Each id comes before its name in the parameter list, the reverse of the field declaration
     * order, so callers must pass the vid before the matching name.
     */
    public QMCityBean(String provinceVid, String province, String cityVid, String city, String firstSpell, int type) {
        this.provinceVid = provinceVid;
        this.province = province;
        this.cityVid = cityVid;
        this.city = city;
        this.firstSpell = firstSpell;
        this.type = type;
    }

}
