// Stand-in for com.videogo.util.LocalValidate of the EZVIZ open SDK (not served here).
package com.videogo.util;

public class LocalValidate {
}
