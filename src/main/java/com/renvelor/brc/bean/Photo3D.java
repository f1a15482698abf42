/*
 * Holds a 3D photo entry: its text details, a picture and music reference, and six face images
 * (front, back, left, right, top, bottom). The static parse factory copies a JSON object into it
 * through setters, and toString prints every field. Both methods go through the Robust patch hook
 * first.
 */
package com.renvelor.brc.bean;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import java.io.Serializable;

import org.json.JSONObject;

public class Photo3D implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * This fixed version id lets objects serialized by one build be read back only by builds that
     * keep the same value.
     */
    private static final long serialVersionUID = 1L;
    private String backpic;
    private String bottompic;
    private String frontpic;
    private int id;
    private String intro;
    private String keyword;
    private String leftpic;
    private String music;
    private String name;
    private String picurl;
    private String rightpic;
    private String time;
    private String title;
    private String toppic;

    public int getId() {
        return this.id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return this.title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntro() {
        return this.intro;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }

    public String getKeyword() {
        return this.keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getTime() {
        return this.time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getPicurl() {
        return this.picurl;
    }

    public void setPicurl(String picurl) {
        this.picurl = picurl;
    }

    public String getMusic() {
        return this.music;
    }

    public void setMusic(String music) {
        this.music = music;
    }

    public String getBackpic() {
        return this.backpic;
    }

    public void setBackpic(String backpic) {
        this.backpic = backpic;
    }

    public String getLeftpic() {
        return this.leftpic;
    }

    public void setLeftpic(String leftpic) {
        this.leftpic = leftpic;
    }

    public String getToppic() {
        return this.toppic;
    }

    public void setToppic(String toppic) {
        this.toppic = toppic;
    }

    public String getBottompic() {
        return this.bottompic;
    }

    public void setBottompic(String bottompic) {
        this.bottompic = bottompic;
    }

    public String getRightpic() {
        return this.rightpic;
    }

    public void setRightpic(String rightpic) {
        this.rightpic = rightpic;
    }

    public String getFrontpic() {
        return this.frontpic;
    }

    public void setFrontpic(String frontpic) {
        this.frontpic = frontpic;
    }

    public static Photo3D parse(JSONObject jsonobj) {
        // A supported patch result is returned in place of the parsing below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{jsonobj}, null, changeQuickRedirect, true, 495, new Class[]{JSONObject.class}, Photo3D.class);
        if (result.isSupported) {
            return (Photo3D) result.result;
        }
        if (jsonobj == null) {
            // A null input gives null.
            return null;
        }
        // photo starts as null so that it can be returned from outside the try.
        Photo3D photo = null;
        try {
            // The object is created before any field is read. If a later step throws, the partly
            // filled photo is still returned, not null.
            photo = new Photo3D();
            // optInt falls back to 0 when "id" is missing or not numeric.
            photo.setId(jsonobj.optInt("id"));
            // optString gives an empty string for a missing key, so every text field of a parsed
            // photo is non-null.
            photo.setName(jsonobj.optString("name"));
            photo.setTime(jsonobj.optString("time"));
            photo.setIntro(jsonobj.optString("intro"));
            photo.setBackpic(jsonobj.optString("backpic"));
            photo.setBottompic(jsonobj.optString("bottompic"));
            photo.setFrontpic(jsonobj.optString("frontpic"));
            photo.setKeyword(jsonobj.optString("keyword"));
            photo.setLeftpic(jsonobj.optString("leftpic"));
            photo.setMusic(jsonobj.optString("music"));
            photo.setPicurl(jsonobj.optString("picurl"));
            photo.setRightpic(jsonobj.optString("rightpic"));
            photo.setTitle(jsonobj.optString("title"));
            photo.setToppic(jsonobj.optString("toppic"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return photo;
    }

    @Override
    public String toString() {
        // A supported patch result is returned in place of the built string below.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 496, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        // Produces text such as "Photo3D [id=7, name=..., frontpic=...]". The fields are listed in
        // this fixed order, not in declaration order, and a null field appears as the text "null".
        StringBuilder sb = new StringBuilder("Photo3D [id=");
        sb.append(this.id);
        sb.append(", name=");
        sb.append(this.name);
        sb.append(", title=");
        sb.append(this.title);
        sb.append(", intro=");
        sb.append(this.intro);
        sb.append(", keyword=");
        sb.append(this.keyword);
        sb.append(", time=");
        sb.append(this.time);
        sb.append(", picurl=");
        sb.append(this.picurl);
        sb.append(", music=");
        sb.append(this.music);
        sb.append(", backpic=");
        sb.append(this.backpic);
        sb.append(", leftpic=");
        sb.append(this.leftpic);
        sb.append(", toppic=");
        sb.append(this.toppic);
        sb.append(", bottompic=");
        sb.append(this.bottompic);
        sb.append(", rightpic=");
        sb.append(this.rightpic);
        sb.append(", frontpic=");
        sb.append(this.frontpic);
        sb.append("]");
        return sb.toString();
    }
}
