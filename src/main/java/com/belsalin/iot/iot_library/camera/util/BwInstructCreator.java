/*
 * Frames an instruction body as HEAD, then a four-digit upper-case hex length, then the body. The
 * length counts the body's UTF-8 bytes plus eight for the head and the length field, so "abc"
 * gives "@#$%000Babc".
 */
package com.belsalin.iot.iot_library.camera.util;

import java.io.UnsupportedEncodingException;

public class BwInstructCreator {

    public static String createFinalInstruction(String instructBody){
        String totalLen;
        String msg = "";
        try {
            int length = instructBody.getBytes("UTF-8").length + 4 + 4;
            totalLen = int2HexString(length, 4).toUpperCase();
            msg = BwConst.HEAD + totalLen + instructBody;
        } catch (UnsupportedEncodingException e) {
            msg = e.getMessage();
        }
        return msg;
    }

    private static String int2HexString(int num, int fixLen){
        String hex = Integer.toHexString(num).toUpperCase();
        while(hex.length() < fixLen){
            hex = "0" + hex;
        }
        return hex;
    }
}
