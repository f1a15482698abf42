/*
 * Keeps one member's identity id, name and role, plus a checked flag that starts false and is
 * changed only by callers. No equals or hashCode is defined, so two Members with the same identity
 * id are still distinct objects in sets and lookups.
 */
package com.belsalin.iot.iot_library.entity;

/**
 * A member of a house (/homelink/member/list); checked marks it in pickers.
 */
public class Member {
    private String identityId;
    private String memberName;
    private int role;
    private boolean checked;

    public String getIdentityId() {
        return identityId;
    }

    public void setIdentityId(String identityId) {
        this.identityId = identityId;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
