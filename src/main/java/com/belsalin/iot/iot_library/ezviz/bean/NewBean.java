/*
 * Plain holder of four strings, all null until set. EzvizSearchActivity fills serial, code and
 * iotId (serial, "_", trimmed device type) but not name, so name stays null on the ADD event it
 * posts.
 */
package com.belsalin.iot.iot_library.ezviz.bean;

/**
 * A camera just added: its Ezviz serial and verify code, name and BRC iotId.
 */
public class NewBean {
    private String serialNoStr;
    private String code;
    private String name;
    private String iotId;

    public String getSerialNoStr() {
        return serialNoStr;
    }

    public void setSerialNoStr(String serialNoStr) {
        this.serialNoStr = serialNoStr;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIotId() {
        return iotId;
    }

    public void setIotId(String iotId) {
        this.iotId = iotId;
    }
}
