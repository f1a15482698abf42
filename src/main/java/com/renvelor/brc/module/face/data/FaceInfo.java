/*
 * Serializable holder for one face attestation record: a record id, the attestation photo string,
 * a long attestation time, an int relation code and a face id. Each field has a plain getter and
 * setter with no checks, so null strings and any numeric value are stored and returned unchanged.
 */
package com.renvelor.brc.module.face.data;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;

public class FaceInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fixed stream version, so serialized instances stay readable while the field layout stays
     * compatible; change it only when old serialized data must be rejected.
     */
    private static final long serialVersionUID = -3727816739451013129L;
    public void setId(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public void setAttestationPhoto(String attestationPhoto) {
        this.attestationPhoto = attestationPhoto;
    }

    public String getAttestationPhoto() {
        return attestationPhoto;
    }

    public void setAttestationTime(long attestationTime) {
        this.attestationTime = attestationTime;
    }

    public long getAttestationTime() {
        return attestationTime;
    }

    public void setAttestationRelation(int attestationRelation) {
        this.attestationRelation = attestationRelation;
    }

    public int getAttestationRelation() {
        return attestationRelation;
    }

    public void setFaceId(String faceId) {
        this.faceId = faceId;
    }

    public String getFaceId() {
        return faceId;
    }

    private String id;
    private String attestationPhoto;
    private long attestationTime;
    private int attestationRelation;
    private String faceId;
}
