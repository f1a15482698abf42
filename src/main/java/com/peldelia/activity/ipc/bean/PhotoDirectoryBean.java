/*
 * Groups a named directory with its list of LocalVideoImgBean items. It exposes a cover path, an
 * item count as text and a display flag, and it sorts by directory name.
 */
package com.peldelia.activity.ipc.bean;

import java.util.List;

public class PhotoDirectoryBean implements  Comparable<PhotoDirectoryBean>{
    private String name;//目录名

    private List<LocalVideoImgBean> photos;

    /**
     * Only stored and returned here; it starts false.
     */
    private boolean isShow;

    public PhotoDirectoryBean(String name, List<LocalVideoImgBean> photos) {
        this.name = name;
        this.photos = photos;
    }

    // 封面取第一张照片的路径，没有照片时为空串
    public String getCoverPath() {
        return photos == null || photos.isEmpty() ? "" : photos.get(0).getFilePath();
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
        // Returns the size as text, so a list of three items gives "3". The photos list must be
        // set before this is called.
        return String.valueOf(photos.size());
    }

    public boolean isShow() {
        return isShow;
    }

    public void setShow(boolean show) {
        isShow = show;
    }

    @Override
    public int compareTo(PhotoDirectoryBean o) {
        // Orders by String.compareTo, which is case-sensitive, so "Zoo" sorts before "abc". Both
        // names must be non-null.
        return this.name.compareTo(o.getName());
    }
}
