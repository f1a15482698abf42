// Stand-in for org.xutils.http.RequestParams (xUtils3): URL plus download options of x.http().
package org.xutils.http;

public class RequestParams {
    private final String uri;
    private String saveFilePath;
    /**
     * Starts false in this stub, while xUtils3's RequestParams starts autoResume as true.
     */
    private boolean autoResume;
    private boolean cancelFast;

    public RequestParams(String uri) {
        this.uri = uri;
    }

    public String getUri() { return uri; }
    public String getSaveFilePath() { return saveFilePath; }
    public void setSaveFilePath(String saveFilePath) { this.saveFilePath = saveFilePath; }
    public boolean isAutoResume() { return autoResume; }
    public void setAutoResume(boolean autoResume) { this.autoResume = autoResume; }
    /** Naming the file from the response headers is not done: the file is always saveFilePath. */
    public void setAutoRename(boolean autoRename) {}
    public boolean isCancelFast() { return cancelFast; }
    public void setCancelFast(boolean cancelFast) { this.cancelFast = cancelFast; }
}
