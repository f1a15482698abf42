/*
 * Holds the integer ids of the data-binding variables; InnerBrLookup in DataBinderMapperImpl maps
 * these same numbers, 0 to 10, back to their names.
 */
package com.renvelor.brc;

/**
 *满足控件ViewDataBinding基类的对应变量
 */
public class BR {
  public static final int _all = 0;

  public static final int addVisitorMsg = 1;

  public static final int address = 2;

  public static final int mobile = 3;

  public static final int name = 4;

  public static final int overdueStatus = 5;

  public static final int visitorDate = 6;

  public static final int visitorMobile = 7;

  public static final int visitorMsg = 8;

  public static final int visitorName = 9;

  public static final int visitorSex = 10;
}
