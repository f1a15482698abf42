/*
 * A tree node for BRC product categories. Each node holds its id, name, picture url and a list of
 * child categories of the same type, so walking it is recursive. children stays null until set, so
 * a walker must treat null as a leaf.
 */
package com.belsalin.iot.iot_library.entity;

import java.util.List;

/**
 * A BRC product category, with its sub-categories.
 */
public class BRCCategory {
    private String id;
    private String name;
    private String imageUrl;
    private List<BRCCategory> children;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public List<BRCCategory> getChildren() {
        return children;
    }

    public void setChildren(List<BRCCategory> children) {
        this.children = children;
    }
}
