/*
 * A read-only holder for one restaurant category: its code, display name and cover image URL. No
 * method sets the fields.
 */
package com.renvelor.brc.module.foods.data;

import java.io.Serializable;

/**
 * A restaurant category (shop classify) with its cover image; the code is sent as shopClassifyId.
 * Serializable so it can travel in an Intent extra.
 */
public class RestaurantCategory implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable across builds as long as the
     * fields stay the same.
     */
    private static final long serialVersionUID = 1L;
    private String code;
    private String name;
    private String imgUrl;

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public String getImgUrl() {
        return imgUrl;
    }
}
