/*
 * Plain public-field category record: ids, key, name, image, panel template id and two gmt longs.
 */
package com.belsalin.iot.iot_library.entity;

public class Category {
    public long id;
    public String categoryKey;
    public String image;
    public long superId;
    public long gmtCreate;
    public long gmtModified;
    public String categoryName;
    public String panelTemplateId;
}
