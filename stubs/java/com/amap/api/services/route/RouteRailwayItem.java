// Stand-in for AMap search's RouteRailwayItem: a train ride (the stand-in plans none).
package com.amap.api.services.route;

import com.amap.api.services.core.LatLonPoint;
import java.io.Serializable;

public class RouteRailwayItem implements Serializable {

  public static class RailwayStationItem implements Serializable {
    private final String name;
    private final LatLonPoint location;

    RailwayStationItem(String name, LatLonPoint location) {
      this.name = name;
      this.location = location;
    }

    public String getName() {
      return name;
    }

    public LatLonPoint getLocation() {
      return location;
    }
  }

  private RailwayStationItem departurestop;
  private RailwayStationItem arrivalstop;
  private String type;
  private float distance;
  private long time;

  public RailwayStationItem getDeparturestop() {
    return departurestop;
  }

  public RailwayStationItem getArrivalstop() {
    return arrivalstop;
  }

  public String getType() {
    return type;
  }

  public float getDistance() {
    return distance;
  }

  public long getTime() {
    return time;
  }
}
