// Stand-in for AMap search's RouteBusLineItem: a bus ride from one stop to another.
package com.amap.api.services.route;

import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.LatLonPoint;
import java.io.Serializable;
import java.util.Date;
import java.util.List;

public class RouteBusLineItem implements Serializable {

  private final String busLineName;
  private final BusStationItem departureBusStation;
  private final BusStationItem arrivalBusStation;
  private final List<BusStationItem> passStations;
  private final float duration;
  private final List<LatLonPoint> polyline;

  RouteBusLineItem(String busLineName, BusStationItem departure, BusStationItem arrival, List<BusStationItem> passStations,
      float duration, List<LatLonPoint> polyline) {
    this.busLineName = busLineName;
    this.departureBusStation = departure;
    this.arrivalBusStation = arrival;
    this.passStations = passStations;
    this.duration = duration;
    this.polyline = polyline;
  }

  public String getBusLineName() {
    return busLineName;
  }

  public BusStationItem getDepartureBusStation() {
    return departureBusStation;
  }

  public BusStationItem getArrivalBusStation() {
    return arrivalBusStation;
  }

  public int getPassStationNum() {
    return passStations.size();
  }

  public List<BusStationItem> getPassStations() {
    return passStations;
  }

  public float getDuration() {
    return duration;
  }

  public List<LatLonPoint> getPolyline() {
    return polyline;
  }

  /**
   * Always null here; the SDK gives the line's first departure time.
   */
  public Date getFirstBusTime() {
    return null;
  }

  /**
   * Always null here, unlike the SDK, which gives the line's last departure time.
   */
  public Date getLastBusTime() {
    return null;
  }
}
