/*
 * Holds one card as four private strings with getters only; Gson fills them by reflection from
 * keys of the same names, and a missing key leaves its field null.
 */
package com.renvelor.brc.bean;

import java.io.Serializable;

/** A prepaid property card found by card number, parsed with Gson. */
public class PaymentCardBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String cardId;
    private String denomination;
    private String startDate;
    private String endDate;

    public String getCardId() {
        return cardId;
    }

    public String getDenomination() {
        return denomination;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }
}
