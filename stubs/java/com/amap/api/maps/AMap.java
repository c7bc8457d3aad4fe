// Stand-in for the AMap map (a renderer): it keeps the camera, markers and settings that the code
// gives it, and draws nothing.
package com.amap.api.maps;

import android.location.Location;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import java.util.ArrayList;
import java.util.List;

public class AMap {

  public interface OnMyLocationChangeListener {
    void onMyLocationChange(Location location);
  }

  private final UiSettings uiSettings = new UiSettings();
  private final List<OnMyLocationChangeListener> myLocationListeners = new ArrayList<>();
  /** The markers on the map, oldest first. */
  public final List<Marker> markers = new ArrayList<>();
  private LatLng target;
  private float zoom = 10f;
  private float maxZoomLevel = 19f;
  private MyLocationStyle myLocationStyle;
  private boolean myLocationEnabled;

  public UiSettings getUiSettings() {
    return uiSettings;
  }

  public void moveCamera(CameraUpdate update) {
    if (update.target != null) {
      target = update.target;
    }
    if (update.bounds != null) {
      target = update.bounds.getCenter();
    }
    if (update.zoom != null) {
      zoom = Math.min(update.zoom, maxZoomLevel);
    }
  }

  public void animateCamera(CameraUpdate update) {
    moveCamera(update);
  }

  public LatLng getCameraTarget() {
    return target;
  }

  public float getCameraZoom() {
    return zoom;
  }

  public float getMaxZoomLevel() {
    return maxZoomLevel;
  }

  public void setMaxZoomLevel(float level) {
    maxZoomLevel = level;
  }

  public MyLocationStyle getMyLocationStyle() {
    return myLocationStyle;
  }

  public void setMyLocationStyle(MyLocationStyle style) {
    myLocationStyle = style;
  }

  public boolean isMyLocationEnabled() {
    return myLocationEnabled;
  }

  public void setMyLocationEnabled(boolean enabled) {
    myLocationEnabled = enabled;
  }

  public void addOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
    myLocationListeners.add(listener);
  }

  public Marker addMarker(MarkerOptions options) {
    Marker marker = new Marker(options);
    markers.add(marker);
    return marker;
  }
}
