// Stand-in for AMap's Polyline: a line drawn from its options, on the map until removed.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public class Polyline {

  private final AMap map;
  private final PolylineOptions options;

  public Polyline(AMap map, PolylineOptions options) {
    this.map = map;
    this.options = options;
  }

  public PolylineOptions getOptions() {
    return options;
  }

  public void remove() {
    map.polylines.remove(this);
  }
}
