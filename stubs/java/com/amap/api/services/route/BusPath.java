// Stand-in for AMap search's BusPath: one plan: its seconds, walking metres, fare and steps.
package com.amap.api.services.route;

import java.io.Serializable;
import java.util.List;

public class BusPath implements Serializable {

  private final long duration;
  private final float walkDistance;
  private final float cost;
  private final List<BusStep> steps;

  BusPath(long duration, float walkDistance, float cost, List<BusStep> steps) {
    this.duration = duration;
    this.walkDistance = walkDistance;
    this.cost = cost;
    this.steps = steps;
  }

  public long getDuration() {
    return duration;
  }

  public float getWalkDistance() {
    return walkDistance;
  }

  public float getCost() {
    return cost;
  }

  public List<BusStep> getSteps() {
    return steps;
  }
}
