/*
 * Five string settings, each with a getter and a setter, holding the values as stored.
 */
package com.renvelor.brc.ui.me.familyalbum.bean.res;

import java.io.Serializable;

/** Huawei OBS settings of the album upload; the server sends each value DES-encrypted. */
public class ObsConfigRes implements Serializable {
    private String huaweiObsBucketName;
    private String huaweiObsEndpoint;
    /**
     * Key id and secret arrive in the same encrypted form as the other fields.
     */
    private String huaweiObsKeyId;
    private String huaweiObsKeySecret;
    private String huaweiObsPrefix;

    /**
     * Returns the field as last stored: the received encrypted text unless a setter has replaced
     * it.
     */
    public String getHuaweiObsBucketName() {
        return huaweiObsBucketName;
    }

    /**
     * The setters are the only way to change a field after parsing.
     */
    public void setHuaweiObsBucketName(String huaweiObsBucketName) {
        this.huaweiObsBucketName = huaweiObsBucketName;
    }

    public String getHuaweiObsEndpoint() {
        return huaweiObsEndpoint;
    }

    public void setHuaweiObsEndpoint(String huaweiObsEndpoint) {
        this.huaweiObsEndpoint = huaweiObsEndpoint;
    }

    public String getHuaweiObsKeyId() {
        return huaweiObsKeyId;
    }

    public void setHuaweiObsKeyId(String huaweiObsKeyId) {
        this.huaweiObsKeyId = huaweiObsKeyId;
    }

    public String getHuaweiObsKeySecret() {
        return huaweiObsKeySecret;
    }

    public void setHuaweiObsKeySecret(String huaweiObsKeySecret) {
        this.huaweiObsKeySecret = huaweiObsKeySecret;
    }

    public String getHuaweiObsPrefix() {
        return huaweiObsPrefix;
    }

    public void setHuaweiObsPrefix(String huaweiObsPrefix) {
        this.huaweiObsPrefix = huaweiObsPrefix;
    }
}
