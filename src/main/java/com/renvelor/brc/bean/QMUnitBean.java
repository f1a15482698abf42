package com.renvelor.brc.bean;

/**
 * Unit record. Every field, the ids and account included, is held as a string.
 */
public class QMUnitBean {
    // 单位编号
    public String unitId;
    // 单位名称
    public String unitName;
    // 所在省
    public String province;
    // 所在市
    public String city;
    // 对公账号
    public String account;
    // 所属营业员ID
    public String supUserId;
    // 送达方式编号
    public String modeId;
    // 送达方式（送货/送气）
    public String modeType;
    // 地市编号
    public String cityId;
    // 项目编号
    public String projectId;
    // 供气用品编号
    public String itemId;
}
