// Stand-in for com.videogo.exception.InnerException of the EZVIZ open SDK (not served here).
package com.videogo.exception;

public class InnerException {
}
