// Stand-in for the Umeng Social SDK 4.x share entity (com.umeng.socialize.bean.SocializeEntity), not served.
package com.umeng.socialize.bean;

public class SocializeEntity {
    /** The descriptor the share service was asked for. */
    public final String mDescriptor;

    public SocializeEntity(String descriptor) {
        mDescriptor = descriptor;
    }
}
