/*
 * Holds one purchased good for the comment screen as public fields; imgUrls begins as an empty
 * list that callers add image addresses to.
 */
package com.renvelor.brc.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A bought good to comment on: name, unit price, picture, and the images attached to the comment.
 */
public class CommentGood implements Serializable {

    public String sGoodsName;
    public double iSinglePrice;
    public String sPicPath;
    public List<String> imgUrls = new ArrayList<String>();
}
