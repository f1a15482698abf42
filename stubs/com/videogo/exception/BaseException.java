// Stand-in for com.videogo.exception.BaseException of the EZVIZ open SDK (not served here).
package com.videogo.exception;

public class BaseException {
}
