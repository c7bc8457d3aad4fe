// Stand-in for AMap's UiSettings: keeps the switches.
package com.amap.api.maps;

public class UiSettings {

  /**
   * Switches are only stored here; the SDK shows or hides the matching controls and gestures.
   */
  private boolean myLocationButtonEnabled = true;
  private boolean zoomControlsEnabled = true;
  private boolean rotateGesturesEnabled = true;
  private boolean tiltGesturesEnabled = true;
  private boolean compassEnabled;
  private boolean scaleControlsEnabled;
  private int logoPosition;

  public boolean isMyLocationButtonEnabled() {
    return myLocationButtonEnabled;
  }

  public void setMyLocationButtonEnabled(boolean enabled) {
    myLocationButtonEnabled = enabled;
  }

  public boolean isZoomControlsEnabled() {
    return zoomControlsEnabled;
  }

  public void setZoomControlsEnabled(boolean enabled) {
    zoomControlsEnabled = enabled;
  }

  public boolean isRotateGesturesEnabled() {
    return rotateGesturesEnabled;
  }

  public void setRotateGesturesEnabled(boolean enabled) {
    rotateGesturesEnabled = enabled;
  }

  public boolean isTiltGesturesEnabled() {
    return tiltGesturesEnabled;
  }

  public void setTiltGesturesEnabled(boolean enabled) {
    tiltGesturesEnabled = enabled;
  }

  public boolean isCompassEnabled() {
    return compassEnabled;
  }

  public void setCompassEnabled(boolean enabled) {
    compassEnabled = enabled;
  }

  public boolean isScaleControlsEnabled() {
    return scaleControlsEnabled;
  }

  public void setScaleControlsEnabled(boolean enabled) {
    scaleControlsEnabled = enabled;
  }

  public int getLogoPosition() {
    return logoPosition;
  }

  public void setLogoPosition(int position) {
    logoPosition = position;
  }
}
