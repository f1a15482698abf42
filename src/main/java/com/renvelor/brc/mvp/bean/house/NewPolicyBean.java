/*
 * Plain serializable holder for one policy entry, with id, status and creation time all kept as
 * strings plus a title, content and flag.
 */
package com.renvelor.brc.mvp.bean.house;

import java.io.Serializable;

public class NewPolicyBean implements Serializable {
    public String id;
    public String title;
    public String status;
    public String content;
    public String creationId;//发布人
    public String creationTime;//发布时间
    public String flag;
}
