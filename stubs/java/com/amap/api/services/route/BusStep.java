// Stand-in for AMap search's BusStep: one step of a plan: a walk, then the bus lines to choose from.
package com.amap.api.services.route;

import java.io.Serializable;
import java.util.List;

public class BusStep implements Serializable {

  private final RouteBusWalkItem walk;
  private final List<RouteBusLineItem> busLines;

  BusStep(RouteBusWalkItem walk, List<RouteBusLineItem> busLines) {
    this.walk = walk;
    this.busLines = busLines;
  }

  public RouteBusWalkItem getWalk() {
    return walk;
  }

  public List<RouteBusLineItem> getBusLines() {
    return busLines;
  }

  /**
   * Always null here; the SDK gives the step's railway leg.
   */
  public RouteRailwayItem getRailway() {
    return null;
  }
}
