/*
 * Static text helpers for log output: formatJson re-indents a one-line JSON string with newlines
 * and tabs, and decodeUnicode turns backslash escapes back into characters. HttpLogger calls
 * formatJson on body lines shaped like a JSON object or array. Neither method keeps state.
 */
package com.belsalin.iot.iot_library.ezviz.net;


public class JsonUtil {

    /**
     * 格式化Json 字符串
     *
     * @param json_str json字符串
     * @return String
     */
    public static String formatJson(String json_str) {
        // Null and empty input both return an empty string instead of throwing.
        if (json_str == null || "".equals(json_str)) {
            return "";
        }

        StringBuilder json_result = new StringBuilder();
        int len = json_str.length();
        int position = 0;
        char last;
        char current = '\0';
        int indent = 0;

        // Each character is handled alone, with no notion of quoted strings. For example,
        // {"a":1,"b":[2]} becomes the lines {, tab "a":1,, tab "b":[, two tabs 2, tab ], and }.
        while (position < len) {
            last = current;
            current = json_str.charAt(position);
            switch (current) {
                case '{':
                case '[':
                    json_result.append(current);
                    json_result.append('\n');
                    indent++;
                    addIndentBlank(json_result, indent);
                    break;
                case '}':
                case ']':
                    json_result.append('\n');
                    // Decrementing before indenting puts the closer on its own line at its
                    // parent's depth. Unbalanced input can drive indent below zero, where
                    // addIndentBlank appends nothing.
                    indent--;
                    addIndentBlank(json_result, indent);
                    json_result.append(current);
                    break;
                case ',':
                    json_result.append(current);
                    // A comma right after a backslash stays inline; only that single preceding
                    // character is checked.
                    if (last != '\\') {
                        json_result.append('\n');
                        addIndentBlank(json_result, indent);
                    }
                    break;
                default:
                    json_result.append(current);
                    break;
            }
            position++;
        }
        return json_result.toString();
    }

    /**
     * 追加缩进
     *
     * @param sb     sb
     * @param indent indent
     */
    private static void addIndentBlank(StringBuilder sb, int indent) {
        for (int i = 0; i < indent; i++) {
            sb.append('\t');
        }
    }

    /**
     * 解码 \\uxxxx 转义字符
     *
     * @param theString 需要解码的字符串
     * @return String
     */
    public static String decodeUnicode(final String theString) {
        char aChar;
        int len = theString.length();
        StringBuffer outBuffer = new StringBuffer(len);
        for (int x = 0; x < len; ) {
            aChar = theString.charAt(x++);
            if (aChar == '\\') {
                // A backslash at the very end of the string makes this charAt throw
                // StringIndexOutOfBoundsException.
                aChar = theString.charAt(x++);
                if (aChar == 'u') {
                    int value = 0;
                    for (int i = 0; i < 4; i++) {
                        aChar = theString.charAt(x++);
                        switch (aChar) {
                            case '0':
                            case '1':
                            case '2':
                            case '3':
                            case '4':
                            case '5':
                            case '6':
                            case '7':
                            case '8':
                            case '9':
                                value = (value << 4) + aChar - '0';
                                break;
                            case 'a':
                            case 'b':
                            case 'c':
                            case 'd':
                            case 'e':
                            case 'f':
                                value = (value << 4) + 10 + aChar - 'a';
                                break;
                            case 'A':
                            case 'B':
                            case 'C':
                            case 'D':
                            case 'E':
                            case 'F':
                                value = (value << 4) + 10 + aChar - 'A';
                                break;
                            default:
                                throw new IllegalArgumentException("Malformed   \\uxxxx   encoding.");
                        }
                    }
                    outBuffer.append((char) value);
                } else {
                    // Only t, r, n and f are translated; any other escaped character, such as a
                    // quote or a second backslash, is kept and its backslash dropped.
                    if (aChar == 't') {
                        aChar = '\t';
                    } else if (aChar == 'r') {
                        aChar = '\r';
                    } else if (aChar == 'n') {
                        aChar = '\n';
                    } else if (aChar == 'f') {
                        aChar = '\f';
                    }
                    outBuffer.append(aChar);
                }
            } else {
                outBuffer.append(aChar);
            }
        }
        return outBuffer.toString();
    }
}
