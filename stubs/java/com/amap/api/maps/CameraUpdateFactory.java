// Stand-in for AMap's CameraUpdateFactory.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdateFactory {

  public static CameraUpdate changeLatLng(LatLng target) {
    return new CameraUpdate(target, null, null);
  }

  public static CameraUpdate newLatLng(LatLng target) {
    return new CameraUpdate(target, null, null);
  }

  public static CameraUpdate newLatLngZoom(LatLng target, float zoom) {
    return new CameraUpdate(target, zoom, null);
  }

  public static CameraUpdate zoomTo(float zoom) {
    return new CameraUpdate(null, zoom, null);
  }

  /**
   * Padding is dropped and zoom kept; the SDK zooms so the box fits.
   */
  public static CameraUpdate newLatLngBoundsRect(LatLngBounds bounds, int left, int right, int top, int bottom) {
    return new CameraUpdate(null, null, bounds);
  }
}
