// Stand-in for AMap's route planning (a remote service that would outgrow its callers). A bus query gets
// plans computed from its two points alone: walking all the way, and, when the points are over a kilometre
// apart, a plan that walks 300 m to a stop on the straight line, rides to a stop 300 m short of the end
// (one stop a kilometre, 20 km/h, 2 yuan) and walks on, which comes first.
// It answers on the main thread.
package com.amap.api.services.route;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.amap.api.services.busline.BusStationItem;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class RouteSearch {

  public interface OnRouteSearchListener {
    void onBusRouteSearched(BusRouteResult result, int code);

    void onDriveRouteSearched(DriveRouteResult result, int code);

    void onWalkRouteSearched(WalkRouteResult result, int code);

    void onRideRouteSearched(RideRouteResult result, int code);
  }

  public static class FromAndTo {
    private final LatLonPoint from;
    private final LatLonPoint to;

    public FromAndTo(LatLonPoint from, LatLonPoint to) {
      this.from = from;
      this.to = to;
    }
  }

  public static class BusRouteQuery {
    private final FromAndTo fromAndTo;

    /**
     * mode, city and nightFlag are dropped here; AMap sends them with the query, and its bus
     * search needs the city to plan in.
     */
    public BusRouteQuery(FromAndTo fromAndTo, int mode, String city, int nightFlag) {
      this.fromAndTo = fromAndTo;
    }
  }

  private static final double WALK_SPEED = 1.2;
  private static final double BUS_SPEED = 20 / 3.6;
  private static final double STOP_WALK = 300;
  private OnRouteSearchListener listener;

  public RouteSearch(Context context) {
  }

  public void setRouteSearchListener(OnRouteSearchListener listener) {
    this.listener = listener;
  }

  static double metres(LatLonPoint a, LatLonPoint b) {
    double dLat = Math.toRadians(b.getLatitude() - a.getLatitude());
    double dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
    double h = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(a.getLatitude()))
        * Math.cos(Math.toRadians(b.getLatitude())) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
    return 6371000 * 2 * Math.atan2(Math.sqrt(h), Math.sqrt(1 - h));
  }

  private static LatLonPoint along(LatLonPoint a, LatLonPoint b, double fraction) {
    return new LatLonPoint(a.getLatitude() + (b.getLatitude() - a.getLatitude()) * fraction,
        a.getLongitude() + (b.getLongitude() - a.getLongitude()) * fraction);
  }

  private static RouteBusWalkItem walk(LatLonPoint a, LatLonPoint b) {
    double metres = metres(a, b);
    return new RouteBusWalkItem((float) metres, Math.round(metres / WALK_SPEED), Arrays.asList(a, b));
  }

  public void calculateBusRouteAsyn(BusRouteQuery query) {
    LatLonPoint from = query.fromAndTo.from;
    LatLonPoint to = query.fromAndTo.to;
    double total = metres(from, to);
    ArrayList<BusPath> paths = new ArrayList<>();
    RouteBusWalkItem all = walk(from, to);
    paths.add(new BusPath(all.getDuration(), all.getDistance(), 0f, Collections.singletonList(new BusStep(all, new ArrayList<>()))));
    if (total > 1000) {
      LatLonPoint on = along(from, to, STOP_WALK / total);
      LatLonPoint off = along(from, to, 1 - STOP_WALK / total);
      double ride = metres(on, off);
      List<BusStationItem> passed = new ArrayList<>();
      int stops = (int) Math.max(1, Math.round(ride / 1000));
      for (int i = 1; i < stops; i++) {
        passed.add(new BusStationItem("第" + i + "站", along(on, off, (double) i / stops)));
      }
      RouteBusLineItem line = new RouteBusLineItem("直达线(上车站--下车站)", new BusStationItem("上车站", on),
          new BusStationItem("下车站", off), passed, (float) (ride / BUS_SPEED), Arrays.asList(on, off));
      RouteBusWalkItem first = walk(from, on);
      RouteBusWalkItem last = walk(off, to);
      List<BusStep> steps = Arrays.asList(new BusStep(first, Collections.singletonList(line)), new BusStep(last, new ArrayList<>()));
      paths.add(new BusPath(first.getDuration() + Math.round(line.getDuration()) + last.getDuration(),
          first.getDistance() + last.getDistance(), 2f, steps));
      Collections.reverse(paths);
    }
    BusRouteResult result = new BusRouteResult(paths);
    new Handler(Looper.getMainLooper()).post(() -> {
      if (listener != null) {
        // The code is always the success code here; AMap passes an error code, with no usable
        // result, when a search fails.
        listener.onBusRouteSearched(result, AMapException.CODE_AMAP_SUCCESS);
      }
    });
  }
}
