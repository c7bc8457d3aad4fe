// Stand-in for the AMap map (a renderer): it keeps the camera, markers, lines and settings that the code
// gives it, and draws nothing. With my-location on, it takes one fix from the location stand-in (the
// setting amap.location) as the device's position and tells the listeners.
package com.amap.api.maps;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;
import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.welraria.bjfy.customer.base.App;
import java.util.ArrayList;
import java.util.List;

public class AMap {

  public interface OnMyLocationChangeListener {
    void onMyLocationChange(Location location);
  }

  public interface OnMarkerClickListener {
    boolean onMarkerClick(Marker marker);
  }

  public interface OnCameraChangeListener {
    void onCameraChange(CameraPosition position);

    void onCameraChangeFinish(CameraPosition position);
  }

  public interface CancelableCallback {
    void onFinish();

    void onCancel();
  }

  private final UiSettings uiSettings = new UiSettings();
  private final List<OnMyLocationChangeListener> myLocationListeners = new ArrayList<>();
  /** The markers on the map, oldest first. */
  public final List<Marker> markers = new ArrayList<>();
  /** The lines on the map, oldest first. */
  public final List<Polyline> polylines = new ArrayList<>();
  private OnMarkerClickListener markerClickListener;
  private OnCameraChangeListener cameraChangeListener;
  private LatLng target;
  private float zoom = 10f;
  private float maxZoomLevel = 19f;
  private MyLocationStyle myLocationStyle;
  private boolean myLocationEnabled;
  private Location myLocation;
  private AMapLocationClient locationClient;

  public UiSettings getUiSettings() {
    return uiSettings;
  }

  public void moveCamera(CameraUpdate update) {
    if (update == null) {
      return;
    }
    if (update.target != null) {
      target = update.target;
    }
    if (update.bounds != null) {
      target = update.bounds.getCenter();
    }
    if (update.zoom != null) {
      zoom = Math.min(update.zoom, maxZoomLevel);
    }
    if (cameraChangeListener != null) {
      cameraChangeListener.onCameraChange(getCameraPosition());
      cameraChangeListener.onCameraChangeFinish(getCameraPosition());
    }
  }

  public void animateCamera(CameraUpdate update) {
    moveCamera(update);
  }

  /**
   * Moves at once and calls onFinish straight away, ignoring durationMs; the SDK animates over
   * that time and calls onCancel if the animation is interrupted.
   */
  public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
    moveCamera(update);
    if (callback != null) {
      callback.onFinish();
    }
  }

  /**
   * Tilt and bearing are always 0 here; the SDK reports the camera's actual tilt and rotation.
   */
  public CameraPosition getCameraPosition() {
    return new CameraPosition(target, zoom, 0f, 0f);
  }

  public float getMaxZoomLevel() {
    return maxZoomLevel;
  }

  public void setMaxZoomLevel(float level) {
    maxZoomLevel = level;
  }

  /**
   * Does nothing here; the SDK loads the style file at this path to restyle the map.
   */
  public void setCustomMapStylePath(String path) {
  }

  public void setMapCustomEnable(boolean enabled) {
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

  /**
   * The style is never consulted here, so its interval and type change nothing; the SDK locates
   * and draws the position by them.
   */
  public void setMyLocationEnabled(boolean enabled) {
    myLocationEnabled = enabled;
    if (locationClient != null) {
      locationClient.onDestroy();
      locationClient = null;
    }
    if (enabled) {
      locationClient = new AMapLocationClient(App.appContext);
      locationClient.setLocationOption(new AMapLocationClientOption());
      locationClient.setLocationListener(location -> {
        myLocation = location.getErrorCode() == AMapLocation.LOCATION_SUCCESS ? location : null;
        for (OnMyLocationChangeListener listener : new ArrayList<>(myLocationListeners)) {
          listener.onMyLocationChange(myLocation);
        }
      });
      locationClient.startLocation();
    }
  }

  /** The device's position, once a fix came; null before. */
  public Location getMyLocation() {
    return myLocation;
  }

  public void addOnMyLocationChangeListener(OnMyLocationChangeListener listener) {
    myLocationListeners.add(listener);
  }

  public void setOnMarkerClickListener(OnMarkerClickListener listener) {
    markerClickListener = listener;
  }

  public void setOnCameraChangeListener(OnCameraChangeListener listener) {
    cameraChangeListener = listener;
  }

  /** A user's tap on a drawn marker. */
  public boolean clickMarker(Marker marker) {
    return markerClickListener != null && markerClickListener.onMarkerClick(marker);
  }

  public Marker addMarker(MarkerOptions options) {
    Marker marker = new Marker(this, options);
    markers.add(marker);
    return marker;
  }

  public Polyline addPolyline(PolylineOptions options) {
    Polyline polyline = new Polyline(this, options);
    polylines.add(polyline);
    return polyline;
  }

  public void clear() {
    markers.clear();
    polylines.clear();
  }
}
