/*
 * Carries one page of results: the item list, the page number, the page size and the total count,
 * each read and written through a getter and setter.
 */
package net.sf.json.resultwrapper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 分页信息包装类
 */

public class PageContext implements Serializable {
    private static final long serialVersionUID = 3238817887267900397L;

    public static final int DEFAULT_PAGE = 1;
    public static final int DEFAULT_SIZE = 10;

    private List list = new ArrayList();
    /**
     * A new context starts at page 1 with an empty list, size 0 and count 0; size does not start
     * at DEFAULT_SIZE.
     */
    private Integer page = DEFAULT_PAGE;
    private Integer size = 0;
    private Integer count = 0;

    public Integer getCount() {
        return count;
    }

    public List getList() {
        return list;
    }

    public Integer getPage() {
        return page;
    }

    public Integer getSize() {
        return size;
    }

    public void setCount(Integer count) {
        this.count = count;
    }

    public void setList(List list) {
        this.list = list;
    }

    public void setPage(Integer page) {
        this.page = page;
    }

    public void setSize(Integer size) {
        this.size = size;
    }
}
