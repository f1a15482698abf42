/*
 * Reads a representative's id, name, photo, introduction and contact details from one JSON object.
 * parse fills the private fields once and only getters follow, so the object is fixed after
 * parsing.
 */
package com.renvelor.brc.bean;

import org.json.JSONObject;

import java.io.Serializable;

/** A customer-service representative a resident can leave a message for. */
public class CustomerRep implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String name;
    private String photo;
    private String intro;
    private String mobileNo;
    private String qq;
    private String email;

    /** Keys equal the field names; missing keys become "". */
    public static CustomerRep parse(JSONObject json) {
        // Every field is a string, mobileNo and qq included, so a number sent by the server is
        // kept as its text; a missing key gives "".
        CustomerRep rep = new CustomerRep();
        rep.id = json.optString("id");
        rep.name = json.optString("name");
        rep.photo = json.optString("photo");
        rep.intro = json.optString("intro");
        rep.mobileNo = json.optString("mobileNo");
        rep.qq = json.optString("qq");
        rep.email = json.optString("email");
        return rep;
    }

    public String getId() { return id; }
    public String getName() { return name; }
    public String getPhoto() { return photo; }
    public String getIntro() { return intro; }
    public String getMobileNo() { return mobileNo; }
    public String getQq() { return qq; }
    public String getEmail() { return email; }
}
