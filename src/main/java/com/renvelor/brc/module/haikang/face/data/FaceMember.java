/*
 * A read-only record for one member of a house with face access: id, photo, phone, name, pass
 * expiry, type codes and house number. No method sets the fields.
 */
package com.renvelor.brc.module.haikang.face.data;

/**
 * A household member with face access, from person/queryPersonByHouse. personType 2 is the owner,
 * 3 a tenant, 10 a co-resident; passExpireStatus 0 means a permanent pass.
 */
public class FaceMember {
    private String id;
    private String imgUrl;
    private String telephone;
    private String personName;
    /**
     * Expiry time stays as the text that was received and is not parsed here; read it together
     * with passExpireStatus.
     */
    private String passExpireTime;
    private int passExpireStatus;
    private int personType;
    private int sex;
    private String houseNumber;

    public String getId() {
        return id;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getTelephone() {
        return telephone;
    }

    public String getPersonName() {
        return personName;
    }

    public String getPassExpireTime() {
        return passExpireTime;
    }

    public int getPassExpireStatus() {
        return passExpireStatus;
    }

    public int getPersonType() {
        return personType;
    }

    public int getSex() {
        return sex;
    }

    public String getHouseNumber() {
        return houseNumber;
    }
}
