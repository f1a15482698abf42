/*
 * Global static settings read across the app: isDebug follows the build's debug flag, and
 * sFirstAuth and unreadNews are mutable values shared by screens.
 */
package com.renvelor.brc;

/**
 * App-wide settings and flags.
 */
public class AppConfig {
    /** The tenancy this build serves ("1" the first, "2" the second property company). */
    public static final String APP_TYPE = "1";
    public static boolean isDebug = BuildConfig.DEBUG;
    /** Set once the user's identity has been authenticated for the first time. */
    public static boolean sFirstAuth;
    /** Number of unread news items, cleared when the news screen opens. */
    public static int unreadNews;
}
