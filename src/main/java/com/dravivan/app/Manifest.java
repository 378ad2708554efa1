package com.dravivan.app;

public final class Manifest {
  public static final class permission {
    /**
     * The permission string is prefixed with the application id com.melrivia.qiaole.
     */
    public static final String MIPUSH_RECEIVE = "com.melrivia.qiaole.permission.MIPUSH_RECEIVE";
  }
}
