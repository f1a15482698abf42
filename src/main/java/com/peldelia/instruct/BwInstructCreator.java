/*
 * Wraps a message body into a frame made of the HEAD marker, the total length in upper-case hex,
 * and then the body.
 */
package com.peldelia.instruct;

import com.peldelia.utils.HexUtil;

import java.io.UnsupportedEncodingException;

/**
 * 指令生成类
 */
public class BwInstructCreator {

    public static String createFinalInstruction(String contentStr) {
        int dataLength;// 数据长度
        String tempInstruCodeStr;// 最终指令
        int checkLength = 0;// 效验位长度
        checkLength = 4;
        try {
            // The length counts UTF-8 bytes, not chars, and adds 4 plus the 4 check bytes. For
            // example, a body of "abc" gives 3, so 4+4+3 = 11 is encoded.
            dataLength = contentStr.getBytes("UTF-8").length;
            tempInstruCodeStr = BwConst.HEAD
                    + HexUtil.int2HexString(  4
                    + checkLength+dataLength,4).toUpperCase() + contentStr;
        } catch (UnsupportedEncodingException e) {
                    return e.getMessage();
        }
        return tempInstruCodeStr;

    }

}
