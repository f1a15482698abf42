/*
 * Models one article in two shapes: parse reads a full article-list entry, and parseNotice reads a
 * home-page notice that carries only id, title and url. Both leave newsReadState false, so the
 * read flag must be set afterwards from what the device stored. Most fields also have setters, so
 * a screen can change a News in place after parsing.
 */
package com.renvelor.brc.bean;

import org.json.JSONObject;

import java.io.Serializable;

/** A community article or notice (also used as the item of a share). */
public class News implements Serializable {
    private static final long serialVersionUID = 1L;
    private String id;
    private String title;
    private String text;
    private String url;
    private String pic;
    private String className;
    private String newstype;
    private String type;
    private String status;
    private String isTop;
    private String uptateTime;
    private String modelid;
    private String sort;
    /** Whether the user has opened it; kept on the device, not sent by the server. */
    private boolean newsReadState;

    /** An article of the article list. */
    public static News parse(JSONObject json) {
        // A null object yields null rather than an empty News, so code that builds lists must skip
        // null results.
        if (json == null) {
            return null;
        }
        News news = new News();
        news.id = json.optString("id");
        news.title = json.optString("title");
        news.text = json.optString("text");
        news.url = json.optString("url");
        news.pic = json.optString("pic");
        news.className = json.optString("className");
        // A missing "newstype" reads as "0", the same value parseNotice sets, so both shapes share
        // the default type.
        news.newstype = json.optString("newstype", "0");
        news.type = json.optString("type");
        news.status = json.optString("status");
        news.isTop = json.optString("isTop");
        news.uptateTime = json.optString("uptateTime");
        news.modelid = json.optString("modelid");
        // sort defaults to "0" when absent; every other missing key here gives "".
        news.sort = json.optString("sort", "0");
        return news;
    }

    /** A notice of the home page's notice list: a text article. */
    public static News parseNotice(JSONObject json) {
        // json must not be null, because this method has no guard like the one in parse.
        News news = new News();
        news.id = json.optString("id");
        news.title = json.optString("title");
        news.url = json.optString("url");
        // Fields not set here, such as text, pic, type and status, stay null rather than "", so
        // code that also handles objects built by parse must check for null.
        news.newstype = "0";
        return news;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getNewstype() {
        return newstype;
    }

    public String getType() {
        return type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsTop() {
        return isTop;
    }

    public String getUptateTime() {
        return uptateTime;
    }

    public String getModelid() {
        return modelid;
    }

    public String getSort() {
        return sort;
    }

    public boolean getNewsReadState() {
        return newsReadState;
    }

    public void setNewsReadState(boolean newsReadState) {
        this.newsReadState = newsReadState;
    }
}
