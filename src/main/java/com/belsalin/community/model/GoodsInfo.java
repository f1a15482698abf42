/*
 * Models one goods listing for a multi-type list view. It implements the
 * BaseRecyclerViewAdapterHelper MultiItemEntity interface, so an adapter calls getItemType to
 * choose each row's layout. The listing links to image entries (GoodsPageImg), comment entries and
 * small name/text pairs (BaseMessage) for states such as focus, like, goods state and data state.
 * All accessors just store or return fields, with no derived values.
 */
package com.belsalin.community.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

/**
 * getItemType is the only interface method here. Its result is whatever setItemType last stored.
 */
public class GoodsInfo implements MultiItemEntity {

    private int commentSum;
    private String createTime;
    /**
     * Each BaseMessage-typed field holds a name/text pair rather than a flag, so the display text
     * travels with the value.
     */
    private BaseMessage focus;
    private String goodsContent;
    private String goodsId;
    /**
     * A Boolean wrapper, so it has three states: true, false, or null when never set. Unboxing a
     * null result into a boolean throws NullPointerException.
     */
    private Boolean goodsNew;
    private String goodsPrice;
    private String goodsProjectName;
    private BaseMessage goodsState;
    /**
     * List fields hold the caller's reference directly and are null until set.
     */
    private List<GoodsPageImg> imgs;
    private BaseMessage like;
    private int likeSum;
    private String userId;
    private String userImg;
    private String userMobile;
    private String userUsername;
    private BaseMessage dataState;
    private List<GoodsPageComment> comments;
    private String imgUrl;
    /**
     * Defaults to 0, so every item reports type 0 to the adapter until setItemType is called.
     */
    private int itemType;


    /**
     * Must be called before the item reaches a multi-type adapter if a row type other than 0 is
     * needed.
     */
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     * Returns the stored list itself, so changes through it alter this object.
     */
    public List<GoodsPageComment> getComments() {
        return comments;
    }

    public void setComments(List<GoodsPageComment> comments) {
        this.comments = comments;
    }

    public int getCommentSum() {
        return commentSum;
    }

    public BaseMessage getLike() {
        return like;
    }

    public void setCommentSum(int commentSum) {
        this.commentSum = commentSum;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public BaseMessage getFocus() {
        return focus;
    }

    public void setFocus(BaseMessage focus) {
        this.focus = focus;
    }

    public void setLike(BaseMessage like) {
        this.like = like;
    }

    public String getGoodsContent() {
        return goodsContent;
    }

    public void setGoodsContent(String goodsContent) {
        this.goodsContent = goodsContent;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public Boolean getGoodsNew() {
        return goodsNew;
    }

    public void setGoodsNew(Boolean goodsNew) {
        this.goodsNew = goodsNew;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsProjectName() {
        return goodsProjectName;
    }

    public void setGoodsProjectName(String goodsProjectName) {
        this.goodsProjectName = goodsProjectName;
    }

    public BaseMessage getGoodsState() {
        return goodsState;
    }

    public void setGoodsState(BaseMessage goodsState) {
        this.goodsState = goodsState;
    }

    public BaseMessage getDataState() {
        return dataState;
    }

    public void setDataState(BaseMessage dataState) {
        this.dataState = dataState;
    }

    public List<GoodsPageImg> getImgs() {
        return imgs;
    }

    public void setImgs(List<GoodsPageImg> imgs) {
        this.imgs = imgs;
    }

    public int getLikeSum() {
        return likeSum;
    }

    public void setLikeSum(int likeSum) {
        this.likeSum = likeSum;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getUserUsername() {
        return userUsername;
    }

    public void setUserUsername(String userUsername) {
        this.userUsername = userUsername;
    }

    /**
     * Feeds the adapter's layout choice. For example, after setItemType(1) this returns 1 and the
     * adapter uses the layout it registered for 1.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public String getGoodsProjectId() {
        return goodsProjectId;
    }

    public void setGoodsProjectId(String goodsProjectId) {
        this.goodsProjectId = goodsProjectId;
    }

    public String getGoodsTypeId() {
        return goodsTypeId;
    }

    public void setGoodsTypeId(String goodsTypeId) {
        this.goodsTypeId = goodsTypeId;
    }

    public String getGoodsTypeName() {
        return goodsTypeName;
    }

    public void setGoodsTypeName(String goodsTypeName) {
        this.goodsTypeName = goodsTypeName;
    }

    /**
     * These three fields are declared after the methods. Java allows that, and they behave like
     * the other fields, starting null.
     */
    private String goodsProjectId;
    private String goodsTypeId;
    private String goodsTypeName;


    /**
     * A non-static inner class, so each instance needs an enclosing GoodsInfo, created from
     * outside as goodsInfo.new GoodsPageComment().
     */
    public class GoodsPageComment {
        private String commentContent;

        private String userUsername;


        public String getCommentContent() {
            return commentContent;
        }

        public void setCommentContent(String commentContent) {
            this.commentContent = commentContent;
        }

        public String getUserUsername() {
            return userUsername;
        }

        public void setUserUsername(String userUsername) {
            this.userUsername = userUsername;
        }
    }

    /**
     * Prints the fields from commentSum through itemType. goodsProjectId, goodsTypeId and
     * goodsTypeName are not part of the output. Nested objects print through their own toString,
     * and null fields print as "null".
     */
    @Override
    public String toString() {
        return "GoodsInfo{" +
                "commentSum=" + commentSum +
                ", createTime='" + createTime + '\'' +
                ", focus=" + focus +
                ", goodsContent='" + goodsContent + '\'' +
                ", goodsId='" + goodsId + '\'' +
                ", goodsNew=" + goodsNew +
                ", goodsPrice='" + goodsPrice + '\'' +
                ", goodsProjectName='" + goodsProjectName + '\'' +
                ", goodsState=" + goodsState +
                ", imgs=" + imgs +
                ", like=" + like +
                ", likeSum=" + likeSum +
                ", userId='" + userId + '\'' +
                ", userImg='" + userImg + '\'' +
                ", userMobile='" + userMobile + '\'' +
                ", userUsername='" + userUsername + '\'' +
                ", dataState=" + dataState +
                ", comments=" + comments +
                ", imgUrl='" + imgUrl + '\'' +
                ", itemType=" + itemType +
                '}';
    }

    /**
     * Also non-static and inner, so creating one from outside needs an existing GoodsInfo, as in
     * goodsInfo.new BaseMessage().
     */
    public class BaseMessage {

        private String name;
        private String text;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        /**
         * The nested toString inside GoodsInfo.toString calls this, giving output like
         * focus=BaseMessage{name='a', text='b'}.
         */
        @Override
        public String toString() {
            return "BaseMessage{" +
                    "name='" + name + '\'' +
                    ", text='" + text + '\'' +
                    '}';
        }
    }
}
