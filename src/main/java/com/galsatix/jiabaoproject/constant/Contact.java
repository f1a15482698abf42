/*
 * Plain record with public mutable fields; they default to null and 0.
 */
package com.galsatix.jiabaoproject.constant;

/** One call-log entry: number, cached name, CallLog.Calls type and formatted date. */
public class Contact {
    public String number;
    public String name;
    public int type;
    public String date;
}
