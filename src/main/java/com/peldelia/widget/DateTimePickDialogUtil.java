package com.peldelia.widget;

/**
 * Date-and-time picking dialog. AddUserNextActivity only declares two of them and picks its times
 * with the cn.qqtheme pickers instead, so nothing else is needed here.
 */
public class DateTimePickDialogUtil {
}
