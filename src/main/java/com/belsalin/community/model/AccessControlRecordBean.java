/*
 * Holds one person record as a Serializable bean: identity and contact fields, house and schedule
 * details, pass-expiry data, and a list of group memberships stored as nested GroupInfo entries.
 * Each method only stores or returns one field, so nothing is validated, parsed or derived, and
 * dates and times stay raw strings. Unset Strings read null and unset ints read 0, except
 * passExpireStatus, which starts at -1. Plain values and their encrypted or blurred counterparts
 * are separate fields that callers set independently.
 */
package com.belsalin.community.model;

import java.io.Serializable;
import java.util.List;

/**
 * Every field must itself be serializable for Java serialization to succeed: the Strings and ints
 * are, and groupInfo is as long as the list implementation is one that serializes, since GroupInfo
 * implements Serializable. No serialVersionUID is declared, so the runtime computes one from the
 * class structure, and adding, removing or retyping a field makes previously serialized records
 * unreadable.
 */
public class AccessControlRecordBean implements Serializable {

    private String houseId;
    private String account;
    /**
     * status and enableCare are plain ints with no defaults, so a record whose source omitted them
     * reads 0 for both.
     */
    private int status;
    private int enableCare;

    private String houseNumber;
    private String role;
    private String contactName;
    private String contactTelephone;

    private String groupType;

    /**
     * The schedule is kept as raw strings; nothing here parses them or checks that startDate comes
     * before endDate or startTime before endTime, so a reversed or malformed range passes through
     * unchanged.
     */
    private String startDate;
    private String endDate;
    private String weekly;
    private String startTime;
    private String endTime;
    /**
     * An int like enableCare, defaulting to 0 when never set.
     */
    private int enableVideo;

    private String personType;
    private String dep;
    private String ownerName;
    private String jobId;
    private String duty;
    private String mobile;
    private String email;
    private String remark;
    private String personId;
    private String imgUrl;
    private String imgUrlBlur;
    private String channel;
    private String faceId;
    /**
     * Both upload counters are Strings, not numbers, so any arithmetic or comparison has to parse
     * them first and handle null or non-numeric text.
     */
    private String uploadCount;
    private String uploadSuccess;
    /**
     * Paired with idCardEncrypt below; the two are set separately and neither setter updates the
     * other.
     */
    private String idCard;//身份证
    private String idCardEncrypt;
    private String label;//标签
    /**
     * A single String, not a list, even though the value may hold several responses; any structure
     * inside it is left to the caller.
     */
    private String labelResponses;
    /**
     * Holds the exact list the setter received, not a copy, so it shares contents with the caller
     * and may be null.
     */
    private List<GroupInfo> groupInfo;
    private String telephone;
    private String telephoneEncrypt;
    /**
     * An int with no range check; an unset gender reads 0.
     */
    private int gender;
    /**
     * Timestamps stay as text in whatever format the source supplied; no parsing or ordering
     * happens here.
     */
    private String updateTime;
    private String createTime;
    /**
     * Defaults to 0; nothing in this class reads or updates it beyond its accessors.
     */
    private int position;
    private String personName;
    private String personNameEncrypt;
    private String groupId;
    private String externalId;
    /**
     * Held as an int rather than a date type, so any conversion to a calendar date is left to the
     * caller.
     */
    private int birthday;
    private String updater;
    private String jobNumber;
    private int type;
    private String address;
    private String nativePlace;

    private String platCode;//平台code
   /**
    * Starts at -1 rather than 0, so a record whose expiry status was never set can be told apart
    * from one explicitly set to 0. CommunityPersonAddRequest has a field of the same name that
    * starts at 0, so copying between the two must set the value explicitly.
    */
   private int passExpireStatus=-1;
    /**
     * Both pass times are raw strings; nothing checks that the active time precedes the expiry
     * time.
     */
    private String passExpireTime;
    private String passActiveTime;

    public String getPlatCode() {
        return platCode;
    }

    public void setPlatCode(String platCode) {
        this.platCode = platCode;
    }

    /**
     * Returns -1 until setPassExpireStatus is called, then whatever value was last stored.
     */
    public int getPassExpireStatus() {
        return passExpireStatus;
    }

    public void setPassExpireStatus(int passExpireStatus) {
        this.passExpireStatus = passExpireStatus;
    }

    public String getPassActiveTime() {
        return passActiveTime;
    }

    public void setPassActiveTime(String passActiveTime) {
        this.passActiveTime = passActiveTime;
    }

    public String getPassExpireTime() {
        return passExpireTime;
    }

    public void setPassExpireTime(String passExpireTime) {
        this.passExpireTime = passExpireTime;
    }



    /**
     * Stores the value with no bounds check; a negative position is accepted as is.
     */
    public void setPosition(int position)
    {
        this.position = position;
    }

    public int getPosition()
    {
        return position;
    }

    public void setPersonId(String personId){
    this.personId = personId;
    }
    public String getPersonId(){
        return personId;
    }
    public void setExternalId(String externalId){
    this.externalId = externalId;
    }
    public String getExternalId(){
        return externalId;
    }
    public void setChannel(String channel){
    this.channel = channel;
    }
    public String getChannel(){
        return channel;
    }
    public void setPersonName(String personName){
    this.personName = personName;
    }
    public String getPersonName(){
        return personName;
    }
    public void setGroupId(String groupId){
    this.groupId = groupId;
    }
    public String getGroupId(){
        return groupId;
    }
    public void setGender(int gender){
    this.gender = gender;
    }
    public int getGender(){
        return gender;
    }
    /**
     * mobile and telephone are separate fields; setting one leaves the other unchanged.
     */
    public void setMobile(String mobile){
    this.mobile = mobile;
    }
    public String getMobile(){
        return mobile;
    }
    public void setLabel(String label){
    this.label = label;
    }
    public String getLabel(){
        return label;
    }
    public void setEmail(String email){
    this.email = email;
    }
    public String getEmail(){
        return email;
    }
    public void setNativePlace(String nativePlace){
    this.nativePlace = nativePlace;
    }
    public String getNativePlace(){
        return nativePlace;
    }
    public void setAddress(String address){
    this.address = address;
    }
    public String getAddress(){
        return address;
    }
    public void setTelephone(String telephone){
    this.telephone = telephone;
    }
    public String getTelephone(){
        return telephone;
    }
    /**
     * Stores the plain value only; idCardEncrypt must be set through its own setter if needed.
     */
    public void setIdCard(String idCard){
    this.idCard = idCard;
    }
    public String getIdCard(){
        return idCard;
    }
    public void setFaceId(String faceId){
    this.faceId = faceId;
    }
    public String getFaceId(){
        return faceId;
    }
    public void setImgUrl(String imgUrl){
    this.imgUrl = imgUrl;
    }
    public String getImgUrl(){
        return imgUrl;
    }
    /**
     * Accepts any int, including 0 and negatives, with no check that it forms a valid date.
     */
    public void setBirthday(int birthday){
    this.birthday = birthday;
    }
    public int getBirthday(){
        return birthday;
    }
    /**
     * Stored as text; a caller that needs a count must parse it and handle null.
     */
    public void setUploadSuccess(String uploadSuccess){
    this.uploadSuccess = uploadSuccess;
    }
    public String getUploadSuccess(){
        return uploadSuccess;
    }
    public void setUploadCount(String uploadCount){
    this.uploadCount = uploadCount;
    }
    public String getUploadCount(){
        return uploadCount;
    }
    public void setUpdater(String updater){
    this.updater = updater;
    }
    public String getUpdater(){
        return updater;
    }
    public void setRole(String role){
    this.role = role;
    }
    public String getRole(){
        return role;
    }
    public void setLabelResponses(String labelResponses){
    this.labelResponses = labelResponses;
    }
    public String getLabelResponses(){
        return labelResponses;
    }
    /**
     * Keeps the caller's reference, so later changes to that list are seen through getGroupInfo,
     * and null is stored as is.
     */
    public void setGroupInfo(List<GroupInfo> groupInfo){
    this.groupInfo = groupInfo;
    }
    /**
     * Returns the held list itself, not a copy, so adding or removing entries through the result
     * changes this record.
     */
    public List<GroupInfo> getGroupInfo(){
        return groupInfo;
    }
    public void setUpdateTime(String updateTime){
    this.updateTime = updateTime;
    }
    public String getUpdateTime(){
        return updateTime;
    }
    public void setCreateTime(String createTime){
    this.createTime = createTime;
    }
    public String getCreateTime(){
        return createTime;
    }
    public void setHouseNumber(String houseNumber){
    this.houseNumber = houseNumber;
    }
    public String getHouseNumber(){
        return houseNumber;
    }
    public void setHouseId(String houseId){
    this.houseId = houseId;
    }
    public String getHouseId(){
        return houseId;
    }
    /**
     * Any int is accepted; the meaning of each value is decided by the code that produces or reads
     * it.
     */
    public void setStatus(int status){
    this.status = status;
    }
    public int getStatus(){
        return status;
    }
    public void setContactName(String contactName){
    this.contactName = contactName;
    }
    public String getContactName(){
        return contactName;
    }
    public void setContactTelephone(String contactTelephone){
    this.contactTelephone = contactTelephone;
    }
    public String getContactTelephone(){
        return contactTelephone;
    }
    public void setAccount(String account){
    this.account = account;
    }
    public String getAccount(){
        return account;
    }
    public void setEnableCare(int enableCare){
    this.enableCare = enableCare;
    }
    public int getEnableCare(){
        return enableCare;
    }
    public void setGroupType(String groupType){
    this.groupType = groupType;
    }
    public String getGroupType(){
        return groupType;
    }
    public void setType(int type){
    this.type = type;
    }
    public int getType(){
        return type;
    }
    /**
     * Stored verbatim; no format or ordering check against endDate happens here or in setEndDate.
     */
    public void setStartDate(String startDate){
    this.startDate = startDate;
    }
    public String getStartDate(){
        return startDate;
    }
    public void setEndDate(String endDate){
    this.endDate = endDate;
    }
    public String getEndDate(){
        return endDate;
    }
    /**
     * Kept as a single string; how days of the week are encoded in it is left to producer and
     * reader.
     */
    public void setWeekly(String weekly){
    this.weekly = weekly;
    }
    public String getWeekly(){
        return weekly;
    }
    public void setStartTime(String startTime){
    this.startTime = startTime;
    }
    public String getStartTime(){
        return startTime;
    }
    public void setEndTime(String endTime){
    this.endTime = endTime;
    }
    public String getEndTime(){
        return endTime;
    }
    public void setEnableVideo(int enableVideo){
    this.enableVideo = enableVideo;
    }
    public int getEnableVideo(){
        return enableVideo;
    }
    public void setPersonType(String personType){
    this.personType = personType;
    }
    public String getPersonType(){
        return personType;
    }
    public void setDep(String dep){
    this.dep = dep;
    }
    public String getDep(){
        return dep;
    }
    public void setOwnerName(String ownerName){
    this.ownerName = ownerName;
    }
    public String getOwnerName(){
        return ownerName;
    }
    public void setJobNumber(String jobNumber){
    this.jobNumber = jobNumber;
    }
    public String getJobNumber(){
        return jobNumber;
    }
    public void setJobId(String jobId){
    this.jobId = jobId;
    }
    public String getJobId(){
        return jobId;
    }
    public void setDuty(String duty){
    this.duty = duty;
    }
    public String getDuty(){
        return duty;
    }
    public void setRemark(String remark){
    this.remark = remark;
    }
    public String getRemark(){
        return remark;
    }
    /**
     * Independent of telephone: storing an encrypted value here does not clear or change the plain
     * one.
     */
    public void setTelephoneEncrypt(String telephoneEncrypt){
    this.telephoneEncrypt = telephoneEncrypt;
    }
    public String getTelephoneEncrypt(){
        return telephoneEncrypt;
    }
    public void setIdCardEncrypt(String idCardEncrypt){
    this.idCardEncrypt = idCardEncrypt;
    }
    public String getIdCardEncrypt(){
        return idCardEncrypt;
    }
    public void setImgUrlBlur(String imgUrlBlur){
    this.imgUrlBlur = imgUrlBlur;
    }
    public String getImgUrlBlur(){
        return imgUrlBlur;
    }
    /**
     * Independent of personName; the two names are never reconciled by this class.
     */
    public void setPersonNameEncrypt(String personNameEncrypt){
    this.personNameEncrypt = personNameEncrypt;
    }
    public String getPersonNameEncrypt(){
        return personNameEncrypt;
    }

    /**
     * A separate class from AccessControlRecordUpDateEvent.GroupInfo despite having the same
     * fields, so a list of one cannot be assigned to the other and entries must be copied field by
     * field. It implements Serializable so the enclosing record's group list can be serialized
     * along with it; it also has no declared serialVersionUID.
     */
    public static class GroupInfo implements Serializable {
        private String groupId;
        private String groupName;
        private String fullId;
        private String fullName;
        private String projectId;
        private String role;
        private String externalGroupId;
        private String uploadIotId;
        private String uploadStatus;
        private String description;

        /**
         * Stores the text verbatim, null included.
         */
        public void setDescription(String description) {
            this.description = description;
        }

        public String getDescription() {
            return description;
        }



        public void setGroupId(String groupId){
            this.groupId = groupId;
        }
        public String getGroupId(){
            return groupId;
        }

        public void setGroupName(String groupName){
            this.groupName = groupName;
        }
        public String getGroupName(){
            return groupName;
        }

        public void setFullId(String fullId){
            this.fullId = fullId;
        }
        public String getFullId(){
            return fullId;
        }

        public void setFullName(String fullName){
            this.fullName = fullName;
        }
        public String getFullName(){
            return fullName;
        }

        public void setProjectId(String projectId){
            this.projectId = projectId;
        }
        public String getProjectId(){
            return projectId;
        }

        public void setRole(String role){
            this.role = role;
        }
        public String getRole(){
            return role;
        }

        public void setExternalGroupId(String externalGroupId){
            this.externalGroupId = externalGroupId;
        }
        public String getExternalGroupId(){
            return externalGroupId;
        }

        public void setUploadIotId(String uploadIotId){
            this.uploadIotId = uploadIotId;
        }
        public String getUploadIotId(){
            return uploadIotId;
        }

        /**
         * Takes a String, so whatever status value the source sends is kept as text without any
         * check.
         */
        public void setUploadStatus(String uploadStatus){
            this.uploadStatus = uploadStatus;
        }
        public String getUploadStatus(){
            return uploadStatus;
        }

    }
}
