// Stand-in for the AMap location SDK's client. The device's fix comes from the setting
// amap.location = "latitude,longitude[,city]" (a system property); without it locating fails.
package com.amap.api.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {

  private AMapLocationListener listener;
  private boolean started;

  public AMapLocationClient(Context context) {
  }

  /**
   * Options are ignored, unlike the real client.
   */
  public void setLocationOption(AMapLocationClientOption option) {
  }

  public void setLocationListener(AMapLocationListener listener) {
    this.listener = listener;
  }

  /** Delivers one fix on the main thread. */
  public void startLocation() {
    started = true;
    // One fix per start; the real client repeats at its interval unless set to locate once.
    new Handler(Looper.getMainLooper()).post(() -> {
      if (started && listener != null) {
        listener.onLocationChanged(currentFix());
      }
    });
  }

  public void stopLocation() {
    started = false;
  }

  public void onDestroy() {
    started = false;
    listener = null;
  }

  private static AMapLocation currentFix() {
    AMapLocation location = new AMapLocation("amap");
    String[] parts = System.getProperty("amap.location", "").split(",");
    try {
      location.setLatitude(Double.parseDouble(parts[0].trim()));
      location.setLongitude(Double.parseDouble(parts[1].trim()));
      if (parts.length > 2) {
        location.setCity(parts[2].trim());
      }
    } catch (RuntimeException e) {
      location.setErrorCode(AMapLocation.ERROR_CODE_FAILURE_LOCATION);
    }
    return location;
  }
}
