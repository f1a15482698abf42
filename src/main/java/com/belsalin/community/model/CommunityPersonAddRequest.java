/*
 * Builds the body of a request to add a person: project-level settings and pass expiry at the top,
 * the list of group ids the person joins, and a nested PersonSaveRequest holding the person's own
 * details. That nested request in turn carries a list of FaceRequest entries, each wrapping one
 * face image URL. All members only store or return fields, with no validation. Unset Strings and
 * lists read null and unset ints read 0. The class is not Serializable.
 */
package com.belsalin.community.model;

import java.util.List;

/**
 * Instance fields are declared partway through the class, after some of the accessors that use
 * them; Java resolves them by name regardless of declaration order.
 */
public class CommunityPersonAddRequest {


    private String platCode;//平台code
    /**
     * Defaults to 0, unlike the -1 default of the same-named field in AccessControlRecordBean, so
     * an unset status here is indistinguishable from an explicit 0.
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

    /**
     * Writes the projectId field declared further down; the setter stores the value without
     * checking it.
     */
    public void setProjectId(String projectId){
this.projectId = projectId;
    }
    public String getProjectId(){
        return projectId;
    }
    public void setEnableCare(int enableCare){
this.enableCare = enableCare;
    }
    public int getEnableCare(){
        return enableCare;
    }
    public void setEnableVideo(int enableVideo){
this.enableVideo = enableVideo;
    }
    public int getEnableVideo(){
        return enableVideo;
    }

    private String projectId;

    /**
     * enableCare and enableVideo are plain ints that read 0 when never set.
     */
    private int enableCare;
    private int enableVideo;
    /**
     * Keeps the caller's list reference; a null list stays null, and duplicate ids are not
     * removed.
     */
    private List<String> groupIds;
    /**
     * Stays null until setPersonSaveRequest is called, so code that builds the body must set it
     * before reading the person's details.
     */
    private PersonSaveRequest personSaveRequest;
    public void setGroupIds(List<String> groupIds){
    this.groupIds = groupIds;
    }
    public List<String> getGroupIds(){
        return groupIds;
    }

    public void setPersonSaveRequest(PersonSaveRequest personSaveRequest){
    this.personSaveRequest = personSaveRequest;
    }
    public PersonSaveRequest getPersonSaveRequest(){
        return personSaveRequest;
    }



    /**
     * Groups the person's own details; each field is stored as given, with no check on the
     * telephone or idCard format and no link between houseNumber and resourceId.
     */
    public static class PersonSaveRequest {

        private String name;

        private int gender;

        private String telephone;

        private String idCard;

        private String houseNumber;

        private String resourceId;

        private String personType;

        private String channel;

        /**
         * Holds the caller's list of face entries directly, so it may be null, empty or contain
         * repeated URLs.
         */
        private List<FaceRequest> faceRequest;
        public void setName(String name){
        this.name = name;
        }
        public String getName(){
            return name;
        }
        public void setGender(int gender){
        this.gender = gender;
        }
        public int getGender(){
            return gender;
        }
        public void setTelephone(String telephone){
        this.telephone = telephone;
        }
        public String getTelephone(){
            return telephone;
        }
        public void setIdCard(String idCard){
        this.idCard = idCard;
        }
        public String getIdCard(){
            return idCard;
        }
        public void setHouseNumber(String houseNumber){
        this.houseNumber = houseNumber;
        }
        public String getHouseNumber(){
            return houseNumber;
        }
        public void setResourceId(String resourceId){
        this.resourceId = resourceId;
        }
        public String getResourceId(){
            return resourceId;
        }
        public void setPersonType(String personType){
        this.personType = personType;
        }
        public String getPersonType(){
            return personType;
        }
        public void setChannel(String channel){
        this.channel = channel;
        }
        public String getChannel(){
            return channel;
        }
        public void setFaceRequest(List<FaceRequest> faceRequest){
        this.faceRequest = faceRequest;
        }
        public List<FaceRequest> getFaceRequest(){
            return faceRequest;
        }

    }

    /**
     * Wraps a single face image URL; a PersonSaveRequest can carry several of these in its
     * faceRequest list.
     */
    public static class FaceRequest {

        private String faceUrl;
        public void setFaceUrl(String faceUrl){
        this.faceUrl = faceUrl;
        }
        public String getFaceUrl(){
            return faceUrl;
        }

    }

}
