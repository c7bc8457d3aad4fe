// Stand-in for the AMap location SDK: request options (only one-shot requests are made).
package com.amap.api.location;

public class AMapLocationClientOption {

  private boolean onceLocation;

  public boolean isOnceLocation() {
    return onceLocation;
  }

  public AMapLocationClientOption setOnceLocation(boolean onceLocation) {
    this.onceLocation = onceLocation;
    return this;
  }
}
