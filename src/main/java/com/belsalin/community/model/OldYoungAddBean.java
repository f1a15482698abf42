/*
 * Holds one person record with contact, identity and address fields, a list of face entries
 * (FaceInfo) and a selectState flag. Both the class and FaceInfo implement Serializable, so the
 * record can travel through Java serialization, for example in an Android Intent extra. Accessors
 * only store and return fields. Nothing keeps the person-level brcId or personId in step with
 * those inside each FaceInfo.
 */
package com.belsalin.community.model;

import java.io.Serializable;
import java.util.List;

/**
 * For serialization to succeed, the runtime list held in faceInfo must itself be serializable, as
 * ArrayList is.
 */
public class OldYoungAddBean implements Serializable {


    private String personId;
    private String personType;
    private String mobile;
    private String telephone;
    private String personName;
    private String brcId;
    private String channel;
    private String externalId;
    private int gender;
    private String email;
    private String idCard;
    /**
     * An int, not a date object. Its encoding is whatever the producer uses, and it reads 0 when
     * unset.
     */
    private int birthday;
    private String nativePlace;
    private String address;
    private String houseNumber;
    /**
     * Stores and returns the same list reference with no copy, so changes to it are shared with
     * whoever passed or fetched it.
     */
    private List<FaceInfo> faceInfo;
    /**
     * A primitive boolean, so it starts false and cannot be null.
     */
    private boolean selectState;

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getPersonId() {
        return personId;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMobile() {
        return mobile;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getPersonName() {
        return personName;
    }

    public void setBrcId(String brcId) {
        this.brcId = brcId;
    }

    public String getBrcId() {
        return brcId;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setGender(int gender) {
        this.gender = gender;
    }

    public int getGender() {
        return gender;
    }

    public void setBirthday(int birthday) {
        this.birthday = birthday;
    }

    public int getBirthday() {
        return birthday;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getEmail() {
        return email;
    }

    public void setNativePlace(String nativePlace) {
        this.nativePlace = nativePlace;
    }

    public String getNativePlace() {
        return nativePlace;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAddress() {
        return address;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public void setFaceInfo(List<FaceInfo> faceInfo) {
        this.faceInfo = faceInfo;
    }

    public List<FaceInfo> getFaceInfo() {
        return faceInfo;
    }

    public void setPersonType(String personType) {
        this.personType = personType;
    }

    public String getPersonType() {
        return personType;
    }

    public void setSelectState(boolean selectState) {
        this.selectState = selectState;
    }

    /**
     * Named get rather than is, so tools that expect the is-prefix for boolean properties will not
     * see this getter as one.
     */
    public boolean getSelectState() {
        return selectState;
    }

    /**
     * Static nested, so it can be created and serialized without an outer OldYoungAddBean.
     */
    public static class FaceInfo implements Serializable {

        private String faceId;
        private String faceUrl;
        /**
         * These fields repeat the outer brcId and personId, but they are set separately and are
         * not checked against the outer values.
         */
        private String brcId;
        private String personId;
        private String projectId;

        public void setFaceId(String faceId) {
            this.faceId = faceId;
        }

        public String getFaceId() {
            return faceId;
        }

        public void setFaceUrl(String faceUrl) {
            this.faceUrl = faceUrl;
        }

        public String getFaceUrl() {
            return faceUrl;
        }

        public void setBrcId(String brcId) {
            this.brcId = brcId;
        }

        public String getBrcId() {
            return brcId;
        }

        public void setPersonId(String personId) {
            this.personId = personId;
        }

        public String getPersonId() {
            return personId;
        }

        public void setProjectId(String projectId) {
            this.projectId = projectId;
        }

        public String getProjectId() {
            return projectId;
        }
    }

}
