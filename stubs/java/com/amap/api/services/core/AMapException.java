// Stand-in for AMap search's AMapException: its codes.
package com.amap.api.services.core;

public class AMapException extends Exception {

  public static final int CODE_AMAP_SUCCESS = 1000;
  public static final int CODE_AMAP_INVALID_USER_KEY = 1002;

  public AMapException(String message) {
    super(message);
  }
}
