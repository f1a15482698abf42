/*
 * Holds one person's details as a mutable bean filled through setters, with each plain value kept
 * beside an encrypted or blurred counterpart and a list of the groups the person belongs to. Every
 * accessor only stores or returns its field, so nothing is checked or derived. An unset String
 * reads null and an unset int reads 0. The nested group type has the same fields as the one in
 * AccessControlRecordBean but is a separate class, so moving data between the two means copying
 * each field.
 */
package com.belsalin.community.event;

import java.io.Serializable;
import java.util.List;

/**
 * The outer class does not implement Serializable; only the nested GroupInfo does, so group
 * entries can go through Java serialization on their own but an instance of this class cannot.
 */
public class AccessControlRecordUpDateEvent
{

    private String personName;
    /**
     * A bare int with no range check; an unset gender also reads 0, so 0 cannot tell a missing
     * value from a real one.
     */
    private int gender;
    private String telephone;
    /**
     * Each plain value and its encrypted or blurred twin are independent fields: setting telephone
     * leaves telephoneEncrypt untouched, and the same holds for the other pairs.
     */
    private String imgUrl, personType, telephoneEncrypt, idCardEncrypt, imgUrlBlur, personNameEncrypt;
    /**
     * Keeps whatever list reference the setter received, with no copy made, so changes made to
     * that list through another reference also show up here.
     */
    private List<GroupInfo> groupInfo;
    private String groupType;
    /**
     * Defaults to 0 and has no bounds; nothing in this class reads it beyond its getter.
     */
    private int position;

    public void setPosition(int position)
    {
        this.position = position;
    }

    public int getPosition()
    {
        return position;
    }

    public void setPersonName(String personName)
    {
        this.personName = personName;
    }

    public String getPersonName()
    {
        return personName;
    }

    public void setGender(int gender)
    {
        this.gender = gender;
    }

    public int getGender()
    {
        return gender;
    }

    public void setTelephone(String telephone)
    {
        this.telephone = telephone;
    }

    public String getTelephone()
    {
        return telephone;
    }

    public void setImgUrl(String imgUrl)
    {
        this.imgUrl = imgUrl;
    }

    public String getImgUrl()
    {
        return imgUrl;
    }


    /**
     * Stores the reference as given, null included; getGroupInfo then returns null, so code that
     * iterates the result needs a null check.
     */
    public void setGroupInfo(List<GroupInfo> groupInfo)
    {
        this.groupInfo = groupInfo;
    }

    public List<GroupInfo> getGroupInfo()
    {
        return groupInfo;
    }


    public void setPersonType(String personType)
    {
        this.personType = personType;
    }

    public String getPersonType()
    {
        return personType;
    }


    public void setTelephoneEncrypt(String telephoneEncrypt)
    {
        this.telephoneEncrypt = telephoneEncrypt;
    }

    public String getTelephoneEncrypt()
    {
        return telephoneEncrypt;
    }


    public void setIdCardEncrypt(String idCardEncrypt)
    {
        this.idCardEncrypt = idCardEncrypt;
    }

    public String getIdCardEncrypt()
    {
        return idCardEncrypt;
    }


    public void setImgUrlBlur(String imgUrlBlur)
    {
        this.imgUrlBlur = imgUrlBlur;
    }

    public String getImgUrlBlur()
    {
        return imgUrlBlur;
    }


    public void setPersonNameEncrypt(String personNameEncrypt)
    {
        this.personNameEncrypt = personNameEncrypt;
    }

    public String getPersonNameEncrypt()
    {
        return personNameEncrypt;
    }

    /**
     * Serializable so group entries can be written with Java serialization; with no
     * serialVersionUID declared, the runtime derives one from the class shape, so adding or
     * removing a field stops earlier serialized forms from being read back.
     */
    public static class GroupInfo implements Serializable
    {

        private String groupId;
        private String groupName;
        private String fullId;
        private String fullName;
        private String projectId;
        private String role;
        private String externalGroupId;
        private String uploadIotId;
        /**
         * Held as text rather than a number or enum, so any check against it has to be a string
         * comparison.
         */
        private String uploadStatus;
        private String description;

        public void setGroupId(String groupId)
        {
            this.groupId = groupId;
        }

        public String getGroupId()
        {
            return groupId;
        }

        public void setGroupName(String groupName)
        {
            this.groupName = groupName;
        }

        public String getGroupName()
        {
            return groupName;
        }

        public void setFullId(String fullId)
        {
            this.fullId = fullId;
        }

        public String getFullId()
        {
            return fullId;
        }

        public void setFullName(String fullName)
        {
            this.fullName = fullName;
        }

        public String getFullName()
        {
            return fullName;
        }

        public void setProjectId(String projectId)
        {
            this.projectId = projectId;
        }

        public String getProjectId()
        {
            return projectId;
        }

        public void setRole(String role)
        {
            this.role = role;
        }

        public String getRole()
        {
            return role;
        }

        public void setExternalGroupId(String externalGroupId)
        {
            this.externalGroupId = externalGroupId;
        }

        public String getExternalGroupId()
        {
            return externalGroupId;
        }

        public void setUploadIotId(String uploadIotId)
        {
            this.uploadIotId = uploadIotId;
        }

        public String getUploadIotId()
        {
            return uploadIotId;
        }

        public void setUploadStatus(String uploadStatus)
        {
            this.uploadStatus = uploadStatus;
        }

        public String getUploadStatus()
        {
            return uploadStatus;
        }

        public void setDescription(String description)
        {
            this.description = description;
        }

        public String getDescription()
        {
            return description;
        }
    }
}
