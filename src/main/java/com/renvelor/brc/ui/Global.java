package com.renvelor.brc.ui;

/**
 * @Description 全局变量类用来传递过应用的全局变量
 */
public class Global {

    //是否处于新春活动中（true表示正处于春节活动中）
    public static boolean g_new_year = false;

}
