// Stand-in for AMap search's BusStationItem: a stop.
package com.amap.api.services.busline;

import com.amap.api.services.core.LatLonPoint;
import java.io.Serializable;

public class BusStationItem implements Serializable {

  private final String busStationName;
  private final LatLonPoint latLonPoint;

  public BusStationItem(String busStationName, LatLonPoint latLonPoint) {
    this.busStationName = busStationName;
    this.latLonPoint = latLonPoint;
  }

  public String getBusStationName() {
    return busStationName;
  }

  public LatLonPoint getLatLonPoint() {
    return latLonPoint;
  }
}
