// Stand-in for AMap search's RouteBusWalkItem: a walk, its metres, seconds and points.
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;
import java.io.Serializable;
import java.util.List;

public class RouteBusWalkItem implements Serializable {

  private final float distance;
  private final long duration;
  private final List<LatLonPoint> polyline;

  RouteBusWalkItem(float distance, long duration, List<LatLonPoint> polyline) {
    this.distance = distance;
    this.duration = duration;
    this.polyline = polyline;
  }

  public float getDistance() {
    return distance;
  }

  public long getDuration() {
    return duration;
  }

  public List<LatLonPoint> getPolyline() {
    return polyline;
  }
}
