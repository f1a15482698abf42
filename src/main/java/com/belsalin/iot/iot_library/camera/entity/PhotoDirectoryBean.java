/*
 * Groups a folder name with its list of local media entries and sorts folders by name. The first
 * entry serves as the cover, and the entry count is offered as text.
 */
package com.belsalin.iot.iot_library.camera.entity;

import com.peldelia.activity.ipc.bean.LocalVideoImgBean;

import java.util.List;

public class PhotoDirectoryBean implements Comparable<PhotoDirectoryBean> {
    /**
     * 文件夹的名称
     */
    private String name;

    /**
     * 每一个文件夹中存放图片的一个容器
     */
    private List<LocalVideoImgBean> photos;

    private boolean isShow;

    public PhotoDirectoryBean(String name, List<LocalVideoImgBean> photos) {
        this.name = name;
        this.photos = photos;
    }

    /**
     * The cover is whichever entry comes first, so list order decides it; a null or empty list
     * gives an empty string.
     */
    public String getCoverPath() {
        if (photos == null || photos.isEmpty())
            return "";
        return photos.get(0).getFilePath();
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<LocalVideoImgBean> getPhotos() {
        return photos;
    }

    public void setPhotos(List<LocalVideoImgBean> photos) {
        this.photos = photos;
    }

    public String getPhotosCount() {
        return String.valueOf(photos.size());
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        this.isShow = show;
    }

    /**
     * 按文件夹名称比较大小
     */
    @Override
    public int compareTo(PhotoDirectoryBean directoryBean) {
        // The comparison is case-sensitive on UTF-16 values, so "Pics" sorts before "pics" ('P' is
        // 80, 'p' is 112). Both names must be non-null.
        return name.compareTo(directoryBean.getName());
    }
}
