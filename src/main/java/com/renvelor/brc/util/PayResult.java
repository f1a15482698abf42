/*
 * Splits the raw result on semicolons and takes each field's value from between its "key={" prefix
 * and the last closing brace of that part.
 */
package com.renvelor.brc.util;

/** Reads Alipay's result string "resultStatus={..};memo={..};result={..}". */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(String rawResult) {
        // A null raw string leaves all three fields null.
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = valueOf(part, "result");
            } else if (part.startsWith("memo")) {
                memo = valueOf(part, "memo");
            }
        }
    }

    private static String valueOf(String content, String key) {
        String prefix = key + "={";
        int end = content.lastIndexOf("}");
        // Example: "memo={done}" gives "done"; a part without the brace form gives "", not null.
        return content.startsWith(prefix) && end >= prefix.length() ? content.substring(prefix.length(), end) : "";
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
