// Stand-in for AMap's LatLngBounds: the smallest box around the points included.
package com.amap.api.maps.model;

public class LatLngBounds {

  public final LatLng southwest;
  public final LatLng northeast;

  LatLngBounds(LatLng southwest, LatLng northeast) {
    this.southwest = southwest;
    this.northeast = northeast;
  }

  public LatLng getCenter() {
    return new LatLng((southwest.latitude + northeast.latitude) / 2, (southwest.longitude + northeast.longitude) / 2);
  }

  public static Builder builder() {
    return new Builder();
  }

  public static class Builder {
    private double south = Double.NaN;
    private double north;
    private double west;
    private double east;

    public Builder include(LatLng point) {
      if (point == null) {
        return this;
      }
      if (Double.isNaN(south)) {
        south = north = point.latitude;
        west = east = point.longitude;
      } else {
        south = Math.min(south, point.latitude);
        north = Math.max(north, point.latitude);
        west = Math.min(west, point.longitude);
        east = Math.max(east, point.longitude);
      }
      return this;
    }

    public LatLngBounds build() {
      return new LatLngBounds(new LatLng(south, west), new LatLng(north, east));
    }
  }
}
