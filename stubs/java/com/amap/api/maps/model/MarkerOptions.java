// Stand-in for AMap's MarkerOptions.
package com.amap.api.maps.model;

public class MarkerOptions {

  private LatLng position;
  BitmapDescriptor icon;
  private float zIndex;
  private String title;
  private boolean visible = true;

  public MarkerOptions icon(BitmapDescriptor icon) {
    this.icon = icon;
    return this;
  }

  public MarkerOptions position(LatLng position) {
    this.position = position;
    return this;
  }

  public MarkerOptions title(String title) {
    this.title = title;
    return this;
  }

  public MarkerOptions visible(boolean visible) {
    this.visible = visible;
    return this;
  }

  public MarkerOptions perspective(boolean perspective) {
    return this;
  }

  /**
   * The anchor is dropped here; the SDK keeps it and places the icon's point (u, v) on the
   * position.
   */
  public MarkerOptions anchor(float u, float v) {
    return this;
  }

  public MarkerOptions zIndex(float zIndex) {
    this.zIndex = zIndex;
    return this;
  }

  public LatLng getPosition() {
    return position;
  }

  public float getZIndex() {
    return zIndex;
  }

  public String getTitle() {
    return title;
  }

  public boolean isVisible() {
    return visible;
  }
}
