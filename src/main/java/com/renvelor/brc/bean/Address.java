/*
 * A serialisable holder of four public address strings, each null until assigned.
 */
package com.renvelor.brc.bean;

import java.io.Serializable;

/**
 * A postal address: province, city, region and street.
 */
public class Address implements Serializable {

    public String sProvince;
    public String sCity;
    public String sRegion;
    public String sAddress;
}
