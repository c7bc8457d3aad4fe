// Stand-in for AMap's MyLocationStyle: how the device's own position would be shown.
package com.amap.api.maps.model;

public class MyLocationStyle {

  public static final int LOCATION_TYPE_LOCATION_ROTATE_NO_CENTER = 5;

  /**
   * Every setter drops its value; the SDK keeps them to draw the position.
   */
  public MyLocationStyle interval(long millis) {
    return this;
  }

  public MyLocationStyle strokeWidth(float width) {
    return this;
  }

  public MyLocationStyle strokeColor(int color) {
    return this;
  }

  public MyLocationStyle radiusFillColor(int color) {
    return this;
  }

  public MyLocationStyle myLocationIcon(BitmapDescriptor icon) {
    return this;
  }

  public MyLocationStyle myLocationType(int type) {
    return this;
  }

  public MyLocationStyle showMyLocation(boolean show) {
    return this;
  }
}
