/*
 * Models one selectable picture choice: two int image references for the checked and unchecked
 * looks, a flag for which one applies, and a server URL. Callers toggle the flag with setChecked
 * and read the matching image themselves, since no method here picks between the two.
 */
package com.belsalin.iot.iot_library.entity;

public class RoomPic {
    private int checkedRes;  //选中的图片
    private int unCheckedRes; //未选中的图片
    private boolean isChecked; //是否选中
    private String picUrl; //后台得到的url

    public RoomPic() {

    }

    public RoomPic(int checkedRes, int unCheckedRes, boolean isChecked, String picUrl) {
        this.checkedRes = checkedRes;
        this.unCheckedRes = unCheckedRes;
        this.isChecked = isChecked;
        this.picUrl = picUrl;
    }

    public int getCheckedRes() {
        return checkedRes;
    }

    public void setCheckedRes(int checkedRes) {
        this.checkedRes = checkedRes;
    }

    public int getUnCheckedRes() {
        return unCheckedRes;
    }

    public void setUnCheckedRes(int unCheckedRes) {
        this.unCheckedRes = unCheckedRes;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    /**
     * Debug text only. The URL is wrapped in single quotes and prints as null when unset.
     */
    @Override
    public String toString() {
        return "RoomPic{" +
                "checkedRes=" + checkedRes +
                ", unCheckedRes=" + unCheckedRes +
                ", isChecked=" + isChecked +
                ", picUrl='" + picUrl + '\'' +
                '}';
    }
}
