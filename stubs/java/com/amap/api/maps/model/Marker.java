// Stand-in for AMap's Marker: a marker placed from its options.
package com.amap.api.maps.model;

public class Marker {

  private final MarkerOptions options;

  public Marker(MarkerOptions options) {
    this.options = options;
  }

  public LatLng getPosition() {
    return options.position;
  }

  public BitmapDescriptor getIcon() {
    return options.icon;
  }
}
