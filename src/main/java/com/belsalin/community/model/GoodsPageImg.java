/*
 * Holds one goods image entry as two independent strings, goodsImgFirst and imgUrl, each with a
 * plain getter and setter.
 */
package com.belsalin.community.model;

public class GoodsPageImg {

    private String goodsImgFirst;
    private String imgUrl;

    public String getGoodsImgFirst() {
        return goodsImgFirst;
    }

    public void setGoodsImgFirst(String goodsImgFirst) {
        this.goodsImgFirst = goodsImgFirst;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }
}
