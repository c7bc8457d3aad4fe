// Stand-in for AMap's Marker: a marker placed from its options, on the map until removed.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public class Marker {

  private final AMap map;
  private final MarkerOptions options;
  private Object object;

  public Marker(AMap map, MarkerOptions options) {
    this.map = map;
    this.options = options;
  }

  public MarkerOptions getOptions() {
    return options;
  }

  public LatLng getPosition() {
    return options.getPosition();
  }

  public String getTitle() {
    return options.getTitle();
  }

  public BitmapDescriptor getIcon() {
    return options.icon;
  }

  public void setIcon(BitmapDescriptor icon) {
    options.icon(icon);
  }

  public boolean isVisible() {
    return options.isVisible();
  }

  public void setVisible(boolean visible) {
    options.visible(visible);
  }

  public Object getObject() {
    return object;
  }

  public void setObject(Object object) {
    this.object = object;
  }

  public void remove() {
    map.markers.remove(this);
  }
}
