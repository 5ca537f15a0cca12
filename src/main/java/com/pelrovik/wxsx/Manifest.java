/*
 * Holds the app's custom permission name for JPush messages.
 */
package com.pelrovik.wxsx;

public final class Manifest {
  public static final class permission {
    public static final String JPUSH_MESSAGE = "com.pelrovik.wxsx.permission.JPUSH_MESSAGE";
  }
}
