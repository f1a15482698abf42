/*
 * Holds a query's current page and row total as ints with setters. Both are 0 until set, and
 * toString prints them as, for example, "PageInfo [page=1, total=42]".
 */
package com.renvelor.brc.bean;

import java.io.Serializable;

/** Paging of a form query: current page ("p", from 1) and row total ("total"). */
public class PageInfo implements Serializable {
    private static final long serialVersionUID = 1L;
    private int page;
    private int total;

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getTotal() {
        return total;
    }

    public void setTotal(int total) {
        this.total = total;
    }

    @Override
    public String toString() {
        return "PageInfo [page=" + page + ", total=" + total + "]";
    }
}
