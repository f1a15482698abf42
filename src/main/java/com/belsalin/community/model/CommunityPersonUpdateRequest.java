/*
 * Holds the fields of one person-update request as plain, mutable state. The nested FaceRequest
 * list carries face entries. Every setter only assigns its field and every getter only returns it.
 * Nothing here validates, converts or links any two fields, so callers must fill each one they
 * need. Any call order works. Reference fields start as null and int fields start as 0 until set.
 */
package com.belsalin.community.model;

import java.util.List;

/**
 * Has no constructor, so instances come from the implicit no-argument one and are filled through
 * the setters.
 */
public class CommunityPersonUpdateRequest {

    /**
     * Declared and never read or written anywhere except its own getter and setter, like every
     * other field in the class.
     */
    private String personId;
    private String channel;
    private String externalId;
    private String houseNumber;
    private String dep;
    private String duty;
    /**
     * Dates and times are kept as raw strings. No format is checked and no start date is compared
     * with its end date, so a malformed or reversed range passes through unchanged.
     */
    private String endDate;
    private String endTime;
    private String personType;
    /**
     * These int fields cannot be null. One that is never set reads back as 0, so a caller cannot
     * tell "not set" from an explicit 0.
     */
    private int enableCare;
    private int type;
    private String startDate;
    private String startTime;
    private String weekly;
    private int enableVideo;
    /**
     * Holds whatever list reference the setter received. It stays null if setFaceRequest is never
     * called.
     */
    private List<FaceRequest> faceRequest;
    /**
     * The single groupId and the groupIds list are independent. Setting one never fills or clears
     * the other.
     */
    private String groupId;
    private List<String> groupIds;

    private String jobId;
    private String jobNumber;
    private int gender;
    private String account;
    private String remark;
    private String name;
    private String contactName;
    private String contactTelephone;
    private String ownerName;
    private String resourceId;
    private String telephone;

    /**
     * The plain idCard and idCardEncrypt are separate fields. Nothing here derives one from the
     * other, so both must be set if both are expected.
     */
    private String idCard;

    private String platCode;
    private String projectId;
    /**
     * The same independence holds for telephone/telephoneEncrypt and name/personNameEncrypt. Each
     * pair is filled by its own setter only.
     */
    private String idCardEncrypt;

    private String personNameEncrypt;

    private String telephoneEncrypt;

    private String imgUrlBlur;

    /**
     * Like the other int flags, this reads 0 when unset. passExpireTime next to it is a free-form
     * string with no link to this status.
     */
    private int passExpireStatus;

    private String passExpireTime;

    public String getPlatCode() {
        return platCode;
    }

    public void setPlatCode(String platCode) {
        this.platCode = platCode;
    }

    public int getPassExpireStatus() {
        return passExpireStatus;
    }

    public void setPassExpireStatus(int passExpireStatus) {
        this.passExpireStatus = passExpireStatus;
    }

    public String getPassExpireTime() {
        return passExpireTime;
    }

    public void setPassExpireTime(String passExpireTime) {
        this.passExpireTime = passExpireTime;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getAccount() {
        return account;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }

    public void setContactName(String contactName) {
        this.contactName = contactName;
    }

    public String getContactName() {
        return contactName;
    }

    public void setContactTelephone(String contactTelephone) {
        this.contactTelephone = contactTelephone;
    }

    public String getContactTelephone() {
        return contactTelephone;
    }

    public void setDep(String dep) {
        this.dep = dep;
    }

    public String getDep() {
        return dep;
    }

    public void setDuty(String duty) {
        this.duty = duty;
    }

    public String getDuty() {
        return duty;
    }

    public void setEnableCare(int enableCare) {
        this.enableCare = enableCare;
    }

    public int getEnableCare() {
        return enableCare;
    }

    public void setEnableVideo(int enableVideo) {
        this.enableVideo = enableVideo;
    }

    public int getEnableVideo() {
        return enableVideo;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getEndTime() {
        return endTime;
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

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * Stores the caller's list reference as-is. Later changes the caller makes to that list show
     * up here too.
     */
    public void setGroupIds(List<String> groupIds) {
        this.groupIds = groupIds;
    }

    /**
     * Returns the stored reference itself, so changes made through the returned list alter this
     * request's state.
     */
    public List<String> getGroupIds() {
        return groupIds;
    }

    public void setHouseNumber(String houseNumber) {
        this.houseNumber = houseNumber;
    }

    public String getHouseNumber() {
        return houseNumber;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public String getIdCard() {
        return idCard;
    }

    public void setJobId(String jobId) {
        this.jobId = jobId;
    }

    public String getJobId() {
        return jobId;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public String getJobNumber() {
        return jobNumber;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setOwnerName(String ownerName) {
        this.ownerName = ownerName;
    }

    public String getOwnerName() {
        return ownerName;
    }

    public void setPersonId(String personId) {
        this.personId = personId;
    }

    public String getPersonId() {
        return personId;
    }

    public void setPersonType(String personType) {
        this.personType = personType;
    }

    public String getPersonType() {
        return personType;
    }

    public void setProjectId(String projectId) {
        this.projectId = projectId;
    }

    public String getProjectId() {
        return projectId;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getRemark() {
        return remark;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getResourceId() {
        return resourceId;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setWeekly(String weekly) {
        this.weekly = weekly;
    }

    public String getWeekly() {
        return weekly;
    }

    /**
     * Keeps the given list reference. Passing null clears the faces back to the unset state.
     */
    public void setFaceRequest(List<FaceRequest> faceRequest) {
        this.faceRequest = faceRequest;
    }

    /**
     * Returns the same list instance that was stored, not a copy.
     */
    public List<FaceRequest> getFaceRequest() {
        return faceRequest;
    }

    public void setTelephoneEncrypt(String telephoneEncrypt) {
        this.telephoneEncrypt = telephoneEncrypt;
    }

    public String getTelephoneEncrypt() {
        return telephoneEncrypt;
    }

    public void setIdCardEncrypt(String idCardEncrypt) {
        this.idCardEncrypt = idCardEncrypt;
    }

    public String getIdCardEncrypt() {
        return idCardEncrypt;
    }

    public void setImgUrlBlur(String imgUrlBlur) {
        this.imgUrlBlur = imgUrlBlur;
    }

    public String getImgUrlBlur() {
        return imgUrlBlur;
    }

    public void setPersonNameEncrypt(String personNameEncrypt) {
        this.personNameEncrypt = personNameEncrypt;
    }

    public String getPersonNameEncrypt() {
        return personNameEncrypt;
    }

    /**
     * Static nested, so a FaceRequest can be built on its own without an outer request instance.
     * Its projectId is separate from the outer request's projectId.
     */
    public static class FaceRequest {

        private String faceId;
        private String faceUrl;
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

        public void setProjectId(String projectId) {
            this.projectId = projectId;
        }

        public String getProjectId() {
            return projectId;
        }

    }

}
