// Stand-in for com.lidroid.xutils.exception.DbException (xUtils 2): a failed database operation.
package com.lidroid.xutils.exception;

public class DbException extends Exception {
    public DbException(Throwable cause) { super(cause); }
}
