// Stand-in for the AMap location SDK (a device service; the real SDK needs its native library and a key).
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {

  public static final int LOCATION_SUCCESS = 0;
  public static final int ERROR_CODE_FAILURE_LOCATION = 12;

  private int errorCode = LOCATION_SUCCESS;
  private String city = "";
  private String address = "";

  public AMapLocation(String provider) {
    super(provider);
  }

  public int getErrorCode() {
    return errorCode;
  }

  public void setErrorCode(int errorCode) {
    this.errorCode = errorCode;
  }

  public String getCity() {
    return city;
  }

  public void setCity(String city) {
    this.city = city;
  }

  public String getAddress() {
    return address;
  }

  public void setAddress(String address) {
    this.address = address;
  }
}
