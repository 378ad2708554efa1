/*
 * Holds two int status constants: normal (1) and recycled (-1).
 */
package com.melrivia.qiaole.util;

public class AppStatus {
    public final static int STATUS_NORMAL           = 1;         //持有
    public final static int STATUS_RECYVLE          = -1;		 //回收
}
