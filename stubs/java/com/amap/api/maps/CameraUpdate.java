// Stand-in for AMap's CameraUpdate: a camera move as data (a target, a zoom or bounds to fit).
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdate {

  final LatLng target;
  final Float zoom;
  final LatLngBounds bounds;

  CameraUpdate(LatLng target, Float zoom, LatLngBounds bounds) {
    this.target = target;
    this.zoom = zoom;
    this.bounds = bounds;
  }
}
