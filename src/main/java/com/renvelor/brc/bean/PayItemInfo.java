/*
 * Holds one page of payment records together with its paging counters (page, pageSize,
 * totalElement) as plain public fields that can be serialized.
 */
package com.renvelor.brc.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class PayItemInfo implements Serializable {

    private static final long serialVersionUID = -5195985499702256473L;

    /**
     * The element type is the nested class named list, not java.util.List.
     */
    public ArrayList<list> list;
    public int page;
    public int pageSize;
    public int totalElement;


    /**
     * Holds one payment record. Its times are stored as long values, and status is an int.
     */
    public static class list implements Serializable {

        private static final long serialVersionUID = 6377619638628410976L;
        public String buyerId;
        public String cmbOrder;
        public String contactId;
        public long createTime;
        public String id;
        public String name;
        public String orderId;
        public String orderType;
        public String payMode;
        public long payTime;
        public int status;
        public String tenancyId;
        public String totalFee;
        public String tradeNo;
    }
}
