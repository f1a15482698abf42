/*
 * Holds the id, account id and account name of one fee account; Gson fills the private fields by
 * reflection, so the class needs no setters.
 */
package com.renvelor.brc.ui.property.data;

import java.io.Serializable;

/** A fee account that can be signed up for automatic collection, parsed with Gson. */
public class Collection implements Serializable {
    /**
     * Kept fixed so serialized copies stay readable when the class changes.
     */
    private static final long serialVersionUID = 1L;
    private String id;
    private String accountId;
    private String accountName;

    public String getId() {
        return id;
    }

    public String getAccountId() {
        return accountId;
    }

    public String getAccountName() {
        return accountName;
    }
}
