/*
 * Holds one shop house in public fields that fastjson fills by name, with its details nested in
 * obj.
 */
package com.renvelor.brc.bean;

import java.io.Serializable;

/** A shop house of the "1" tenancy, parsed with fastjson from the bound-house list. */
public class ShopHouseList implements Serializable {
    private static final long serialVersionUID = 1L;
    public String _hash;
    public String _payType;
    public ShopHouseListObj obj;
}
