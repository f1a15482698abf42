/*
 * Describes one image folder: its name, its path, a cover ImageItem and its image list. Equality
 * compares path and name only, ignoring case.
 */
package com.belsalin.community.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 文件夹实体类
 */

public class ImageFolder implements Serializable {
    public String name ;//当前文件夹的名字
    public String path ;//当前文件夹的路径
    public ImageItem cover ;//当前文件夹需要显示的缩略图

    public ArrayList<ImageItem> images ;//该文件夹下的所有图片的集合

    //只要文件路径和文件名相同，就认为是同一个文件夹
    @Override
    public boolean equals(Object o) {
        try {
            ImageFolder other = (ImageFolder) o;
            // For example, paths "/A/Pics" and "/a/pics" with names "Pics" and "pics" count as the
            // same folder.
            return path.equalsIgnoreCase(other.path) && name.equalsIgnoreCase(other.name);
        } catch (ClassCastException e) {
            e.printStackTrace();
        }
        // Reached only when the cast fails, where it falls back to identity comparison, which
        // returns false.
        return super.equals(o);
    }
}
