/*
 * Describes one merchant as a serializable bean of plain fields with matching getters and setters
 * and no logic of its own. It is carried inside a FoodsAD as shopAppVO, so it is written and read
 * whenever that ad is passed as an intent extra. shopCode, shopClassifyId and recommendWeight are
 * primitives that default to 0. Every other field, including the flag and the weight held as text,
 * defaults to null.
 */
package com.renvelor.brc.module.foods.data;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.ArrayList;

public class Restaurant implements Serializable {
    /**
     * Static, so serialization skips it; only the instance fields form the serialized state.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Must stay unchanged for restaurants nested in a serialized FoodsAD to read back; a different
     * value makes deserialization throw InvalidClassException.
     */
    private static final long serialVersionUID = 1112354385592822413L;

    //商户编号
    private long shopCode;
    //商户名称
    private String shopName;
    //商户logo
    private String shopImage;
    //商户详情图
    private String shopDetailImage;
    //商户优惠规则
    private String shopDiscount;
    //商户优惠规则列表
    private ArrayList<String> shopDiscountList;
    //商户联系电话
    private String shopPhone;
    //商户固定电话
    private String shopLandline;
    //是否展示固定电话
    private String phoneFlag;
    //商户分类
    private String shopClassify;
    //商户分类编号
    private long shopClassifyId;
    //商户权重
    private String weight;
    //商户状态
    private String status;
    //首页推荐
    private String recommendFirst;
    //推荐权重
    private int recommendWeight;
    //图文详情
    private String imageTextDetail;
    //商户详细地址
    private String shopAddr;
    //省
    private String province;
    //市
    private String city;
    //区县
    private String county;
    /**
     * Stored and returned as given; nothing in this class relates it to province, city or county.
     */
    private String ssq;
    //商户评分
    private String shopGrade;
    //操作员
    private String operator;


    /**
     * shopCode is a long, so a restaurant with no code set reports 0, matching the default of
     * FoodsAD.ShopList.shopCode.
     */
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

    public void setShopImage(String shopImage) {
        this.shopImage = shopImage;
    }

    public String getShopImage() {
        return shopImage;
    }

    public void setShopDetailImage(String shopDetailImage) {
        this.shopDetailImage = shopDetailImage;
    }

    public String getShopDetailImage() {
        return shopDetailImage;
    }

    /**
     * shopDiscount and shopDiscountList are independent; setting one leaves the other as it was,
     * so callers keep them consistent themselves.
     */
    public void setShopDiscount(String shopDiscount) {
        this.shopDiscount = shopDiscount;
    }

    public String getShopDiscount() {
        return shopDiscount;
    }

    /**
     * Keeps the given list reference, not a copy. Its elements are Strings, which are
     * Serializable, so the restaurant can still be serialized.
     */
    public void setShopDiscountList(ArrayList<String> shopDiscountList) {
        this.shopDiscountList = shopDiscountList;
    }

    public ArrayList<String> getShopDiscountList() {
        return shopDiscountList;
    }

    public void setShopPhone(String shopPhone) {
        this.shopPhone = shopPhone;
    }

    public String getShopPhone() {
        return shopPhone;
    }

    public void setShopLandline(String shopLandline) {
        this.shopLandline = shopLandline;
    }

    public String getShopLandline() {
        return shopLandline;
    }

    /**
     * The flag is free text; this class neither checks its value nor hides shopLandline because of
     * it.
     */
    public void setPhoneFlag(String phoneFlag) {
        this.phoneFlag = phoneFlag;
    }

    public String getPhoneFlag() {
        return phoneFlag;
    }

    public void setShopClassify(String shopClassify) {
        this.shopClassify = shopClassify;
    }

    public String getShopClassify() {
        return shopClassify;
    }

    /**
     * Numeric counterpart to shopClassify; the two are stored separately and never checked against
     * each other.
     */
    public void setShopClassifyId(long shopClassifyId) {
        this.shopClassifyId = shopClassifyId;
    }

    public long getShopClassifyId() {
        return shopClassifyId;
    }

    /**
     * weight is held as text, unlike the int recommendWeight, so comparing two weights as strings
     * puts "10" before "9".
     */
    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getWeight() {
        return weight;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatus() {
        return status;
    }

    public void setRecommendFirst(String recommendFirst) {
        this.recommendFirst = recommendFirst;
    }

    public String getRecommendFirst() {
        return recommendFirst;
    }

    /**
     * A primitive int, so an unset recommendation weight reads as 0.
     */
    public void setRecommendWeight(int recommendWeight) {
        this.recommendWeight = recommendWeight;
    }

    public int getRecommendWeight() {
        return recommendWeight;
    }

    /**
     * Stored verbatim; no parsing or escaping happens here.
     */
    public void setImageTextDetail(String imageTextDetail) {
        this.imageTextDetail = imageTextDetail;
    }

    public String getImageTextDetail() {
        return imageTextDetail;
    }

    public void setShopAddr(String shopAddr) {
        this.shopAddr = shopAddr;
    }

    public String getShopAddr() {
        return shopAddr;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getProvince() {
        return province;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getCounty() {
        return county;
    }

    public void setSsq(String ssq) {
        this.ssq = ssq;
    }

    public String getSsq() {
        return ssq;
    }

    public void setShopGrade(String shopGrade) {
        this.shopGrade = shopGrade;
    }

    public String getShopGrade() {
        return shopGrade;
    }

    public void setOperator(String operator) {
        this.operator = operator;
    }

    public String getOperator() {
        return operator;
    }
}
