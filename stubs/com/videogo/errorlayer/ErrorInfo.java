// Stand-in for com.videogo.errorlayer.ErrorInfo of the EZVIZ open SDK (not served here).
package com.videogo.errorlayer;

public class ErrorInfo {

    public int errorCode;
    public String moduleCode = "";
    public String description;
    public String sulution = "";

    public ErrorInfo(int errorCode, String description) {
        this.errorCode = errorCode;
        this.description = description;
    }

    @Override
    public String toString() {
        return errorCode + " " + description;
    }
}
