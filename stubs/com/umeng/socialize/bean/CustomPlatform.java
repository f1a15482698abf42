// Stand-in for the Umeng Social SDK 4.x custom share platform (com.umeng.socialize.bean.CustomPlatform), not served.
package com.umeng.socialize.bean;

public class CustomPlatform {
    /** The name shown for the platform in the share panel. */
    public String mShowWord;

    public CustomPlatform(String showWord) {
        mShowWord = showWord;
    }
}
