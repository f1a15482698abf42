/*
 * Holds one food-section banner ad as a serializable bean: its display fields, an int code, an
 * optional Restaurant and a list of ShopList entries. Whole instances travel between screens as a
 * Serializable intent extra, so every nested type they reference also implements Serializable.
 * Through UrlBean it exposes imgUrl as its URL. FoodsArticleDetailWebViewActivity builds its
 * article page address from code and reads bannerName, article and imgUrl when sharing.
 */
package com.renvelor.brc.module.foods.data;

import com.renvelor.brc.bean.UrlBean;
import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.ArrayList;

public class FoodsAD implements Serializable, UrlBean {
    /**
     * Static, so serialization leaves it out. Robust's PatchProxy reads a field of this name, as
     * the article activity does with its own.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Serialized instances read back only while this value stays the same; a different value makes
     * deserialization throw InvalidClassException.
     */
    private static final long serialVersionUID = -2103920941365272887L;

    /**
     * Numeric id of the ad, which the article activity appends to its page address; left unset it
     * is 0, giving an address ending in /article/0.
     */
    private int code;

    //广告名称
    private String bannerName;
    //图片地址
    private String imgUrl;
    //关联对象名称
    private String linkObjectName;
    //ID
    private String linkObjectId;
    //关联类型
    private String linkType;
    //文章
    private String article;
    //状态
    private String status;
    //备注
    private String remark;
    //创建时间
    private String gmtCreate;
    //创建人
    private String createUser;
    //修改时间
    private String gmtModified;
    //修改人
    private String modifyUser;

    /**
     * Optional linked restaurant. Restaurant implements Serializable, which this field needs so
     * the whole ad can be written as an intent extra.
     */
    private Restaurant shopAppVO;
    /**
     * ArrayList is Serializable, and ShopList must stay Serializable too, or writing the ad throws
     * NotSerializableException.
     */
    private ArrayList<ShopList> shopList;

    public void setCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public void setBannerName(String bannerName) {
        this.bannerName = bannerName;
    }

    public String getBannerName() {
        return bannerName;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setLinkObjectName(String linkObjectName) {
        this.linkObjectName = linkObjectName;
    }

    public String getLinkObjectName() {
        return linkObjectName;
    }

    public void setLinkObjectId(String linkObjectId) {
        this.linkObjectId = linkObjectId;
    }

    public String getLinkObjectId() {
        return linkObjectId;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setArticle(String article) {
        this.article = article;
    }

    public String getArticle() {
        return article;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setGmtCreate(String gmtCreate) {
        this.gmtCreate = gmtCreate;
    }

    public String getGmtCreate() {
        return gmtCreate;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setGmtModified(String gmtModified) {
        this.gmtModified = gmtModified;
    }

    public String getGmtModified() {
        return gmtModified;
    }

    public void setModifyUser(String modifyUser) {
        this.modifyUser = modifyUser;
    }

    public String getModifyUser() {
        return modifyUser;
    }

    /**
     * UrlBean contract: the ad's URL is its image address, so getUrl() and getImgUrl() always
     * return the same value.
     */
    @Override
    public String getUrl() {
        return imgUrl;
    }

    public Restaurant getShopAppVO() {
        return shopAppVO;
    }

    public void setShopAppVO(Restaurant shopAppVO) {
        this.shopAppVO = shopAppVO;
    }

    /**
     * Stores the caller's list reference without copying, so later changes to that list show
     * through this ad.
     */
    public void setShopList(ArrayList<ShopList> shopList) {
        this.shopList = shopList;
    }

    public ArrayList<ShopList> getShopList() {
        return shopList;
    }

    /**
     * Package-private shop summary with only code, name, address, image and grade; being static,
     * it holds no reference to an enclosing FoodsAD and serializes on its own.
     */
    static class ShopList implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;

        private static final long serialVersionUID = 4322056810618230052L;
        /**
         * A primitive long, so an absent code reads as 0 rather than null.
         */
        private long shopCode;
        private String shopName;

        private String shopAddr;
        private String shopImage;
        private String shopGrade;

        public void setShopCode(long shopCode) {
            this.shopCode = shopCode;
        }

        public long getShopCode() {
            return shopCode;
        }

        public void setShopName(String shopName) {
            this.shopName = shopName;
        }

        public String getShopName() {
            return shopName;
        }

        public void setShopAddr(String shopAddr) {
            this.shopAddr = shopAddr;
        }

        public String getShopAddr() {
            return shopAddr;
        }

        public void setShopImage(String shopImage) {
            this.shopImage = shopImage;
        }

        public String getShopImage() {
            return shopImage;
        }

        public void setShopGrade(String shopGrade) {
            this.shopGrade = shopGrade;
        }

        public String getShopGrade() {
            return shopGrade;
        }
    }

}
