// Stand-in for com.videogo.errorlayer.ErrorInfo of the EZVIZ open SDK (not served here).
package com.videogo.errorlayer;

public class ErrorInfo {
}
