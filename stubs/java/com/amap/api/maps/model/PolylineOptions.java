// Stand-in for AMap's PolylineOptions: the points of a line and how it is drawn.
package com.amap.api.maps.model;

import java.util.ArrayList;
import java.util.List;

public class PolylineOptions {

  private final List<LatLng> points = new ArrayList<>();
  private float width;
  private float zIndex;

  /**
   * Texture and dotted settings are dropped; the SDK keeps them to draw the line.
   */
  public PolylineOptions setCustomTextureIndex(List<Integer> indexes) {
    return this;
  }

  public PolylineOptions setCustomTextureList(List<BitmapDescriptor> textures) {
    return this;
  }

  public PolylineOptions setDottedLine(boolean dotted) {
    return this;
  }

  public PolylineOptions width(float width) {
    this.width = width;
    return this;
  }

  public PolylineOptions addAll(Iterable<LatLng> points) {
    for (LatLng point : points) {
      this.points.add(point);
    }
    return this;
  }

  public PolylineOptions zIndex(float zIndex) {
    this.zIndex = zIndex;
    return this;
  }

  public List<LatLng> getPoints() {
    return points;
  }
}
